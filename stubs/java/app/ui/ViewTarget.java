// Stand-in for the constraintlayout widget type that IndexRange points at.
package app.ui;

public interface ViewTarget {
}
