/*
 * Reports the outcome of one image processing step to the server. It builds a sorted parameter map
 * from the arguments, from the bundle id and second-based timestamp in DeviceIdUtil.getDeviceInfo,
 * and from the stored token. The map is signed with SignUtils and sent as a JSON body through
 * NetUtil's home API. The request runs on an io thread, and only the returned code or the error is
 * logged, on the main thread.
 */
package com.example.light_year.view.activity;

import android.content.Context;

import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 上报图片处理日志
 */
public class HandleLogRequest {
    private static final String TAG = "HandleLogRequest";

    /**
     * @param handleType 处理方式（1 照片处理）
     * @param status     "0" 成功，"1" 失败
     * @param code       功能 code
     */
    public static void requestHandlerLog(Context context, int handleType, String status, String message, int code, String processId) {
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        // getString returns "" when no token is saved, and the literal login is sent in its place.
        String token = RXSPTool.getString(context, "token");

        SortedMap<String, String> params = new TreeMap<>();
        params.put("appKey", "picPlatform");
        params.put("bundleId", deviceInfo.get("bundleId"));
        params.put("code", String.valueOf(code));
        params.put("handleStatus", status);
        params.put("handleType", String.valueOf(handleType));
        params.put("message", message);
        // A null or empty message or processId does not affect the signature, because SignUtils
        // skips such values.
        params.put("processId", processId);
        params.put("timestamp", deviceInfo.get("timestamp"));
        params.put("token", token.length() > 0 ? token : "login");
        // sign must be computed after all other entries are in place, since it covers everything
        // except itself.
        params.put("sign", SignUtils.getRequestSign(params));

        String json = GsonUtils.toJson(params);
        NetUtil.getHomeApi().getImageHandleLog(NetUtil.getJsonRequestBody(json))
                .compose(RxUtils.rxScheduler())
                .subscribe(handleLogBean -> {
                    Loger.d(TAG, "handle log code : " + handleLogBean.getCode());
                }, throwable -> {
                    Loger.e(TAG, throwable.getMessage());
                });
    }
}
