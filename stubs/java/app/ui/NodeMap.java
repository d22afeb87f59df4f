// Stand-in for the emoji2 MetadataRepo node tree that ResultHandler2 fills.
package app.ui;

public class NodeMap {
    public NodeMap(int capacity) {
    }

    public void insert(MetadataEntry entry, int start, int end) {
    }
}
