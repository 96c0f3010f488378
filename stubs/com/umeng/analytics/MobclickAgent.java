// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): analytics are not rebuilt;
// this plain stand-in only logs the calls this project makes, under the names it calls them by.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_DUM_NORMAL
    }

    // Page start (a) and end (b), by page name.
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    // Session resume (b) and pause (a) of a screen.
    public static void b(Context context) {
        onResume(context);
    }

    public static void a(Context context) {
        onPause(context);
    }

    // An event by id.
    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    // Whether uncaught exceptions are reported.
    public static void a(boolean catchUncaughtExceptions) {
        Log.d(TAG, "catch uncaught exceptions " + catchUncaughtExceptions);
    }

    // The Dplus agent.
    public static Dplus a() {
        return Dplus.INSTANCE;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, "event " + eventId + " " + values);
    }

    /**
     * The E_DUM scenarios are Dplus ones: they turn on the Dplus flag that
     * com.umeng.analytics.a.a checks.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
        a_2.i = type == EScenarioType.E_DUM_NORMAL;
        Log.d(TAG, "scenario " + type);
    }

    public static class Dplus {
        static final Dplus INSTANCE = new Dplus();

        // The events counted at first launch.
        public void a(Context context, List<String> firstLaunchEvents) {
            Log.d(TAG, "first launch events " + firstLaunchEvents);
        }
    }
}
