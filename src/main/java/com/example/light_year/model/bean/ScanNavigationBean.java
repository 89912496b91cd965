/*
 * Gson-mapped list of scan navigation entries, each with a title, a type and its own code,
 * separate from the response code.
 */
package com.example.light_year.model.bean;

import java.util.List;

/**
 * 扫一扫导航列表
 */
public class ScanNavigationBean {
    public int code;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {
        public String title;
        public int type;
        public int code;
    }
}
