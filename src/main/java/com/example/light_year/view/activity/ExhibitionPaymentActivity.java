/*
 * Shows one saved processing result, chosen by a record id, either as a looping video or as a
 * before/after image pair, and allows sharing and saving only for members or for a record marked
 * as bought once. initView loads the User record, caches its paths in RXSPTool preferences and
 * builds the page. getCommodityIsShow then picks one of three subscription popup variants from the
 * stored remainder value. OnClick routes every tap, and the buy buttons map the selected plan
 * index to a product id whose fee getWechatBuy passes to WeixinUtils.wxPay on a new thread. Each
 * onResume runs setBuyData, which confirms a pending order through WeiXinBuyYesRequest, and then
 * setLogin, which re-reads login and membership state. Posted runnables size the comparison
 * overlay after layout, and onTouch drags its handle to change how much of the original image
 * shows.
 */
package com.example.light_year.view.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.light_year.R;
import com.example.light_year.apps.MyApp;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.constans.Constant;
import com.example.light_year.constans.UMengEvent;
import com.example.light_year.greendao.bean.User;
import com.example.light_year.greendao.util.DaoUtilsStore;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.LoginBean;
import com.example.light_year.network.alipicture.UploadHelper;
import com.example.light_year.utils.BitmapUtils;
import com.example.light_year.utils.DownLoadSaveImg;
import com.example.light_year.utils.FileSizeUtil;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.utils.Utils;
import com.example.light_year.utils.WeixinUtils;
import com.example.light_year.view.home.view.AnimRelativeLayout;
import com.example.light_year.view.home.view.RadiusImageView;
import com.example.light_year.view.login.ZQLoginActivity;
import com.example.light_year.view.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener for the comparison drag handle. It implements OnGlobalLayoutListener
 * only so setBottomDrag can pass the activity to removeOnGlobalLayoutListener.
 */
