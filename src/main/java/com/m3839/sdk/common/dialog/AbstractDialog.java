/*
 * Base class for the SDK's dialogs. show builds a Dialog on the activity, inflates the subclass
 * layout and runs initView, initUI and initAfterUI in that order. It then attaches the view,
 * styles and shows the window, and sizes it. Button labels and listeners may be set before or
 * after show: each setter stores its value and rebinds, and initAfterUI binds the stored values
 * once the views exist.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

/**
 * The partner SDK's dialogs: a layout shown over an activity, with an optional bottom bar of a
 * confirm and a cancel button (ids hykb_layout_bottom, hykb_tv_confirm, hykb_tv_cancel). A button
 * without a label is hidden; confirm without a listener just closes.
 */
public abstract class AbstractDialog {
    public Activity activity;
    public View bottomLayout;
    protected Dialog dialog;
    protected View rootView;
    private TextView confirmText;
    private TextView cancelText;
    private String confirm;
    private String cancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public abstract int getLayoutId();

    /** The dialog's width in pixels, or a LayoutParams constant. */
    public int getDialogWidth() {
        // The default is 300dp converted with rounding, for example 600 px at density 2.0. show
        // passes it to setLayout.
        return ScreenUtils.dip2px(activity, 300);
    }

    /** The window's background resource; 0 leaves it transparent for the layout's own. */
    public int getBackground() {
        // The white colour id is non-zero, so show takes the resource branch unless a subclass
        // returns 0.
        return android.R.color.white;
    }

    public void initView(Bundle savedInstanceState) {
        // A layout may lack the bar or the buttons. findViewById then gives null, and bind skips
        // that button.
        bottomLayout = findViewById(R.id.hykb_layout_bottom);
        confirmText = (TextView) findViewById(R.id.hykb_tv_confirm);
        cancelText = (TextView) findViewById(R.id.hykb_tv_cancel);
    }

    public void initUI() {
    }

    /** Puts the labels and listeners set so far on the buttons. */
    public void initAfterUI() {
        bind(confirmText, confirm, confirmListener);
        bind(cancelText, cancel, cancelListener);
    }

    /** The soft keyboard's behaviour for the dialog's window. */
    public void softInputAttribute() {
    }

    /**
     * Called from every setter and from initAfterUI. A null button means the views are not
     * inflated yet, or the layout lacks that button. In the first case initAfterUI binds the
     * stored values later.
     */
    private void bind(TextView button, String label, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setText(label);
        // A null or empty label hides the button, so a button appears only once it has text.
        button.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
        // Without a listener, a click just dismisses the dialog. A new anonymous listener is made
        // on each bind.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public AbstractDialog setConfirm(String confirm) {
        this.confirm = confirm;
        // Rebinds with the listener already stored, so the order of setConfirm and
        // setOnConfirmClickListener does not matter.
        bind(confirmText, confirm, confirmListener);
        return this;
    }

    public AbstractDialog setCancel(String cancel) {
        this.cancel = cancel;
        bind(cancelText, cancel, cancelListener);
        return this;
    }

    public AbstractDialog setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        // Binds the new listener with the label stored earlier, so that label is kept.
        bind(confirmText, confirm, listener);
        return this;
    }

    public AbstractDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        bind(cancelText, cancel, listener);
        return this;
    }

    public AbstractDialog show(Activity activity) {
        this.activity = activity;
        // A new Dialog and root view are built on every call, and the fields then point to the
        // latest ones.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // initView must come first because initUI and initAfterUI use the views it finds. All
        // three run before setContentView, so subclasses work on rootView. dialog already exists
        // at this point, so subclasses may configure it.
        initView(null);
        initUI();
        initAfterUI();
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        // 0 means no resource, so a transparent drawable lets the layout's own background show.
        if (getBackground() == 0) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            window.setBackgroundDrawableResource(getBackground());
        }
        // Called after setContentView, so the settings apply to the built window.
        softInputAttribute();
        dialog.show();
        // The window is sized after show(). The width comes from getDialogWidth and the height
        // always wraps the content.
        window.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public View findViewById(int id) {
        // Only valid after show has inflated rootView. Before that, rootView is null.
        return rootView.findViewById(id);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public boolean isShowing() {
        // False before the first show, because dialog is still null.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // A dismiss before any show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
