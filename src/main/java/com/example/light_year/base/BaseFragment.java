/*
 * Base for the app's fragments. onAttach records the host context and activity. onCreateView
 * inflates the subclass layout, binds ButterKnife fields to it, stores the presenter and then
 * calls initView and initData before returning the view. The hooks run inside onCreateView, so
 * they see bound views before the fragment's view has been attached to the container.
 */
package com.example.light_year.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.example.light_year.interfaces.IPresenter;

/**
 * Fragment 基类：加载布局、绑定控件，再调用 initView、initData
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected IPresenter presenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Read at attach time, when the host activity is already set.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        // Created before initView so that subclass setup can already use the presenter field.
        presenter = createPresenter();
        initView(view);
        initData();
        return view;
    }

    protected abstract IPresenter createPresenter();

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void showErrMsg(String msg);
}
