/*
 * Converts between dp and px using the display density of the given Context, rounding by adding
 * 0.5 before truncation; for example, 3 px at density 2 gives 1.5 + 0.5, which becomes 2 dp.
 */
package com.example.light_year.utils;

import android.content.Context;

/**
 * dp / px 换算
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
