// Stand-in for the gson JsonElement copy that JsonList, NullItem and TextItem extend; plain bodies.
package app.ui;

public abstract class JsonItem {
    public JsonItem copy() { return this; }
    /**
     * Fixed defaults here, where gson's JsonElement throws UnsupportedOperationException.
     */
    public boolean asBoolean() { return false; }
    public double asDouble() { return 0; }
    public long asLong() { return 0; }
    public Number asNumber() { return 0; }
    public String asString() { return null; }
}
