/*
 * Holds a bound ApplicationLike and offers three steps: install Tinker once, wrap the default
 * uncaught-exception handler, and switch upgrade retries on or off. bind should come before setup
 * and setEnabled, because both read the bound ApplicationLike. install uses its own argument and
 * does not bind it.
 */
package com.melsator.furturemap_2.util.tinker;

import android.content.Context;

import com.melsator.furturemap_2.patch.TinkerPatchReporter;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Sets Tinker up for the application: install with the app's patch reporter, a crash guard that
 * drops a loaded patch which makes the app crash, and the retry of an interrupted upgrade.
 */
public class AppInitializer {
    private static ApplicationLike applicationLike;
    private static boolean installed;

    public static void bind(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static void install(ApplicationLike appLike) {
        // A second call returns at once, so Tinker is installed only once per process.
        if (installed) {
            return;
        }
        Context context = appLike.getApplication();
        TinkerInstaller.install(appLike, new DefaultLoadReporter(context), new TinkerPatchReporter(context),
                new DefaultPatchListener(context), DefaultTinkerResultService.class, new UpgradePatch());
        installed = true;
    }

    public static void setup() {
        // The earlier handler is captured so the crash still reaches it after the patch cleanup.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // Without a bound ApplicationLike or a successfully loaded patch, nothing is
                // cleaned.
                if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
                    TinkerApplicationHelper.cleanPatch(applicationLike);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static void setEnabled(boolean enabled) {
        // If bind hasn't run yet, applicationLike is null here and this call throws.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enabled);
    }
}
