package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.VideoView;

import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.presenter.UserCenterPresenter;
import com.melsator.furturemap_2.service.DownloadService;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.response.VersionResponse;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.SplashActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.ui.activitys.WelcomeGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the start: the guide's routing and update offer, the protocol, the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Screens.server() has to run before any activity opens a database or preferences, because
        // it drops the singletons that still point at an earlier test's application.
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the guide and waits until the server has received exactly one version check. It then
     * moves the pager to index 2, clicks next, checks that the guide finishes, and returns the
     * intent the guide started.
     */
    private Intent nextButtonOnTheLastPage() throws Exception {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        Screens.waitFor(() -> server.received("v2/common/getAppVer").size() == 1);
        ((ViewPager) guide.findViewById(R.id.in_viewpager)).setCurrentItem(2);
        guide.findViewById(R.id.bt_next).performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void theGuideSendsAFirstRunToTheSplash() throws Exception {
        assertEquals(SplashActivity.class.getName(), nextButtonOnTheLastPage().getComponent().getClassName());
    }

    @Test
    public void theGuideSendsAStoredLoginToTheMainScreen() throws Exception {
        // Storing a login before the guide is built is the only difference from the previous test,
        // and it changes the target from the splash to the main screen.
        Screens.logIn(server, context, "13800000000");

        assertEquals(MainViewActivity.class.getName(), nextButtonOnTheLastPage().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadIsHandedToTheInstaller() throws Exception {
        // Raises the server's version number above the default "1", which
        // aReplyIsReadOnlyWithTheKeyOfItsRequest reads back, so the guide finds a newer version.
        server.data().getJSONObject("version").put("num", "2");
        // Robolectric does not bind services on its own, so the service is created by hand and its
        // binder is registered for any bindService call on that component.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, DownloadService.class), service.onBind(null));
        Robolectric.buildActivity(WelcomeGuideActivity.class).setup();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // The left button accepts the offer, and exactly one download request must follow, for the
        // server's download_url.
        offer.findViewById(R.id.btn_left).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Screens.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(server.data().getJSONObject("version").getString("download_url"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // The system's download manager tells of the finished download.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Reads back the id the download manager assigned, so the completion broadcast names the
        // same download the app queued.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        // The installer is started from the application context, so it is looked for on the
        // application's shadow rather than on an activity's.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("furturemap.apk"));
    }

    @Test
    public void theSameVersionIsNotOffered() throws Exception {
        Robolectric.buildActivity(WelcomeGuideActivity.class).setup();
        Screens.waitFor(() -> server.received("v2/common/getAppVer").size() == 1);
        // Runs the looper for another second of wall time, so that a dialog shown late would still
        // be caught before asserting there is none.
        long end = System.currentTimeMillis() + 1000;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReplyIsReadOnlyWithTheKeyOfItsRequest() throws Exception {
        // The callback only records success; an error reply leaves it empty, and Screens.reply
        // then times out after ten seconds.
        BaseResponse reply = Screens.reply(callback -> new UserCenterPresenter().getVersion(null, null, context, callback));
        assertEquals("1", ((VersionResponse) reply).getData().getNum());

        // A round trip with the same 16-character key gives back the plaintext, while a different
        // key gives null rather than an exception.
        String sealed = AesCrypto.encryptToBase64("0123456789abcdef", "{\"resultCode\":\"0\"}");
        assertEquals("{\"resultCode\":\"0\"}", AesCrypto.decryptFromBase64("0123456789abcdef", sealed));
        assertNull(AesCrypto.decryptFromBase64("fedcba9876543210", sealed));
    }

    @Test
    public void theSplashPlaysItsVideoAndItsStartButtonOpensTheLogin() {
        // These permissions are granted before the activity is built, so the splash runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoview);
        assertEquals("android.resource://com.melsator.furturemap_2/" + R.raw.splash_video, shadowOf(video).getVideoURIString());
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
