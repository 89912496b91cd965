/*
 * Checks the me tab in MainActivity twice. As a guest, its login and vip buttons open the login
 * and subscription pages. After TestUtil logs in and grants membership, it shows the signed-in
 * state and the membership end date.
 */
package com.example.light_year;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.view.login.ZQLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The me tab (ZQMineFragment) in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void meTabShowsGuestOpensLoginAndVipThenFollowsLoginAndMembership() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.navMe);
        TextView state = activity.findViewById(R.id.mine_state);
        TextView endTime = activity.findViewById(R.id.mine_end_time);
        assertEquals("游客", state.getText().toString());
        assertEquals(View.GONE, endTime.getVisibility());

        click(activity, R.id.mine_login);
        // getNextStartedActivity removes the intent it returns, so the vip check below sees the
        // subscription page's intent rather than the login one.
        assertEquals(ZQLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.mine_vip);
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestUtil.login("j16-mine");
        TestUtil.becomeMember();
        // The tab shows the new login and membership only after it is left and shown again, so the
        // test goes to home and back.
        click(activity, R.id.navHome);
        click(activity, R.id.navMe);
        assertEquals("已登录", state.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.VISIBLE, endTime.getVisibility());
        // Only the first ten characters of the stored endTime appear after the label.
        assertEquals("会员到期：" + TestUtil.pref("endTime").substring(0, 10), endTime.getText().toString());
    }
}
