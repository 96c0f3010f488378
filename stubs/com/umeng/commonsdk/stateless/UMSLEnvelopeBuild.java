// Stand-in for Umeng's UMSLEnvelopeBuild (com.umeng.commonsdk.stateless): analytics are not
// rebuilt; this plain stand-in holds the application context set by UMConfigure.init.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
