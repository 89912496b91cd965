/*
 * Uploads a local video file to a fixed OSS bucket under a time-based key and returns a presigned
 * public URL for it. The upload runs on a new thread, but the caller waits on join until that
 * thread ends, so uploadVideo returns only once the upload is over. A one-element array carries
 * the outcome from the worker back to the caller.
 */
package com.example.light_year.network.alipicture;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.example.light_year.apps.MyApp;
import com.example.light_year.utils.Loger;

/**
 * 阿里云 OSS 上传
 */
public class UploadHelper {
    private static final String TAG = "UploadHelper";
    public static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    public static final String BUCKET_NAME = "light-year-video";
    // 访问密钥（设置项）
    public static final String ACCESS_KEY_ID = "OSS_ACCESS_KEY_ID";
    public static final String ACCESS_KEY_SECRET = "OSS_ACCESS_KEY_SECRET";

    /**
     * 上传视频，返回公开访问地址，失败返回 null。主线程调用：上传放到子线程并等待其结束。
     */
    public static String uploadVideo(String path) {
        OSSClient client = new OSSClient(MyApp.getContext(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
        // The key uses the video/ prefix and always ends in .mp4, whatever the source file's
        // extension.
        String objectKey = "video/" + System.currentTimeMillis() + ".mp4";
        // An array lets the lambda write a result the method can read, since captured locals must
        // be effectively final; join makes that write visible once it returns.
        final boolean[] success = {false};
        Thread thread = new Thread(() -> {
            try {
                client.putObject(new PutObjectRequest(BUCKET_NAME, objectKey, path));
                // Reached only when putObject returned without throwing.
                success[0] = true;
            } catch (Exception e) {
                Loger.e(TAG, "uploadVideo: " + e.getMessage());
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Loger.e(TAG, "uploadVideo: " + e.getMessage());
            // On interrupt the method returns null at once while the worker thread keeps running.
            return null;
        }
        // Builds the object's public URL from bucket and key; null here means putObject threw.
        return success[0] ? client.presignPublicObjectURL(BUCKET_NAME, objectKey) : null;
    }
}
