/*
 * Runs one photo-processing job from start to finish. The source image is first normalised into a
 * temporary copy, a history record is created or reused, and a BaseProcess chosen by type and
 * subtype processes that copy. The result then goes to onSuccess or onFail. Both paths delete the
 * temporary copy, post a ProcessImageEvent on the default EventBus and send a handling log.
 * Success also writes the decoded result into app storage, stores its path in the User row and
 * sends a signed risk report. The public entry points return only after processPhoto returns,
 * handing back the result data, or null on failure.
 */
package com.example.light_year.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.example.light_year.apps.MyApp;
import com.example.light_year.eventbus.ProcessImageEvent;
import com.example.light_year.greendao.bean.User;
import com.example.light_year.greendao.db.UserDao;
import com.example.light_year.greendao.util.DaoManager;
import com.example.light_year.network.NetUtil;
import com.example.light_year.network.huoshanpicutre.bean.HuoShanResultBean;
import com.example.light_year.network.huoshanpicutre.process.BaseProcess;
import com.example.light_year.utils.BitmapUtils;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.RXSPTool;
import com.example.light_year.utils.RxUtils;
import com.example.light_year.utils.SignUtils;
import com.example.light_year.view.activity.HandleLogRequest;
import com.example.light_year.view.widget.crop.CropBitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理照片的代理工具
 */
public class ProcessManager {

    private static final String TAG = "ProcessManager";

    /**
     * @param type 加工类型
     * @param id 表示处理的哪条数据，为 -1 时新建一条记录 {@link User#getId()}
     * */
    public static HuoShanResultBean.Data processImageByType(String processId, int type, int subType, String oriPath, long id) {
        Loger.e(TAG, "processImageByType processId = " + processId + ", type = " + type + ", subType = " + subType + ", oriPath = " + oriPath + ", id = " + id);
        // All later work uses this temporary copy, never oriPath itself, so the original file is
        // left untouched and only the copy is deleted afterwards.
        String processPath = getPathToProcess(oriPath);
        // Only id -1 creates a new record, and only such a new record is deleted again on failure.
        // Reprocessing an existing record (say id 7) therefore keeps that row even when processing
        // fails.
        boolean needSaveToDB = id == -1;
        if (needSaveToDB) id = saveToDb(type, oriPath);

        BaseProcess baseProcess = BaseProcess.getProcess(type, subType);
        HuoShanResultBean result;
        // With no processor for this type and subtype, a result with code 1 and no data is built,
        // so the job reaches onFail like any other failure and gets status 2002.
        if (baseProcess == null) {
            result = new HuoShanResultBean();
            result.setCode(1);
        } else {
            result = baseProcess.processPhoto(processPath);
        }
        // A null result or one without data counts as failure; code is passed as null here and
        // derived from type inside onFail or onSuccess.
        if (result == null || result.getData() == null) return onFail(processId, result, id, null, type, subType, processPath, needSaveToDB);
        return onSuccess(processId, null, type, subType, result, id, processPath, needSaveToDB);
    }

    /**
     * Variant for callers that already hold a code: it always creates a new record, always uses
     * subtype 0 and passes the code through, so only the type side is known up front and the code
     * is not looked up.
     */
    public static HuoShanResultBean.Data processImageByCode(String processId, int code, int type, String oriPath) {
        Loger.e(TAG, "processImageByCode processId = " + processId + ", code = " + code + ", type = " + type + ", oriPath = " + oriPath);
        String processPath = getPathToProcess(oriPath);
        long id = saveToDb(type, oriPath);

        BaseProcess baseProcess = BaseProcess.getProcess(type, 0);
        HuoShanResultBean result;
        if (baseProcess == null) {
            result = new HuoShanResultBean();
            result.setCode(1);
        } else {
            result = baseProcess.processPhoto(processPath);
        }
        if (result == null || result.getData() == null) return onFail(processId, result, id, code, type, 0, processPath, true);
        return onSuccess(processId, code, type, 0, result, id, processPath, true);
    }

    /**
     * Inserts a fresh row with today's date as yyyy-MM-dd and treatment count 1, and returns the
     * key that greenDAO's insert assigns, which later calls use to load, update or delete the row.
     */
    private static long saveToDb(int type, String path) {
        Loger.e(TAG, "saveToDb type = " + type + ", path = " + path);
        Date date  = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = sdf.format(date);
        User user = new User();
        user.setPath(path);
        user.setTime(nowTime);
        user.setTreatmentCount(1);
        user.setType(type);
        UserDao userDao = DaoManager.getInstance().getDaoSession().getUserDao();
        return userDao.insert(user);
    }

