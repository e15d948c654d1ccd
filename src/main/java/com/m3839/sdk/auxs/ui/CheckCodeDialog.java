/*
 * Collects a gift code (dialogType 2) or an activation code (any other type) from the user. initUI
 * finds the views, fills the title and link from uiInfo, adapts the input to the orientation
 * setting, and attaches listener objects that are each given this dialog. submitCode validates
 * input in a fixed order before forwarding the code to listener. openLink opens the configured
 * in-app link or web link. uiInfo, dialogType and listener must all be assigned before initUI and
 * submitCode run.
 */
package com.m3839.sdk.auxs.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.auxs.CloseClickListener;
import com.m3839.sdk.auxs.CodeSubmitHandler;
import com.m3839.sdk.auxs.DialogUiInfo;
import com.m3839.sdk.auxs.InputClickListener;
import com.m3839.sdk.auxs.LinkClickListener;
import com.m3839.sdk.auxs.R;
import com.m3839.sdk.auxs.SubmitClickListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.InputFilterUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.floatedit.HykbFloatInput;

public class CheckCodeDialog extends AbstractBlankDialog {

    public ImageView closeBtn;
    public TextView titleText;
    public EditText codeInput;
    public TextView tipText;
    public TextView submitBtn;
    public TextView linkText;
    public View pointView;
    public HykbFloatInput floatInput;

    /**
     * initUI reads uiInfo.title, linkStatus and linkTitle directly, so a null uiInfo throws there.
     */
    public DialogUiInfo uiInfo;
    // 2 = 礼包码, 1 = 激活码
    public int dialogType;

    /**
     * submitCode casts this to CodeSubmitHandler, so any other implementation of the empty
     * interface fails with ClassCastException on submit.
     */
    public CodeSubmitListener listener;

    @Override
    public final int getBlankLayoutId() {
        return R.layout.check_code_dialog;
    }

    @Override
    public final void softInputAttribute() {
    }

    @Override
    public final void initUI() {
        super.initUI();
        closeBtn = (ImageView) findViewById(R.id.hykb_iv_close);
        titleText = (TextView) findViewById(R.id.hykb_tv_title);
        codeInput = (EditText) findViewById(R.id.hykb_edit_code);
        tipText = (TextView) findViewById(R.id.hykb_tv_tip);
        submitBtn = (TextView) findViewById(R.id.hykb_btn_submit);
        linkText = (TextView) findViewById(R.id.hykb_tv_link);
        pointView = findViewById(R.id.view_point);

        floatInput = new HykbFloatInput(getActivity());
        // When the orientation reads 0, the EditText cannot take focus and skips the extract UI,
        // and typing is meant to go through the floating input opened by InputClickListener.
        // Otherwise the field focuses normally and its click listener is cleared.
        if (CommonMananger.getInstance().getOrientation() == 0) {
            floatInput = new HykbFloatInput(getActivity());
            codeInput.setFocusable(false);
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        } else {
            codeInput.setFocusable(true);
        }
        // Input is limited by InputFilterUtils' user-name filter, so characters that filter
        // rejects never reach submitCode.
        codeInput.setFilters(new InputFilter[]{InputFilterUtils.getUserNameFilter()});
        titleText.setText(uiInfo.title);
        // The link is shown only when linkStatus is exactly 1. Any other value uses INVISIBLE, so
        // the link's space in the layout is kept.
        if (uiInfo.linkStatus == 1) {
            linkText.setText(uiInfo.linkTitle);
            linkText.setVisibility(View.VISIBLE);
        } else {
            linkText.setVisibility(View.INVISIBLE);
        }
        // Any type other than 2 is treated as activation, which hides the close button and ignores Back.
        if (dialogType == 2) {
            closeBtn.setVisibility(View.VISIBLE);
            submitBtn.setText("兑换");
            codeInput.setHint("请输入礼包码");
        } else {
            closeBtn.setVisibility(View.GONE);
            dialog.setCancelable(false);
            submitBtn.setText("激活");
            codeInput.setHint("请输入激活码");
        }

        closeBtn.setOnClickListener(new CloseClickListener(this));
        if (CommonMananger.getInstance().getOrientation() == 0) {
            codeInput.setOnClickListener(new InputClickListener(this));
        } else {
            codeInput.setOnClickListener(null);
        }
        submitBtn.setOnClickListener(new SubmitClickListener(this));
        linkText.setOnClickListener(new LinkClickListener(this));
    }

    /**
     * The checks run in order: network, then empty code per type. For example, an empty gift code
     * while offline shows the network message, not the empty-code one. With an empty code and a
     * dialogType that is neither 1 nor 2, nothing is shown and the empty string is forwarded to
     * the listener.
     */
    public final void submitCode(String code) {
        if (!NetworkUtils.isConnected(getActivity())) {
            tipText.setVisibility(View.VISIBLE);
            String text = "网络异常，请检查网络";
            tipText.setText(text);
            return;
        }
        if (TextUtils.isEmpty(code) && dialogType == 2) {
            tipText.setVisibility(View.VISIBLE);
            String text = "礼包码不能为空";
            tipText.setText(text);
            return;
        }
        if (TextUtils.isEmpty(code) && dialogType == 1) {
            tipText.setVisibility(View.VISIBLE);
            String text = "激活码不能为空";
            tipText.setText(text);
            return;
        }
        if (listener != null) {
            ((CodeSubmitHandler) listener).onSubmit(dialogType, code);
        }
    }

    /**
     * The in-app link is tried first when it is non-empty and the version check passes, and the
     * web link is the fallback on any exception. Afterwards tipText is hidden, so an earlier error
     * message disappears.
     */
    public final void openLink() {
        if (!TextUtils.isEmpty(uiInfo.kbLink) && AppUtils.checkHykbVersionCode(getActivity())) {
            try {
                Intent mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiInfo.kbLink));
                getActivity().startActivity(mainIntent);
            } catch (Exception e) {
                WebUtils.openWeb(getActivity(), uiInfo.link, "http://www.3839.com");
            }
        } else {
            WebUtils.openWeb(getActivity(), uiInfo.link, "http://www.3839.com");
        }
        tipText.setVisibility(View.INVISIBLE);
    }

    public interface CodeSubmitListener {
    }

    @Override
    public final int getDialogWidth() {
        // The dialog spans the full width of its window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int getBackground() {
        return 0;
    }

}
