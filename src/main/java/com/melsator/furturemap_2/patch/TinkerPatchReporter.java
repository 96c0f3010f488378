/*
 * Receives Tinker's patch-process callbacks and, after letting the default reporter handle each
 * one, forwards the outcome to PatchEvents. Only the service start and the final result also reach
 * the PatchManager singleton, built from the reporter's inherited context, so that object sees
 * each patch run begin and end.
 */
package com.melsator.furturemap_2.patch;

import android.content.Context;
import android.content.Intent;

import com.melsator.furturemap_2.util.patch.PatchManager;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class TinkerPatchReporter extends DefaultPatchReporter {
    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        // Each override calls super first, so Tinker's default handling of the event runs before
        // the app's own hooks.
        super.onPatchServiceStart(intent);
        PatchEvents.onPatchServiceStart();
        // PatchEvents is told before PatchManager, and the intent that started the patch service
        // is handed on unchanged.
        PatchManager.getInstance(context).onPatchStart(intent);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, final List<File> dexFiles, final Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        PatchEvents.onDexOptFail(t);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        PatchEvents.onPatchException(e);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        PatchEvents.onPatchInfoCorrupted();
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        PatchEvents.onPackageCheckFail(errorCode);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        PatchEvents.onPatchResult(cost, success);
        // PatchEvents gets cost before success, the reverse of the callback's order; PatchManager
        // gets no arguments and only learns that a run ended.
        PatchManager.getInstance(context).onPatchResult();
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        PatchEvents.onTypeExtractFail(fileType);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        PatchEvents.onVersionCheckFail();
    }
}
