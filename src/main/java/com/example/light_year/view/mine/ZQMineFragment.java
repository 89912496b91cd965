/*
 * Shows the profile tab: whether the user is signed in, when membership ends, and the entry points
 * to sign-in and subscription. initView wires the views once. refresh rereads the stored sign-in
 * and member state each time the fragment resumes or is shown again after being hidden, so changes
 * made on other screens appear on return.
 */
package com.example.light_year.view.mine;

import android.view.View;
import android.widget.TextView;

import com.example.light_year.R;
import com.example.light_year.apps.MyApp;
import com.example.light_year.base.BaseFragment;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.view.login.ZQLoginActivity;

/**
 * 我的：登录状态、会员到期时间、登录入口、会员入口
 */
public class ZQMineFragment extends BaseFragment {
    private TextView mineState;
    private TextView mineEndTime;
    private View mineLogin;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        UIUtils.addTopMargin(mContext, view.findViewById(R.id.mine_title_bar));
        mineState = view.findViewById(R.id.mine_state);
        mineEndTime = view.findViewById(R.id.mine_end_time);
        mineLogin = view.findViewById(R.id.mine_login);
        // The sign-in entry is hidden once the user is signed in; refresh sets its visibility.
        mineLogin.setOnClickListener(v -> ZQLoginActivity.getClassIntent(mContext));
        view.findViewById(R.id.mine_vip).setOnClickListener(v -> SubscriptionActivity.getClassIntent(mContext));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showErrMsg(String msg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs switched by show and hide do not get onResume, so this path covers returning to
        // this tab.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 按存储的登录、会员信息刷新界面
     */
    private void refresh() {
        boolean login = MyApp.whetherTheLanding();
        mineState.setText(login ? "已登录" : "游客");
        mineLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        // The end date shows only for a signed-in member; a member flag without sign-in still
        // hides it.
        if (login && MyApp.isMembers()) {
            String endTime = RXSPTool.getString(mContext, "endTime");
            // Keeps at most the first 10 characters: a 19-character stored value shows its first
            // 10, and an 8-character one shows all 8.
            mineEndTime.setText("会员到期：" + endTime.substring(0, Math.min(10, endTime.length())));
            mineEndTime.setVisibility(View.VISIBLE);
        } else {
            mineEndTime.setVisibility(View.GONE);
        }
    }
}
