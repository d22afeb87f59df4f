// Stand-in for a RelativePadding copy; same type as InitialPadding.
package app.ui;

public class ViewPadding extends InitialPadding {
}
