// Stand-in for the MSA (移动安全联盟) OAID SDK's MdidSdkHelper, which is not served by any registry
// reachable here. It keeps only the one call OaidHelper makes and always answers that the device
// does not support OAID, without calling the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** 初始化成功，结果通过 listener 回调 */
    public static final int INIT_OK = 0;
    /** 设备不支持 OAID */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
