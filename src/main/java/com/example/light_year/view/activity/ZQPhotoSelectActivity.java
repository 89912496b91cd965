/*
 * Opens the system image picker as soon as the screen is created, copies the picked image into a
 * private "select" folder and hands the copy's path to the big-picture screen. getClassIntent
 * packs type and code into the intent, onCreate reads them back before launching the picker, and
 * onActivityResult passes them on after the copy. The screen sets no content view. It finishes on
 * every path: a picker that cannot start, a cancelled pick, a failed copy or a success.
 */
package com.example.light_year.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.light_year.constans.Constant;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片：打开系统相册，把选中的图片复制到应用目录后进入大图页
 */
public class ZQPhotoSelectActivity extends AppCompatActivity {
    private static final String TAG = "ZQPhotoSelectActivity";
    private static final int REQUEST_CODE_PICK = 101;

    private int type;
    private int code;

    public static void getClassIntent(Context context, int type, int code) {
        Intent intent = new Intent(context, ZQPhotoSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        // A non-Activity context, such as the application context, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK; startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extras are missing, type falls back to 0 and code to -1, and both are forwarded
        // unchanged after the pick.
        type = getIntent().getIntExtra("type", 0);
        code = getIntent().getIntExtra("code", -1);
        // 重建时相册已打开，不再重复打开
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            try {
                // This throws when no app handles ACTION_PICK for images. The catch then closes
                // this empty screen so the user is not left on a blank page.
                startActivityForResult(pick, REQUEST_CODE_PICK);
            } catch (Exception e) {
                Loger.e(TAG, e.getMessage());
                UIUtils.showToast("无法打开相册");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK) return;
        // A cancelled pick or a result without a URI skips the copy and reaches the finish() at
        // the end.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // 复制到 filesDir/select/<毫秒>.jpg，历史记录会一直引用这个文件
            File dir = new File(getFilesDir(), "select");
            if (!dir.exists()) dir.mkdirs();
            // The name is the current time in milliseconds. The extension is always .jpg, whatever
            // format was picked.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            // Copies in 8 KB chunks. Try-with-resources closes both streams even when the copy
            // throws.
            try (InputStream is = getContentResolver().openInputStream(data.getData());
                 OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
            } catch (Exception e) {
                Loger.e(TAG, e.getMessage());
                // Deletes the partly written file so a broken image is not kept in the folder.
                file.delete();
                UIUtils.showToast("图片读取失败");
                finish();
                return;
            }
            // Passes the absolute path of the copy and the process-type label for this type,
            // looked up in Constant.
            ZQBigPictureImageActivity.getClassIntent(this, file.getAbsolutePath(), type, code, Constant.getProcessTypeString(this, type), true);
        }
        finish();
    }
}
