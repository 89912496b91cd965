/*
 * Connects the layout views to ZQBigPictureImageActivity for ButterKnife. The constructor fills
 * the activity's view fields, and for the three clickable views it installs
 * DebouncingOnClickListener instances that forward to the activity's OnClick. Those three views
 * are kept in fields only so that unbind can later remove their listeners and release both the
 * views and the activity.
 */
package com.example.light_year.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.light_year.R;

public class ZQBigPictureImageActivity_ViewBinding implements Unbinder {
  private ZQBigPictureImageActivity target;

  private View view7f0a0096;

  private View view7f0a0218;

  private View view7f0a0341;

  public ZQBigPictureImageActivity_ViewBinding(ZQBigPictureImageActivity target) {
    // Binding without an explicit root searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZQBigPictureImageActivity_ViewBinding(final ZQBigPictureImageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once with the quoted field name if the layout lacks the id or the
    // type does not match.
    target.bigImg = Utils.findRequiredViewAsType(source, R.id.big_picture_img, "field 'bigImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.big_picture_layoutbtn, "field 'bigLayoutBtn' and method 'OnClick'");
    target.bigLayoutBtn = Utils.castView(view, R.id.big_picture_layoutbtn, "field 'bigLayoutBtn'", RelativeLayout.class);
    view7f0a0096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_big_picture_layout, "field 'linearLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_cutting, "field 'cuttingImage' and method 'OnClick'");
    target.cuttingImage = Utils.castView(view, R.id.image_cutting, "field 'cuttingImage'", ImageView.class);
    view7f0a0218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back arrow has only a click handler, so just its view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.return_img, "method 'OnClick'");
    view7f0a0341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZQBigPictureImageActivity target = this.target;
    // A second unbind is an error, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigImg = null;
    target.bigLayoutBtn = null;
    target.linearLayout = null;
    target.titleTv = null;
    target.cuttingImage = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity.
    view7f0a0096.setOnClickListener(null);
    view7f0a0096 = null;
    view7f0a0218.setOnClickListener(null);
    view7f0a0218 = null;
    view7f0a0341.setOnClickListener(null);
    view7f0a0341 = null;
  }
}
