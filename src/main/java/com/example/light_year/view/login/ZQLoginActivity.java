/*
 * Signs the user in through WeChat in two steps. The button sends an authorization request through
 * MyApp.api, and the authorization code comes back to the static onWeChatCode. That method first
 * trades the code for an openid at the WeChat OAuth endpoint, then posts a signed login body to
 * the app server. On success it stores the token, vip state, ids and user info in preferences and
 * closes this screen through the tag registered in initView. Failures at either step end in one
 * error toast.
 */
package com.example.light_year.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.light_year.R;
import com.example.light_year.apps.MyApp;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.constans.Constant;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.LoginBean;
import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.utils.UIUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 登录页：微信授权登录
 */
public class ZQLoginActivity extends BaseActivity {
    private static final String TAG = "ZQLoginActivity";

    public static void getClassIntent(Context context) {
        Intent intent = new Intent(context, ZQLoginActivity.class);
        // Needed when the caller is not an Activity, because startActivity from any other context
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // 登录成功后由 onWeChatCode 关闭本页
        MyApp.addDestoryActivity(this, TAG);
        UIUtils.addTopMargin(mContext, findViewById(R.id.login_title_bar));
        findViewById(R.id.login_return).setOnClickListener(v -> finish());
        findViewById(R.id.login_wechat_btn).setOnClickListener(this::weChatLogin);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void weChatLogin(View view) {
        // Stops early with a toast when WeChat is not installed, since no authorization request
        // could be answered.
        if (!MyApp.api.isWXAppInstalled()) {
            UIUtils.showToast("未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" asks WeChat for a user-info authorization. The state string is sent
        // along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "light_year_login";
        MyApp.api.sendReq(req);
    }

    /**
     * 微信授权回调（WXEntryActivity）：用 code 换 openid，再登录后台
     */
    public static void onWeChatCode(Context context, String code) {
        // The application context is used for the preference writes and is kept by the
        // subscription instead of the calling context.
        Context app = context.getApplicationContext();
        // A lambda can only capture effectively final locals, so this one-element array carries
        // the openid from the first step to the success callback.
        final String[] openId = new String[1];
        // requestOpenId runs inside fromCallable, so its exceptions, such as a missing openid,
        // reach the error callback below. flatMap passes the openid on to the server login call.
        Flowable.fromCallable(() -> openId[0] = requestOpenId(code))
                .flatMap(id -> NetUtil.getHomeApi().getMineLoginData(loginBody(id)))
                .compose(RxUtils.rxScheduler())
                .subscribe(loginBean -> {
                    if (loginBean.code == 200) {
                        LoginBean.ResultBean result = loginBean.result;
                        RXSPTool.putString(app, "token", result.token);
                        RXSPTool.putString(app, "vip", result.vip);
                        RXSPTool.putString(app, "loginId", result.cuId);
                        // endTime is written only when vip is "1". For any other value, the stored
                        // endTime is left as it was.
                        if ("1".equals(result.vip)) {
                            RXSPTool.putString(app, "endTime", result.deadTime);
                        }
                        RXSPTool.putString(app, "openid", openId[0]);
                        // The same openid is stored under two keys.
                        RXSPTool.putString(app, "WeXinOpenid", openId[0]);
                        RXSPTool.putString(app, "userInfo", GsonUtils.toJson(result));
                        UIUtils.showToast("登录成功");
                        // Closes every activity registered under TAG, which includes this login
                        // screen.
                        MyApp.destoryActivity(TAG);
                    } else {
                        // Any code other than 200 shows the server's own message, and the screen
                        // stays open for another try.
                        UIUtils.showToast(loginBean.message);
                    }
                }, throwable -> {
                    Loger.e(TAG, throwable.getMessage());
                    UIUtils.showToast("登录失败，请稍后重试");
                });
    }

    /**
     * code 换 access_token，返回 openid
     */
    private static String requestOpenId(String code) throws Exception {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constant.WX_APP_ID
                + "&secret=" + Constant.WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        // execute() blocks the current thread until the response arrives. Try-with-resources
        // closes the response afterwards.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            String openid = json.optString("openid");
            // optString returns an empty string when openid is absent. That case becomes an
            // IOException carrying the server's errmsg, or "no openid" when errmsg is missing too.
            if (openid.isEmpty()) {
                throw new IOException(json.optString("errmsg", "no openid"));
            }
            return openid;
        }
    }

    /**
     * 后台登录请求体（字段与签名同 MainActivity.setIsLogin）
     */
    private static RequestBody loginBody(String openId) {
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        // The TreeMap gives SignUtils.getRequestSign the fields in sorted key order.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("androidId", deviceInfo.get("androidId"));
        signMap.put("appChannel", deviceInfo.get("appChannel"));
        signMap.put("appKey", "picPlatform");
        signMap.put("appVersion", deviceInfo.get("appVersion"));
        signMap.put("bundleId", deviceInfo.get("bundleId"));
        signMap.put("deviceBrand", deviceInfo.get("deviceBrand"));
        // The same IMEI fills both IMEI slots, and the same MAC fills both MAC slots.
        signMap.put("imei1", deviceInfo.get("imei"));
        signMap.put("imei2", deviceInfo.get("imei"));
        signMap.put("mac1", deviceInfo.get("MAC"));
        signMap.put("mac2", deviceInfo.get("MAC"));
        signMap.put("modle", deviceInfo.get("modle"));
        signMap.put("oaid", deviceInfo.get("OAID"));
        signMap.put("openId", openId);
        signMap.put("openType", "1");
        signMap.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
        signMap.put("phoneSystem", deviceInfo.get("phoneSystem"));
        signMap.put("pushId", "");
        signMap.put("timestamp", deviceInfo.get("timestamp"));
        // No token exists before login, so the literal "login" is sent and signed.
        signMap.put("token", "login");
        String sign = SignUtils.getRequestSign(signMap);

        // The body is copied into an Object map so that openType can be sent as the number 1, even
        // though it was signed as the string "1". The sign is added only to the body, not to
        // signMap.
        HashMap<String, Object> body = new HashMap<>(signMap);
        body.put("openType", 1);
        body.put("sign", sign);
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(body));
    }
}
