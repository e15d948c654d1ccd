/*
 * Runs the pre-launch environment check for a game activity and reports the result to a
 * CheckListener. startCheck stores the activity and listener in the singleton, and the presenter
 * then calls back onCheckSuccessListener or onCheckFailureListener. On success, the channel-app
 * test runs first, and the listed-app test runs only if the first passes. Each failing test shows
 * a LimitDialog whose exit button kills the process. Because activity and listener are shared
 * singleton fields, a second startCheck replaces them for any callback still pending.
 */
package com.m3839.sdk.check;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.check.ui.LimitDialog;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

/**
 * @Description 前置校验管理类
 */
public class CheckManager extends AbstractManager implements CheckViewInterface {
    /**
     * Created once in the private constructor. startCheck casts it to CheckPresenter to reach
     * requestCheck.
     */
    public CheckPresenterInterface presenter;
    public CheckListener listener;

    public static CheckManager getInstance() {
        return CheckManager.InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        /**
         * Class-holder idiom: the instance is created on the first getInstance call, and class
         * loading makes that creation thread-safe.
         */
        public static final CheckManager instance = new CheckManager();
    }

    private CheckManager() {
        presenter = new CheckPresenter(this);
    }

    public void startCheck(Activity activity, CheckListener listener) {
        this.activity = activity;
        this.listener = listener;
        ((CheckPresenter) presenter).requestCheck();
    }

    @Override
    public void onCheckSuccessListener(CheckConfig config) {
        try {
            // Because of this order, a device that fails both tests shows only the channel-app
            // dialog and reports only 102.
            if (checkEnvFromChannelApp(config)) {
                if (checkEnvFromIllegalApp(config)) {
                    if (null != listener) {
                        listener.onCheckSuccessListener();
                    }
                } else {
                    if (null != listener) {
                        listener.onCheckFailureListener(103, "存在恶意应用");
                    }
                }
            } else {
                if (null != listener) {
                    listener.onCheckFailureListener(102, "未安装关联App");
                }
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onCheckFailureListener(101, "检测异常");
            }
        }
    }

    /**
     * Returns true when the list is null or empty, or as soon as one listed package resolves
     * through AppUtils.getPackageInfo. Otherwise it shows the blocking dialog with the check tip
     * and returns false.
     */
    private boolean checkEnvFromChannelApp(CheckConfig config) {
        ArrayList<CheckAppInfo> checkApps = config.getApps();
        if (null == checkApps) {
            return true;
        }
        if (checkApps.size() <= 0) {
            return true;
        }
        // Used as a flag, either 0 or 1, because the loop breaks on the first installed package.
        int installed = 0;
        for (int i = 0; i < checkApps.size(); i++) {
            PackageInfo packageInfo = AppUtils.getPackageInfo(activity, checkApps.get(i).getPackageName());
            if (null != packageInfo) {
                installed = 1;
                LogUtils.i(TAG, "checkEnvFromChannelApp packageName:" + checkApps.get(i).getPackageName());
                break;
            }
        }

        LogUtils.i(TAG, "=============," + config.getCheckTip() + ","
                + config.getIllegalAppTip()
                + ",count:" + installed);

        if (installed >= 1) {
            return true;
        }
        LimitDialog limitDialog = new LimitDialog();
        limitDialog.setCancel("退出游戏").setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
                AppUtils.killAllProcess(activity);
            }
        }).setConfirm("前往官网下载").setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no website, the confirm button does nothing and the dialog stays open.
                if (TextUtils.isEmpty(config.getWebsite())) return;
                AppUtils.openUrl(activity, config.getWebsite());
            }
        });
        limitDialog.show(activity, config.getCheckTip());
        return false;
    }

    /**
     * Unlike the channel test, this one scans the whole list and gathers every installed match.
     * For example, matches "A" and "B" give "A、B" in place of "{appname}".
     */
    private boolean checkEnvFromIllegalApp(CheckConfig config) {
        ArrayList<CheckAppInfo> illegalApps = config.getIllegalApps();
        if (null == illegalApps) {
            return true;
        }
        if (illegalApps.size() <= 0) {
            return true;
        }
        StringBuilder illegalAppNames = new StringBuilder();
        int illegalCount = 0;
        for (int i = 0; i < illegalApps.size(); i++) {
            PackageInfo packageInfo = AppUtils.getPackageInfo(activity, illegalApps.get(i).getPackageName());
            if (null != packageInfo) {
                LogUtils.i(TAG, "checkEnvFromIllegalApp packageName:" + illegalApps.get(i).getPackageName());
                // The separator is added only after a name is already in the builder, so it never
                // leads the text.
                if (!TextUtils.isEmpty(illegalAppNames.toString())) {
                    illegalAppNames.append("、");
                }
                illegalAppNames.append(illegalApps.get(i).getAppName());
                illegalCount++;
            }
        }
        if (illegalCount > 0) {
            LimitDialog limitDialog = new LimitDialog();
            limitDialog.setConfirm("退出游戏").setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    limitDialog.dismiss();
                    AppUtils.killAllProcess(activity);
                }
            });
            limitDialog.show(activity, config.getIllegalAppTip().replace("{appname}", illegalAppNames.toString()));
            return false;
        }
        return true;
    }

    @Override
    public void onCheckFailureListener(int code, String msg) {
        // The listener is told about the failure before the dialog appears.
        if (null != listener) {
            listener.onCheckFailureListener(code, msg);
        }
        TipDialog dialog = new TipDialog();
        // The dialog text is fixed, so server refusals and parse errors show the same network
        // message as transport errors.
        dialog.setTitle("网络提示")
                .setContent("当前网络异常，请检查设备联网状态后重试")
                .setConfirm("退出游戏").show(activity)
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View ignored) {
                        dialog.dismiss();
                        AppUtils.killAllProcess(activity);
                    }
                });
    }
}
