/*
 * Serializes database writes on one background thread. Callers enqueue a GCDbThreadBean that
 * carries an action type and a record, and the thread saves, deletes or updates the records one at
 * a time, in queue order. The queue, lock and isRunning handshake matches GCSendLogThread. When a
 * delete leaves a table empty, the table's sqlite_sequence entry is removed if its counter is
 * above a threshold, so ids restart. A DbException on one item is logged, and draining continues.
 */
package com.bradaza.gcsdk.thread;

import com.bradaza.gcsdk.bean.db.GCDbSequenceBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.db.table.TableEntity;
import com.bradaza.gcsdk.exception.DbException;
import com.bradaza.gcsdk.utils.GCLogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 数据线程
 */
public class GCWriteDbThread extends Thread {

    private static GCWriteDbThread instance;
    /**
     * Monitor for the drain and wait; addEnqueue notifies on it when the thread is idle.
     */
    private Object lock = new Object();
    private ConcurrentLinkedQueue<GCDbThreadBean> mQueue = new ConcurrentLinkedQueue<>();
    /**
     * True while draining, so producers skip the notify and the lock.
     */
    private volatile boolean isRunning = true;

    GCWriteDbThread(){
    }

    /**
     * The method-level lock means the first call alone creates and starts the thread.
     */
    public static synchronized GCWriteDbThread getInstance(){
        if(instance==null){
            synchronized (GCWriteDbThread.class){
                if(instance==null){
                    instance = new GCWriteDbThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    // 写数据库
    public void addEnqueue(GCDbThreadBean mGcDbThreadBean) {
        mQueue.add(mGcDbThreadBean);
        // 如果线程没有在运行，则唤醒它
        if (!isRunning) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (lock) {
                isRunning = true;
                while (!mQueue.isEmpty()) {
                    // The try sits inside the loop, so one failed write does not stop the rest of
                    // the queue from being written.
                    try {
                        //如果队列不为空，则取出队列头部元素。
                        handleLog(mQueue.poll());
                    } catch (DbException e) {
                        GCLogUtil.eTag(GCOSysConfig.TAG,e);
                    }
                }
                // 如果队列为空，则线程进行等待
                isRunning = false;
                try {
                    // an item added after the drain, before the flag fell, is not left waiting
                    if (mQueue.isEmpty()) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    GCLogUtil.e(GCOSysConfig.TAG,e);
                }
            }
        }
    }

    /**
     * The action type must be set; it is matched with equals against the insert, delete and update
     * constants.
     */
    private void handleLog(GCDbThreadBean gcDbThreadBean) throws DbException {
        //0.如果是插入数据库
        if(gcDbThreadBean.getActionType().equals(GCOSysConfig.SQLITE_ACTION_INSERT)){
            GCDbHelper.getDb().save(gcDbThreadBean.getGcDbBaseBean());

        //1.如果是删除数据库
        }else if(gcDbThreadBean.getActionType().equals(GCOSysConfig.SQLITE_ACTION_DELETE)){
            GCDbHelper.getDb().delete(gcDbThreadBean.getGcDbBaseBean());

            //2.判断是否需要删除自增量主键
            Long longCount = GCDbHelper.getDb().findCount(gcDbThreadBean.getGcDbBaseBean().getClass());
            if(longCount == 0){
                TableEntity table =  GCDbHelper.getDb().getTable(gcDbThreadBean.getGcDbBaseBean().getClass());
                // sqlite_sequence holds each AUTOINCREMENT table's last issued id, keyed by table
                // name; findFirst gives null if the table has no entry yet.
                GCDbSequenceBean mGCDbSequenceBean = GCDbHelper.getDb().selector(GCDbSequenceBean.class).where("name", "==", table.toString()).findFirst();
                if(mGCDbSequenceBean!=null && mGCDbSequenceBean.getSeq()>GCOSysConfig.SQLITE_CLEAR_THRESHOLD){
                    // 重置自增量主键
                    GCDbHelper.getDb().execNonQuery("DELETE  FROM sqlite_sequence where name='"+table.toString()+"'");
                    GCLogUtil.d(String.format(GCOCodeMsgConfig.SQLITE_RESET_SEQ_MSG, table.toString()));
                }
            }

        //2.如果是修改数据库
        }else if(gcDbThreadBean.getActionType().equals(GCOSysConfig.SQLITE_ACTION_UPDATE)){
            // The update uses the record as the bean holds it.
            GCDbHelper.getDb().update(gcDbThreadBean.getGcDbBaseBean());

        //3.其他
        }else{
            // An unknown action type is logged and nothing is written.
            GCLogUtil.eTag(GCOSysConfig.TAG,GCOCodeMsgConfig.WRITE_LOG_FILE_TYPE_ERROR_MSG);
        }
    }


}
