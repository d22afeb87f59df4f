// Stand-in for constraintlayout's ConstraintWidget that LayerHelper.measureLayout takes; plain bodies.
package app.ui;

public class LayoutWidget {
}
