/*
 * A RelativeLayout that shrinks to 95% of its size when touched down and returns to full size on
 * release or cancel. Each animation takes 100 ms and runs on the view's own ViewPropertyAnimator.
 */
package com.example.light_year.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 按下时缩小、松开时恢复的 RelativeLayout
 */
public class AnimRelativeLayout extends RelativeLayout {

    private static final float PRESS_SCALE = 0.95f;
    private static final long DURATION = 100;

    public AnimRelativeLayout(Context context) {
        super(context);
    }

    public AnimRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates on every touch, also when a child takes the click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking the action drops the pointer index bits. MOVE and the other actions fall through
        // and leave the scale as it is.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(PRESS_SCALE).scaleY(PRESS_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled as well, so a gesture taken over by a scrolling parent does
                // not leave the layout shrunk.
                animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
        }
        // The event is still passed on unchanged, so click and touch handling on the layout and
        // its children work as normal.
        return super.dispatchTouchEvent(ev);
    }
}
