/*
 * Appends an int and a text suffix to a caller's builder and returns the builder's whole content.
 */
package common;

/** Number formatting for the model labels. */
public final class MathUtils {
    private MathUtils() {}

    /** The builder's text followed by the number and the text, e.g. "1500 ج.م / ليلة". */
    public static String appendNumberAndText(StringBuilder sb, int number, String text) {
        // The builder is changed in place, so reusing one keeps its earlier text.
        return sb.append(number).append(text).toString();
    }
}
