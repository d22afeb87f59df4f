// Stand-in for the collection SimpleArrayMap used by the font request and transition copies.
package app.ui;

import java.util.HashMap;

public class CompactMap extends HashMap {
}
