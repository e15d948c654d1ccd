/*
 * Runs one background consumer thread that turns log type strings into uploads. Producers call
 * getInstance, which creates and starts the thread on first use, and then call addEnqueue. The run
 * loop drains the queue while holding lock, clears isRunning, and waits on lock until addEnqueue
 * notifies it. For each type, handleLog reads the matching rows and starts one
 * GCSendLogToServerTask per row on a fixed pool. The data and crash types send every stored row,
 * the package type sends only the first row, and unknown types are logged.
 */
package com.bradaza.gcsdk.thread;

import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbDataLogBean;
import com.bradaza.gcsdk.bean.db.GCDbPackageBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.exception.DbException;
import com.bradaza.gcsdk.task.GCSendLogToServerTask;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 读取数据库中的数据，并且发送到服务器，成功后从数据库中删除
 */
public class GCSendLogThread extends Thread {
    /**
     * Created and started by the first getInstance call and never replaced afterwards.
     */
    private static GCSendLogThread instance;
    /**
     * Monitor that guards the drain and the wait; addEnqueue notifies on it to wake the thread.
     */
    private Object lock = new Object();
    /**
     * Duplicates are kept, and each copy of a type causes another full read and send of that
     * type's rows.
     */
    private ConcurrentLinkedQueue<String> mQueue = new ConcurrentLinkedQueue<>();
    /**
     * Starts as true, so an item added before the loop first runs needs no notify; the drain picks
     * it up anyway.
     */
    private volatile boolean isRunning = true;

    /**
     * Outside this package, the only way to get an instance is getInstance, which also starts the
     * thread.
     */
    GCSendLogThread() {
    }

    /**
     * The method-level lock already serializes callers, so exactly one thread is created and
     * started, and later calls return it.
     */
    public static synchronized GCSendLogThread getInstance() {
        if (instance == null) {
            synchronized (GCSendLogThread.class) {
                if (instance == null) {
                    instance = new GCSendLogThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个数据到末尾，并且唤醒线程
     */
    public void addEnqueue(String logType) {
        mQueue.add(logType);
        // A notify is needed only once the loop has cleared isRunning; while the queue is
        // draining, the new item is taken by the same loop. If the loop still holds the lock
        // before its wait, this block waits until wait releases the lock.
        if (!isRunning) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    @Override
    public void run() {
        // The loop has no exit, so the thread lives as long as the process.
        while (true) {
            synchronized (lock) {
                isRunning = true;
                // handleLog runs while holding the lock, which does not block producers because
                // they take the lock only when isRunning is false.
                while (!mQueue.isEmpty()) {
                    // 如果队列不为空，则取出队列头部元素。
                    handleLog(mQueue.poll());
                }
                // 如果队列为空，则线程进行等待
                isRunning = false;
                try {
                    // an item added after the drain, before the flag fell, is not left waiting
                    if (mQueue.isEmpty()) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // After an interrupt is logged, the loop goes back and drains again.
                    GCLogUtil.e(GCOSysConfig.TAG, e);
                }
            }
        }
    }

    private void handleLog(String logType) {
        // 网络判断
        if (!GCNetworkUtil.isConnected()) {
            return;
        }
        //数据日志
        if (logType.equals(GCOSysConfig.SEND_LOG_TYPE_DATA)) {
            // The list starts empty, so a failed query sends nothing.
            List<GCDbDataLogBean> gcDbDataLogBeans = new ArrayList<>();
            try {
                gcDbDataLogBeans = GCDbHelper.getDb().selector(GCDbDataLogBean.class).findAll();
            } catch (DbException e) {
                GCLogUtil.e(GCOSysConfig.TAG, e);
            }
            if (gcDbDataLogBeans != null && !gcDbDataLogBeans.isEmpty()) {
                for (GCDbDataLogBean gcDbDataLogBean : gcDbDataLogBeans) {
                    GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
                    gcDbThreadBean.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_DATA);
                    gcDbThreadBean.setGcDbBaseBean(gcDbDataLogBean);
                    GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,
                            new GCSendLogToServerTask(gcDbThreadBean));
                }
            }
        } else if (logType.equals(GCOSysConfig.SEND_LOG_TYPE_CRASH)) {
            List<GCDbCrashLogBean> mGCDbCrashLogList = new ArrayList<>();
            try {
                mGCDbCrashLogList = GCDbHelper.getDb().selector(GCDbCrashLogBean.class).findAll();
            } catch (DbException e) {
                GCLogUtil.e(GCOSysConfig.TAG, e);
            }
            if (mGCDbCrashLogList != null && !mGCDbCrashLogList.isEmpty()) {
                for (GCDbCrashLogBean gcDbCrashLogBean : mGCDbCrashLogList) {
                    GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
                    gcDbThreadBean.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_CRASH);
                    gcDbThreadBean.setGcDbBaseBean(gcDbCrashLogBean);
                    GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,
                            new GCSendLogToServerTask(gcDbThreadBean));
                }
            }
        } else if (logType.equals(GCOSysConfig.SEND_LOG_TYPE_PACKAGE)) {
            GCDbPackageBean gcDbPackageBean = null;
            try {
                // findFirst returns null on an empty table, so each package request sends at most
                // one row.
                gcDbPackageBean = GCDbHelper.getDb().selector(GCDbPackageBean.class).findFirst();
            } catch (DbException e) {
                GCLogUtil.e(GCOSysConfig.TAG, e);
            }
            if (gcDbPackageBean != null) {
                GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
                gcDbThreadBean.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_PACKAGE);
                gcDbThreadBean.setGcDbBaseBean(gcDbPackageBean);
                GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,
                        new GCSendLogToServerTask(gcDbThreadBean));
            }
        } else {
            // A type outside the three known constants is logged and ignored.
            GCLogUtil.eTag(GCOSysConfig.TAG, GCOCodeMsgConfig.WRITE_LOG_FILE_TYPE_ERROR_MSG);
        }
    }
}
