/*
 * Gson-mapped response with a code, a message and a single result made of three plain strings.
 */
package com.example.light_year.model.bean;

/**
 * 公共参数（getCommonPheromoneList）
 */
public class CurrencyBean {
    public int code;
    public String message;
    public ResultBean result;

    public static class ResultBean {
        public String str1;
        public String str2;
        public String str3;
    }
}
