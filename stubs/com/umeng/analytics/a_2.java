// Stand-in for Umeng analytics' configuration flags (com.umeng.analytics): analytics are not
// rebuilt; this plain stand-in holds the one flag this project reads.
package com.umeng.analytics;

public class a_2 {
    // Set when a Dplus scenario is chosen (MobclickAgent.setScenarioType).
    public static boolean i;
}
