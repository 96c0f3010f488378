/*
 * Static hooks that each turn one patch event into a single info line under the PatchEvents tag
 * through LogUtils.info; none of them keeps state or acts on the event.
 */
package com.melsator.furturemap_2.patch;

import com.melsator.furturemap_2.util.LogUtils;

/**
 * Records the patch events that TinkerPatchReporter passes on, in the log.
 */
public class PatchEvents {
    private static final String TAG = "PatchEvents";

    public static void onPatchServiceStart() {
        LogUtils.info(TAG, "patch service start");
    }

    public static void onDexOptFail(Throwable t) {
        // The throwable is joined by string concatenation, so only its toString, the class and
        // message, is logged, not the stack trace.
        LogUtils.info(TAG, "dexopt fail: " + t);
    }

    public static void onPatchException(Throwable e) {
        LogUtils.info(TAG, "patch exception: " + e);
    }

    public static void onPatchInfoCorrupted() {
        LogUtils.info(TAG, "patch info corrupted");
    }

    public static void onPackageCheckFail(int errorCode) {
        LogUtils.info(TAG, "package check fail: " + errorCode);
    }

    public static void onPatchResult(long cost, boolean success) {
        // For example, success true and cost 120 logs "patch result: success=true, cost=120ms";
        // the cost is printed as given, with a ms suffix.
        LogUtils.info(TAG, "patch result: success=" + success + ", cost=" + cost + "ms");
    }

    public static void onTypeExtractFail(int fileType) {
        LogUtils.info(TAG, "extract fail, file type " + fileType);
    }

    public static void onVersionCheckFail() {
        LogUtils.info(TAG, "version check fail");
    }
}
