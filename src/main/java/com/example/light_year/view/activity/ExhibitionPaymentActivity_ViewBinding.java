/*
 * Binds the payment/exhibition screen's widgets to fields of an ExhibitionPaymentActivity and
 * routes clicks on many of them to that activity's single OnClick method. The constructor finds
 * each view by resource id under a root view, casts it to the field's type, and stores it on the
 * activity. For each clickable view it also keeps its own reference and attaches a debouncing
 * listener. unbind reverses this: it drops the activity reference, nulls every bound field on the
 * activity, then detaches and forgets each stored clickable view, so the binding can be cleared
 * only once.
 */
package com.example.light_year.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.light_year.R;
import com.example.light_year.view.home.view.AnimRelativeLayout;
import com.example.light_year.view.home.view.RadiusImageView;

/**
 * Implements ButterKnife's Unbinder so the owning activity can keep the returned object and call
 * unbind when its views are no longer used.
 */
public class ExhibitionPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it as its "still bound" flag, so it
     * must not be cleared anywhere else.
     */
    private ExhibitionPaymentActivity target;

    /**
     * Each viewXXXX field holds one view that got a click listener in the constructor, kept so
     * unbind can remove that listener later; views bound only as fields, without a click handler,
     * are not stored here.
     */
    private View view7f0a015a;
    private View view7f0a0157;
    private View view7f0a00f8;
    private View view7f0a03b6;
    private View view7f0a03b4;
    private View view7f0a03b5;
    private View view7f0a03b3;
    private View view7f0a03b1;
    private View view7f0a03bd;
    private View view7f0a03bb;
    private View view7f0a03bc;
    private View view7f0a03ba;
    private View view7f0a03b8;
    private View view7f0a03c7;
    private View view7f0a03c5;
    private View view7f0a03c6;
    private View view7f0a03c4;
    private View view7f0a03c2;
    private View view7f0a015d;
    private View view7f0a015e;
    private View view7f0a015f;
    private View view7f0a014f;
    private View view7f0a00f9;
    private View view7f0a0152;
    private View view7f0a0341;
    private View view7f0a03b2;
    private View view7f0a03b9;
    private View view7f0a03c3;

    /**
     * Uses the window's decor view as the search root, so the activity must already have its
     * content view set; otherwise the required lookups below find nothing and throw.
     */
    public ExhibitionPaymentActivity_ViewBinding(ExhibitionPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in a fixed order, and each required lookup throws if its id is absent under source or
     * the view has the wrong type; a failure partway leaves the earlier fields on target already
     * assigned while no Unbinder is returned.
     */
    public ExhibitionPaymentActivity_ViewBinding(final ExhibitionPaymentActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener, so each listener block
        // must run before the next lookup overwrites it.
        View view;
        // The quoted text only names the field in the error message thrown when the view is
        // missing or of the wrong type.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleText'", TextView.class);
        target.maxLayout = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_max_layout, "field 'maxLayout'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_top_picture_layout, "field 'pictureLayout'", LinearLayout.class);
        // Found as a plain View first because the same instance is needed twice: cast for the
        // field and kept untyped for the listener below.
        view = Utils.findRequiredView(source, R.id.exhibition_payment_resultPath, "field 'resultPathImg' and method 'OnClick'");
        target.resultPathImg = Utils.castView(view, R.id.exhibition_payment_resultPath, "field 'resultPathImg'", RadiusImageView.class);
        // Kept so unbind can clear this listener; without it the view would still call into the
        // activity after unbinding.
        view7f0a015a = view;
        // ButterKnife's debouncing listener drops a click that arrives before its re-enable post
        // has run on the main thread, and that gate is shared by all such listeners, so two quick
        // taps on different views here fire OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class calls the same method, so OnClick must tell clicks
                // apart from the view passed in; moving a view's id changes which branch runs.
                target.OnClick(p0);
            }
        });
        // Same field-plus-listener pattern as the view above, for the second image shown at the
        // top.
        view = Utils.findRequiredView(source, R.id.exhibition_payment_path, "field 'pathImg' and method 'OnClick'");
        target.pathImg = Utils.castView(view, R.id.exhibition_payment_path, "field 'pathImg'", RadiusImageView.class);
        view7f0a0157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The following views are bound only as fields; they get no listener and so are not kept
        // in any viewXXXX field.
        target.inputText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_input_text, "field 'inputText'", TextView.class);
        target.outputText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_output_text, "field 'outputText'", TextView.class);
        target.operationText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_operation_text, "field 'operationText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_type_text, "field 'typeText'", TextView.class);
        // The field name and the id name differ here; the id decides which view is found, the
        // quoted name only appears in errors.
        target.typeLayout = Utils.findRequiredViewAsType(source, R.id.video_type_text, "field 'typeLayout'", LinearLayout.class);
        target.adjustText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_adjust_text, "field 'adjustText'", TextView.class);
        target.resolutionText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_resolution_text, "field 'resolutionText'", TextView.class);
        target.dehazeText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_dehaze_text, "field 'dehazeText'", TextView.class);
        target.pictureContentLayout = Utils.findRequiredViewAsType(source, R.id.picture_layout_show, "field 'pictureContentLayout'", LinearLayout.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_video, "field 'videoView'", VideoView.class);
        target.bottomContentBtn = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_bottom_content_btn, "field 'bottomContentBtn'", TextView.class);
        target.gaussianBlurImg = Utils.findRequiredViewAsType(source, R.id.contrast_gaussian_blur, "field 'gaussianBlurImg'", ImageView.class);
        target.resultPathLayout = Utils.findRequiredViewAsType(source, R.id.contrast_resultPathLayout, "field 'resultPathLayout'", RelativeLayout.class);
        target.contrastResultPathImg = Utils.findRequiredViewAsType(source, R.id.contrast_resultPath, "field 'contrastResultPathImg'", ImageView.class);
        target.pathLayout = Utils.findRequiredViewAsType(source, R.id.contrast_pathLayout, "field 'pathLayout'", LinearLayout.class);
        target.contrastPathImg = Utils.findRequiredViewAsType(source, R.id.contrast_path, "field 'contrastPathImg'", ImageView.class);
        target.contrastDrag = Utils.findRequiredViewAsType(source, R.id.contrast_bottomDrag, "field 'contrastDrag'", ImageView.class);
        // Bound as a bare View with no cast, so the field accepts any view type placed at this id.
        target.contrastLayout = Utils.findRequiredView(source, R.id.contrast_layout, "field 'contrastLayout'");
        // Typed as Button, so changing the widget at this id to a non-Button type makes castView
        // throw at bind time.
        view = Utils.findRequiredView(source, R.id.contrast_bottom_btn, "field 'contrastBottomBtn' and method 'OnClick'");
        target.contrastBottomBtn = Utils.castView(view, R.id.contrast_bottom_btn, "field 'contrastBottomBtn'", Button.class);
        view7f0a00f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The remaining contrast views are field-only; the close control for this area is bound
        // later as a click-only view.
        target.contrastMaxLayout = Utils.findRequiredViewAsType(source, R.id.contrast_max_layout, "field 'contrastMaxLayout'", RelativeLayout.class);
        target.pathText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_path_text, "field 'pathText'", TextView.class);
        target.resultPathText = Utils.findRequiredViewAsType(source, R.id.exhibition_payment_resultPath_text, "field 'resultPathText'", TextView.class);
        target.contrastVideo = Utils.findRequiredViewAsType(source, R.id.contrast_video_view, "field 'contrastVideo'", VideoView.class);
        target.contrastVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_visibility_layout, "field 'contrastVideoLayout'", RelativeLayout.class);
        target.contrastVisibilityLayout = Utils.findRequiredViewAsType(source, R.id.contrast_visibility_layout, "field 'contrastVisibilityLayout'", RelativeLayout.class);
        // Left as a plain View, like the other two subscription containers, so any layout type can
        // sit at these ids.
        target.subscriptionLayout0 = Utils.findRequiredView(source, R.id.exhibition_subscription_layout0, "field 'subscriptionLayout0'");
        target.subscriptionLayout1 = Utils.findRequiredView(source, R.id.exhibition_subscription_layout1, "field 'subscriptionLayout1'");
        target.subscription2Image = Utils.findRequiredViewAsType(source, R.id.exhibition_subscription_top_img, "field 'subscription2Image'", ImageView.class);
        target.subscription2Video = Utils.findRequiredViewAsType(source, R.id.exhibition_subscription2_video, "field 'subscription2Video'", VideoView.class);
        target.subscriptionLayout2 = Utils.findRequiredView(source, R.id.exhibition_subscription_layout2, "field 'subscriptionLayout2'");
        // Each subscription group 0, 1 and 2 has year, month, week and one-off option views of
        // type AnimRelativeLayout; all twelve feed the same OnClick, so the handler must separate
        // them by view.
        view = Utils.findRequiredView(source, R.id.subscription0_popup_year_btn, "field 'dialogYearBtn0' and method 'OnClick'");
        target.dialogYearBtn0 = Utils.castView(view, R.id.subscription0_popup_year_btn, "field 'dialogYearBtn0'", AnimRelativeLayout.class);
        view7f0a03b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Month option of group 0, bound the same way as the year option above.
        view = Utils.findRequiredView(source, R.id.subscription0_popup_month_btn, "field 'dialogMonthBtn0' and method 'OnClick'");
        target.dialogMonthBtn0 = Utils.castView(view, R.id.subscription0_popup_month_btn, "field 'dialogMonthBtn0'", AnimRelativeLayout.class);
        view7f0a03b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Week option of group 0, same binding pattern.
        view = Utils.findRequiredView(source, R.id.subscription0_popup_week_btn, "field 'dialogWeekBtn0' and method 'OnClick'");
        target.dialogWeekBtn0 = Utils.castView(view, R.id.subscription0_popup_week_btn, "field 'dialogWeekBtn0'", AnimRelativeLayout.class);
        view7f0a03b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // One-off option of group 0, the last of its four choice views.
        view = Utils.findRequiredView(source, R.id.subscription0_popup_disposable_btn, "field 'dialogDisposableBtn0' and method 'OnClick'");
        target.dialogDisposableBtn0 = Utils.castView(view, R.id.subscription0_popup_disposable_btn, "field 'dialogDisposableBtn0'", AnimRelativeLayout.class);
        view7f0a03b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Text inside group 0 that gets no listener, so it is not stored for unbind.
        target.yearTopText0 = Utils.findRequiredViewAsType(source, R.id.subscription0_popup_year_top_text, "field 'yearTopText0'", TextView.class);
        // The buy control is a TextView, not a Button, yet still receives the shared click
        // listener.
        view = Utils.findRequiredView(source, R.id.subscription0_popup_buy_btn, "field 'buySubscription0Btn' and method 'OnClick'");
        target.buySubscription0Btn = Utils.castView(view, R.id.subscription0_popup_buy_btn, "field 'buySubscription0Btn'", TextView.class);
        view7f0a03b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Group 1 repeats group 0's layout with its own ids; each of its clickable views gets a
        // separate viewXXXX field.
        view = Utils.findRequiredView(source, R.id.subscription1_popup_year_btn, "field 'dialogYearBtn1' and method 'OnClick'");
        target.dialogYearBtn1 = Utils.castView(view, R.id.subscription1_popup_year_btn, "field 'dialogYearBtn1'", AnimRelativeLayout.class);
        view7f0a03bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscription1_popup_month_btn, "field 'dialogMonthBtn1' and method 'OnClick'");
        target.dialogMonthBtn1 = Utils.castView(view, R.id.subscription1_popup_month_btn, "field 'dialogMonthBtn1'", AnimRelativeLayout.class);
        view7f0a03bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscription1_popup_week_btn, "field 'dialogWeekBtn1' and method 'OnClick'");
        target.dialogWeekBtn1 = Utils.castView(view, R.id.subscription1_popup_week_btn, "field 'dialogWeekBtn1'", AnimRelativeLayout.class);
        view7f0a03bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscription1_popup_disposable_btn, "field 'dialogDisposableBtn1' and method 'OnClick'");
        target.dialogDisposableBtn1 = Utils.castView(view, R.id.subscription1_popup_disposable_btn, "field 'dialogDisposableBtn1'", AnimRelativeLayout.class);
        view7f0a03ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Field-only text for group 1, mirroring yearTopText0.
        target.yearTopText1 = Utils.findRequiredViewAsType(source, R.id.subscription1_popup_year_top_text, "field 'yearTopText1'", TextView.class);
        // Buy control for group 1, handled by the same OnClick as the other buy controls.
        view = Utils.findRequiredView(source, R.id.subscription1_popup_buy_btn, "field 'buySubscription1Btn' and method 'OnClick'");
        target.buySubscription1Btn = Utils.castView(view, R.id.subscription1_popup_buy_btn, "field 'buySubscription1Btn'", TextView.class);
        view7f0a03b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Group 2 repeats the pattern once more, adding a month price text that groups 0 and 1 do
        // not bind.
        view = Utils.findRequiredView(source, R.id.subscription2_popup_year_btn, "field 'dialogYearBtn2' and method 'OnClick'");
        target.dialogYearBtn2 = Utils.castView(view, R.id.subscription2_popup_year_btn, "field 'dialogYearBtn2'", AnimRelativeLayout.class);
        view7f0a03c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscription2_popup_month_btn, "field 'dialogMonthBtn2' and method 'OnClick'");
        target.dialogMonthBtn2 = Utils.castView(view, R.id.subscription2_popup_month_btn, "field 'dialogMonthBtn2'", AnimRelativeLayout.class);
        view7f0a03c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscription2_popup_week_btn, "field 'dialogWeekBtn2' and method 'OnClick'");
        target.dialogWeekBtn2 = Utils.castView(view, R.id.subscription2_popup_week_btn, "field 'dialogWeekBtn2'", AnimRelativeLayout.class);
        view7f0a03c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscription2_popup_disposable_btn, "field 'dialogDisposableBtn2' and method 'OnClick'");
        target.dialogDisposableBtn2 = Utils.castView(view, R.id.subscription2_popup_disposable_btn, "field 'dialogDisposableBtn2'", AnimRelativeLayout.class);
        view7f0a03c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.yearTopText2 = Utils.findRequiredViewAsType(source, R.id.subscription2_popup_year_top_text, "field 'yearTopText2'", TextView.class);
        // Only group 2 exposes a month price text field on the activity.
        target.monthPriceText2 = Utils.findRequiredViewAsType(source, R.id.subscription2_month_price_text, "field 'monthPriceText2'", TextView.class);
        // Buy control for group 2; its stored view is detached with the others in unbind.
        view = Utils.findRequiredView(source, R.id.subscription2_popup_buy_btn, "field 'buySubscription2Btn' and method 'OnClick'");
        target.buySubscription2Btn = Utils.castView(view, R.id.subscription2_popup_buy_btn, "field 'buySubscription2Btn'", TextView.class);
        view7f0a03c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The remaining views up to the click-only section are field-only and need no cleanup
        // beyond nulling.
        target.subscription2ContentLayout = Utils.findRequiredViewAsType(source, R.id.subscription2_top_layout, "field 'subscription2ContentLayout'", RelativeLayout.class);
        target.contrastImprovedText = Utils.findRequiredViewAsType(source, R.id.contrast_improved_text, "field 'contrastImprovedText'", TextView.class);
        target.qualityImprovedText = Utils.findRequiredViewAsType(source, R.id.quality_improved_text, "field 'qualityImprovedText'", TextView.class);
        target.colorRecoveredText = Utils.findRequiredViewAsType(source, R.id.color_recovered_text, "field 'colorRecoveredText'", TextView.class);
        target.contrastImprovedLayout = Utils.findRequiredViewAsType(source, R.id.contrast_improved_layout, "field 'contrastImprovedLayout'", LinearLayout.class);
        target.qualityImprovedLayout = Utils.findRequiredViewAsType(source, R.id.quality_improved_layout, "field 'qualityImprovedLayout'", LinearLayout.class);
        target.colorRecoveredLayout = Utils.findRequiredViewAsType(source, R.id.color_recovered_layout, "field 'colorRecoveredLayout'", LinearLayout.class);
        target.subscription2TitleText = Utils.findRequiredViewAsType(source, R.id.subscription2_content_title, "field 'subscription2TitleText'", TextView.class);
        // From here on, views get a listener but no field on the activity, so these viewXXXX
        // fields are the only references kept to them.
        view = Utils.findRequiredView(source, R.id.exhibition_payment_share_save, "method 'OnClick'");
        view7f0a015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The two share controls differ only by id, so OnClick must compare ids to pick the
        // target.
        view = Utils.findRequiredView(source, R.id.exhibition_payment_share_wechat1, "method 'OnClick'");
        view7f0a015e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exhibition_payment_share_wechat2, "method 'OnClick'");
        view7f0a015f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // A whole layout is clickable here, so taps anywhere in it reach OnClick.
        view = Utils.findRequiredView(source, R.id.exhibition_payment_bottom_layout, "method 'OnClick'");
        view7f0a014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Close control for the contrast area, whose other views were bound as fields earlier.
        view = Utils.findRequiredView(source, R.id.contrast_close, "method 'OnClick'");
        view7f0a00f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Click-only control near the video area.
        view = Utils.findRequiredView(source, R.id.exhibition_payment_enlarge_video_img, "method 'OnClick'");
        view7f0a0152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Click-only control in the title bar.
        view = Utils.findRequiredView(source, R.id.return_img, "method 'OnClick'");
        view7f0a0341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Each subscription group's close control is click-only; groups 0, 1 and 2 follow in
        // order.
        view = Utils.findRequiredView(source, R.id.subscription0_popup_close, "method 'OnClick'");
        view7f0a03b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Close control for subscription group 1.
        view = Utils.findRequiredView(source, R.id.subscription1_popup_close, "method 'OnClick'");
        view7f0a03b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Close control for subscription group 2, the last listener bound.
        view = Utils.findRequiredView(source, R.id.subscription2_popup_close, "method 'OnClick'");
        view7f0a03c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Must run at most once; clears the activity's view fields first and then the listeners, so
     * after it returns no stored view can call back into the activity.
     */
    @Override
    public void unbind() {
        ExhibitionPaymentActivity target = this.target;
        // A second call sees the null set by the first and throws, e.g. unbind(), unbind() clears
        // once and then fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so a repeated call is caught even if a later step
        // throws.
        this.target = null;

        // Every field assigned in the constructor is reset here; a field added there must also be
        // nulled here, or the activity keeps that view.
        target.titleText = null;
        target.maxLayout = null;
        target.titleLayout = null;
        target.pictureLayout = null;
        target.resultPathImg = null;
        target.pathImg = null;
        target.inputText = null;
        target.outputText = null;
        target.operationText = null;
        target.typeText = null;
        target.typeLayout = null;
        target.adjustText = null;
        target.resolutionText = null;
        target.dehazeText = null;
        target.pictureContentLayout = null;
        target.videoLayout = null;
        target.videoView = null;
        target.bottomContentBtn = null;
        target.gaussianBlurImg = null;
        target.resultPathLayout = null;
        target.contrastResultPathImg = null;
        target.pathLayout = null;
        target.contrastPathImg = null;
        target.contrastDrag = null;
        target.contrastLayout = null;
        target.contrastBottomBtn = null;
        target.contrastMaxLayout = null;
        target.pathText = null;
        target.resultPathText = null;
        target.contrastVideo = null;
        target.contrastVideoLayout = null;
        target.contrastVisibilityLayout = null;
        target.subscriptionLayout0 = null;
        target.subscriptionLayout1 = null;
        target.subscription2Image = null;
        target.subscription2Video = null;
        target.subscriptionLayout2 = null;
        target.dialogYearBtn0 = null;
        target.dialogMonthBtn0 = null;
        target.dialogWeekBtn0 = null;
        target.dialogDisposableBtn0 = null;
        target.yearTopText0 = null;
        target.buySubscription0Btn = null;
        target.dialogYearBtn1 = null;
        target.dialogMonthBtn1 = null;
        target.dialogWeekBtn1 = null;
        target.dialogDisposableBtn1 = null;
        target.yearTopText1 = null;
        target.buySubscription1Btn = null;
        target.dialogYearBtn2 = null;
        target.dialogMonthBtn2 = null;
        target.dialogWeekBtn2 = null;
        target.dialogDisposableBtn2 = null;
        target.yearTopText2 = null;
        target.monthPriceText2 = null;
        target.buySubscription2Btn = null;
        target.subscription2ContentLayout = null;
        target.contrastImprovedText = null;
        target.qualityImprovedText = null;
        target.colorRecoveredText = null;
        target.contrastImprovedLayout = null;
        target.qualityImprovedLayout = null;
        target.colorRecoveredLayout = null;
        target.subscription2TitleText = null;

        // Each stored clickable view loses its listener before its reference is dropped, breaking
        // the view-to-activity link that the anonymous listener held.
        view7f0a015a.setOnClickListener(null);
        view7f0a015a = null;
        view7f0a0157.setOnClickListener(null);
        view7f0a0157 = null;
        view7f0a00f8.setOnClickListener(null);
        view7f0a00f8 = null;
        view7f0a03b6.setOnClickListener(null);
        view7f0a03b6 = null;
        view7f0a03b4.setOnClickListener(null);
        view7f0a03b4 = null;
        view7f0a03b5.setOnClickListener(null);
        view7f0a03b5 = null;
        view7f0a03b3.setOnClickListener(null);
        view7f0a03b3 = null;
        view7f0a03b1.setOnClickListener(null);
        view7f0a03b1 = null;
        view7f0a03bd.setOnClickListener(null);
        view7f0a03bd = null;
        view7f0a03bb.setOnClickListener(null);
        view7f0a03bb = null;
        view7f0a03bc.setOnClickListener(null);
        view7f0a03bc = null;
        view7f0a03ba.setOnClickListener(null);
        view7f0a03ba = null;
        view7f0a03b8.setOnClickListener(null);
        view7f0a03b8 = null;
        view7f0a03c7.setOnClickListener(null);
        view7f0a03c7 = null;
        view7f0a03c5.setOnClickListener(null);
        view7f0a03c5 = null;
        view7f0a03c6.setOnClickListener(null);
        view7f0a03c6 = null;
        view7f0a03c4.setOnClickListener(null);
        view7f0a03c4 = null;
        view7f0a03c2.setOnClickListener(null);
        view7f0a03c2 = null;
        // The click-only views are cleaned up the same way; for them this is the only place their
        // listeners are removed.
        view7f0a015d.setOnClickListener(null);
        view7f0a015d = null;
        view7f0a015e.setOnClickListener(null);
        view7f0a015e = null;
        view7f0a015f.setOnClickListener(null);
        view7f0a015f = null;
        view7f0a014f.setOnClickListener(null);
        view7f0a014f = null;
        view7f0a00f9.setOnClickListener(null);
        view7f0a00f9 = null;
        view7f0a0152.setOnClickListener(null);
        view7f0a0152 = null;
        view7f0a0341.setOnClickListener(null);
        view7f0a0341 = null;
        view7f0a03b2.setOnClickListener(null);
        view7f0a03b2 = null;
        view7f0a03b9.setOnClickListener(null);
        view7f0a03b9 = null;
        // Last pair, matching the final listener bound in the constructor.
        view7f0a03c3.setOnClickListener(null);
        view7f0a03c3 = null;
    }
}
