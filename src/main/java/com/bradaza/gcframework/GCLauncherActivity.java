/*
 * Acts as the launch screen. It reads the game activity class from manifest meta-data, then either
 * starts that activity at once or, in official mode, loads every listed channel access class,
 * decides whether a privacy consent dialog is due and requests the current announcement. The
 * request callbacks compare the server's privacy version with the one stored in shared
 * preferences, together with a first-launch flag, and either forward to the game or call
 * showPrivacyDialog. The dialog's confirm button stores the flag and version and forwards to the
 * game; refusing exits the app. The class name and channel map are fields because the asynchronous
 * callbacks and dialog listeners read them later.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.ConfigKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GsonHolder;
import com.bradaza.gcframework.helper.ModeChecker;
import com.bradaza.gcframework.request.DataRequestManager;
import com.bradaza.gcframework.utils.AppUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.SpHelper;
import com.bradaza.gcframework.utils.TimeUtil;
import com.bradaza.gcframework.view.LinkMovement;
import com.bradaza.gcframework.view.MyClickSpan;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GCLauncherActivity extends Activity {

    /**
     * Fully qualified class of the game's activity, read from the "GameActivity" meta-data key;
     * every path that leaves this screen for the game starts it by this name.
     */
    private String gameActivityClassName;
    /**
     * Set to each id in turn while channels load, so afterwards it holds the last id listed.
     */
    private String currentChannelId;

    /**
     * Decided in onCreate before the announcement request starts, then read by both request
     * callbacks.
     */
    private boolean needPrivacyDialog = false;

    /**
     * Channel ids for which the privacy dialog is never shown, whatever the stored flags say.
     */
    private static final Set<String> excludedChannelIds = new HashSet<String>() {{
        add("2032111025");
    }};
    /**
     * Maps channel id to its loaded access object; an id whose class could not be created maps to
     * null. It is published to the global config, and the privacy link reads the first channel's
     * type from it.
     */
    private Map<String, GCChannelBaseAccess> channelAccessMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        super.onCreate(savedInstanceState);
        GCLogUtil.log("GCLauncherActivity onCreate");
        // 设置黑色背景
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        // If the package lookup throws, the trace is only printed and gameActivityClassName stays
        // unset.
        try {
            ApplicationInfo applicationInfo =
                    getPackageManager().getApplicationInfo(AppUtil.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            gameActivityClassName = metaData.getString("GameActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ModeChecker modeChecker = new ModeChecker();
        boolean isOfficialMode = modeChecker.isOfficialMode();
        // Outside official mode the splash and consent flow are skipped and the game starts
        // immediately.
        if (!isOfficialMode) {
            // 第三方不需要走闪屏直接启动游戏
            Intent intent = new Intent();
            intent.setClassName(GCLauncherActivity.this, gameActivityClassName);
            GCLauncherActivity.this.startActivity(intent);

            finish();
        } else {
            String channelId = GCGlobalConfig.getInstance().getChannelId();
            // channelList is one comma-separated string; for example "100,200" yields two ids, and
            // each is tried as its own class below.
            final String[] channelIds =
                    GCGlobalConfig.getInstance().getChannelConfig().get("channelList").getAsString().split(",");
            if (channelIds.length > 0) {
                // channel id 转换对应类型
                for (int i = 0; i < channelIds.length; i++) {
                    currentChannelId = channelIds[i];
                    // The class name comes from CHANNEL_CLASS_FORMAT with the id substituted, so
                    // each channel needs a matching GCChannelBaseAccess subclass with an
                    // accessible no-argument constructor for newInstance.
                    String className = String.format(ConfigKeys.CHANNEL_CLASS_FORMAT, currentChannelId);
                    GCChannelBaseAccess channelAccess = null;
                    // Any of the three reflective failures is logged and leaves channelAccess
                    // null, and that null is still stored under the id.
                    try {
                        channelAccess = (GCChannelBaseAccess) Class.forName(className).newInstance();
                    } catch (IllegalAccessException e) {
                        GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
                    } catch (InstantiationException e) {
                        GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
                    } catch (ClassNotFoundException e) {
                        GCLogUtil.logError(ConfigKeys.LOG_TAG, e);
                    }
                    channelAccessMap.put(currentChannelId, channelAccess);
                }
                // Ids that failed to load still count as entries, so a map holding only nulls is
                // published too.
                if (!channelAccessMap.isEmpty()) {
                    GCGlobalConfig.getInstance().setGCChannelBaseAccessList(channelAccessMap);
                }

                // The dialog is due unless the channel is excluded or its id is longer than five
                // characters and ends in "01801". For example, "1234501801" skips it, while
                // "01801" alone, at five characters, still needs it.
                if (!excludedChannelIds.contains(channelId)) {
                    if (channelId.length() <= 5 || !"01801".equals(channelId.substring(channelId.length() - 5))) {
                        needPrivacyDialog = true;
                    }
                }
                // These defaults describe a fresh install: isFirstEnter is true and
                // announcementVersion is -1 until the confirm button writes both.
                boolean isFirstEnter = SpHelper
                        .getInstance(ConfigKeys.SP_NAME)
                        .getBoolean("isFirstEnter", true);
                int announcementVersion = SpHelper
                        .getInstance(ConfigKeys.SP_NAME)
                        .getInt("announcementVersion", -1);
                // Each callback ends by either starting the game or showing the dialog, so this
                // activity stays on its black background until the request answers.
                DataRequestManager.getInstance().requestAnnouncement(new JsonObject(), new GCDataCallbackInterface() {
                    @Override
                    public void onFailed(String string) {
                        // 需要隐私政策弹窗
                        if (isFirstEnter && needPrivacyDialog) {
                            GCLauncherActivity.this.showPrivacyDialog(channelIds, announcementVersion);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(GCLauncherActivity.this, gameActivityClassName);
                            GCLauncherActivity.this.startActivity(intent);

                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(String dataJsonString) {
                        GCLogUtil.log("GCAnnouncementModel:" + dataJsonString);
                        JsonObject dataJsonObject =
                                GsonHolder
                                        .getGson()
                                        .fromJson(dataJsonString, JsonObject.class);
                        // When "data.privacy" is missing or not numeric the stored version stands, so
                        // a returning user goes on to the game.
                        int requestVersion = -1;
                        try {
                            requestVersion =
                                    dataJsonObject.get("data").getAsJsonObject().get("privacy").getAsInt();
                        } catch (Exception e) {
                            // 解析失败时按版本未变处理
                            requestVersion = announcementVersion;
                        }
                        // For a channel that needs consent, the first launch shows the dialog, and
                        // later launches show it again only when the server version differs from
                        // the stored one. Example: stored 3 and server 4 shows the dialog,
                        // confirming stores 4, and the next launch with server 4 goes straight to
                        // the game.
                        if (needPrivacyDialog) {
                            if (isFirstEnter) {
                                GCLauncherActivity.this.showPrivacyDialog(channelIds, requestVersion);
                            } else {
                                if (announcementVersion == requestVersion) {
                                    Intent intent = new Intent();
                                    intent.setClassName(GCLauncherActivity.this, gameActivityClassName);
                                    GCLauncherActivity.this.startActivity(intent);

                                    finish();
                                } else {
                                    GCLauncherActivity.this.showPrivacyDialog(channelIds, requestVersion);
                                }
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(GCLauncherActivity.this, gameActivityClassName);
                            GCLauncherActivity.this.startActivity(intent);

                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Channels whose agreement and privacy links point to a separate site instead of the default
     * pages.
     */
    private static final Set<String> partnerSiteChannelIds = new HashSet<String>() {{
        add("2032107101");
        add("2032107127");
        add("2032107128");
        add("2032107129");
        add("2032107130");
        add("2032107136");
    }};

    /**
     * Builds the consent dialog from resources looked up by name at run time, so the layout, the
     * three views and the protocol string must exist in the host package. channelIds supplies the
     * first channel for the privacy link, and announcementVersion is the value stored when the
     * user agrees. Posting the work with runOnUiThread means callers need not be on the UI thread.
     */
    private void showPrivacyDialog(final String[] channelIds, final int announcementVersion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GCLauncherActivity.this);
                builder.create();
                // With cancel disabled, back presses and outside taps cannot dismiss the dialog,
                // so the user must pick confirm or refuse.
                builder.setCancelable(false);
                View layout =
                        View.inflate(GCLauncherActivity.this,
                                GCLauncherActivity.this
                                        .getResources()
                                        .getIdentifier("gc_dialog_permission", "layout", GCLauncherActivity.this.getPackageName()),
                                null
                        );
                TextView confirmTxt = layout.findViewById(
                        GCLauncherActivity.this.getResources()
                                .getIdentifier("permission_ok", "id", GCLauncherActivity.this.getPackageName())
                );
                TextView refuseTxt = layout.findViewById(
                        GCLauncherActivity.this.getResources()
                                .getIdentifier("permission_refuse", "id", GCLauncherActivity.this.getPackageName())
                );
                TextView contentTxt =
                        layout.findViewById(
                                GCLauncherActivity.this.getResources()
                                        .getIdentifier("confirm_content", "id", GCLauncherActivity.this.getPackageName())
                        );
                // 判断content中包含的字符串,替换链接
                String originalTxt =
                        GCLauncherActivity.this.getString(
                                GCLauncherActivity.this.getResources()
                                        .getIdentifier("gcbase_protocol", "string", GCLauncherActivity.this.getPackageName())
                        );

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalTxt);

                // The protocol string must contain this marker; without it indexOf returns -1 and
                // setSpan throws for the negative start.
                int startIndexUserAgreement = originalTxt.indexOf("《用户协议》");
                int endIndexUserAgreement = startIndexUserAgreement + "《用户协议》".length();
                // Both ids are read once when the dialog is built and captured by both link
                // handlers.
                String gameId = GCGlobalConfig.getInstance().getGameId();
                String channelId = GCGlobalConfig.getInstance().getChannelId();


                spannableStringBuilder.setSpan(new MyClickSpan(Color.BLUE, Color.BLUE) {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String urlAgreement;
                        // The agreement page is chosen first by game id group, then by channel id;
                        // games outside both groups get one channel-specific page or the default.
                        if ("321".equals(gameId) || "323".equals(gameId) || "328".equals(gameId) || "330".equals(gameId) || "332".equals(gameId)) {
                            if ("2032111001".equals(channelId)) {
                                urlAgreement = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/lisence-alpha.html?";
                            } else if ("2033200222".equals(channelId)) {
                                urlAgreement = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/lisence.html?";
                            } else if ("2032107126".equals(channelId)) {
                                urlAgreement = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/delta-lisence.html?";

                            } else if (partnerSiteChannelIds.contains(channelId)) {
                                urlAgreement = "http://www.studio-site.example/zkzc.html?";
                            } else {
                                urlAgreement = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/lisence-gamma.html?";
                            }

                        } else if ("322".equals(gameId)) {
                            urlAgreement = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/lisence-beta.html?";
                        } else if ("2026110721".equals(channelId)) {
                            urlAgreement = "https://www.game-platform.example/gamePrivacy/privacy.html?gameId=YOUR_GAME_ID&platformId=YOUR_PLATFORM_ID&type=2";
                        } else {
                            urlAgreement = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/lisence.html?";
                        }
                        // A timestamp parameter is appended to the chosen address, which is then
                        // opened by whatever activity handles ACTION_VIEW.
                        intent.setData(Uri.parse(urlAgreement + "&t=" + TimeUtil.getTimestamp()));
                        GCLauncherActivity.this.startActivity(intent);
                    }
                }, startIndexUserAgreement, endIndexUserAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int startIndexPrivacy = originalTxt.indexOf("《隐私政策》");
                int endIndexPrivacy = startIndexPrivacy + "《隐私政策》".length();
                spannableStringBuilder.setSpan(new MyClickSpan(Color.BLUE, Color.BLUE) {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A first channel that failed to load has no type; its links carry an empty one.
                        GCChannelBaseAccess firstChannel = channelAccessMap.get(channelIds[0]);
                        String channelType = firstChannel == null ? "" : firstChannel.getChannelType();
                        // This default carries the game id and channel type. The branches below
                        // replace it, some keeping those parameters and some dropping them, and a
                        // game outside the listed ids keeps the default unless its channel matches
                        // the last check.
                        String url = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g="
                                + gameId + "&c="
                                + channelType;
                        if ("321".equals(gameId) || "323".equals(gameId) || "328".equals(gameId) || "330".equals(gameId) || "332".equals(gameId)) {
                            if ("2032111001".equals(channelId)) {
                                url = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/privacy-alpha.html?";
                            } else if ("2033200222".equals(channelId)) {
                                url = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/privacy.html?g="
                                        + gameId + "&c="
                                        + channelType;
                            } else if ("2032107126".equals(channelId)) {
                                url = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/delta-privacy.html?";
                            } else if (partnerSiteChannelIds.contains(channelId)) {
                                url = "http://www.studio-site.example/zkys.html?";
                            } else {
                                url = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/privacy-gamma.html?c="
                                        + channelType;
                            }
                        } else if ("322".equals(gameId)) {
                            url = "https://docs.policy-center.example/USER-LICENSE-SERVICE/zh-CN/privacy-beta.html?c="
                                    + channelType;
                        } else if ("2026110721".equals(channelId)) {
                            url = "https://www.game-platform.example/gamePrivacy/privacy.html?gameId=YOUR_GAME_ID&platformId=YOUR_PLATFORM_ID&type=1";
                        }
                        intent.setData(Uri.parse(url + "&t=" + TimeUtil.getTimestamp()));
                        GCLauncherActivity.this.startActivity(intent);
                    }
                }, startIndexPrivacy, endIndexPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTxt.setText(spannableStringBuilder);
                // The movement method is what lets the click spans inside the TextView receive
                // taps.
                contentTxt.setMovementMethod(new LinkMovement());
                builder.setView(layout);
                AlertDialog dialog = builder.show();
                builder.setCancelable(false);
                confirmTxt.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Both values are written before the game starts, so the next
                                // launch sees a returning user with this version.
                                SpHelper.getInstance(ConfigKeys.SP_NAME).putBoolean("isFirstEnter", false);
                                SpHelper.getInstance(ConfigKeys.SP_NAME).putInt("announcementVersion", announcementVersion);
                                dialog.dismiss();

                                Intent intent = new Intent();
                                intent.setClassName(GCLauncherActivity.this, gameActivityClassName);
                                GCLauncherActivity.this.startActivity(intent);

                                finish();
                            }
                        }
                );
                refuseTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing stores nothing, so a channel that needs consent shows the
                        // dialog again on the next launch.
                        dialog.dismiss();
                        // 不同意隐私协议 直接关闭
                        AppUtil.exitApp();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
