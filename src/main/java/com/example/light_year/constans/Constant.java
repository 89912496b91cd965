/*
 * Holds values shared across the app. Screen size, dp scale and the scan-image path are plain
 * mutable fields that MyApp.onCreate fills in, so they read as zero or null before it runs.
 * getProcessTypeString turns a processing type number into its display name, using the same type
 * numbers as the table in BaseProcess.
 */
package com.example.light_year.constans;

import android.content.Context;

/**
 * 全局常量
 */
public class Constant {
    /** 屏幕宽高（像素），应用启动时由 MyApp 设置 */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /** 1dp 对应的像素数 */
    public static int DP1;
    /** 裁剪后图片的保存目录，应用启动时由 MyApp 设置 */
    public static String SCAN_IMAGE_FINAL_PATH;

    // 微信开放平台 / 商户号
    public static final String WX_APP_ID = "wx5c1e8a2f9b3d4e60";
    public static final String WX_APP_SECRET = "3fa2f1b23f3534b08f8f0f1590f2f833";
    public static final String WX_MCH_ID = "1600012345";
    public static final String WX_MCH_KEY = "LightYearWxPayMchKey202000000000";

    /**
     * 功能类型对应的功能名称
     */
    public static String getProcessTypeString(Context context, int type) {
        // The context argument is not used and every name is a fixed string. A type with no case,
        // such as 1 or 4, gets the generic default name.
        switch (type) {
            case 2:
                return "皮肤美容";
            case 3:
                return "祛斑";
            case 5:
                return "睁眼";
            case 6:
                return "动漫";
            case 7:
                return "增强";
            case 8:
                return "拉伸";
            case 10:
                return "移除背景";
            case 11:
                return "希区柯克";
            case 12:
                return "照片流动";
            case 13:
                return "老照片修复";
            case 17:
                return "黑白上色";
            case 20:
                return "超清";
            case 21:
                return "夜景";
            case 22:
                return "去模糊";
            case 23:
                return "照片动起来";
            case 24:
                return "皮克斯";
            case 25:
                return "3D卡通";
            case 26:
                return "天使特效";
            case 27:
                return "恶魔特效";
            default:
                return "照片处理";
        }
    }
}
