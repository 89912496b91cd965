/*
 * Lets the user crop a photo given as a Uri, then either returns the result to the caller or
 * continues to the processing page. The image is decoded at screen size, turned upright from its
 * EXIF data and shown in CropImageView. Aspect buttons keep exactly one choice selected by
 * clearing all and marking one. On confirm, the crop callback writes a JPEG under
 * Constant.SCAN_IMAGE_FINAL_PATH. The mode comes from the launch extras: startActivityForResult
 * sets no type or code, so the defaults 0 and -1 select result mode, while startActivity passes
 * real values and also triggers the daily quota check.
 */
package com.example.light_year.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.light_year.R;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.constans.Constant;
import com.example.light_year.constans.UMengEvent;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.RiskManagerBean;
import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.home.activity.ZQPictureProcessActivity;
import com.example.light_year.view.widget.crop.CropBitmapUtils;
import com.example.light_year.view.widget.crop.CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 裁剪页
 */
public class ZQCropImageActivity extends BaseActivity {
    private static final String TAG = "ZQCropImageActivity";

    @BindView(R.id.tvConfirm)
    TextView rightText;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.mCropImageView)
    CropImageView mCropImageView;
    @BindView(R.id.llRect1_2)
    LinearLayout llRect1_2;
    @BindView(R.id.llRect3_2)
    LinearLayout llRect3_2;
    @BindView(R.id.llRect4_3)
    LinearLayout llRect4_3;
    @BindView(R.id.llRect16_9)
    LinearLayout llRect16_9;
    @BindView(R.id.llRectCustom)
    LinearLayout llRectCustom;

    /**
     * Extra key under which a result-mode crop returns the file Uri of the saved JPEG.
     */
    public static final String RESULT_URI = "RESULT_URI";
    /**
     * Request code checked by ZQBigPictureImageActivity.onActivityResult.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 100;
    public static final int RESULT_CODE_CROP_SUCCESS = 200;

    private int type = 0;
    private int code;
    /**
     * True only when both type is 0 and code is -1, the defaults left by startActivityForResult.
     */
    private boolean needResult; // 需要将裁剪结果返回给上个界面

    /**
     * Defaults to 1 so confirming works in result mode, where no quota request is sent, and when
     * the request fails.
     */
    private int residueNum = 1;  // 风控次数

    @Override
    protected int getLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }


    public static void startActivity(Activity activity, Uri uri, int type, int code) {
        Intent intent = new Intent(activity, ZQCropImageActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, ZQCropImageActivity.class);
        intent.putExtra("uri", uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEventObject(mContext, "Cutting_show", UMengEvent.getShowSubEvent());
        UIUtils.addTopMargin(mContext, titleLayout);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        code = intent.getIntExtra("code", -1);
        Uri uri = intent.getParcelableExtra("uri");
        Loger.e(TAG, "uri : " + uri.toString());
        // A forward-mode caller passing type 0 with code -1 would be treated as result mode and
        // get no risk check.
        if (type == 0 && code == -1) {
            needResult = true;
        } else {
            needResult = false;
            getRiskManager();
        }
        // The Custom choice is selected on open, and setRatio(0, false) gives a free aspect to
        // match it.
        setBitmap(uri);
        llRectCustom.setSelected(true);
        mCropImageView.setRatio(0, false);
        UIUtils.showToast(getString(R.string.drag_corner_to_adjust));
    }

    private void setBitmap(Uri uri) {
        // Decoding is capped at screen size to limit memory. The EXIF step reports the needed
        // rotation, and rotateBitmap applies it, so photos taken sideways show upright.
        CropBitmapUtils.RotateBitmapResult result = CropBitmapUtils.rotateBitmapByExif(CropBitmapUtils.decodeSampledBitmap(this, uri, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT).bitmap, this, uri);
        Bitmap finalBitmap = CropBitmapUtils.rotateBitmap(result.bitmap, result.degrees);
        mCropImageView.setImageBitmap(finalBitmap);
    }

    private void resetRect() {
        llRectCustom.setSelected(false);
        llRect1_2.setSelected(false);
        llRect3_2.setSelected(false);
        llRect4_3.setSelected(false);
        llRect16_9.setSelected(false);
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
        // Sorted keys give SignUtils a fixed order; the sign is added after it is computed, so it
        // does not sign itself.
        SortedMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("appKey", "picPlatform");
        requestParams.put("bundleId", deviceInfo.get("bundleId"));
        requestParams.put("code", String.valueOf(code));
        requestParams.put("timestamp", deviceInfo.get("timestamp"));
        requestParams.put("token", token);
        requestParams.put("sign", SignUtils.getRequestSign(requestParams));

        String params = GsonUtils.toJson(requestParams);
        NetUtil.getHomeApi().getRiskManage(NetUtil.getJsonRequestBody(params))
                .compose(RxUtils.rxScheduler())
                .subscribe(baseResultBean -> {
                    if (baseResultBean.getCode() == 200) {
                        residueNum = baseResultBean.getResult().getResidueNum();
                        Loger.e(TAG, "residueNum : " + residueNum);
                        // A zero or negative count warns at once and greys the confirm text; the
                        // onClick check is what actually blocks cropping.
                        if (residueNum <= 0) {
                            Toast.makeText(mContext, R.string.upper_limit_today_continue_tomorrow, Toast.LENGTH_SHORT).show();
                            rightText.setTextColor(getResources().getColor(R.color.gray));
                        }
                    } else Loger.e(TAG, "error code : " + baseResultBean.getCode() + ", message : " + baseResultBean.getMessage());
                }, throwable -> {
                    Loger.e(TAG, throwable.getMessage());
                });
    }

    @OnClick({R.id.return_img, R.id.llRect1_2, R.id.llRect3_2, R.id.llRect4_3, R.id.llRect16_9, R.id.llRectCustom, R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_img:
                setResultCancel();
                break;
            case R.id.llRect1_2:
                resetRect();
                llRect1_2.setSelected(true);
                // Each ratio is passed as a float. 1:2 gives 0.5, 3:2 gives 1.5 and 16:9 gives
                // about 1.778.
                mCropImageView.setRatio(0.5f);
                break;
            case R.id.llRect3_2:
                resetRect();
                llRect3_2.setSelected(true);
                mCropImageView.setRatio(1.5f);
                break;
            case R.id.llRect4_3:
                resetRect();
                llRect4_3.setSelected(true);
                // 4 / 3f divides as float to about 1.333; plain 4 / 3 would be integer 1 and give
                // a square.
                mCropImageView.setRatio(4 / 3f);
                break;
            case R.id.llRect16_9:
                resetRect();
                llRect16_9.setSelected(true);
                mCropImageView.setRatio(16 / 9f);
                break;
            case R.id.llRectCustom:
                resetRect();
                llRectCustom.setSelected(true);
                mCropImageView.setRatio(0, false);
                break;
            case R.id.tvConfirm:
                MobclickAgent.onEventObject(mContext, "Cutting_show_confirmtn", UMengEvent.getClickSubEvent());
                // The crop is delivered asynchronously to setResultBitmap.
                if (residueNum > 0) mCropImageView.crop(this::setResultBitmap, true); //get cropped bitmap
                else UIUtils.showToast(getString(R.string.upper_limit_today_continue_tomorrow));
                break;
        }
    }

    private void setResultBitmap(Bitmap bitmap) {
        try {
            File albumPath = new File(Constant.SCAN_IMAGE_FINAL_PATH);
            if (!albumPath.exists()) albumPath.mkdirs();

            // Millisecond timestamp names keep each crop in its own file unless two crops happen
            // in the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            Uri uri = Uri.fromFile(new File(albumPath, fileName));
            // If the output stream cannot be opened, a FileNotFoundException is raised here and
            // caught below as an IOException.
            writeBitmapToUri(bitmap, uri);

            if (needResult) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_URI, uri);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Forward mode passes the file path and the original type and code, then closes,
                // so back from processing skips the crop page.
                ZQPictureProcessActivity.getClassIntent(this.mActivity, uri.getPath(), type, code);
                finish();
            }
        } catch (IOException e) {
            // On a write failure the user is told and the page stays open.
            e.printStackTrace();
            UIUtils.showToast("图片保存失败");
        }
    }

    private void writeBitmapToUri(Bitmap bitmap, Uri uri) throws FileNotFoundException {
        OutputStream outputStream = null;
        try {
            outputStream = getContentResolver().openOutputStream(uri);
            // Quality 100 keeps JPEG loss to a minimum. A close error is swallowed in the finally
            // block, so it is never reported as a save failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back goes through the same cancel path as the return arrow.
        setResultCancel();
    }

    /**
     * The caller handles only RESULT_OK, so a cancel leaves its current image unchanged.
     */
    private void setResultCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
