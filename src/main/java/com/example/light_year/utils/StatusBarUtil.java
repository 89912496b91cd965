/*
 * Makes an Activity's status bar transparent and lays the content out beneath it, with light or
 * dark status bar icons. Both public methods go through setTransparent, which changes the window
 * flags, the system UI visibility and the status bar color. Since content then starts at the top
 * of the screen, UIUtils.addTopMargin can push a view below the bar.
 */
package com.example.light_year.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：内容延伸到透明状态栏下
 */
public class StatusBarUtil {

    /** 透明状态栏，浅色图标（深色背景页面） */
    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity, false);
    }

    /** 透明状态栏，深色图标（白色背景页面） */
    public static void setStatusBarTransparentWhite(Activity activity) {
        setTransparent(activity, true);
    }

    private static void setTransparent(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS is cleared because it draws its own scrim over the color.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; below that, the icons stay
        // light even when darkIcons is true.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
