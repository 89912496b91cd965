/*
 * Connects ZQCropImageActivity's view fields to views found under a root view and forwards their
 * taps to the activity. The constructor looks up each id, checks its type, assigns the field and,
 * for clickable views, attaches a DebouncingOnClickListener. unbind() undoes this by clearing the
 * fields, detaching the listeners and dropping the target. A binding can be unbound only once; a
 * second unbind() throws IllegalStateException.
 */
package com.example.light_year.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.light_year.R;
import com.example.light_year.view.widget.crop.CropImageView;

/**
 * Binds views of activity_crop_image to ZQCropImageActivity's fields and routes the return
 * button, the five ratio tabs and the confirm text to onClick.
 */
public class ZQCropImageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means the binding has already been
   * released.
   */
  private ZQCropImageActivity target;

  /**
   * The views kept in these fields are exactly the ones given listeners, so unbind() can detach
   * each of them.
   */
  private View tvConfirmView;

  private View llRect1_2View;

  private View llRect3_2View;

  private View llRect4_3View;

  private View llRect16_9View;

  private View llRectCustomView;

  private View returnImgView;

  public ZQCropImageActivity_ViewBinding(ZQCropImageActivity target) {
    // Ids are searched in the decor view, meaning the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ZQCropImageActivity_ViewBinding(final ZQCropImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not found under source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'rightText' and method 'onClick'");
    // castView throws IllegalStateException if the view is not a TextView.
    target.rightText = Utils.castView(view, R.id.tvConfirm, "field 'rightText'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, and this applies across all views that use it. So a quick tap on a second tab right
    // after the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, which has to tell the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    // titleLayout and mCropImageView only get fields; they receive no listener and so have no
    // matching view field here.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.mCropImageView, "field 'mCropImageView'", CropImageView.class);
    // The five ratio tabs follow the same steps as tvConfirm, except that each is cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.llRect1_2, "field 'llRect1_2' and method 'onClick'");
    target.llRect1_2 = Utils.castView(view, R.id.llRect1_2, "field 'llRect1_2'", LinearLayout.class);
    llRect1_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRect3_2, "field 'llRect3_2' and method 'onClick'");
    target.llRect3_2 = Utils.castView(view, R.id.llRect3_2, "field 'llRect3_2'", LinearLayout.class);
    llRect3_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRect4_3, "field 'llRect4_3' and method 'onClick'");
    target.llRect4_3 = Utils.castView(view, R.id.llRect4_3, "field 'llRect4_3'", LinearLayout.class);
    llRect4_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRect16_9, "field 'llRect16_9' and method 'onClick'");
    target.llRect16_9 = Utils.castView(view, R.id.llRect16_9, "field 'llRect16_9'", LinearLayout.class);
    llRect16_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRectCustom, "field 'llRectCustom' and method 'onClick'");
    target.llRectCustom = Utils.castView(view, R.id.llRectCustom, "field 'llRectCustom'", LinearLayout.class);
    llRectCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // return_img has no field, so only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.return_img, "method 'onClick'");
    // Kept only so that unbind() can remove its listener.
    returnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZQCropImageActivity target = this.target;
    // A second unbind() fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later call.
    this.target = null;

    // Nulling the activity's fields releases its references to the views; code that uses them
    // after unbind() sees null.
    target.rightText = null;
    target.titleLayout = null;
    target.mCropImageView = null;
    target.llRect1_2 = null;
    target.llRect3_2 = null;
    target.llRect4_3 = null;
    target.llRect16_9 = null;
    target.llRectCustom = null;

    // Removing the listeners breaks the link from each view back to the activity, which each
    // anonymous listener holds through target.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llRect1_2View.setOnClickListener(null);
    llRect1_2View = null;
    llRect3_2View.setOnClickListener(null);
    llRect3_2View = null;
    llRect4_3View.setOnClickListener(null);
    llRect4_3View = null;
    llRect16_9View.setOnClickListener(null);
    llRect16_9View = null;
    llRectCustomView.setOnClickListener(null);
    llRectCustomView = null;
    returnImgView.setOnClickListener(null);
    returnImgView = null;
  }
}
