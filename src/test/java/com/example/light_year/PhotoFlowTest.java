/*
 * Follows a photo from the system picker through the preview page to the analysis or processing
 * page, and through the crop page in both of its modes. It also shows that a used-up daily count
 * blocks both onward buttons. The helpers make real JPEG files, check the JPEGs the pages write,
 * and open each next page from the intent its predecessor started, so every step runs on the
 * intent the app built. tap and the per-test reset through TestUtil keep the app's fast-click
 * guard from dropping clicks.
 */
package com.example.light_year;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.example.light_year.constans.Constant;
import com.example.light_year.manager.ProcessManager;
import com.example.light_year.view.activity.*;
import com.example.light_year.view.home.activity.*;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pick and preview, crop, and the spent daily count that blocks both. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    /** A JPEG photo made in code, in the app's files. */
    static File photo(int width, int height) throws IOException {
        // nanoTime in the name gives each call a fresh file name, so two photos in one test do not
        // overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFB4783C);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The size of a JPEG file (bytes FF D8 FF first). */
    static BitmapFactory.Options jpeg(String path) throws IOException {
        // copyOf pads with zero bytes when the file is shorter than three bytes, so a short file
        // fails the assertion rather than throwing.
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 3);
        assertArrayEquals(path, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the bounds are decoded: outWidth and outHeight are filled and no bitmap is built.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o;
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next page started, checked for its class (and type and code unless -1). */
    static Intent next(Activity from, Class<?> page, int type, int code) {
        // getNextStartedActivity removes the intent from the queue, so successive calls check the
        // pages in launch order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        if (type != -1) assertEquals(type, intent.getIntExtra("type", 0));
        if (code != -1) assertEquals(code, intent.getIntExtra("code", 0));
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> page) {
        // The page is built from the very intent the caller started, so any extras the app put in
        // reach it.
        return Robolectric.buildActivity(page, next(from, page, -1, -1)).setup().get();
    }

    /** A click past isFastClick; the idle re-arms ButterKnife's debounce even when the click throws. */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            activity.findViewById(id).performClick();
        } finally {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void freshClickGuard() throws Exception {
        TestUtil.freshClickGuard();
    }

    @Test
    public void pickCopiesThePhotoIntoThePreviewWhoseNextGoesByType() throws Exception {
        TestUtil.login("photo-j8");
        Application app = RuntimeEnvironment.getApplication();
        File made = photo(640, 480);
        Uri chosen = Uri.parse("content://media/external/images/media/8");
        // The picker's answer is served from this content URI, which reads the bytes of the
        // generated photo.
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new FileInputStream(made));

        // getClassIntent starts the select page from the application, which is why the intent is
        // taken from the application's queue.
        ZQPhotoSelectActivity.getClassIntent(app, 13, 1013);
        Intent selectIntent = shadowOf(app).getNextStartedActivity();
        var select = Robolectric.buildActivity(ZQPhotoSelectActivity.class, selectIntent).setup().get();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A RESULT_OK pick with the chosen URI makes the page copy the photo into files/select,
        // start the preview with the same type and code, and finish.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        assertTrue(select.isFinishing());
        Intent preview = next(select, ZQBigPictureImageActivity.class, 13, 1013);
        String path = preview.getStringExtra("path");
        assertTrue(path, path.startsWith(app.getFilesDir() + "/select/"));
        assertArrayEquals(Files.readAllBytes(made.toPath()), Files.readAllBytes(new File(path).toPath()));
        assertTrue(preview.getBooleanExtra("needRiskManager", false));

        // a cancelled pick closes the page
        var cancelled = Robolectric.buildActivity(ZQPhotoSelectActivity.class, selectIntent).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // the preview: title; next by type (the fraud check leaves a count)
        var big = Robolectric.buildActivity(ZQBigPictureImageActivity.class, preview).setup().get();
        assertEquals("老照片修复", ((TextView) big.findViewById(R.id.title_tv)).getText().toString());
        // Type 13 goes on to the analysis page, while the same preview with type 7 goes to the
        // processing page; both hand on the same path.
        tap(big, R.id.big_picture_layoutbtn);
        assertTrue(big.isFinishing());
        assertEquals(path, next(big, ZQPhotoAnalysisActivity.class, 13, 1013).getStringExtra("path"));

        Intent other = new Intent(preview).putExtra("type", 7).putExtra("code", 1007);
        var big7 = Robolectric.buildActivity(ZQBigPictureImageActivity.class, other).setup().get();
        tap(big7, R.id.big_picture_layoutbtn);
        assertEquals(path, next(big7, ZQPictureProcessActivity.class, 7, 1007).getStringExtra("path"));
    }

    @Test
    public void cropReturnsTheJpegToThePreviewOrGoesOnToProcessing() throws Exception {
        File made = photo(800, 600);
        Activity host = host();
        ZQBigPictureImageActivity.getClassIntent(host, made.getPath(), 7, 1007, "增强");
        var big = open(host, ZQBigPictureImageActivity.class);

        // result mode, from the preview's crop button: a 1:2 crop
        tap(big, R.id.image_cutting);
        // peek leaves the intent queued, so open below still receives it, and the test keeps it
        // for receiveResult and for the cancel cases further down.
        Intent cropIntent = shadowOf(big).peekNextStartedActivityForResult().intent;
        var crop = open(big, ZQCropImageActivity.class);
        // The 1:2 option makes the output twice as tall as it is wide, for example 300 by 600.
        tap(crop, R.id.llRect1_2);
        tap(crop, R.id.tvConfirm);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        File cropped = new File(((Uri) result.getParcelableExtra(ZQCropImageActivity.RESULT_URI)).getPath());
        // The result is a JPEG written into SCAN_IMAGE_FINAL_PATH and returned as a file URI under
        // RESULT_URI.
        assertEquals(Constant.SCAN_IMAGE_FINAL_PATH, cropped.getParent());
        BitmapFactory.Options o = jpeg(cropped.getPath());
        assertEquals(o.outWidth * 2, o.outHeight);

        // the preview takes the crop: a second crop starts from it, next hands on its saved copy
        shadowOf(big).receiveResult(cropIntent, Activity.RESULT_OK, result);
        tap(big, R.id.image_cutting);
        assertEquals(Uri.fromFile(cropped), shadowOf(big).getNextStartedActivity().getParcelableExtra("uri"));
        tap(big, R.id.big_picture_layoutbtn);
        String handed = next(big, ZQPictureProcessActivity.class, 7, 1007).getStringExtra("path");
        // The preview hands on its own copy under files/crop_image rather than the crop page's
        // file.
        assertEquals(new File(big.getFilesDir(), "crop_image").getPath(), new File(handed).getParent());
        jpeg(handed);

        // direct mode: confirm goes on to processing
        ZQCropImageActivity.startActivity(host, Uri.fromFile(made), 7, 1007);
        var direct = open(host, ZQCropImageActivity.class);
        tap(direct, R.id.tvConfirm);
        assertTrue(direct.isFinishing());
        String onward = next(direct, ZQPictureProcessActivity.class, 7, 1007).getStringExtra("path");
        assertEquals(Constant.SCAN_IMAGE_FINAL_PATH, new File(onward).getParent());

        // return and back cancel
        var returned = Robolectric.buildActivity(ZQCropImageActivity.class, cropIntent).setup().get();
        tap(returned, R.id.return_img);
        var backed = Robolectric.buildActivity(ZQCropImageActivity.class, cropIntent).setup().get();
        backed.onBackPressed();
        for (Activity page : new Activity[]{returned, backed}) {
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        }

        // a preview opened by position alone has no photo to crop or hand on
        ZQBigPictureImageActivity.getClassIntent(host, 0);
        var byPosition = open(host, ZQBigPictureImageActivity.class);
        tap(byPosition, R.id.image_cutting);
        tap(byPosition, R.id.big_picture_layoutbtn);
        assertNull(shadowOf(byPosition).getNextStartedActivity());
        assertFalse(byPosition.isFinishing());
    }

    @Test
    public void spentDailyCountBlocksPreviewNextAndCropConfirm() throws Exception {
        TestUtil.login("photo-spent");
        File made = photo(400, 300);
        // the app's own report, as often as the stand-in's daily count (3), run in step so all land first
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        for (int i = 0; i < 3; i++) ProcessManager.riskManagerReport(1007);
        RxJavaPlugins.reset();
        String limit = RuntimeEnvironment.getApplication().getString(R.string.upper_limit_today_continue_tomorrow);

        Activity host = host();
        ZQBigPictureImageActivity.getClassIntent(host, made.getPath(), 7, 1007, "增强", true);
        var big = open(host, ZQBigPictureImageActivity.class);
        // The next button's background turns to careful_btn_unable only some time after the page
        // opens, so the test waits for it before tapping.
        TestUtil.await(() -> shadowOf(big.findViewById(R.id.big_picture_layoutbtn).getBackground())
                .getCreatedFromResId() == R.drawable.careful_btn_unable);
        // Tapping the disabled-looking button shows the limit toast, starts nothing and leaves the
        // page open.
        tap(big, R.id.big_picture_layoutbtn);
        assertEquals(limit, ShadowToast.getTextOfLatestToast());
        assertFalse(big.isFinishing());
        assertNull(shadowOf(big).getNextStartedActivity());

        // Toasts are reset so that the waits below can only match a toast shown by the crop page.
        ShadowToast.reset();
        ZQCropImageActivity.startActivity(host, Uri.fromFile(made), 7, 1007);
        var crop = open(host, ZQCropImageActivity.class);
        // The crop page shows the limit toast by itself when it opens, and again when confirm is
        // tapped, without finishing.
        TestUtil.await(() -> limit.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tap(crop, R.id.tvConfirm);
        assertEquals(limit, ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
