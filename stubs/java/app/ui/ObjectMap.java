// Stand-in for the collection SimpleArrayMap used by ResultHandler2's graph and menu caches.
package app.ui;

import java.util.HashMap;

public class ObjectMap extends HashMap {
}
