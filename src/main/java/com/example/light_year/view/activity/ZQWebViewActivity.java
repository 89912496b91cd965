/*
 * Shows a web page under a title bar; getClassIntent passes both the URL and the title as intent
 * extras. initView sets up the title, the back button and the WebView, and initData then loads the
 * URL into that WebView, so initView must have run first. Back presses walk the page history
 * before closing the screen, and onDestroy releases the WebView.
 */
package com.example.light_year.view.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.light_year.R;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.utils.UIUtils;

/**
 * 网页页面：标题 + WebView
 */
public class ZQWebViewActivity extends BaseActivity {

    private WebView webView;

    public static void getClassIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, ZQWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the caller must pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        UIUtils.addTopMargin(mContext, findViewById(R.id.web_view_title_layout));
        TextView titleText = findViewById(R.id.web_view_title);
        ImageView returnImg = findViewById(R.id.web_view_return);
        // The WebView is kept in a field because onBackPressed and onDestroy use it after setup.
        webView = findViewById(R.id.web_view);

        titleText.setText(getIntent().getStringExtra("title"));
        returnImg.setOnClickListener(v -> finish());

        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在当前 WebView 内打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Back steps through the page history first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy() frees the WebView's native resources. It runs before super.onDestroy(), and
        // the field must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
