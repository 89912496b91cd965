/*
 * Asks the OAID SDK for the advertising identifier and passes it to the listener given at
 * construction. getDeviceIds starts the SDK, and its result arrives through the lambda rather than
 * as a return value. onIdsValid is called only when the device is supported and the OAID is
 * non-empty.
 */
package com.example.light_year.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过移动安全联盟 OAID SDK 获取 OAID；设备不支持时不回调，MyApp.oaid 保持 ""
 */
public class OaidHelper {
    private static final String TAG = "OaidHelper";

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater listener;

    public OaidHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, (isSupport, oaid) -> {
            if (isSupport && oaid != null && oaid.length() > 0 && listener != null) {
                listener.onIdsValid(oaid);
            }
        });
        // A code other than INIT_OK is only logged.
        if (code != MdidSdkHelper.INIT_OK) {
            Loger.e(TAG, "OAID init failed, code = " + code);
        }
    }
}
