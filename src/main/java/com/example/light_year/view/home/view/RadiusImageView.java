/*
 * Clips its drawing to a rounded rectangle with an 8 dp radius. The radius in pixels is computed
 * once at construction, the clip path is rebuilt whenever the size changes, and onDraw applies it
 * around the normal image drawing.
 */
package com.example.light_year.view.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView，圆角半径固定 8dp
 */
public class RadiusImageView extends ImageView {

    private static final float RADIUS_DP = 8;

    private final Path clipPath = new Path();
    private float radius;

    public RadiusImageView(Context context) {
        super(context);
        init();
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to pixels with the screen density. For example, a density of 3.0 gives 24
        // px.
        radius = RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resetting first stops rectangles from earlier sizes from piling up in the path.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after this
        // view's own content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
