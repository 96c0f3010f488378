package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the mine tab share: a logged-in account, the tab, and playing the user. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineScreens {
    protected BackendServer server;
    protected Application app;
    protected String token;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        app = RuntimeEnvironment.getApplication();
        token = Screens.logIn(server, app, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen on its mine tab, once the tab has shown the account. */
    protected MainViewActivity mineTab() throws Exception {
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_4).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.mine_cpmpany_num_tv) != null
                && text(main, R.id.mine_cpmpany_num_tv).length() > 0
                && server.received("v2/common/getAppVer").size() == 1);
        // The version check's answer, which the about row hands on, comes in meanwhile.
        long end = System.currentTimeMillis() + 300;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
        return main;
    }

    /** The activity that the app started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view with this id in the dialog shown last. */
    protected static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The rows of the list's own adapter, its pull labels aside. */
    protected static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger drawn down the list from its top (a pull down) or, dy < 0, up from its end. */
    protected static void pull(PullToRefreshListView list, float dy) throws Exception {
        ListView rows = list.getRefreshableView();
        Screens.waitFor(() -> {
            rows.scrollListBy(dy > 0 ? -100 : 100);
            return !rows.canScrollList(dy > 0 ? -1 : 1);
        });
        float y = list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 10, y + dy * Math.min(i, 2) / 2, 0));
        }
    }

    /** Plays WeChat's part: its answer goes to the app's WXEntryActivity through the SDK's channel. */
    protected WXEntryActivity weChatAnswers(BaseResp answer) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
