// Stand-in for a RelativePadding copy; same type as InitialPadding.
package app.ui;

public class PaddingState extends InitialPadding {
}
