/*
 * The class initializer builds BuiltinAdapter instances and calls nullSafe on several of them, but
 * only the one built with 13 is stored, as DEFAULT.
 */
package app.ui;

public abstract class Defaults {
    public static final BuiltinAdapter DEFAULT;

    static {
        new BuiltinAdapter(5).nullSafe();
        new BuiltinAdapter(14).nullSafe();
        new BuiltinAdapter(19).nullSafe();
        new BuiltinAdapter(20).nullSafe();
        new BuiltinAdapter(0).nullSafe();
        new BuiltinAdapter(10).nullSafe();
        DEFAULT = new BuiltinAdapter(13);
    }
}
