/*
 * Handles codes submitted from a CheckCodeDialog by posting them to the partner API and acting on
 * the JSON reply. Only the listener matching the dialog type is set, and each path calls only that
 * one. Refusals, unreadable replies and network errors show a message in the dialog's tip text,
 * and an accepted code dismisses the dialog before the listener is told.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.listener.HykbV2AuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxGiftListener;
import com.m3839.sdk.auxs.ui.CheckCodeDialog;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a code from the code dialog: type 1 an activation code, type 2 a gift code. The server's
 * refusal shows under the field; acceptance closes the dialog and reaches the caller.
 */
public final class CodeSubmitHandler implements CheckCodeDialog.CodeSubmitListener {
    /**
     * Error code given to the gift listener when the dialog is closed without an accepted code.
     */
    public static final int CODE_CANCEL = 2002;
    private final CheckCodeDialog dialog;
    private final HykbV2AuxActivationListener activationListener;
    private final HykbV2AuxGiftListener giftListener;

    public CodeSubmitHandler(CheckCodeDialog dialog, HykbV2AuxActivationListener activationListener,
                             HykbV2AuxGiftListener giftListener) {
        this.dialog = dialog;
        this.activationListener = activationListener;
        this.giftListener = giftListener;
    }

    public void onSubmit(final int dialogType, String code) {
        // Any type other than 1 posts to the gift path; the code is sent as the "code" parameter.
        HykbAuxSDK.post(dialogType == 1 ? HykbAuxSDK.PATH_ACTIVATE : HykbAuxSDK.PATH_GIFT, "code", code,
                new OnHttpRequestListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject reply = new JSONObject(response);
                            // A missing code field reads as 0, which is not CODE_OK, so such a
                            // reply shows the server's msg as a refusal.
                            if (reply.optInt("code") != HykbAuxSDK.CODE_OK) {
                                refuse(reply.optString("msg"));
                            } else if (dialogType == 1) {
                                dialog.dismiss();
                                activationListener.onSucceed();
                            } else {
                                dialog.dismiss();
                                // The gift code is read from data.giftCode; a reply without a data
                                // object throws here and falls to the catch below.
                                giftListener.onSucceed(reply.optJSONObject("data").optString("giftCode"));
                            }
                        } catch (JSONException | NullPointerException e) {
                            // NullPointerException is caught too, which covers a reply that has no
                            // data object.
                            refuse("服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onResponseError(int code, String message) {
                        // The HTTP code and message are dropped, and every transport failure gets
                        // the same text.
                        refuse("网络异常，请检查网络");
                    }
                });
    }

    private void refuse(String message) {
        // The tip view is made visible on the first refusal and reused for later messages.
        dialog.tipText.setVisibility(android.view.View.VISIBLE);
        dialog.tipText.setText(message);
    }

    /** Only the gift dialog can be closed; its caller hears of the cancel. */
    public void onClose() {
        if (giftListener != null) {
            giftListener.onFailed(CODE_CANCEL, "cancel");
        }
    }
}
