package app.ui;

/**
 * {@link AnimatedValueListener} whose target value is always 0.
 */
public final class ZeroScaleProvider extends AnimatedValueListener {
    public ZeroScaleProvider(BaseRenderer renderer) {
        super(renderer);
    }

    @Override
    public final float computeTarget() {
        // Constant: every call returns 0, whatever state the renderer holds.
        return 0.0f;
    }
}
