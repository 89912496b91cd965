/*
 * Sets up process-wide state when the app starts: it writes screen metrics and the scan-image path
 * into Constant, creates and registers the WeChat API object, sets the homeSubscription flag and
 * installs activity lifecycle callbacks. The callbacks point currentActivity at the last resumed
 * activity and drop destroyed activities from the named-activity map, so destoryActivity finishes
 * only activities that are still alive. The static login and membership helpers read RXSPTool
 * preferences through the stored application context, so they depend on onCreate having run first.
 */
package com.example.light_year.apps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.example.light_year.constans.Constant;
import com.example.light_year.utils.RXSPTool;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyApp extends Application {
    /**
     * Set in onCreate; getContext returns null until then.
     */
    private static Context context;
    public static IWXAPI api;
    /** OAID，取不到时为 "" */
    public static String oaid = "";
    /** 当前处于前台的 Activity */
    private static Activity currentActivity;
    /** 按名称保存、之后需要统一关闭的 Activity */
    private static final Map<String, Activity> destoryMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constant.SCREEN_WIDTH = dm.widthPixels;
        Constant.SCREEN_HEIGHT = dm.heightPixels;
        // Rounds density to the nearest whole pixel: 2.75 + 0.5 gives 3.25, which truncates to 3,
        // and 1.5 + 0.5 gives 2.
        Constant.DP1 = (int) (dm.density + 0.5f);
        Constant.SCAN_IMAGE_FINAL_PATH = getFilesDir().getAbsolutePath() + "/scan_image_final";

        // 注册微信
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        // Registers with the same app id the API object was created with.
        api.registerApp(Constant.WX_APP_ID);
        // The page that set this flag is not part of this program: set it once per cold start, MainActivity clears it
        RXSPTool.putBoolean(this, "homeSubscription", true);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated on every resume but not cleared on pause, so it names the last resumed
                // activity until that one is destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the recorded one, so a newer
                // resumed activity is not lost.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                // Removes by value through the map's live values view, so the entry goes whatever
                // name it was saved under; if one activity sits under two names, only one of its
                // entries is removed per destroy.
                destoryMap.values().remove(activity);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 是否会员：vip 为 "1" 且到期时间未过
     */
    public static boolean isMembers() {
        // Any vip value other than "1", including a missing one, means not a member. Calling
        // equals on the literal keeps this test from failing on a null.
        if (!"1".equals(RXSPTool.getString(context, "vip"))) {
            return false;
        }
        String endTime = RXSPTool.getString(context, "endTime");
        try {
            // Parses the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone. Membership
            // holds only while that moment is strictly later than now, and text that does not
            // parse counts as not a member.
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime);
            return end.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 是否已登录（存有 token）
     */
    public static boolean whetherTheLanding() {
        // Logged in means the stored token has at least one character; an empty string reads as
        // logged out.
        return RXSPTool.getString(context, "token").length() > 0;
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        // Saving a second activity under an existing name replaces the first one in the map
        // without finishing it.
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭以该名称保存的 Activity
     */
    public static void destoryActivity(String activityName) {
        // The name is removed before finishing, so each saved name is used once; a later call with
        // it does nothing until it is added again.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }
}
