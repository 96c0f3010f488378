/*
 * Robolectric tests drive NewPandaAnswerQuestionActivity through the chat-form diagnosis against a
 * BackendServer started for each test, then check the session that server records, the chat rows
 * and the activities the screen starts. setUp logs in a phone number and keeps the token that
 * addresses the server's account, so a test can seed companies before the screen requests them.
 * The helpers build on each other: start opens the screen from home and taps the start link,
 * startWith first seeds one company and then picks it, and answer walks the questions by reading
 * the "n / 52" counter. For input forms, answer relies on fill, input and scrolledTo. Tests end by
 * reading onlySession and the started intents.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.model.db.SharedPreferencesHelper;
import com.melsator.furturemap_2.ui.activitys.ClassisFinanceActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.NewMyReportActivity;
import com.melsator.furturemap_2.ui.activitys.NewPandaAnswerQuestionActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportAActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;

import static com.melsator.furturemap_2.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 52-question company diagnosis in chat form, opened from the home list, with its saved
 * progress. The screen is tall, so that the grouped form of questions 19-26 shows all its rows,
 * but for the test that scrolls it on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DiagnosisTest {
    /**
     * Created fresh in each setUp and stopped in tearDown, so no test sees another's sessions or
     * accounts.
     */
    private BackendServer server;
    private Context context;
    /**
     * Key for server.account(token), where tests seed the companies that the screen will list.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
        // Each test logs in the same number, but on its own new server.
        token = Screens.logIn(server, context, "13800000007");
    }

    @After
    public void tearDown() {
        // Stops the server so the next setUp can start a fresh one.
        server.stop();
    }

    /**
     * Returns the row at this index among the laid-out children, which matches the adapter
     * position only while the list is not scrolled. It waits for the child because rows appear
     * only after the screen's data has arrived.
     */
    private static View row(NewPandaAnswerQuestionActivity screen, int list, int position) throws Exception {
        ListView listView = screen.findViewById(list);
        Screens.waitFor(() -> listView.getChildCount() > position);
        return listView.getChildAt(position);
    }

    /**
     * The counter reads "6 / 52" for a single question and "19～26 / 52" while the grouped form is
     * shown.
     */
    private static String number(NewPandaAnswerQuestionActivity screen) {
        return ((TextView) screen.findViewById(R.id.show_number_iv)).getText().toString();
    }

    private static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Taps the home list's "panda" item and starts the screen that it opens. */
    private NewPandaAnswerQuestionActivity openFromHome() throws Exception {
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        ListView home = main.findViewById(R.id.listview);
        // Two rows are awaited because the home list's second child, index 1, is the one tapped.
        Screens.waitFor(() -> home.getChildCount() > 1);
        tap(home.getChildAt(1).findViewById(R.id.root_linear));
        return Screens.next(main, NewPandaAnswerQuestionActivity.class);
    }

    /** Opens the screen from the home list and starts the test once the intro is read. */
    private NewPandaAnswerQuestionActivity start() throws Exception {
        NewPandaAnswerQuestionActivity screen = openFromHome();
        View start = screen.findViewById(R.id.panda_start_test_tv);
        // The user reads the intro while the screen loads his companies.
        Screens.waitFor(() -> shows(start) && !server.received("v2/user/getCompanyList").isEmpty());
        // This is half a second of real wall-clock time, not Robolectric's clock, polled through
        // waitFor.
        long read = System.currentTimeMillis() + 500;
        Screens.waitFor(() -> System.currentTimeMillis() > read);
        tap(start);
        return screen;
    }

    /** Gives the user one company, starts the test and picks that company. */
    private NewPandaAnswerQuestionActivity startWith(String name, String bigType) throws Exception {
        JSONObject company = new JSONObject();
        // The id is built from the type, so bigType "2" gives id "72".
        company.put("id", "7" + bigType);
        company.put("name", name);
        company.put("big_type", bigType);
        // Replacing the array first means the account holds exactly this one company, whatever an
        // earlier step stored.
        server.account(token).put("companies", new JSONArray());
        server.account(token).getJSONArray("companies").add(company);
        NewPandaAnswerQuestionActivity screen = start();
        // With a single company, row 0 is that company.
        tap(row(screen, R.id.question_listview, 0).findViewById(R.id.radioButton));
        return screen;
    }

    /** Leaves by the title bar's back, saving the progress in the dialog that it asks. */
    private static void saveAndLeave(NewPandaAnswerQuestionActivity screen) {
        tap(screen.findViewById(R.id.back));
        // The dialog's left button is the one that saves before leaving, so the saved progress can
        // be resumed later.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
    }

    /**
     * Answers the questions from the one on screen up to the last one: the given option (counted
     * from 0) of a choice, the first option of a multiple choice, and "1", "2"... in the input rows.
     */
    private void answer(NewPandaAnswerQuestionActivity screen, int first, int last, int option) throws Exception {
        // For each n, the loop waits until the counter shows that question, so the answers stay in
        // step with the screen's own pace.
        for (int n = first; n <= last; n++) {
            String shown = n + " / 52";
            // && binds tighter than ||, so the grouped counter is accepted only when "19 / 52" is
            // expected.
            Screens.waitFor(() -> number(screen).equals(shown) || shown.equals("19 / 52") && number(screen).equals("19～26 / 52"));
            if (number(screen).startsWith("19～")) {
                // One submit of the grouped form answers 19 to 26, so n jumps to 26 and the loop's
                // increment then expects 27. For example, answer(screen, 9, 26, 0) reaches 19,
                // sets n to 26 and ends.
                n = 26;
            }
            View options = screen.findViewById(R.id.question_select_listview);
            ListView inputs = screen.findViewById(R.id.input_listview);
            // A question shows either an option list or input rows, and the wait covers whichever
            // appears.
            Screens.waitFor(() -> shows(options) || shows(inputs));
            if (shows(inputs)) {
                // The rows get "1", "2"... in order, so the grouped form uploads 19 to 26 as "1"
                // to "8".
                fill(screen, "");
                tap(screen.findViewById(R.id.inpu_confirm_tv));
            } else if (shows(screen.findViewById(R.id.more_confirm_tv))) {
                tap(row(screen, R.id.question_select_listview, 0).findViewById(R.id.radioButton));
                tap(screen.findViewById(R.id.more_confirm_tv));
            } else {
                // A single choice has no confirm, so tapping the option answers it.
                tap(row(screen, R.id.question_select_listview, option).findViewById(R.id.radioButton));
            }
        }
    }

    /** Types prefix + 1, prefix + 2... into the form's rows, scrolling down to each. */
    private void fill(NewPandaAnswerQuestionActivity screen, String prefix) throws Exception {
        ListView inputs = screen.findViewById(R.id.input_listview);
        // The loop counts the adapter's rows rather than the laid-out children, so rows below the
        // screen are filled too, each one scrolled to first.
        for (int i = 0; i < inputs.getAdapter().getCount(); i++) {
            input(screen, i).setText(prefix + (i + 1));
        }
    }

    /** The form's input at the position, scrolled into view. */
    private static EditText input(NewPandaAnswerQuestionActivity screen, int position) throws Exception {
        return scrolledTo(screen.findViewById(R.id.input_listview), position).findViewById(R.id.input_edittext);
    }

    /** The list's row at the position, once the list has been scrolled to show it. */
    private static View scrolledTo(ListView list, int position) throws Exception {
        // setSelection only requests a layout, so the wait needs both a finished layout and the
        // position inside the visible range.
        list.setSelection(position);
        Screens.waitFor(() -> !list.isLayoutRequested() && list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // Children are indexed from the first visible row. For example, position 5 with first
        // visible 3 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The chat's last rows, as the user sees them after scrolling to its end. */
    private List<String> chat(NewPandaAnswerQuestionActivity screen) {
        ListView chat = screen.findViewById(R.id.listview);
        // The list is scrolled to its last row so that the texts read are those the user sees at
        // the end of the chat.
        chat.setSelection(chat.getCount() - 1);
        try {
            Screens.waitFor(() -> chat.getLastVisiblePosition() == chat.getCount() - 1);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return Screens.texts(chat);
    }

    /** The chat row's bubble (an answer or a report card) whose text starts so, scrolled into view. */
    private View chatRow(NewPandaAnswerQuestionActivity screen, int bubble, int text, String start) throws Exception {
        ListView chat = screen.findViewById(R.id.listview);
        // The search runs from the newest row backwards, so the latest bubble with that start
        // wins. Each row is scrolled to because only laid-out rows exist as child views.
        for (int p = chat.getCount() - 1; p >= 0; p--) {
            View row = scrolledTo(chat, p).findViewById(bubble);
            // A row can contain the bubble view while hiding it, so only a visible bubble counts.
            if (shows(row) && ((TextView) row.findViewById(text)).getText().toString().startsWith(start)) {
                return row;
            }
        }
        throw new AssertionError("no row " + start);
    }

    private JSONObject onlySession() {
        // Every upload in a test must have gone to the same single session.
        assertEquals(1, server.sessions.size());
        return server.sessions.values().iterator().next();
    }

    @Test
    public void aTypeOrCompanyTickedAfterScrollingLeavesTheEarlierOneUnticked() throws Exception {
        server.account(token).put("companies", new JSONArray());
        for (int i = 1; i <= 2; i++) {
            JSONObject company = new JSONObject();
            company.put("id", "7" + i);
            company.put("name", "公司" + i);
            company.put("big_type", "1");
            server.account(token).getJSONArray("companies").add(company);
        }
        NewPandaAnswerQuestionActivity screen = start();
        ListView companies = screen.findViewById(R.id.question_listview);
        // Both company rows must be laid out, and the add-company link shown, before the dialog is
        // opened.
        Screens.waitFor(() -> companies.getChildCount() == 2 && shows(screen.findViewById(R.id.add_company_tv)));
        tap(screen.findViewById(R.id.add_company_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = dialog.findViewById(R.id.select_company_listview);
        Screens.waitFor(() -> types.getChildCount() == 2);
        // Both the dialog's type list and the screen's company list are checked with the shared
        // Screens.firstRowStaysTicked, and each must report false.
        assertFalse(Screens.firstRowStaysTicked(types));
        // The dialog is dismissed before the company list under it is checked.
        dialog.dismiss();
        assertFalse(Screens.firstRowStaysTicked(companies));
    }

    @Test
    public void answeringTheFirstPartUploadsItAndShowsItsReportCard() throws Exception {
        NewPandaAnswerQuestionActivity screen = start();
        View add = screen.findViewById(R.id.add_company_tv);
        // No company is seeded here, so the chat asks the user to add one.
        Screens.waitFor(() -> shows(add) && chat(screen).contains(context.getString(R.string.please_add_company)));
        tap(add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_company_et)).setText("星火科技");
        ListView types = dialog.findViewById(R.id.select_company_listview);
        Screens.waitFor(() -> types.getChildCount() == 2);
        // The first type is picked, and this is later passed on as answer_big_type "1".
        tap(types.getChildAt(0).findViewById(R.id.radioButton));
        tap(dialog.findViewById(R.id.confirm_tv));
        tap(row(screen, R.id.question_listview, 0).findViewById(R.id.radioButton));

        answer(screen, 1, 12, 0);
        // Finishing question 12 starts the report screen, and the wait lasts until that start is
        // recorded.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        JSONObject session = onlySession();
        assertEquals("startupReport", session.getString("report"));
        assertEquals("星火科技", session.getString("company_name"));
        assertEquals("[1]", session.getString("parts"));
        JSONObject answers = session.getJSONObject("answers");
        // There are 13 entries for 12 questions, and answer8b is among them. It holds "2", the
        // second row typed by fill.
        assertEquals(13, answers.size());
        assertEquals("1", answers.getString("answer1"));
        // Option 0 of question 4 uploads as the letter "A", while option 0 of question 1 uploads
        // as "1".
        assertEquals("A", answers.getString("answer4"));
        assertEquals("2", answers.getString("answer8b"));
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewReportAActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("answer", report.getStringExtra("inType"));
        // The recorded session's id is handed to the report screen, so the report belongs to that
        // upload.
        assertEquals(session.getString("session_id"), report.getStringExtra("session_ids"));
        assertEquals("1", report.getStringExtra("answer_big_type"));
        Screens.waitFor(() -> chat(screen).contains(context.getString(R.string.reporta_title)));
        // After the first part, the counter has moved on to question 13.
        assertEquals("13 / 52", number(screen));
    }

    @Test
    public void leavingAndReopeningResumesAtTheSameQuestion() throws Exception {
        NewPandaAnswerQuestionActivity screen = startWith("星火科技", "1");
        // With option 1, questions 1 and 5 later upload as "2".
        answer(screen, 1, 5, 1);
        Screens.waitFor(() -> number(screen).equals("6 / 52"));
        saveAndLeave(screen);
        assertTrue(screen.isFinishing());

        NewPandaAnswerQuestionActivity again = openFromHome();
        View resume = again.findViewById(R.id.continuing_diagnosis_tv);
        Screens.waitFor(() -> shows(resume));
        // Even before resuming, the reopened chat already replays the saved questions.
        assertTrue(chat(again).contains("企业目前的员工规模？"));
        tap(resume);
        Screens.waitFor(() -> number(again).equals("6 / 52"));
        assertTrue(chat(again).contains("企业具备哪些核心优势？"));
        answer(again, 6, 12, 1);
        // Nothing is uploaded until question 12 is answered, and this wait covers that upload.
        Screens.waitFor(() -> server.sessions.size() == 1);
        JSONObject answers = onlySession().getJSONObject("answers");
        assertEquals(13, answers.size());
        assertEquals("2", answers.getString("answer1"));
        assertEquals("2", answers.getString("answer5"));
    }

    @Test
    public void aReAnsweredQuestionChangesWhatIsUploaded() throws Exception {
        NewPandaAnswerQuestionActivity screen = startWith("长风制造", "2");
        answer(screen, 1, 1, 1);
        Screens.waitFor(() -> number(screen).equals("2 / 52"));
        assertTrue(chat(screen).contains("企业目前的员工规模？"));
        answer(screen, 2, 8, 0);
        // The rows are long-clicked further down to re-ask answered questions.
        Screens.waitFor(() -> number(screen).equals("9 / 52"));
        // A multiple choice asked again keeps its earlier tick beside the new one.
        chatRow(screen, R.id.right_rela_layout, R.id.righ_chat_tv, "技术").performLongClick();
        Screens.waitFor(() -> shows(screen.findViewById(R.id.more_confirm_tv)));
        // Option 1 is ticked next to the earlier option 0, and the upload later shows both as "A
        // B".
        tap(row(screen, R.id.question_select_listview, 1).findViewById(R.id.radioButton));
        tap(screen.findViewById(R.id.more_confirm_tv));
        // Once the re-asked question is confirmed, the counter returns to 9, where answer resumes.
        answer(screen, 9, 26, 0);
        Screens.waitFor(() -> number(screen).equals("27 / 52"));

        chatRow(screen, R.id.right_rela_layout, R.id.righ_chat_tv, "上一个年度: 1万元;").performLongClick();
        Screens.waitFor(() -> number(screen).equals("19～26 / 52"));
        // With the prefix "9", the grouped rows become "91" to "98", replacing "1" to "8".
        fill(screen, "9");
        tap(screen.findViewById(R.id.inpu_confirm_tv));
        Screens.waitFor(() -> number(screen).equals("27 / 52"));
        // The result is unused: chatRow throws an AssertionError when no bubble starts with the
        // new value, so this call is the check.
        chatRow(screen, R.id.right_rela_layout, R.id.righ_chat_tv, "上一个年度: 91万元;");
        answer(screen, 27, 28, 0);
        // The second part joins the same session, giving two parts.
        Screens.waitFor(() -> onlySession().getJSONArray("parts").size() == 2);

        JSONObject session = onlySession();
        assertEquals("companyReport", session.getString("report"));
        JSONObject answers = session.getJSONObject("answers");
        // The re-answered multiple choice uploads both ticks, joined by a space.
        assertEquals("A B", answers.getString("answer6"));
        assertEquals("91", answers.getString("answer19"));
        assertEquals("98", answers.getString("answer26"));
        assertEquals("1", answers.getString("answer27"));
        assertEquals("1", answers.getString("answer28"));
    }

    /** On a phone, where the grouped form shows only some of its rows and is scrolled. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEmptyGroupedRowIsAskedAgainAndTheThirdPartsFinanceCardOpensItsReport() throws Exception {
        NewPandaAnswerQuestionActivity screen = startWith("长风制造", "2");
        answer(screen, 1, 18, 0);
        Screens.waitFor(() -> number(screen).equals("19～26 / 52"));
        // Filling scrolls the phone-sized form down row by row.
        fill(screen, "");
        // Filling scrolled the form down past row 1; back up, it still shows what was typed.
        assertTrue(((ListView) screen.findViewById(R.id.input_listview)).getFirstVisiblePosition() > 0);
        assertEquals("1", input(screen, 0).getText().toString());
        // Row 3, the fourth row, is emptied so that confirming is refused with a toast.
        input(screen, 3).setText("");
        tap(screen.findViewById(R.id.inpu_confirm_tv));
        assertEquals("输入的内容不能为空!", ShadowToast.getTextOfLatestToast());
        input(screen, 3).setText("4");
        // After the row is refilled with "4", all eight rows again hold "1" to "8", as the loop
        // below checks.
        tap(screen.findViewById(R.id.inpu_confirm_tv));
        answer(screen, 27, 40, 0);
        // Question 40 ends the third part, and the wait lasts until that part is uploaded.
        Screens.waitFor(() -> onlySession().getJSONArray("parts").size() == 3);
        JSONObject answers = onlySession().getJSONObject("answers");
        for (int n = 19; n <= 26; n++) {
            assertEquals(String.valueOf(n - 18), answers.getString("answer" + n));
        }

        // The finance card is tapped at its report bubble, matched by its title string.
        tap(chatRow(screen, R.id.show_report_linear, R.id.show_report_tv, context.getString(R.string.classis_finance_title)));
        Intent opened;
        // Other screens may have been started before, so the recorded starts are skipped until the
        // finance screen's intent.
        do {
            opened = shadowOf(screen).getNextStartedActivity();
        } while (!ClassisFinanceActivity.class.getName().equals(opened.getComponent().getClassName()));
        // The finance screen is built from the very intent that the card started.
        Activity finance = Robolectric.buildActivity(ClassisFinanceActivity.class, opened).setup().get();
        // The phone shows the first values; the user scrolls down to the last two.
        Screens.row(finance.findViewById(R.id.listview), "8 万元");
        Screens.row(finance.findViewById(R.id.listview), "2 万元");
    }

    @Test
    public void theHistorysRestartBeginsAfresh() throws Exception {
        NewPandaAnswerQuestionActivity screen = startWith("星火科技", "1");
        answer(screen, 1, 3, 0);
        Screens.waitFor(() -> number(screen).equals("4 / 52"));
        // Progress stops at question 4 and is saved.
        saveAndLeave(screen);
        // and the older questionnaire's progress
        SharedPreferencesHelper.getInstance().put("questionnonow", "20");

        NewMyReportActivity history = Robolectric.buildActivity(NewMyReportActivity.class).setup().get();
        // The history screen's button must finish it, remove the older key and open the diagnosis
        // afresh.
        tap(history.findViewById(R.id.feedback_commit));
        assertTrue(history.isFinishing());
        assertFalse(SharedPreferencesHelper.getInstance().contains("questionnonow"));
        NewPandaAnswerQuestionActivity again = Screens.next(history, NewPandaAnswerQuestionActivity.class);
        Screens.waitFor(() -> shows(again.findViewById(R.id.panda_start_test_tv)));
        // The saved-progress panel is hidden, and the chat lacks the question that the saved
        // progress reached.
        assertFalse(shows(again.findViewById(R.id.show_local_linear)));
        assertFalse(chat(again).contains("企业的主要客户群体是？"));
    }
}
