// Stand-in for the transition library's running-transitions map that TransitionRemovalListener reads.
package app.ui;

import java.util.HashMap;

public class ArrayMapLite extends HashMap<Object, Object> {
}
