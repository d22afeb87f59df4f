/*
 * Static pass-through helpers that read and write the maximum horizontal and vertical scroll
 * values on an accessibility record. They add no checks, defaults or unit conversions of their
 * own, so each call behaves exactly like the platform method it wraps.
 */
package app.ui;

import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityScrollHelper {
    public static int getMaxScrollX(AccessibilityRecord accessibilityRecord) {
        return accessibilityRecord.getMaxScrollX();
    }

    public static int getMaxScrollY(AccessibilityRecord accessibilityRecord) {
        return accessibilityRecord.getMaxScrollY();
    }

    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
        accessibilityRecord.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
        accessibilityRecord.setMaxScrollY(maxScrollY);
    }
}
