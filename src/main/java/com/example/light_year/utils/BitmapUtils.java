/*
 * Decodes Bitmaps from Base64 text or from a file path, and saves them as quality-100 JPEGs. A
 * file path is decoded in two passes, first reading only the size and then decoding with a
 * power-of-two sample size. Saves go either to a crop_image folder under the app's files directory
 * or to the shared MediaStore image collection. A file is deleted only when it lies inside the
 * cache directory. The methods are static and keep no state, and saved files are named after the
 * current time in milliseconds.
 */
package com.example.light_year.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 位图的保存、解码工具
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * 删除缓存目录里的临时图片（如处理前生成的副本）
     */
    public static void deleteTempImage(Context context, String path) {
        File file = new File(path);
        // The prefix check on absolute paths limits deletion to files under getCacheDir(); any
        // other path is left in place and nothing is logged.
        if (file.getAbsolutePath().startsWith(context.getCacheDir().getAbsolutePath())) {
            // The log shows the boolean returned by delete(), so false means the file was absent
            // or could not be removed.
            Loger.d(TAG, "delete temp image " + path + " : " + file.delete());
        }
    }

    /**
     * 裁剪后的图片存到 filesDir/crop_image 下
     *
     * @return 文件路径，失败为 null
     */
    public static String saveBitmapToCrop(Context context, Bitmap bitmap) {
        File appDir = new File(context.getFilesDir(), "crop_image");
        if (!appDir.exists()) {
            // The result of mkdirs() is not checked; if the folder still cannot be created,
            // opening the stream below throws FileNotFoundException, an IOException, and the
            // method returns null.
            appDir.mkdirs();
        }
        // Two saves in the same millisecond get the same name, and the second replaces the first.
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // The boolean from compress() is not used, so the path is returned whenever the stream
            // opens and closes without an IOException.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存入系统相册（MediaStore.Images）
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Bitmap bitmap, Context context) {
        if (bitmap == null) return false;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10 (API 29); on older versions the provider picks
        // the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert() returns null when the provider refuses the row; nothing has been written at
        // that point.
        if (uri == null) return false;
        try (OutputStream os = resolver.openOutputStream(uri)) {
            // The caller gets compress()'s own result, and try-with-resources closes the stream
            // before the value is returned.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            Loger.e(TAG, "save to gallery error : " + e.getMessage());
            return false;
        }
    }

    /**
     * base64 字符串转位图
     */
    public static Bitmap stringToBitmap(String string) {
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image it can read.
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 按需采样解码，解出的宽高不小于 reqWidth x reqHeight 的一半
     */
    public static Bitmap decodeBitmapFromFilePath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // The sample size doubles while one more halving still leaves both sides at or above the
        // request, and reqWidth and reqHeight are expected to be positive. Example: a 4000x3000
        // file with a request of 1000x750 gives 2000x1500, so 2; then 1000x750, so 4; then 500 is
        // below 1000, so the loop stops at 4.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels, with each side divided by the chosen sampleSize.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
