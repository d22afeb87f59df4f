// Stand-in for the material circular reveal state type that BackgroundTask's constructor takes.
package app.ui;

public interface RevealState {
}
