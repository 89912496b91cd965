/*
 * Starts MainActivity with the home tab showing and checks which screen each home entry opens and
 * with which extras. It also checks the member date display, the click throttle, and the web
 * page's title, url and return button. The helpers keep a fixed order. start idles the main looper
 * after setup. click first advances a second of simulated time so the guard lets it through.
 * started takes the next recorded launch, so every expected launch has to be consumed in turn.
 * Resetting the click guard before each test keeps one test's last click from blocking the next.
 */
package com.example.light_year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.network.huoshanpicutre.process.BaseProcess;
import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.view.activity.ZQPhotoSelectActivity;
import com.example.light_year.view.activity.ZQWebViewActivity;
import com.example.light_year.view.scan.fragment.ScanImageGridFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab and the web page, from MainActivity's home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /** HomeFragment's tiles: view, type, the type whose code it sends (21 and 22 send those of 13 and 7). */
    private static final int[][] TILES = {
            {R.id.homeOldRepair, 13, 13}, {R.id.homeBlackWhite, 17, 17}, {R.id.homeAnimation, 6, 6},
            {R.id.homeAngel, 26, 26}, {R.id.homeDemon, 27, 27}, {R.id.homeBgRemover, 10, 10},
            {R.id.homeHitchcock, 11, 11}, {R.id.homeStretch, 8, 8}, {R.id.homeSkinBeauty, 2, 2},
            {R.id.homeEnhance, 7, 7}, {R.id.homeNightScene, 21, 13}, {R.id.homeSuperHd, 20, 20},
            {R.id.homeUnblur, 22, 7}, {R.id.homeDespeckle, 3, 3}, {R.id.homeOpenEyes, 5, 5},
            {R.id.homePhotoMove, 23, 23}, {R.id.homePhotoFlow, 12, 12}, {R.id.homePixar, 24, 24},
            {R.id.home3dCartoon, 25, 25}};

    @Before
    public void freshClickGuard() throws Exception {
        TestUtil.freshClickGuard();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup only runs the lifecycle; idle then runs what start-up posted before any assertion
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A click after the fast-click guard's 500 ms have passed. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Runs whatever the click posted before the caller looks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(MainActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each launch is checked once,
        // and null means nothing else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertPicker(Intent intent, int type, int code) {
        // The default of 0 makes a missing extra fail unless 0 was expected.
        assertEquals(type, intent.getIntExtra("type", 0));
        assertEquals(code, intent.getIntExtra("code", 0));
        // Checked after the equality, so a mismatch is reported first; the code must also not be
        // -1.
        assertTrue("no code for type " + type, code != -1);
    }

    @Test
    public void showsVipIconUntilMemberThenEndDate() {
        MainActivity activity = start();
        TextView date = activity.findViewById(R.id.homeDate);
        View icon = activity.findViewById(R.id.home_vip_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, date.getVisibility());

        // Each round trip through the me tab and back is what lets the home tab show the changed
        // stored state.
        TestUtil.login("home-tab-member");
        click(activity.findViewById(R.id.navMe));
        click(activity.findViewById(R.id.navHome));
        assertEquals(View.VISIBLE, icon.getVisibility()); // signed in, not a member

        TestUtil.becomeMember();
        click(activity.findViewById(R.id.navMe));
        click(activity.findViewById(R.id.navHome));
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.VISIBLE, date.getVisibility());
        // The date shows the first 10 characters of the stored endTime and must have the
        // year-month-day digit pattern.
        assertEquals(TestUtil.pref("endTime").substring(0, 10), date.getText().toString());
        assertTrue(date.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void tilesBannerVipAndRepairOpenTheirScreens() {
        MainActivity activity = start();
        // The type extra comes from column 1, and the expected code is BaseProcess's code for
        // column 2, so the two remapped tiles expect another type's code.
        for (int[] tile : TILES) {
            click(activity.findViewById(tile[0]));
            assertPicker(started(activity, ZQPhotoSelectActivity.class), tile[1], BaseProcess.getCodeByType(tile[2]));
        }
        click(activity.findViewById(R.id.homeVip));
        started(activity, SubscriptionActivity.class);
        // a second click within 500 ms is dropped
        activity.findViewById(R.id.homeVip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.homeAIRepair));
        started(activity, ZQWebViewActivity.class);

        RecyclerView banner = activity.findViewById(R.id.mBannerRecyclerView);
        // Two banner items: the first opens the picker as type 13, and the second switches to the
        // scan tab instead of starting an activity.
        assertEquals(2, banner.getAdapter().getItemCount());
        click(banner.findViewHolderForAdapterPosition(0).itemView);
        assertPicker(started(activity, ZQPhotoSelectActivity.class), 13, BaseProcess.getCodeByType(13));
        // Scrolled so the second holder is laid out; findViewHolderForAdapterPosition returns null
        // for a position that is not laid out.
        banner.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(banner.findViewHolderForAdapterPosition(1).itemView);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.navScan).isSelected());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ScanImageGridFragment && f.isAdded() && !f.isHidden()));
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndReturnCloses() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.homeAIRepair));
        // The web activity is built from the intent MainActivity recorded, since Robolectric does
        // not launch started activities by itself.
        ZQWebViewActivity page = Robolectric.buildActivity(ZQWebViewActivity.class,
                started(activity, ZQWebViewActivity.class)).setup().get();
        assertEquals("人工精修", ((TextView) page.findViewById(R.id.web_view_title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        // getLastLoadedUrl reports the url given to loadUrl; no page is fetched.
        assertEquals("http://repair.example/#/dama", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.web_view_return).performClick();
        // isFinishing being true shows that the return button called finish.
        assertTrue(page.isFinishing());
    }
}
