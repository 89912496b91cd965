/*
 * Prepares an image from a content Uri for cropping or processing. It can decode the image at a
 * reduced sample size, read the EXIF rotation, apply a rotation, scale the image to fit a box, and
 * write the result as a temporary JPEG in the cache directory. The two result classes pair a
 * bitmap with its sample size or rotation angle so callers can carry that value along. Read or
 * write failures during decoding or saving become RuntimeException. An EXIF read failure is only
 * logged and leaves the angle at 0.
 */
package com.example.light_year.view.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.example.light_year.utils.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪/预处理用的位图工具
 */
public class CropBitmapUtils {
    private static final String TAG = "CropBitmapUtils";

    /**
     * Decoded bitmap together with the power-of-two factor that each side was divided by.
     */
    public static class BitmapSampled {
        public final Bitmap bitmap;
        public final int sampleSize;

        BitmapSampled(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    public static class RotateBitmapResult {
        public final Bitmap bitmap;
        // EXIF 记录的需要顺时针旋转的角度
        public final int degrees;

        RotateBitmapResult(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }

    /**
     * 按 2 的倍数采样解码，使宽高都不超过 reqWidth x reqHeight
     */
    public static BitmapSampled decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels. The
            // stream is reopened for the second pass because the first one has been consumed.
            options.inJustDecodeBounds = true;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(is, null, options);
            }

            int sampleSize = 1;
            // Doubles until both sides fit. For a 4000x3000 image and a 1080x1920 limit: 4000/2 =
            // 2000 is still too wide, 4000/4 = 1000 fits and 3000/4 = 750 fits, so sampleSize is
            // 4.
            while (options.outWidth / sampleSize > reqWidth || options.outHeight / sampleSize > reqHeight) {
                sampleSize *= 2;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // inside the result.
                return new BitmapSampled(BitmapFactory.decodeStream(is, null, options), sampleSize);
            }
        } catch (IOException e) {
            throw new RuntimeException("图片读取失败 : " + uri, e);
        }
    }

    /**
     * 读出 EXIF 方向角度；位图本身不转，由 rotateBitmap 转
     */
    public static RotateBitmapResult rotateBitmapByExif(Bitmap bitmap, Context context, Uri uri) {
        int degrees = 0;
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            // getRotationDegrees yields 0, 90, 180 or 270.
            degrees = new ExifInterface(is).getRotationDegrees();
        } catch (IOException e) {
            Loger.e(TAG, "read exif error : " + e.getMessage());
        }
        return new RotateBitmapResult(bitmap, degrees);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // A zero angle returns the same instance rather than a copy.
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The true flag filters the rotated pixels; a rotation of 90 or 270 swaps width and
        // height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 等比缩放到 maxWidth x maxHeight 以内
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Uses the smaller factor so both sides fit. Scaling 2000x1000 into 1000x1000 gives
        // min(0.5, 1.0) = 0.5, which yields 1000x500. A bitmap smaller than the box is enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // At least 1, so a very thin image cannot round a side down to 0, which createScaledBitmap
        // rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 存成缓存目录下的一张新 JPEG，返回路径（用完由 BitmapUtils.deleteTempImage 删除）
     */
    public static String saveBitmapToProcess(Context context, Bitmap bitmap) {
        try {
            // createTempFile adds a unique part to the name, so repeated saves do not overwrite
            // each other.
            File file = File.createTempFile("process_", ".jpg", context.getCacheDir());
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new RuntimeException("保存待处理图片失败", e);
        }
    }
}
