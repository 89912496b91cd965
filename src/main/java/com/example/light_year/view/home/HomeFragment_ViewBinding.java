/*
 * Connects HomeFragment to its inflated layout. It looks up each annotated view by id in the
 * source root, assigns the typed views to the fragment's fields, and attaches a debouncing click
 * listener that forwards to HomeFragment.OnClick. Every clickable view, including those the
 * fragment keeps no field for, is stored here so unbind can later detach its listener. The
 * constructor must run after the layout is inflated, with its root as the source. unbind must run
 * once, when the fragment's views are torn down; a second call throws.
 */
package com.example.light_year.view.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.light_year.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. It becomes null in unbind, and that null marks the bindings
   * as already cleared.
   */
  private HomeFragment target;

  /**
   * One field per clicked view, kept only so unbind can remove its listener. Views such as homeVip
   * have no counterpart on the fragment and are reachable only through these fields.
   */
  private View homeUnblurView;

  private View homeEnhanceView;

  private View homeNightSceneView;

  private View homeSuperHdView;

  private View homeAIRepairView;

  private View homeVipView;

  private View homeOldRepairView;

  private View homeBlackWhiteView;

  private View homeBgRemoverView;

  private View homeStretchView;

  private View homeSkinBeautyView;

  private View homeDespeckleView;

  private View homeOpenEyesView;

  private View homePhotoMoveView;

  private View homeHitchcockView;

  private View homePhotoFlowView;

  private View homeAnimationView;

  private View homePixarView;

  private View home3dCartoonView;

  private View homeAngelView;

  private View homeDemonView;

  /**
   * Each lookup below throws with its description text if the id is not found in source, so a
   * layout missing any of these views fails here rather than at first use.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Plain view fields are found and cast in one step. A view of the wrong class fails with the
    // field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.homeDate = Utils.findRequiredViewAsType(source, R.id.homeDate, "field 'homeDate'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.home_vip_icon, "field 'vipIcon'", ImageView.class);
    target.mBannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.mBannerRecyclerView, "field 'mBannerRecyclerView'", RecyclerView.class);
    // Views that are both a field and a click target are found once. The same object is then cast
    // into the fragment field, kept for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.homeUnblur, "field 'homeUnblur' and method 'OnClick'");
    target.homeUnblur = Utils.castView(view, R.id.homeUnblur, "field 'homeUnblur'", RelativeLayout.class);
    homeUnblurView = view;
    // Butter Knife's debouncing listener drops a click that arrives before its re-enable step has
    // run on the main thread. This comes on top of the time-based fast-click check inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and OnClick chooses its action from that view's id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeEnhance, "field 'homeEnhance' and method 'OnClick'");
    target.homeEnhance = Utils.castView(view, R.id.homeEnhance, "field 'homeEnhance'", RelativeLayout.class);
    homeEnhanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeNightScene, "field 'homeNightScene' and method 'OnClick'");
    target.homeNightScene = Utils.castView(view, R.id.homeNightScene, "field 'homeNightScene'", RelativeLayout.class);
    homeNightSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeSuperHd, "field 'homeSuperHd' and method 'OnClick'");
    target.homeSuperHd = Utils.castView(view, R.id.homeSuperHd, "field 'homeSuperHd'", RelativeLayout.class);
    homeSuperHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeAIRepair, "field 'homeAIRepair' and method 'OnClick'");
    target.homeAIRepair = Utils.castView(view, R.id.homeAIRepair, "field 'homeAIRepair'", FrameLayout.class);
    homeAIRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The animation image is bound only as a field and gets no click listener.
    target.animationImg = Utils.findRequiredViewAsType(source, R.id.fragment_home_animation_img, "field 'animationImg'", GifImageView.class);
    // From here on, each id is click-only. The view is kept in this class and never assigned to
    // the fragment.
    view = Utils.findRequiredView(source, R.id.homeVip, "method 'OnClick'");
    homeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeOldRepair, "method 'OnClick'");
    homeOldRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeBlackWhite, "method 'OnClick'");
    homeBlackWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeBgRemover, "method 'OnClick'");
    homeBgRemoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeStretch, "method 'OnClick'");
    homeStretchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeSkinBeauty, "method 'OnClick'");
    homeSkinBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeDespeckle, "method 'OnClick'");
    homeDespeckleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeOpenEyes, "method 'OnClick'");
    homeOpenEyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homePhotoMove, "method 'OnClick'");
    homePhotoMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeHitchcock, "method 'OnClick'");
    homeHitchcockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homePhotoFlow, "method 'OnClick'");
    homePhotoFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeAnimation, "method 'OnClick'");
    homeAnimationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homePixar, "method 'OnClick'");
    homePixarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home3dCartoon, "method 'OnClick'");
    home3dCartoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeAngel, "method 'OnClick'");
    homeAngelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeDemon, "method 'OnClick'");
    homeDemonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the guard and the clearing below work on one reference after the field
    // is nulled.
    HomeFragment target = this.target;
    // Calling unbind twice is treated as a state error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views of a destroyed layout.
    target.titleBar = null;
    target.homeDate = null;
    target.vipIcon = null;
    target.mBannerRecyclerView = null;
    target.homeUnblur = null;
    target.homeEnhance = null;
    target.homeNightScene = null;
    target.homeSuperHd = null;
    target.homeAIRepair = null;
    target.animationImg = null;

    // Each anonymous listener captures the fragment. Removing it, and dropping the stored view,
    // stops the views and the fragment from keeping each other reachable.
    homeUnblurView.setOnClickListener(null);
    homeUnblurView = null;
    homeEnhanceView.setOnClickListener(null);
    homeEnhanceView = null;
    homeNightSceneView.setOnClickListener(null);
    homeNightSceneView = null;
    homeSuperHdView.setOnClickListener(null);
    homeSuperHdView = null;
    homeAIRepairView.setOnClickListener(null);
    homeAIRepairView = null;
    homeVipView.setOnClickListener(null);
    homeVipView = null;
    homeOldRepairView.setOnClickListener(null);
    homeOldRepairView = null;
    homeBlackWhiteView.setOnClickListener(null);
    homeBlackWhiteView = null;
    homeBgRemoverView.setOnClickListener(null);
    homeBgRemoverView = null;
    homeStretchView.setOnClickListener(null);
    homeStretchView = null;
    homeSkinBeautyView.setOnClickListener(null);
    homeSkinBeautyView = null;
    homeDespeckleView.setOnClickListener(null);
    homeDespeckleView = null;
    homeOpenEyesView.setOnClickListener(null);
    homeOpenEyesView = null;
    homePhotoMoveView.setOnClickListener(null);
    homePhotoMoveView = null;
    homeHitchcockView.setOnClickListener(null);
    homeHitchcockView = null;
    homePhotoFlowView.setOnClickListener(null);
    homePhotoFlowView = null;
    homeAnimationView.setOnClickListener(null);
    homeAnimationView = null;
    homePixarView.setOnClickListener(null);
    homePixarView = null;
    home3dCartoonView.setOnClickListener(null);
    home3dCartoonView = null;
    homeAngelView.setOnClickListener(null);
    homeAngelView = null;
    homeDemonView.setOnClickListener(null);
    homeDemonView = null;
  }
}
