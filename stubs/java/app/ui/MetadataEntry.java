// Stand-in for the emoji2 EmojiMetadata that ResultHandler2 builds per list entry.
package app.ui;

public class MetadataEntry {
    public MetadataEntry(ResultHandler2 repo, int index) {
    }

    /**
     * A new empty table, not the entry's metadata.
     */
    public TableView getTable() {
        return new TableView();
    }
}
