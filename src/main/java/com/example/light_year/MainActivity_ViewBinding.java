/*
 * Looks up MainActivity's page container, four tab icons and four tab rows by id and stores them
 * in the activity's fields. Each tab row also gets a debouncing click listener that hands the
 * clicked view to the activity's OnClick. The constructor binds everything at once, and a required
 * id that is missing or of the wrong type makes the ButterKnife Utils lookup fail. unbind undoes
 * the binding by clearing the activity's fields and the listeners on the rows, and it works only
 * once per binding.
 */
package com.example.light_year;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's bottom bar and page container, and routes the four tab clicks to
 * MainActivity.OnClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is what marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * The four row views are kept here as well as in the activity's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View navHomeView;

  private View navScanView;

  private View navHistoryView;

  private View navMeView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Ids are searched in the decor view, meaning the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Icons are only stored as fields. Each row is fetched once as a plain View, cast for its field,
   * kept for unbind and given a listener.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only shows up in the exception message when the lookup fails.
    target.maxLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'maxLayout'", FrameLayout.class);
    target.navHomeIcon = Utils.findRequiredViewAsType(source, R.id.navHomeIcon, "field 'navHomeIcon'", ImageView.class);
    target.navScanIcon = Utils.findRequiredViewAsType(source, R.id.navScanIcon, "field 'navScanIcon'", ImageView.class);
    target.navHistoryIcon = Utils.findRequiredViewAsType(source, R.id.navHistoryIcon, "field 'navHistoryIcon'", ImageView.class);
    target.navMeIcon = Utils.findRequiredViewAsType(source, R.id.navMeIcon, "field 'navMeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navHome, "field 'navHome' and method 'OnClick'");
    target.navHome = Utils.castView(view, R.id.navHome, "field 'navHome'", LinearLayout.class);
    navHomeView = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a quick double tap on the tabs reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows share one handler, and OnClick gets the clicked row so it can tell the
        // tabs apart.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navScan, "field 'navScan' and method 'OnClick'");
    target.navScan = Utils.castView(view, R.id.navScan, "field 'navScan'", LinearLayout.class);
    navScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navHistory, "field 'navHistory' and method 'OnClick'");
    target.navHistory = Utils.castView(view, R.id.navHistory, "field 'navHistory'", LinearLayout.class);
    navHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navMe, "field 'navMe' and method 'OnClick'");
    target.navMe = Utils.castView(view, R.id.navMe, "field 'navMe'", LinearLayout.class);
    navMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind stops here instead of reaching the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the guard above trips on any later call.
    this.target = null;

    target.maxLayout = null;
    target.navHomeIcon = null;
    target.navScanIcon = null;
    target.navHistoryIcon = null;
    target.navMeIcon = null;
    target.navHome = null;
    target.navScan = null;
    target.navHistory = null;
    target.navMe = null;

    // The anonymous listeners capture target, so removing them drops the rows' reference to the
    // activity.
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navScanView.setOnClickListener(null);
    navScanView = null;
    navHistoryView.setOnClickListener(null);
    navHistoryView = null;
    navMeView.setOnClickListener(null);
    navMeView = null;
  }
}
