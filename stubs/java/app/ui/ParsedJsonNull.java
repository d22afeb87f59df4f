// Stand-in for the gson JsonNull copy that CoordinateUtils.readJsonElement returns.
package app.ui;

public class ParsedJsonNull extends ParsedJson {
    public static final ParsedJsonNull INSTANCE = new ParsedJsonNull();
}
