/*
 * Robolectric tests open MainViewActivity's discover tab, or a content screen built directly from
 * an Intent, against a BackendServer started for each test. They match what that server serves by
 * its text, then check the next activity's extras, the requests the server received and what it
 * stored on the account. The helpers work together: discoverTab waits for served content, onTab
 * scrolls the tab's pull-to-refresh list until a view is laid out, and tapRow clicks a list item
 * after moving the clock on. fillForm fills a camp's application dialog, including its industry
 * popup. One test builds DiscoverRecycleAdapter alone on a plain Activity.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melsator.furturemap_2.model.bean.BannersInfos;
import com.melsator.furturemap_2.model.bean.ResultBean;
import com.melsator.furturemap_2.ui.activitys.ArticlesListActivity;
import com.melsator.furturemap_2.ui.activitys.BookDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.CourseDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.JoinMeActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.MoreBooksActivity;
import com.melsator.furturemap_2.ui.activitys.MoreJoinActivity;
import com.melsator.furturemap_2.ui.activitys.MorecurriculumActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;
import com.melsator.furturemap_2.ui.adapters.DiscoverRecycleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

import static com.melsator.furturemap_2.Screens.next;
import static com.melsator.furturemap_2.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the discover tab's content: web pages, all articles, course and book details, the
 * more courses, books and camps lists, and applying to a camp.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private BackendServer server;
    private Context context;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
        // The token addresses the account where the server stores camp applications.
        token = Screens.logIn(server, context, "13800000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen on its discover tab, once the tab shows what the stand-in serves. */
    private MainViewActivity discoverTab() throws Exception {
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // tab_rb_3 switches to the discover tab.
        main.findViewById(R.id.tab_rb_3).performClick();
        // Once one served article title appears, the tab has loaded the server's content.
        Screens.waitFor(() -> Screens.texts(main).contains("现金流：企业的生命线"));
        return main;
    }

    private static AbsListView discoverList(Activity main) {
        // The pull-to-refresh wrapper is unwrapped to the list it holds, through an unchecked
        // cast.
        return ((PullToRefreshBase<AbsListView>) main.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
    }


    private static void tapRow(AbsListView list, String text) throws Exception {
        View row = row(list, text);
        // Robolectric's clock moves on one second before each item click, so successive clicks in
        // a test lie a second apart on that clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The position comes from the row itself, and the id argument is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The view of the discover tab, once the user has scrolled down to it. */
    private static <T extends View> T onTab(Activity main, int id) throws Exception {
        AbsListView list = discoverList(main);
        // A one-element array serves as a counter the lambda can change between polls.
        int[] position = {0};
        Screens.waitFor(() -> {
            View view = main.findViewById(id);
            // The view counts as reached only once it is attached and has height, meaning the list
            // has laid it out.
            if (view != null && view.isAttachedToWindow() && view.getHeight() > 0) {
                return true;
            }
            // Each failed poll selects the next position, stepping down one row at a time.
            list.setSelection(position[0]++);
            return false;
        });
        // The view is looked up again, since the condition returns only a boolean.
        return main.findViewById(id);
    }

    private static void tapOnTab(Activity main, int id) throws Exception {
        Screens.tap(onTab(main, id));
    }

    @Test
    public void theOlderDiscoverListShowsASingleBannerOnThePageInView() throws Exception {
        // No discover screen is opened here: the adapter is given a plain Activity and a
        // ResultBean holding one banner and empty course, book and camp lists.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BannersInfos banner = new BannersInfos();
        banner.setImg_url(server.baseUrl() + "banner.png");
        ResultBean result = new ResultBean();
        result.setmBannerBean(Arrays.asList(banner));
        result.setmCurriculumBean(new ArrayList<>());
        result.setmBookBean(new ArrayList<>());
        result.setmArmyBean(new ArrayList<>());
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new DiscoverRecycleAdapter(screen, result));
        screen.setContentView(list);
        // The list is measured and laid out by hand at 1080 by 1920 so that its first child, the
        // banner row, exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ViewPager banners = list.getChildAt(0).findViewById(R.id.vp_banner);
        // On each of two pages, some pager child must start exactly at the pager's scroll offset,
        // meaning a page sits in view.
        for (int page = 0; page < 2; page++) {
            int shown = banners.getScrollX();
            boolean inView = false;
            for (int i = 0; i < banners.getChildCount(); i++) {
                inView |= banners.getChildAt(i).getLeft() == shown;
            }
            assertTrue(inView);
            // The pager moves to the next item without smooth scrolling and is laid out again at
            // its own height, so the next check sees the new position.
            banners.setCurrentItem(banners.getCurrentItem() + 1, false);
            banners.layout(0, 0, 1080, banners.getHeight());
        }
    }

    @Test
    public void anArticleAndAnH5BannerOpenTheirPagesInTheWebView() throws Exception {
        MainViewActivity main = discoverTab();
        tapRow(onTab(main, R.id.articles_listview), "现金流：企业的生命线");
        // next is given the expected extras as key, value pairs.
        Activity web = next(main, WebViewActivity.class, "url", "http://articles.example/3.html", "title", "现金流：企业的生命线");
        assertTrue(Screens.texts(web).contains("现金流：企业的生命线"));
        assertEquals("http://articles.example/3.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // In the banner pager, the view tagged 1 is the H5 banner, which opens its camp page.
        discoverList(main).findViewById(R.id.jazzy_pager).findViewWithTag(1).performClick();
        next(main, WebViewActivity.class, "url", "http://camps.example/founder.html", "title", "创始人成长营");
    }

    @Test
    public void allArticlesAreListedUnderTheirSectionsAndOpenTheirPages() throws Exception {
        MainViewActivity main = discoverTab();
        tapOnTab(main, R.id.show_all_articles);
        Activity articles = next(main, ArticlesListActivity.class);
        Screens.waitFor(() -> Screens.texts(articles).containsAll(Arrays.asList("创业第一年最容易犯的五个错误", "现金流：企业的生命线")));
        List<String> texts = Screens.texts(articles);
        // In the list's texts, each article comes straight after its section heading, one index
        // later.
        assertEquals(texts.indexOf("管理之道") + 1, texts.indexOf("创业第一年最容易犯的五个错误"));
        assertEquals(texts.indexOf("经营实战") + 1, texts.indexOf("现金流：企业的生命线"));

        tapRow(articles.findViewById(R.id.listview), "从一个客户到一百个客户");
        next(articles, WebViewActivity.class, "url", "http://articles.example/4.html", "title", "从一个客户到一百个客户");
    }

    @Test
    public void aCourseOnTheTabOpensItsDetails() throws Exception {
        MainViewActivity main = discoverTab();
        tapRow(onTab(main, R.id.course_listview), "领导力的五个层次");
        Activity details = next(main, CourseDetailsActivity.class, "course_id", "c2", "title", "领导力的五个层次", "img_url", "http://img.example/courses/2.png");
        Screens.waitFor(() -> Screens.texts(details).contains("从职位带来的权力，到人们愿意追随的影响力。"));
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("领导力的五个层次", "领导力")));
        // Exactly one detail request was sent, and it carries only the course id.
        assertEquals(Arrays.asList(new JSONObject().fluentPut("course_id", "c2")), server.received("v2/discovery/getCourseDetail"));
    }

    @Test
    public void aBookOnTheTabOpensItsDetails() throws Exception {
        MainViewActivity main = discoverTab();
        tapRow(onTab(main, R.id.book_gridview), "精益创业");
        Activity details = next(main, BookDetailsActivity.class, "id", "b2", "title", "精益创业", "img_url", "http://img.example/books/2.png");
        Screens.waitFor(() -> Screens.texts(details).contains("用最小的代价验证想法。"));
        assertTrue(Screens.texts(details).contains("创业"));
    }

    @Test
    public void moreCoursesPageOnPullingUpAndOpenACourse() throws Exception {
        MainViewActivity main = discoverTab();
        tapOnTab(main, R.id.show_course_all_articles);
        Activity more = next(main, MorecurriculumActivity.class);
        Screens.waitFor(() -> Screens.texts(more).contains("时间管理必修课"));
        assertTrue(Screens.texts(more).containsAll(Arrays.asList("12堂课+视觉笔记", "2432人开通")));

        PullToRefreshBase<AbsListView> pull = more.findViewById(R.id.refreshlist);
        // Pulling up by 300 loads the next page, and the row "战略规划" (c12) comes from that second
        // page.
        Screens.pull(pull, -300);
        AbsListView list = pull.getRefreshableView();
        tapRow(list, "战略规划");
        // The second getMoreCourses request asked for page 2.
        assertEquals(2, server.received("v2/discovery/getMoreCourses").get(1).getIntValue("page"));
        next(more, CourseDetailsActivity.class, "course_id", "c12", "title", "战略规划");
    }

    @Test
    public void moreBooksEndWithTheirLastPageAndOpenABook() throws Exception {
        MainViewActivity main = discoverTab();
        tapOnTab(main, R.id.show_book_all_articles);
        Activity more = next(main, MoreBooksActivity.class);
        Screens.waitFor(() -> Screens.texts(more).contains("定位"));

        PullToRefreshBase<AbsListView> pull = more.findViewById(R.id.refreshbooklist);
        Screens.pull(pull, -300);
        // The loading text shows while the page is fetched and is gone once it has arrived.
        assertTrue(Screens.texts(more).contains("正在加载..."));
        Screens.waitFor(() -> !Screens.texts(more).contains("正在加载..."));
        assertEquals(2, server.received("v2/discovery/getMoreBooks").get(1).getIntValue("page"));
        AbsListView grid = pull.getRefreshableView();
        // Four books in all is the count after the last page.
        assertEquals(4, grid.getCount());

        tapRow(grid, "高效能人士的七个习惯");
        next(more, BookDetailsActivity.class, "id", "b3", "title", "高效能人士的七个习惯");
    }

    @Test
    public void moreCampsOpenACamp() throws Exception {
        MainViewActivity main = discoverTab();
        tapOnTab(main, R.id.show_bottom_camps_all_articles);
        Activity more = next(main, MoreJoinActivity.class);
        Screens.waitFor(() -> Screens.texts(more).contains("营销实战营"));
        tapRow(((PullToRefreshBase<AbsListView>) more.findViewById(R.id.refreshlist)).getRefreshableView(), "营销实战营");
        next(more, JoinMeActivity.class, "camp_id", "http://camps.example/marketing.html", "title", "营销实战营");
    }

    /** Opens the camp's form and fills it, the industry picked from the list the stand-in serves. */
    private Dialog fillForm(Activity camp, String company) throws Exception {
        // Tapping the join text opens the application form as a dialog.
        camp.findViewById(R.id.txt_join).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        EditText industry = form.findViewById(R.id.edit_industry);
        ((EditText) form.findViewById(R.id.edit_company)).setText(company);
        // The list comes in the background: a user who opens it empty closes it and taps again.
        AtomicReference<ListPopupWindow> opened = new AtomicReference<>();
        // Each poll checks whether the open popup lists the five served industries, and otherwise
        // closes it and taps again.
        Screens.waitFor(() -> {
            ListPopupWindow shown = opened.get();
            if (shown != null && shown.getListView() != null && shown.getListView().getChildCount() == 5) {
                return true;
            }
            if (shown != null) {
                shown.dismiss();
            }
            long t = SystemClock.uptimeMillis();
            // The tap is a down and then an up 10 ms later, one pixel in from the field's right
            // edge and 5 pixels down.
            industry.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, industry.getWidth() - 1, 5, 0));
            industry.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, industry.getWidth() - 1, 5, 0));
            // The latest popup is kept for the next poll to check or dismiss.
            opened.set(ShadowListPopupWindow.getLatestListPopupWindow());
            return false;
        });
        ListPopupWindow popup = opened.get();
        row(popup.getListView(), "制造业").performClick();
        // Picking an industry writes it into the field and closes the popup.
        assertEquals("制造业", industry.getText().toString());
        assertFalse(popup.isShowing());
        ((EditText) form.findViewById(R.id.edit_contacts)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_contacts_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.edit_email)).setText("zhang@example.com");
        return form;
    }

    @Test
    public void aCampOnTheTabIsAppliedToThroughItsForm() throws Exception {
        MainViewActivity main = discoverTab();
        // The camp row on the tab is tapped at its root layout.
        Screens.tap(row(discoverList(main), "管理者训练营").findViewById(R.id.root_rela));
        Activity camp = next(main, JoinMeActivity.class, "camp_id", "http://camps.example/manager.html", "title", "管理者训练营");
        assertTrue(Screens.texts(camp).contains("管理者训练营"));
        assertEquals("http://camps.example/manager.html", shadowOf((WebView) camp.findViewById(R.id.webViews)).getLastLoadedUrl());

        Dialog form = fillForm(camp, "未来科技");
        form.findViewById(R.id.btn_sure).performClick();
        // The success dialog replaces the form, so the wait lasts until a newer dialog is the
        // latest one.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != form);
        Dialog done = ShadowDialog.getLatestDialog();
        assertFalse(form.isShowing());
        assertTrue(Screens.texts(done.getWindow().getDecorView()).contains("提交成功，稍后会有工作人员联系您"));
        // The success dialog closes itself, and the wait covers that.
        Screens.waitFor(() -> !done.isShowing());

        // The server stores each application under the account, and this one is the first.
        JSONObject applied = server.account(token).getJSONArray("campApplications").getJSONObject(0);
        assertEquals("http://camps.example/manager.html", applied.getString("camp_id"));
        assertEquals("管理者训练营", applied.getString("camp_title"));
        assertEquals("未来科技", applied.getString("company_name"));
        assertEquals("制造业", applied.getString("industry"));
        assertEquals("张三", applied.getString("contact"));
        assertEquals("13800000000", applied.getString("contact_number"));
        assertEquals("zhang@example.com", applied.getString("email"));
    }

    @Test
    public void aFormWithAnEmptyFieldIsNotSentAndACampTheServerLacksIsRefused() throws Exception {
        // The server does not know this camp's URL, so the application is refused.
        Intent intent = new Intent(context, JoinMeActivity.class).putExtra("camp_id", "http://camps.example/closed.html").putExtra("title", "已结束的训练营");
        Activity camp = Robolectric.buildActivity(JoinMeActivity.class, intent).setup().get();
        Dialog form = fillForm(camp, "");
        form.findViewById(R.id.btn_sure).performClick();
        // With an empty company name the form is not sent: only the later attempt reaches the
        // server, as the count of one request shows.
        assertEquals("公司名称不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_company)).setText("未来科技");
        form.findViewById(R.id.btn_sure).performClick();
        Screens.waitFor(() -> "信息提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.received("v2/discovery/applyCamp").size());
        // After the failure, the form stays open and nothing is stored on the account.
        assertTrue(form.isShowing());
        assertFalse(server.account(token).containsKey("campApplications"));
    }

    @Test
    public void detailsOfAnUnknownCourseOrOfABookWithoutIdShowWhy() throws Exception {
        Intent intent = new Intent(context, CourseDetailsActivity.class).putExtra("course_id", "c99").putExtra("title", "").putExtra("img_url", "");
        Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        // An unknown course id is answered by the server, so its toast is awaited.
        Screens.waitFor(() -> "没有这门课程".equals(ShadowToast.getTextOfLatestToast()));

        intent = new Intent(context, BookDetailsActivity.class).putExtra("id", "").putExtra("title", "图书详情").putExtra("img_url", "");
        Robolectric.buildActivity(BookDetailsActivity.class, intent).setup();
        // The toast for an empty book id appears during setup, and no detail request is sent.
        assertEquals("书本id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("v2/discovery/getBookDetail").isEmpty());
    }
}
