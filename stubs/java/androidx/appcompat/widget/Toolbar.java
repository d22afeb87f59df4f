// Stand-in for appcompat's Toolbar with its obfuscated menu-view field.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView a;
}
