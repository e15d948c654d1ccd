/*
 * Turns a Button into a resend countdown: every tick disables the button and shows the seconds
 * left, and onFinish re-enables it with the retry label.
 */
package com.bradaza.gcsdk.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class GCOTimeCountUtil extends CountDownTimer {

    Button btn;

    public GCOTimeCountUtil(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
        btn.setClickable(false);
        btn.setTextColor(Color.parseColor("#666666"));
        // The remaining time is rounded to whole seconds and then reduced by one, so a 60000 ms
        // timer whose first tick reports about 59990 ms shows 59, and a tick at 1000 ms shows 0.
        int time = (int)(Math.round(millisUntilFinished/1000d) - 1);
        btn.setText(String.valueOf(time) + "秒后可重发");
    }

    @Override
    public void onFinish() {
        btn.setTextColor(Color.parseColor("#ffffff"));
        btn.setText("重新获取");
        btn.setClickable(true);
        btn.setBackgroundColor(Color.parseColor("#43b3fb"));
    }

}
