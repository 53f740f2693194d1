/*
 * Computes a point on a cubic Bezier curve for property animations. The animator's start and end
 * values are the curve's endpoints, and the two points passed to the constructor are its control
 * points.
 */
package com.gartevel.live.third.netease.ui.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // At t = 0.5 the four term weights are 0.125, 0.375, 0.375 and 0.125, which sum to one.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x) + 3 * timeLeft * timeLeft * t * (pointF1.x)
                + 3 * timeLeft * t * t * (pointF2.x) + t * t * t * (endValue.x);
        point.y = timeLeft * timeLeft * timeLeft * (startValue.y) + 3 * timeLeft * timeLeft * t * (pointF1.y)
                + 3 * timeLeft * t * t * (pointF2.y) + t * t * t * (endValue.y);
        return point;
    }
}
