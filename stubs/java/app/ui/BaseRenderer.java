// Stand-in for the material indicator draw delegate that AnimatedValueListener reads; plain fields.
package app.ui;

public class BaseRenderer {
    public DrawableWrapper drawable;
}
