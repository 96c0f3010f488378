// Stand-in for an Umeng analytics constant holder (com.umeng.analytics.pro): analytics are not
// rebuilt; this plain stand-in holds the one debug-log code this project reads.
package com.umeng.analytics.pro;

public class f {
    // Debug-log code: a Dplus API was called outside a Dplus scenario.
    public static final String S = "dplus_api_in_non_dplus_scenario";
}
