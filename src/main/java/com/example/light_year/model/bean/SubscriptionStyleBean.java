/*
 * Gson-mapped user config response whose result has only the homeStyle string.
 */
package com.example.light_year.model.bean;

/**
 * 订阅样式（getUserConfig）
 */
public class SubscriptionStyleBean {
    public int code;
    public String message;
    public ResultBean result;

    public static class ResultBean {
        /** "0" / "1" / "2" */
        public String homeStyle;
    }
}
