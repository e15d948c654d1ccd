/*
 * Drives crash reporting end to end against a local PlatformServer. An uncaught exception on a
 * worker thread, once sdkInitCrash has run, becomes a GCDbCrashLogBean row in SQLite, and
 * GCBatchSendLogTask posts stored rows to /dsp_crash and deletes a row only after the server
 * accepts it. Each test starts from a reset SDK, a fresh server and a started game with enableLog
 * on. One test checks the sqlite_sequence reset that follows emptying the table through
 * GCWriteDbThread.
 */
package com.bradaza.gcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbSequenceBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.task.GCBatchSendLogTask;
import com.bradaza.gcsdk.thread.GCWriteDbThread;
import com.bradaza.gcsdk.utils.GCThreadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.PlatformServer;
import testsupport.OfficialSdk;
import testsupport.Robo;

import java.util.ArrayList;
import java.util.List;

/** The crash log: an uncaught exception after sdkInitCrash, through SQLite, to the data host. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        OfficialSdk.reset();
        server = PlatformServer.start();
        OfficialSdk.startGame();
        OfficialSdk.config("{\"enableLog\":\"1\"}");
    }

    @After
    public void tearDown() {
        // The crash hook stays installed on the JVM after a test, so it is cleared here; otherwise
        // threads in later tests would still be reported through this test's SDK state.
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.stop();
    }

    private static long crashRows() throws Exception {
        return GCDbHelper.getDb().findCount(GCDbCrashLogBean.class);
    }

    /**
     * Wraps the checked exception from findCount in an AssertionError so await conditions can call
     * it without a throws clause.
     */
    private static long rows() {
        try {
            return crashRows();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * join returns only after the thread has died and its exception has gone through the handler.
     * The database write may still be pending, so callers await the row rather than read it at
     * once.
     */
    private static void crash() throws InterruptedException {
        GcFramework.getInstance().sdkInitCrash();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("game crashed");
        });
        thread.start();
        thread.join();
    }

    @Test
    public void uncaughtExceptionReachesServerAndRowIsDeleted() throws Exception {
        crash();
        // the crash is written, and sent at once or, by the batch, at the next init
        Robo.await(() -> !server.crashLogs().isEmpty() || rows() == 1);
        // Runs the batch by hand instead of waiting for the next init, so stored rows are posted
        // during the test.
        GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT, new GCBatchSendLogTask());
        // Both must hold: the server has the report, and the row was deleted after the send
        // succeeded.
        Robo.await(() -> !server.crashLogs().isEmpty() && rows() == 0);
        String crashLog = server.crashLogs().get(0).get("crashLog").getAsString();
        assertTrue(crashLog.contains("IllegalStateException: game crashed"));
        // The label carries the exception's class name, while crashLog carries the message text.
        assertEquals("java.lang.IllegalStateException", server.crashLogs().get(0).get("crashLabel").getAsString());
    }

    @Test
    public void requestThatCannotBeBuiltIsReportedAsFailed() {
        List<String> failures = new ArrayList<>();
        // The URL cannot be turned into a request. The assertion follows with no await, so
        // onFailed must already have run on the calling thread.
        GCHttpHelper.getInstance().asyncPostByteData("not a url", new byte[0], GCOSysConfig.SEND_DATA_KEY, true,
                new GCOHttpResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailed(String msg) {
                        failures.add(msg);
                    }
                });
        assertEquals(1, failures.size());
    }

    @Test
    public void serverFailureKeepsTheRow() throws Exception {
        server.setFailing(true);
        crash();
        Robo.await(() -> rows() == 1);
        GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT, new GCBatchSendLogTask());
        // Waits for the request to reach the server. The sleep then leaves time for a wrongful
        // delete to happen before the count is checked.
        Robo.await(() -> server.paths().contains("/dsp_crash"));
        Thread.sleep(300);
        assertEquals(1, crashRows());
        assertTrue(server.crashLogs().isEmpty());
    }

    @Test
    public void emptiedTableResetsItsSequenceOnlyPastThreshold() throws Exception {
        // One value at SQLITE_CLEAR_THRESHOLD and one just past it, so the boundary is tested from
        // both sides.
        for (long seq : new long[]{GCOSysConfig.SQLITE_CLEAR_THRESHOLD, GCOSysConfig.SQLITE_CLEAR_THRESHOLD + 1}) {
            GCDbCrashLogBean row = new GCDbCrashLogBean();
            row.setData("{}");
            GCDbHelper.getDb().save(row);
            // Forces the autoincrement counter to the chosen value, as if that many rows had been
            // inserted.
            GCDbHelper.getDb().execNonQuery("UPDATE sqlite_sequence SET seq = " + seq + " WHERE name = 'GCDbCrashLogBean'");
            GCDbThreadBean delete = new GCDbThreadBean();
            delete.setActionType(GCOSysConfig.SQLITE_ACTION_DELETE);
            delete.setGcDbBaseBean(row);
            // The delete goes through the write thread's queue, which is the path that also
            // decides on the sequence reset.
            GCWriteDbThread.getInstance().addEnqueue(delete);
            Robo.await(() -> rows() == 0);
            // rows() reaches zero as soon as the delete runs; this short pause lets the sequence
            // step that follows it finish.
            Thread.sleep(100);
            GCDbSequenceBean sequence = GCDbHelper.getDb().selector(GCDbSequenceBean.class)
                    .where("name", "==", "GCDbCrashLogBean").findFirst();
            // At exactly the threshold the sequence row is kept with its value. One past it, the
            // row is removed, so findFirst returns null.
            if (seq == GCOSysConfig.SQLITE_CLEAR_THRESHOLD) {
                assertEquals(seq, sequence.getSeq());
            } else {
                assertNull(sequence);
            }
        }
    }
}
