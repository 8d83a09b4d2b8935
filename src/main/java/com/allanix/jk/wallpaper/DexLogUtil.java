/*
 * Passes each tag and message unchanged to android.util.Log at debug, info or error level.
 */
package com.allanix.jk.wallpaper;

import android.util.Log;

/**
 * Writes the app's messages to the Android log.
 */
public class DexLogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
