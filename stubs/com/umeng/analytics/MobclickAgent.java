// Stand-in for UMeng analytics' MobclickAgent: the app calls onEventObject(Context, String, String),
// a form the served SDK lacks, so this plain class keeps the two calls the app makes and only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEventObject(Context context, String event, String payload) {
        Log.d(TAG, "event " + event + " " + payload);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }
}
