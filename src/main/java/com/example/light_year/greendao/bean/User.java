package com.example.light_year.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 一条照片处理记录（表 USER）
 */
@Entity
public class User {

    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    private Long _id;
    // 原图路径
    private String path;
    // 处理结果路径（type 4 的四个结果依次存 resultPath、resultPath1..3）
    private String resultPath;
    private String resultPath1;
    private String resultPath2;
    private String resultPath3;
    // 非空表示这条记录已单次购买
    private String resultPathTwo;
    // 处理日期 yyyy-MM-dd
    private String time;
    private int type;
    private int treatmentCount;

    @Generated
    public User(Long _id, String path, String resultPath, String resultPath1, String resultPath2,
            String resultPath3, String resultPathTwo, String time, int type, int treatmentCount) {
        this._id = _id;
        this.path = path;
        this.resultPath = resultPath;
        this.resultPath1 = resultPath1;
        this.resultPath2 = resultPath2;
        this.resultPath3 = resultPath3;
        this.resultPathTwo = resultPathTwo;
        this.time = time;
        this.type = type;
        this.treatmentCount = treatmentCount;
    }

    @Generated
    public User() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getResultPath() {
        return this.resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getResultPath1() {
        return this.resultPath1;
    }

    public void setResultPath1(String resultPath1) {
        this.resultPath1 = resultPath1;
    }

    public String getResultPath2() {
        return this.resultPath2;
    }

    public void setResultPath2(String resultPath2) {
        this.resultPath2 = resultPath2;
    }

    public String getResultPath3() {
        return this.resultPath3;
    }

    public void setResultPath3(String resultPath3) {
        this.resultPath3 = resultPath3;
    }

    public String getResultPathTwo() {
        return this.resultPathTwo;
    }

    public void setResultPathTwo(String resultPathTwo) {
        this.resultPathTwo = resultPathTwo;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTreatmentCount() {
        return this.treatmentCount;
    }

    public void setTreatmentCount(int treatmentCount) {
        this.treatmentCount = treatmentCount;
    }
}
