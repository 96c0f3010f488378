package com.umeng.analytics.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.a_2;
import com.umeng.analytics.pro.f;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.debug.UMLog;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.List;

public class a
{
    /**
     * Passes the given list on to MobclickAgent; only usable in the Dplus scenario,
     * otherwise an error is logged.
     */
    public static void a(Context context , final List<String> idMappings){
        // Forwards only when a_2.i is set. Otherwise it logs an error and drops idMappings.
        if (!a_2.i) {
            MLog.e("UMADplus class is Dplus API, can't be use in no-Dplus scenario.");
            UMLog mylog = UMConfigure.umDebugLog;
            UMLog.aq(f.S, 0, "\\|");
        }else {
            MobclickAgent.a().a(context,idMappings);
        }

    }

}
