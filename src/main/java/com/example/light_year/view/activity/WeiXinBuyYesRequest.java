/*
 * Confirms a WeChat purchase with the server. replaceToken signs seven request values, sends them
 * together with the signature as a JSON POST through a Retrofit client built for that call, and
 * passes the reply to the listener on the main thread. The listener lives in a static field, so
 * the one set last, from any instance, receives every reply, including the reply to a request
 * started earlier.
 */
package com.example.light_year.view.activity;

import android.app.Activity;

import com.example.light_year.apps.MyApp;
import com.example.light_year.model.api.HomeApi;
import com.example.light_year.model.bean.LoginBean;
import com.example.light_year.utils.DeviceIdUtil;
import com.example.light_year.utils.GsonUtils;
import com.example.light_year.utils.Loger;
import com.example.light_year.utils.SignUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the order confirmation for a WeChat purchase and passes the returned LoginBean (an empty
 * one on a network error) to the registered listener on the main thread.
 */
public class WeiXinBuyYesRequest {
    public interface OnItemClickListener {
        void onClick(LoginBean loginBean);
    }
    /**
     * Static and shared by every instance; nothing here clears it, so it stays until it is
     * replaced.
     */
    private static OnItemClickListener onItemClickListener;
    public void setOnItemClickList(OnItemClickListener onItemClickListener){
        WeiXinBuyYesRequest.onItemClickListener = onItemClickListener ;
    }


    /**
     * Returns right after subscribing; the reply or error reaches the listener later on the main
     * thread.
     */
    public void replaceToken(Activity activity, String WeXinOpenid, String productId, String orderId, String token, String outTradeNo) {
        // bundleId and timestamp are read once from this map and used both in the signed set and
        // in the body, so the signed and sent values match.
        HashMap<String, String> stringStringHashMap = DeviceIdUtil.getDeviceInfo();
        String appKey = "picPlatform";
        // A TreeMap iterates its keys in alphabetical order (appKey, bundleId, openId, outTradeNo,
        // productId, timestamp, token), so this set always has the same order; sign itself is not
        // part of it.
        SortedMap<String, String> parameter = new TreeMap<>(); //有序 Map
        parameter.put("appKey",appKey);
        parameter.put("bundleId",stringStringHashMap.get("bundleId"));
        parameter.put("openId", WeXinOpenid);
        parameter.put("outTradeNo", outTradeNo);
        parameter.put("productId", productId);
        parameter.put("timestamp",stringStringHashMap.get("timestamp"));
        parameter.put("token", token);
        String requestSign = SignUtils.getRequestSign(parameter);


        // A new client is built on each call, with 30 s connect, read and write limits;
        // retryOnConnectionFailure lets OkHttp retry a failed connection.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient build = httpClient.build();


        Map<String, String> map = new HashMap<String, String>();
        map.put("appKey", appKey);
        map.put("bundleId", stringStringHashMap.get("bundleId"));
        map.put("openId", WeXinOpenid);
        map.put("outTradeNo", outTradeNo);
        map.put("productId", productId);
        // The body carries the same seven values as the signed set, plus the sign computed from
        // them.
        map.put("sign", requestSign);
        map.put("timestamp", stringStringHashMap.get("timestamp"));
        map.put("token", token);

        final String json1 = GsonUtils.toJson(map);
        // The JSON text becomes the request body with content type application/json.
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), json1);



        Retrofit build1 = new Retrofit.Builder().baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(build).build();


        HomeApi tokenApi = build1.create(HomeApi.class);
        Flowable<LoginBean> replaceToken = tokenApi.getBuyCallBack(body1);


        // Network work runs on the io scheduler and callbacks run on the main thread, so the
        // listener may touch views and dialogs.
        replaceToken.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (loginBean != null) {

                            MyApp.isMembers();

                            if (onItemClickListener != null) {
                                onItemClickListener.onClick(loginBean);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                        // On error the listener gets an empty bean (code 0), so the caller closes
                        // its waiting dialog as for any other failed confirmation.
                        Loger.d("TAG", "onError: " + t.getMessage());
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(new LoginBean());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
