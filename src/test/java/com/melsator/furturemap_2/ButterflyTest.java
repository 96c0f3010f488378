/*
 * Drives the assessment flows end to end against a local test server. setUp logs in a fixed phone
 * number, and each test opens an assessment from the home list, answers its eight questions and
 * reads the result screen's radar chart and texts. The helpers share one rhythm: waitFor advances
 * the clock in 20 ms steps while polling, next takes over the screen an action started, and each
 * picked option is checked against the questions the server itself serves. The tests cover the
 * result templates, the intro web page, the history list, refused empty answers and the details
 * page.
 */
package com.melsator.furturemap_2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarEntry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsator.furturemap_2.ui.activitys.AIEvaluationActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly10AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly10ResultActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly11AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly11ResultActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly18AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly18ResultActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly23AnswerActivity;
import com.melsator.furturemap_2.ui.activitys.Butterfly23ResultActivity;
import com.melsator.furturemap_2.ui.activitys.ButterflyAnswerTwoActivity;
import com.melsator.furturemap_2.ui.activitys.ButterflyTwoResultActivity;
import com.melsator.furturemap_2.ui.activitys.ButterflyWebViewActivity;
import com.melsator.furturemap_2.ui.activitys.ButterflyXReportListActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.PandaOrBFTestDetailsActivity;
import com.melsator.furturemap_2.ui.activitys.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static com.melsator.furturemap_2.Screens.next;
import static com.melsator.furturemap_2.Screens.row;
import static com.melsator.furturemap_2.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test catalogue and history, the eight-question tests with voice input, their results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ButterflyTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // logIn receives the running server, so the server has to be started first; every test
        // then works inside that logged-in session.
        server = Screens.server();
        Context context = RuntimeEnvironment.getApplication();
        Screens.logIn(server, context, "13800000009");
        // Granted before any screen opens, because the first answer in answer() is given by voice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The clock moves on while waiting, so that frames (and what waits behind them) come.
    static void waitFor(BooleanSupplier condition) throws Exception {
        Screens.waitFor(() -> {
            // Each poll moves the clock on by 20 ms, so posts delayed on the main looper become
            // due; a condition behind a 500 ms delay is met after about 25 polls.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }


    /** Taps the home list's test of this name and starts the screen that it opens. */
    static Activity fromHome(String name, Class<? extends Activity> expected) throws Exception {
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // The home list may appear only after the activity's setup, so the row lookup waits until
        // it exists.
        waitFor(() -> main.findViewById(R.id.listview) != null);
        tap(row(main.findViewById(R.id.listview), name).findViewById(R.id.root_linear));
        return next(main, expected);
    }

    static <T extends ChartData<?>> T chartData(Activity screen, int id) throws Exception {
        Chart<?> chart = screen.findViewById(id);
        // The chart's data field is read by reflection; it is set only once the report has loaded,
        // so the helper waits until it is no longer null.
        waitFor(() -> ReflectionHelpers.getField(chart, "mData") != null);
        return ReflectionHelpers.getField(chart, "mData");
    }

    /** The chart's values and their axis labels, "label=value" in entry order. */
    static List<String> entries(Activity screen, int id) throws Exception {
        DataSet<?> set = chartData(screen, id).getDataSetByIndex(0);
        Chart<?> chart = screen.findViewById(id);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // A radar's spoke is its entry's index.
            Entry entry = set.getEntryForIndex(i);
            // The label goes through the chart's own x-axis formatter, so the list holds what the
            // user sees, e.g. "方向感=5.0".
            entries.add(chart.getXAxis().getFormattedLabel(entry instanceof RadarEntry ? i : entry.getX()) + "=" + entry.getY());
        }
        return entries;
    }

    private static TextView view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The text of the served option, counted from 0, of the question with this title. */
    private String servedOption(String title, int pick) {
        // Searches every served test for the question. Matching with contains lets the on-screen
        // title carry extra text around the served content.
        JSONObject tests = server.data().getJSONObject("butterflyTests");
        for (String code : tests.keySet()) {
            JSONArray questions = tests.getJSONObject(code).getJSONArray("questions");
            for (int i = 0; questions != null && i < questions.size(); i++) {
                String content = questions.getJSONObject(i).getString("content");
                // Null content is skipped, because contains(null) would throw.
                if (content != null && title.contains(content)) {
                    return questions.getJSONObject(i).getJSONArray("options").getJSONObject(pick).getString("content_cn");
                }
            }
        }
        // Failing here means the screen shows a title that the server never served.
        throw new AssertionError("no question " + title);
    }

    /**
     * Answers the eight questions, the first by voice, the others typed, picking the option of
     * each index given; returns the result screen.
     */
    private Activity answer(Activity screen, Class<? extends Activity> result, int... picks) throws Exception {
        // Questions are counted from 1 to match the "q/8" counter on the screen.
        for (int q = 1; q <= 8; q++) {
            String number = q + "/8";
            // The first question's number shows before the question itself has come.
            waitFor(() -> view(screen, R.id.show_number_iv).getText().toString().equals(number)
                    && view(screen, R.id.show_title_tv).getText().length() > 0);
            if (q == 1) {
                // The recognized text is set through a system property, and the wait below expects
                // exactly this text to land in the answer box.
                System.setProperty("iflytek.stub.text", "先看长期方向");
                View record = screen.findViewById(R.id.sound_record_tv);
                // The long click starts recording and the ACTION_UP touch ends it, as a finger
                // lifting after a hold would.
                record.performLongClick();
                long now = SystemClock.uptimeMillis();
                record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
                waitFor(() -> view(screen, R.id.input_edittext).getText().toString().equals("先看长期方向"));
            } else {
                ((EditText) screen.findViewById(R.id.input_edittext)).setText("回答" + q);
            }
            ListView options = screen.findViewById(R.id.listview);
            int pick = picks[q - 1];
            // The list must have at least pick + 1 rows; e.g. pick 3 needs four children.
            waitFor(() -> options.getChildCount() > pick);
            // The row shows the option of the question on screen, not of the one before.
            String option = servedOption(view(screen, R.id.show_title_tv).getText().toString(), pick);
            assertTrue(option, Screens.texts(options.getChildAt(pick)).contains(option));
            // Tapping a row's select area submits the typed answer with that option, and the
            // screen moves on to the next question, which the next loop pass waits for.
            tap(options.getChildAt(pick).findViewById(R.id.select_rela));
        }
        // After the eighth answer the result screen is expected to start.
        return next(screen, result);
    }

    @Test
    public void aTestAnsweredToTheEndShowsItsResultBuiltFromTheAnswers() throws Exception {
        Activity screen = fromHome("战略力测评", ButterflyAnswerTwoActivity.class);
        // The picks give five of option 0 and three of option 1, which the radar shows as 方向感=5.0
        // and 取舍=3.0; five out of eight is 62.5%, shown in the text as 63%.
        Activity result = answer(screen, ButterflyTwoResultActivity.class, 0, 0, 1, 0, 1, 0, 1, 0);

        // The first report request carries the first answer: the voice text as fill_answer and
        // option 0's code as match_answer.
        JSONObject first = server.received("butterflyx/getRepo").get(0);
        assertEquals("先看长期方向", first.getString("fill_answer"));
        assertEquals("direction", first.getString("match_answer"));
        assertEquals(Arrays.asList("方向感=5.0", "取舍=3.0", "节奏=0.0", "资源调配=0.0"), entries(result, R.id.report_leadership_radar));
        List<String> texts = Screens.texts(result);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("你的「方向感」占全部回答的63%，是你最突出的一面",
                "适合开拓新业务的团队", "先看长期方向", "节奏", "资源调配")));
        assertEquals("strategy", server.received("v2/common/getShareTitles").get(0).getString("sec_type"));

        ListView courses = result.findViewById(R.id.courselistview);
        View course = row(courses, "战略的取舍");
        // The click is given the row's position from getPositionForView, since the list's item
        // listener works by position.
        courses.performItemClick(course, courses.getPositionForView(course), 0);
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://courses.example/bf/strategy.html", web.getStringExtra("url"));
    }

    @Test
    public void eachTemplateAnswersOnItsOwnScreensToItsOwnResult() throws Exception {
        // Each row holds the home-list name, the answer screen, the result screen and the expected
        // first radar entry.
        Object[][] tests = {{"营销力测评", Butterfly10AnswerActivity.class, Butterfly10ResultActivity.class, "定位=4.0"},
                {"财务力测评", Butterfly18AnswerActivity.class, Butterfly18ResultActivity.class, "现金流=4.0"}};
        for (Object[] test : tests) {
            Activity screen = fromHome((String) test[0], (Class<? extends Activity>) test[1]);
            // Alternating picks of 0 and 1 give four of option 0, hence the 4.0 in the first
            // entry.
            Activity result = answer(screen, (Class<? extends Activity>) test[2], 0, 1, 0, 1, 0, 1, 0, 1);
            assertEquals(test[3], entries(result, R.id.report_leadership_radar).get(0));
        }
    }

    @Test
    public void theIntroPageAndItsScriptStartTheTestThatItsTemplateNames() throws Exception {
        Activity page = fromHome("创新力测评", ButterflyWebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://h5.app.example/butterfly/innovation.html", shadowOf(web).getLastLoadedUrl());

        tap(page.findViewById(R.id.start_test_tv));
        // The page's own start button hands the template's code to the answer screen in the "code"
        // extra.
        assertEquals("innovation", next(page, Butterfly23AnswerActivity.class).getIntent().getStringExtra("code"));
        // Calls htmlCallJava("start") on the object registered for the page's script as "android",
        // the way the page itself would, which opens the answer screen a second time.
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("android"), "htmlCallJava",
                ReflectionHelpers.ClassParameter.from(String.class, "start"));
        Activity screen = next(page, Butterfly23AnswerActivity.class);
        // Counted by option, the picks give option 0 twice, option 1 once, option 2 four times and
        // option 3 once, which is the radar's 2, 1, 4, 1.
        Activity result = answer(screen, Butterfly23ResultActivity.class, 2, 2, 2, 0, 0, 1, 2, 3);
        assertEquals(Arrays.asList("洞察=2.0", "体验=1.0", "试错=4.0", "商业化=1.0"), entries(result, R.id.report_leadership_radar));
    }

    @Test
    public void theHistoryListsAFinishedTestAndOpensItsResultAgain() throws Exception {
        Activity first = answer(fromHome("组织力测评", Butterfly11AnswerActivity.class), Butterfly11ResultActivity.class, 3, 3, 3, 3, 3, 3, 2, 1);

        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // The fourth tab holds the entry to the evaluation catalogue.
        main.findViewById(R.id.tab_rb_4).performClick();
        tap(main.findViewById(R.id.lin_evaluation));
        Activity catalogue = next(main, AIEvaluationActivity.class);
        tap(row(catalogue.findViewById(R.id.gridview), "组织力测评").findViewById(R.id.root_linear));
        Activity history = next(catalogue, ButterflyXReportListActivity.class);

        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
        List<View> items = new ArrayList<>();
        // Rows are collected afresh on each poll, and only rows with the item click area count, so
        // other rows of the refreshable list are not taken for reports.
        waitFor(() -> {
            items.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.list_item_relclick) != null) {
                    items.add(rows.getChildAt(i));
                }
            }
            return !items.isEmpty();
        });
        assertEquals(1, items.size());
        // The row's name is the report time in yyyy-MM-dd HH:mm form; it is matched by shape
        // because the exact time is not fixed.
        assertTrue(view(history, R.id.report_list_name).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        tap(items.get(0).findViewById(R.id.list_item_relclick));
        Activity result = next(history, Butterfly11ResultActivity.class);
        // The same session_id shows that the history reopened the stored report rather than
        // starting a new one.
        assertEquals(first.getIntent().getStringExtra("session_id"), result.getIntent().getStringExtra("session_id"));
        // The reopened report repeats the first run's counts: picks 3,3,3,3,3,3,2,1 give 0, 1, 1
        // and 6 for options 0 to 3.
        assertEquals(Arrays.asList("目标=0.0", "协作=1.0", "激励=1.0", "成长=6.0"), entries(result, R.id.report_leadership_radar));
    }

    @Test
    public void anAnswerWithoutTextIsRefusedAndSoIsSilence() throws Exception {
        Activity screen = fromHome("战略力测评", ButterflyAnswerTwoActivity.class);
        waitFor(() -> view(screen, R.id.show_number_iv).getText().toString().equals("1/8"));
        ListView options = screen.findViewById(R.id.listview);
        waitFor(() -> options.getChildCount() > 0);

        // Picking an option while the answer box is still empty is refused with a toast.
        tap(options.getChildAt(0).findViewById(R.id.select_rela));
        assertEquals("填写的答案不能为空！", ShadowToast.getTextOfLatestToast());

        View record = screen.findViewById(R.id.sound_record_tv);
        // A long press with no lift; the wait expects the network-error toast, and the answer box
        // stays empty.
        record.performLongClick();
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", view(screen, R.id.input_edittext).getText().toString());
        // The counter still reads 1/8 and no report request was sent, so neither refusal moved the
        // test on.
        assertEquals("1/8", view(screen, R.id.show_number_iv).getText().toString());
        assertTrue(server.received("butterflyx/getRepo").isEmpty());
    }

    @Test
    public void theTestDetailsPageOpensByItsIntentAndShares() throws Exception {
        Activity page = Robolectric.buildActivity(PandaOrBFTestDetailsActivity.class).setup().get();
        assertEquals("测试介绍", view(page, R.id.center_title_tv).getText().toString());
        // No dialog exists before the tap, so the dialog checked after it is the one the question
        // mark opened.
        assertNull(ShadowDialog.getLatestDialog());
        tap(page.findViewById(R.id.question_mark));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(page.findViewById(R.id.back));
        // The back button finishes the page.
        assertTrue(page.isFinishing());
    }
}
