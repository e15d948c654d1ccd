/*
 * Shows a fixed-width dialog with the host app's icon, rich HTML content and a tappable comment
 * image, plus a confirm button labelled "以后" that only dismisses. showCommentDialog builds the
 * dialog, stores the DialogInfo and shows it. initView finds the views, and initUI then fills them
 * from commentInfo, so both the views and commentInfo must be ready before initUI runs. Links
 * inside the content open through LinkOpener with the info's source. A tap on the image goes
 * through jumpToLink to the first item, which tries the app URL and falls back to the web URL.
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
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

public class BizCommentDialog extends AbstractDialog {

    public LineSpaceExtraTextView contentText;

    public DialogInfo commentInfo;

    public ImageView ivComment;

    public ImageView ivGameIcon;

    @Override
    public final int getBackground() {
        return 0;
    }

    @Override
    public final int getDialogWidth() {
        // The width is 320 dp, converted to pixels for the current display's density.
        return ScreenUtils.dip2px(getActivity(), 320);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.biz_comment_dialog;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These lookups fill the fields that initUI reads, so initView must run before initUI or
        // those calls throw NullPointerException.
        ivGameIcon = (ImageView) findViewById(R.id.iv_game_icon);
        contentText = (LineSpaceExtraTextView) findViewById(R.id.content_txt);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
    }

    @Override
    public final void initUI() {
        super.initUI();
        ivGameIcon.setImageDrawable(AppUtils.getAppIcon(getActivity()));
        // set highlight color to transparent
        contentText.setHighlightColor(Color.TRANSPARENT);
        // The content is only parsed when there is info and its content is non-empty. Otherwise
        // the text view keeps whatever the layout gives it.
        if (commentInfo != null && !TextUtils.isEmpty(commentInfo.getContent())) {
            // The movement method sends every link tap to the listener below, which hands the URL
            // to LinkOpener along with commentInfo.source; returning true marks the tap as
            // handled.
            BetterLinkMovementMethod method = BetterLinkMovementMethod.linkifyHtml(contentText);
            method.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    LinkOpener.open(textView.getContext(), url, commentInfo.source);
                    return true;
                }
            });
            method.removeUrlHighlightColor(contentText);

            // The HTML is parsed with a custom tag handler, and its URL spans are then recoloured
            // to a fixed green before the text is set.
            Spanned details = Html.fromHtml(commentInfo.getContent(), null, new HtmlTagHandler(null));
            contentText.setCustomText(SpanUtils.getHtmlUrlSpanStyle(details, Color.parseColor("#23c268")));
            contentText.setMovementMethod(method);
        }
        // getItems() must not return null here, because size() is called on it directly. When the
        // list is empty, the image gets no click listener. When it has items, only the first one
        // is used.
        if (commentInfo != null && commentInfo.getItems().size() > 0) {
            ivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogInfo.ItemInfo itemInfo = commentInfo.items.get(0);
                    jumpToLink(BizCommentDialog.this, itemInfo);
                    dismiss();
                }
            });
        }
        setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The app URL is launched as an ACTION_VIEW intent only when it is non-empty and
     * AppUtils.checkHykbVersionCode passes. Any exception while starting that intent, such as no
     * app handling the URI, falls back to WebUtils.openWeb with the item's web URL and a fixed
     * default address. For example, an empty appUrl goes straight to the web branch.
     */
    public static void jumpToLink(BizCommentDialog dialog, DialogInfo.ItemInfo itemInfo) {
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
    public static void showCommentDialog(Activity activity, DialogInfo dialogInfo) {
        // A second call that arrives within the fast-double-click window returns without creating
        // another dialog.
        if (ConditionUtils.isFastDoubleClick()) {
            return;
        }
        BizCommentDialog dialog = new BizCommentDialog();
        dialog.setConfirm("以后");
        dialog.commentInfo = dialogInfo;
        dialog.show(activity);
    }
}
