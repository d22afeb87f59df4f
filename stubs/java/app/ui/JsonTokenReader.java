// Stand-in for the gson JsonReader copy; plain body.
package app.ui;

import java.io.IOException;

public class JsonTokenReader {
    /**
     * Reads nothing and returns nothing, unlike gson's JsonReader.peek, which returns the next
     * token's type.
     */
    public void peek() throws IOException { }
}
