// Stand-in for NavUtils' API 16 helper that CoordinateUtils calls.
package app.ui;

import android.app.Activity;
import android.content.Intent;

public final class ActivityApi16 {
    public static Intent getParentActivityIntent(Activity activity) {
        return activity.getParentActivityIntent();
    }
}
