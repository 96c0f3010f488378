// Stand-in for Umeng's UMLog (com.umeng.commonsdk.debug): analytics are not rebuilt; this plain
// stand-in logs the debug codes it is given while logging is enabled.
package com.umeng.commonsdk.debug;

import android.util.Log;

public class UMLog {
    public static boolean enabled;

    // Logs a debug code with its level; separator splits a code that carries several parts.
    public static void aq(String code, int level, String separator) {
        if (enabled) {
            Log.println(level == 0 ? Log.ERROR : Log.INFO, "UMLog", code.replaceAll(separator, " "));
        }
    }
}
