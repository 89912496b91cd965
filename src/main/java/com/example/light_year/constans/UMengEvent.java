/*
 * Builds the JSON string attached to analytics events by combining the action kind with the
 * current login and membership flags read through MyApp. For example, a click by a logged-in
 * non-member gives {"action":"click","login":"1","vip":"0"}.
 */
package com.example.light_year.constans;

import com.example.light_year.apps.MyApp;
import com.example.light_year.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 友盟事件附带的参数：事件类型、登录状态、会员状态
 */
public class UMengEvent {

    /** 展示类事件 */
    public static String getShowSubEvent() {
        return getSubEvent("show");
    }

    /** 点击类事件 */
    public static String getClickSubEvent() {
        return getSubEvent("click");
    }

    private static String getSubEvent(String action) {
        // LinkedHashMap keeps the keys in insertion order, so the JSON always lists action, then
        // login, then vip.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("action", action);
        map.put("login", MyApp.whetherTheLanding() ? "1" : "0");
        map.put("vip", MyApp.isMembers() ? "1" : "0");
        return GsonUtils.toJson(map);
    }
}
