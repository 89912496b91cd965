/*
 * Runs image processing away from the main thread and waits for its outcome over EventBus.
 * initData tags the run with a fresh random processId and starts ProcessManager.processImageByCode
 * on an IO scheduler thread. onProcessImageEvent ignores events carrying other ids. For status
 * 2001, 2002 or 2003 it either opens the result screen or shows a message, and then closes. The
 * subscriber is registered in initView and unregistered in onDestroy, and the filter relies on
 * initData having set processId before any event arrives.
 */
package com.example.light_year.view.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.light_year.R;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.eventbus.ProcessImageEvent;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.manager.ProcessManager;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.activity.ExhibitionPaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.UUID;

import io.reactivex.schedulers.Schedulers;

/**
 * 图片处理页：后台调用 ProcessManager，完成后进入结果页
 */
public class ZQPictureProcessActivity extends BaseActivity {
    private static final String TAG = "ZQPictureProcessActivity";

    private String processId;

    public static void getClassIntent(Activity activity, String path, int type, int code) {
        Intent intent = new Intent(activity, ZQPictureProcessActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_picture_process;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        UIUtils.addTopMargin(mContext, findViewById(R.id.process_title_layout));
        EventBus.getDefault().register(this);
        findViewById(R.id.process_return).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        int type = intent.getIntExtra("type", 0);
        int code = intent.getIntExtra("code", -1);
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.process_img));

        // EventBus delivers every ProcessImageEvent to every registered subscriber. A random id
        // per run keeps this screen from reacting to runs started by other instances.
        processId = UUID.randomUUID().toString();
        // The task receives the id as it was when it was scheduled.
        String id = processId;
        // The scheduled task is not tied to this screen. If the screen closes first, the task
        // still runs, and its event finds no subscriber here.
        Schedulers.io().scheduleDirect(() -> ProcessManager.processImageByCode(id, code, type, path));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProcessImageEvent(ProcessImageEvent e) {
        // 只处理本页发起的任务
        if (!processId.equals(e.getProcessId())) return;
        // Any status other than these three is ignored, and the screen keeps waiting.
        if (e.getStatus() == 2001) {
            // Opens the result screen with the record id carried in the event.
            ExhibitionPaymentActivity.getClassIntent(this, e.getId());
            finish();
        } else if (e.getStatus() == 2002) {
            UIUtils.showToast("处理失败，请重试");
            finish();
        } else if (e.getStatus() == 2003) {
            UIUtils.showToast("图片无法识别，请换一张");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call, EventBus would keep a reference to the destroyed activity and keep
        // calling it.
        EventBus.getDefault().unregister(this);
    }
}
