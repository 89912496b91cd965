/*
 * Drives WeChat sign-in on the login page from start to finish under Robolectric. A click sends a
 * SendAuth request, and signIn plays WeChat's answer into WXEntryActivity. The tests then read the
 * stored preferences, the latest toast and whether the page is finishing. The first test passes a
 * fresh code and expects every login key to be stored. The second shows the not-installed toast,
 * then passes a code that was already exchanged once and expects nothing stored and the page left
 * open.
 */
package com.example.light_year;

import static com.example.light_year.TestUtil.await;
import static com.example.light_year.TestUtil.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.light_year.constans.Constant;
import com.example.light_year.stub.StubServer;
import com.example.light_year.view.login.ZQLoginActivity;
import com.example.light_year.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in on ZQLoginActivity, then the backend login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds a successful SendAuth response carrying the given code and a fixed state, and hands
     * it to WXEntryActivity through TestUtil.deliver, the way WeChat would call the app back.
     */
    private static void signIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "light_year_login";
        TestUtil.deliver(WXEntryActivity.class, resp);
    }

    @Test
    public void weChatSignInLogsInAndClosesTheLoginPage() {
        StubServer.start();
        List<BaseReq> sent = TestUtil.fakeWeChat();
        ZQLoginActivity page = Robolectric.buildActivity(ZQLoginActivity.class).setup().get();
        page.findViewById(R.id.login_wechat_btn).performClick();
        // Exactly one request goes out for the click, and it asks for the user-info scope.
        assertEquals(1, sent.size());
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

        signIn("j7-login");
        // The backend login completes after signIn returns, so the test polls until a token is
        // stored before checking the other keys.
        await(() -> pref("token").length() > 0);
        assertEquals("0", pref("vip"));
        assertTrue(pref("loginId").matches("\\d+"));
        assertTrue(pref("openid").startsWith("o"));
        // The same openid is kept under both keys.
        assertEquals(pref("openid"), pref("WeXinOpenid"));
        assertTrue(pref("userInfo").contains(pref("token")));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingWeChatOrARefusedCodeSaysSoAndStoresNothing() throws Exception {
        StubServer.start();
        ZQLoginActivity page = Robolectric.buildActivity(ZQLoginActivity.class).setup().get();
        page.findViewById(R.id.login_wechat_btn).performClick(); // the real SDK: WeChat is not installed
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // A code that was already exchanged once: WeChat refuses it, so there is no openid and no login.
        new URL("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constant.WX_APP_ID + "&secret="
                + Constant.WX_APP_SECRET + "&code=j7-used&grant_type=authorization_code").openStream().close();
        // fakeWeChat comes only after the install check above, so the callback below reaches the
        // app as if WeChat were present.
        TestUtil.fakeWeChat();
        signIn("j7-used");
        await(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Each key is passed as the assertion message, so a failure names the key that was
        // written.
        for (String key : new String[]{"token", "vip", "loginId", "openid", "WeXinOpenid", "userInfo"}) {
            assertEquals(key, "", pref(key));
        }
        assertFalse(page.isFinishing());
    }
}
