// Stand-in for the core Pools.SimplePool that ResultHandler2 keeps.
package app.ui;

public class SmallMap {
    public SmallMap(int maxSize) {
    }
}
