/*
 * Declares one method that exposes an int array of state for callers to read.
 */
package app.ui;

public interface Stateful {
    int[] getState();
}
