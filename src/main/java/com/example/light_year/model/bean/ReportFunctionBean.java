/*
 * Response body mapped to just a code and a message.
 */
package com.example.light_year.model.bean;

/**
 * 三方布点上报结果
 */
public class ReportFunctionBean {
    public int code;
    public String message;
}
