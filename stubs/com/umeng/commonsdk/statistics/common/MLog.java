// Stand-in for Umeng's MLog (com.umeng.commonsdk.statistics.common): analytics are not rebuilt;
// this plain stand-in writes to the Android log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static void e(String message) {
        Log.e("MLog", message);
    }
}
