// Stand-in for the panel transition type ViewState holds; type only.
package app.ui;

public interface ViewTransition {}
