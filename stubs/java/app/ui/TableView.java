// Stand-in for the flatbuffers Table that the emoji metadata copies read; no fields present.
package app.ui;

import java.nio.ByteBuffer;

public class TableView {
    public ByteBuffer buffer;
    public int position;

    /**
     * Always 0, which flatbuffers treats as a missing field.
     */
    public int offsetOf(int vtableOffset) {
        return 0;
    }
}
