/*
 * Helpers that run the example game and the official SDK under Robolectric the way the channel
 * would. reset and resetChannel clear singleton and static state through reflection, so each test
 * builds the SDK and framework anew; launchGame and startGame then start MainActivity and run
 * GCOfficial.init. Test results come back through Result callbacks, the game's on-screen log, and
 * the dialogs, views and WebView bridges that the SDK shows. Every wait goes through Robo.await,
 * which runs the main looper so that work posted by other threads is done.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.official.GCChannelAccess;
import com.bradaza.officialad.GCSDKAd;
import com.bradaza.officialad.activity.TobidRewardVideo;
import com.bradaza.pccity.gc.MainActivity;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.google.gson.Gson;

import cn.gravity.android.GravityEngineSDK;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The official SDK as the channel drives it: fresh singletons, the game running, results recorded. */
public final class OfficialSdk {
    private OfficialSdk() {
    }

    /** A GCOCallback that records "success:msg", "fail:msg" and "cancel". */
    public static final class Result implements GCOCallback {
        /**
         * Every outcome in arrival order; a callback may fire more than once, so the list is never
         * cleared.
         */
        public final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess(String msg) {
            events.add("success:" + msg);
        }

        @Override
        public void onFail(String msg) {
            events.add("fail:" + msg);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        /**
         * Waits for at least one outcome and returns the newest one, whichever kind it is.
         */
        public String await() {
            Robo.await(() -> !events.isEmpty());
            return events.get(events.size() - 1);
        }
    }

    /** Drops every singleton of com.bradaza.gcsdk and the one-key stand-in, so a test starts clean. */
    public static void reset() {
        // Class names come from the compiled classes under target/classes, so a run from another
        // working directory finds none; listFiles then gives null, and only the
        // PhoneNumberAuthHelper entry is reset.
        try {
            File root = new File("target/classes");
            List<String> names = new ArrayList<>();
            collect(root, new File(root, "com/bradaza/gcsdk"), names);
            names.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper");
            for (String name : names) {
                // Loading with initialize false means a class not yet used does not run its static
                // initializers just to be reset.
                Class<?> type = Class.forName(name, false, OfficialSdk.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    // Clears only singleton holders: a field such as private static Foo sInstance
                    // inside Foo is set to null, while a static final instance or a static field
                    // of another type is left alone. Classes that extend Thread are skipped.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == type && !Thread.class.isAssignableFrom(type)) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure fails the test at once rather than leaving half-reset state.
            throw new AssertionError(e);
        }
    }

    /**
     * Walks dir depth-first and adds the binary name of each top-level class under root.
     */
    private static void collect(File root, File dir, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(root, file, names);
            } else if (file.getName().endsWith(".class") && !file.getName().contains("$")) {
                String path = root.toURI().relativize(file.toURI()).getPath();
                // The 6 cut off is the length of ".class": "com/bradaza/gcsdk/GCOfficial.class"
                // becomes "com.bradaza.gcsdk.GCOfficial".
                names.add(path.substring(0, path.length() - 6).replace('/', '.'));
            }
        }
    }

    /** The "what" of each message the SDK sent to the handler GCOfficial.init was given. */
    public static final List<Integer> handlerMessages = new ArrayList<>();

    /**
     * Also a fresh framework and official channel: the config read again, no channel created yet,
     * the ad SDK and the outside stand-ins' records empty.
     */
    public static void resetChannel() {
        // The gcsdk singletons go first; the framework, channel and ad singletons below are
        // outside that package and are reset by name.
        reset();
        Robo.set(GcFramework.class, "instance", null);
        Robo.set(GCGlobalConfig.class, "instance", null);
        Robo.set(GCChannelAccess.class, "mContext", null);
        Robo.set(GCChannelAccess.class, "moaId", "");
        Robo.set(GCChannelAccess.class, "distinctId", "");
        Robo.set(GCSDKAd.class, "INST", null);
        Robo.set(TobidRewardVideo.class, "INST", null);
        // Clears the recorded reports and tracked events so a test checks only the ones it caused.
        ConvertReportHelper.REPORTED.clear();
        GravityEngineSDK.TRACKED.clear();
    }

