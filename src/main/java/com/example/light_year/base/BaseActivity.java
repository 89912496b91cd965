/*
 * Base for the app's activities: a subclass supplies the layout id and the init hooks, and
 * onCreate calls those hooks only after the layout is set and ButterKnife has filled the bound
 * fields, so initView can use those fields directly.
 */
package com.example.light_year.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.utils.StatusBarUtil;

/**
 * Activity 基类：加载布局、绑定控件，再依次调用 initPresenter、initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at the activity itself, for subclasses that need it as a Context or as
        // an Activity.
        mContext = this;
        mActivity = this;
        setContentView(getLayout());
        // Must come after setContentView, because binding looks up views in the content that was
        // just set.
        ButterKnife.bind(this);
        // 沉浸式状态栏，标题栏由页面自己用 UIUtils.addTopMargin 让出状态栏高度
        StatusBarUtil.setStatusBarTransparent(this);
        // The returned presenter is not stored here, so a subclass has to keep it itself.
        initPresenter();
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract IPresenter initPresenter();
}
