/*
 * Entry point of the partner SDK. init stores the game id and orientation, sets the API host and
 * headers, and runs the pre-check. Only after the check passes does launch fetch the launch
 * config, which either shows an update prompt or ends init and then shows at most one notice
 * dialog. The code dialogs and the activation check all reach the API through post, which signs
 * each request and reads the game id stored by init, so init must run first.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;

import com.m3839.sdk.auxs.data.HykbActivationUiInfo;
import com.m3839.sdk.auxs.data.HykbGiftUiInfo;
import com.m3839.sdk.auxs.listener.HykbAuxActivationCheckListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxGiftListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.auxs.ui.BizCommentDialog;
import com.m3839.sdk.auxs.ui.BizPageDialog;
import com.m3839.sdk.auxs.ui.CheckCodeDialog;
import com.m3839.sdk.auxs.ui.UpdateTipButtonListener;
import com.m3839.sdk.auxs.ui.UpdateTipDialog;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.check.RequestParams;
import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.VerifyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The partner SDK's entry: init runs the pre-check, then the launch config (an update prompt, or
 * a page or comment notice); the code dialogs take activation and gift codes.
 */
public class HykbAuxSDK {
    /** The partner account's secret, the one the pre-check signs with. */
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /**
     * The reply code for success; any other value, or a missing code read as 0, counts as a
     * failure.
     */
    static final int CODE_OK = 1000;
    /**
     * API paths; each one is also part of its request's signature.
     */
    static final String PATH_LAUNCH = "game/forceSdk/getLaunchConfig";
    static final String PATH_ACTIVATE = "game/forceSdk/activate";
    static final String PATH_GIFT = "game/forceSdk/exchangeGift";
    static final String PATH_ACTIVATION_CHECK = "game/forceSdk/checkActivation";

