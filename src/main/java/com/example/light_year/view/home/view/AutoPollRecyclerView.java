/*
 * Scrolls itself continuously while running. A posted task scrolls by STEP pixels and posts itself
 * again after TIME_AUTO_POLL ms for as long as running is true. start and stop switch both the
 * flag and the pending task, and detaching from the window stops the loop.
 */
package com.example.light_year.view.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动缓慢滚动的 RecyclerView（轮播）
 */
public class AutoPollRecyclerView extends RecyclerView {

    /** 每次滚动的间隔（毫秒）和距离（像素） */
    private static final long TIME_AUTO_POLL = 16;
    /**
     * At 2 px every 16 ms, the list moves about 125 px per second.
     */
    private static final int STEP = 2;

    /**
     * Checked on every run, so a task that was already dequeued when stop() ran still ends the
     * loop.
     */
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // The layout manager ignores the axis it cannot scroll, so this works for either
                // orientation.
                scrollBy(STEP, STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 开始轮播 */
    public void start() {
        // Calling stop first removes any pending task, so calling start twice does not run two
        // loops at double speed.
        stop();
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /** 停止轮播 */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the posted task does not keep running for a view that is no longer
        // attached.
        stop();
        super.onDetachedFromWindow();
    }
}
