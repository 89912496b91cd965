/*
 * Subscription screen with a horizontally auto-scrolling strip of ten images, a year or month plan
 * choice and an animated buy button. The buy handler starts a WeChat payment on a background
 * thread and stores the chosen product id. onResume then calls setBuyData, which acts only when a
 * non-empty "orderId" is stored: it clears that key, shows a loading dialog and confirms the order
 * through WeiXinBuyYesRequest. On a 200 reply the returned token, vip flag, login id and (for vip
 * "1") end time are stored, and the screen finishes on any reply. These steps share state only
 * through RXSPTool keys such as "orderId", "productId" and "token".
 */
package com.example.light_year.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.light_year.R;
import com.example.light_year.apps.MyApp;
import com.example.light_year.base.BaseActivity;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.model.bean.LoginBean;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.utils.WeixinUtils;
import com.example.light_year.view.activity.adapter.SubscriptionRecyclerAdapter;
import com.example.light_year.view.home.view.AutoPollRecyclerView;
import com.example.light_year.view.login.ZQLoginActivity;
import com.example.light_year.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionActivity extends BaseActivity {

    private static final String TAG = "SubscriptionActivity";
    /** 选择会员结果 */
    private int selectResult = 1;
    /**
     * Price of the chosen plan in whole units, which is the wxPay amount divided by 100 (14800
     * gives "148"). The start value matches selectResult's start value of 1, the year plan (0 is
     * month), so a buy with no plan tapped buys the year plan.
     */
    private String totalFee = "148";
    private Button bottomBtn;

    @Override
    protected int getLayout() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * 带上下文的
     * @param context
     */
    public static void getClassIntent(Context context) {
        // Starts this screen from the given context with no extras, so all data it needs comes
        // from stored RXSPTool values.
        Intent intent = new Intent(context, SubscriptionActivity.class);
        context.startActivity(intent);
    }


    /**
     * Ten drawables filled by getAdapterData, which initView must call before it creates the
     * adapter, because the adapter is built from this list.
     */
    private List<Drawable> imgList;

    @BindView(R.id.activity_subscription_recycler)
    AutoPollRecyclerView recyclerView;

    @Override
    protected void initView() {

        // Looked up before setBuyButtonAnimation runs at the end of initView, which starts the
        // shake on this button.
        bottomBtn = findViewById(R.id.subscription_bottom_btn);
        // 获取数据
        getAdapterData();

        //设置布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,OrientationHelper.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        //设置adapter
        SubscriptionRecyclerAdapter adapter=new SubscriptionRecyclerAdapter(imgList,this);
        recyclerView.setAdapter(adapter);
//开始轮播
        if(imgList.size()>=4){
            // getAdapterData always adds ten images, so the auto-scroll always starts here; with
            // fewer than four the strip would stay still.
            recyclerView.start();
        }

        // 设置购买按钮动效
        setBuyButtonAnimation();

    }



    private Animation lightAnimation, shakeAnim;
    /**
     * Runs two animations: a slanted light image sliding over the button, and a looping shake of
     * the button. When a 1500 ms shake ends, the listener posts a restart 3000 ms later, so a
     * shake begins every 4.5 s until onDestroy removes the listener and cancels it.
     */
    public void setBuyButtonAnimation(){

        ImageView imageView = findViewById(R.id.iv_matrix);
        Matrix matrix = new Matrix();
        // A skew of -1 in x maps each point (x, y) to (x - y, y), so a row 10 px down moves 10 px
        // left, slanting the image by 45 degrees.
        matrix.setSkew(-1f, 0.0f);
        imageView.setImageMatrix(matrix);
        lightAnimation = AnimationUtils.loadAnimation(SubscriptionActivity.this, R.anim.subscription_bt_light_slide);
        // 给ImageView开启动画
        imageView.startAnimation(lightAnimation);

        // Five cycles over the 1500 ms set in shakeAnimation give one back-and-forth every 300 ms.
        shakeAnim = shakeAnimation(5);
        bottomBtn.startAnimation(shakeAnim);

        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same Animation object is restarted each time, so this listener fires again
                // after every run and keeps the loop going.
                if(bottomBtn != null && shakeAnim != null){
                    bottomBtn.postDelayed(new Runnable() {//在上一个动画执行完成之后停顿3秒继续执行下一个动画
                        @Override
                        public void run() {
                            bottomBtn.startAnimation(shakeAnim);
                        }
                    },3000);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Builds a fresh list on each call, so a second call replaces imgList instead of appending to
     * it.
     */
    public void getAdapterData(){
        imgList=new ArrayList<>();
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon1));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon2));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon3));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon4));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon5));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon6));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon7));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon8));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon9));
        imgList.add(getDrawable(R.mipmap.subscription_recycler_icon10));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RXSPTool.putString(this, "resultPath", null);
        if (lightAnimation != null){
            lightAnimation.cancel();
        }
        if (shakeAnim != null){
            // Without its listener the cancel queues no further shake.
            shakeAnim.setAnimationListener(null);
            shakeAnim.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so the stored order is
        // checked each time the screen comes back to the front.
        setBuyData();

    }

    /**
     * Does nothing unless "orderId" holds a non-empty value. The key is cleared before the request
     * is sent, so a later resume does not confirm the same order twice. The request is started on
     * a new thread, while its listener runs on the main thread, where the dialog is closed and the
     * screen is finished.
     */
    public void setBuyData() {
        // 查询微信用户数据
        final String orderId = RXSPTool.getString(this, "orderId");
        final String WeXinOpenid = RXSPTool.getString(this, "WeXinOpenid");
        final String openid = RXSPTool.getString(this, "openid");
        final String outTradeNo = RXSPTool.getString(this, "outTradeNo");
        final String productId = RXSPTool.getString(this, "productId");
        final String token = RXSPTool.getString(this, "token");


        if (orderId != null && orderId.length() >0) {

            RXSPTool.putString(this, "orderId", null);
            // The dialog is dismissed in the listener below, which WeiXinBuyYesRequest also calls
            // on a network error.
            LoadingDialog.show("数据刷新，请稍后");

            long FirstDayTime = RXSPTool.getLong(SubscriptionActivity.this, "FirstDayTime");
            long currentTimeMillis = System.currentTimeMillis();

            final WeiXinBuyYesRequest weiXinBuyYesRequest = new WeiXinBuyYesRequest();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    weiXinBuyYesRequest.replaceToken(SubscriptionActivity.this, WeXinOpenid, productId, orderId, token, outTradeNo);
                    // The listener is kept in a static field of WeiXinBuyYesRequest, so it
                    // receives this reply and any later reply until another listener is set.
                    weiXinBuyYesRequest.setOnItemClickList(new WeiXinBuyYesRequest.OnItemClickListener() {
                        @Override
                        public void onClick(LoginBean loginBean) {

                            // Only a code of 200 updates the stored login data. Any other code,
                            // including the 0 of the empty bean sent on a network error, leaves
                            // that data as it was, but the dialog is still closed and the screen
                            // finished.
                            if( loginBean.code == 200){
                                LoginBean.ResultBean loginBeanResult = loginBean.result;
                                String token = loginBeanResult.token;
                                String vip = loginBeanResult.vip;
                                RXSPTool.putString(SubscriptionActivity.this, "token", token); // token
                                RXSPTool.putString(SubscriptionActivity.this, "vip", vip);  // 客户是否为会员
                                RXSPTool.putString(SubscriptionActivity.this, "loginId", loginBeanResult.cuId);

                                // "endTime" is written only for vip "1"; for any other value the
                                // earlier stored end time stays in place.
                                if ( vip.equals("1")){
                                    String deadTime = loginBeanResult.deadTime;
                                    RXSPTool.putString(SubscriptionActivity.this, "endTime", deadTime);
                                }

                            }

                            LoadingDialog.dismiss();
                            finish();

                        }
                    });

                }
            }).start();
        }

    }

    @BindView(R.id.activity_subscription_content_year)
    RelativeLayout yearsLayout;
    @BindView(R.id.activity_subscription_content_month)
    RelativeLayout monthLayout;

    /**
     * Year and month taps swap the two background drawables, show or hide yearTopText and set
     * selectResult; the back image finishes the screen; the buy button starts a payment.
     */
    @OnClick({R.id.activity_subscription_content_year,R.id.activity_subscription_content_month,R.id.return_subscription_img, R.id.subscription_bottom_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_subscription_content_year:
                monthLayout.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                yearsLayout.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                yearTopText.setVisibility(View.VISIBLE);
                // 购买年会员
                selectResult = 1;
                break;

            case R.id.activity_subscription_content_month:
                monthLayout.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
                yearsLayout.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
                yearTopText.setVisibility(View.GONE);
                // 购买月会员
                selectResult = 0;
                break;

            case R.id.return_subscription_img:
                finish();
                break;
            // 购买按钮
            case R.id.subscription_bottom_btn:

                RXSPTool.putString(SubscriptionActivity.this, "buyIsFrom", "subscription");

                // A null IP address is taken to mean no network, so the method returns with a
                // toast before the login check; "buyIsFrom" has already been written at that
                // point.
                String ipAddress = DeviceIdUtil.getIPAddress();
                if (ipAddress == null){
                    UIUtils.showToast("当前无网络");
                    return;
                }
                // A user who is not logged in gets a prompt and the login screen, and no payment
                // starts.
                if(MyApp.whetherTheLanding()) {

                    // selectResult is only ever set to 0 or 1, so exactly one of these branches
                    // runs.
                    if(selectResult == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The amount 2400 matches totalFee "24" at 100 to 1. productId is
                                // written after wxPay returns on this thread, and setBuyData reads
                                // it on a later resume.
                                WeixinUtils.wxPay(SubscriptionActivity.this, 2400, "包月会员充值");
                                totalFee = "24";
                                RXSPTool.putString(SubscriptionActivity.this, "productId", "com.example.light_year.Month");

                            }
                        }).start();
                    }else if(selectResult == 1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 14800 likewise gives "148", and the year product id is stored.
                                WeixinUtils.wxPay(SubscriptionActivity.this, 14800, "包年会员充值");
                                totalFee = "148";
                                RXSPTool.putString(SubscriptionActivity.this, "productId", "com.example.light_year.Year");
                            }
                        }).start();
                    }

                }else{
                    UIUtils.showToast(getString(R.string.login_prompt));
                    ZQLoginActivity.getClassIntent(SubscriptionActivity.this); //跳转登入界面
                }

                break;
        }
    }


    /**
     * 创建动画，晃动
     *
     * @param counts
     *            动画晃动的周期
     * @return
     */
    public Animation shakeAnimation(int counts) {
        // The x offset is 20 + (0 - 20)·v, where CycleInterpolator(counts) gives v =
        // sin(2π·counts·t). Because v runs from -1 to 1, the button swings between 0 and 40 px
        // right of its place, starting and ending at 20 px.
        Animation translateAnimation = new TranslateAnimation(20, 0, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1500);
        return translateAnimation;
    }


    @BindView(R.id.activity_subscription_content_text1_year_top_text)
    TextView yearTopText;
    @BindView(R.id.reLayout)
    RelativeLayout relativeLayout;

    /**
     * Shows a bottom popup with the subscription_buttom_title2 text and dims the window to half
     * alpha while it is open. Any dismissal, including a tap on the image, goes through the
     * dismiss listener, which restores alpha 1.0.
     */
    private void showDialog() {
        //加载我们的布局文件
        View v = LayoutInflater.from(this).inflate(R.layout.subscription_pupupwindow, null);
        //新建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);

        // 设置背景色半透明
        backgroundAlpha(0.5f);

        // 显示PopupWindow窗口
        popupWindow.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop消失是将背景色改变回来
                backgroundAlpha(1.0f);
                //取消PopupWindow
                popupWindow.dismiss();
            }
        });

        ImageView dialogImg = v.findViewById(R.id.dialog_img);
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        dialogTitle.setText(R.string.subscription_buttom_title2);
        dialogImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消PopupWindow
                popupWindow.dismiss();
            }
        });

    }

    // 设置PopupWindow背景色以及半透明
    public void backgroundAlpha(float bgAlpha){
        // Sets the alpha of the whole activity window, so 0.5 shows it at half opacity under the
        // popup. FLAG_BLUR_BEHIND is added on each call, including the restore to 1.0, and is
        // never cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();// 获得当前Activity的参数lp
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);// 添加背景模糊
        lp.alpha = bgAlpha;// 0~1
        getWindow().setAttributes(lp); //设置该窗口
    }


}
