// Stand-in for the panel listener type ViewState holds; type only.
package app.ui;

public interface ViewStateListener {}
