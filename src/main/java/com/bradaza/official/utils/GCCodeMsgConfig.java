/*
 * Picks a Chinese or English message subclass once from the device locale, then reads message
 * strings by field name through reflection.
 */
package com.bradaza.official.utils;

import android.os.Build;
import android.os.LocaleList;

import java.lang.reflect.Field;
import java.util.Locale;

public abstract class GCCodeMsgConfig {


    public static String getValue(String resName) {
        try {
            // getDeclaredField sees only fields declared on the concrete subclass; a missing name,
            // or a call made before getInstance while INST is still null, makes this return "".
            Field f = INST.getClass().getDeclaredField(resName);
            f.setAccessible(true);
            return (String) f.get(INST);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private static GCCodeMsgConfig INST;

    public static synchronized final GCCodeMsgConfig getInstance() {
        if (null == INST) {
            // The choice is made once, so later locale changes keep the first instance.
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
            if ("zh".equals(locale.getLanguage())) {
                INST = new GCCodeMsgConfigChinese();
            } else {
                INST = new GCCodeMsgConfigEnglish();
            }
        }
        return INST;
    }

}
