/*
 * Declares an empty marker interface that carries no methods.
 */
package app.ui;

public interface TagMarker {}
