/*
 * Moves a view from its own position to a fixed pixel offset along a quadratic Bézier curve rather
 * than a straight line. The constructor stores the target offset, initialize resolves the start
 * and end points and picks a randomized control point, and applyTransformation evaluates the curve
 * on every frame through computeBezier. The three points stay null until initialize has run, which
 * the Animation framework does before the first frame.
 */
package com.talritia.ggg.view;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public final class BezierTranslateAnimation extends Animation {
    private float startX;
    private float endX;
    private float startY;
    private float endY;

    private int startXType = 0;
    private int endXType = 0;
    private int startYType = 0;
    private int endYType = 0;

    private float startXValue = 0.0f;
    private float endXValue = 0.0f;
    private float startYValue = 0.0f;
    private float endYValue = 0.0f;

    private PointF startPoint;
    private PointF controlPoint;
    private PointF endPoint;
    /**
     * When true the control point sits straight above or below the start, so the path leaves
     * vertically and bends toward the target; when false it sits level with the start, so the path
     * leaves horizontally.
     */
    boolean verticalFirst = true;

    public BezierTranslateAnimation(float toX, float toY, boolean verticalFirst) {
        this.startXValue = 0.0f;
        this.endXValue = toX;
        this.startYValue = 0.0f;
        this.endYValue = toY;

        // ABSOLUTE makes resolveSize return the stored values unchanged as pixels, so the path
        // runs from the view's own origin (0, 0) to (toX, toY).
        this.startXType = Animation.ABSOLUTE;
        this.endXType = Animation.ABSOLUTE;
        this.startYType = Animation.ABSOLUTE;
        this.endYType = Animation.ABSOLUTE;

        this.verticalFirst = verticalFirst;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        float x = computeBezier(interpolatedTime, this.startPoint.x, this.controlPoint.x, this.endPoint.x);
        float y = computeBezier(interpolatedTime, this.startPoint.y, this.controlPoint.y, this.endPoint.y);
        t.getMatrix().setTranslate(x, y);
    }

    /**
     * Evaluates one coordinate of (1-t)²·start + 2(1-t)t·control + t²·end and rounds it to whole
     * pixels; at t = 0.5 with start 0, control 0 and end 100 it gives 25.
     */
    private static long computeBezier(float t, float start, float control, float end) {
        double power2 = Math.pow(1.0f - t, 2.0);
        double power3 = Math.pow(t, 2.0);
        return Math.round(power2 * start + 2.0f * (1.0f - t) * t * control + power3 * end);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.startX = resolveSize(this.startXType, this.startXValue, width, parentWidth);
        this.endX = resolveSize(this.endXType, this.endXValue, width, parentWidth);
        this.startY = resolveSize(this.startYType, this.startYValue, height, parentHeight);
        this.endY = resolveSize(this.endYType, this.endYValue, height, parentHeight);
        this.startPoint = new PointF(this.startX, this.startY);
        this.endPoint = new PointF(this.endX, this.endY);
        // Seeding with the clock gives a different control point each time the animation is
        // initialized.
        Random random = new Random(System.currentTimeMillis());
        int verticalDelta = (int) (((this.endY - this.startY) / 2.0f));
        // nextInt needs a positive bound, so a delta of 0 uses bound 1 and the control coordinate
        // stays at the start value. For endY-startY
        // = -100 the delta is -50, so controlY lies in startY-50 … startY-1.
        float controlY = this.startY + verticalDelta + (random.nextInt(Math.max(1, Math.abs(verticalDelta))));
        int horizontalDelta = (int) (((this.endX - this.startX) / 2.0f));
        float controlX = this.startX + horizontalDelta + (random.nextInt(Math.max(1, Math.abs(horizontalDelta))));
        if (this.verticalFirst)
            this.controlPoint = new PointF(this.startX, controlY);
        else
            this.controlPoint = new PointF(controlX, this.startY);
    }
}
