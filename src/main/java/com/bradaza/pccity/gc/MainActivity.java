/*
 * A demo Activity for the game framework: it builds a scrolling column with a log view at the top
 * and one button per framework call, and it appends every result to the log. Each lifecycle
 * callback, activity result, new intent and permission result is forwarded to GcFramework, and
 * activity results and intents also go to GCSDKShare. The float-menu callbacks are registered and
 * sdkOnCreate runs at the end of onCreate, after the buttons exist.
 */
package com.bradaza.pccity.gc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.GCSDKShare;
import com.bradaza.share.config.GCShareConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The example game: it forwards its lifecycle and results to GcFramework and offers each call as
 * a button; every result is appended to the log view.
 */
public class MainActivity extends Activity {

    /**
     * JSON with role id, name, user and VIP levels and server id, sent when a created role is
     * reported.
     */
    public static final String ROLE_DATA = "{\"roleId\":\"10001\",\"roleName\":\"demo\",\"userLevel\":\"12\","
            + "\"vipLevel\":\"3\",\"gameServerId\":\"1\"}";
    public static final String REDEEM_CODE = "GIFT2024";
    /**
     * Holds the log view first and then the buttons, in the order addButton is called.
     */
    private LinearLayout buttons;
    private TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        logView = new TextView(this);
        // Added before any button, so the log text stays at the top of the column.
        buttons.addView(logView);
        // ScrollView takes a single child, so the whole column is wrapped in it.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(buttons);
        setContentView(scrollView);

