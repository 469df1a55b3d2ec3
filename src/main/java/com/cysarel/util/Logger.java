package com.cysarel.util;

import android.util.Log;

public class Logger {

    /** Debug output is off unless the SDK's caller turns it on. */
    public static boolean debugEnabled = false;

    /**
     * Callers still build their messages when debug output is off.
     */
    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
