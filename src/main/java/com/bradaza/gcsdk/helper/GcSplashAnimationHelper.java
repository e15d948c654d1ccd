/*
 * Shows a full-screen dialog that cannot be cancelled and plays the raw video resource gc from the
 * host package, then reports through GcSplashAnimationCompleteCallback. show builds the dialog and
 * installs the layout from getLinearLayout. It then finds the VideoView by the id that method
 * stored and starts playback. When playback completes, it dismisses the dialog and fires the
 * callback. Each early exit also fires the callback, so the caller's flow continues without the
 * video.
 */
package com.bradaza.gcsdk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.utils.GCLogUtil;

/**
 * 闪屏动画辅助类
 */
public class GcSplashAnimationHelper {
    /**
     * 单例
     */
    protected static GcSplashAnimationHelper Instance;
    /**
     * 上下文
     */
    private Activity mContext;
    /**
     * 视频播放后自动消失的dialog
     */
    private AlertDialog gcSplashDialog;
    /**
     * 显示用的view
     */
    private VideoView videoView;
    /**
     * 显示view的id
     */
    private int videoViewId;
    /**
     * 显示视频
     */
    private SurfaceHolder holder;
    /**
     * 播放器
     */
    private MediaPlayer player;

    /**
     * 接口回调函数
     */
    public interface GcSplashAnimationCompleteCallback {
        void onFinished();
    }

    /**
     * Creates the shared instance on first call, so the context, dialog and view fields are shared
     * and overwritten by each show call.
     */
    public static GcSplashAnimationHelper getInstance() {
        if (Instance == null) {
            Instance = new GcSplashAnimationHelper();
        }
        return Instance;
    }

    /**
     * The callback must be non-null, because every exit path, and playback completion, calls
     * onFinished on it.
     */
    public void show(final Activity context, final GcSplashAnimationCompleteCallback gcSplashAnimationCompleteCallback) {
        if (context == null || context.isFinishing()) {
            gcSplashAnimationCompleteCallback.onFinished();
            return;
        }

        mContext = context;

        // The fullscreen theme with no title bar makes the dialog cover the whole screen in black
        // behind the video.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // 创建dialog
        gcSplashDialog = builder.create();

        try {
            // If the dialog cannot be shown, the caller still gets onFinished and nothing else is
            // set up.
            gcSplashDialog.show();
        } catch (Exception e) {
            gcSplashAnimationCompleteCallback.onFinished();
            GCLogUtil.e(GCOSysConfig.TAG, e);
            return;
        }

        // 设置点击屏幕Dialog不消失
        gcSplashDialog.setCancelable(false);
        gcSplashDialog.setOwnerActivity(context);

        Window window = gcSplashDialog.getWindow();
        // getLinearLayout assigns videoViewId, so the layout must be set before the lookup below.
        window.setContentView(getLinearLayout(mContext));

        videoView = window.findViewById(videoViewId);

        //播放器
        try {
            String url = "android.resource://" + context.getPackageName() + "/raw/gc";
            GCLogUtil.d("gcurl:" + url);
            Uri uri = Uri.parse(url);
            MediaController mediaController = new MediaController(context);   //显示控制条
            // The controller is attached but hidden, so no playback controls appear over the
            // splash.
            mediaController.setVisibility(View.INVISIBLE);   //隐藏控制条
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(url);   //路径
            // setVideoURI replaces the source given by setVideoPath; both name the same resource.
            videoView.setVideoURI(uri);
            videoView.start();        //播放视频
            videoView.requestFocus();  //获取焦点
            // The dialog is dismissed before the caller is told, so the splash is gone when the
            // caller reacts.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    dialogDismiss();
                    gcSplashAnimationCompleteCallback.onFinished();
                }
            });
        } catch (Exception e) {
            dialogDismiss();
            gcSplashAnimationCompleteCallback.onFinished();
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when show has not yet created a dialog.
     */
    public void dialogDismiss() {
        if (gcSplashDialog != null) {
            gcSplashDialog.dismiss();
        }
    }

    /**
     * Returns a full-screen LinearLayout holding one full-screen VideoView and records that view's
     * generated id in videoViewId.
     */
    private LinearLayout getLinearLayout(Activity baseActivity) {
        LinearLayout layout = new LinearLayout(baseActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        VideoView view = new VideoView(baseActivity);
        videoViewId = View.generateViewId();
        view.setId(videoViewId);
        view.setLayoutParams(layoutParams);
        layout.addView(view);

        return layout;
    }

    /**
     * Hands a newly created surface to the player field as its display; size changes and
     * destruction are ignored.
     */
    private class MyCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            player.setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        }
    }
}
