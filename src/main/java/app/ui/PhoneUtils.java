/*
 * Phone-number check that normalizes the input and tests it against one whole-string pattern.
 */
package app.ui;

/** Phone checks for the contact buttons. */
public final class PhoneUtils {
    private PhoneUtils() {}

    /**
     * True for an Egyptian number the dialer and WhatsApp can use: a mobile (01xxxxxxxxx) or a
     * landline (0 + area code, 10 digits) in any form AuthHelper.normalizePhone accepts, or a
     * five-digit 19xxx hotline. False for null, blank or partial numbers.
     */
    public static boolean isValidPhone(String phone) {
        // After normalization, "19555" fits the first branch, while "0101234567" (10 digits) and
        // "01012345678" (11 digits) fit the second; "0123" fails because matches needs the entire
        // string.
        return AuthHelper.normalizePhone(phone).matches("19\\d{3}|0\\d{9,10}");
    }
}
