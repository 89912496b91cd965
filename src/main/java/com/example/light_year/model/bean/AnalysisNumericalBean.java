/*
 * Gson-mapped response holding a status code, a message and a list of name/value string pairs.
 */
package com.example.light_year.model.bean;

import java.util.List;

/**
 * 图像分析数值（公共参数 s12）
 */
public class AnalysisNumericalBean {
    public int code;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {
        public String name;
        public String value;
    }
}
