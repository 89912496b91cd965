/*
 * Shows a chosen photo full size and lets the user crop it or move on to processing it. The launch
 * helpers put the path, type, code, title and a risk-check flag into the Intent, and initView
 * reads them back. When asked, initView sends a signed request whose reply sets residueNum and the
 * look of the next-step button. A crop round trip through ZQCropImageActivity replaces the shown
 * image and records cropImageUri and cropBitmap, which the next-step handler reads. Type 13 goes
 * to the photo analysis page, any other type to the processing page.
 */
package com.example.light_year.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.example.light_year.R;
import com.example.light_year.apps.MyApp;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.RiskManagerBean;
import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.BitmapUtils;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.home.activity.ZQPhotoAnalysisActivity;
import com.example.light_year.view.home.activity.ZQPictureProcessActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/***
 * 这是个点击图片后展示大图的页面
 * 1.展示大图页面
 * 2.可进入图片裁剪
 * 3.点击跳转至图片处理页面
 */
public class ZQBigPictureImageActivity extends BaseActivity {
    private static final String TAG = "BigPictureImageActivity";
    /**
     * Set from isFinishing() on each resume.
     */
    public boolean finishing;
    private String path;  // 图片路径
    /**
     * Passed on unchanged to the next page; the value 13 picks the analysis page instead of the
     * processing page.
     */
    private int type; // 图片处理状态码
    /**
     * Decoded crop result, kept so the next-step button can save it again as a file.
     */
    private Bitmap cropBitmap;
    /**
     * Function code sent in the risk request and passed on to the next page; -1 when the launch
     * Intent has none.
     */
    private int code;
    @BindView(R.id.big_picture_img)
    ImageView bigImg; // 大图片
    @BindView(R.id.big_picture_layoutbtn)
    RelativeLayout bigLayoutBtn; // 下方按钮
    @BindView(R.id.activity_big_picture_layout)
    LinearLayout linearLayout; // 下方选择布局
    @BindView(R.id.title_tv)
    TextView titleTv; // 标题
    @BindView(R.id.image_cutting)
    ImageView cuttingImage; // 图片裁剪

    /**
     * Static, so the toggle is shared by every instance in the process and outlives this page;
     * flipped in showDialog and written to preferences from there.
     */
    private static boolean SELECT_VIP_VIDEO; // 选择VIP 还是 视频

    /**
     * Non-null only after a successful crop round trip; it decides where a repeat crop starts and
     * whether the next step saves cropBitmap first.
     */
    private Uri cropImageUri = null;

    /**
     * Starts at 1 so the next step stays open when no risk check is asked for, there is no token,
     * or the request fails; only a 200 reply can lower it.
     */
    private int residueNum = 1;  // 风控次数
    private Disposable riskManagerDisposable; // 风控请求，离开页面时取消

