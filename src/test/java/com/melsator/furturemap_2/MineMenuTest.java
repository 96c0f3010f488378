/*
 * Tests the entries of the mine tab's menu on top of MineScreens' logged-in account. It covers the
 * message centre's paging and red dot, the about screen's version check and update dialog, and the
 * web page's link handling. It also covers sharing to WeChat and the study centre's courses and
 * books. Lists are paged with Screens.pull: a negative distance loads the next page and a positive
 * one refreshes. Request counts on the server show how many loads each gesture made.
 */
package com.melsator.furturemap_2;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.ui.activitys.AboutActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.MessageActivity;
import com.melsator.furturemap_2.ui.activitys.StudyCenterActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.melsator.furturemap_2.Screens.next;
import static com.melsator.furturemap_2.Screens.pull;
import static com.melsator.furturemap_2.Screens.tap;
import static com.melsator.furturemap_2.Screens.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's menu: messages, about and its update, the web page, sharing, the study center. */
public class MineMenuTest extends MineScreens {

    @Test
    public void theMessageCentrePagesItsMessagesAndClearsTheRedDot() throws Exception {
        MainViewActivity main = mineTab();
        View redDot = main.findViewById(R.id.hot_tv);
        // The dot is forced visible, so opening the message centre is what hides it.
        redDot.setVisibility(View.VISIBLE);
        tap(main.findViewById(R.id.lin_message_center));
        MessageActivity messages = next(main, MessageActivity.class);
        assertEquals(View.GONE, redDot.getVisibility());
        PullToRefreshListView list = messages.findViewById(R.id.pull_refresh_listview);
        ListView rows = list.getRefreshableView();
        // The first page holds ten messages.
        Screens.waitFor(() -> rows(rows) == 10);
        assertTrue(Screens.texts(rows).contains("欢迎使用"));
        pull(list, -300);
        // Pulling up adds the remaining two, 12 in all.
        Screens.waitFor(() -> rows(rows) == 12);
        pull(list, -300);
        // A further pull up finds nothing more and says so with a toast.
        Screens.waitFor(() -> app.getString(R.string.data_all_loading_finish).equals(ShadowToast.getTextOfLatestToast()));
        pull(list, 300);
        // Pulling down reloads from the first page, back to ten rows.
        Screens.waitFor(() -> rows(rows) == 10);
        // Four requests: the first page, the second, the empty third attempt and the refresh.
        assertEquals(4, server.received("v2/user/getPushlist").size());
    }

    @Test
    public void aboutShowsTheVersionOffersANewerOneAndOpensTheWebsite() throws Exception {
        // Raising the served version number above the installed version code 1 makes the app offer
        // an update.
        server.data().getJSONObject("version").put("num", "2");
        MainViewActivity main = mineTab();
        // The dot on the about row appears once the version check has answered.
        Screens.waitFor(() -> main.findViewById(R.id.about_hot_tv).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.lin_about));
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("1.0", text(about, R.id.about_version));
        assertEquals("1", text(about, R.id.about_version_code));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_hot_tv).getVisibility());

        tap(about.findViewById(R.id.about_update));
        // The update dialog shows the served release note.
        assertEquals("修复已知问题", ((TextView) inDialog(R.id.tv_content)).getText().toString());
        // The left button opens the served download address in a browser.
        tap(inDialog(R.id.btn_left));
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://download.example:8080/download/app/app.apk", browser.getDataString());

        // The website row opens the in-app web page, with its address passed as the url extra.
        tap(about.findViewById(R.id.about_web_site));
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://www.sample-app.example/", site.getStringExtra("url"));
    }

    @Test
    public void aboutSaysTheAppIsTheLatestWhenTheServerHasNoNewer() throws Exception {
        MainViewActivity main = mineTab();
        // The version check's answer, which the about row hands on, comes in meanwhile.
        long end = System.currentTimeMillis() + 300;
        // With no newer version there is no dot to wait for, so the test waits a fixed 300 ms of
        // wall time instead.
        Screens.waitFor(() -> System.currentTimeMillis() > end);
        tap(main.findViewById(R.id.lin_about));
        AboutActivity about = next(main, AboutActivity.class);
        tap(about.findViewById(R.id.about_update));
        // The served version is not newer, so the update row only toasts that the app is the
        // latest, and the dot stays hidden.
        assertEquals(app.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, about.findViewById(R.id.about_hot_tv).getVisibility());
    }

    @Test
    public void theWebPageLoadsItsAddressAndHandsAppLinksToOtherApps() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://www.sample-app.example/").putExtra("title", "示例应用官网");
        // The title and address come from the intent's extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("示例应用官网", text(page, R.id.card_title));
        assertEquals("http://www.sample-app.example/", shadowOf(web).getLastLoadedUrl());

        // The links that the page's user taps, as the WebView hands them to the screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://4000000000"));
        // The screen claims the tel link and hands it to another app as an intent carrying that
        // address, while an http link is loaded in the same WebView.
        assertEquals(Uri.parse("tel://4000000000"), shadowOf(page).getNextStartedActivity().getData());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.sample-app.example/news");
        assertEquals("http://www.sample-app.example/news", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sharingSaysWhenWeChatIsMissingAndToastsWeChatsAnswer() throws Exception {
        MainViewActivity main = mineTab();
        tap(main.findViewById(R.id.lin_share_friends));
        // WeChat isn't installed here, so choosing it in the share dialog only toasts.
        tap(inDialog(R.id.wechat_tv));
        assertEquals(app.getString(R.string.shareWechatNoInstall), ShadowToast.getTextOfLatestToast());

        // A fresh response has errCode 0, the SDK's ERR_OK, so it toasts success.
        weChatAnswers(new SendMessageToWX.Resp());
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        // A user cancel toasts the cancellation message instead.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(cancelled);
        assertEquals("取消了微信分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStudyCenterPagesItsCoursesAndShowsItsBooks() throws Exception {
        MainViewActivity main = mineTab();
        tap(main.findViewById(R.id.lin_study_center));
        StudyCenterActivity study = next(main, StudyCenterActivity.class);
        PullToRefreshListView courses = study.findViewById(R.id.refreshcurrlist);
        // The course list's first page holds ten rows, and pulling up brings in two more.
        Screens.waitFor(() -> rows(courses.getRefreshableView()) == 10);
        pull(courses, -300);
        Screens.waitFor(() -> rows(courses.getRefreshableView()) == 12);

        TabLayout tabs = study.findViewById(R.id.tablayout);
        // The second tab is the books tab.
        assertEquals("图书", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        GridView books = ((PullToRefreshGridView) study.findViewById(R.id.studyrefreshbooklist)).getRefreshableView();
        // Selecting it fills the grid with four books.
        Screens.waitFor(() -> books.getCount() == 4);
    }
}
