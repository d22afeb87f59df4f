// Stand-in for a WindowInsetsCompat.Impl copy; same type as InsetsImpl.
package app.ui;

public class ViewInsetsImpl extends InsetsImpl {
}
