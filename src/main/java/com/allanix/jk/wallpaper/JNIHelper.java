/*
 * Loads native-lib when the class first initializes and exposes its native demo method.
 */
package com.allanix.jk.wallpaper;

public class JNIHelper {
    static {
        System.loadLibrary("native-lib");
    }

    public static native String demo();
}
