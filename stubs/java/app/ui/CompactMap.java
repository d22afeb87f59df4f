// Stand-in for the collection SimpleArrayMap used by the font request and transition copies and ResultHandler2's graph and menu caches.
package app.ui;

import java.util.HashMap;

public class CompactMap extends HashMap {
}
