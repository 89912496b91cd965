/*
 * Gson-mapped risk-control response with private fields and getters only; Gson fills the fields by
 * reflection, so no setters are needed. Numbers absent from the JSON stay 0, so a missing
 * residueNum reads as zero uses left.
 */
package com.example.light_year.model.bean;

/**
 * 风控（getFraud / reportFraud）
 */
public class RiskManagerBean {
    private int code;
    private String message;
    private Result result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * A string code of the nested result, separate from the outer response's int code.
         */
        private String code;
        /** 今日剩余次数 */
        private int residueNum;
        private int choice;

        public String getCode() {
            return code;
        }

        public int getResidueNum() {
            return residueNum;
        }

        public int getChoice() {
            return choice;
        }
    }
}
