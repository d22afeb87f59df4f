/*
 * Records a shape as two lists while tracking the pen position and heading. segments holds ArcStep
 * and LineStep drawing steps, which drawTo replays into a Path through a Matrix; paths holds the
 * matching shadow steps. Before each new piece, connectTo adds a zero-size turning arc at the last
 * point when the heading changes by 180 degrees or less. reset clears both lists; the constructor
 * calls it with heading 270.
 */
package app.ui;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {
    /**
     * Heading in degrees at the end of the last piece; connectTo measures each turn from it.
     */
    public float currentAngle;
    public float endAngle;
    public float lastX;
    public float lastY;
    public float startY;
    public final ArrayList segments = new ArrayList();
    public final ArrayList paths = new ArrayList();

    public PathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void addArc(float left, float top, float right, float bottom, float arcStart, float arcSweep) {
        ArcStep arc = new ArcStep(left, top, right, bottom);
        arc.startAngle = arcStart;
        arc.sweepAngle = arcSweep;
        this.segments.add(arc);
        ArcShadowStep shadow = new ArcShadowStep(arc);
        float arcEnd = arcStart + arcSweep;
        boolean reversed = arcSweep < 0.0f;
        // A negative sweep runs backwards, so both headings are flipped by 180. For example, start
        // 0 with sweep -90 gives arcEnd -90, an entry heading of 180 and an exit heading of 90.
        float nextAngle = reversed ? (180.0f + arcEnd) % 360.0f : arcEnd;
        connectTo(reversed ? (arcStart + 180.0f) % 360.0f : arcStart);
        this.paths.add(shadow);
        this.currentAngle = nextAngle;
        double d = arcEnd;
        // The end point lies on the ellipse bounded by the rectangle, at angle arcEnd from its
        // centre; for example, bounds 0,0,100,100 with arcEnd 90 end at about (50, 100).
        this.lastX = (right + left) * 0.5f;
        this.lastY = (bottom + top) * 0.5f;
        this.lastX = ((right - left) / 2.0f) * ((float) Math.cos(Math.toRadians(d))) + this.lastX;
        this.lastY = ((bottom - top) / 2.0f) * ((float) Math.sin(Math.toRadians(d))) + this.lastY;
    }

    // Adds a zero-size arc at the current point that turns to the given angle, unless the turn exceeds 180 degrees.
    public final void connectTo(float angle) {
        float current = this.currentAngle;
        if (current == angle) {
            return;
        }
        // Adding 360 before the modulo keeps a single wrap positive. For example, a turn from 350
        // to 10 gives 20, while a turn from 10 to 350 gives 340 and is skipped.
        float unwrapped = (angle - current) + 360.0f;
        float sweep = unwrapped % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        ArcStep arc = new ArcStep(this.lastX, this.lastY, this.lastX, this.lastY);
        arc.startAngle = this.currentAngle;
        arc.sweepAngle = sweep;
        this.paths.add(new ArcShadowStep(arc));
        this.currentAngle = angle;
    }

    public final void drawTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.segments;
        int size = arrayList.size();
        // Only segments are drawn; the paths list is not read here.
        for (int i = 0; i < size; i++) {
            ((PathStep) arrayList.get(i)).apply(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        LineStep line = new LineStep();
        line.endX = x;
        line.endY = y;
        this.segments.add(line);
        LineShadowStep shadow = new LineShadowStep(line, this.lastX, this.lastY);
        // The shadow step's angle plus 270 serves as the heading both entering and leaving the
        // line.
        float angle = shadow.getAngle() + 270.0f;
        float nextAngle = shadow.getAngle() + 270.0f;
        connectTo(angle);
        this.paths.add(shadow);
        this.currentAngle = nextAngle;
        this.lastX = x;
        this.lastY = y;
    }

    public final void reset(float startY, float angle, float sweep) {
        this.startY = startY;
        this.lastX = 0.0f;
        this.lastY = startY;
        this.currentAngle = angle;
        // endAngle is angle plus sweep, taken modulo 360; the constructor's 270 and 0 give 270.
        this.endAngle = (angle + sweep) % 360.0f;
        this.segments.clear();
        this.paths.clear();
    }
}