    @Override
    protected int getLayout() {
        return R.layout.activity_big_picture_image;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    public static void getClassIntent(Activity activity, String path, int type, int code, String functionTag) {
        // Delegates with needRiskManager false, so no quota request is made and residueNum stays
        // 1.
        getClassIntent(activity, path, type, code, functionTag, false);
    }

    public static void getClassIntent(Activity activity, String path, int type, int code, String functionTag, boolean needRiskManager) {
        Intent intent = new Intent(activity, ZQBigPictureImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        intent.putExtra("name", functionTag);
        intent.putExtra("needRiskManager", needRiskManager);
        activity.startActivity(intent);
    }

    /**
     * Only the position extra is set, so path stays null: initView loads no image and sets no
     * title, and both the crop and next-step buttons do nothing.
     */
    public static void getClassIntent(Activity activity, int position) {
        Intent intent = new Intent(activity, ZQBigPictureImageActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        MyApp.addDestoryActivity(this, "动画请求页面");
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        // -1 marks a missing code; it is still sent as the string "-1" if a risk check runs.
        code = intent.getIntExtra("code", -1);
        boolean needRiskManager = intent.getBooleanExtra("needRiskManager", false);
        if (path != null) {
            titleTv.setText(name);
            Glide.with(this).load(path).into(bigImg);
        }
        if (needRiskManager) {
            getRiskManager();
        }
    }

    /**
     * 获取风控信息
     *
     */
    private void getRiskManager() {
        Loger.e(TAG, "getRiskManager");
        String token = RXSPTool.getString(this, "token");

        if (TextUtils.isEmpty(token)) {
            Loger.e(TAG, "token is null");
            return;
        }

        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        // A TreeMap keeps the keys sorted, so SignUtils sees the parameters in a fixed order. The
        // sign is added last, after it has been computed over the other five entries, so it is not
        // part of its own input.
        SortedMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("appKey", "picPlatform");
        requestParams.put("bundleId", deviceInfo.get("bundleId"));
        requestParams.put("code", String.valueOf(code));
        requestParams.put("timestamp", deviceInfo.get("timestamp"));
        requestParams.put("token", token);
        requestParams.put("sign", SignUtils.getRequestSign(requestParams));

        String params = GsonUtils.toJson(requestParams);
        // Kept so onDestroy can cancel it; otherwise a late reply would still set the button
        // background on a destroyed page.
        riskManagerDisposable = NetUtil.getHomeApi().getRiskManage(NetUtil.getJsonRequestBody(params))
                .compose(RxUtils.rxScheduler())
                .subscribe(baseResultBean -> {
                    if (baseResultBean.getCode() == 200) {
                        RiskManagerBean.Result result = baseResultBean.getResult();
                        residueNum = result.getResidueNum();
                        String residueCode = result.getCode();
                        int choice = result.getChoice();
                        Loger.e(TAG, "code : " + residueCode + ", residueNum : " + residueNum + ", choice : " + choice);
                        // Only the background changes here; the click handler enforces the limit
                        // by checking residueNum itself.
                        bigLayoutBtn.setBackground(residueNum > 0 ? AppCompatResources.getDrawable(mContext, R.drawable.careful_btn_enable) : AppCompatResources.getDrawable(mContext, R.drawable.careful_btn_unable));
                    } else {
                        Loger.e(TAG, "error code : " + baseResultBean.getCode() + ", message : " + baseResultBean.getMessage());
                    }
                }, throwable -> {
                    Loger.e(TAG, throwable.getMessage());
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishing = isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (riskManagerDisposable != null) {
            riskManagerDisposable.dispose();
        }
    }

    /**
     * OnClick设置单击事件
     *
     * @param view 设置点击view
     */
    @OnClick(value = {R.id.big_picture_layoutbtn, R.id.image_cutting, R.id.return_img})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.big_picture_layoutbtn: // 下一步按钮
                // Checks run in order: repeated tap, no network (null IP), quota used up, no
                // photo. Only when all pass is the image handed on and the page closed.
                if (DeviceIdUtil.isFastClick()) {
                    return;
                }

                String ipAddress = DeviceIdUtil.getIPAddress();
                if (ipAddress == null) {
                    UIUtils.showToast("当前无网络");
                    return;
                }

                if (residueNum <= 0) {
                    UIUtils.showToast(getString(R.string.upper_limit_today_continue_tomorrow));
                    return;
                }

                // A page opened by position alone has no photo to hand on.
                if (path == null) {
                    return;
                }

                // After a crop the bitmap is written again and path points at that new file. This
                // replaces the path that onActivityResult set from the crop URI.
                if (cropImageUri != null) {
                    path = BitmapUtils.saveBitmapToCrop(this, cropBitmap);
                }

                if (type == 13) {
                    ZQPhotoAnalysisActivity.getClassIntent(this, path, type, code);
                } else {
                    ZQPictureProcessActivity.getClassIntent(this, path, type, code);
                }

                // Closing here means returning from the next page skips this preview.
                finish();

                break;
            case R.id.image_cutting: // 图片裁剪按钮
                // A second crop starts from the previous crop result when there is one, otherwise
                // from the original file. A page opened by position alone has nothing to crop.
                if (cropImageUri != null) {
                    // Opened for a result with no type or code, so the crop page returns its file
                    // here instead of going on to the processing page.
                    ZQCropImageActivity.startActivityForResult(this, cropImageUri);
                } else if (path != null) {
                    ZQCropImageActivity.startActivityForResult(this, Uri.fromFile(new File(path)));
                }
                break;
            case R.id.return_img: // 返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled; a cancel (RESULT_CANCELED from the crop page) leaves
        // the current image, path and crop state as they were.
        if (requestCode == ZQCropImageActivity.REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
            cropImageUri = data.getParcelableExtra(ZQCropImageActivity.RESULT_URI);
            try {
                cropBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
            } catch (IOException e) {
                // An unreadable crop is dropped: the last good image and path stay.
                e.printStackTrace();
                cropImageUri = null;
                return;
            }
            Glide.with(this).load(cropBitmap).into(bigImg);
            // The crop page writes a file Uri, so getPath() gives a plain file path that Glide and
            // later pages can load.
            path = cropImageUri.getPath();
            Loger.d(TAG, "onActivityResult: 1111" + path);
        }
    }

    /**
     * Dims the whole window while the popup is shown (0.5) and restores it on dismiss (1). The
     * blur flag is added each time and never cleared.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    // 选择 视频 还是 vip
    private void showDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_vip_video_pupupwindow, null);
        // Full width, fixed height of 900 pixels, anchored to the bottom of linearLayout.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 900);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置焦点
        popupWindow.setFocusable(true);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
        // Any way of closing the popup (close button, outside touch, video choice) ends here,
        // which restores the window alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });
        ImageView close = contentView.findViewById(R.id.select_vip_video_close); // 关闭
        Button btnVip = contentView.findViewById(R.id.select_vip_video_btnVip); // VIP
        final Button btnVideo = contentView.findViewById(R.id.select_vip_video_btnVideo); // 分析视频
        LinearLayout bottomLayout = contentView.findViewById(R.id.select_vip_video_bottomLayout); // 本次不再提醒
        final ImageView bottomImg = contentView.findViewById(R.id.select_vip_video_bottomImg); // 本次不再提醒图片

        // 进入VIP页面
        btnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubscriptionActivity.getClassIntent(ZQBigPictureImageActivity.this);
            }
        });

        // 视频分析
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the toggle as it is at the moment of the tap, before the image is saved
                // and the page is opened.
                RXSPTool.putBoolean(ZQBigPictureImageActivity.this, "SelectVipVideo", SELECT_VIP_VIDEO);
                // 将图片存入本地相册
                BitmapUtils.saveImageToGallery(BitmapUtils.decodeBitmapFromFilePath(path, 480, 400), ZQBigPictureImageActivity.this);
                ZQPictureProcessActivity.getClassIntent(ZQBigPictureImageActivity.this, path, type, code);
                popupWindow.dismiss();
            }
        });

        // 关闭按钮
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // 底部选择
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the state the flag is about to take, and then the flag is
                // flipped. For example, false sets the vip_select icon and then becomes true.
                if (SELECT_VIP_VIDEO) {
                    bottomImg.setImageResource(R.mipmap.video_select);
                } else {
                    bottomImg.setImageResource(R.mipmap.vip_select);
                }
                SELECT_VIP_VIDEO = !SELECT_VIP_VIDEO;
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(String filepath, long view);
    }
}
