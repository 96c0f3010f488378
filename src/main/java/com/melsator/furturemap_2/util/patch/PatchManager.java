package com.melsator.furturemap_2.util.patch;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Tells Tinker's upgrade retry when a patch service starts and when its result is in, so that a
 * patch whose service was killed is tried again on the next start.
 */
public class PatchManager {
    private static PatchManager instance;
    private final UpgradePatchRetry retry;

    private PatchManager(Context context) {
        retry = UpgradePatchRetry.getInstance(context);
    }

    public static synchronized PatchManager getInstance(Context context) {
        if (instance == null) {
            instance = new PatchManager(context.getApplicationContext());
        }
        return instance;
    }

    public void onPatchStart(Intent intent) {
        retry.onPatchServiceStart(intent);
    }

    public void onPatchResult() {
        retry.onPatchServiceResult();
    }
}
