/*
 * EventBus message carrying the outcome of one image-processing job. what is fixed at
 * construction, while the processing id, record id, type, subtype and status are filled in
 * afterwards through setters. Fields that are never set keep Java defaults, null for processId and
 * zero for the numbers, and toString prints them all for logging.
 */
package com.example.light_year.eventbus;

/**
 * 照片处理结果事件（EventBus）
 * status: 2001 完成，2002 失败，2003 图片无法识别
 */
public class ProcessImageEvent {
    /**
     * Set only by the constructor and has no setter, so it cannot change after the event is built.
     */
    private int what;
    private String processId;
    private long id;
    private int type;
    private int subType;
    /**
     * Stays 0 when never set, which is not one of the values listed in the class Javadoc.
     */
    private int status;

    public ProcessImageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ProcessImageEvent{" +
                "what=" + what +
                ", processId='" + processId + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", subType=" + subType +
                ", status=" + status +
                '}';
    }
}
