/*
 * A tip dialog that carries an update configuration and an action listener. Links tapped in its
 * content open through LinkOpener with config.jumpUrl, and getConfig exposes the config to the
 * button listener. config must be set before either is used.
 */
package com.m3839.sdk.auxs.ui;

import android.widget.TextView;

import com.m3839.sdk.auxs.LinkOpener;
import com.m3839.sdk.auxs.UpdateInfo;
import com.m3839.sdk.common.dialog.TipDialog;

public class UpdateTipDialog extends TipDialog {
    public UpdateInfo config;
    public ActionListener listener;

    public static UpdateInfo getConfig(UpdateTipDialog dialog) {
        return dialog.config;
    }

    public interface ActionListener {
    }

    @Override
    public final void onContentSkipClickListener(TextView textView, String url) {
        // This reads config.jumpUrl directly, so a null config throws when a content link is
        // tapped.
        LinkOpener.open(textView.getContext(), url, config.jumpUrl);
    }

}
