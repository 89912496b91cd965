/*
 * Receives the WeChat Pay result through MyApp.api. On success the order id is stored under
 * "orderId"; a cancel or a failure only shows a toast. Responses of any other type are ignored,
 * and each callback ends by finishing the activity.
 */
package com.example.light_year.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.light_year.apps.MyApp;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.UIUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调：支付成功时保存 orderId，回到页面后 setBuyData 向后台确认
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Uses the response's prepayId as the order id. If it is missing or empty, it
                // falls back to the outTradeNo saved in preferences.
                String orderId = resp instanceof PayResp ? ((PayResp) resp).prepayId : null;
                if (orderId == null || orderId.isEmpty()) {
                    orderId = RXSPTool.getString(this, "outTradeNo");
                }
                // Stored as found, without a further check; this is the value the later
                // confirmation reads.
                RXSPTool.putString(this, "orderId", orderId);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                UIUtils.showToast("支付已取消");
            } else {
                UIUtils.showToast("支付失败");
            }
        }
        finish();
    }
}