    /** orientation: 0 landscape, 1 portrait. */
    public static void init(final Activity activity, String gameId, int orientation, final HykbV2AuxInitListener listener) {
        // Stores gameId, which post reads back for every request.
        CommonMananger.getInstance().init(activity, gameId, orientation);
        GlobalManager.getInstance().setApiHost(activity.getString(R.string.hykb_common_api_host));
        GlobalManager.getInstance().putApiHeader("gameId", gameId);
        GlobalManager.getInstance().putApiHeader("orientation", String.valueOf(orientation));
        // A failed check ends init with the check's code and message, and the launch config is
        // never fetched.
        CheckManager.getInstance().startCheck(activity, new CheckListener() {
            @Override
            public void onCheckSuccessListener() {
                launch(activity, listener);
            }

            @Override
            public void onCheckFailureListener(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    /** A named update asks first; otherwise init ends and a named notice shows. */
    private static void launch(final Activity activity, final HykbV2AuxInitListener listener) {
        // No extra parameter, so post sends only the game id, time and signature.
        post(PATH_LAUNCH, null, null, new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) {
                JSONObject data = null;
                try {
                    // A reply that is not JSON leaves data null, which ends init with success and
                    // shows no dialog.
                    data = new JSONObject(response).optJSONObject("data");
                } catch (JSONException e) {
                    // no launch config: nothing to ask or show
                }
                JSONObject update = data == null ? null : data.optJSONObject("update");
                // An update prompt takes the place of the success call: init's result is left to
                // UpdateActionHandler, and no notice is shown.
                if (update != null) {
                    UpdateTipDialog dialog = new UpdateTipDialog();
                    dialog.config = new UpdateInfo();
                    dialog.config.type = update.optInt("type");
                    dialog.config.title = update.optString("title");
                    dialog.config.content = update.optString("content");
                    dialog.config.jumpUrl = update.optString("jumpUrl");
                    dialog.listener = new UpdateActionHandler(listener);
                    // Type 2 labels the button 退出游戏, and every other type labels it 继续游戏.
                    dialog.setTitle(dialog.config.title).setContent(dialog.config.content)
                            .setConfirm(dialog.config.type == 2 ? "退出游戏" : "继续游戏");
                    dialog.setOnConfirmClickListener(new UpdateTipButtonListener(dialog));
                    dialog.show(activity);
                    return;
                }
                // Init is reported done before any notice is shown; when both are present, the
                // page is shown and the comment is not.
                listener.onSucceed();
                if (data != null && data.optJSONObject("page") != null) {
                    BizPageDialog.showPageDialog(activity, dialogInfo(data.optJSONObject("page")));
                } else if (data != null && data.optJSONObject("comment") != null) {
                    BizCommentDialog.showCommentDialog(activity, dialogInfo(data.optJSONObject("comment")));
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                // A failed launch request still reports success, so the launch config cannot keep
                // init from ending.
                listener.onSucceed();
            }
        });
    }

    /**
     * Missing fields read as empty strings through optString.
     */
    static DialogInfo dialogInfo(JSONObject json) {
        DialogInfo info = new DialogInfo();
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.source = json.optString("source");
        JSONArray items = json.optJSONArray("items");
        // The null check in the loop condition skips the loop when the items array is absent,
        // leaving the list empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            DialogInfo.ItemInfo item = new DialogInfo.ItemInfo();
            item.label = items.optJSONObject(i).optString("label");
            item.appUrl = items.optJSONObject(i).optString("appUrl");
            item.webUrl = items.optJSONObject(i).optString("webUrl");
            info.items.add(item);
        }
        return info;
    }

    /** The activation code dialog: it stays until a code is accepted. */
    public static void showActivation(Activity activity, HykbActivationUiInfo ui, HykbV2AuxActivationListener listener) {
        CheckCodeDialog dialog = new CheckCodeDialog();
        dialog.uiInfo = new DialogUiInfo(ui.getActivationTitle(), ui.getActivationLink(), ui.getActivationKbLink(),
                ui.getActivationLinkTitle(), ui.getActivationLinkStatus());
        dialog.dialogType = 1;
        // The gift listener is null; CodeSubmitHandler.onClose checks for that, so closing this
        // dialog reports nothing.
        dialog.listener = new CodeSubmitHandler(dialog, listener, null);
        dialog.show(activity);
    }

    /** The gift code dialog: an accepted code gives the gift, closing it cancels. */
    public static void showGift(Activity activity, HykbGiftUiInfo ui, HykbV2AuxGiftListener listener) {
        CheckCodeDialog dialog = new CheckCodeDialog();
        dialog.uiInfo = new DialogUiInfo(ui.getGiftTitle(), ui.getGiftLink(), ui.getGiftKbLink(),
                ui.getGiftLinkTitle(), ui.getGiftLinkStatus());
        dialog.dialogType = 2;
        // The activation listener is null, and type 2 sends codes to the gift path.
        dialog.listener = new CodeSubmitHandler(dialog, null, listener);
        dialog.show(activity);
    }

    /** Whether this device's game was activated; no answer counts as not. */
    public static void checkActivation(Activity activity, final HykbAuxActivationCheckListener listener) {
        post(PATH_ACTIVATION_CHECK, null, null, new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) {
                boolean activated = false;
                try {
                    JSONObject reply = new JSONObject(response);
                    // Both the success code and a true data.activated are needed; a missing data
                    // object throws and is caught as not activated.
                    activated = reply.optInt("code") == CODE_OK && reply.optJSONObject("data").optBoolean("activated");
                } catch (JSONException | NullPointerException e) {
                    activated = false;
                }
                listener.onActivationCheck(activated);
            }

            @Override
            public void onResponseError(int code, String message) {
                // A network failure is reported as not activated, the same as a refusal.
                listener.onActivationCheck(false);
            }
        });
    }

    /** A signed call to the partner API, with an optional parameter. */
    static void post(String path, String key, String value, OnHttpRequestListener listener) {
        // The game id stored by init; it is sent in the body and also goes into the signature.
        String gameId = CommonMananger.getInstance().getGameId();
        long time = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        // The same time value is sent in the body and used in the signature.
        params.put("time", time);
        // The signature covers the game id, a fixed "0", the path, the time and the client secret;
        // the secret itself is not added to the parameters.
        params.put("sign", VerifyUtils.getVerifySign(gameId, "0", path, String.valueOf(time), CLIENT_SECRET));
        // A null key adds nothing, as in the launch and activation-check calls; a code post adds
        // code with its value.
        if (key != null) {
            params.put(key, value);
        }
        // Each call builds a new HttpLoader, and the request carries the headers from
        // RequestParams.buildHeaders.
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost(path, params, RequestParams.buildHeaders(), listener);
    }
}
