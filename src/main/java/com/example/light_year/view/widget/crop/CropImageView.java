/*
 * An ImageView that lays a movable, resizable crop frame over a FIT_CENTER image and cuts that
 * region out of the bitmap. The frame is kept in cropRect in bitmap pixels. viewMatrix maps it to
 * the screen for drawing and hit testing, and its inverse maps touches back to bitmap pixels.
 * hitTest classifies a gesture once, on down; for a corner drag it also stores the fixed opposite
 * corner and the drag direction, which dragCornerTo reads on each later move. setImageBitmap and
 * setRatio recenter the frame, and crop reads whatever frame is current.
 */
package com.example.light_year.view.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 带裁剪框的 ImageView：拖四角改大小，拖框内移动，按框裁剪
 */
public class CropImageView extends ImageView {

    /** 裁剪结果回调 */
    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    /**
     * Gesture kinds, set on ACTION_DOWN and kept until UP or CANCEL.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_CORNER = 2;

    /**
     * The same bitmap that is handed to the ImageView. onDraw and onTouchEvent do nothing while it
     * is null.
     */
    private Bitmap bitmap;
    // 裁剪框，位图像素坐标
    private final RectF cropRect = new RectF();
    // 宽/高，0 为自由比例
    private float ratio;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Pixels per dp, used for the stroke width, the handle radius and the touch slop.
     */
    private final float density;

