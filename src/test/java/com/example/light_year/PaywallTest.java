/*
 * Covers the subscription plans shown in two ways: as a popup over MainActivity after three
 * seconds, and as SubscriptionActivity. The static helpers here are also used by PaymentTest.
 * Tests advance the paused main looper by fixed times and click the plan and buy buttons. They
 * then read back the login prompt, toasts, the pay requests from fakeWeChat and the total that
 * each created order carries in StubServer.
 */
package com.example.light_year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.apps.MyApp;
import com.example.light_year.stub.StubServer;
import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.view.login.ZQLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home paywall popup and the subscription page. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /**
     * Runs the main-looper tasks that fall due within the given time, moving the looper clock
     * forward by that much.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The 100 ms idle lets work posted by the click run before the caller checks.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    static PopupWindow popup() {
        // Returns null when no popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The total_fee of the order the WeChat pay stand-in created (its state lives in the system loader's copy). */
    static int fee(String outTradeNo) throws Exception {
        // StubServer is loaded by name through the system class loader, so the reflection reads
        // that class's static orders map.
        Class<?> home = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        Field orders = home.getDeclaredField("orders");
        orders.setAccessible(true);
        Object order;
        // The map is read while holding the class's monitor, the same lock that any static
        // synchronized method of that class would take.
        synchronized (home) {
            order = ((Map<?, ?>) orders.get(null)).get(outTradeNo);
        }
        // An unknown outTradeNo leaves order null, and getClass then throws NullPointerException.
        Field totalFee = order.getClass().getDeclaredField("totalFee");
        totalFee.setAccessible(true);
        return totalFee.getInt(order);
    }

    static void assertLoginAsked(Activity from) {
        assertEquals(from.getString(R.string.login_prompt), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the login intent, so a later call in the same test sees
        // only pages started after this one.
        assertEquals(ZQLoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertCarouselRuns(RecyclerView carousel) {
        assertTrue(carousel.getChildCount() > 0);
        // An offset that grows over 500 ms with no touch shows that the carousel scrolls by
        // itself.
        int before = carousel.computeHorizontalScrollOffset();
        idle(500);
        assertTrue(carousel.computeHorizontalScrollOffset() > before);
    }

    /** Opens MainActivity and waits the paywall's 3 s; returns the popup's content. */
    static View homePaywall() {
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The idle is measured from before setup, so the check lands 2900 ms after the activity
        // was built whatever time setup took. For example, if setup moved the clock 100 ms, this
        // idles 2800 ms.
        idle(start + 2900 - SystemClock.uptimeMillis());
        assertNull(popup());
        // Another 900 ms passes the 3 s mark, by which time the popup must be showing.
        idle(900);
        assertTrue(popup().isShowing());
        return popup().getContentView();
    }

    @Test
    public void homePaywallShowsForGuestAfterThreeSecondsAndAsksToLogInBeforeBuying() {
        StubServer.start();
        View view = homePaywall();
        assertCarouselRuns(view.findViewById(R.id.activity_subscription_recycler));
        View yearTag = view.findViewById(R.id.activity_subscription_content_text1_year_top_text);
        click(view, R.id.activity_subscription_content_month);
        // The year tag hides when the month plan is picked and comes back with the year plan.
        assertEquals(View.GONE, yearTag.getVisibility());
        click(view, R.id.activity_subscription_content_year);
        assertEquals(View.VISIBLE, yearTag.getVisibility());

        click(view, R.id.subscription_bottom_btn);
        assertLoginAsked((Activity) view.getContext());
        // Asking a guest to log in leaves the popup open, so the same buy button can be pressed
        // again after login.
        assertTrue(popup().isShowing());
        TestUtil.login("j4-guest");
        List<BaseReq> sent = TestUtil.fakeWeChat();
        click(view, R.id.subscription_bottom_btn);
        TestUtil.await(() -> !sent.isEmpty());
        click(view, R.id.return_subscription_img);
        assertFalse(popup().isShowing());
    }

    @Test
    public void homePaywallBuySendsSignedInUserToWeChatPay() throws Exception {
        TestUtil.login("j4-buy");
        List<BaseReq> sent = TestUtil.fakeWeChat();
        View view = homePaywall();
        click(view, R.id.subscription_bottom_btn);
        TestUtil.await(() -> !sent.isEmpty() && TestUtil.pref("productId").length() > 0);
        // With no plan clicked, the popup buys the year plan.
        assertEquals("com.example.light_year.Year", TestUtil.pref("productId"));
        assertTrue(((PayReq) sent.get(0)).prepayId.length() > 0);
        // First-commit code: the popup charges 1 (fen) for either plan.
        assertEquals(1, fee(TestUtil.pref("outTradeNo")));
    }

    @Test
    public void memberGetsNoHomePaywall() {
        TestUtil.login("j4-member");
        TestUtil.becomeMember();
        Robolectric.buildActivity(MainActivity.class).setup();
        // 4000 ms is well past the 3 s delay, yet a member gets no popup.
        idle(4000);
        assertNull(popup());
    }

    @Test
    public void subscriptionPageChoosesPlanChecksNetworkAndLoginThenPays() throws Exception {
        StubServer.start();
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        assertCarouselRuns(page.findViewById(R.id.activity_subscription_recycler));

        View yearTag = page.findViewById(R.id.activity_subscription_content_text1_year_top_text);
        click(root, R.id.activity_subscription_content_month);
        assertEquals(View.GONE, yearTag.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the buy button only shows the no-network toast; the saved
        // NetworkInfo is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(root, R.id.subscription_bottom_btn);
        assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        click(root, R.id.subscription_bottom_btn);
        assertLoginAsked(page);

        TestUtil.login("j5-buy");
        List<BaseReq> pay = TestUtil.fakeWeChat();
        click(root, R.id.subscription_bottom_btn);
        // Each buy adds one pay request, and the productId suffix shows which plan it was for.
        TestUtil.await(() -> pay.size() == 1 && TestUtil.pref("productId").endsWith("Month"));
        // On this page a month order totals 2400 and a year order 14800, unlike the popup.
        assertEquals(2400, fee(TestUtil.pref("outTradeNo")));

        click(root, R.id.activity_subscription_content_year);
        assertEquals(View.VISIBLE, yearTag.getVisibility());
        click(root, R.id.subscription_bottom_btn);
        TestUtil.await(() -> pay.size() == 2 && TestUtil.pref("productId").endsWith("Year"));
        assertEquals(14800, fee(TestUtil.pref("outTradeNo")));
        assertFalse(MyApp.isMembers());

        click(root, R.id.return_subscription_img);
        assertTrue(page.isFinishing());
    }
}
