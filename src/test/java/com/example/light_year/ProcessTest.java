/*
 * Robolectric tests that run the processing page on a photo file and check what the run leaves
 * behind: the User row, the ProcessImageEvent posts, the latest toast and the next activity. A
 * success passes the new record's id to ExhibitionPaymentActivity in the "_id" extra. A failure
 * deletes that row, posts status 2002 and starts nothing.
 */
package com.example.light_year;

import static com.example.light_year.PhotoFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.light_year.eventbus.ProcessImageEvent;
import com.example.light_year.greendao.bean.User;
import com.example.light_year.greendao.db.UserDao;
import com.example.light_year.greendao.util.DaoManager;
import com.example.light_year.stub.StubServer;
import com.example.light_year.view.activity.ExhibitionPaymentActivity;
import com.example.light_year.view.home.activity.ZQPhotoAnalysisActivity;
import com.example.light_year.view.home.activity.ZQPictureProcessActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Processing (and its failure path) and photo analysis. */
@RunWith(RobolectricTestRunner.class)
public class ProcessTest {
    /**
     * Filled by on() only between a test's register and unregister calls. It is a copy-on-write
     * list, so an add from the posting thread needs no lock while the test reads it.
     */
    private final List<ProcessImageEvent> posted = new CopyOnWriteArrayList<>();

    /**
     * EventBus finds this method by its annotation once the test object is registered. JUnit makes
     * a new instance per test, so each test starts with an empty list.
     */
    @Subscribe
    public void on(ProcessImageEvent e) {
        posted.add(e);
    }

    private static UserDao records() {
        return DaoManager.getInstance().getDaoSession().getUserDao();
    }

    /**
     * Starts the processing page from the host with the path, type and code. It returns once the
     * page has finished itself, which it does on success and on failure alike, so callers check
     * the outcome afterwards.
     */
    private static ZQPictureProcessActivity process(File photo, int type, int code) {
        Activity host = host();
        ZQPictureProcessActivity.getClassIntent(host, photo.getPath(), type, code);
        var page = open(host, ZQPictureProcessActivity.class);
        // TestUtil.await runs the main looper in 50 ms steps for at most 15 s, so a run that never
        // ends its page fails here.
        TestUtil.await(page::isFinishing);
        return page;
    }

    @Test
    public void processingOpensTheResultPageForTheNewRecord() throws Exception {
        // Signing in also starts StubServer, so this test has no StubServer.start of its own.
        TestUtil.login("process-ok");
        File made = photo(2600, 1200);
        var page = process(made, 7, 1007);
        // The -1 fallback loads no row, so a missing "_id" extra fails on the null record below.
        User record = records().load(next(page, ExhibitionPaymentActivity.class, -1, -1).getLongExtra("_id", -1));
        assertEquals(made.getPath(), record.getPath());
        assertEquals(7, record.getType());
        assertEquals(2, record.getTreatmentCount());
        // the stand-in sends back what it got: the prepared copy, at most 2000 px on its longer side
        BitmapFactory.Options o = jpeg(record.getResultPath());
        // The input's longer side is 2600 px, so a result of at most 2000 px shows the copy was
        // scaled down. The message gives the decoded size on failure.
        assertTrue(o.outWidth + "x" + o.outHeight, o.outWidth > 0 && Math.max(o.outWidth, o.outHeight) <= 2000);
    }

    @Test
    public void failedProcessingRemovesTheNewRecordPostsFailureAndSaysSo() throws Exception {
        StubServer.start();
        EventBus.getDefault().register(this);
        // type 4 has no process: ProcessManager counts that as a failed reply
        var page = process(photo(400, 300), 4, -1);
        EventBus.getDefault().unregister(this);
        assertEquals(1, posted.size());
        assertEquals(2002, posted.get(0).getStatus());
        // A positive id shows the record existed before the failure, and the null load shows it
        // was removed.
        assertTrue(posted.get(0).getId() > 0);
        assertNull(records().load(posted.get(0).getId()));
        assertEquals("处理失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aResultThatCannotBeWrittenIsAFailure() throws Exception {
        StubServer.start();
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // plain files where the image and video result folders go
        assertTrue(new File(files, "processed_image").createNewFile());
        assertTrue(new File(files, "process_video").createNewFile());
        EventBus.getDefault().register(this);
        // One image run (type 7) and one video run (type 11) each hit a blocked folder, so each
        // must post a failure with its record gone.
        process(photo(400, 300), 7, 1007);
        process(photo(400, 300), 11, 1011);
        EventBus.getDefault().unregister(this);
        assertEquals(2, posted.size());
        for (ProcessImageEvent event : posted) {
            assertEquals(2002, event.getStatus());
            assertNull(records().load(event.getId()));
        }
        assertEquals("处理失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analysisShowsThePhotoAndFiguresThenGoesOnToProcessing() throws Exception {
        StubServer.start();
        File made = photo(400, 300);
        Activity host = host();
        ZQPhotoAnalysisActivity.getClassIntent(host, made.getPath(), 13, 1013);
        var page = open(host, ZQPhotoAnalysisActivity.class);
        LinearLayout figures = page.findViewById(R.id.analysis_container);
        ImageView photo = page.findViewById(R.id.analysis_img);
        // The figures and the photo fill in asynchronously, so both are awaited before the
        // children are counted.
        TestUtil.await(() -> figures.getChildCount() > 0 && photo.getDrawable() != null);
        assertEquals(4, figures.getChildCount());
        assertEquals("清晰度：86", ((TextView) figures.getChildAt(0)).getText().toString());

        tap(page, R.id.analysis_next);
        assertTrue(page.isFinishing());
        assertEquals(made.getPath(), next(page, ZQPictureProcessActivity.class, 13, 1013).getStringExtra("path"));
    }
}
