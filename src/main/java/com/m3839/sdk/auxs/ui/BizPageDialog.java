/*
 * Shows a dialog with a close icon, an optional title, rich HTML content and a bottom bar whose
 * buttons depend on how many items the DialogInfo has. With no items the bar is hidden. With one
 * item, the confirm button takes that item's label and link. With two or more, cancel takes item 0
 * and confirm takes item 1, and any further items are ignored. Button taps and content links both
 * leave the app: buttons go through jumpToLink, and content links go through LinkOpener with
 * pageInfo.source. showPageDialog sets pageInfo before showing, and initAfterUI reads it.
 */
package com.m3839.sdk.auxs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.auxs.DialogInfo;
import com.m3839.sdk.auxs.LinkOpener;
import com.m3839.sdk.auxs.R;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

public class BizPageDialog extends AbstractDialog {

    // UI elements
    public ImageView closeIcon;
    public TextView titleText;
    public LineSpaceExtraTextView contentText;
    /**
     * Set by showPageDialog before show; a null value shows the bottom bar, an empty title and
     * empty content.
     */
    public DialogInfo pageInfo;
    
    @Override
    public final int getLayoutId() {
        return R.layout.biz_page_dialog;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        closeIcon = (ImageView) findViewById(R.id.hykb_iv_close);
        titleText = (TextView) findViewById(R.id.title_txt);
        contentText = (LineSpaceExtraTextView) findViewById(R.id.content_txt);

        // Set click listeners
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public final void initAfterUI() {
        // A null pageInfo falls into the else branch, so the bar is made visible, but none of the
        // item-based labels or listeners below are set.
        if (pageInfo != null && pageInfo.getItems().size() == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // With exactly one item, the confirm tap jumps to that item and then closes the dialog.
        if (pageInfo != null && pageInfo.getItems().size() == 1) {
            setConfirm((pageInfo.getItems().get(0)).getLabel());
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogInfo.ItemInfo itemInfo = pageInfo.items.get(0);
                    jumpToLink(BizPageDialog.this, itemInfo);
                    dismiss();
                }
            });
        }
        // With two or more items, neither button calls dismiss, so the dialog stays open after
        // either jump.
        if (pageInfo != null && pageInfo.getItems().size() > 1) {
            setCancel((pageInfo.getItems().get(0)).getLabel());
            setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogInfo.ItemInfo itemInfo = pageInfo.items.get(0);
                    jumpToLink(BizPageDialog.this, itemInfo);
                }
            });
            setConfirm((pageInfo.getItems().get(1)).getLabel());
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogInfo.ItemInfo itemInfo = pageInfo.items.get(1);
                    jumpToLink(BizPageDialog.this, itemInfo);
                }
            });
        }

        super.initAfterUI();
        // Set title visibility and content
        titleText.setVisibility(pageInfo != null && !TextUtils.isEmpty(pageInfo.getTitle()) ? View.VISIBLE : View.GONE);
        titleText.setText(pageInfo != null ? pageInfo.getTitle() : "");

        // set highlight color to transparent
        contentText.setHighlightColor(Color.TRANSPARENT);

        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getContent())) {
            BetterLinkMovementMethod method = BetterLinkMovementMethod.linkifyHtml(contentText);
            method.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    LinkOpener.open(textView.getContext(), url, pageInfo.source);
                    return true;
                }
            });
            method.removeUrlHighlightColor(contentText);

            Spanned details = Html.fromHtml(pageInfo.getContent(), null, new HtmlTagHandler(null));
            // Link spans take their colour from the hykb_common_color_dialog_link resource rather
            // than a fixed value.
            contentText.setCustomText(SpanUtils.getHtmlUrlSpanStyle(details, getContext().getResources().getColor(R.color.hykb_common_color_dialog_link)));
            contentText.setMovementMethod(method);
        }
    }

    /**
     * Tries the item's app URL as an ACTION_VIEW intent when it is non-empty and the version check
     * passes. If that fails or is skipped, it opens the web URL through WebUtils.openWeb with a
     * fixed default address.
     */
    public static void jumpToLink(BizPageDialog dialog, DialogInfo.ItemInfo itemInfo) {
        if (!TextUtils.isEmpty(itemInfo.getAppUrl()) && AppUtils.checkHykbVersionCode(dialog.activity, 244L)) {
            try {
                Intent mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemInfo.getAppUrl()));
                dialog.activity.startActivity(mainIntent);
            } catch (Exception e) {
                WebUtils.openWeb(dialog.activity, itemInfo.getWebUrl(), "http://www.3839.com");
            }
        } else {
            WebUtils.openWeb(dialog.activity, itemInfo.getWebUrl(), "http://www.3839.com");
        }
    }

    /**
     * 提供外部调用
     */
    public static void showPageDialog(Activity activity, DialogInfo dialogInfo) {
        // Drops a call that comes too soon after the previous one, so two dialogs are not stacked.
        if (ConditionUtils.isFastDoubleClick()) {
            return;
        }
        BizPageDialog dialog = new BizPageDialog();
        dialog.pageInfo = dialogInfo;
        dialog.show(activity);
    }
}
