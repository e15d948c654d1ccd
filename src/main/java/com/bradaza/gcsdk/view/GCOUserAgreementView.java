/*
 * Shows a dialog that the user cannot cancel, displaying the user protocol page loaded from the
 * configured web address. Only when the agree button is pressed does it store a pending login
 * result through the login presenter, and then it closes. Each init creates a new dialog, and the
 * shared instance keeps only the latest activity.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

public class GCOUserAgreementView {
    protected static GCOUserAgreementView Instance;
    private Activity mContext;

    public static GCOUserAgreementView getInstance() {
        if (Instance == null) {
            Instance = new GCOUserAgreementView();
        }
        return Instance;
    }

    public void init(Activity context, final JsonObject data) {
        mContext = context;
        // Kept final so that the button listener can dismiss this exact dialog.
        final AlertDialog gcUserAgreementDialog = new AlertDialog.Builder(mContext, GCResourcesUtil.getStyleId(context, "BwDialog")).create();
        gcUserAgreementDialog.show();
        gcUserAgreementDialog.setCancelable(false);
        final Window window = gcUserAgreementDialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(context, "gc_user_agreement_dialog"));
        WebView gc_user_agreement_webView = window.findViewById(GCResourcesUtil.getId(context, "gc_user_agreement_webView"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        gc_user_agreement_webView.setWebViewClient(new WebViewClient());
        // The page address is the configured web base joined with "/userProtocol".
        gc_user_agreement_webView.loadUrl(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl() + "/" + "userProtocol");
        Button gc_agreement = window.findViewById(GCResourcesUtil.getId(context, "gc_agreement"));
        gc_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With null data the button only closes the dialog, and nothing is saved.
                if (data != null) {
                    GCOLoginPresenter.getInstance().saveLoginResult(mContext, data);
                }
                gcUserAgreementDialog.dismiss();
            }
        });
    }
}
