// Stand-in for the material circular reveal listener type that BackgroundTask passes on.
package app.ui;

public interface RevealListener {
}