    private int touchMode = TOUCH_NONE;
    // 拖角时对角的位置和拖动方向（-1 向左/上，1 向右/下），位图坐标
    private float anchorX, anchorY;
    private int dirX, dirY;
    /**
     * Previous touch point in bitmap pixels, used for move deltas.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER makes the image matrix a uniform scale plus an offset, so a rectangle in
        // bitmap pixels maps to a rectangle on screen.
        setScaleType(ScaleType.FIT_CENTER);
        density = getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // Reapplies the current ratio with fit on, so each new image gets a fresh centered frame.
        // Before any setRatio the ratio is 0, so the frame covers the whole image.
        setRatio(ratio, true);
    }

    public void setRatio(float ratio) {
        setRatio(ratio, true);
    }

    /**
     * @param ratio 宽/高，0 为自由比例
     * @param fit   true 时按该比例把框重新放在图片中央（尽量大），false 时保留当前的框
     */
    public void setRatio(float ratio, boolean fit) {
        this.ratio = ratio;
        if (fit && bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (ratio > 0) {
                // Shrinks the side that is too long. A 4000x3000 bitmap with ratio 1 has 4000/3000
                // > 1, so the width becomes 3000, giving a 3000x3000 frame at left 500, top 0.
                if (width / height > ratio) width = height * ratio;
                else height = width / ratio;
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            cropRect.set(left, top, left + width, top + height);
        }
        // With fit false the old frame is kept and may not match the new ratio until the next
        // corner drag applies it.
        invalidate();
    }

    /**
     * @param fullResolution true 按位图像素裁剪；false 再缩放到裁剪框在屏幕上的大小
     */
    public void crop(CropCallback callback, boolean fullResolution) {
        Rect rect = new Rect();
        // Rounds each edge to the nearest pixel. setRatio, moveBy and dragCornerTo keep the frame
        // inside the bitmap, so the rounded rectangle stays within bounds for createBitmap.
        cropRect.round(rect);
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // The scaled result matches the frame's on-screen size: a frame 3000 pixels wide shown 900
        // px wide yields a bitmap 900 wide.
        if (!fullResolution) {
            RectF frame = toView(cropRect);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())), true);
        }
        // The callback runs right away, on the calling thread.
        callback.onCropped(cropped);
    }

    /** 位图坐标 -> 视图坐标 */
    private Matrix viewMatrix() {
        // A copy, so the view's own image matrix is left untouched. The padding offset is added
        // because the image is drawn inside the padding.
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private RectF toView(RectF rect) {
        RectF out = new RectF();
        viewMatrix().mapRect(out, rect);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF image = toView(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        RectF frame = toView(cropRect);
        // 框外变暗
        canvas.drawRect(image.left, image.top, image.right, frame.top, maskPaint);
        // The top and bottom bands span the full image width, while the left and right bands cover
        // only the frame's height, so the four bands do not overlap.
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, maskPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        float radius = 6 * density;
        canvas.drawCircle(frame.left, frame.top, radius, cornerPaint);
        canvas.drawCircle(frame.right, frame.top, radius, cornerPaint);
        canvas.drawCircle(frame.left, frame.bottom, radius, cornerPaint);
        canvas.drawCircle(frame.right, frame.bottom, radius, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on down while there is no bitmap leaves the gesture to other views.
        if (bitmap == null) return false;
        // 触点换成位图坐标
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        viewMatrix().invert(inverse);
        inverse.mapPoints(point);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // hitTest uses view coordinates because its slop is a distance on screen.
                touchMode = hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Both the point and lastX/lastY are in bitmap pixels, so the delta is too.
                if (touchMode == TOUCH_MOVE) moveBy(point[0] - lastX, point[1] - lastY);
                else if (touchMode == TOUCH_CORNER) dragCornerTo(point[0], point[1]);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                break;
        }
        // Stored after every event, including down, so the first move's delta starts from the
        // touch-down point.
        lastX = point[0];
        lastY = point[1];
        // On down this returns true only when a corner or the frame was hit. Otherwise the gesture
        // goes elsewhere and its later events do not arrive here. Every later event returns true.
        return touchMode != TOUCH_NONE || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    /** 按下点在哪个角（视图坐标，24dp 以内）、框内或框外 */
    private int hitTest(float x, float y) {
        RectF frame = toView(cropRect);
        float slop = 24 * density;
        // Indexes 0 to 3 are top-left, top-right, bottom-left and bottom-right. The first corner
        // within slop wins, so on a small frame a corner hit takes priority over a move.
        for (int i = 0; i < 4; i++) {
            boolean left = i % 2 == 0;
            boolean top = i < 2;
            if (Math.abs(x - (left ? frame.left : frame.right)) < slop
                    && Math.abs(y - (top ? frame.top : frame.bottom)) < slop) {
                // The anchor is the opposite corner in bitmap pixels. Grabbing the top-left corner
                // anchors at (right, bottom) with direction (-1, -1).
                anchorX = left ? cropRect.right : cropRect.left;
                anchorY = top ? cropRect.bottom : cropRect.top;
                dirX = left ? -1 : 1;
                dirY = top ? -1 : 1;
                return TOUCH_CORNER;
            }
        }
        return frame.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    /** 平移，不出图片 */
    private void moveBy(float dx, float dy) {
        // Clamps the delta so the frame stops at the image edges without changing size. With left
        // at 100, a dx of -150 becomes -100, leaving left at 0.
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /** 对角不动，拖动的角跟手；有比例时保持比例；最小边为图片短边的 1/10 */
    private void dragCornerTo(float x, float y) {
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        // Room from the anchor to the image edge in the drag direction.
        float maxWidth = dirX < 0 ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = dirY < 0 ? anchorY : bitmap.getHeight() - anchorY;
        // Multiplying by the direction makes a drag past the anchor negative; it is then raised to
        // min, so the frame never flips. Example: image 1000x800, min 80, anchor x 600, dragging
        // right to x 950 gives width min(max(350, 80), 400) = 350.
        float width = Math.min(Math.max((x - anchorX) * dirX, min), maxWidth);
        float height = Math.min(Math.max((y - anchorY) * dirY, min), maxHeight);
        if (ratio > 0) {
            // Width leads and height follows. With ratio 2 and width 350, height becomes 175; if
            // maxHeight is 150, height is capped at 150 and width becomes 300.
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        // The frame sits on the side of the anchor toward which the corner is dragged.
        float left = dirX < 0 ? anchorX - width : anchorX;
        float top = dirY < 0 ? anchorY - height : anchorY;
        cropRect.set(left, top, left + width, top + height);
    }
}
