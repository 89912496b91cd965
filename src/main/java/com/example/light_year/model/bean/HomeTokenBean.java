/*
 * Response body mapped to just a code and a message.
 */
package com.example.light_year.model.bean;

/**
 * 三方token
 */
public class HomeTokenBean {
    public int code;
    public String message;
}
