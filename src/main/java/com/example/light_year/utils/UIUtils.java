/*
 * Shows short Toasts from any thread, and adds the status bar height to a view's top margin for
 * layouts drawn under a transparent status bar. It also converts dp to px with rounding. Toasts
 * and dip2Px use the application Context from MyApp.
 */
package com.example.light_year.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.light_year.apps.MyApp;

/**
 * 界面工具
 */
public class UIUtils {

    /**
     * 显示 Toast；在子线程调用时切到主线程显示
     */
    public static void showToast(String msg) {
        // Posting to the main Looper lets worker threads, such as the one running
        // WeixinUtils.wxPay, show messages without creating the Toast off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 沉浸式状态栏下，给 view 的上边距加上状态栏高度
     */
    public static void addTopMargin(Context context, View view) {
        int statusBarHeight = 0;
        // status_bar_height is looked up by name in the android package; if it is missing, 0 is
        // added and the margin stays the same.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        // The cast needs the parent to supply MarginLayoutParams. Calling this twice on the same
        // view adds the height twice.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += statusBarHeight;
        view.setLayoutParams(params);
    }

    public static int dip2Px(int dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dip * MyApp.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
