// Stand-in for the Fragment that PlaceholderBase extends; type only.
package app.ui;

public class BaseFragment {}
