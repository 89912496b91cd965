/*
 * Declares the Retrofit service the app calls for tokens, event reporting, home-screen data, login
 * and user updates, image-handling logs and fraud checks. Each method returns an RxJava Flowable
 * that emits the response parsed into its bean. The first three endpoints send form-encoded
 * fields, with device identifiers repeated on each call, while the rest take a prepared JSON
 * RequestBody such as the one built by NetUtil.getJsonRequestBody. Paths starting with a slash
 * resolve from the host root, and the others resolve relative to the base URL.
 */
package com.example.light_year.model.api;

import com.example.light_year.model.bean.AnalysisNumericalBean;
import com.example.light_year.model.bean.CurrencyBean;
import com.example.light_year.model.bean.HandleLogBean;
import com.example.light_year.model.bean.HomeBannerBean;
import com.example.light_year.model.bean.HomeTokenBean;
import com.example.light_year.model.bean.HomeUiBean;
import com.example.light_year.model.bean.LoginBean;
import com.example.light_year.model.bean.ReportFunctionBean;
import com.example.light_year.model.bean.RiskManagerBean;
import com.example.light_year.model.bean.ScanNavigationBean;
import com.example.light_year.model.bean.SubscriptionStyleBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * api接口
 */
public interface HomeApi {

    // ------------------------------ 调用三方token -------------------------------------

    /**
     * 调用三方token
     */
    @FormUrlEncoded
    @POST("token/get.json")
    Flowable<HomeTokenBean> getHomeTokenData(
            @Field("UA") String UA,@Field("IP") String IP,
            @Field("MAC") String MAC,@Field("OS") String OS,
            @Field("OAID") String OAID,@Field("androidId") String androidId,
            @Field("imei") String imei,@Field("appstore") String appstore,
            @Field("bid") String bid);

    // ------------------------------ 调用三方布点 -------------------------------------

    /**
     * 上报功能
     */
    @FormUrlEncoded
    @POST("remu/event/add.json")
    Flowable<ReportFunctionBean> reportFunction(
            @Field("event") String event,@Field("user") String user,
            @Field("status") int status,@Field("bid") String bid,
            @Field("UA") String UA,@Field("IP") String IP,
            @Field("MAC") String MAC,@Field("OS") String OS,
            @Field("OAID") String OAID,@Field("androidId") String androidId,
            @Field("imei") String imei,@Field("appstore") String appstore);


    // ------------------------------ 上报错误之后替换 token -------------------------------------

    /**
     * 替换 token
     */
    @FormUrlEncoded
    @POST("remu/error/deepAI.json")
    Flowable<ReportFunctionBean> replaceToken(
            @Field("bid") String bid,@Field("Deepaikey") String Deepaikey,
            @Field("UA") String UA,@Field("IP") String IP,
            @Field("MAC") String MAC,@Field("OS") String OS,
            @Field("OAID") String OAID,@Field("androidId") String androidId,
            @Field("imei") String imei,@Field("appstore") String appstore);

    // ------------------------------ 首页接口 -------------------------------------

    /**
     * 首页UI
     */
    @POST("/api/v1/previous/homeNavigation")
    Flowable<HomeUiBean> getHomeData(@Body RequestBody body);

    /**
     * Fetches the banner list; like the other body-based calls, all parameters travel in the
     * prepared request body.
     */
    @POST("/api/v1/previous/bannerList")
    Flowable<HomeBannerBean> getBannerData(@Body RequestBody body);

    /**
     * 上报支付状态回调
     */
    @POST("/api/v1/previous/callbackWechatPay")
    Flowable<LoginBean> getBuyCallBack(@Body RequestBody body);

    /**
     * 获取所有分类的订阅样式
     */
    @POST("/api/v1/user/getUserConfig")
    Flowable<SubscriptionStyleBean> getStyleData(@Body RequestBody body);

    /**
     * 获取公共参数
     */
    @POST("/api/v1/user/getCommonPheromoneList")
    Flowable<CurrencyBean> getCurrencyData(@Body RequestBody body);

    /**
     * 首页 -> 扫一扫
     */
    @POST("/api/v1/previous/scanNavigation")
    Flowable<ScanNavigationBean> scanNavigation(@Body RequestBody body);


    // ------------------------------ 用户接口 -------------------------------------

    /**
     * 首页-登录接口
     */
    @POST("api/v1/user/androidLogin")
    Flowable<LoginBean> getMineLoginData(@Body RequestBody body);

    /**
     * 首页-激活接口
     */
    @POST("/api/v1/user/androidLoginActive")
    Flowable<LoginBean> getLoginActiveData(@Body RequestBody body);

    /**
     * 首页-刷新接口
     */
    @POST("/api/v1/user/userInfo")
    Flowable<LoginBean> getUserInfo(@Body RequestBody body);

    /**
     * 更新设备信息
     */
    @POST("/api/v1/user/updateAndroidDevice")
    Flowable<LoginBean> getUserUpdate(@Body RequestBody body);

    /**
     * 用户日志上报
     */
    @POST("/api/v1/user/log")
    Flowable<LoginBean> getUserLogData(@Body RequestBody body);


    // -------------------------------数值接口----------------------------

    /**
     * 获取图像数据列表
     */
    @POST("/api/v1/user/getCommonPheromoneList")
    Flowable<AnalysisNumericalBean> getAnalysisNumeric(@Body RequestBody body);

    /**
     * 上报图片处理日志
     */
    @POST("/api/v1/repairOldPhotos/saveImageHandleLog")
    Flowable<HandleLogBean> getImageHandleLog(@Body RequestBody body);


    // ---------------------- 风控接口 ----------------------

    @POST("/api/v1/previous/getFraud")
    Flowable<RiskManagerBean> getRiskManage(@Body RequestBody body);

    /**
     * Used by ProcessManager.riskManagerReport, which sends the sorted, signed parameter map as
     * JSON after each successful job and ignores the response.
     */
    @POST("/api/v1/previous/reportFraud")
    Flowable<RiskManagerBean> riskManageReport(@Body RequestBody body);
}
