/*
 * Receives crash text and coded error reports from the HTTP helper.
 */
package com.bradaza.gcsdk.helper;

public class GCErrorLogHelper {

    public static void sendCrashLog(String value){
    }

    public static void sendErrorLog(int errorCode, String errorMsg) {
    }
}
