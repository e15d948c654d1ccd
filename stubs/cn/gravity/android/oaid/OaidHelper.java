/*
 * Stand-in for the analytics engine SDK (cn.gravity.android), a service that cannot be had here. It
 * keeps what it is given in memory and answers from that: a client id per engine, an event id per
 * tracked pay, and a dry run that finds no media to post back to.
 */
package cn.gravity.android.oaid;

import android.content.Context;

public class OaidHelper {
    private static String oaid;

    public static void setOaid(Context context, String value) {
        oaid = value;
    }
}
