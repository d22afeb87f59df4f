// Stand-in for the core FontResourcesParserCompat family entry type.
package app.ui;

public class FontFamilyEntry {
}
