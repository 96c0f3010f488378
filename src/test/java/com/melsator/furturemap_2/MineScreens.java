package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsator.furturemap_2.ui.activitys.MainViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** What the tests of the mine tab share: a logged-in account, the tab, and reading its screens. */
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
        return main;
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
}
