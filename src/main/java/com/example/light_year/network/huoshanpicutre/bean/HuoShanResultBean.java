/*
 * Gson-mapped reply of the photo-processing service: a numeric code, a message and a data block
 * whose filled-in result field depends on the processing type. Only getters are exposed, apart
 * from setCode, which lets a caller overwrite the code after parsing.
 */
package com.example.light_year.network.huoshanpicutre.bean;

/**
 * 照片处理服务的返回：{"code":0,"message":"Success","data":{...}}
 * code 0 成功，4 图片无法解码
 */
public class HuoShanResultBean {
    private int code;
    private String message;
    /**
     * Null when the JSON has no data object.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * 结果都是 base64：returnImg 默认，imgData（超清），foregroundImage（移除背景），video（视频类）
     */
    public static class Data {
        private String returnImg;
        private String imgData;
        private String foregroundImage;
        private String video;

        public String getReturnImg() {
            return returnImg;
        }

        public String getImgData() {
            return imgData;
        }

        public String getForegroundImage() {
            return foregroundImage;
        }

        public String getVideo() {
            return video;
        }
    }
}
