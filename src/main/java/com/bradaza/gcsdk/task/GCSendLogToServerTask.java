/*
 * Uploads one stored log record. It turns the record into a JSON object with Gson, encodes its
 * "data" field under the send key, and posts it asynchronously to the crash URL. On success, the
 * same thread bean is marked for deletion and queued on GCWriteDbThread, so the row is removed
 * only after the server accepts it. A failed response is only logged. An exception thrown from
 * doInBackground reaches onFail, which reports it as an error log.
 */
package com.bradaza.gcsdk.task;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCErrorLogHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.thread.GCWriteDbThread;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCParamsUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;

public class GCSendLogToServerTask extends GCThreadUtil.Task {
    /**
     * This bean belongs to this task alone; the success callback changes its action type before
     * handing it to the write thread.
     */
    private GCDbThreadBean gcDbThreadBean ;

    public GCSendLogToServerTask(GCDbThreadBean gcDbThreadBean) {
        this.gcDbThreadBean = gcDbThreadBean;
    }

    @Override
    public Object doInBackground() throws Throwable {
        // The record is serialized and parsed back so its "data" field can be read by name,
        // whatever the bean class is; if the field is absent, getAsString on null throws out of
        // doInBackground.
        String strJson = GCGsonHelper.gson().toJson(gcDbThreadBean.getGcDbBaseBean());

        JsonObject jo = GCGsonHelper.gson().fromJson(strJson, JsonObject.class);
        byte[] postData = new byte[1024];
        String postKey = "";
        String url = "";

        // Only the crash type gets a URL; any other type, including the data and package types
        // queued by GCSendLogThread, is not posted and its row stays stored.
        if(gcDbThreadBean.getSendLogType().equals(GCOSysConfig.SEND_LOG_TYPE_CRASH)){
            //崩溃日志
            url = GCUrlHelper.GET_CRASH_URL();
            postData = GCParamsUtil.enParams(GCOSysConfig.SEND_DATA_KEY,jo.get("data").getAsString());
            postKey = GCOSysConfig.SEND_DATA_KEY;
        }else{
            url = "";
            postKey = "";
        }

        // The connection is checked again because the task may run some time after it was queued.
        if(url!="" && url!=null && GCNetworkUtil.isConnected()){
            GCLogUtil.d(url + "发送日志--->"+gcDbThreadBean.getSendLogType());
            GCHttpHelper.getInstance().asyncPostByteData(url, postData, postKey,
                    GCOSysConfig.SEND_LOG_TYPE_CRASH.equals(gcDbThreadBean.getSendLogType()), new GCOHttpResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Deletion goes through the write thread's queue, so it is ordered
                            // with all other database writes.
                            gcDbThreadBean.setActionType(GCOSysConfig.SQLITE_ACTION_DELETE);
                            GCWriteDbThread.getInstance().addEnqueue(gcDbThreadBean);
                        }

                        @Override
                        public void onFailed(String msg) {
                            GCLogUtil.eTag(GCOSysConfig.TAG, msg);
                        }
                    });
        }

        return null;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFail(Throwable t) {
        // The failure is reported by its toString text under this task's error code.
        GCErrorLogHelper.sendErrorLog(GCOCodeConfig.GCSENDLOGTOSERVERTASK_FAILED,t.toString());
    }

    @Override
    public void onCancel() {

    }
}
