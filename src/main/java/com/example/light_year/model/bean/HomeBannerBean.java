/*
 * Response body mapped to just a code and a message.
 */
package com.example.light_year.model.bean;

/**
 * 首页banner
 */
public class HomeBannerBean {
    public int code;
    public String message;
}
