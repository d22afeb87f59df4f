/*
 * Static helper that points an accessibility record's source at a view, or at one virtual
 * descendant of it, by passing both straight to the platform call.
 */
package app.ui;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordSourceUtil {
    public static void setRecordSource(AccessibilityRecord accessibilityRecord, View view, int virtualDescendantId) {
        accessibilityRecord.setSource(view, virtualDescendantId);
    }
}
