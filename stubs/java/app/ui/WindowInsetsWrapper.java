// Stand-in for a WindowInsetsCompat copy; same type as WindowInsetsCompat.
package app.ui;

public class WindowInsetsWrapper extends WindowInsetsCompat {
}
