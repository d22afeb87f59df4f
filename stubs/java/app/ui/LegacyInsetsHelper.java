// Stand-in for the ViewCompat legacy insets sync helper copy; same statics as ViewCompat.
package app.ui;

public class LegacyInsetsHelper extends ViewCompat {
}
