/*
 * Shows the chosen photo and a list of analysis values fetched from the server, then moves on to
 * processing with the same path, type and code. initView reads the extras into fields and binds
 * the views. initData sends a signed request and turns each returned name/value pair into one
 * TextView appended to the container. The next button does not wait for that request, so the flow
 * goes on whether or not any values arrive.
 */
package com.example.light_year.view.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.light_year.R;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.AnalysisNumericalBean;
import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.utils.UIUtils;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 照片分析页（type 13）：展示照片和分析数值，下一步进入处理
 */
public class ZQPhotoAnalysisActivity extends BaseActivity {
    private static final String TAG = "ZQPhotoAnalysisActivity";

    private String path;
    private int type;
    private int code;
    /**
     * Rows are added to this container only in the success callback of initData. It stays empty
     * when the request fails.
     */
    private LinearLayout container; // 数值列表

    public static void getClassIntent(Activity activity, String path, int type, int code) {
        Intent intent = new Intent(activity, ZQPhotoAnalysisActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_analysis;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        type = intent.getIntExtra("type", 0);
        code = intent.getIntExtra("code", -1);

        UIUtils.addTopMargin(mContext, findViewById(R.id.analysis_title_layout));
        container = findViewById(R.id.analysis_container);
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.analysis_img));
        findViewById(R.id.analysis_return).setOnClickListener(v -> finish());
        // 请求失败也可以继续下一步
        findViewById(R.id.analysis_next).setOnClickListener(v -> {
            // Finishing here means that backing out of the processing screen returns past this
            // page.
            ZQPictureProcessActivity.getClassIntent(this, path, type, code);
            finish();
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        String token = RXSPTool.getString(this, "token");
        // An empty stored token is replaced by the literal "login", the same value the login
        // request body sends.
        if (token.length() == 0) token = "login";

        // A TreeMap hands its keys to SignUtils.getRequestSign in sorted order. The sign is
        // computed over every other field before it is itself added, so it is not part of its own
        // input.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("appKey", "picPlatform");
        map.put("bundleId", deviceInfo.get("bundleId"));
        map.put("code", "s12");
        map.put("timestamp", deviceInfo.get("timestamp"));
        map.put("token", token);
        map.put("sign", SignUtils.getRequestSign(map));

        NetUtil.getHomeApi().getAnalysisNumeric(NetUtil.getJsonRequestBody(GsonUtils.toJson(map)))
                .compose(RxUtils.rxScheduler())
                .subscribe(bean -> {
                    // Rows are added only when the code is 200 and the result is non-null. An
                    // empty result adds no rows and shows no error.
                    if (bean.code == 200 && bean.result != null) {
                        for (AnalysisNumericalBean.ResultBean item : bean.result) {
                            TextView textView = new TextView(this);
                            textView.setTextSize(15);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setPadding(0, UIUtils.dip2Px(4), 0, UIUtils.dip2Px(4));
                            // Each row reads as name, a full-width colon, then value. For example,
                            // name A with value 80 shows as "A：80".
                            textView.setText(item.name + "：" + item.value);
                            container.addView(textView);
                        }
                    } else {
                        Loger.e(TAG, "error code : " + bean.code + ", message : " + bean.message);
                        UIUtils.showToast("获取分析数据失败");
                    }
                }, throwable -> {
                    // Network and parsing errors only log and show a toast. The screen stays open,
                    // so the user can still press next.
                    Loger.e(TAG, throwable.getMessage());
                    UIUtils.showToast("获取分析数据失败");
                });
    }
}
