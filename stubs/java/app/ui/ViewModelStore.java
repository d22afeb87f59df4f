// Stand-in for lifecycle's ViewModelStore; type only.
package app.ui;

public class ViewModelStore {}
