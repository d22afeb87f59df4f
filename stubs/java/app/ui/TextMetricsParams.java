// Stand-in for the core PrecomputedTextCompat.Params that CoordinateUtils returns.
package app.ui;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public class TextMetricsParams {
    /**
     * Drops its arguments; PrecomputedTextCompat.Params keeps them.
     */
    public TextMetricsParams(PrecomputedText.Params params) {
    }

    public TextMetricsParams(TextPaint paint, TextDirectionHeuristic heuristic, int breakStrategy, int hyphenationFrequency) {
    }
}
