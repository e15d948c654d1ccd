/*
 * Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), which cannot be had here.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
