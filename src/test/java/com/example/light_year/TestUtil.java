package com.example.light_year;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.light_year.apps.MyApp;
import com.example.light_year.stub.StubServer;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.wxapi.WXEntryActivity;
import com.example.light_year.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared by the tests: the stand-in server, waiting for the app's background calls, and a fake WeChat. */
public final class TestUtil {
    private TestUtil() {
    }

    /** Runs the main looper (where the app's network replies land) until the condition holds, at most 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Each test's clock starts again near 0 while DeviceIdUtil's static last click time (a process's lifetime on
     * a device) stays from the test before: start it as a fresh process would.
     */
    public static void freshClickGuard() throws Exception {
        Field last = DeviceIdUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    public static String pref(String key) {
        return RXSPTool.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Puts a WeChat that is installed into MyApp.api: it records what the app sends and, like WeChat, hands the
     * response carried by an intent to the app's callback activity.
     */
    public static List<BaseReq> fakeWeChat() {
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        MyApp.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendReq":
                            sent.add((BaseReq) args[0]);
                            return true;
                        case "handleIntent":
                            Bundle extras = ((Intent) args[0]).getExtras();
                            BaseResp resp = extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX
                                    ? new PayResp(extras) : new SendAuth.Resp(extras);
                            ((IWXAPIEventHandler) args[1]).onResp(resp);
                            return true;
                        case "isWXAppInstalled":
                        case "registerApp":
                        case "openWXApp":
                        case "sendResp":
                            return true;
                        case "getWXAppSupportAPI":
                            return 0x28000000;
                        default:
                            return null;
                    }
                });
        return sent;
    }

    /** Starts the app's WeChat callback activity with this response, as WeChat does. */
    public static void deliver(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Robolectric.buildActivity(entry, new Intent().putExtras(bundle)).setup();
    }

    /** Signs in through the app's own WeChat login (a fresh code gives a fresh user); returns the token. */
    public static String login(String code) {
        StubServer.start();
        fakeWeChat();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        deliver(WXEntryActivity.class, resp);
        await(() -> pref("token").length() > 0);
        return pref("token");
    }

    /**
     * Buys the year plan the app's way: SubscriptionActivity's buy, WeChat pay (paid only by the test's own
     * StubServer.markPaid), the pay callback, and the confirmation when the page resumes.
     */
    public static void becomeMember() {
        List<BaseReq> sent = fakeWeChat();
        ActivityController<SubscriptionActivity> page = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        page.get().findViewById(R.id.subscription_bottom_btn).performClick();
        await(() -> !sent.isEmpty() && pref("productId").length() > 0);
        StubServer.markPaid(pref("outTradeNo"));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = ((PayReq) sent.get(0)).prepayId;
        deliver(WXPayEntryActivity.class, resp);
        page.pause().resume();
        await(MyApp::isMembers);
    }
}
