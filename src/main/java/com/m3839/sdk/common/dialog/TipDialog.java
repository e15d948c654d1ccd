/*
 * Notice dialog on top of AbstractDialog. The setters only store title and content, and initUI
 * applies them during show, so they must be set before show. Content is parsed as HTML and its
 * links are recoloured. Taps on those links go to onContentSkipClickListener, which subclasses may
 * override.
 */
package com.m3839.sdk.common.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

/**
 * A notice: title, HTML content whose links go to onContentSkipClickListener, and the bottom bar.
 * It is not cancelable: a button decides.
 */
public class TipDialog extends AbstractDialog {
    private String title;
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void initUI() {
        super.initUI();
        // dialog already exists here, because show creates it before initUI. Back presses and taps
        // outside then do not close it.
        dialog.setCancelable(false);
        TextView titleText = (TextView) findViewById(R.id.hykb_tv_title);
        titleText.setText(title);
        // A null or empty title hides the title view.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LineSpaceExtraTextView contentText = (LineSpaceExtraTextView) findViewById(R.id.content_txt);
        BetterLinkMovementMethod method = BetterLinkMovementMethod.linkifyHtml(contentText);
        method.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                // Returning true tells the movement method the tap was handled.
                onContentSkipClickListener(textView, url);
                return true;
            }
        });
        // Null content becomes empty text. The HTML's link spans are swapped for ones drawn in the
        // dialog's link colour.
        contentText.setCustomText(SpanUtils.getHtmlUrlSpanStyle(Html.fromHtml(content == null ? "" : content),
                getContext().getResources().getColor(R.color.hykb_common_color_dialog_link)));
    }

    /** A link in the content was tapped: it opens in the browser. */
    public void onContentSkipClickListener(TextView textView, String url) {
        AppUtils.openUrl(getActivity(), url);
    }
}
