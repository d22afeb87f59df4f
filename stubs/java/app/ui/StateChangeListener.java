// Stand-in for the library state/option change callback that CompatWrapper implements.
package app.ui;

public interface StateChangeListener {
    void onStateChanged(int state);

    void onOptionChanged(int option);
}
