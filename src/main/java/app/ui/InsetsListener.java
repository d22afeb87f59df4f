/*
 * Declares a single hook that receives window insets and returns the insets to pass on.
 */
package app.ui;

public interface InsetsListener {
    WindowInsetsCompat apply(WindowInsetsCompat insets);
}
