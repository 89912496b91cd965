/*
 * Exercises WeChat Pay from three entry points: WeixinUtils.wxPay directly, the subscription page
 * and home paywall, and the single-use purchase on the result page. Each test logs in through
 * TestUtil, collects the pay requests in the list fakeWeChat returns, and answers the last one
 * with payBack. It then pauses and resumes the page so that the page confirms the stored order,
 * and StubServer.markPaid decides whether that confirmation reports payment. The shared state it
 * checks is the preference store (outTradeNo, productId, orderId, vip, endTime), MyApp.isMembers
 * and the wait dialog.
 */
package com.example.light_year;

import static com.example.light_year.PaywallTest.click;
import static com.example.light_year.PaywallTest.fee;
import static com.example.light_year.TestUtil.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.example.light_year.apps.MyApp;
import com.example.light_year.greendao.db.UserDao;
import com.example.light_year.greendao.util.DaoManager;
import com.example.light_year.manager.ProcessManager;
import com.example.light_year.stub.StubServer;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.WeixinUtils;
import com.example.light_year.view.activity.ExhibitionPaymentActivity;
import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeixinUtils.wxPay, the pay callback and confirming a stored order when a page resumes. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** WeChat calls the app back about the last pay request. */
    private static void payBack(int errCode, List<BaseReq> sent) {
        // The answer carries the prepayId of the newest request in the list, so it always refers
        // to the most recent pay.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = ((PayReq) sent.get(sent.size() - 1)).prepayId;
        TestUtil.deliver(WXPayEntryActivity.class, resp);
    }

    @Test
    public void wxPayNeedsWeChatAndTheCallbackKeepsOnlyAPaidOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without fakeWeChat, wxPay shows the not-installed toast and stores no outTradeNo.
        WeixinUtils.wxPay(activity, 600, "单次处理照片充值");
        PaywallTest.idle(100);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("outTradeNo"));

        TestUtil.login("pay-callback");
        List<BaseReq> sent = TestUtil.fakeWeChat();
        WeixinUtils.wxPay(activity, 600, "单次处理照片充值");
        assertEquals(1, sent.size());
        // The order held by StubServer has the same 600 total that was passed to wxPay.
        assertEquals(600, fee(pref("outTradeNo")));
        // A cancelled payment shows a toast and leaves orderId empty. The OK answer that follows
        // for the same request then stores that request's prepayId as orderId.
        payBack(BaseResp.ErrCode.ERR_USER_CANCEL, sent);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("orderId"));
        payBack(BaseResp.ErrCode.ERR_OK, sent);
        assertEquals(((PayReq) sent.get(0)).prepayId, pref("orderId"));
    }

    @Test
    public void unpaidOrderChangesNothingAndTheWaitCloses() {
        TestUtil.login("j6-unpaid");
        List<BaseReq> sent = TestUtil.fakeWeChat();
        ActivityController<SubscriptionActivity> page = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        click(page.get().getWindow().getDecorView(), R.id.subscription_bottom_btn);
        // The test waits for both the sent request and the stored productId, so payBack has a
        // request to read and the resume finds a complete order.
        TestUtil.await(() -> !sent.isEmpty() && pref("productId").length() > 0);
        payBack(BaseResp.ErrCode.ERR_OK, sent);
        // Pausing and resuming is what makes the page confirm the stored order; the wait dialog
        // shows during that check.
        page.pause().resume();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        TestUtil.await(() -> !wait.isShowing());
        assertTrue(page.get().isFinishing()); // first-commit: the page closes on any reply
        // StubServer.markPaid was never called, so the confirmation reports the order unpaid:
        // orderId ends up empty and vip stays 0.
        assertEquals("", pref("orderId"));
        assertEquals("0", pref("vip"));
        assertFalse(MyApp.isMembers());
    }

    @Test
    public void unreachableConfirmationStillClosesTheWait() {
        // An orderId written straight into the preferences gives the page an order to confirm as
        // soon as it starts, with no pay flow before it.
        RXSPTool.putString(RuntimeEnvironment.getApplication(), "orderId", "wx-unconfirmed");
        // Pointing the HTTPS proxy at port 1 on the local host makes HTTPS connections that honour
        // these properties fail, so the confirmation cannot reach its server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
            Dialog wait = ShadowDialog.getLatestDialog();
            TestUtil.await(() -> !wait.isShowing());
            assertTrue(page.isFinishing());
        } finally {
            // The properties are cleared even when an assertion fails, so later tests connect
            // normally.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void orderPaidFromTheHomePaywallMakesAMemberOnResume() {
        TestUtil.login("j6-paid");
        List<BaseReq> sent = TestUtil.fakeWeChat();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 3200 ms passes the paywall's 3 s delay, so the popup exists before it is read.
        PaywallTest.idle(3200);
        PopupWindow popup = PaywallTest.popup();
        click(popup.getContentView(), R.id.subscription_bottom_btn);
        TestUtil.await(() -> !sent.isEmpty() && pref("productId").length() > 0);
        // Marking the order paid before the callback makes the confirmation on resume report a
        // payment.
        StubServer.markPaid(pref("outTradeNo"));
        payBack(BaseResp.ErrCode.ERR_OK, sent);
        main.pause().resume();
        TestUtil.await(MyApp::isMembers);
        assertTrue(pref("endTime").length() > 0);
        // Becoming a member closes both the paywall popup and the wait dialog.
        assertFalse(popup.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void singleUsePurchaseOnTheResultPageMarksThatRecordBought() throws Exception {
        TestUtil.login("j6-single");
        // A small grey JPEG in the cache directory gives processImageByCode something to process.
        // After that, the stored record that the result page opens is read back from the database.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertNotNull(ProcessManager.processImageByCode("j6", 1007, 7, photo.getPath()));
        UserDao dao = DaoManager.getInstance().getDaoSession().getUserDao();
        // Takes the first stored record, which relies on this test having created the only one.
        long id = dao.loadAll().get(0).get_id();

        List<BaseReq> sent = TestUtil.fakeWeChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExhibitionPaymentActivity.class).putExtra("_id", id);
        ActivityController<ExhibitionPaymentActivity> page = Robolectric.buildActivity(ExhibitionPaymentActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        // The bottom layout opens the in-page plan panel; the disposable option and the buy button
        // then start a single-use payment.
        click(root, R.id.exhibition_payment_bottom_layout);
        assertEquals(View.VISIBLE, root.findViewById(R.id.exhibition_subscription_layout0).getVisibility());
        click(root, R.id.subscription0_popup_disposable_btn);
        click(root, R.id.subscription0_popup_buy_btn);
        TestUtil.await(() -> !sent.isEmpty());
        assertEquals("com.example.light_year.Disposable", pref("productId"));
        assertEquals(600, fee(pref("outTradeNo")));

        StubServer.markPaid(pref("outTradeNo"));
        payBack(BaseResp.ErrCode.ERR_OK, sent);
        page.pause().resume();
        TestUtil.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // detachAll drops greenDAO's cached entities, so load reads the row as the purchase left
        // it rather than the earlier in-memory copy.
        dao.detachAll();
        // A bought record has a second result path, its buy buttons and plan panel are hidden, and
        // the purchase does not grant membership.
        assertTrue(dao.load(id).getResultPathTwo().length() > 0);
        assertEquals(View.GONE, root.findViewById(R.id.contrast_bottom_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.exhibition_payment_bottom_content_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.exhibition_subscription_layout0).getVisibility());
        assertFalse(MyApp.isMembers());
    }
}
