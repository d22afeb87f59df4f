/*
 * Holds two shared static int arrays; final fixes the references, not their contents.
 */
package app.ui;

public abstract class ThemeAttrs {

    public static final int[] attrSetA = {2130903650, 2130904049};

    public static final int[] attrSetB = {16842931, 2130903662, 2130903663, 2130903664, 2130903713, 2130903723, 2130903724};
}
