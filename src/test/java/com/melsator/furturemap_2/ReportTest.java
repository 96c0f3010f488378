/*
 * Checks the newer report screens against answers uploaded straight through QuestionTypePresenter,
 * skipping the questionnaire. `postAnswers` posts up to four parts of one fixed answer set and
 * returns the part-1 session id. `report` and `shown` open a screen with the answer Intent extras
 * and wait for a derived figure. The tests follow the "next" button chains, the enrol form checks,
 * the history screen by type and by company, and the valuation intro. `postAnswers` and `shown`
 * are static and are reused by the older-report tests.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.model.bean.BaseResponse;
import com.melsator.furturemap_2.model.response.NewPandaResultResponse;
import com.melsator.furturemap_2.presenter.CompanyRequest;
import com.melsator.furturemap_2.presenter.QuestionTypePresenter;
import com.melsator.furturemap_2.ui.activitys.ClassisFinanceActivity;
import com.melsator.furturemap_2.ui.activitys.CompanyValuationActivity;
import com.melsator.furturemap_2.ui.activitys.GrowthTrendActivity;
import com.melsator.furturemap_2.ui.activitys.LifeCycleActivity;
import com.melsator.furturemap_2.ui.activitys.MainViewActivity;
import com.melsator.furturemap_2.ui.activitys.NewMyReportActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportAActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportBActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportCActivity;
import com.melsator.furturemap_2.ui.activitys.NewReportDActivity;
import com.melsator.furturemap_2.ui.activitys.SelectTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screens, the report history, enrolling from a report and the valuation intro. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * These suffixes form the upload path for parts 1 to 4, such as upload+Fir+Part.
     */
    private static final String[] PARTS = {"Fir", "Sec", "Thi", "Fou"};
    /**
     * Part p covers questions LAST_OF_PART[p-1]+1 up to LAST_OF_PART[p]. For example, part 2 sends
     * answer13 to answer28.
     */
    private static final int[] LAST_OF_PART = {0, 12, 28, 40, 52};
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
        Screens.logIn(server, context, "13800000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Uploads the first parts of a diagnosis of company 1 as the questionnaire does, with option
     * 1 for every question but these: 7 staff 20, 8 revenue 500, 10 market share option 2,
     * 19-26 the finance inputs 1000, 700, 100, 80, 150, 200, 120, 2000 and 38 option 2.
     * Returns the session id that part 1 got.
     */
    static String postAnswers(Context context, String bigType, int parts) throws Exception {
        // Index n-1 holds question n's answer, so index 6 is question 7 and index 37 is question
        // 38.
        String[] answers = new String[52];
        Arrays.fill(answers, "1");
        answers[6] = "20";
        answers[7] = "500";
        answers[9] = "2";
        String[] finance = {"1000", "700", "100", "80", "150", "200", "120", "2000"};
        // The eight finance values fill indices 18 to 25, which are questions 19 to 26.
        System.arraycopy(finance, 0, answers, 18, 8);
        answers[37] = "2";
        String session = null;
        for (int part = 1; part <= parts; part++) {
            JSONObject json = new JSONObject();
            // Only part 1 carries the company fields. Later parts carry the session id returned by
            // part 1 instead, so `parts` must be at least 1 for a session to exist.
            if (part == 1) {
                json.put("company_type", bigType);
                json.put("company_id", "1");
                json.put("company_name", "星河科技");
            } else {
                json.put("session_id", session);
            }
            for (int n = LAST_OF_PART[part - 1] + 1; n <= LAST_OF_PART[part]; n++) {
                json.put("answer" + n, answers[n - 1]);
            }
            // For example, bigType "2" and part 1 give "v201/companyReport/uploadFirPart", while
            // bigType "1" uses startupReport.
            String path = "v201/" + ("1".equals(bigType) ? "startupReport" : "companyReport") + "/upload" + PARTS[part - 1] + "Part";
            // `Screens.reply` turns the presenter's callback into the returned reply.
            BaseResponse reply = Screens.reply(callback -> new QuestionTypePresenter().sendQuestionResult(path, json, context, callback));
            if (part == 1) {
                session = ((NewPandaResultResponse) reply).getData().getSession_id();
            }
        }
        return session;
    }

    /** Opens a report screen as the questionnaire does and waits until it shows the text. */
    private Activity report(Class<? extends Activity> screen, String session, String bigType, String shown) throws Exception {
        return shown(new Intent(context, screen).putExtra("inType", "answer").putExtra("session_ids", session)
                .putExtra("answer_big_type", bigType), shown);
    }

    static Activity shown(Intent intent, String shown) throws Exception {
        // The screen class is read back from the Intent's component, so any Intent naming an
        // Activity can be built with its extras.
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        Screens.waitFor(() -> Screens.texts(screen).contains(shown));
        return screen;
    }

    /** Taps the report's enrol button and fills the form that it shows with this phone number. */
    static Dialog enrolForm(Activity report, String phone) {
        // The same button id serves as the enrol button on the screens used here.
        Screens.tap(report.findViewById(R.id.btn_agin_reportA));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edit_company)).setText("星河科技");
        ((EditText) form.findViewById(R.id.edit_contacts)).setText("李明");
        ((EditText) form.findViewById(R.id.edit_contacts_phone)).setText(phone);
        return form;
    }

    /** Taps the screen's button; returns the screen started next. */
    private static Intent tap(Activity screen, int button) {
        Screens.tap(screen.findViewById(button));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theMarketShareReportShowsTheMarketBuiltFromTheAnswersAndExplainsItsItems() throws Exception {
        String session = postAnswers(context, "2", 1);

        // Report A waits for one market figure and then checks for a second.
        Activity screen = report(NewReportAActivity.class, session, "2", "¥0.25 亿元");
        assertTrue(Screens.texts(screen).contains("¥0.75 亿元"));
        ((ListView) screen.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.report_details).performClick();
        // Tapping the second row's details button explains that item in a dialog.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("所有可能用到这类产品的市场总规模，按目标市场的三倍估算。"));
    }

    @Test
    public void aStartupsLastReportsChainFromStrategyToTheHistory() throws Exception {
        String session = postAnswers(context, "1", 4);

        Activity strategy = report(NewReportDActivity.class, session, "1", "93.75");
        assertTrue(Screens.texts(strategy).contains("81.25"));
        // For a startup, the same button chains strategy to indicators, then to classic finance,
        // then to valuation, and the finish button leads to the history.
        Activity indicators = shown(tap(strategy, R.id.btn_agin_reportA), "70");
        assertTrue(Screens.texts(indicators).contains("营业成本率"));
        Activity finance = shown(tap(indicators, R.id.btn_agin_reportA), "1000 万元");
        Activity valuation = shown(tap(finance, R.id.btn_agin_reportA), "¥1500 万元");
        assertEquals(NewMyReportActivity.class.getName(), tap(valuation, R.id.btn_finish_reportA).getComponent().getClassName());
    }

    @Test
    public void anotherCompanysStrategyReportGoesOnToTheValuation() throws Exception {
        String session = postAnswers(context, "2", 4);

        Activity strategy = report(NewReportDActivity.class, session, "2", "93.75");
        // For company type "2", the strategy report's next screen is report B instead.
        assertEquals(NewReportBActivity.class.getName(), tap(strategy, R.id.btn_agin_reportA).getComponent().getClassName());
    }

    @Test
    public void theLifeCycleAndGrowthTrendShowTheCompanysLine() throws Exception {
        String session = postAnswers(context, "1", 3);

        // Only three parts are posted, and those are enough for the life cycle and growth trend
        // screens to show their values.
        report(LifeCycleActivity.class, session, "1", "18.67 分");
        report(GrowthTrendActivity.class, session, "1", "543.75 万元");
    }

    @Test
    public void aReportWhosePartIsNotAnsweredYetIsNotShown() throws Exception {
        String session = postAnswers(context, "2", 1);

        // With only part 1 posted, the finance screen shows its title, but the data request fails
        // with a toast.
        report(ClassisFinanceActivity.class, session, "2", "经典财务分析");
        Screens.waitFor(() -> context.getString(R.string.request_data_fial).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEnrolmentIsSentOnlyWithAGoodPhoneNumber() throws Exception {
        String session = postAnswers(context, "2", 1);
        Activity screen = report(NewReportAActivity.class, session, "2", "¥0.25 亿元");
        // A seven-digit number is refused locally, before any request is sent.
        Dialog form = enrolForm(screen, "1391234");
        form.findViewById(R.id.btn_sure).performClick();
        assertEquals("您输入的电话号码有误！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edit_contacts_phone)).setText("13912345678");
        form.findViewById(R.id.btn_sure).performClick();
        Screens.waitFor(() -> "报名成功，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.received("v2/user/enrollReportTrain").size());
        JSONObject enrolment = server.received("v2/user/enrollReportTrain").get(0);
        assertEquals("13912345678", enrolment.getString("phone"));
        // The form sends the report's own type and the company's big type with the enrolment.
        assertEquals("market_share", enrolment.getString("rep_type"));
        assertEquals("2", enrolment.getString("big_type"));
    }

    @Test
    public void theStrategyScoreOpenedFromTheHistoryEnrolsThroughItsForm() throws Exception {
        String session = postAnswers(context, "2", 4);
        // Opened with inType "history", the strategy report still offers the enrol form.
        Activity strategy = shown(new Intent(context, NewReportDActivity.class).putExtra("inType", "history").putExtra("session_ids", session), "93.75");
        Dialog form = enrolForm(strategy, "13912345678");
        form.findViewById(R.id.btn_sure).performClick();
        Screens.waitFor(() -> "报名成功，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject enrolment = server.received("v2/user/enrollReportTrain").get(0);
        assertEquals("李明", enrolment.getString("username"));
        assertEquals("strategy_score", enrolment.getString("rep_type"));
        assertEquals("2", enrolment.getString("big_type"));
    }

    @Test
    public void theHistoryListsTheSessionsByTypeAndByCompanyAndOpensTheirReports() throws Exception {
        // addCompany2 pairs keys and values by index, so this adds a company of type "2" to the
        // account.
        Screens.reply(callback -> new CompanyRequest().addCompany2(new String[]{"type", "name"}, new String[]{"2", "星河科技"}, context, callback));
        String session = postAnswers(context, "2", 4);
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        Screens.tap(main.findViewById(R.id.tab_rb_4));
        Screens.waitFor(() -> main.findViewById(R.id.report_btn) != null);
        Screens.tap(main.findViewById(R.id.report_btn));
        NewMyReportActivity history = Screens.next(main, NewMyReportActivity.class);
        // The user reads the first type's page (no startups) before tapping the next type.
        Screens.waitFor(() -> history.findViewById(1001) != null && Screens.texts(history).contains(context.getString(R.string.not_data)));

        Screens.tap(history.findViewById(1001));
        Screens.waitFor(() -> Screens.texts(history).contains(context.getString(R.string.reportd_title)));
        assertTrue(Screens.texts(history).containsAll(Arrays.asList("星河科技", context.getString(R.string.reporta_title),
                context.getString(R.string.company_growth_trend_adapter), context.getString(R.string.reportc_title),
                context.getString(R.string.classis_finance_title), context.getString(R.string.reportb_title))));
        Intent opened = tap(history, R.id.show_report_c_linear);
        assertEquals(NewReportCActivity.class.getName(), opened.getComponent().getClassName());
        // A report opened from the history gets inType "history" and the session id.
        assertEquals("history", opened.getStringExtra("inType"));
        assertEquals(session, opened.getStringExtra("session_ids"));

        tap(history, R.id.by_company_tv);
        // Switching to by-company makes the third getHistoryRepo request, which is sent with type
        // "panda".
        Screens.waitFor(() -> server.received("v210/user/getHistoryRepo").size() == 3);
        assertEquals("panda", server.received("v210/user/getHistoryRepo").get(2).getString("type"));
        Screens.waitFor(() -> Screens.texts(history).contains(context.getString(R.string.reportd_title)));
        // In the by-company view, the life cycle report is absent while the strategy report is
        // listed.
        assertFalse(Screens.texts(history).contains(context.getString(R.string.life_cycle_title)));
    }

    @Test
    public void theValuationIntroSaysWhetherTheCompanyWasExamined() throws Exception {
        Activity fresh = Robolectric.buildActivity(CompanyValuationActivity.class).setup().get();
        // The intro asks isExamined once. With no session yet, it shows no retest notice.
        Screens.waitFor(() -> server.received("v2/user/isExamined").size() == 1);
        assertFalse(Screens.texts(fresh).contains("你已经测试过，重新测试会整体生成一份新的报告"));

        postAnswers(context, "2", 1);
        Activity examined = Robolectric.buildActivity(CompanyValuationActivity.class).setup().get();
        // After part 1 is posted, the intro shows the retest notice, and its button leads to the
        // type selection.
        Screens.waitFor(() -> Screens.texts(examined).contains("你已经测试过，重新测试会整体生成一份新的报告"));
        assertEquals(SelectTypeActivity.class.getName(), tap(examined, R.id.btn_know).getComponent().getClassName());
    }
}
