/*
 * Gathers device and app details used as request parameters. It also provides an identifier that
 * falls back to a random UUID, the first non-loopback IPv4 address of the device, and a
 * process-wide guard against double clicks. getDeviceInfo reads the application Context and the
 * OAID from MyApp, and passes values that may be null through nonNull, so the map holds "" instead
 * of null. isFastClick keeps its only state in the static lastClickTime, which every caller in the
 * process shares.
 */
package com.example.light_year.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.example.light_year.apps.MyApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceIdUtil {
    /**
     * Sent unchanged as appChannel in every info map.
     */
    private static final String APP_CHANNEL = "official";
    /** 两次点击的最小间隔（毫秒） */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting one interval in the past makes the first isFastClick call return false even while
     * elapsedRealtime is still below 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 接口公共参数需要的设备信息；取不到的值为 ""
     */
    public static HashMap<String, String> getDeviceInfo() {
        Context context = MyApp.getContext();
        HashMap<String, String> map = new HashMap<>();
        map.put("bundleId", context.getPackageName());
        // The value is in seconds, not milliseconds; HandleLogRequest sends it as its timestamp
        // parameter.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("androidId", nonNull(getAndroidId(context)));
        map.put("appChannel", APP_CHANNEL);
        map.put("appVersion", getVersionName(context));
        map.put("deviceBrand", nonNull(Build.BRAND));
        // Android 不再向应用提供 IMEI 和 MAC
        map.put("imei", "");
        map.put("MAC", "");
        map.put("modle", nonNull(Build.MODEL));
        map.put("OAID", nonNull(MyApp.oaid));
        // A BCP 47 tag such as zh-CN.
        map.put("phoneLanguage", Locale.getDefault().toLanguageTag());
        map.put("phoneSystem", nonNull(Build.VERSION.RELEASE));
        map.put("UA", getUserAgent());
        return map;
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用随机 UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // An empty ANDROID_ID is treated the same as null.
        if (androidId != null && androidId.length() > 0) {
            return androidId;
        }
        // A new UUID is made on each call, so the fallback is not stable across calls.
        return UUID.randomUUID().toString();
    }

    /**
     * 本机 IPv4 地址；没有联网时返回 null
     */
    public static String getIPAddress() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // This is the only case that returns null.
        if (info == null || !info.isConnected()) {
            return null;
        }
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first IPv4
            // address that is not loopback is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Loger.e("DeviceIdUtil", e.getMessage());
        }
        // Reached when no such address is found or when enumeration throws SocketException.
        return "127.0.0.1";
    }

    /**
     * 防止重复点击：距上次调用不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the check.
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 1000 ms and 1300 ms make the second one return true. The time is
        // recorded even for a fast click, so taps every 300 ms keep returning true.
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getVersionName(Context context) {
        try {
            // versionName may be null, and NameNotFoundException also maps to "".
            return nonNull(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        // The fallback builds a string of the same shape as the runtime's http.agent from Build
        // fields.
        if (ua == null || ua.length() == 0) {
            ua = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
        }
        return ua;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
