/*
 * Builds the home screen: a horizontal banner, a grid of photo-feature entry tiles, and a header
 * that shows either the member's expiry text or a VIP icon. initView sets a transparent status
 * bar, sets up the banner, and posts a sizing pass that makes the tiles square from the screen
 * width. onResume re-checks login and membership on every resume so the header stays current. Taps
 * arrive through the Butter Knife binding class into OnClick. After a fast-click guard, OnClick
 * logs an analytics event and opens the photo-select screen with a feature type and the code
 * BaseProcess returns for it, or opens the subscription or web screens.
 */
package com.example.light_year.view.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.light_year.MainActivity;
import com.example.light_year.R;
import com.example.light_year.apps.MyApp;
import com.example.light_year.base.BaseFragment;
import com.example.light_year.constans.Constant;
import com.example.light_year.constans.UMengEvent;
import com.example.light_year.interfaces.IPresenter;
import com.example.light_year.network.huoshanpicutre.process.BaseProcess;
import com.example.light_year.persenter.home.HomePresenter;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.StatusBarUtil;
import com.example.light_year.utils.UIUtils;
import com.example.light_year.view.activity.SubscriptionActivity;
import com.example.light_year.view.activity.ZQPhotoSelectActivity;
import com.example.light_year.view.activity.ZQWebViewActivity;
import com.example.light_year.view.home.adapter.HomeRecyclerBannerAdapter;
import com.umeng.analytics.MobclickAgent;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends BaseFragment {


    //标题栏
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Shown only for a logged-in member, filled with the first ten characters of the stored
     * endTime. It and vipIcon are never visible together.
     */
    @BindView(R.id.homeDate)
    TextView homeDate;
    /**
     * Shown in place of homeDate whenever the user is not both logged in and a member.
     */
    @BindView(R.id.home_vip_icon)
    ImageView vipIcon;
    @BindView(R.id.mBannerRecyclerView)
    RecyclerView mBannerRecyclerView;//banner

    //去模糊、增强、夜景、超清
    @BindView(R.id.homeUnblur)
    RelativeLayout homeUnblur;
    @BindView(R.id.homeEnhance)
    RelativeLayout homeEnhance;
    @BindView(R.id.homeNightScene)
    RelativeLayout homeNightScene;
    @BindView(R.id.homeSuperHd)
    RelativeLayout homeSuperHd;

    //人工智能修复
    @BindView(R.id.homeAIRepair)
    FrameLayout homeAIRepair;

    //动漫
    @BindView(R.id.fragment_home_animation_img)
    GifImageView animationImg;

    /**
     * Created in initBanner. Its item-click callback decides where each banner page leads.
     */
    private HomeRecyclerBannerAdapter homeRecyclerBannerAdapter;
    private static final String TAG = "HomeFragment";

    @Override
    protected IPresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView(View view) {
        // The sizing pass is only posted here and runs after initView returns, once the tile views
        // have been laid out.
        StatusBarUtil.setStatusBarTransparentWhite(mActivity);
        initBanner();
        calculateWh();


        // The show event is logged every time initView runs, not on each resume.
        MobclickAgent.onEventObject(mContext, "homepg_show", UMengEvent.getShowSubEvent());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks must pass. A logged-in non-member sees the VIP icon just as a logged-out
        // user does.
        if (MyApp.whetherTheLanding() && MyApp.isMembers()) {

            // The expiry text comes from the local preference store under the key "endTime".
            String endTime = RXSPTool.getString(mContext, "endTime");

            // A null or empty value leaves homeDate's existing text, which is still made visible
            // below. A non-empty value must hold at least ten characters for substring(0, 10). For
            // example, a 19-character value keeps its first 10 characters.
            if (endTime != null && endTime.length() > 0) {
                String format = endTime.substring(0, 10);
                homeDate.setText(format);
            }

            homeDate.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.GONE);
        } else {
            homeDate.setVisibility(View.GONE);
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Banner
     */
    private void initBanner() {
        mBannerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A horizontal, non-reversed manager lays the banner pages out side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        mBannerRecyclerView.setLayoutManager(layoutManager);
        homeRecyclerBannerAdapter = new HomeRecyclerBannerAdapter(mActivity);
        mBannerRecyclerView.setAdapter(homeRecyclerBannerAdapter);
        // The snap helper stops a fling on a whole page, so the banner behaves like a pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mBannerRecyclerView);
        // Position 0 opens the same photo-select flow as the homeOldRepair tile, with type 13.
        // Every other position switches the host to page 1. That cast requires the fragment to sit
        // inside MainActivity.
        homeRecyclerBannerAdapter.setOnItemClickListener(position -> {
            if (position == 0) {
                MobclickAgent.onEventObject(mContext, "homepg_banner_one", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        13,
                        BaseProcess.getCodeByType(13));
            } else {
                MobclickAgent.onEventObject(mContext, "homepg_banner_two", UMengEvent.getClickSubEvent());
                ((MainActivity) mActivity).changePageTo(1);
            }
        });
    }


    /**
     * 按屏幕宽度计算各入口的正方形宽高
     */
    private void calculateWh() {
        // Posting to homeAIRepair defers the work until the view's message queue runs it, after
        // the view is attached and has layout params to change.
        homeAIRepair.post(new Runnable() {
            @Override
            public void run() {
                // The title bar's top margin is adjusted here, so it is set once per posted pass.
                UIUtils.addTopMargin(mContext, titleBar);
                // With SCREEN_WIDTH 1080 and DP1 3, realWidth is 1080 - 150 = 930. Then w1 is 465
                // and w2 is (465 - 30) / 2 = 217, since integer division drops the half. Two small
                // tiles plus a 10dp gap (217 + 217 + 30 = 464) roughly match one large tile.
                int realWidth = Constant.SCREEN_WIDTH - Constant.DP1 * 50;
                int w1 = realWidth / 2;
                int w2 = (w1 - 10 * Constant.DP1) / 2;
                setWH(homeAIRepair, w1);
                setWH(homeUnblur, w2);
                setWH(homeEnhance, w2);
                setWH(homeNightScene, w2);
                setWH(homeSuperHd, w2);
            }
        });
    }

    /**
     * Sets width and height to the same pixel value, making the view square. getLayoutParams is
     * non-null only for a view that already has a parent, which holds for views from the inflated
     * layout. Calling setLayoutParams again requests a new layout so the size takes effect.
     */
    private void setWH(View view, int wh) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = wh;
        layoutParams.height = wh;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Errors from the presenter are ignored on this screen.
     */
    @Override
    public void showErrMsg(String msg) {

    }

    /**
     * Every id listed here is wired to this method by the binding class, and each has its own case
     * below.
     */
    @OnClick({
            R.id.homeAIRepair,
            R.id.homeOldRepair,
            R.id.homeBlackWhite,
            R.id.homeAngel,
            R.id.homeBgRemover,
            R.id.homeStretch,
            R.id.homeNightScene,
            R.id.homeSkinBeauty,
            R.id.homeSuperHd,
            R.id.homeDespeckle,
            R.id.homeOpenEyes,
            R.id.homeEnhance,
            R.id.homePhotoMove,
            R.id.homeHitchcock,
            R.id.homePhotoFlow,
            R.id.homeAnimation,
            R.id.homeDemon,
            R.id.homePixar,
            R.id.home3dCartoon,
            R.id.homeUnblur,
            R.id.homeVip,
    })
    public void OnClick(View view) {

        //防止点击过快
        if (DeviceIdUtil.isFastClick()) { return; }

        //Jump activity
        switch (view.getId()) {
            //开通会员
            case R.id.homeVip:
                // The membership tile opens the subscription screen without logging an analytics
                // event.
                SubscriptionActivity.getClassIntent(mContext);
                break;
            //人工精修
            case R.id.homeAIRepair:
                // The repair tile opens an in-app web page with a fixed address and title, and
                // logs no analytics event.
                ZQWebViewActivity.getClassIntent(mContext,
                        "http://repair.example/#/dama",
                        "人工精修");
                break;
            case R.id.homeOldRepair:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_enhance", UMengEvent.getClickSubEvent());
                // This and the photo cases below share one pattern. They log an event named after
                // the feature, then open photo selection with a numeric type and the code
                // BaseProcess.getCodeByType returns. Some cases pass mActivity and others mContext
                // as the starting context.
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        13,
                        BaseProcess.getCodeByType(13));
                break;
            //黑白上色
            case R.id.homeBlackWhite:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Colorizer", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        17,
                        BaseProcess.getCodeByType(17));
                break;
            //動漫
            case R.id.homeAnimation:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Cartoonize", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        6,
                        BaseProcess.getCodeByType(6));
                break;
            //天使特效
            case R.id.homeAngel:

                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Angel", UMengEvent.getClickSubEvent());

                ZQPhotoSelectActivity.getClassIntent(mActivity,
                        26,
                        BaseProcess.getCodeByType(26));
                break;
            //恶魔特效
            case R.id.homeDemon:

                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Demon", UMengEvent.getClickSubEvent());

                ZQPhotoSelectActivity.getClassIntent(mActivity,
                        27,
                        BaseProcess.getCodeByType(27));
                break;
            //移除背景
            case R.id.homeBgRemover:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_BGremover", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        10,
                        BaseProcess.getCodeByType(10));
                break;
            //焦点
            case R.id.homeHitchcock:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Hitchcock", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        11,
                        BaseProcess.getCodeByType(11));
                break;
            //拉伸
            case R.id.homeStretch:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Stretch", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mActivity,
                        8,
                        BaseProcess.getCodeByType(8));
                break;
            //皮肤美容
            case R.id.homeSkinBeauty:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Skin", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext, 2,
                        BaseProcess.getCodeByType(2));
                break;
            //增强
            case R.id.homeEnhance:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Contrast", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        7,
                        BaseProcess.getCodeByType(7));
                break;
            //夜景
            case R.id.homeNightScene:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Scene", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        21,
                        BaseProcess.getCodeByType(13));
                break;
            //超清
            case R.id.homeSuperHd:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_SuperHD", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        20,
                        BaseProcess.getCodeByType(20));
                break;
            //去模糊
            case R.id.homeUnblur:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Unblur", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        22,
                        BaseProcess.getCodeByType(7));
                break;
            case R.id.homeDespeckle:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_FRECKLES", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        3,
                        BaseProcess.getCodeByType(3));
                break;
            case R.id.homeOpenEyes:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_Eyes", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        5,
                        BaseProcess.getCodeByType(5));
                break;
            case R.id.homePhotoMove:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_DollyZoom", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mActivity,
                        23,
                        BaseProcess.getCodeByType(23));
                break;
            case R.id.homePhotoFlow:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_ImageFlow", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mContext,
                        12,
                        BaseProcess.getCodeByType(12));
                break;

            case R.id.homePixar:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_pixar", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mActivity,
                        24,
                        BaseProcess.getCodeByType(24));
                break;
            case R.id.home3dCartoon:
                //友盟
                MobclickAgent.onEventObject(mContext, "homepg_photo_3D_cartoon", UMengEvent.getClickSubEvent());
                ZQPhotoSelectActivity.getClassIntent(mActivity,
                        25,
                        BaseProcess.getCodeByType(25));
                break;
            //其他不做处理
            default:
                // Every bound id has a case above, so this branch runs only if some other view is
                // routed to OnClick.
                break;
        }

    }
}
