/*
 * Empty marker interface; implementing it adds no methods.
 */
package app.ui;

public interface Marker2 {
}
