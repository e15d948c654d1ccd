/*
 * A job passed between threads. It names the action to take and the log type it belongs to, and
 * carries the row it concerns; each field is null until set.
 */
package com.bradaza.gcsdk.bean.db;

/**
 * One job for the write or send thread: a row, what to do with it, and its log type.
 */
public class GCDbThreadBean {
    private String actionType;
    private String sendLogType;
    /**
     * Typed as the base bean so it can carry a crash, data or package row; the reader must cast it
     * to reach data.
     */
    private GCDbBaseBean gcDbBaseBean;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getSendLogType() {
        return sendLogType;
    }

    public void setSendLogType(String sendLogType) {
        this.sendLogType = sendLogType;
    }

    public GCDbBaseBean getGcDbBaseBean() {
        return gcDbBaseBean;
    }

    public void setGcDbBaseBean(GCDbBaseBean gcDbBaseBean) {
        this.gcDbBaseBean = gcDbBaseBean;
    }
}
