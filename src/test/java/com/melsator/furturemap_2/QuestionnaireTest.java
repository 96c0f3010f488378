/*
 * Tests the older questionnaire, which runs from the type list through the pager that shows
 * questions as "n / 52". Each test logs in a fresh BackendServer user and either reaches the pager
 * through SelectTypeActivity or opens it directly with the `select_id` extra. `answer` steps
 * through questions, filling input rows or tapping an option before pressing next. After the last
 * question of part one, the pager uploads a session, which the server records in `sessions`. Other
 * tests check the server-error toast, the local question cache checked against the server's
 * version, and saved progress restored when the pager is reopened.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.ui.activitys.NewReportAActivity;
import com.melsator.furturemap_2.ui.activitys.QusetionAnswerActivity;
import com.melsator.furturemap_2.ui.activitys.SelectTypeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;


import standin.BackendServer;

import static com.melsator.furturemap_2.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older questionnaire: the type selection, then the 52-question pager. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
        Screens.logIn(server, context, "13800000008");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The counter text is "n / 52", which `answer` compares with the question it expects next.
     */
    private static String number(Activity pager) {
        return ((TextView) pager.findViewById(R.id.show_number_iv)).getText().toString();
    }

    private static String question(Activity pager) {
        return ((TextView) pager.findViewById(R.id.normal_question_title)).getText().toString();
    }

    /** Opens the pager with the Intent that the type selection sends. */
    private static Activity openPager(int selectId) {
        // SelectTypeActivity sends this same Intent, and select_id 1 or 2 picks the company type
        // the pager uploads for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QusetionAnswerActivity.class);
        intent.putExtra("select_id", selectId);
        return Robolectric.buildActivity(QusetionAnswerActivity.class, intent).setup().get();
    }

    /**
     * Answers the questions from the one on screen up to the last one: the given option (counted
     * from 0) of a choice, and "1", "2"... in the input rows, each followed by "next".
     */
    private static void answer(Activity pager, int first, int last, int option) throws Exception {
        // `first` must match the question on screen, because each step waits for its counter
        // before acting.
        RecyclerView rows = pager.findViewById(R.id.question_content_recycler);
        for (int n = first; n <= last; n++) {
            String shown = n + " / 52";
            // Each step waits for both the counter and the option rows, since the next question's
            // rows load after the counter changes.
            Screens.waitFor(() -> number(pager).equals(shown) && rows.getChildCount() > 0);
            // A question is an input question when its first row has an input field. Each field
            // gets its 1-based index, so question 8's two fields get "1" and "2", which are stored
            // as answer8 and answer8b.
            if (rows.getChildAt(0).findViewById(R.id.question_sub_content) != null) {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    ((EditText) rows.getChildAt(i).findViewById(R.id.question_sub_content)).setText(String.valueOf(i + 1));
                }
            } else {
                // The option index counts rows from 0. Option 0 is stored as "A" or "1" and option
                // 1 as "B" or "2", depending on the question.
                tap(rows.getChildAt(option).findViewById(R.id.radio_choose_linear));
            }
            tap(pager.findViewById(R.id.btn_next));
        }
    }

    private JSONObject onlySession() {
        // Every test starts a new server, so a single session means the pager uploaded exactly
        // once.
        assertEquals(1, server.sessions.size());
        return server.sessions.values().iterator().next();
    }

    @Test
    public void choosingATypeAndAnsweringPartOneUploadsItAndOpensItsReport() throws Exception {
        Activity select = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        ListView types = select.findViewById(R.id.listview);
        Screens.waitFor(() -> types.getChildCount() == 2);
        tap(types.getChildAt(0).findViewById(R.id.radioButton));
        tap(select.findViewById(R.id.btn_select_next));
        Activity pager = Screens.next(select, QusetionAnswerActivity.class);
        // The first type in the list sends select_id 1.
        assertEquals(1, pager.getIntent().getIntExtra("select_id", 0));

        answer(pager, 1, 12, 0);
        // Starting the report is the last step after the part-one upload, so waiting for it makes
        // sure the session is in place.
        Screens.waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);

        JSONObject session = onlySession();
        assertEquals("startupReport", session.getString("report"));
        assertEquals("1", session.getString("company_type"));
        JSONObject answers = session.getJSONObject("answers");
        // The 12 questions give 13 answers, because question 8's second field is stored as
        // answer8b.
        assertEquals(13, answers.size());
        assertEquals("A", answers.getString("answer4"));
        assertEquals("2", answers.getString("answer8b"));
        Intent report = shadowOf(pager).getNextStartedActivity();
        assertEquals(NewReportAActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("answer", report.getStringExtra("inType"));
        // The report gets inType "answer" and the session id the server created.
        assertEquals(session.getString("session_id"), report.getStringExtra("session_ids"));
    }

    @Test
    public void aTypeTickedAfterScrollingLeavesTheEarlierTypeUnticked() throws Exception {
        Activity select = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        ListView types = select.findViewById(R.id.listview);
        Screens.waitFor(() -> types.getChildCount() == 2);
        // Ticking a type after scrolling must clear the first row's tick.
        assertFalse(Screens.firstRowStaysTicked(types));
    }

    @Test
    public void anErrorPageInsteadOfTheServersReplyShowsTheServerErrorToast() throws Exception {
        // A local server returning an HTML 502 page on any path stands in for a failed gateway,
        // and the base URL property sends the app to it.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorPage.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errorPage.start();
        System.setProperty("furturemap.baseUrl", "http://127.0.0.1:" + errorPage.getAddress().getPort() + "/");
        try {
            openPager(1);
            Screens.waitFor(() -> "访问服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            errorPage.stop(0);
        }
    }

    @Test
    public void questionsComeFromTheLocalCacheWhileTheServerSaysTheyAreCurrent() throws Exception {
        Activity first = openPager(1);
        // The first opening fetches the questions with getAll and caches them.
        Screens.waitFor(() -> question(first).equals("企业目前处于哪个阶段？"));
        // The server's question text is changed while its version stays the same.
        server.data().getJSONArray("questions").getJSONObject(0).put("content", "企业现在处于哪个阶段？");

        Activity second = openPager(1);
        // The second opening asks isUpdate. Because the version did not change, the cached text is
        // shown and getAll stays at one call.
        Screens.waitFor(() -> server.received("v2/question/isUpdate").size() == 2);
        Screens.waitFor(() -> question(second).equals("企业目前处于哪个阶段？"));
        assertEquals(1, server.received("v2/question/getAll").size());

        // Raising the version makes the third opening fetch the questions again, so the new text
        // appears and getAll reaches two calls.
        server.data().put("questionVersion", "2");
        Activity third = openPager(1);
        Screens.waitFor(() -> question(third).equals("企业现在处于哪个阶段？"));
        assertEquals(2, server.received("v2/question/getAll").size());
    }

    @Test
    public void progressSurvivesReopeningThePager() throws Exception {
        Activity pager = openPager(2);
        // Answering questions 1 to 5 leaves the counter on 6, and going back finishes the pager
        // while keeping that progress.
        answer(pager, 1, 5, 1);
        Screens.waitFor(() -> number(pager).equals("6 / 52"));
        tap(pager.findViewById(R.id.back));
        assertTrue(pager.isFinishing());

        Activity reopened = openPager(2);
        // Reopening with the same select_id resumes at question 6 rather than question 1.
        Screens.waitFor(() -> number(reopened).equals("6 / 52"));
        assertEquals("企业具备哪些核心优势？", question(reopened));
        answer(reopened, 6, 7, 1);
        // Question 8's second field typed before its first still counts.
        RecyclerView rows = reopened.findViewById(R.id.question_content_recycler);
        Screens.waitFor(() -> number(reopened).equals("8 / 52") && rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(1).findViewById(R.id.question_sub_content)).setText("30");
        ((EditText) rows.getChildAt(0).findViewById(R.id.question_sub_content)).setText("20");
        // Question 8's fields are filled in reverse order before next. They are still stored as
        // answer8 "20" and answer8b "30".
        tap(reopened.findViewById(R.id.btn_next));
        answer(reopened, 9, 12, 1);
        Screens.waitFor(() -> server.sessions.size() == 1);
        JSONObject answers = onlySession().getJSONObject("answers");
        // select_id 2 uploads a companyReport session.
        assertEquals("companyReport", onlySession().getString("report"));
        assertEquals(13, answers.size());
        assertEquals("2", answers.getString("answer1"));
        assertEquals("2", answers.getString("answer5"));
        assertEquals("B", answers.getString("answer6"));
        assertEquals("20", answers.getString("answer8"));
        assertEquals("30", answers.getString("answer8b"));
    }
}
