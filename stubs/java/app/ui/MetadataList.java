// Stand-in for the emoji2 flatbuffers MetadataList read by ResultHandler2.
package app.ui;

public class MetadataList extends TableView {
}