public class ExhibitionPaymentActivity extends BaseActivity implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "ExhibitionPaymentActivity";
    /**
     * Offset between the finger's raw x and the handle's left margin, recorded on ACTION_DOWN.
     * ACTION_MOVE uses it so the handle keeps its grip point under the finger instead of snapping
     * its left edge to the touch.
     */
    private int xDelta;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_tv)
    TextView titleText;
    @BindView(R.id.picture_layout_show)
    LinearLayout pictureContentLayout;
    @BindView(R.id.exhibition_payment_top_picture_layout)
    LinearLayout pictureLayout;
    @BindView(R.id.exhibition_payment_video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.exhibition_payment_max_layout)
    RelativeLayout maxLayout;
    @BindView(R.id.exhibition_payment_resultPath)
    RadiusImageView resultPathImg;
    @BindView(R.id.exhibition_payment_resultPath_text)
    TextView resultPathText;
    @BindView(R.id.exhibition_payment_path)
    RadiusImageView pathImg;
    @BindView(R.id.exhibition_payment_path_text)
    TextView pathText;
    @BindView(R.id.exhibition_payment_video)
    VideoView videoView;

    @BindView(R.id.exhibition_payment_adjust_text)
    TextView adjustText;
    @BindView(R.id.exhibition_payment_resolution_text)
    TextView resolutionText;
    @BindView(R.id.exhibition_payment_dehaze_text)
    TextView dehazeText;

    @BindView(R.id.exhibition_payment_operation_text)
    TextView operationText;
    @BindView(R.id.exhibition_payment_input_text)
    TextView inputText;
    @BindView(R.id.exhibition_payment_output_text)
    TextView outputText;
    @BindView(R.id.video_type_text)
    LinearLayout typeLayout;
    @BindView(R.id.exhibition_payment_type_text)
    TextView typeText;

    @BindView(R.id.exhibition_payment_bottom_content_btn)
    TextView bottomContentBtn;

    /**
     * Full-screen comparison overlay. The bottom bar, share and save taps check its visibility and
     * do nothing while it is shown.
     */
    @BindView(R.id.contrast_layout)
    View contrastLayout;
    @BindView(R.id.contrast_max_layout)
    RelativeLayout contrastMaxLayout;
    @BindView(R.id.contrast_gaussian_blur)
    ImageView gaussianBlurImg;
    @BindView(R.id.contrast_path)
    ImageView contrastPathImg;
    @BindView(R.id.contrast_resultPath)
    ImageView contrastResultPathImg;
    @BindView(R.id.contrast_resultPathLayout)
    RelativeLayout resultPathLayout;
    @BindView(R.id.contrast_pathLayout)
    LinearLayout pathLayout;
    @BindView(R.id.contrast_bottomDrag)
    ImageView contrastDrag;
    @BindView(R.id.contrast_bottom_btn)
    Button contrastBottomBtn;

    @BindView(R.id.video_visibility_layout)
    RelativeLayout contrastVideoLayout;
    @BindView(R.id.contrast_video_view)
    VideoView contrastVideo;
    @BindView(R.id.contrast_visibility_layout)
    RelativeLayout contrastVisibilityLayout;

    @BindView(R.id.subscription2_top_layout)
    RelativeLayout subscription2ContentLayout;
    @BindView(R.id.exhibition_subscription_top_img)
    ImageView subscription2Image;
    @BindView(R.id.exhibition_subscription2_video)
    VideoView subscription2Video;
    @BindView(R.id.subscription2_content_title)
    TextView subscription2TitleText;
    @BindView(R.id.contrast_improved_layout)
    LinearLayout contrastImprovedLayout;
    @BindView(R.id.contrast_improved_text)
    TextView contrastImprovedText;
    @BindView(R.id.quality_improved_layout)
    LinearLayout qualityImprovedLayout;
    @BindView(R.id.quality_improved_text)
    TextView qualityImprovedText;
    @BindView(R.id.color_recovered_layout)
    LinearLayout colorRecoveredLayout;
    @BindView(R.id.color_recovered_text)
    TextView colorRecoveredText;

    /**
     * First popup variant, used when remainder is 0. The gated share, save and bottom-bar taps
     * also open it, whatever remainder is.
     */
    @BindView(R.id.exhibition_subscription_layout0)
    View subscriptionLayout0;
    @BindView(R.id.subscription0_popup_buy_btn)
    TextView buySubscription0Btn;
    @BindView(R.id.subscription0_popup_year_btn)
    AnimRelativeLayout dialogYearBtn0;
    @BindView(R.id.subscription0_popup_month_btn)
    AnimRelativeLayout dialogMonthBtn0;
    @BindView(R.id.subscription0_popup_week_btn)
    AnimRelativeLayout dialogWeekBtn0;
    @BindView(R.id.subscription0_popup_disposable_btn)
    AnimRelativeLayout dialogDisposableBtn0;
    @BindView(R.id.subscription0_popup_year_top_text)
    TextView yearTopText0;

    /**
     * Second popup variant (remainder 1), shown at start-up to non-members without a single
     * purchase. Its close button finishes the activity.
     */
    @BindView(R.id.exhibition_subscription_layout1)
    View subscriptionLayout1;
    @BindView(R.id.subscription1_popup_buy_btn)
    TextView buySubscription1Btn;
    @BindView(R.id.subscription1_popup_year_btn)
    AnimRelativeLayout dialogYearBtn1;
    @BindView(R.id.subscription1_popup_month_btn)
    AnimRelativeLayout dialogMonthBtn1;
    @BindView(R.id.subscription1_popup_week_btn)
    AnimRelativeLayout dialogWeekBtn1;
    @BindView(R.id.subscription1_popup_disposable_btn)
    AnimRelativeLayout dialogDisposableBtn1;
    @BindView(R.id.subscription1_popup_year_top_text)
    TextView yearTopText1;

    /**
     * Third popup variant (remainder 2), with a blurred image or looping video preview of the
     * result. Closing it also finishes the activity.
     */
    @BindView(R.id.exhibition_subscription_layout2)
    View subscriptionLayout2;
    @BindView(R.id.subscription2_month_price_text)
    TextView monthPriceText2;
    @BindView(R.id.subscription2_popup_buy_btn)
    TextView buySubscription2Btn;
    @BindView(R.id.subscription2_popup_year_btn)
    AnimRelativeLayout dialogYearBtn2;
    @BindView(R.id.subscription2_popup_month_btn)
    AnimRelativeLayout dialogMonthBtn2;
    @BindView(R.id.subscription2_popup_week_btn)
    AnimRelativeLayout dialogWeekBtn2;
    @BindView(R.id.subscription2_popup_disposable_btn)
    AnimRelativeLayout dialogDisposableBtn2;
    @BindView(R.id.subscription2_popup_year_top_text)
    TextView yearTopText2;

    /**
     * Processing type read from the record; setAfterTitle turns it into the title text.
     */
    private int type;
    /**
     * path is the source image and resultPath the processed output: a file path, an .mp4 path, or
     * a string longer than 300 characters decoded by BitmapUtils. showWeek and showTime hold the
     * flag strings from the stored commodity JSON. friendUrl caches the uploaded video URL, and a
     * non-empty resultPathTwo marks the record as bought once.
     */
    private String path, resultPath, showWeek, showTime, friendUrl, resultPathTwo;
    /**
     * remainder selects the popup variant: 0, 1 or 2. The three plan fields hold each variant's
     * selected plan (0 year, 1 month, 2 week, 3 single) and start at 0, so buying without tapping
     * a plan picks the year plan. width is the screen width in pixels and is set only in the image
     * branch of initView.
     */
    private int remainder, setMeal0, setMeal1, setMeal2, width;
    private long id;
    /**
     * Decoded result image, rebuilt from resultPath at the start of every OnClick; the image share
     * and save paths use it.
     */
    private Bitmap bitmap;
    private Intent intent;
    /**
     * isContrastLayout stops image taps from opening the overlay while the overlay or a popup is
     * up. isDrag makes setBottomDrag run only once, and setLogin refreshes isLogin on each resume.
     */
    private boolean isContrastLayout, isDrag, isLogin;
    private User user;
    /**
     * Product id of the last buy tap. getWechatBuy picks the fee from it, and setBuyData tests it
     * for the single-use product.
     */
    private String productIdAfter;

    /**
     * Opens the page for one record. initView saves this id under "_id" so the no-argument
     * overload can reopen the same record.
     */
    public static void getClassIntent(Context context, long id) {
        Intent intent = new Intent(context, ExhibitionPaymentActivity.class);
        intent.putExtra("_id",id);
        context.startActivity(intent);
    }

    /**
     * Opens the page without an id extra, so initView falls back to the id last saved under "_id".
     */
    public static void getClassIntent(Context context) {
        Intent intent = new Intent(context, ExhibitionPaymentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        intent = getIntent();
        // A missing extra gives -1, which loads the saved id below instead of saving a new one.
        id = intent.getLongExtra("_id", -1);
        MyApp.addDestoryActivity(ExhibitionPaymentActivity.this,"展示页面");
        //添加沉浸式布局状态栏高度
        UIUtils.addTopMargin(mContext,titleLayout);
        if (id != -1){
            RXSPTool.putLong(ExhibitionPaymentActivity.this,"_id",id);
        }else {
            id = RXSPTool.getLong(ExhibitionPaymentActivity.this,"_id");
        }

        // Looks the record up by primary key, so at most one row comes back. A matching row is a
        // precondition, because resultPath is dereferenced below without a null check.
        List<User> userList = DaoUtilsStore.getInstance().getUserDaoUtils()
                .queryByNativeSql("where _id = ?",new String[]{Long.toString(id)});
        for (User user : userList) {
            this.user = user;
            path = user.getPath();
            resultPath = user.getResultPath();
            id = user.get_id();
            // OnClick reloads resultPath from this preference, so it must be written here before
            // any tap.
            RXSPTool.putString(ExhibitionPaymentActivity.this,"resultPath",resultPath);
            RXSPTool.putString(ExhibitionPaymentActivity.this,"path",path);
            type = user.getType();
            resultPathTwo = user.getResultPathTwo();

            // A non-empty resultPathTwo (written by setGreenDaoId after a single purchase) or
            // membership hides both upgrade buttons; otherwise both show.
            if (resultPathTwo != null && resultPathTwo.length() > 0){
                contrastBottomBtn.setVisibility(View.GONE);
                bottomContentBtn.setVisibility(View.GONE);
            }else if (MyApp.isMembers()){
                contrastBottomBtn.setVisibility(View.GONE);
                bottomContentBtn.setVisibility(View.GONE);
            }else {
                contrastBottomBtn.setVisibility(View.VISIBLE);
                bottomContentBtn.setVisibility(View.VISIBLE);
            }

        }

        // getCommodityIsShow must run after the record loop, because it reads resultPath and
        // resultPathTwo.
        setAfterTitle(type);
        //获取商品显示设置
        getCommodityIsShow();

        // An ".mp4" anywhere in resultPath selects video mode. getCommodityIsShow, both share
        // methods and saveMethod repeat the same test.
        if (resultPath.contains(".mp4")){
            pictureLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            pictureContentLayout.setVisibility(View.GONE);

            ((LinearLayout.LayoutParams)typeText.getLayoutParams()).bottomMargin = 20;
            // The size label reads "mp4, " followed by the size string FileSizeUtil returns for
            // the result file.
            String autoFileOrFilesSize = FileSizeUtil.getAutoFileOrFilesSize(resultPath);
            typeText.setText("mp4, " + autoFileOrFilesSize);


            // The page video and the overlay video play the same file. The page one restarts
            // through its completion listener, while the overlay one loops through setLooping in
            // its prepared listener.
            videoView.setVideoPath(resultPath);
            videoView.start();

            contrastVideo.setVideoPath(resultPath);
            contrastVideo.start();

            // Installs the resize handlers from setVideoViewError on both video views.
            setVideoViewError();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.setVideoPath(resultPath);
                    videoView.start();
                }
            });

            contrastVideoLayout.setVisibility(View.VISIBLE);
            contrastVisibilityLayout.setVisibility(View.GONE);

            contrastVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //设置播放循环
                    mp.setLooping(true);
                    //启动播放
                    mp.start();
                }
            });

            // A blurred copy of the source (radius 25, sampling 3) fills the overlay background;
            // setContrastImageBG later makes it larger than the overlay.
            Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(gaussianBlurImg);

            //获取原始像素
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header and fills outWidth and outHeight
            // without allocating pixels. In video mode both labels show these source dimensions.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            inputText.setText(options.outWidth + "x" + options.outHeight + "px");
            outputText.setText(options.outWidth + "x" + options.outHeight + "px");
        }else {
            pictureLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.INVISIBLE);
            typeLayout.setVisibility(View.GONE);
            pictureContentLayout.setVisibility(View.VISIBLE);

            //随机生成数据
            adjustText.setText(new Random().nextInt(51) + 150 + "%");
            // nextInt(51) + 150 yields 150 to 200, so each of the three labels shows a random
            // percentage in that range; for example, 37 + 150 gives 187%.
            resolutionText.setText(new Random().nextInt(51) + 150 + "%");
            dehazeText.setText(new Random().nextInt(51) + 150 + "%");
            // A result longer than 300 characters is decoded from a string by
            // BitmapUtils.stringToBitmap; a shorter one goes to Glide as a path. OnClick makes the
            // same split.
            if (resultPath.length() > 300){
                Bitmap bitmap = BitmapUtils.stringToBitmap(resultPath);
                Glide.with(this).load(bitmap).into(resultPathImg);
                Glide.with(this).load(bitmap).into(contrastResultPathImg);
            }else {
                Glide.with(this).load(resultPath).into(resultPathImg);
                Glide.with(this).load(resultPath).into(contrastResultPathImg);
            }

            contrastVideoLayout.setVisibility(View.GONE);
            contrastVisibilityLayout.setVisibility(View.VISIBLE);
            // The page pair and the overlay pair get the same images. In the overlay, pathLayout's
            // width decides how much of contrastPathImg shows.
            Glide.with(this).load(path).into(pathImg);
            Glide.with(this).load(path).into(contrastPathImg);

            Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(gaussianBlurImg);


            //获取原始像素
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            inputText.setText(options.outWidth + "x" + options.outHeight + "px");

            //生成的图片
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            // When resultPath is an encoded string rather than a file, the bounds decode fails and
            // BitmapFactory reports -1 for both sizes, so the label reads -1x-1px.
            BitmapFactory.decodeFile(resultPath,options2);

            outputText.setText(options2.outWidth + "x" + options2.outHeight + "px");


            //获取屏幕宽度
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Full screen width in pixels. onTouch uses it to bound the drag range, and
            // setBottomDrag uses it to centre the handle.
            width = dm.widthPixels;
            // pathLayout starts at half the screen width less 50 px, for example 1080 / 2 - 50 =
            // 490; the params object is changed in place.
            ViewGroup.LayoutParams layoutParams = pathLayout.getLayoutParams();
            //设置图片宽度
            layoutParams.width = width / 2 - 50;

            // Both watermarks depend on the image views' left edges, so they are placed in posted
            // runnables after layout.
            setBeforeWatermark();
            setAfterWatermark();
        }
        // The handle listener is set in both modes. In video mode width stays 0, so onTouch's
        // range check turns down every touch.
        contrastDrag.setOnTouchListener(this);

    }

    /**
     * Gives each video view an error handler that stops playback and installs a prepared listener
     * for the next time that view prepares. The listener shrinks the view to fit the video and
     * starts it. Returning true marks the error as handled, so MediaPlayer does not go on to call
     * the completion listener.
     */
    private void setVideoViewError(){
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback(); //必然调用。
                //以下是处理视频尺寸
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    //当视频准备好的时候。
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        // Only a video larger than its view is resized. Both sides are divided by
                        // the larger ratio to keep the aspect: 1920x1080 in a 960x720 view gives
                        // ratios 2 and 1.5, so the view becomes 960x540.
                        if (videoWidth > videoView.getWidth() || videoHeight > videoView.getHeight()) {
                            //视频宽高超过VideoView大小时按比例缩小
                            float widthRatio = (float) videoWidth / (float) videoView.getWidth();
                            float heightRatio = (float) videoHeight / (float) videoView.getHeight();
                            float maxRatio = Math.max(widthRatio, heightRatio);
                            int width = (int) Math.ceil((float) videoWidth / maxRatio);
                            int height = (int) Math.ceil((float) videoHeight / maxRatio);
                            //重置VideoView大小
                            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(width,height);
                            //设置居中
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            videoView.setLayoutParams(params);
                            //重新开始播放
                            mp.start();
                        }
                    }
                });
                return true;
            }
        });
        contrastVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                contrastVideo.stopPlayback(); //必然调用。
                //以下是处理视频尺寸
                contrastVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    //当视频准备好的时候。
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        if (videoWidth > contrastVideo.getWidth() || videoHeight > contrastVideo.getHeight()) {
                            //视频宽高超过VideoView大小时按比例缩小
                            float widthRatio = (float) videoWidth / (float) contrastVideo.getWidth();
                            float heightRatio = (float) videoHeight / (float) contrastVideo.getHeight();
                            float maxRatio = Math.max(widthRatio, heightRatio);
                            int width = (int) Math.ceil((float) videoWidth / maxRatio);
                            int height = (int) Math.ceil((float) videoHeight / maxRatio);
                            //重置VideoView大小
                            contrastVideo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            //重新开始播放
                            mp.start();
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Reads the stored variant number and plan flags, hides the plan buttons the flags turn off,
     * and prepares the popup variant that remainder picks. remainder is also written back to
     * preferences under "remainder".
     */
    private void getCommodityIsShow(){
        String showCommodity = RXSPTool.getString(ExhibitionPaymentActivity.this,"showCommodity");
        if (showCommodity != null && showCommodity.length() > 0){
            // A stored value that is not a number makes parseInt throw NumberFormatException,
            // which is not caught here. An empty or missing value means variant 0.
            remainder = Integer.parseInt(showCommodity);
        }else {
            remainder = 0;
        }

        RXSPTool.putInt(ExhibitionPaymentActivity.this,"remainder",remainder);

        String commodityInformation = RXSPTool.getString(ExhibitionPaymentActivity.this,"CommodityInformation");
        // Malformed JSON or a missing key throws JSONException, which is only printed. showWeek
        // and showTime then keep their previous values (null on first entry), and the checks below
        // treat these as neither "true" nor "false".
        try {
            JSONObject jsonObject = new JSONObject(commodityInformation);
            //显示周会员
            showWeek = jsonObject.getString("week");
            //显示次会员
            showTime = jsonObject.getString("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Possible outcomes: week "true" with time "false" hides only the single-use buttons. Week
        // "true" with any other time shows every button. Week not "true" hides the week buttons,
        // plus the single-use ones when time is "false".
        if ("true".equals(showWeek)){
            if ("false".equals(showTime)){
                dialogDisposableBtn0.setVisibility(View.GONE);
                dialogDisposableBtn1.setVisibility(View.GONE);
                dialogDisposableBtn2.setVisibility(View.GONE);
            }
        }else {
            if ("false".equals(showTime)){
                dialogDisposableBtn0.setVisibility(View.GONE);
                dialogDisposableBtn1.setVisibility(View.GONE);
                dialogDisposableBtn2.setVisibility(View.GONE);
            }
            dialogWeekBtn0.setVisibility(View.GONE);
            dialogWeekBtn1.setVisibility(View.GONE);
            dialogWeekBtn2.setVisibility(View.GONE);
        }


        // Variant 1 is shown up front to non-members without a single purchase. isContrastLayout
        // is set so image taps cannot open the overlay behind it.
        if (remainder == 1){
            if (MyApp.isMembers()){
                subscriptionLayout1.setVisibility(View.GONE);
            }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                subscriptionLayout1.setVisibility(View.GONE);
            }else {
                isContrastLayout = true;
                subscriptionLayout1.setVisibility(View.VISIBLE);
            }

        }else if (remainder == 2){

            // Variant 2 previews the result. In video mode it plays a looping video and hides the
            // improvement rows; otherwise it shows a blurred image with three random percentages.
            if (resultPath.contains(".mp4")){
                subscription2Image.setVisibility(View.GONE);
                subscription2Video.setVisibility(View.VISIBLE);

                subscription2Video.setVideoPath(resultPath);
                subscription2Video.start();

                subscription2Video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //设置播放循环
                        mp.setLooping(true);
                        //启动播放
                        mp.start();
                    }
                });

                contrastImprovedLayout.setVisibility(View.GONE);
                qualityImprovedLayout.setVisibility(View.GONE);
                colorRecoveredLayout.setVisibility(View.GONE);
                subscription2TitleText.setVisibility(View.GONE);

            }else {

                subscription2Image.setVisibility(View.VISIBLE);
                subscription2Video.setVisibility(View.GONE);

                Glide.with(this).load(resultPath).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(subscription2Image);

                contrastImprovedLayout.setVisibility(View.VISIBLE);
                qualityImprovedLayout.setVisibility(View.VISIBLE);
                colorRecoveredLayout.setVisibility(View.VISIBLE);
                subscription2TitleText.setVisibility(View.VISIBLE);
                // Each figure is a random number from 150 to 200, formatted into its own string
                // resource.
                contrastImprovedText.setText(String.format(getString(R.string.对比度提高), "" + (new Random().nextInt(51) + 150)));
                qualityImprovedText.setText(String.format(getString(R.string.质量提高), "" + (new Random().nextInt(51) + 150)));
                colorRecoveredText.setText(String.format(getString(R.string.颜色恢复), "" + (new Random().nextInt(51) + 150)));
            }

            // Unlike variant 1, showing variant 2 leaves isContrastLayout unchanged, so image taps
            // can still open the overlay.
            if (MyApp.isMembers()){
                subscriptionLayout2.setVisibility(View.GONE);
            }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                subscriptionLayout2.setVisibility(View.GONE);
            }else {
                subscriptionLayout2.setVisibility(View.VISIBLE);
            }

            //设置模糊背景图大小
            subscription2ContentLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout so the container has real dimensions. The blurred image is
                    // made 100 px larger than the container in each direction, so 1000x600 becomes
                    // 1100x700.
                    int height = subscription2ContentLayout.getHeight();
                    int width = subscription2ContentLayout.getWidth();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)subscription2Image.getLayoutParams();
                    layoutParams.width = width + 100;
                    layoutParams.height = height + 100;
                    subscription2Image.setLayoutParams(layoutParams);
                }
            });
        }
    }

    //设置图片水印距离
    private void setBeforeWatermark(){
        // Posted so getLeft is read after layout. The label's left margin is one third of the
        // image's left edge (left 90 px gives a 30 px margin), and its top margin is 15 dp.
        pathImg.post(new Runnable() {
            @Override
            public void run() {
                int width = pathImg.getLeft();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pathText.getLayoutParams();
                layoutParams.leftMargin = width / 3;
                layoutParams.topMargin = UIUtils.dip2Px(15);
                pathText.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Places the result image's label the same way setBeforeWatermark places the source label.
     */
    private void setAfterWatermark(){
        resultPathImg.post(new Runnable() {
            @Override
            public void run() {
                int width = resultPathImg.getLeft();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)resultPathText.getLayoutParams();
                layoutParams.leftMargin = width / 3;
                layoutParams.topMargin = UIUtils.dip2Px(15);
                resultPathText.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exhibition_payment;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @OnClick({R.id.exhibition_payment_resultPath, R.id.exhibition_payment_path, R.id.exhibition_payment_enlarge_video_img, R.id.exhibition_payment_bottom_layout,
            R.id.exhibition_payment_share_wechat1, R.id.exhibition_payment_share_wechat2,R.id.exhibition_payment_share_save, R.id.contrast_close, R.id.contrast_bottom_btn,
            R.id.return_img, R.id.subscription0_popup_close, R.id.subscription0_popup_year_btn, R.id.subscription0_popup_month_btn, R.id.subscription0_popup_week_btn,
            R.id.subscription0_popup_disposable_btn, R.id.subscription0_popup_buy_btn, R.id.subscription1_popup_close, R.id.subscription1_popup_year_btn, R.id.subscription1_popup_month_btn,
            R.id.subscription1_popup_week_btn, R.id.subscription1_popup_disposable_btn, R.id.subscription1_popup_buy_btn, R.id.subscription2_popup_close, R.id.subscription2_popup_year_btn,
            R.id.subscription2_popup_month_btn, R.id.subscription2_popup_week_btn, R.id.subscription2_popup_disposable_btn, R.id.subscription2_popup_buy_btn})
    public void OnClick(View view){
        // Every tap reloads resultPath from preferences and decodes it into bitmap, so the share
        // and save helpers get the current result. A string longer than 300 characters goes
        // through BitmapUtils; anything else is decoded as a file.
        resultPath = RXSPTool.getString(ExhibitionPaymentActivity.this,"resultPath");
        if (resultPath != null){
            if (resultPath.length() > 300){
                bitmap = BitmapUtils.stringToBitmap(resultPath);
            }else {
                bitmap = BitmapFactory.decodeFile(resultPath);
            }
        }
        // Membership is read once per tap and used by every branch below.
        boolean members = MyApp.isMembers();
        switch (view.getId()){
            case R.id.exhibition_payment_bottom_layout:
                // The bottom bar opens variant 0 only for non-members and only while the overlay
                // is closed; for members it does nothing.
                if (contrastLayout.getVisibility() != View.VISIBLE){
                    if (!members){
                        subscriptionLayout0.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.exhibition_payment_resultPath:
            case R.id.exhibition_payment_path:
            case R.id.exhibition_payment_enlarge_video_img:
                // Image taps open the overlay unless isContrastLayout is set. The drag handle is
                // laid out only once and only in image mode, while the blurred background is
                // resized on every open.
                if (isContrastLayout == false){
                    isContrastLayout = true;
                    contrastLayout.setVisibility(View.VISIBLE);

                    if (contrastVideoLayout.getVisibility() != View.VISIBLE && !isDrag){
                        isDrag = true;
                        setBottomDrag();
                    }
                    setContrastImageBG();
                }
                break;
            case R.id.exhibition_payment_share_wechat1:
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "Processing_share", UMengEvent.getClickSubEvent());
                // Sharing and saving are allowed for members or a record bought once. Everyone
                // else gets variant 0, with isContrastLayout set so image taps stay blocked until
                // that popup is closed.
                if (contrastLayout.getVisibility() != View.VISIBLE ){
                    if (members){
                        shareWechat1();
                    }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                        shareWechat1();
                    }else {
                        contrastLayout.setVisibility(View.GONE);
                        isContrastLayout = true;
                        subscriptionLayout0.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.exhibition_payment_share_wechat2:
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "Processing_share", UMengEvent.getClickSubEvent());
                if (contrastLayout.getVisibility() != View.VISIBLE){
                    if (members){
                        shareWechat2();
                    }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                        shareWechat2();
                    }else {
                        contrastLayout.setVisibility(View.GONE);
                        isContrastLayout = true;
                        subscriptionLayout0.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.exhibition_payment_share_save:
                // Save uses the same gate as the two share buttons.
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "Processing_savetn", UMengEvent.getClickSubEvent());
                if (contrastLayout.getVisibility() != View.VISIBLE ){
                    if (members){
                        saveMethod();
                    }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                        saveMethod();
                    }else {
                        contrastLayout.setVisibility(View.GONE);
                        isContrastLayout = true;
                        subscriptionLayout0.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.return_img:
                finish();
                break;
            // Closing the overlay clears the guard so image taps can open it again.
            case R.id.contrast_close:
                isContrastLayout = false;
                contrastLayout.setVisibility(View.GONE);
                break;
            // The overlay's upgrade button replaces the overlay with variant 0 and keeps the guard
            // set.
            case R.id.contrast_bottom_btn:
                contrastLayout.setVisibility(View.GONE);
                isContrastLayout = true;
                subscriptionLayout0.setVisibility(View.VISIBLE);
                break;

            //第0套
            case R.id.subscription0_popup_close:
                // Closing variant 0 clears the guard and keeps the page open. The close buttons of
                // variants 1 and 2 finish the activity instead.
                subscriptionLayout0.setVisibility(View.GONE);
                isContrastLayout = false;
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "complete1_payment_closetn", UMengEvent.getClickSubEvent());
                break;
            // Each plan button moves the selected background to itself, shows the year label only
            // for the year plan, and stores an index from 0 to 3 for the buy button.
            case R.id.subscription0_popup_year_btn:
                yearTopText0.setVisibility(View.VISIBLE);
                dialogYearBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogMonthBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal0 = 0;
                break;
            case R.id.subscription0_popup_month_btn:
                yearTopText0.setVisibility(View.GONE);
                dialogYearBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogWeekBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal0 = 1;
                break;
            case R.id.subscription0_popup_week_btn:
                yearTopText0.setVisibility(View.GONE);
                dialogYearBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogDisposableBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal0 = 2;
                break;
            case R.id.subscription0_popup_disposable_btn:
                yearTopText0.setVisibility(View.GONE);
                dialogYearBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn0.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                setMeal0 = 3;
                break;
            case R.id.subscription0_popup_buy_btn:
                // buyIsFrom is stored before the login check, so it is set even when the tap only
                // leads to the login screen.
                RXSPTool.putString(ExhibitionPaymentActivity.this, "buyIsFrom", "subscriptionAfter");
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "complete1_payment_connecttn", UMengEvent.getClickSubEvent());
                // isLogin is refreshed in onResume, so it reflects the state when the page last
                // resumed. Indexes 0 to 2 map to year, month and week; any other value falls
                // through to the single-use product.
                if (isLogin){
                    if (setMeal0 == 0){
                        productIdAfter = "com.example.light_year.Year";
                    }else if (setMeal0 == 1){
                        productIdAfter = "com.example.light_year.Month";
                    }else if (setMeal0 == 2){
                        productIdAfter = "com.example.light_year.Week";
                    }else {
                        productIdAfter = "com.example.light_year.Disposable";
                    }

                    // productIdAfter is both passed in here and read inside getWechatBuy.
                    getWechatBuy(productIdAfter);
                }else {
                    UIUtils.showToast(getString(R.string.purchase_after_logging_in));
                    ZQLoginActivity.getClassIntent(ExhibitionPaymentActivity.this);
                }
                break;

            //第一套
            case R.id.subscription1_popup_close:
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "complete2_payment_closetn", UMengEvent.getClickSubEvent());
                finish();
                break;
            case R.id.subscription1_popup_year_btn:
                yearTopText1.setVisibility(View.VISIBLE);
                dialogYearBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogMonthBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal1 = 0;
                break;
            case R.id.subscription1_popup_month_btn:
                yearTopText1.setVisibility(View.GONE);
                dialogYearBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogWeekBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal1 = 1;
                break;
            case R.id.subscription1_popup_week_btn:
                yearTopText1.setVisibility(View.GONE);
                dialogYearBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogDisposableBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal1 = 2;
                break;
            case R.id.subscription1_popup_disposable_btn:
                yearTopText1.setVisibility(View.GONE);
                dialogYearBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn1.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                setMeal1 = 3;
                break;
            case R.id.subscription1_popup_buy_btn:
                RXSPTool.putString(ExhibitionPaymentActivity.this, "buyIsFrom", "subscriptionAfter");
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "complete2_payment_connecttn", UMengEvent.getClickSubEvent());
                if (isLogin){
                    // Same plan mapping as variant 0, using this variant's own selection.
                    if (setMeal1 == 0){
                        productIdAfter = "com.example.light_year.Year";
                    }else if (setMeal1 == 1){
                        productIdAfter = "com.example.light_year.Month";
                    }else if (setMeal1 == 2){
                        productIdAfter = "com.example.light_year.Week";
                    }else {
                        productIdAfter = "com.example.light_year.Disposable";
                    }

                    getWechatBuy(productIdAfter);
                }else {
                    UIUtils.showToast(getString(R.string.purchase_after_logging_in));
                    ZQLoginActivity.getClassIntent(ExhibitionPaymentActivity.this);
                }
                break;

            //第二套
            case R.id.subscription2_popup_close:
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "complete3_payment_closetn", UMengEvent.getClickSubEvent());
                finish();
                break;
            case R.id.subscription2_popup_year_btn:
                yearTopText2.setVisibility(View.VISIBLE);
                dialogYearBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogMonthBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal2 = 0;
                break;
            case R.id.subscription2_popup_month_btn:
                yearTopText2.setVisibility(View.GONE);
                dialogYearBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogWeekBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal2 = 1;
                break;
            case R.id.subscription2_popup_week_btn:
                yearTopText2.setVisibility(View.GONE);
                dialogYearBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                dialogDisposableBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                setMeal2 = 2;
                break;
            case R.id.subscription2_popup_disposable_btn:
                yearTopText2.setVisibility(View.GONE);
                dialogYearBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogMonthBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogWeekBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                dialogDisposableBtn2.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                setMeal2 = 3;
                break;
            case R.id.subscription2_popup_buy_btn:
                RXSPTool.putString(ExhibitionPaymentActivity.this, "buyIsFrom", "subscriptionAfter");
                MobclickAgent.onEventObject(ExhibitionPaymentActivity.this, "complete3_payment_connecttn", UMengEvent.getClickSubEvent());
                if (isLogin){
                    // Same plan mapping as variant 0, using this variant's own selection.
                    if (setMeal2 == 0){
                        productIdAfter = "com.example.light_year.Year";
                    }else if (setMeal2 == 1){
                        productIdAfter = "com.example.light_year.Month";
                    }else if (setMeal2 == 2){
                        productIdAfter = "com.example.light_year.Week";
                    }else {
                        productIdAfter = "com.example.light_year.Disposable";
                    }

                    getWechatBuy(productIdAfter);
                }else {
                    UIUtils.showToast(getString(R.string.purchase_after_logging_in));
                    ZQLoginActivity.getClassIntent(ExhibitionPaymentActivity.this);
                }
                break;
        }
    }

    //微信好友
    public void shareWechat1(){
        // A video goes to initShareVideoIntent with the file path and a target activity class
        // name. An image goes to sharePicture as the bitmap decoded in OnClick, with scene 0 here
        // and 1 in shareWechat2.
        if (resultPath.contains(".mp4")){
            WeixinUtils.initShareVideoIntent(ExhibitionPaymentActivity.this,resultPath, "com.tencent.mm.ui.tools.ShareImgUI");
        }else {
            WeixinUtils.sharePicture(MyApp.api,bitmap,0);
        }
    }

    //微信朋友圈
    public void shareWechat2(){
        if (resultPath.contains(".mp4")){
            // The upload result is cached in friendUrl, so only the first video share from this
            // page uploads and later ones reuse the URL. The open id comes from the "WeXinOpenid"
            // preference.
            if (friendUrl == null || friendUrl.length() == 0){
                friendUrl = UploadHelper.uploadVideo(resultPath);
            }
            String openId = RXSPTool.getString(ExhibitionPaymentActivity.this, "WeXinOpenid");
            WeixinUtils.ShareVideoFriend(ExhibitionPaymentActivity.this,friendUrl,openId);
        }else {
            WeixinUtils.sharePicture(MyApp.api,bitmap,1);
        }
    }

    //保存本地
    public void saveMethod(){
        // Videos are copied into the shared media collection by saveVideoToSystemAlbum. Images are
        // handed to DownLoadSaveImg as the bitmap decoded in OnClick.
        if (resultPath.contains(".mp4")){
            boolean isVideoSaveSuccess = saveVideoToSystemAlbum(resultPath,this);
            if (isVideoSaveSuccess){
                UIUtils.showToast(getString(R.string.Failed_to_save_video_yes));
            }else {
                UIUtils.showToast(getString(R.string.Failed_to_save_video_no));
            }
        }else {
            DownLoadSaveImg.downBitmapImg(ExhibitionPaymentActivity.this,bitmap);
        }
    }

    /**
     * Stores the product id, picks a fee and title from it, and starts wxPay on a new thread so
     * the call runs off the UI thread. Fees: year 14800, month 2400, week 1200, anything else 600.
     */
    public void getWechatBuy(String productId){
        // setBuyData reads this preference back as productId when it confirms the order.
        RXSPTool.putString(ExhibitionPaymentActivity.this,"productId", productId);

        final int totalFee;
        final String buyTitle;

        // Every caller passes productIdAfter itself, so testing the field here matches the
        // parameter.
        if ("com.example.light_year.Year".equals(productIdAfter)){
            totalFee = 14800;
            buyTitle = "包年会员充值";
        }else if ("com.example.light_year.Month".equals(productIdAfter)){
            totalFee = 2400;
            buyTitle = "包月会员充值";
        }else if ("com.example.light_year.Week".equals(productIdAfter)){
            totalFee = 1200;
            buyTitle = "包周会员充值";
        }else {
            totalFee = 600;
            buyTitle = "单次处理照片充值";
        }

        new Thread(new Runnable() {
            public void run() {
                WeixinUtils.wxPay(ExhibitionPaymentActivity.this,totalFee,buyTitle);
            }
        }).start();
    }

    /**
     * Marks each record with this id as bought once by writing a marker string into resultPathTwo
     * and saving it. It copies the value into the field so the gates on this page open without
     * reloading the record.
     */
    public void setGreenDaoId(long id){
        List<User> userList = DaoUtilsStore.getInstance().getUserDaoUtils().queryByNativeSql("where _id = ?",new String[]{Long.toString(id)});
        for (User user : userList) {
            user.setResultPathTwo("已购买单次");
            resultPathTwo = user.getResultPathTwo();
            DaoUtilsStore.getInstance().getUserDaoUtils().update(user);
        }
    }

    /**
     * Inserts the video file into the shared video collection under DCIM and copies its bytes
     * there; returns false when the insert or the copy fails.
     */
    public static boolean saveVideoToSystemAlbum(String fileUrl,Context context) {
        try {
            File file = new File(fileUrl);
            //1.将视频添加到媒体库
            ContentResolver contentResolver = context.getContentResolver();
            // All three date columns get the same millisecond timestamp.
            ContentValues values = getVideoContentValues(file, System.currentTimeMillis());
            // insert returns the new row's Uri; the stream opened on it is handed to copyFile,
            // which writes the bytes and closes it.
            Uri videoUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            //2.将视频写入媒体库
            if (!copyFile(fileUrl, contentResolver.openOutputStream(videoUri))) {
                return false;
            }
            // 通知系统刷新相册
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri);
            // The scan broadcast carries the new content Uri and is sent only after the copy
            // succeeds.
            context.sendBroadcast(scanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always closes the given output stream, so the caller must not reuse it. Returns false when
     * the source file is missing or any exception occurs.
     */
    public static boolean copyFile(String oldPath, OutputStream fileOutputStream) {
        // Try-with-resources on the passed-in stream closes it on every exit, including the
        // missing-file branch.
        try (fileOutputStream) {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath)) { //读入原文件
                    // Copies in 1444-byte chunks, with byteSum as the running total: a 3000-byte
                    // file reads 1444, 1444 and 112 bytes and prints 1444, 2888 and 3000.
                    byte[] buffer = new byte[1444];
                    int length;
                    int byteSum = 0;
                    while ((length = inStream.read(buffer)) != -1) {
                        byteSum += length; //字节数 文件大小
                        System.out.println(byteSum);
                        fileOutputStream.write(buffer, 0, length);
                    }
                }
                return true;
            } else {
                Loger.d(TAG, String.format("文件(%s)不存在。", oldPath));
            }

        } catch (Exception e) {
            Loger.d(TAG, "复制单个文件操作出错");
            e.printStackTrace();
        }
        // Reached when the source file is missing or an exception was caught.
        return false;
    }

    /**
     * Drags the comparison handle sideways. The handle's left margin follows the finger, and
     * pathLayout's width follows the handle's centre, so the original image is revealed up to the
     * handle.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw screen x is used because the handle moves inside its parent, so a view-local x would
        // shift as it moves.
        final int X = (int) motionEvent.getRawX();
        int maxWidth = Utils.dp2px(this,40);

        RelativeLayout.LayoutParams lParams;

        // Touches within 40 dp of either screen edge are ignored, which keeps the handle on
        // screen. Those events are still consumed.
        if (X > maxWidth && X < (width - maxWidth)){
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    //设置手指点击的位置
                    lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // For example, a left margin of 300 and a touch at 320 give xDelta 20.
                    xDelta = X - lParams.leftMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Continuing the example, moving to 400 gives a left margin of 380 and a
                    // pathLayout width of 380 plus half the handle width, so the revealed original
                    // ends at the handle's centre.
                    lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    //拖动时同步原图显示宽度
                    pathLayout.getLayoutParams().width = X - xDelta + contrastDrag.getWidth() / 2;

                    lParams.leftMargin = X - xDelta;
                    lParams.rightMargin = -50;
                    view.setLayoutParams(lParams);
                    break;
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In video mode both players are restarted from the result file on every resume.
        if (videoLayout.getVisibility() == View.VISIBLE){
            videoView.setVideoPath(resultPath);
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.setVideoPath(resultPath);
                    videoView.start();
                }
            });

            contrastVideo.setVideoPath(resultPath);
            contrastVideo.start();
            contrastVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.setVideoPath(resultPath);
                    videoView.start();
                }
            });
        }
        // setBuyData runs before setLogin, so an order confirmation starts before the login and
        // membership gates are read again. Its own callback updates the views once more when the
        // reply arrives.
        setBuyData();
        setLogin();
    }

    /**
     * Refreshes isLogin. When a token is stored, it hides the current popup variant and the
     * upgrade buttons for members or a record bought once, or shows the upgrade buttons otherwise.
     * With no token stored, only isLogin changes.
     */
    private void setLogin(){
        isLogin = MyApp.whetherTheLanding();

        String token = RXSPTool.getString(ExhibitionPaymentActivity.this, "token");
        if (token.length() > 0){
            if (MyApp.isMembers()){
                if (remainder == 0){
                    subscriptionLayout0.setVisibility(View.GONE);
                }else if (remainder == 1){
                    subscriptionLayout1.setVisibility(View.GONE);
                }else {
                    subscriptionLayout2.setVisibility(View.GONE);
                }
                contrastBottomBtn.setVisibility(View.GONE);
                bottomContentBtn.setVisibility(View.GONE);
            }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                contrastBottomBtn.setVisibility(View.GONE);
                bottomContentBtn.setVisibility(View.GONE);
                if (remainder == 0){
                    subscriptionLayout0.setVisibility(View.GONE);
                }else if (remainder == 1){
                    subscriptionLayout1.setVisibility(View.GONE);
                }else {
                    subscriptionLayout2.setVisibility(View.GONE);
                }
            }else {
                contrastBottomBtn.setVisibility(View.VISIBLE);
                bottomContentBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    //设置购买完成后所产生的数据
    public void setBuyData(){
        // A non-empty orderId marks a payment waiting for confirmation. It is overwritten with
        // null right away, so later resumes do not confirm the same order again.
        String orderId = RXSPTool.getString(ExhibitionPaymentActivity.this, "orderId");
        String weXinOpenid = RXSPTool.getString(ExhibitionPaymentActivity.this, "WeXinOpenid");
        String outTradeNo = RXSPTool.getString(ExhibitionPaymentActivity.this, "outTradeNo");
        String productId = RXSPTool.getString(ExhibitionPaymentActivity.this,"productId");
        String token = RXSPTool.getString(ExhibitionPaymentActivity.this, "token");

        if (orderId != null && orderId.length() > 0){
            RXSPTool.putString(ExhibitionPaymentActivity.this, "orderId", null);

            String text = "数据刷新，请稍后";
            LoadingDialog.show(text);
            long StartTime = RXSPTool.getLong(ExhibitionPaymentActivity.this,"FirstDayTime");
            long currentTimeMillis = System.currentTimeMillis();

            // The analytics event name follows the popup variant: 0, 1, or anything else.
            if (remainder == 0){
                MobclickAgent.onEventObject(this, "complete1_payment_succeeded", UMengEvent.getShowSubEvent());
            }else if (remainder == 1){
                MobclickAgent.onEventObject(this, "complete2_payment_succeeded", UMengEvent.getShowSubEvent());
            }else {
                MobclickAgent.onEventObject(this, "complete3_payment_succeeded", UMengEvent.getShowSubEvent());
            }

            WeiXinBuyYesRequest weiXinBuyYesRequest = new WeiXinBuyYesRequest();
            // replaceToken is started on the UI thread. Its listener dismisses the loading dialog
            // whatever the reply code.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    weiXinBuyYesRequest.replaceToken(ExhibitionPaymentActivity.this, weXinOpenid, productId, orderId, token, outTradeNo);
                    weiXinBuyYesRequest.setOnItemClickList(new WeiXinBuyYesRequest.OnItemClickListener() {
                        @Override
                        public void onClick(LoginBean model) {
                            LoadingDialog.dismiss();
                            LoginBean.ResultBean result = model.result;
                            // Only code 200 updates token, vip and loginId, and endTime is stored
                            // only when vip is "1".
                            if (model.code == 200){
                                RXSPTool.putString(ExhibitionPaymentActivity.this, "token", result.token);
                                RXSPTool.putString(ExhibitionPaymentActivity.this, "vip", result.vip);
                                RXSPTool.putString(ExhibitionPaymentActivity.this, "loginId",result.cuId);
                                if (result.vip.equals("1")){
                                    RXSPTool.putString(ExhibitionPaymentActivity.this, "endTime",result.deadTime);
                                }
                            }

                            // A confirmed single-use purchase marks this record as bought through
                            // setGreenDaoId, which also fills resultPathTwo for the gate checks
                            // below.
                            if (model.code == 200 && "com.example.light_year.Disposable".equals(productIdAfter)){
                                //设置成已经购买的单次照片
                                setGreenDaoId(id);
                            }

                            // Repeats setLogin's gating with the remainder branches in a different
                            // order; in both, the variant for the current remainder is hidden.
                            if (MyApp.isMembers()){
                                bottomContentBtn.setVisibility(View.GONE);
                                contrastBottomBtn.setVisibility(View.GONE);
                                if (remainder == 1){
                                    subscriptionLayout1.setVisibility(View.GONE);
                                }else if (remainder == 2){
                                    subscriptionLayout2.setVisibility(View.GONE);
                                }else {
                                    subscriptionLayout0.setVisibility(View.GONE);
                                }
                            }else if (resultPathTwo != null && resultPathTwo.length() > 0){
                                contrastBottomBtn.setVisibility(View.GONE);
                                bottomContentBtn.setVisibility(View.GONE);
                                if (remainder == 1){
                                    subscriptionLayout1.setVisibility(View.GONE);
                                }else if (remainder == 2){
                                    subscriptionLayout2.setVisibility(View.GONE);
                                }else {
                                    subscriptionLayout0.setVisibility(View.GONE);
                                }
                            }else {
                                contrastBottomBtn.setVisibility(View.VISIBLE);
                                bottomContentBtn.setVisibility(View.VISIBLE);
                            }

                            // After any reply, successful or not, the overlay opens, with the same
                            // one-time handle layout as an image tap.
                            isContrastLayout = true;
                            contrastLayout.setVisibility(View.VISIBLE);

                            if (contrastVideoLayout.getVisibility() != View.VISIBLE && !isDrag){
                                isDrag = true;
                                setBottomDrag();
                            }
                            setContrastImageBG();
                        }
                    });
                }
            });
        }
    }

    //对比界面背景图
    public void setContrastImageBG(){
        // Posted so the overlay has its laid-out size. The blurred background is made 100 px wider
        // and taller than the overlay container.
        contrastMaxLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = contrastMaxLayout.getHeight();
                int width = contrastMaxLayout.getWidth();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)gaussianBlurImg.getLayoutParams();
                layoutParams.width = width + 100;
                layoutParams.height = height + 100;
                gaussianBlurImg.setLayoutParams(layoutParams);
            }
        });
    }

    public void setBottomDrag(){
        //获取对比界面高度
        contrastMaxLayout.post(new Runnable() {
            @Override
            public void run() {
                // Both overlay images are set to the container width so they stay aligned while
                // pathLayout's width clips the original.
                int height = contrastMaxLayout.getHeight();
                int width = contrastMaxLayout.getWidth();

                ViewGroup.LayoutParams layoutParams = contrastResultPathImg.getLayoutParams();
                layoutParams.width = width;
                contrastResultPathImg.setLayoutParams(layoutParams);


                ViewGroup.LayoutParams layoutParams2 = contrastPathImg.getLayoutParams();
                layoutParams2.width = width;
                contrastPathImg.setLayoutParams(layoutParams2);

                Loger.d("TAG","onGlobalLayout: " + width);
                // The handle's top margin puts it its own height plus 50 dp above the container
                // bottom. With a height of 1600, a 100 px handle and 50 dp = 150 px, the top
                // margin is 1350.
                int dp2px = UIUtils.dip2Px(50);
                int heightConvert = height - contrastDrag.getHeight() - dp2px;

                int suitableWidth;

                // The handle is a quarter of a container up to 750 px wide, otherwise a third;
                // 1080 gives 360 before px2dp. The px2dp result is used directly as the
                // LayoutParams size.
                if (width <= 750){
                    suitableWidth = Utils.px2dp(ExhibitionPaymentActivity.this, width / 4);
                }else {
                    suitableWidth = Utils.px2dp(ExhibitionPaymentActivity.this, width / 3);
                }


                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(suitableWidth,suitableWidth);
                // The handle's left margin is the screen centre minus half its current measured
                // width minus 60 px; for a 100 px handle on 1080 that is 540 - 50 - 60 = 430.
                lParams.setMargins(ExhibitionPaymentActivity.this.width / 2 - contrastDrag.getWidth() / 2 - 60,heightConvert,0,0);
                contrastDrag.setLayoutParams(lParams);
                //移除监听，防止当其中界面中的任意发生更改的时候不停的set
                contrastDrag.getViewTreeObserver().removeOnGlobalLayoutListener(ExhibitionPaymentActivity.this);
            }
        });
    }

    /**
     * Empty body. setBottomDrag removes the activity from the handle's tree observer as this
     * listener.
     */
    @Override
    public void onGlobalLayout() {
    }

    /**
     * Builds the insert row: the file name as title and display name, MIME type video/mp4, the
     * given time in the three date columns, and the file length in bytes as the size.
     */
    public static ContentValues getVideoContentValues(File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        // Below Android 10 the column is missing and the media store picks the folder itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * The operation label and the page title both show Constant.getProcessTypeString for the same
     * type.
     */
    private void setAfterTitle(int type) {
        operationText.setText(Constant.getProcessTypeString(mContext, type));
        titleText.setText(Constant.getProcessTypeString(mContext, type));
    }
}
