package com.bradaza.gcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbSequenceBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.thread.GCWriteDbThread;
import com.bradaza.pccity.gc.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.PlatformServer;
import testsupport.Robo;

/** The crash log: an uncaught exception after sdkInitCrash, through SQLite, to the data host. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        Robo.set(GCDbHelper.class, "instance", null);
        server = PlatformServer.start();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        GCOfficial.getInstance().init(game, new Handler(Looper.getMainLooper()), new GCOCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onCancel() {
            }
        });
        // the init config the framework stores at sdkInit: enableLog on
        GCOGlobalConfig.getInstance().setGcoSdkConfigBean(new GCOSdkConfigBean());
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.stop();
    }

    private static long crashRows() throws Exception {
        return GCDbHelper.getDb().findCount(GCDbCrashLogBean.class);
    }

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
        Robo.await(() -> server.crashLogs().size() == 1);
        Robo.await(() -> {
            try {
                return crashRows() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String crashLog = server.crashLogs().get(0).get("crashLog").getAsString();
        assertTrue(crashLog.contains("IllegalStateException: game crashed"));
        assertEquals("java.lang.IllegalStateException", server.crashLogs().get(0).get("crashLabel").getAsString());
    }

    @Test
    public void serverFailureKeepsTheRow() throws Exception {
        server.setFailing(true);
        crash();
        Robo.await(() -> server.paths().contains("/dsp_crash"));
        Thread.sleep(300);
        assertEquals(1, crashRows());
        assertTrue(server.crashLogs().isEmpty());
    }

    @Test
    public void emptiedTableResetsItsSequenceOnlyPastThreshold() throws Exception {
        for (long seq : new long[]{GCOSysConfig.SQLITE_CLEAR_THRESHOLD, GCOSysConfig.SQLITE_CLEAR_THRESHOLD + 1}) {
            GCDbCrashLogBean row = new GCDbCrashLogBean();
            row.setData("{}");
            GCDbHelper.getDb().save(row);
            GCDbHelper.getDb().execNonQuery("UPDATE sqlite_sequence SET seq = " + seq + " WHERE name = 'GCDbCrashLogBean'");
            GCDbThreadBean delete = new GCDbThreadBean();
            delete.setActionType(GCOSysConfig.SQLITE_ACTION_DELETE);
            delete.setGcDbBaseBean(row);
            GCWriteDbThread.getInstance().addEnqueue(delete);
            Robo.await(() -> {
                try {
                    return crashRows() == 0;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            Thread.sleep(100);
            GCDbSequenceBean sequence = GCDbHelper.getDb().selector(GCDbSequenceBean.class)
                    .where("name", "==", "GCDbCrashLogBean").findFirst();
            if (seq == GCOSysConfig.SQLITE_CLEAR_THRESHOLD) {
                assertEquals(seq, sequence.getSeq());
            } else {
                assertNull(sequence);
            }
        }
    }
}
