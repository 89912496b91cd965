/*
 * Client for the photo-processing service. A static table maps each processing type to a tracking
 * code and to the service's Action name, and getProcess returns an instance bound to the Action
 * for a type. processPhoto reads a file, Base64-encodes it, posts it as a form field on one shared
 * OkHttpClient and parses the JSON reply into HuoShanResultBean. getCodeByType and getTypeByCode
 * use the same table to translate between types and codes in either direction.
 */
package com.example.light_year.network.huoshanpicutre.process;

import android.util.Base64;

import com.example.light_year.network.huoshanpicutre.bean.HuoShanResultBean;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 照片处理服务（火山引擎视觉接口）的客户端：一个类型对应一个 Action
 */
public class BaseProcess {
    private static final String TAG = "BaseProcess";

    /**
     * %s takes the instance's Action, and the Version parameter is the same for every call.
     */
    private static final String URL = "https://visual.volcengineapi.com/?Action=%s&Version=2020-08-26";

    /**
     * 功能类型表：type、风控/统计用的 code（-1 表示没有自己的 code）、服务的 Action。
     * 结果字段：10 foregroundImage，20 imgData，11/12/23 video，其余 returnImg。
     */
    private static final Object[][] TABLE = {
            {2, 1002, "FacePretty"},         // 皮肤美容
            {3, 1003, "FreckleRemove"},      // 祛斑
            {5, 1005, "EyeClose2Open"},      // 睁眼
            {6, 1006, "JPCartoon"},          // 动漫
            {7, 1007, "EnhancePhoto"},       // 增强
            {8, 1008, "StretchRecovery"},    // 拉伸恢复
            {10, 1010, "HumanSegment"},      // 移除背景
            {11, 1011, "DollyZoom"},         // 希区柯克（视频）
            {12, 1012, "ImageFlow"},         // 照片流动（视频）
            {13, 1013, "OldPhotoRestore"},   // 老照片修复
            {17, 1017, "ConvertPhoto"},      // 黑白上色
            {20, 1020, "OverResolution"},    // 超清
            {21, -1, "NightSceneEnhance"},   // 夜景（首页用 13 的 code）
            {22, -1, "DeblurPhoto"},         // 去模糊（首页用 7 的 code）
            {23, 1023, "Img2Video3D"},       // 照片动起来（视频）
            {24, 1024, "PixarCartoon"},      // 皮克斯
            {25, 1025, "Cartoon3D"},         // 3D 卡通
            {26, 1026, "AngelEffect"},       // 天使特效
            {27, 1027, "DemonEffect"},       // 恶魔特效
    };

    /**
     * Shared by all instances; only the read timeout is raised to 60 s, and connect and write keep
     * OkHttp's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String action;

    /**
     * Private, so instances come only from getProcess and action is only ever a name from TABLE.
     */
    private BaseProcess(String action) {
        this.action = action;
    }

    /**
     * @return 该类型的 code，没有时 -1
     */
    public static int getCodeByType(int type) {
        // Scans the table in order and the first row with the type wins. Type 20 gives 1020 and
        // type 21 gives -1 from its own row, while an unknown type such as 4 also gives -1, so
        // callers cannot tell these cases apart.
        for (Object[] row : TABLE) {
            if ((int) row[0] == type) return (int) row[1];
        }
        return -1;
    }

    /**
     * @return 该 code 的类型，没有时 -1
     */
    public static int getTypeByCode(int code) {
        for (Object[] row : TABLE) {
            // -1 is refused before comparing, otherwise it would match the rows of types 21 and 22
            // and return 21. For example, code 1013 gives 13, while 1021 matches no row and gives
            // -1.
            if (code != -1 && (int) row[1] == code) return (int) row[0];
        }
        return -1;
    }

    /**
     * @param subType 目前不区分
     * @return 该类型的处理器，未知类型为 null
     */
    public static BaseProcess getProcess(int type, int subType) {
        // subType is ignored and each call builds a new instance. Types 21 and 22 still get a
        // processor even though they have no code of their own.
        for (Object[] row : TABLE) {
            if ((int) row[0] == type) return new BaseProcess((String) row[2]);
        }
        return null;
    }

    /**
     * 同步请求（在子线程调用）：把图片 base64 后提交，网络或读文件出错时返回 null
     */
    public HuoShanResultBean processPhoto(String path) {
        try {
            // NO_WRAP keeps the Base64 text free of line breaks. The whole file is held in memory
            // twice, and the text is about four thirds the byte size, so a 3 MB file becomes
            // roughly 4 MB of text.
            String imageBase64 = Base64.encodeToString(readFile(path), Base64.NO_WRAP);
            FormBody body = new FormBody.Builder()
                    .add("image_base64", imageBase64)
                    .build();
            Request request = new Request.Builder()
                    .url(String.format(URL, action))
                    .post(body)
                    .build();
            // try-with-resources closes the response, releasing the connection even if parsing
            // throws.
            try (Response response = client.newCall(request).execute()) {
                // The body is read and parsed whatever the HTTP status, which is only logged.
                String json = response.body().string();
                Loger.d(TAG, "processPhoto " + action + " http " + response.code());
                return GsonUtils.fromJson(json, HuoShanResultBean.class);
            }
        } catch (IOException e) {
            // File read errors and network failures, timeouts included, all arrive as IOException
            // and turn into null.
            Loger.e(TAG, "processPhoto " + action + " error : " + e.getMessage());
            return null;
        }
    }

    private static byte[] readFile(String path) throws IOException {
        // The stream is closed by try-with-resources on success and on failure.
        try (InputStream is = new FileInputStream(path)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1. Only the bytes actually read are copied,
            // so a short last chunk is handled correctly.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            return bos.toByteArray();
        }
    }
}
