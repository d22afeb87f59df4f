/*
 * Static helpers with no state. Every field reader funnels into textOf, so empty input is handled
 * the same way on every screen, and the message builders are plain in-order joins.
 */
package app.ui;

import android.widget.EditText;

/**
 * Reads the app's form fields (the one text reader of the screens and dialogs) and joins its short
 * UI texts.
 */
public final class InputHelper {
    private InputHelper() {}

    /** The field's text without surrounding spaces; "" for a missing field or no text. */
    public static String textOf(EditText input) {
        if (input == null || input.getText() == null) return "";
        // trim drops leading and trailing spaces and control characters, so "  Ali \n" gives "Ali"
        // and a blank field gives "".
        return input.getText().toString().trim();
    }

    /** Same as textOf. */
    public static String getText(EditText input) {
        return textOf(input);
    }

    /** Same as textOf. */
    public static String getTrimmedText(EditText input) {
        return textOf(input);
    }

    /** Same as textOf. */
    public static String trimmedText(EditText input) {
        return textOf(input);
    }

    /** The parts joined in order, as string concatenation would join them. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text null, as + would do; a call with no parts returns
        // "".
        for (String part : parts) sb.append(part);
        return sb.toString();
    }

    /** The contact message: greeting, name and request joined in order. */
    public static String buildMessage(String greeting, String name, String request) {
        return concat(greeting, name, request);
    }

    /** Appends the number and then the text (a price and its currency label); returns the same builder. */
    public static StringBuilder appendTo(StringBuilder sb, int number, String text) {
        // The int goes in as decimal digits with no separator, so 250 is followed directly by the
        // label.
        return sb.append(number).append(text);
    }
}
