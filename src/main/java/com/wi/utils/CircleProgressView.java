/*
 * Draws a grey full ring with a blue arc over it, sized to the view's smaller side, and the
 * rounded percentage in the centre. The arc starts at the top and runs clockwise. animateProgress
 * is the only way progress changes: each animation frame stores the new value and invalidates the
 * view, and onDraw turns that value into the arc's sweep.
 */
package com.wi.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to a percentage (0-100) with the rounded number in its middle.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are in pixels, so 8 dp is scaled by density; at a density of 3 the stroke
        // is 24 px.
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    /** Fills the ring from its current value to percent over the given time. */
    public void animateProgress(float percent, int millis) {
        // The animation starts from the current progress, so a second call continues from whatever
        // the ring shows instead of from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, percent);
        animator.setDuration(millis);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke inside the view, since it is drawn
        // centred on the oval's edge.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // -90 degrees is twelve o'clock, and 3.6 degrees per percent makes 100 a full 360; 70
        // sweeps 252 degrees.
        canvas.drawArc(ring, -90, 3.6f * progress, false, progressPaint);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the ring's centre.
        float baseline = ring.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(progress) + "%", ring.centerX(), baseline, textPaint);
    }
}