    private static HuoShanResultBean.Data onSuccess(String processId, Integer code, Integer type, int subType, HuoShanResultBean result, Long id, String processPath, boolean needDeleteDB) {
        Loger.e(TAG, "onSuccess code = " + code + ", type = " + type + ", subType = " + subType + ", id = " + id  + ", path = " + processPath);
        // Exactly one of type and code may be missing; the other is looked up through BaseProcess,
        // and having both missing throws.
        if (type == null && code == null) throw new RuntimeException("type == null && code == null");
        if (type == null) type = BaseProcess.getTypeByCode(code);
        if (code == null) code = BaseProcess.getCodeByType(type);

        // Deleted before the result is decoded, so the temporary copy is gone whether or not the
        // result can be saved.
        BitmapUtils.deleteTempImage(MyApp.getContext(), processPath);

        HuoShanResultBean.Data data = result.getData();
        String returnPath = "";
        // 视频类结果保存为 mp4，其余保存为图片
        if (type == 23 || type == 11 || type == 12) {
            // Each result type carries its payload in a different field: types 23, 11 and 12 read
            // the video, 10 the foreground image, 20 imgData, and all others returnImg.
            returnPath = ProcessManager.saveVideoBytesToFile(Base64.decode(data.getVideo(), Base64.DEFAULT));
        } else if (type == 10) {
            returnPath = ProcessManager.saveImageBytesToFile(Base64.decode(data.getForegroundImage(), Base64.DEFAULT));
        } else if (type == 20) {
            returnPath = ProcessManager.saveImageBytesToFile(Base64.decode(data.getImgData(), Base64.DEFAULT));
        } else {
            String base64Image = result.getData().getReturnImg();
            returnPath = ProcessManager.saveImageBytesToFile(Base64.decode(base64Image, Base64.DEFAULT));
        }
        // A result that could not be written is a failure: nothing is stored and no success is told.
        if (returnPath == null) return onFail(processId, result, id, code, type, subType, processPath, needDeleteDB);

        // The row is updated before the event is posted, so a listener that loads the record by id
        // already sees the new result path.
        updateDb(type, subType, id, returnPath);

        // The event carries processId, id, type and subtype so receivers can tell which job
        // finished; 2001 is the status used only on this success path.
        ProcessImageEvent event = new ProcessImageEvent(1002);
        event.setProcessId(processId);
        event.setId(id);
        event.setType(type);
        event.setSubType(subType);
        event.setStatus(2001);
        EventBus.getDefault().post(event);
        Loger.e(TAG, "send event : " + event);

        // The risk report is sent only for successful jobs and is skipped inside the method when
        // no token is stored.
        riskManagerReport(code);
        HandleLogRequest.requestHandlerLog(MyApp.getContext(), 1, "0", "成功", code, processId);

        return result.getData();
    }

    /**
     * Only type 4 keeps several results per record: subType 0, 1 and 2 fill the first three path
     * fields, and any other value, e.g. 5, goes to resultPath3. Every other type overwrites
     * resultPath. Count 2 replaces the 1 written by saveToDb.
     */
    private static void updateDb(int type, int subType, long id, String returnPath) {
        Loger.e(TAG, "updateDb type = " + type + ", subType = " + subType + ", id = " + id);

        UserDao userDao = DaoManager.getInstance().getDaoSession().getUserDao();
        User user = userDao.load(id);

        if (type == 4) {
            if (subType == 0){
                user.setResultPath(returnPath);
            } else if (subType == 1){
                user.setResultPath1(returnPath);
            } else if (subType == 2){
                user.setResultPath2(returnPath);
            } else {
                user.setResultPath3(returnPath);
            }
        } else {
            user.setResultPath(returnPath);
        }

        user.setTreatmentCount(2);
        userDao.update(user);
    }

    private static HuoShanResultBean.Data onFail(String processId, HuoShanResultBean result, long id, Integer code, Integer type, int subType, String processPath, boolean needDeleteDB) {
        Loger.e(TAG, "onFail id = " + id + ", path = " + processPath);
        if (type == null && code == null) throw new RuntimeException("type == null && code == null");
        if (type == null) type = BaseProcess.getTypeByCode(code);
        if (code == null) code = BaseProcess.getCodeByType(type);

        BitmapUtils.deleteTempImage(MyApp.getContext(), processPath);
        // A row created for this job is removed so a failed attempt leaves no history entry; a
        // caller-supplied row (needDeleteDB false) is kept.
        if (id != -1 && needDeleteDB) {
            UserDao userDao = DaoManager.getInstance().getDaoSession().getUserDao();
            userDao.deleteByKey(id);
        }

        ProcessImageEvent event = new ProcessImageEvent(1002);
        event.setProcessId(processId);
        event.setId(id);
        event.setType(type);
        event.setSubType(subType);
        // Result code 4 maps to status 2003; every other failure, including a null result or the
        // code-1 placeholder, maps to 2002.
        if (result != null && result.getCode() == 4) {
            event.setStatus(2003);
        } else {
            event.setStatus(2002);
        }
        EventBus.getDefault().post(event);

        Loger.e(TAG, "send event : " + event);
        HandleLogRequest.requestHandlerLog(MyApp.getContext(), 1, "1", "失败", code, processId);

        // Null tells callers of the public entry points that the job failed; the event above has
        // already reported it.
        return null;
    }

