/*
 * Base for the configurations that style the one-key phone login page shown through
 * PhoneNumberAuthHelper. init builds the dialog configuration with the orientation the page should
 * use. Subclasses implement configAuthPage and use updateScreenSize to get the screen size in dp
 * for that orientation, dp2px to size views, and initSwitchView for the link to other login
 * methods.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The look of the one-key login page; init gives the dialog configuration for the screen.
 */
public abstract class BaseUIConfig {
    public static final int TYPE_DIALOG_PORT = 2;
    public static final int TYPE_DIALOG_LAND = 3;

    protected Activity mActivity;
    protected PhoneNumberAuthHelper mAuthHelper;
    /**
     * Set by updateScreenSize and zero until it has been called.
     */
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /** TYPE_DIALOG_LAND for a landscape screen, TYPE_DIALOG_PORT for a portrait one. */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        // Any type other than TYPE_DIALOG_LAND, including TYPE_DIALOG_PORT, gets the
        // sensor-portrait orientation.
        return new DialogLandConfig(activity, authHelper, type == TYPE_DIALOG_LAND
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public abstract void configAuthPage();

    /** Reads the screen size in dp for the page's orientation. */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp; for example, 1080 px at density 3.0 is 360 dp.
        int width = Math.round(metrics.widthPixels / metrics.density);
        int height = Math.round(metrics.heightPixels / metrics.density);
        // With SCREEN_ORIENTATION_BEHIND the current screen's shape decides; for any other value
        // the page counts as landscape only when it is SENSOR_LANDSCAPE.
        boolean landscape = authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND
                ? width > height : authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // The sizes follow the page's orientation, not the current display: a 360 by 780 dp screen
        // gives 780 wide and 360 high for a landscape page.
        mScreenWidthDp = landscape ? Math.max(width, height) : Math.min(width, height);
        mScreenHeightDp = landscape ? Math.min(width, height) : Math.max(width, height);
    }

    /** The "other login" link under the login button, widthDp wide. */
    protected View initSwitchView(int widthDp) {
        TextView switchView = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(widthDp), dp2px(40));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Only this top margin and the horizontal centring place the link, so its height on the
        // page depends on the 150 dp value alone.
        params.setMargins(0, dp2px(150), 0, 0);
        switchView.setText("切换到其他方式");
        switchView.setTextColor(Color.parseColor("#4fb2f2"));
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchView.setGravity(Gravity.CENTER);
        switchView.setLayoutParams(params);
        return switchView;
    }

    protected int dp2px(float dp) {
        // Rounds to the nearest pixel, so 40 dp at density 2.75 is 110 px.
        return Math.round(dp * mActivity.getResources().getDisplayMetrics().density);
    }
}
