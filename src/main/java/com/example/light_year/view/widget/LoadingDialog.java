/*
 * Shows a non-cancellable loading box, a spinner over one line of text on a rounded dark panel, on
 * the activity MyApp reports as current, and hides it again. The single static dialog is the
 * shared state. show calls dismiss before building a new dialog, so at most one dialog is tracked
 * at a time, and dismiss clears the reference in every case.
 */
package com.example.light_year.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.light_year.apps.MyApp;
import com.example.light_year.utils.UIUtils;

/**
 * 不可取消的加载框，显示在当前前台 Activity 上（只在主线程调用）
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void show(String text) {
        // Dismissing first keeps a second show from leaving the earlier dialog on screen with no
        // reference left to close it.
        dismiss();
        Activity activity = MyApp.getCurrentActivity();
        // With no live current activity nothing is shown and dialog stays null, so a later dismiss
        // does nothing.
        if (activity == null || activity.isFinishing()) return;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2Px(20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(UIUtils.dip2Px(8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, UIUtils.dip2Px(10), 0, 0);
        layout.addView(textView);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background lets only the rounded panel show, not the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a tap outside closes it; only dismiss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so the static field does not keep
        // holding it or its activity.
        dialog = null;
    }
}