    /**
     * Sends the processing code to the fraud-report endpoint as a signed JSON body built from the
     * stored token and device info.
     */
    public static void riskManagerReport(int code) {
        Loger.e(TAG, "riskManagerReport code = " + code);

        String token = RXSPTool.getString(MyApp.getContext(), "token");
        if (TextUtils.isEmpty(token)) return;

        HashMap<String, String> deviceInfo = DeviceIdUtil.getDeviceInfo();

        // A TreeMap keeps keys in sorted order (appKey, bundleId, code, timestamp, token), so the
        // signature is computed over a fixed parameter order.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("appKey", "picPlatform");
        params.put("bundleId", deviceInfo.get("bundleId"));
        params.put("code", String.valueOf(code));
        params.put("timestamp", deviceInfo.get("timestamp"));
        params.put("token", token);

        String sign = SignUtils.getRequestSign(params);
        // The signature is added only after it is computed, so it is not part of its own input.
        params.put("sign", sign);

        String json = GsonUtils.toJson(params);
        RequestBody body = NetUtil.getJsonRequestBody(json);
        // Fire and forget: the response is ignored and errors are only logged, so a failed report
        // never affects the processing result.
        NetUtil.getHomeApi().riskManageReport(body)
                .compose(RxUtils.rxScheduler())
                .subscribe(
                        riskManagerBean -> {

                        },
                        throwable -> {
                           Loger.e(TAG, throwable.getMessage());
                        }
                );
    }


    // 检查图片大小，如果大于 2000 就缩放

    /**
     * @param oriPath 目前文件的位置
     *
     * @return 可以操作的位置
     * */
    public static String getPathToProcess(String oriPath) {
        // Decodes a sampled bitmap bounded near 2000x2000, applies EXIF orientation, and saves the
        // upright image as the copy to process.
        String processPath;
        File file = new File(oriPath);
        Uri imageUri = Uri.fromFile(file);

        CropBitmapUtils.BitmapSampled bitmapSampled = CropBitmapUtils.decodeSampledBitmap(MyApp.getContext(), imageUri, 2000, 2000);

        CropBitmapUtils.RotateBitmapResult rotateResult = CropBitmapUtils.rotateBitmapByExif(bitmapSampled.bitmap, MyApp.getContext(), imageUri);
        Bitmap rotatedBitmap = CropBitmapUtils.rotateBitmap(rotateResult.bitmap, rotateResult.degrees);

        Loger.e(TAG, "decode bitmap width : " + rotatedBitmap.getWidth() + ", height : " + rotatedBitmap.getHeight());
        // Checked after rotation because sampling may still leave a side above 2000. For example,
        // a 2400x1600 bitmap is resized within 2000x2000 before saving, while 1600x1200 is saved
        // as is.
        if (rotatedBitmap.getWidth() > 2000 || rotatedBitmap.getHeight() > 2000) {
            Bitmap resize = CropBitmapUtils.resizeBitmap(rotatedBitmap, 2000, 2000);
            Loger.e(TAG, "resize bitmap width : " + resize.getWidth() + ", height : " + resize.getHeight());

            processPath = CropBitmapUtils.saveBitmapToProcess(MyApp.getContext(), resize);
        } else {
            processPath = CropBitmapUtils.saveBitmapToProcess(MyApp.getContext(), rotatedBitmap);
        }

        Loger.e(TAG, "preprocess path : " + processPath);
        return processPath;
    }

    /**
     * Returns the absolute path of a new .mp4 under filesDir/process_video, or null when writing
     * throws IOException; onSuccess treats null as failure.
     */
    public static String saveVideoBytesToFile(byte[] videoBytes) {
        //处理好的视频保存在 filesDir/process_video 下面，文件名 是当前的毫秒
        File appDir = new File(MyApp.getContext().getFilesDir().getAbsolutePath() + "/process_video");
        // mkdirs creates the directory on the first save; later saves find it already present.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = System.currentTimeMillis() + ".mp4";
        File file = new File(appDir, fileName);

        try {
            // 输出文件的字节
            InputStream is = new ByteArrayInputStream(videoBytes);
            FileOutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            // Copies through a 1024-byte buffer until read returns -1; a 3000-byte payload is
            // written as 1024, 1024 and 952 bytes.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same copy as the video version, but into filesDir/processed_image with a .jpg name whatever
     * the decoded bytes contain; null again means the write failed.
     */
    public static String saveImageBytesToFile(byte[] imageBytes) {
        File appDir = new File(MyApp.getContext().getFilesDir().getAbsolutePath() + "/processed_image");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            OutputStream output = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(imageBytes);
            byte[] buffer = new byte[1024];

            //循环写入byte中，最后写入到文件中，保证数据从源文件不会缺少
            int length;
            while ((length = is.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }

            is.close();
            output.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
