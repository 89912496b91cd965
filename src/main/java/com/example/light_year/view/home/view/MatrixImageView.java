/*
 * Each constructor forces ScaleType.MATRIX after super has applied the XML attributes, which
 * overrides any scaleType set in a layout so that setImageMatrix always takes effect.
 */
package com.example.light_year.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 缩放类型固定为 MATRIX 的 ImageView，setImageMatrix 才会生效（购买按钮上的光条）
 */
public class MatrixImageView extends ImageView {

    public MatrixImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }
}
