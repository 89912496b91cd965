/*
 * Saves a Bitmap to the system gallery through BitmapUtils.saveImageToGallery and reports the
 * result in a Toast; a null bitmap shows the failure message.
 */
package com.example.light_year.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 保存图片到相册
 */
public class DownLoadSaveImg {

    public static void downBitmapImg(Context context, Bitmap bitmap) {
        if (BitmapUtils.saveImageToGallery(bitmap, context)) {
            UIUtils.showToast("图片已保存到相册");
        } else {
            UIUtils.showToast("图片保存失败");
        }
    }
}
