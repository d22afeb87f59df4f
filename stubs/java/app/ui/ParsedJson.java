// Stand-in for the gson JsonElement copy that CoordinateUtils.readJsonElement returns (type only).
package app.ui;

public class ParsedJson {
}
