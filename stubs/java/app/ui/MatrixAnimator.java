// Stand-in for the transition library's matrix animator that MatrixEvaluator updates; plain fields.
package app.ui;

public class MatrixAnimator {
    public float fraction;
}
