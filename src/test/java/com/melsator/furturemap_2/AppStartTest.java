/*
 * Starts the app under Robolectric and checks that the manifest's application class came up with
 * its database access and both typefaces. It then checks that the launcher activity, resolved
 * through the package manager, is the welcome guide, and that starting it sends exactly one
 * app-version request to the test server. Finally it prints the visible texts and saves a
 * rendering of the screen; native graphics mode lets that image show real drawing.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.app.MainApplications;
import com.melsator.furturemap_2.ui.activitys.WelcomeGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start as the README runs it: the manifest's application, then the launcher activity,
 * with the stand-in server on loopback; prints what the screen shows and draws it to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theAppStartsOnTheGuide() throws Exception {
        server = Screens.server();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplications);
        assertNotNull(MainApplication.getInstance());
        assertNotNull(MainApplication.getDaoInstant());
        assertNotNull(MainApplication.getInstance().getTypeface());
        assertNotNull(MainApplication.getInstance().get3DTypeface());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent rather than named, so the
        // test follows whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(screen instanceof WelcomeGuideActivity);
        // The wait ends when exactly one version request has arrived; a second request made before
        // the check would keep the condition from being met.
        Screens.waitFor(() -> server.received("v2/common/getAppVer").size() == 1);

        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows: " + Screens.texts(screen));
        Screens.screenshot(screen, new File("target/start-screen.png"));
    }
}
