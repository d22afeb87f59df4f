// Stand-in for the material shape-path operation that PathBuilder draws; plain bodies.
package app.ui;

import android.graphics.Matrix;
import android.graphics.Path;

public class PathStep {
    /**
     * Draws nothing, where material's operations add their segment to the path.
     */
    public void apply(Matrix transform, Path path) {
    }
}
