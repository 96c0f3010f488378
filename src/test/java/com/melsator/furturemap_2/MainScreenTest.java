/*
 * Checks the main screen of a logged-in account. The home tab must draw the tests and banners the
 * server serves, and the discover tab must load and refresh its home. Other tests cover the mine
 * tab's header, the link between the pager and the tab buttons, and the double back press. The
 * server's data is edited in place before a load or refresh, to prove that what is shown comes
 * from that response.
 */
package com.melsator.furturemap_2;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen after login: its home, discover and mine tabs, paging and leaving it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainScreenTest {
    private BackendServer server;
    private String token;
    /**
     * Built in setUp after the login, so every test starts on its first page.
     */
    private MainViewActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        token = Screens.logIn(server, RuntimeEnvironment.getApplication(), "13800000004");
        main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean shows(String... texts) {
        // True only when every given text appears somewhere on the main screen.
        return Screens.texts(main).containsAll(Arrays.asList(texts));
    }

    private String first(String list, String field) {
        // Returns a field of the first entry of one list in the served discover home, such as the
        // first article's title.
        return ((JSONObject) server.data().getJSONObject("discoverHome").getJSONArray(list).get(0)).getString(field);
    }

    @Test
    public void theHomeTabShowsTheServedTestsAndBanners() throws Exception {
        JSONObject test = (JSONObject) server.data().getJSONArray("tests").get(0);
        Screens.waitFor(() -> shows(test.getString("name"), test.getString("desc")));
        // The first fragment of the main screen holds the home page with the banner pager.
        ViewPager banners = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.jazzy_pager);
        // The banner adapter is set only once the banners arrive.
        Screens.waitFor(() -> banners.getAdapter() != null);
        // One banner page per served banner.
        assertEquals(server.data().getJSONArray("homeBanners").size(), banners.getAdapter().getCount());
    }

    @Test
    public void theDiscoverTabShowsTheServedHomeAndPullingRefreshesIt() throws Exception {
        main.findViewById(R.id.tab_rb_3).performClick();
        // Tab button 3 selects pager page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        Screens.waitFor(() -> shows(first("articles", "title"), first("courses", "title"), first("books", "title"), first("camps", "title")));

        JSONObject article = new JSONObject();
        article.put("title", "新上架的文章");
        // The article is added at the front of the served data after the first load, so it can
        // only show up through a new request.
        server.data().getJSONObject("discoverHome").getJSONArray("articles").add(0, article);
        Screens.pull(main.findViewById(R.id.pull_refresh_listview), 300);
        Screens.waitFor(() -> shows("新上架的文章"));
        // One request at opening and one for the pull.
        assertEquals(2, server.received("v2/discovery/getHome").size());
    }

    @Test
    public void theMineTabShowsTheAccountsHeader() throws Exception {
        // The account is changed on the server before the mine tab loads it.
        server.account(token).put("exame_times", "3");
        server.account(token).put("valuation", "12");
        main.findViewById(R.id.tab_rb_4).performClick();
        // The header shows the served values with units: 3 becomes 3次 and 12 becomes 12亿.
        Screens.waitFor(() -> shows("0家", "3次", "12亿"));
        assertTrue(shows("我的报告"));
    }

    @Test
    public void pagingMovesTheTabsAndBackTwiceLeaves() {
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Page 2 of the pager checks tab button 4.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_rb_4)).isChecked());

        main.onBackPressed();
        // A first back press only warns and keeps the screen; a second one finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
