/*
 * Robolectric tests of MainActivity's scan tab. The grid is filled from StubServer's scan entries,
 * and a tap on an entry opens ZQPhotoSelectActivity with that entry's type and code. The failure
 * test empties NetUtil's cached homeApi so a new client is built. It also points the JVM's HTTPS
 * proxy at port 1, so the load fails and the grid stays empty with a toast.
 */
package com.example.light_year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.network.NetUtil;
import com.example.light_year.stub.StubServer;
import com.example.light_year.view.activity.ZQPhotoSelectActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The scan tab's grid of the backend's scan entries. */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {

    private static RecyclerView openScanTab(MainActivity activity) {
        // The first idle runs onCreate's posted work before the tab button is tapped. The second
        // idle finishes the switch to the tab.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.navScan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.scan_recycler);
    }

    @Test
    public void showsEntriesAsGridAndTapOpensPicker() {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = openScanTab(activity);
        TestUtil.await(() -> grid.getAdapter().getItemCount() > 0);
        // StubServer's list gives 19 entries, shown two per row.
        assertEquals(19, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.scrollToPosition(12);
        // Position 12 has no view holder until the scroll has been laid out, and the idle does
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        View item = grid.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("夜景", ((TextView) item.findViewById(R.id.item_scan_title)).getText().toString());
        item.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZQPhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        // The 0 default means a missing extra fails these checks.
        assertEquals(21, intent.getIntExtra("type", 0));
        assertEquals(1013, intent.getIntExtra("code", 0));
    }

    @Test
    public void unreachableServerLeavesGridEmptyAndSaysSo() throws Exception {
        // The stand-in may already be up in this JVM, so the app's (fresh) client is sent to a closed port.
        Field api = NetUtil.class.getDeclaredField("homeApi");
        api.setAccessible(true);
        // Clearing the static field again in the finally block means the next test builds its
        // client without the dead proxy.
        api.set(null, null);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = openScanTab(activity);
            TestUtil.await(() -> ShadowToast.showedToast("加载失败"));
            // Both the adapter count and the laid-out children stay at 0 after the failure.
            assertEquals(0, grid.getAdapter().getItemCount());
            assertEquals(0, grid.getChildCount());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            api.set(null, null);
        }
    }
}
