/*
 * Butter Knife binding for SubscriptionActivity. The constructor finds each required view under
 * the given root, assigns the activity's bound fields, and gives four views a debouncing click
 * listener that forwards to OnClick. Those four clickable views are kept in fields so that unbind
 * can detach their listeners after it clears the activity's references.
 */
package com.example.light_year.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.light_year.R;
import com.example.light_year.view.home.view.AutoPollRecyclerView;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  /**
   * Held only so that unbind can remove the click listener from each of the four clickable views.
   */
  private View view7f08008b;

  private View view7f0800a2;

  private View view7f0800a3;

  private View view7f0801c6;

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // renamed id fails at bind time and not later.
    view = Utils.findRequiredView(source, R.id.activity_subscription_content_year, "field 'yearsLayout' and method 'OnClick'");
    target.yearsLayout = Utils.castView(view, R.id.activity_subscription_content_year, "field 'yearsLayout'", RelativeLayout.class);
    view7f08008b = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_subscription_content_month, "field 'monthLayout' and method 'OnClick'");
    target.monthLayout = Utils.castView(view, R.id.activity_subscription_content_month, "field 'monthLayout'", RelativeLayout.class);
    view7f0800a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These three views get no click listener, so no view field is kept for them.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.yearTopText = Utils.findRequiredViewAsType(source, R.id.activity_subscription_content_text1_year_top_text, "field 'yearTopText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_subscription_recycler, "field 'recyclerView'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.return_subscription_img, "method 'OnClick'");
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_bottom_btn, "method 'OnClick'");
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearsLayout = null;
    target.monthLayout = null;
    target.relativeLayout = null;
    target.yearTopText = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
    view7f0800a2.setOnClickListener(null);
    view7f0800a2 = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
  }
}
