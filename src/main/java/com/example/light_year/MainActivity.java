/*
 * Hosts the app's four bottom tabs and, on start, runs a batch of signed network calls that
 * refresh login, membership and configuration values kept in RXSPTool preferences. onCreate binds
 * views, builds the tab and fragment arrays, shows tab 0, then fires the requests; changePageTo
 * and changeFragmentContainer swap fragments by hiding and showing them. A one-shot CountDownTimer
 * can open a full-screen subscription popup whose buy button starts a WeixinUtils payment and
 * saves productId. onResume then reads the saved orderId through setBuyData to confirm the
 * purchase. Most state passes between these steps through preference keys such as token, vip,
 * endTime, orderId and productId.
 */
package com.example.light_year;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.CursorWindow;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.light_year.apps.MyApp;
import com.example.light_year.constans.UMengEvent;
import com.example.light_year.model.api.HomeApi;
import com.example.light_year.model.bean.CurrencyBean;
import com.example.light_year.model.bean.LoginBean;
import com.example.light_year.network.NetUtil;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.OaidHelper;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.utils.StatusBarUtil;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.utils.WeixinUtils;
import com.example.light_year.view.activity.WeiXinBuyYesRequest;
import com.example.light_year.view.activity.adapter.SubscriptionRecyclerAdapter;
import com.example.light_year.view.history.HistoryFragment;
import com.example.light_year.view.home.HomeFragment;
import com.example.light_year.view.home.view.AnimRelativeLayout;
import com.example.light_year.view.home.view.AutoPollRecyclerView;
import com.example.light_year.view.home.view.MatrixImageView;
import com.example.light_year.view.login.ZQLoginActivity;
import com.example.light_year.view.mine.ZQMineFragment;
import com.example.light_year.view.scan.fragment.ScanImageGridFragment;
import com.example.light_year.view.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.container)
    FrameLayout maxLayout;
    @BindView(R.id.navHomeIcon)
    ImageView navHomeIcon;
    @BindView(R.id.navScanIcon)
    ImageView navScanIcon;
    @BindView(R.id.navHistoryIcon)
    ImageView navHistoryIcon;
    @BindView(R.id.navMeIcon)
    ImageView navMeIcon;
    @BindView(R.id.navHome)
    LinearLayout navHome;
    @BindView(R.id.navScan)
    LinearLayout navScan;
    @BindView(R.id.navHistory)
    LinearLayout navHistory;
    @BindView(R.id.navMe)
    LinearLayout navMe;

    /**
     * Tab containers in page-index order (0 home, 1 scan, 2 history, 3 me); changePageTo indexes
     * this array, bottomNavIcon and fragments with the same number, so all three must keep the
     * same order.
     */
    private LinearLayout[] bottomNav;
    private ImageView[] bottomNavIcon;
    /**
     * Built once in initFragment and reused, so switching back to a tab shows the same fragment
     * instance rather than a new one.
     */
    private Fragment[] fragments;
    /**
     * -1 means no tab has been selected yet, which lets the first changePageTo skip deselecting a
     * previous tab.
     */
    private int currentPageIndex = -1;
    /**
     * Fragment currently shown; null until the first changePageTo, which changeFragmentContainer
     * relies on to skip hiding on the first add.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private HomeFragment homefragment;
    private ZQMineFragment mineFragment;
    private ScanImageGridFragment scanImageGridFragment;
    private HistoryFragment historyFragment;
    private PopupWindow popupWindow;
    /**
     * Plan chosen in the popup: 0 for yearly (the int default, so yearly is used if the user never
     * taps a plan) and 1 for monthly.
     */
    private int setMeal;
    private Context mContext;
    private Activity mActivity;
    /**
     * Carousel images for the popup, filled by getAdapterData; it must be filled before
     * subscriptionDialog runs or the adapter and the size check get null.
     */
    private ArrayList<Drawable> imgList;
    /**
     * Written by the buy thread; setBuyData reads the saved preference instead of this field.
     */
    private String productId;
    private int count = 3000;
    /**
     * Counts down 3000 ms with a tick every 1000 ms, so onFinish runs about three seconds after
     * start; only onCreate starts it, and onCancel or onDestroy stop it.
     */
    private CountDownTimer timer = new CountDownTimer(count, 1000) {

        @Override
        public void onTick(long l) {
            // Converts the remaining milliseconds to whole seconds for the log, e.g. 1999 ms gives
            // 1.
            long time = l / 1000;
            if (time < 0) {
                onCancel();
            }
            Loger.d(TAG, "onTick: 倒计时：" + time);

        }

        @Override
        public void onFinish() {
            // Posting to the container queues the popup after pending layout work, because
            // showAtLocation needs maxLayout attached to a window.
            maxLayout.post(new Runnable() {
                public void run() {
                    subscriptionDialog();
                }
            });
        }

    };
    /**
     * Shared across tab taps so startAnimation can stop the previous icon animation before
     * starting a new one.
     */
    ValueAnimator shakeAnimator;

    /**
     * Launches the screen with a plain intent; without the isHistory extra the activity stays on
     * tab 0.
     */
    public static void getClassIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        mContext = this;
        mActivity = this;
        // Binding must come before the arrays below, because they hold the bound views and would
        // otherwise contain nulls.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTransparent(this);

        bottomNav = new LinearLayout[]{navHome, navScan, navHistory, navMe};
        bottomNavIcon = new ImageView[]{navHomeIcon, navScanIcon, navHistoryIcon, navMeIcon};

        // The callback stores the OAID on MyApp whenever the helper delivers it, which may be
        // after the requests below have already read device info.
        OaidHelper helper = new OaidHelper(oaid -> MyApp.oaid = oaid);
        helper.getDeviceIds(mContext);

        // initView builds the fragments array, so it has to run before changePageTo(0) indexes it.
        initView();
        initData();
        changePageTo(0);


        // performClick goes through OnClick, so the history tab is selected with the same icon
        // animation and fragment swap as a user tap.
        boolean isHistory = getIntent().getBooleanExtra("isHistory", false);
        if (isHistory) {
            navHistory.performClick();
        }

        // Keeps one device id per install: it is written only when nothing is stored yet, and
        // getLoginActive later sends it as stId.
        String UserOnly = RXSPTool.getString(this, "UserOnly");
        if (UserOnly == null || UserOnly.length() <= 0) {
            String deviceId = DeviceIdUtil.getDeviceId(this);
            RXSPTool.putString(this, "UserOnly", deviceId);
        }

        // Each of the next calls starts its own asynchronous request; none waits for another, so
        // results may arrive in any order and write to the same preference keys.
        getUserLog();

        getUserUpdate();

        getUserInfo();

        getBlackWhiteData();

        setIsLogin();

        getSubscriptionContentData();

        // Must run before timer.start below, since the timer's onFinish builds the popup from
        // imgList.
        getAdapterData();

        // The flag is set before the request is sent, so the active-user report goes out only once
        // per install even if that request fails.
        boolean isActive = RXSPTool.getBoolean(this, "isLoginActive");
        if (!isActive) {
            RXSPTool.putBoolean(this, "isLoginActive", true);
            getLoginActive();
        }

        // The homeSubscription flag is cleared as soon as it is read, so the delayed paywall is
        // shown for one launch only and never to a member.
        boolean homeSubscription = RXSPTool.getBoolean(this, "homeSubscription");
        if (homeSubscription) {
            RXSPTool.putBoolean(this, "homeSubscription", false);
            if (!MyApp.isMembers()) {
                timer.start();
            }
        }

    }

    /**
     * Sets isGuideAd to true, enlarges the cursor window and builds the tab fragments.
     */
    public void initView() {
        RXSPTool.putBoolean(this, "isGuideAd", true);
        // Writes the static CursorWindow size field through reflection so larger cursor rows fit;
        // any exception is swallowed and the platform default stays.
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Exception e) {
        }
        initFragment();
    }

    /**
     * Stops the countdown so onFinish cannot open the popup; resetting count has no effect on the
     * timer, which read it at construction.
     */
    public void onCancel() {
        count = 3000;
        timer.cancel();
    }

    /**
     * Runs on every return to this screen, including coming back from login or payment, so
     * membership and pending orders are rechecked here.
     */
    protected void onResume() {
        super.onResume();
        setLogin();

        setBuyData();
    }

    /**
     * The paywall timer must not fire for a page that is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onCancel();
    }

    /**
     * Closes the paywall once a token is stored and MyApp.isMembers() reports membership, e.g.
     * after the user pays or logs in as a member from the popup.
     */
    private void setLogin() {
        String token = RXSPTool.getString(this, "token");
        if (token.length() > 0) {
            boolean members = MyApp.isMembers();
            if (members) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Confirms a finished purchase: the payment flow leaves orderId, outTradeNo, productId and
     * WeXinOpenid in preferences, and this turns them into a refreshed token and membership.
     */
    public void setBuyData() {
        String orderId = RXSPTool.getString(this, "orderId");
        String weXinOpenid = RXSPTool.getString(this, "WeXinOpenid");
        String outTradeNo = RXSPTool.getString(this, "outTradeNo");
        String productId = RXSPTool.getString(this, "productId");
        String hxToken = RXSPTool.getString(this, "token");
        // Nothing happens unless an orderId is stored, so ordinary resumes cost one preference
        // read.
        if (orderId != null && orderId.length() > 0) {
            // Clearing orderId first makes each order be handled once, even if the screen resumes
            // again before the reply arrives.
            RXSPTool.putString(this, "orderId", null);
            LoadingDialog.show("数据刷新，请稍后");
            long time = RXSPTool.getLong(this, "FirstDayTime");
            long timeNow = System.currentTimeMillis();

            MobclickAgent.onEventObject(mContext, "homepg_payment_succeeded", UMengEvent.getShowSubEvent());

            // The request object runs on a new thread; its listener receives the LoginBean reply.
            WeiXinBuyYesRequest weiXinBuyYesRequest = new WeiXinBuyYesRequest();
            new Thread(() -> {
                //根据支付回掉结果去调用获取订阅结果接口
                weiXinBuyYesRequest.replaceToken(mActivity, weXinOpenid, productId, orderId, hxToken, outTradeNo);
                weiXinBuyYesRequest.setOnItemClickList(new WeiXinBuyYesRequest.OnItemClickListener() {
                    @Override
                    public void onClick(LoginBean loginBean) {
                        // On code 200 the reply replaces token, vip and loginId, and endTime is
                        // updated only when vip is "1"; any other code leaves stored values
                        // unchanged, but the loading dialog and popup are still closed.
                        if (loginBean.code == 200) {
                            LoginBean.ResultBean result = loginBean.result;
                            RXSPTool.putString(mContext, "token", result.token);
                            RXSPTool.putString(mContext, "vip", result.vip);
                            RXSPTool.putString(mContext, "loginId", result.cuId);

                            String vip = result.vip;
                            if (vip.equals("1")) {
                                String deadTime = result.deadTime;
                                RXSPTool.putString(mContext, "endTime", deadTime);
                            }
                        }

                        LoadingDialog.dismiss();

                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }).start();
        }
    }

    /**
     * Builds and shows the full-screen subscription popup and wires its carousel, animations,
     * close button, plan choice and buy button.
     */
    private void subscriptionDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_subscription, null, false);
        // Both dimensions are MATCH_PARENT and clipping is disabled below, so the popup can cover
        // the whole screen including the status bar area.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置出了pop其他地方是否可以响应点击事件,如果为false,则会把事件传给pop后面的view,如果设置为true,则pop会拦截事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(maxLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> popupWindow.dismiss());


        //顶部轮播
        AutoPollRecyclerView autoPollRecyclerView = view.findViewById(R.id.activity_subscription_recycler);
        // Horizontal list of the imgList drawables.
        autoPollRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        SubscriptionRecyclerAdapter iconAdapter = new SubscriptionRecyclerAdapter(imgList, this);
        autoPollRecyclerView.setAdapter(iconAdapter);

        //是否轮播
        if (imgList.size() >= 4) {
            autoPollRecyclerView.start();
        }


        AnimRelativeLayout year = view.findViewById(R.id.activity_subscription_content_year);
        AnimRelativeLayout month = view.findViewById(R.id.activity_subscription_content_month);
        TextView yearTopText = view.findViewById(R.id.activity_subscription_content_text1_year_top_text);
        Button subscriptionBtBuy = view.findViewById(R.id.subscription_bottom_btn);
        MatrixImageView mat = view.findViewById(R.id.iv_matrix);
        // A horizontal skew of -1 shifts each pixel left by its y coordinate, slanting the image
        // on the buy button before the slide animation runs over it.
        Matrix m = new Matrix();
        m.setSkew(-1, 0);
        mat.setImageMatrix(m);
        Animation rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.subscription_bt_light_slide);
        mat.startAnimation(rightOutAnimation);

        //关闭
        ImageView imageView = view.findViewById(R.id.return_subscription_img);
        // Five oscillations over 1500 ms, i.e. one every 300 ms; see shakeAnimation.
        Animation shakeAnim = shakeAnimation(5);
        subscriptionBtBuy.startAnimation(shakeAnim);
        // When a shake ends, the listener posts the next one 3000 ms later, so the button shakes
        // for 1.5 s every 4.5 s until the animation is cancelled.
        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (subscriptionBtBuy != null) {
                    subscriptionBtBuy.postDelayed(() -> subscriptionBtBuy.startAnimation(shakeAnim), 3000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Closing records an analytics event, dismisses the popup and cancels both animations.
        imageView.setOnClickListener(v -> {
            MobclickAgent.onEventObject(mContext, "homepg_payment_closetn", UMengEvent.getClickSubEvent());

            popupWindow.dismiss();
            if (rightOutAnimation != null) {
                rightOutAnimation.cancel();
            }
            if (shakeAnim != null) {
                shakeAnim.cancel();
            }
        });

        // Login state is read at each buy tap, so a guest who logs in from here can then buy.
        //选择按钮
        year.setOnClickListener(v -> {
            // Selecting yearly shows its top label and swaps the two backgrounds; the month
            // listener below does the reverse, so exactly one plan looks selected.
            yearTopText.setVisibility(View.VISIBLE);
            year.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
            month.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
            setMeal = 0;
        });
        month.setOnClickListener(v -> {
            yearTopText.setVisibility(View.GONE);
            year.setBackgroundResource(R.drawable.subscription_button_bg_select_no);
            month.setBackgroundResource(R.drawable.subscription_button_bg_select_yes);
            setMeal = 1;
        });
        // buyIsFrom is saved before the login check, so a guest sent to log in still leaves this
        // screen recorded as the origin of the purchase.
        subscriptionBtBuy.setOnClickListener(v -> {
            RXSPTool.putString(mContext, "buyIsFrom", "mainActivity");
            MobclickAgent.onEventObject(mContext, "homepg_payment_connecttn", UMengEvent.getClickSubEvent());

            // Logged-in users start payment; guests get a toast and the login screen, while the
            // popup stays open behind it.
            if (MyApp.whetherTheLanding()) {
                if (rightOutAnimation != null) {
                    rightOutAnimation.cancel();
                }
                if (shakeAnim != null) {
                    shakeAnim.cancel();
                }
                // Payment starts on a new thread; setMeal is read there, so the plan chosen at tap
                // time decides which product is bought.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (setMeal == 0) {
                            int fromIs = 1;
                            WeixinUtils.wxPay(mActivity, fromIs, "包年会员充值");
                            // The saved productId is what setBuyData later sends when confirming
                            // the order.
                            productId = "com.example.light_year.Year";
                            RXSPTool.putString(mContext, "productId", "com.example.light_year.Year");
                        } else if (setMeal == 1) {
                            int fromIs = 1;
                            WeixinUtils.wxPay(mActivity, fromIs, "包月会员充值");
                            productId = "com.example.light_year.Month";
                            RXSPTool.putString(mContext, "productId", "com.example.light_year.Month");
                        }
                    }
                }).start();
            } else {
                // After login, onResume's setLogin closes the popup if the account turns out to be
                // a member.
                UIUtils.showToast(getString(R.string.login_prompt));
                ZQLoginActivity.getClassIntent(mContext);
            }
        });
    }

    //抖动动画
    public Animation shakeAnimation(int counts) {
        // Moves the view horizontally from an offset of 20 px back to 0; the CycleInterpolator
        // turns that into a back-and-forth.
        Animation translateAnimation = new TranslateAnimation(20, 0, 0, 0);
        // CycleInterpolator maps progress t to sin(2π·counts·t), so counts full swings happen
        // within the duration; counts 5 over 1500 ms gives 300 ms per swing.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1500);
        return translateAnimation;
    }

    /**
     * Re-logs in a WeChat user once per app version: the request is sent only when an openid is
     * stored and the stored VersionNumber differs from the current appVersion.
     */
    public void setIsLogin() {
        String openid = RXSPTool.getString(this, "openid");
        String weXinOpenid = RXSPTool.getString(this, "WeXinOpenid");
        //设备信息
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();

        // A missing or empty openid means no WeChat login, so nothing is sent.
        if (openid != null && openid.length() > 0) {
            String versionNumber = RXSPTool.getString(this, "VersionNumber");
            // VersionNumber is updated before the request, so a failed request is not retried
            // until the next version change.
            if (!versionNumber.equals(deviceInfo.get("appVersion"))) {
                RXSPTool.putString(this, "VersionNumber", deviceInfo.get("appVersion"));
                // The TreeMap keeps keys in sorted order for SignUtils; the body map below repeats
                // the same pairs and adds sign, so a key added to one must be added to the other.
                SortedMap<String, String> signParams = new TreeMap<String, String>();
                signParams.put("androidId", deviceInfo.get("androidId"));
                signParams.put("appChannel", deviceInfo.get("appChannel"));
                signParams.put("appKey", "picPlatform");
                signParams.put("appVersion", deviceInfo.get("appVersion"));
                signParams.put("bundleId", deviceInfo.get("bundleId"));
                signParams.put("deviceBrand", deviceInfo.get("deviceBrand"));
                signParams.put("imei1", deviceInfo.get("imei"));
                signParams.put("imei2", deviceInfo.get("imei"));
                signParams.put("mac1", deviceInfo.get("MAC"));
                signParams.put("mac2", deviceInfo.get("MAC"));
                signParams.put("modle", deviceInfo.get("modle"));
                signParams.put("oaid", deviceInfo.get("OAID"));
                signParams.put("openId", weXinOpenid);
                signParams.put("openType", "1");
                signParams.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
                signParams.put("phoneSystem", deviceInfo.get("phoneSystem"));
                signParams.put("pushId", "");
                signParams.put("timestamp", deviceInfo.get("timestamp"));
                signParams.put("token", "login");

                // The signature is computed over the string values, including openType as "1".
                String sign = SignUtils.getRequestSign(signParams);

                HashMap<String, Object> map = new HashMap<>();
                map.put("androidId", deviceInfo.get("androidId"));
                map.put("appChannel", deviceInfo.get("appChannel"));
                map.put("appKey", "picPlatform");
                map.put("appVersion", deviceInfo.get("appVersion"));
                map.put("bundleId", deviceInfo.get("bundleId"));
                map.put("deviceBrand", deviceInfo.get("deviceBrand"));
                map.put("imei1", deviceInfo.get("imei"));
                map.put("imei2", deviceInfo.get("imei"));
                map.put("mac1", deviceInfo.get("MAC"));
                map.put("mac2", deviceInfo.get("MAC"));
                map.put("modle", deviceInfo.get("modle"));
                map.put("oaid", deviceInfo.get("OAID"));
                map.put("openId", weXinOpenid);
                // The body sends openType as the number 1, while the signature was computed over
                // the string "1".
                map.put("openType", 1);
                map.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
                map.put("phoneSystem", deviceInfo.get("phoneSystem"));
                map.put("pushId", "");
                map.put("sign", sign);
                map.put("timestamp", deviceInfo.get("timestamp"));
                map.put("token", "login");

                String json = GsonUtils.toJson(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                // RxUtils.rxScheduler decides which threads run the call; the success lambda
                // writes preferences through this activity.
                NetUtil.getHomeApi().getMineLoginData(body).compose(RxUtils.rxScheduler()).subscribe(loginBean -> {
                    if (loginBean.code == 200) {
                        LoginBean.ResultBean result = loginBean.result;
                        RXSPTool.putString(this, "token", result.token);
                        RXSPTool.putString(this, "vip", result.vip);
                        RXSPTool.putString(this, "loginId", result.cuId);

                        String vip = result.vip;
                        if (vip.equals("1")) {
                            String deadTime = result.deadTime;
                            RXSPTool.putString(this, "endTime", deadTime);
                        }

                    } else {
                        // A non-200 reply wipes the stored login and membership keys, logging the
                        // user out locally; a network error only logs and keeps them.
                        Loger.e(TAG, "error code : " + loginBean.code + ", message : " + loginBean.code);
                        RXSPTool.putString(this, "userInfo", null);
                        RXSPTool.putString(this, "WeXinOpenid", null);
                        RXSPTool.putString(this, "openid", null);
                        RXSPTool.putString(this, "token", null);
                        RXSPTool.putInt(this, "loginId", 0);
                        RXSPTool.putString(this, "endTime", null);
                        RXSPTool.putString(this, "vip", null);
                    }
                }, throwable -> {
                    Loger.e(TAG, throwable.getMessage());
                });
            }

        }
    }

    //活跃用户上报
    private void getLoginActive() {
        //设备信息
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        // The id written once in onCreate under UserOnly; it is sent as stId.
        String deviceId = RXSPTool.getString(this, "UserOnly");

        // Same sorted-sign-then-body pattern as setIsLogin, without openId or openType but with
        // stId; the token is the fixed value "login".
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        signParams.put("androidId", deviceInfo.get("androidId"));
        signParams.put("appChannel", deviceInfo.get("appChannel"));
        signParams.put("appKey", "picPlatform");
        signParams.put("appVersion", deviceInfo.get("appVersion"));
        signParams.put("bundleId", deviceInfo.get("bundleId"));
        signParams.put("deviceBrand", deviceInfo.get("deviceBrand"));
        signParams.put("imei1", deviceInfo.get("imei"));
        signParams.put("imei2", deviceInfo.get("imei"));
        signParams.put("mac1", deviceInfo.get("MAC"));
        signParams.put("mac2", deviceInfo.get("MAC"));
        signParams.put("modle", deviceInfo.get("modle"));
        signParams.put("oaid", deviceInfo.get("OAID"));
        signParams.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
        signParams.put("phoneSystem", deviceInfo.get("phoneSystem"));
        signParams.put("pushId", "");
        signParams.put("stId", deviceId);
        signParams.put("timestamp", deviceInfo.get("timestamp"));
        signParams.put("token", "login");

        String sign = SignUtils.getRequestSign(signParams);

        HashMap<String, Object> map = new HashMap<>();
        map.put("androidId", deviceInfo.get("androidId"));
        map.put("appChannel", deviceInfo.get("appChannel"));
        map.put("appKey", "picPlatform");
        map.put("appVersion", deviceInfo.get("appVersion"));
        map.put("bundleId", deviceInfo.get("bundleId"));
        map.put("deviceBrand", deviceInfo.get("deviceBrand"));
        map.put("imei1", deviceInfo.get("imei"));
        map.put("imei2", deviceInfo.get("imei"));
        map.put("mac1", deviceInfo.get("MAC"));
        map.put("mac2", deviceInfo.get("MAC"));
        map.put("modle", deviceInfo.get("modle"));
        map.put("oaid", deviceInfo.get("OAID"));
        map.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
        map.put("phoneSystem", deviceInfo.get("phoneSystem"));
        map.put("pushId", "");
        map.put("sign", sign);
        map.put("stId", deviceId);
        map.put("timestamp", deviceInfo.get("timestamp"));
        map.put("token", "login");

        String json = GsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The reply is ignored; only errors are logged.
        NetUtil.getHomeApi().getLoginActiveData(body).compose(RxUtils.rxScheduler()).subscribe(loginBean -> {
        }, throwable -> {
            Loger.e(TAG, throwable.getMessage());
        });
    }

    //获取订阅内容
    private void getSubscriptionContentData() {
        //设备信息
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        // A stored token enables the home-style request; the second request below runs either way.
        String cache = RXSPTool.getString(this, "token");
        if (cache != null && cache.length() > 0) {
            //排序
            SortedMap<String, String> signParams = new TreeMap<String, String>();
            signParams.put("appKey", "picPlatform");
            signParams.put("bundleId", deviceInfo.get("bundleId"));
            signParams.put("timestamp", deviceInfo.get("timestamp"));
            signParams.put("token", cache);

            String sign = SignUtils.getRequestSign(signParams);

            HashMap<String, Object> map = new HashMap<>();
            map.put("appKey", "picPlatform");
            map.put("bundleId", deviceInfo.get("bundleId"));
            map.put("sign", sign);
            map.put("timestamp", deviceInfo.get("timestamp"));
            map.put("token", cache);

            String json = GsonUtils.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            // On code 200 the homeStyle value is saved under showCommodity; other codes leave the
            // old value.
            NetUtil.getHomeApi().getStyleData(body).compose(RxUtils.rxScheduler()).subscribe(subscriptionStyleBean -> {
                if (subscriptionStyleBean.code == 200) {
                    RXSPTool.putString(this, "showCommodity", subscriptionStyleBean.result.homeStyle);
                }
            }, throwable -> {
                Loger.e("TAG", throwable.getMessage());
            });
        }

        //排序
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        // Currency config request with code s13; logged-out users send the fixed token "login" in
        // both the signed map and the body.
        signParams.put("appKey", "picPlatform");
        signParams.put("bundleId", deviceInfo.get("bundleId"));
        signParams.put("code", "s13");
        signParams.put("timestamp", deviceInfo.get("timestamp"));


        // The signed and sent token must match, so the same token-or-"login" choice is made in
        // both maps.
        if (cache != null && cache.length() > 0) {
            signParams.put("token", cache);
        } else {
            signParams.put("token", "login");
        }

        String sign = SignUtils.getRequestSign(signParams);

        HashMap<String, Object> map = new HashMap<>();
        map.put("appKey", "picPlatform");
        map.put("bundleId", deviceInfo.get("bundleId"));
        map.put("code", "s13");
        map.put("sign", sign);
        map.put("timestamp", deviceInfo.get("timestamp"));
        if (cache != null && cache.length() > 0) {
            map.put("token", cache);
        } else {
            map.put("token", "login");
        }

        String json = GsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // On code 200 the str3 field is saved under CommodityInformation.
        NetUtil.getHomeApi().getCurrencyData(body).compose(RxUtils.rxScheduler()).subscribe(currencyBean -> {
            if (currencyBean.code == 200) {
                RXSPTool.putString(this, "CommodityInformation", currencyBean.result.str3);
            }
        }, throwable -> {
            Loger.e("TAG", throwable.getMessage());
        });
    }

    /**
     * Ten carousel drawables for the subscription popup, in display order; the list is rebuilt
     * each time this runs.
     */
    public void getAdapterData() {
        imgList = new ArrayList<Drawable>();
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

    /**
     * Creates the four tab fragments once, in the same order as bottomNav and bottomNavIcon.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        homefragment = new HomeFragment();
        scanImageGridFragment = new ScanImageGridFragment();
        historyFragment = new HistoryFragment();
        mineFragment = new ZQMineFragment();
        fragments = new Fragment[]{homefragment, scanImageGridFragment, historyFragment, mineFragment};
    }

    /**
     * Empty; onCreate calls it between initView and changePageTo.
     */
    public void initData() {
    }

    /**
     * Saves nothing and skips super, so no view or fragment state is written into the bundle; the
     * fragments are rebuilt fresh by initFragment on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Selects a tab by index 0 to 3; repeated taps on the current tab do nothing, e.g. tapping
     * home while on home skips the animation and the transaction.
     */
    public void changePageTo(int pageIndex) {
        if (currentPageIndex != pageIndex) {
            // Only on the first call is currentPageIndex -1, and there is no previous tab to
            // deselect.
            if (currentPageIndex != -1) {
                bottomNav[currentPageIndex].setSelected(false);
            }
            bottomNav[pageIndex].setSelected(true);
            startAnimation(bottomNavIcon[pageIndex]);
            // The fragment is swapped before currentPageIndex is updated; changeFragmentContainer
            // tracks the shown fragment separately in currentFragment.
            changeFragmentContainer(fragments[pageIndex]);
            currentPageIndex = pageIndex;
        }

    }

    /**
     * Shows nextFragment by hiding the current one instead of replacing it, so each fragment keeps
     * its views and state while hidden.
     */
    private void changeFragmentContainer(Fragment nextFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction is created before this check, but when the fragment is already shown it
        // is returned without being committed.
        if (currentFragment == nextFragment) {
            return;
        } else if (nextFragment.isAdded()) {
            // An added fragment is only toggled; commitAllowingStateLoss lets this run even after
            // state has been saved, with the change lost if the activity is then recreated.
            transaction.hide(currentFragment).show(nextFragment).commitAllowingStateLoss();
            // onPause and onResume are called directly so fragments can react to tab switches,
            // since hide and show alone do not change their lifecycle.
            currentFragment.onPause();
            nextFragment.onResume();
        } else {
            // On the very first add currentFragment is null, so there is nothing to hide.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                currentFragment.onPause();
            }
            // A fragment not yet added is added into fragment_container; it gets its normal
            // lifecycle callbacks from the manager, so no manual onResume is made.
            transaction.add(R.id.fragment_container, nextFragment).commitAllowingStateLoss();
        }
        currentFragment = nextFragment;
    }

    /**
     * Maps each bottom tab container to its page index; the indexes must match the order used in
     * the arrays.
     */
    @OnClick({R.id.navHome, R.id.navScan, R.id.navHistory, R.id.navMe})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.navHome:
                changePageTo(0);
                break;
            case R.id.navScan:
                changePageTo(1);
                break;
            case R.id.navHistory:
                changePageTo(2);
                break;
            case R.id.navMe:
                changePageTo(3);
                break;
        }
    }

    /**
     * Plays a pop on the tapped icon: scale goes 0.6 to 1.0, down to 0.9 and back to 1.0 over 500
     * ms, about 167 ms per segment with a linear interpolator.
     */
    private void startAnimation(View v) {
        // end() jumps the previous icon to its final scale of 1.0 before cancelling, so a fast
        // second tap never leaves an icon shrunk.
        if (shakeAnimator != null) {
            shakeAnimator.end();
            shakeAnimator.cancel();
        }
        shakeAnimator = ValueAnimator.ofFloat(0.6f, 1.0f, 0.9f, 1.0f);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.setDuration(500);
        shakeAnimator.addUpdateListener(animation -> {
            v.setScaleX((float) animation.getAnimatedValue());
            v.setScaleY((float) animation.getAnimatedValue());

        });
        shakeAnimator.start();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the first press shows a toast, and a second press within 2000 ms
        // exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with exitTime 0 the first press always passes this test and shows the
            // toast; a press 1500 ms later exits, one 2500 ms later shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, R.string.Exit_program, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Analytics is told the process is ending before finish() and System.exit(0) end
                // it, instead of a normal back navigation.
                MobclickAgent.onKillProcess(mContext);
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the currency config with code s10 and stores its str1 field under openAiToken.
     */
    public void getBlackWhiteData() {
        //设备信息
        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
        String cache = RXSPTool.getString(this, "token");


        //排序
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        signParams.put("appKey", "picPlatform");
        signParams.put("bundleId", deviceInfo.get("bundleId"));
        // Same token-or-"login" rule as the s13 request, applied identically to the signed map and
        // the body.
        signParams.put("code", "s10");
        signParams.put("timestamp", deviceInfo.get("timestamp"));


        if (cache != null && cache.length() > 0) {
            signParams.put("token", cache);
        } else {
            signParams.put("token", "login");
        }

        String sign = SignUtils.getRequestSign(signParams);

        HashMap<String, Object> map = new HashMap<>();
        map.put("appKey", "picPlatform");
        map.put("bundleId", deviceInfo.get("bundleId"));
        map.put("code", "s10");
        map.put("sign", sign);
        map.put("timestamp", deviceInfo.get("timestamp"));
        if (cache != null && cache.length() > 0) {
            map.put("token", cache);
        } else {
            map.put("token", "login");
        }

        String json = GsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // A non-200 code or an error leaves any previously stored openAiToken untouched.
        NetUtil.getHomeApi().getCurrencyData(body).compose(RxUtils.rxScheduler()).subscribe(currencyBean -> {
            if (currencyBean.code == 200) {
                CurrencyBean.ResultBean result = currencyBean.result;
                RXSPTool.putString(mContext, "openAiToken", result.str1);
            }
        }, throwable -> {
            Loger.e("TAG", throwable.getMessage());
        });
    }

    /**
     * For a stored token, asks the server for the user's profile and refreshes token, vip and, for
     * members, endTime.
     */
    private void getUserInfo() {
        //获取用户信息
        String token = RXSPTool.getString(this, "token");
        // An empty token means the user is logged out and no request is made.
        if (token.length() > 0) {
            HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
            SortedMap<String, String> map = new TreeMap<String, String>();
            map.put("appKey", "picPlatform");
            map.put("bundleId", deviceInfo.get("bundleId"));
            map.put("timestamp", deviceInfo.get("timestamp"));
            map.put("token", token);
            String sign = SignUtils.getRequestSign(map);

            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("appKey", "picPlatform");
            map2.put("bundleId", deviceInfo.get("bundleId"));
            map2.put("sign", sign);
            map2.put("timestamp", deviceInfo.get("timestamp"));
            map2.put("token", token);
            String json = GsonUtils.toJson(map2);

            // Each call to this method builds its own client, with 10 s to connect and 20 s to
            // read or write, and retries failed connections.
            OkHttpClient build = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // 2.构建API接口对象
            HomeApi homeApi = new Retrofit.Builder()
                    .baseUrl("https://api.backend.example/")
                    //设置rxjava 作为适配器
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(build)
                    .build()
                    .create(HomeApi.class);
            // The request runs on the IO scheduler and the reply is handled on the main thread,
            // where the preferences are written.
            homeApi.getUserInfo(RequestBody.create(MediaType.parse("application/json"), json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResourceSubscriber<LoginBean>() {
                        @Override
                        public void onNext(LoginBean bean) {
                            // Non-200 replies are ignored, so stored values stay as they were.
                            if (bean.code == 200) {
                                LoginBean.ResultBean result = bean.result;
                                RXSPTool.putString(mContext, "token", result.token);
                                RXSPTool.putString(mContext, "vip", result.vip);

                                String vip = result.vip;
                                // The expiry is stored under endTime, only for members.
                                if (vip.equals("1")) {
                                    String deadTime = result.deadTime;
                                    RXSPTool.putString(mContext, "endTime", deadTime);

                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.d(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Sends device details for the logged-in user. The response is ignored.
     */
    private void getUserUpdate() {
        //用户更新
        String token = RXSPTool.getString(this, "token");
        // Runs only for a stored token, like getUserInfo and getUserLog.
        if (token.length() > 0) {
            HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
            SortedMap<String, String> map = new TreeMap<String, String>();
            map.put("androidId", deviceInfo.get("androidId"));

            map.put("appKey", "picPlatform");
            map.put("bundleId", deviceInfo.get("bundleId"));
            map.put("deviceBrand", deviceInfo.get("deviceBrand"));
            map.put("imei1", deviceInfo.get("imei"));
            map.put("imei2", deviceInfo.get("imei"));
            map.put("mac1", deviceInfo.get("MAC"));
            map.put("mac2", deviceInfo.get("MAC"));
            map.put("modle", deviceInfo.get("modle"));
            map.put("oaid", deviceInfo.get("OAID"));
            map.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
            map.put("phoneSystem", deviceInfo.get("phoneSystem"));
            map.put("pushId", "");
            map.put("timestamp", deviceInfo.get("timestamp"));
            map.put("token", token);
            // ua is part of the signed map and the body, like every other field here except sign.
            map.put("ua", deviceInfo.get("UA"));
            String sign = SignUtils.getRequestSign(map);

            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("androidId", deviceInfo.get("androidId"));
            map2.put("appKey", "picPlatform");
            map2.put("bundleId", deviceInfo.get("bundleId"));
            map2.put("deviceBrand", deviceInfo.get("deviceBrand"));
            map2.put("imei1", deviceInfo.get("imei"));
            map2.put("imei2", deviceInfo.get("imei"));
            map2.put("mac1", deviceInfo.get("MAC"));
            map2.put("mac2", deviceInfo.get("MAC"));
            map2.put("modle", deviceInfo.get("modle"));
            map2.put("oaid", deviceInfo.get("OAID"));
            map2.put("phoneLanguage", deviceInfo.get("phoneLanguage"));
            map2.put("phoneSystem", deviceInfo.get("phoneSystem"));
            map2.put("pushId", "");
            map2.put("sign", sign);
            map2.put("timestamp", deviceInfo.get("timestamp"));
            map2.put("token", token);
            map2.put("ua", deviceInfo.get("UA"));
            String json = GsonUtils.toJson(map2);

            // Same per-call client and timeout settings as getUserInfo.
            OkHttpClient build = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // 2.构建API接口对象
            HomeApi homeApi = new Retrofit.Builder()
                    .baseUrl("https://api.backend.example/")
                    //设置rxjava 作为适配器
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(build)
                    .build()
                    .create(HomeApi.class);
            // Results arrive on the main thread; errors are only logged.
            homeApi.getUserUpdate(RequestBody.create(MediaType.parse("application/json"), json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResourceSubscriber<LoginBean>() {
                        @Override
                        public void onNext(LoginBean bean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.d(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Sends the channel and version for the logged-in user. The response is ignored.
     */
    private void getUserLog() {
        //获取用户日志
        String token = RXSPTool.getString(this, "token");
        // An empty token skips the report.
        if (token.length() > 0) {
            HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();
            SortedMap<String, String> map = new TreeMap<String, String>();
            map.put("appChannel", deviceInfo.get("appChannel"));
            map.put("appKey", "picPlatform");
            map.put("appVersion", deviceInfo.get("appVersion"));
            map.put("bundleId", deviceInfo.get("bundleId"));
            map.put("timestamp", deviceInfo.get("timestamp"));
            map.put("token", token);
            String sign = SignUtils.getRequestSign(map);


            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("appChannel", deviceInfo.get("appChannel"));
            map2.put("appKey", "picPlatform");
            map2.put("appVersion", deviceInfo.get("appVersion"));
            map2.put("bundleId", deviceInfo.get("bundleId"));
            map2.put("sign", sign);
            map2.put("timestamp", deviceInfo.get("timestamp"));
            map2.put("token", token);

            String json = GsonUtils.toJson(map2);

            OkHttpClient build = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // 2.构建API接口对象
            HomeApi homeApi = new Retrofit.Builder()
                    .baseUrl("https://api.backend.example/")
                    //设置rxjava 作为适配器
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(build)
                    .build()
                    .create(HomeApi.class);
            // The reply is discarded; an error is only logged through Loger.
            homeApi.getUserLogData(RequestBody.create(MediaType.parse("application/json"), json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResourceSubscriber<LoginBean>() {
                        @Override
                        public void onNext(LoginBean bean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.d(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

    }

}
