/*
 * The screen the WeChat SDK opens to hand results back. It passes the intent to MyApp.api, reacts
 * to the request or response that comes back, and finishes after each one so nothing stays on
 * screen.
 */
package com.example.light_year.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.light_year.apps.MyApp;
import com.example.light_year.view.login.ZQLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录、分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是微信的回调时直接关闭
        if (!MyApp.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 授权成功：把 code 交给登录流程；分享结果直接关闭
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a successful SendAuth response reaches the login flow. A denied or cancelled
            // authorization, or any other response, just closes.
            ZQLoginActivity.onWeChatCode(this, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
