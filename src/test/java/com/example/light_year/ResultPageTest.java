/*
 * Robolectric tests of ExhibitionPaymentActivity over records made by calling
 * ProcessManager.processImageByCode against StubServer. Each page is opened the way the app opens
 * it: the page's getClassIntent starts it, and the test builds the started intent. The stored
 * "showCommodity" and "CommodityInformation" prefs choose which subscription panel shows and which
 * buy options it offers. Membership from TestUtil.becomeMember decides whether a share is sent or
 * blocked by the panel. The requests sent go to the list returned by TestUtil.fakeWeChat. Gallery
 * saves are caught by output streams registered on the shadow content resolver.
 */
package com.example.light_year;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.light_year.greendao.bean.User;
import com.example.light_year.greendao.util.DaoUtilsStore;
import com.example.light_year.manager.ProcessManager;
import com.example.light_year.stub.StubServer;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.view.activity.ExhibitionPaymentActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result page, share/save and the history tab, for records made by ProcessManager against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    /** Processes a JPEG the test draws, the app's way; returns the new record's id. */
    private static long processed(int code, int type, int w, int h) throws Exception {
        StubServer.start();
        // The nanoTime in the name keeps several inputs in one test from overwriting each other.
        File in = new File(RuntimeEnvironment.getApplication().getFilesDir(), "in" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A single flat colour drawn at quality 90 gives a small, valid JPEG of exactly w x h.
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(in)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // processImageByCode runs the whole job before it returns, so the new record already
        // exists when the table is read.
        assertNotNull(ProcessManager.processImageByCode(UUID.randomUUID().toString(), code, type, in.getPath()));
        List<User> all = DaoUtilsStore.getInstance().getUserDaoUtils().queryAll();
        // This takes the last row of queryAll as the new record, so it relies on the new row
        // coming last in that list.
        return all.get(all.size() - 1).get_id();
    }

    private static ExhibitionPaymentActivity open(Activity from, long id) {
        // getClassIntent starts the page from `from`, and the shadow hands back that intent for
        // the page to be built from.
        ExhibitionPaymentActivity.getClassIntent(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ExhibitionPaymentActivity page = Robolectric.buildActivity(ExhibitionPaymentActivity.class, intent).setup().get();
        // setup runs create, start and resume. The idle then runs the work the page posted to the
        // main looper before any asserts.
        shadowOf(getMainLooper()).idle();
        return page;
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void shown(Activity page, int visibility, int... ids) {
        // The view's resource name is the failure message, so a wrong visibility names the view
        // that failed.
        for (int id : ids) assertEquals(page.getResources().getResourceEntryName(id), visibility, page.findViewById(id).getVisibility());
    }

    private static int dragTo(View handle, int action, int x) {
        // The event uses down and event time 0, the x given, a fixed y of 300 and no meta state.
        // The handle's new left margin is read back straight after dispatch.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
        return ((RelativeLayout.LayoutParams) handle.getLayoutParams()).leftMargin;
    }

    private static ByteArrayOutputStream mediaRow(Activity page, Uri collection) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Whatever the page writes to row 1 of that collection goes into the returned buffer. This
        // row is where the test expects the save to land.
        shadowOf(page.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(collection, 1), out);
        return out;
    }

    @Test
    public void processedRecordShowsComparisonAndPaywallUntilMember() throws Exception {
        TestUtil.login("j12-page");
        List<BaseReq> sent = TestUtil.fakeWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These prefs come from the start-up sync that MainActivity starts. Waiting for them
        // ensures the page reads panel 0 and both options rather than empty prefs.
        TestUtil.await(() -> TestUtil.pref("showCommodity").equals("0") && TestUtil.pref("CommodityInformation").length() > 0);
        long id = processed(1007, 7, 300, 200);
        ExhibitionPaymentActivity page = open(main, id);

        assertEquals("增强", text(page, R.id.title_tv));
        assertEquals("300x200px", text(page, R.id.exhibition_payment_input_text));
        assertEquals(text(page, R.id.exhibition_payment_input_text), text(page, R.id.exhibition_payment_output_text));
        // The pattern accepts 150 to 199 (1[5-9]\d) or exactly 200, followed by %.
        assertTrue(text(page, R.id.exhibition_payment_adjust_text).matches("(1[5-9]\\d|200)%"));
        ImageView before = page.findViewById(R.id.exhibition_payment_path);
        ImageView after = page.findViewById(R.id.exhibition_payment_resultPath);
        TestUtil.await(() -> before.getDrawable() != null && after.getDrawable() != null);

        // an image tap opens the compare view; its handle follows the finger
        click(page, R.id.exhibition_payment_resultPath);
        shown(page, VISIBLE, R.id.contrast_layout);
        View handle = page.findViewById(R.id.contrast_bottomDrag);
        // A press at x 100 then a move to x 150 must raise the margin by the same 50 px the finger
        // moved.
        assertEquals(dragTo(handle, MotionEvent.ACTION_DOWN, 100) + 50, dragTo(handle, MotionEvent.ACTION_MOVE, 150));
        click(page, R.id.contrast_close);

        // a non-member's share opens panel 0, with the week and single-use options the server allows
        click(page, R.id.exhibition_payment_share_wechat1);
        assertTrue(sent.isEmpty());
        shown(page, VISIBLE, R.id.exhibition_subscription_layout0, R.id.subscription0_popup_week_btn,
                R.id.subscription0_popup_disposable_btn, R.id.exhibition_payment_bottom_content_btn);

        // a member passes
        TestUtil.becomeMember();
        // becomeMember installs its own fake WeChat, so the earlier list would no longer receive
        // requests. A new fake is made and the page reopened so it reads the membership again.
        sent = TestUtil.fakeWeChat();
        page = open(main, id);
        click(page, R.id.exhibition_payment_share_wechat1);
        assertEquals(1, sent.size());
        shown(page, GONE, R.id.exhibition_subscription_layout0, R.id.exhibition_payment_bottom_content_btn);
    }

    @Test
    public void panelOptionsAndVideoModeFollowTheStoredChoiceAndTheResult() throws Exception {
        // The stand-in's config always answers panel 0 with both options; other choices are stored here.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Neither record needs a login, only StubServer, which processed starts.
        long picture = processed(1007, 7, 120, 90), video = processed(1011, 11, 120, 90);

        // nothing stored: panel 0 only on demand, no week option, single use offered
        ExhibitionPaymentActivity page = open(from, picture);
        shown(page, GONE, R.id.exhibition_subscription_layout0);
        // With nothing stored, panel 0 stays hidden until this tap.
        click(page, R.id.exhibition_payment_bottom_layout);
        shown(page, VISIBLE, R.id.exhibition_subscription_layout0, R.id.subscription0_popup_disposable_btn);
        shown(page, GONE, R.id.subscription0_popup_week_btn);

        // panel 1 shows at once, keeps the compare view shut, and its close leaves the page
        RXSPTool.putString(from, "showCommodity", "1");
        // Both options set to "false" hide both panel 1 buttons.
        RXSPTool.putString(from, "CommodityInformation", "{\"week\":\"false\",\"time\":\"false\"}");
        page = open(from, picture);
        shown(page, VISIBLE, R.id.exhibition_subscription_layout1);
        shown(page, GONE, R.id.subscription1_popup_week_btn, R.id.subscription1_popup_disposable_btn);
        click(page, R.id.exhibition_payment_resultPath);
        shown(page, GONE, R.id.contrast_layout);
        click(page, R.id.subscription1_popup_close);
        assertTrue(page.isFinishing());

        // panel 2 over a picture: the blurred result and the figures
        RXSPTool.putString(from, "showCommodity", "2");
        // Week on and single use off show only the week button.
        RXSPTool.putString(from, "CommodityInformation", "{\"week\":\"true\",\"time\":\"false\"}");
        page = open(from, picture);
        shown(page, VISIBLE, R.id.exhibition_subscription_layout2, R.id.exhibition_subscription_top_img,
                R.id.subscription2_popup_week_btn);
        shown(page, GONE, R.id.subscription2_popup_disposable_btn);
        assertTrue(text(page, R.id.contrast_improved_text).matches("对比度提高 (1[5-9]\\d|200)%"));

        // an mp4 result: video mode with its file size and the source's size, the video in panel 2 and compare
        page = open(from, video);
        shown(page, VISIBLE, R.id.exhibition_payment_video_layout, R.id.exhibition_subscription2_video);
        shown(page, GONE, R.id.exhibition_payment_top_picture_layout, R.id.exhibition_subscription_top_img);
        // This matches a size such as "mp4, 512B" or "mp4, 12.34KB".
        assertTrue(text(page, R.id.exhibition_payment_type_text).matches("mp4, \\d+(\\.\\d\\dKB|B)"));
        // The input size is the 120x90 source, not the video result.
        assertEquals("120x90px", text(page, R.id.exhibition_payment_input_text));
        click(page, R.id.exhibition_payment_enlarge_video_img);
        shown(page, VISIBLE, R.id.contrast_layout, R.id.video_visibility_layout);
    }

    @Test
    public void memberSharesImageToFriendAndMomentsAndSavesItToGallery() throws Exception {
        TestUtil.login("j13-image");
        TestUtil.becomeMember();
        List<BaseReq> sent = TestUtil.fakeWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExhibitionPaymentActivity page = open(main, processed(1002, 2, 240, 160));

        click(page, R.id.exhibition_payment_share_wechat1);
        click(page, R.id.exhibition_payment_share_wechat2);
        // One tap on each share button sends exactly one request each, in tap order.
        assertEquals(2, sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(0), moments = (SendMessageToWX.Req) sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue(friend.message.mediaObject instanceof WXImageObject);
        assertTrue(friend.checkArgs() && moments.checkArgs());

        ByteArrayOutputStream gallery = mediaRow(page, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        click(page, R.id.exhibition_payment_share_save);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        byte[] saved = gallery.toByteArray();
        // The saved image must decode to the 240 px width of the picture that was processed.
        assertEquals(240, BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());
    }

    @Test
    public void memberSharesVideoToFriendAndUploadedToMomentsAndSavesIt() throws Exception {
        TestUtil.login("j13-video");
        TestUtil.becomeMember();
        List<BaseReq> sent = TestUtil.fakeWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExhibitionPaymentActivity page = open(main, processed(1011, 11, 240, 160));
        // The video test takes the result file from the "resultPath" pref the page uses.
        File video = new File(TestUtil.pref("resultPath"));

        // friend: the file is offered to WeChat's share screen
        click(page, R.id.exhibition_payment_share_wechat1);
        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, offer.getAction());
        assertEquals("com.tencent.mm", offer.getComponent().getPackageName());
        Uri stream = offer.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.light_year.fileprovider", stream.getAuthority());
        assertEquals(video.getName(), stream.getLastPathSegment());
        // The read-grant flag lets WeChat open the FileProvider URI without its own permission.
        assertTrue((offer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // moments: uploaded to OSS first (a failed upload is said, nothing sent), then shared by its URL
        File away = new File(video.getPath() + ".away");
        // Moving the file away makes the upload fail. Renaming it back lets the second tap upload
        // the same bytes.
        assertTrue(video.renameTo(away));
        click(page, R.id.exhibition_payment_share_wechat2);
        assertEquals("视频上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty() && away.renameTo(video));
        click(page, R.id.exhibition_payment_share_wechat2);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue(moments.checkArgs());
        String url = ((WXVideoObject) moments.message.mediaObject).videoUrl;
        // The shared URL must serve the exact bytes of the local video.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), r.body().bytes());
        }

        ByteArrayOutputStream album = mediaRow(page, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        click(page, R.id.exhibition_payment_share_save);
        assertEquals(page.getString(R.string.Failed_to_save_video_yes), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(video.toPath()), album.toByteArray());
    }

    private static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only visible
        // positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsRecordsNewestFirstWhenShownAgainAndOpensTheOneTapped() throws Exception {
        // The "isHistory" extra opens MainActivity on the history tab, which is empty at first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isHistory", true)).setup().get();
        shadowOf(getMainLooper()).idle();
        shown(main, VISIBLE, R.id.history_empty);

        // Leaving the tab and coming back is what reloads the list with the two new records.
        click(main, R.id.navHome);
        long older = processed(1007, 7, 120, 90);
        processed(1011, 11, 120, 90);
        click(main, R.id.navHistory);
        RecyclerView list = main.findViewById(R.id.history_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // The video record made second heads the list, and the older picture record is second.
        assertEquals("希区柯克", row(list, 0, R.id.item_history_name));
        assertEquals("增强", row(list, 1, R.id.item_history_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row(list, 0, R.id.item_history_time));
        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_history_img);
        TestUtil.await(() -> image.getDrawable() != null);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExhibitionPaymentActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping row 1 must open the older record, which shows the list order maps to the right
        // ids.
        assertEquals(older, opened.getLongExtra("_id", -1));
        ExhibitionPaymentActivity page = Robolectric.buildActivity(ExhibitionPaymentActivity.class, opened).setup().get();
        assertEquals("增强", text(page, R.id.title_tv));
    }
}
