/*
 * Gson-mapped login response whose result holds the session token, the membership flag and its
 * expiry, and two user ids, all as strings.
 */
package com.example.light_year.model.bean;

/**
 * 登录 / 用户信息
 */
public class LoginBean {
    public int code;
    public String message;
    public ResultBean result;

    public static class ResultBean {
        public String token;
        /** "1" 会员，"0" 非会员 */
        public String vip;
        public String cuId;
        /** 会员到期时间 yyyy-MM-dd HH:mm:ss */
        public String deadTime;
        public String openId;
    }
}