        // The single framework instance that all the button lambdas use.
        final GcFramework sdk = GcFramework.getInstance();
        // The game id comes from the framework itself, and the callback is labelled with the call
        // name so the log shows which call answered.
        addButton("sdkInit", () -> sdk.sdkInit(this, sdk.sdkGetGameId(), "", 1, "", callback("sdkInit")));
        addButton("sdkInitCrash", sdk::sdkInitCrash);
        addButton("sdkLogin", () -> sdk.sdkLogin(this, "", callback("sdkLogin")));
        addButton("sdkLogout", () -> sdk.sdkLogout(this, "", callback("sdkLogout")));
        // A timestamp suffix gives each tap a new order id; the other arguments are fixed demo
        // values.
        addButton("sdkPayment", () -> sdk.sdkPayment(this, "order" + System.currentTimeMillis(), 600, "p1",
                "60 gems", "a bag of gems", "1", callback("sdkPayment")));
        addButton("showAd", () -> sdk.showAd(this, "point1", "reward1", adCallback()));
        addButton("userCenter", () -> sdk.userCenter(this));
        addButton("guestBindingPhone", () -> sdk.guestBindingPhone(this, callback("guestBindingPhone")));
        addButton("sdkGameUpdate", () -> sdk.sdkGameUpdate(this, callback("sdkGameUpdate")));
        // The event call takes no callback, so tapping it logs nothing.
        addButton("sdkDataEvent", () -> sdk.sdkDataEvent("c01001", "0", "{\"level\":\"1\"}", 1, 0));
        addButton("sdkFlushGameUserInfo", () -> sdk.sdkFlushGameUserInfo("createRole", ROLE_DATA));
        // The ids are read at once and logged directly, without a callback.
        addButton("sdkGetIds", () -> log("ids gameId=" + sdk.sdkGetGameId() + " channelId=" + sdk.sdkGetChannelId()));
        addButton("sdkRedeemCode", () -> sdk.sdkRedeemCode(this, REDEEM_CODE, callback("sdkRedeemCode")));
        addButton("sdkGetServerList", () -> sdk.sdkGetServerList(this, callback("sdkGetServerList")));
        addButton("checkSingleOrder", () -> sdk.checkSingleOrder(this, callback("checkSingleOrder")));
        addButton("queryGift", () -> sdk.queryGift(this, "10001", "", "", callback("queryGift")));
        // Sharing goes through sharePicture, which writes a screenshot to a file before calling
        // GCSDKShare.
        addButton("gcShare", this::sharePicture);
        addButton("checkSensitiveWord", () -> sdk.checkSensitiveWord(this, "hello", callback("checkSensitiveWord")));
        addButton("sdkDeviceLogout", () -> sdk.sdkDeviceLogout(this, "", callback("sdkDeviceLogout")));
        addButton("openForum", () -> sdk.openForum(this));
        addButton("openCustomerService", () -> sdk.openCustomerService(this, sdk.sdkGetGameId(), "question", 10001,
                System.currentTimeMillis(), "cannot log in"));
        // These callbacks write to this Activity's log view, so they are registered again each
        // time the Activity is created.
        sdk.sdkSetFloatLogoutCallback(callback("floatLogout"));
        sdk.sdkSetFloatAccountChangeCallback(callback("floatAccountChange"));
        // Called last in onCreate, after both float callbacks are set.
        sdk.sdkOnCreate(this);
    }

    /** Shares a picture of the game's screen. */
    private void sharePicture() {
        View root = getWindow().getDecorView();
        // Before the first layout the view's size is zero, and createBitmap rejects a zero size,
        // so each side is at least 1 pixel.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Drawing the decor view into the bitmap's canvas captures what the window currently
        // shows.
        root.draw(new Canvas(picture));
        // The same cache file is overwritten on every share.
        File file = new File(getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, the error is logged and nothing is shared.
            log("gcShare " + e);
            return;
        }
        // The file path goes in as both path arguments, and each outcome is logged under gcShare.
        GCSDKShare.getInstance().gcShare(this, GCShareConfig.SHARE_PICTURE, file.getPath(), "GC Demo", "我的游戏画面",
                file.getPath(), new GCInterfaceCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        log("gcShare onSuccess " + msg);
                    }

                    @Override
                    public void onFailed(String msg) {
                        log("gcShare onFailed " + msg);
                    }

                    @Override
                    public void onCancel(String msg) {
                        log("gcShare onCancel " + msg);
                    }
                });
    }

    private void addButton(String name, Runnable action) {
        Button button = new Button(this);
        button.setText(name);
        // The tag repeats the call name, so a button can be found by its name.
        button.setTag(name);
        button.setOnClickListener(v -> action.run());
        buttons.addView(button);
    }

    private void log(String line) {
        // Adds one line per event; the text is never trimmed, so it keeps growing while the
        // Activity lives.
        logView.append(line + "\n");
    }

    /**
     * The label ties each logged result to the call that made it, for example "sdkLogin onFailed"
     * followed by the message.
     */
    private GCFrameworkCallback callback(final String call) {
        return new GCFrameworkCallback() {
            @Override
            public void onSuccess(String msg) {
                log(call + " onSuccess " + msg);
            }

            @Override
            public void onFailed(String msg) {
                log(call + " onFailed " + msg);
            }

            @Override
            public void onCancel(String msg) {
                log(call + " onCancel " + msg);
            }
        };
    }

    /**
     * Logs every ad event, adding the error code and message for load failures and errors.
     */
    private GCADFrameworkCallback adCallback() {
        return new GCADFrameworkCallback() {
            @Override
            public void onVideoAdLoadBegin() {
                log("showAd onVideoAdLoadBegin");
            }

            @Override
            public void onAdLoadSuccess() {
                log("showAd onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFail(int errorCode, String message) {
                log("showAd onAdLoadFail " + errorCode + " " + message);
            }

            @Override
            public void onAdShown() {
                log("showAd onAdShown");
            }

            @Override
            public void onAdVideoBeginPlay() {
                log("showAd onAdVideoBeginPlay");
            }

            @Override
            public void onAdClicked() {
                log("showAd onAdClicked");
            }

            @Override
            public void onRewarded() {
                log("showAd onRewarded");
            }

            @Override
            public void onAdCompleted() {
                log("showAd onAdCompleted");
            }

            @Override
            public void onAdVideoNoCompleteClosed() {
                log("showAd onAdVideoNoCompleteClosed");
            }

            @Override
            public void onAdError(int errorCode, String message) {
                log("showAd onAdError " + errorCode + " " + message);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle method calls super first and then the matching framework method with this
        // Activity.
        GcFramework.getInstance().sdkOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GcFramework.getInstance().sdkOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GcFramework.getInstance().sdkOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GcFramework.getInstance().sdkOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GcFramework.getInstance().sdkOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GcFramework.getInstance().sdkOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GcFramework.getInstance().sdkOnActivityResult(this, requestCode, resultCode, data);
        // Every result goes to both the framework and the share module, whichever of them made the
        // request.
        GCSDKShare.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GcFramework.getInstance().sdkOnNewIntent(this, intent);
        // New intents are likewise passed to both the framework and the share module.
        GCSDKShare.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the framework, not to the share module.
        GcFramework.getInstance().sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
