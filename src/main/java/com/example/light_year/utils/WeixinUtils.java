/*
 * Handles WeChat payment and sharing through the WeChat open SDK. wxPay builds a signed order map,
 * posts it as XML to the unified order endpoint with OkHttp, and stores the order number in
 * preferences under outTradeNo. It then reads prepay_id from the XML reply and sends a second,
 * separately signed PayReq through MyApp.api. sharePicture and ShareVideoFriend send
 * SendMessageToWX requests, the first through the IWXAPI it is given and the second through
 * MyApp.api. initShareVideoIntent hands a local file to the WeChat app with a system share intent.
 */
package com.example.light_year.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.example.light_year.apps.MyApp;
import com.example.light_year.constans.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付、分享
 */
public class WeixinUtils {
    private static final String TAG = "WeixinUtils";
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    /**
     * Sent in every order as notify_url, the address the pay service calls with the payment
     * result.
     */
    private static final String NOTIFY_URL = "https://api.backend.example/api/v1/previous/wechatNotify";

    /**
     * 统一下单后调起微信支付。在子线程调用（网络请求是阻塞的）。
     */
    public static void wxPay(Activity activity, int totalFee, String title) {
        // Checked first, so no order is created when WeChat is missing.
        if (!MyApp.api.isWXAppInstalled()) {
            UIUtils.showToast("未安装微信");
            return;
        }
        try {
            // Millisecond time followed by a random four-digit number from 1000 to 9999; for
            // example, 1234567890123 and 4821 give 12345678901234821.
            String outTradeNo = System.currentTimeMillis() + "" + (1000 + new Random().nextInt(9000));
            String ip = DeviceIdUtil.getIPAddress();
            SortedMap<String, String> order = new TreeMap<>();
            order.put("appid", Constant.WX_APP_ID);
            order.put("mch_id", Constant.WX_MCH_ID);
            order.put("nonce_str", nonceStr());
            order.put("body", title);
            order.put("out_trade_no", outTradeNo);
            // total_fee is an integer in the smallest currency unit, as the unified order API
            // defines it.
            order.put("total_fee", String.valueOf(totalFee));
            order.put("spbill_create_ip", ip != null ? ip : "127.0.0.1");
            order.put("notify_url", NOTIFY_URL);
            order.put("trade_type", "APP");
            // sign is put last, but md5Sign skips any sign entry, so the signature covers the
            // other nine fields.
            order.put("sign", md5Sign(order));

            // Each entry becomes <key>value</key> in TreeMap key order, inside one <xml> root.
            StringBuilder xml = new StringBuilder("<xml>");
            for (Map.Entry<String, String> e : order.entrySet()) {
                xml.append('<').append(e.getKey()).append('>').append(e.getValue())
                        .append("</").append(e.getKey()).append('>');
            }
            xml.append("</xml>");

            Request request = new Request.Builder().url(UNIFIED_ORDER_URL)
                    .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml.toString()))
                    .build();
            String reply;
            // execute() blocks the calling thread, which is why this must run off the main thread.
            // try-with-resources closes the response after the body has been read.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                reply = response.body().string();
            }
            // The order number is stored before the reply is checked, so it is saved even when
            // ordering fails.
            RXSPTool.putString(activity, "outTradeNo", outTradeNo);

            String prepayId = xmlValue(reply, "prepay_id");
            // All three must hold: return_code SUCCESS, result_code SUCCESS and a non-empty
            // prepay_id.
            if (!"SUCCESS".equals(xmlValue(reply, "return_code")) || !"SUCCESS".equals(xmlValue(reply, "result_code"))
                    || prepayId == null || prepayId.isEmpty()) {
                Loger.e(TAG, "unifiedorder failed: " + reply);
                UIUtils.showToast("下单失败，请稍后重试");
                return;
            }

            PayReq req = new PayReq();
            req.appId = Constant.WX_APP_ID;
            req.partnerId = Constant.WX_MCH_ID;
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            // A fresh nonce is made for the PayReq instead of reusing the one sent with the order.
            req.nonceStr = nonceStr();
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // These six keys (appid, noncestr, package, partnerid, prepayid, timestamp) differ in
            // spelling from the order fields, and the client signature covers exactly them.
            SortedMap<String, String> payMap = new TreeMap<>();
            payMap.put("appid", req.appId);
            payMap.put("noncestr", req.nonceStr);
            payMap.put("package", req.packageValue);
            payMap.put("partnerid", req.partnerId);
            payMap.put("prepayid", req.prepayId);
            payMap.put("timestamp", req.timeStamp);
            req.sign = md5Sign(payMap);
            MyApp.api.sendReq(req);
        } catch (Exception e) {
            Loger.e(TAG, "wxPay: " + e.getMessage());
            UIUtils.showToast("支付失败，请稍后重试");
        }
    }

    /**
     * 分享图片，scene 0 微信好友，1 朋友圈
     */
    public static void sharePicture(IWXAPI api, Bitmap bmp, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        // The thumbnail is 150 px wide and keeps the aspect ratio, with a height of at least 1.
        // Example: 1080x1920 gives 150x266, since 150*1920/1080 rounds down to 266.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, Math.max(1, 150 * bmp.getHeight() / bmp.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond time makes the transaction tag differ between requests.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0 goes to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 通过系统分享把本地视频发给微信好友
     */
    public static void initShareVideoIntent(Context context, String path, String wechatUiClass) {
        if (!MyApp.api.isWXAppInstalled()) {
            UIUtils.showToast("未安装微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The component names one activity class in the WeChat package; startActivity throws
        // ActivityNotFoundException if that class cannot be started.
        intent.setComponent(new ComponentName("com.tencent.mm", wechatUiClass));
        intent.setType("video/*");
        // 私有目录里的视频经 FileProvider 交给微信读取
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        // The read grant lets WeChat open the content URI without needing storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 分享网络视频到朋友圈
     */
    public static void ShareVideoFriend(Context context, String videoUrl, String openId) {
        // A null or empty URL is reported as an upload failure, and nothing is sent.
        if (videoUrl == null || videoUrl.isEmpty()) {
            UIUtils.showToast("视频上传失败，请稍后重试");
            return;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        // The message title is the app name from resources.
        msg.title = context.getString(com.example.light_year.R.string.app_name);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.openId = openId;
        req.userOpenId = openId;
        MyApp.api.sendReq(req);
    }

    private static String nonceStr() {
        // 32 hex characters, which is a random UUID with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 支付签名：排序后的非空 k=v 用 & 连接，加 &key=商户密钥，MD5 大写
     */
    private static String md5Sign(SortedMap<String, String> map) throws Exception {
        // Unlike SignUtils, the digest is not upper-cased afterwards; %02X already prints
        // uppercase.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || "sign".equals(e.getKey())) {
                continue;
            }
            // Each pair ends with &, so key= follows the last pair directly; an empty map yields
            // only key= and the merchant key.
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(Constant.WX_MCH_KEY);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // For a Byte argument, %02X formats negative values as unsigned, so -1 prints FF
            // without masking.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * 取 XML 中某个标签的值（去掉 CDATA）
     */
    private static String xmlValue(String xml, String tag) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        // Returns null when either tag is missing or the closing tag comes first; only the first
        // occurrence of the tag is read.
        if (start < 0 || end < start) {
            return null;
        }
        // Skips the opening tag, which is the tag name plus two angle brackets; for prepay_id the
        // value starts 11 characters after start.
        String value = xml.substring(start + tag.length() + 2, end);
        if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
            // 9 and 3 are the lengths of <![CDATA[ and ]]>.
            value = value.substring(9, value.length() - 3);
        }
        return value;
    }
}
