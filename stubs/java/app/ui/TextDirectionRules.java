// Stand-in for the core TextDirectionHeuristicsCompat holder read by BottomSheetInsetsCallback.
package app.ui;

public class TextDirectionRules {
    public static BottomSheetInsetsCallback defaultRule;
}
