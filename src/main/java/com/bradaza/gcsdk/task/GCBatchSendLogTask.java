/*
 * Uploads every stored crash log when the device is online and a crash URL is configured. It reads
 * all crash rows from the database and wraps each one in its own thread bean marked with the crash
 * type. Each bean then goes to a separate GCSendLogToServerTask on a fixed pool. The callbacks do
 * nothing, and doInBackground always returns null.
 */
package com.bradaza.gcsdk.task;

import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.exception.DbException;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量发送日志文件到服务器
 */
public class GCBatchSendLogTask extends GCThreadUtil.Task {

    @Override
    public Object doInBackground() throws Throwable {
        //网络判断
        if(!GCNetworkUtil.isConnected()){
            return null;
        }

        //崩溃接口
        if(GCUrlHelper.GET_CRASH_URL()!=null){
            // The list starts out empty, so a DbException from the query leaves nothing to send;
            // the error is only logged.
            List<GCDbCrashLogBean> mGCDbCrashLogList = new ArrayList<>();
            try {
                mGCDbCrashLogList = GCDbHelper.getDb().selector(GCDbCrashLogBean.class).findAll();
            } catch (DbException e) {
                GCLogUtil.e(GCOSysConfig.TAG,e);
            }
            if(mGCDbCrashLogList != null && !mGCDbCrashLogList.isEmpty()){
                for (GCDbCrashLogBean crashLog : mGCDbCrashLogList) {
                    // Each row gets a fresh bean, because the upload task later changes the bean's
                    // action type.
                    GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
                    gcDbThreadBean.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_CRASH);
                    gcDbThreadBean.setGcDbBaseBean(crashLog);
                    // Rows are not deleted here; a row leaves the database only after its upload
                    // task gets a successful server response.
                    GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,new GCSendLogToServerTask(gcDbThreadBean));
                }
            }
        }

        return null;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFail(Throwable t) {

    }

    @Override
    public void onCancel() {

    }
}
