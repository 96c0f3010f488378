// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): analytics are not rebuilt; this plain
// stand-in keeps the application context for the toasts that read UMSLEnvelopeBuild.mContext.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.debug.UMLog;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {
    public static UMLog umDebugLog = new UMLog();

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
        Log.d("UMConfigure", "init channel " + channel + ", device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        UMLog.enabled = enabled;
    }
}
