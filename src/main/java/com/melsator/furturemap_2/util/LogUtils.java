/*
 * Writes Android log messages through one private method. Every debug alias ends at log, every
 * info alias at i, verbose at v, and logE at error.
 */
package com.melsator.furturemap_2.util;

import android.util.Log;

/**
 * 日志工具：所有名字都走同一个 println，只是级别不同
 */
public class LogUtils {

    private static void println(int priority, String tag, String msg) {
        // String.valueOf turns a null tag or message into the text "null" instead of passing null
        // to Log.println.
        Log.println(priority, String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * All debug-level aliases funnel here, so changing this level changes d, debug, logD, logDebug
     * and print together.
     */
    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logD(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logE(String tag, String msg) {
        error(tag, msg);
    }
}
