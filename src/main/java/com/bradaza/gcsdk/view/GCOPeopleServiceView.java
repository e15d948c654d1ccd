/*
 * Shows a non-cancelable service dialog from a resource layout, whose only way to close is its
 * back button. Each init call builds a new dialog for the given Activity, stores it in place of
 * the old one and then wires the button.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bradaza.gcsdk.utils.GCResourcesUtil;

public class GCOPeopleServiceView {
    protected static GCOPeopleServiceView Instance = null;
    private Activity mContext;
    private AlertDialog gc_peopleservice_dialog;
    private Button gc_back;

    /**
     * 返回 GCOPeopleServiceView 实例
     */
    public static GCOPeopleServiceView getInstance() {
        if (Instance == null) {
            Instance = new GCOPeopleServiceView();
        }
        return Instance;
    }

    public void init(Activity mContext) {
        this.mContext = mContext;

        gc_peopleservice_dialog = new AlertDialog.Builder(mContext, GCResourcesUtil.getStyleId(mContext, "BwDialog")).create();
        // Shown before setContentView so that AlertDialog's own content setup on first show does
        // not replace the custom layout.
        gc_peopleservice_dialog.show();
        gc_peopleservice_dialog.setCancelable(false);
        Window window = gc_peopleservice_dialog.getWindow();
        window.setContentView(GCResourcesUtil.getLayoutId(mContext, "gc_peopleservice_dialog"));

        gc_back = window.findViewById(GCResourcesUtil.getId(mContext, "gc_back"));

        setOnClick();
    }

    private void setOnClick() {
        gc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the next init builds a fresh dialog.
                gc_peopleservice_dialog.dismiss();
            }
        });
    }
}
