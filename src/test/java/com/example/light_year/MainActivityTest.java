/*
 * Starts MainActivity as the launcher would and checks which tab's fragment is visible after each
 * bottom-bar click. It also checks the selected state of the tab buttons, the exit warning on the
 * first back press, and that an isHistory extra opens the history tab directly.
 */
package com.example.light_year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.example.light_year.view.history.HistoryFragment;
import com.example.light_year.view.home.HomeFragment;
import com.example.light_year.view.mine.ZQMineFragment;
import com.example.light_year.view.scan.fragment.ScanImageGridFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start and tabs, as the manifest starts MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first fragment that is added and not hidden, or null when there is none. This
     * treats tabs as switched by hide and show, so if two fragments were visible it would report
     * whichever the manager lists first.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Advancing the main looper 600 ms runs the work the click posted, including fragment
        // transactions, before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void opensOnHomeSwitchesTabsAndAsksBeforeExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup alone can leave the first fragment transaction queued; idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.navHome).isSelected());

        click(activity, R.id.navScan);
        assertTrue(shown(activity) instanceof ScanImageGridFragment);
        click(activity, R.id.navHistory);
        assertTrue(shown(activity) instanceof HistoryFragment);
        click(activity, R.id.navMe);
        assertTrue(shown(activity) instanceof ZQMineFragment);
        assertFalse(activity.findViewById(R.id.navHome).isSelected());
        click(activity, R.id.navHome);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.navHome).isSelected());

        // The first back press only warns; the second (which calls System.exit) is not reached here.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The warning is the Exit_program string, and the page keeps running after it.
        assertEquals(activity.getString(R.string.Exit_program), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void isHistoryExtraOpensHistory() {
        // With isHistory true, the activity opens on the history tab instead of home and marks
        // that tab's button selected.
        Intent intent = new Intent().putExtra("isHistory", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HistoryFragment);
        assertTrue(activity.findViewById(R.id.navHistory).isSelected());
    }
}
