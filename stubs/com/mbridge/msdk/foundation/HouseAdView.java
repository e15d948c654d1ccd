/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that cannot be had here. After
 * init it fills every request with its own house campaign while the device is online; bids are the
 * house price; shown ads are plain views whose call to action and close button report click and close.
 */
package com.mbridge.msdk.foundation;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

/** A house campaign on screen: its name, its call to action and, when closable, a close button. */
public class HouseAdView extends LinearLayout {
    public final Button cta;
    public final Button close;

    public HouseAdView(Context context, Campaign campaign, boolean closable) {
        super(context);
        setOrientation(VERTICAL);
        TextView name = new TextView(context);
        name.setText(campaign.getAppName());
        addView(name);
        cta = new Button(context);
        cta.setText(campaign.getAdCall());
        addView(cta);
        close = new Button(context);
        close.setText("关闭");
        close.setVisibility(closable ? View.VISIBLE : View.GONE);
        addView(close);
    }
}
