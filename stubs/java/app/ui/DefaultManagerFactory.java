// Stand-in for the locale manager factory ThemeDelegate creates; type only.
package app.ui;

public class DefaultManagerFactory {}
