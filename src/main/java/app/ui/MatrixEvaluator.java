/*
 * Animator evaluator that blends two Matrix values element by element and records each frame's
 * fraction on the owning MatrixAnimator. It reads both matrices into reused nine-float buffers and
 * combines each pair with MathUtils.scaledDelta. It writes the result into one shared Matrix.
 */
package app.ui;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
  public final float[] startValues;

  public final Matrix resultMatrix;

  public final float[] endValues;

  public final MatrixAnimator animator;

  public MatrixEvaluator(MatrixAnimator animator) {
    this.animator = animator;
    this.startValues = new float[9];
    this.endValues = new float[9];
    this.resultMatrix = new Matrix();
  }

  @Override
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    // The animator sees the current fraction before the new matrix is produced.
    animator.fraction = fraction;
    ((Matrix) startValue).getValues(startValues);
    ((Matrix) endValue).getValues(endValues);
    for (int i = 0; i < 9; i++) {
      float to = endValues[i];
      float from = startValues[i];
      endValues[i] = MathUtils.scaledDelta(to, from, fraction, from);
    }
    // The same Matrix instance is returned on every call, so a caller that keeps a frame's value
    // must copy it before the next evaluate.
    resultMatrix.setValues(endValues);
    return resultMatrix;
  }
}
