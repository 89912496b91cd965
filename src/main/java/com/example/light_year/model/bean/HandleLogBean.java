/*
 * Response carrying only a code and a message, with public fields and read-only getters.
 */
package com.example.light_year.model.bean;

/**
 * 图片处理日志上报结果
 */
public class HandleLogBean {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