    /** The example game running as an installed app: signed, with the manifest's INTERNET granted. */
    public static MainActivity launchGame() {
        // setup() runs the activity through create, start and resume, so its buttons and log exist
        // when this returns.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The package info is given a fixed signature, so code that reads the app's signatures
        // finds one as it would on an installed build.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        return game;
    }

    /** Taps the example game's button for that GcFramework call. */
    public static void tap(MainActivity game, String call) {
        // Each game button is tagged with the name of its call; an unknown call finds no view and
        // throws.
        game.getWindow().getDecorView().findViewWithTag(call).performClick();
    }

    /** The example game's result log. */
    public static String gameLog(MainActivity game) {
        ViewGroup scroll = game.findViewById(android.R.id.content);
        // Relies on the layout: content holds a scroll container, whose first child is the column
        // whose first child is the log TextView.
        ViewGroup column = (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        return ((TextView) column.getChildAt(0)).getText().toString();
    }

    /** Waits for the game's log to show the line's start, and gives the rest of that line. */
    public static String awaitLog(MainActivity game, String start) {
        Robo.await(() -> gameLog(game).contains(start));
        String log = gameLog(game);
        // lastIndexOf picks the newest such line. Example: log "login: ok\n" and start "login:"
        // give from 6 and the result "ok". The line must end in a newline, or indexOf gives -1 and
        // substring throws.
        int from = log.lastIndexOf(start) + start.length();
        return log.substring(from, log.indexOf('\n', from)).trim();
    }

    /** The game running, and GCOfficial.init done as the channel does it. */
    public static MainActivity startGame() {
        MainActivity game = launchGame();
        Result init = new Result();
        // Cleared before init, so only this run's messages are recorded.
        handlerMessages.clear();
        // The handler runs on the main looper, so its messages are recorded only when a wait idles
        // that looper.
        GCOfficial.getInstance().init(game, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerMessages.add(msg.what);
            }
        }, init);
        // Waits for any result of init, success or not; the caller checks which it was.
        init.await();
        return game;
    }

    /** The init config from the server, as the framework stores it, with the given switches. */
    public static void config(String json) {
        // Replaces whatever config the framework held, so switches from an earlier call do not
        // carry over.
        GCOGlobalConfig.getInstance().setGcoSdkConfigBean(new Gson().fromJson(json, GCOSdkConfigBean.class));
    }

    public static Dialog dialog() {
        // The newest dialog created, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    /** The view in the newest showing dialog that has it, or null. */
    public static View find(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, and only those still showing, so a view that is
        // still present in a dismissed dialog is not returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        return null;
    }

    /** Waits until a showing dialog has the view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T await(int id) {
        Robo.await(() -> find(id) != null);
        // The cast is unchecked; a wrong T fails only where the result is used.
        return (T) find(id);
    }

    /** Calls a method of the object a WebView's page sees as window.name, as the page's script would. */
    public static void js(WebView webView, String name, String method, Object... args) {
        // The bridge is the object registered under that name; an unknown name gives null and the
        // loop below throws.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        for (Method candidate : bridge.getClass().getMethods()) {
            // The first public method with that name and argument count is called; among overloads
            // of equal count, the order getMethods returns decides which.
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                try {
                    candidate.setAccessible(true);
                    candidate.invoke(bridge, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the bridge method arrives wrapped as a reflective
                    // error and fails the test.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + name + "." + method);
    }

    /** The first view of the tree of that type showing that text (any text when null). */
    public static View findIn(View view, Class<?> type, String text) {
        // A depth-first, pre-order search, so an outer match wins over one inside it. A non-null
        // text requires type to be a TextView kind, since the view is cast to read it.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findIn(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The WebView of the newest dialog, once its page was asked for. */
    public static WebView awaitPage() {
        // The WebView must exist and have been asked to load a URL, so a page still being built
        // does not count.
        Robo.await(() -> dialog() != null && findIn(dialog().getWindow().getDecorView(), WebView.class, null) != null
                && shadowOf((WebView) findIn(dialog().getWindow().getDecorView(), WebView.class, null))
                .getLastLoadedUrl() != null);
        return (WebView) findIn(dialog().getWindow().getDecorView(), WebView.class, null);
    }

    public static void type(int id, String text) {
        ((TextView) await(id)).setText(text);
    }

    public static void click(int id) {
        View view = await(id);
        view.performClick();
    }
}
