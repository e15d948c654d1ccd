/*
 * Runs one share. gcShare stores the Activity and result callback in the shared singletons,
 * initialises the platform SDKs, keeps the configured channels that are both installed and
 * applied, and shows a GCShareWindow listing them. When the user picks an item, startShare closes
 * the window and routes the content to the controller for the chosen platform and content type;
 * closing the window without a pick reports a cancel. The host has to forward activity results and
 * new intents through onActivityResult and onNewIntent so that QQ and Weibo handlers receive them.
 */
package com.bradaza.share.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.GCSDKShare;
import com.bradaza.share.bean.ShareBean;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;
import com.bradaza.share.view.GCShareWindow;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class GCShareImplements extends GCSDKShare {
    private GCShareWindow shareWindow;

    @Override
    public void gcShare(Context ctx, String shareTargetType, String targetContent, String targetTitle, String targetDescription, String targetImgPath, GCInterfaceCallback callback) {
        GCShareGlobalConfig.getInstance().setContext(ctx); // 设置Context
        // Set early so that the failure reported below and any later result reach this caller.
        GCShareCallback.getInstance().setInterfaceCallback(callback); // 设置接口回调
        // A LinkedHashSet keeps the channel order from the list while dropping repeated app names.
        Set<String> shareChannels = new LinkedHashSet<>();
        // Called on every gcShare, before the channel list below is read.
        GCShareInitController.getInstance().InitShareSDK(); // 初始化分享SDK

        // 判断分享渠道是否配置
        if (GCShareGlobalConfig.getInstance().getShareChannels().size() == 0) {
            Toast.makeText(ctx, "非常抱歉，您的设备上无支持的分享渠道", Toast.LENGTH_SHORT).show();
            // The single-argument overload takes "" as the shareType, which gives code 1 and the
            // bare failure message.
            GCShareCallback.getInstance().onFailed("");
            return;
        }

        // 检测渠道是否安装并配置，只有符合条件的渠道，才会显示
        for (ShareBean shareChannel : GCShareGlobalConfig.getInstance().getShareChannels()) {
            // A channel is shown only if both checks pass; when none pass, the window still opens
            // with no items.
            if (shareChannel.isAppInstalled() && shareChannel.isChannelApplied()) {
                shareChannels.add(shareChannel.getAppName()); // 添加可显示的渠道
            }
        }

        // 设置分享回调
        shareWindow = new GCShareWindow(ctx) {
            @Override
            public void onShareItemClick(int position, GCShareWindow.ShareScene shareScene) { // 分享项点击
                try {
                    // The parameters are captured from this gcShare call, so each window shares
                    // the content it was opened with.
                    GCShareImplements.this.startShare(shareTargetType, targetContent, targetTitle, targetDescription, targetImgPath, shareScene);
                } catch (Exception e) {
                    GCShareLogUtil.e(e);
                    // Any exception is reported as code 1 with e.toString() as the reason and an
                    // empty shareType; this includes the NullPointerException that a null
                    // shareTargetType causes in startShare's switch.
                    GCShareCallback.getInstance().onFailed(e.toString(), "");
                }
            }

            @Override
            public void onCancel() { // 取消
                // Reported with code 2 and an empty shareType, since no channel was chosen.
                GCShareCallback.getInstance().onCancel("");
            }
        };

        // 显示分享渠道
        shareWindow.setShareTargetType(shareTargetType);
        shareWindow.addShare(shareChannels.toArray(new String[shareChannels.size()]));
        shareWindow.showWindow();
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent intent) {
        // Every activity result is passed on without checking requestCode.
        TencentShareController.getInstance().shareCallback(ctx, requestCode, resultCode, intent);
    }

    /**
     * The intent and the Sina listener go to the stored WbShareHandler, which has to be set before
     * this runs, because a null handler throws here.
     */
    @Override
    public void onNewIntent(Activity ctx, Intent intent) {
        // 从第三方到微博，用于接收微博端通知
        GCShareGlobalConfig.getInstance().getWbShareHandler().doResultIntent(intent, GCShareCallback.getInstance().getSinaShareCallback());
    }

    private void startShare(String shareTargetType, String targetContent, String targetTitle, String targetDescription, String targetImgPath, GCShareWindow.ShareScene shareScene) throws Exception {
        // 先关闭分享窗口
        if (shareWindow != null) {
            shareWindow.setDismissType(GCShareWindow.DismissType.ONCLICK);
            shareWindow.closeWindow();
        }

        // 正式分享
        if (targetContent != null && !"".equals(targetContent)) {
            switch (shareScene) {
                case WECHAT_SISSION: // 微信好友分享
                case CIRCLE_OF_FRIENDS: // 微信朋友圈分享
                    // Both WeChat scenes share one branch; only the scene string differs:
                    // "SESSION" for a friend chat and "" for moments.
                    if (GCShareWindow.ShareScene.WECHAT_SISSION == shareScene) {
                        WeChatShareController.getInstance().setScence("SESSION"); // 微信好友
                    } else {
                        WeChatShareController.getInstance().setScence(""); // 微信朋友圈
                    }

                    // A null shareTargetType makes this switch throw NullPointerException, which
                    // onShareItemClick catches; an unknown type falls to default and reports
                    // nothing.
                    switch (shareTargetType) {
                        case GCShareConfig.SHARE_TEXT: // 文本
                            WeChatShareController.getInstance().shareTextContent(targetContent, targetTitle, targetDescription);
                            break;
                        case GCShareConfig.SHARE_AUDIO: // 音频
                            WeChatShareController.getInstance().shareAudio(targetContent, targetTitle, targetDescription, targetImgPath);
                            break;
                        case GCShareConfig.SHARE_PICTURE: // 图片
                            WeChatShareController.getInstance().shareImage(targetContent, targetTitle, targetDescription);
                            break;
                        case GCShareConfig.SHARE_VIDEO: // 视频
                            WeChatShareController.getInstance().shareVideo(targetContent, targetTitle, targetDescription, targetImgPath);
                            // For video, success is reported as soon as the request is handed
                            // over, without waiting for a result from WeChat.
                            GCShareCallback.getInstance().onSuccess(GCShareConfig.CHANNEL_WECHAT);
                            break;
                        case GCShareConfig.SHARE_URL: // 网页
                            WeChatShareController.getInstance().sharePage(targetContent, targetTitle, targetDescription, targetImgPath);
                            break;
                        default:
                            break;
                    }
                    break;
                case QQ_SISSION: // QQ好友分享
                    // QQ friends take only pictures and videos; text, audio and URL are reported
                    // as failures with code 1 and shareType tencent.
                    switch (shareTargetType) {
                        case GCShareConfig.SHARE_TEXT: // 文本
                        case GCShareConfig.SHARE_AUDIO: // 音频
                        case GCShareConfig.SHARE_URL: // 网页
                            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_TENCENT);
                            break;
                        case GCShareConfig.SHARE_PICTURE: // 图片
                            TencentShareController.getInstance().shareImageToQQ(targetContent);
                            break;
                        case GCShareConfig.SHARE_VIDEO: // 视频
                            TencentShareController.getInstance().shareVideoToQQ(targetContent);
                            // As with WeChat video, success is reported right after the call.
                            GCShareCallback.getInstance().onSuccess(GCShareConfig.CHANNEL_TENCENT);
                            break;
                        default:
                            break;
                    }
                    break;
                case QQ_QZONE: // QQ空间分享
                    // Qzone accepts only pictures; a video here, for example, yields
                    // {"code":1,"message":"C:分享失败","data":{"shareType":"tencent"}}.
                    switch (shareTargetType) {
                        case GCShareConfig.SHARE_TEXT: // 文本
                        case GCShareConfig.SHARE_AUDIO: // 音频
                        case GCShareConfig.SHARE_URL: // 网页
                        case GCShareConfig.SHARE_VIDEO: // 视频
                            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_TENCENT);
                            break;
                        case GCShareConfig.SHARE_PICTURE: // 图片
                            TencentShareController.getInstance().shareImageToQzone(targetContent);
                            break;
                        default:
                            break;
                    }
                    break;
                case SINA: // 新浪微博分享
                    GCShareLogUtil.d("Weibo");
                    // Weibo takes pictures and videos; the other types fail under the sina
                    // channel.
                    switch (shareTargetType) {
                        case GCShareConfig.SHARE_TEXT: // 文本
                        case GCShareConfig.SHARE_AUDIO: // 音频
                        case GCShareConfig.SHARE_URL: // 网页
                            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_SINA);
                            break;
                        case GCShareConfig.SHARE_PICTURE: // 图片
                            SinaShareController.getInstance().shareImageToWb(targetContent, targetTitle, targetDescription);
                            break;
                        case GCShareConfig.SHARE_VIDEO: // 视频
                            SinaShareController.getInstance().shareVideoToWb(targetContent, targetTitle, targetDescription, targetImgPath);
                            break;
                        default:
                            break;
                    }
                    break;
                case DOUYIN: // 抖音分享
                    // Built before the type check; because targetContent was already checked
                    // non-empty, this list always holds exactly one path.
                    ArrayList<String> filePath = DouyinShareController.getInstance().setFilePath(targetContent);
                    switch (shareTargetType) {
                        case GCShareConfig.SHARE_TEXT: // 文本
                        case GCShareConfig.SHARE_AUDIO: // 音频
                        case GCShareConfig.SHARE_URL: // 网页
                            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_DOUYIN);
                            break;
                        case GCShareConfig.SHARE_PICTURE: // 图片
                            DouyinShareController.getInstance().shareImageToDY(filePath);
                            break;
                        case GCShareConfig.SHARE_VIDEO: // 视频
                            DouyinShareController.getInstance().shareVideoToDY(filePath);
                            break;
                        default:
                            break;
                    }
                    break;
                // An unhandled scene reports no result at all.
                default:
                    break;
            }
        } else { // 如果文件路径为空
            // Uses the reason overload, so the callback sees code 1, the message "C:分享失败|文件路径为空"
            // and an empty shareType.
            GCShareCallback.getInstance().onFailed("文件路径为空", "");
        }
    }

}
