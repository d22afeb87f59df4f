// Stand-in for the gson TypeAdapters copy (switch on kind); plain bodies.
package app.ui;

import java.io.IOException;

public class BuiltinAdapter {
    public BuiltinAdapter(int kind) { }

    public BuiltinAdapter nullSafe() { return this; }
    /**
     * Always JsonNull, consuming nothing from reader.
     */
    public ParsedJson readElement(JsonTokenReader reader) throws IOException { return ParsedJsonNull.INSTANCE; }
}
