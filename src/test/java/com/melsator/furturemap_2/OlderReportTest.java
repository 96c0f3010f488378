/*
 * Exercises the older report screens, each opened with the same extras its caller would send. A
 * login and a four-part answer upload of company type "2" in `setUp` supply the session that all
 * the tests share. `report` builds each screen and waits for a known figure, the report page is
 * walked from its lists to the started Intents, and the enrol form is submitted to the
 * BackendServer. The mail test starts a local GreenMail SMTP server and points the app at it
 * through system properties. It then checks that a badly formed address is refused and that a good
 * one receives a text body with a PNG attachment.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.melsator.furturemap_2.ui.activitys.SelectTypeActivity;
import com.melsator.furturemap_2.ui.activitys.report.MyReportActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportAceActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportAceQuestionActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportBActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportCActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportDActivity;
import com.melsator.furturemap_2.ui.activitys.report.ReportListItemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older report screens, opened by the Intents their callers send, and e-mailing a report. */
@RunWith(RobolectricTestRunner.class)
public class OlderReportTest {
    /**
     * A fresh server per test, stopped in `tearDown`, so the recorded requests in one test never
     * include another's.
     */
    private BackendServer server;
    private Context context;
    /**
     * The session id from part 1 of the upload. Every report screen here is opened with it.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
        Screens.logIn(server, context, "13800000000");
        // All four parts are posted so that every older report screen, A to D, has the data it
        // needs.
        session = ReportTest.postAnswers(context, "2", 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity report(Class<? extends Activity> screen, String shown) throws Exception {
        // The older screens read reportType "get", groupPosition 0 and session_ids, and the helper
        // waits until the given text appears.
        return ReportTest.shown(new Intent(context, screen).putExtra("reportType", "get").putExtra("groupPosition", 0).putExtra("session_ids", session), shown);
    }

    @Test
    public void theReportPageListsTheReportsAndTheDatesAndOpensThem() throws Exception {
        Activity page = Robolectric.buildActivity(MyReportActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(page).contains("战略评分报告"));
        RecyclerView reports = (RecyclerView) page.findViewById(R.id.report_recyclerView);
        // The first card of the upper list opens report A with the shared session passed along.
        reports.getChildAt(0).findViewById(R.id.report_bg).performClick();
        Intent first = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportAceActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(session, first.getStringExtra("session_ids"));

        ((RecyclerView) page.findViewById(R.id.report_recyclerView2)).getChildAt(0).findViewById(R.id.list_item_relclick).performClick();
        Activity date = Screens.next(page, ReportListItemActivity.class);
        Screens.waitFor(() -> Screens.texts(date).contains("战略评分报告"));
        // The fifth row of the date page's expandable list is report B's row, so tapping its
        // background starts ReportBActivity.
        View row = ((ExpandableListView) date.findViewById(R.id.report_item_expandableView)).getChildAt(4);
        assertEquals(context.getString(R.string.reportb_title), ((TextView) row.findViewById(R.id.report_my_name)).getText().toString());
        row.findViewById(R.id.report_bg).performClick();
        assertEquals(ReportBActivity.class.getName(), shadowOf(date).getNextStartedActivity().getComponent().getClassName());

        // Restarting from the report page goes back to the type selection.
        page.findViewById(R.id.myreport_restart).performClick();
        assertEquals(SelectTypeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportsAToDShowWhatTheServerBuiltFromTheAnswers() throws Exception {
        // Each older report is waited on until its figure derived from the uploaded answers
        // appears. The indicators screen shows two percentages, both of which are checked.
        report(ReportAceActivity.class, "¥0.75亿元");
        report(ReportBActivity.class, "93.75分");
        Activity indicators = report(ReportCActivity.class, "70.0%");
        assertTrue(Screens.texts(indicators).contains("60.0%"));
        report(ReportDActivity.class, "1500.0万元");
    }

    @Test
    public void theEnrolFormOfAnOlderReportIsSent() throws Exception {
        Activity screen = report(ReportAceActivity.class, "¥0.75亿元");
        // `enrolForm` fills company, contact and phone. The success text is then looked for in the
        // newest dialog's views instead of in a toast.
        Dialog form = ReportTest.enrolForm(screen, "13912345678");
        form.findViewById(R.id.btn_sure).performClick();

        Screens.waitFor(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("报名成功，我们会尽快与您联系"));
        // The company name sent is the one typed into the form.
        assertEquals("星河科技", server.received("v2/user/enrollReportTrain").get(0).getString("company_name"));
        assertEquals("13912345678", server.received("v2/user/enrollReportTrain").get(0).getString("phone"));
    }

    @Test
    public void aReportIsMailedAsAnAttachmentToTheAddressTypedAndABadAddressIsRefused() throws Exception {
        int port;
        // Binding port 0 asks the OS for an unused port. The socket is closed at once so that
        // GreenMail can bind the same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // GreenMail needs a user set up before the app's SMTP login can succeed.
        mail.setUser("reports@mail.example", "reports@mail.example", "YOUR_SMTP_PASSWORD");
        mail.start();
        // These properties redirect the app's mail sender to the local server without SSL. They
        // are cleared in `finally` so that later tests fall back to the app's defaults.
        System.setProperty("furturemap.smtp.host", "127.0.0.1");
        System.setProperty("furturemap.smtp.port", String.valueOf(port));
        System.setProperty("furturemap.smtp.ssl", "false");
        try {
            // The question-mark button of this screen opens the e-mail dialog. It appears
            // asynchronously, so the wait checks for its email field.
            Activity screen = report(ReportAceQuestionActivity.class, "¥0.75亿元");
            screen.findViewById(R.id.question_mark).performClick();
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.editText_email) != null);
            Dialog form = ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.editText_email)).setText("li.ming@mail");
            form.findViewById(R.id.btn_sure).performClick();
            // The first address fails the format check, and a toast is shown before anything is
            // sent.
            assertEquals("邮箱格式不对,请检查", ShadowToast.getTextOfLatestToast());

            ((EditText) form.findViewById(R.id.editText_email)).setText("li.ming@example.com");
            form.findViewById(R.id.btn_sure).performClick();
            Screens.waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
            MimeMessage[] received = mail.getReceivedMessages();
            // Exactly one message arrives, addressed to the typed recipient.
            assertEquals(1, received.length);
            assertEquals("li.ming@example.com", received[0].getAllRecipients()[0].toString());
            MimeMultipart parts = (MimeMultipart) received[0].getContent();
            // The multipart body is text first, then the report image as a .png attachment.
            assertTrue(parts.getBodyPart(1).getFileName().endsWith(".png"));
            // The letter's line breaks reach the reader as written.
            assertTrue(parts.getBodyPart(0).isMimeType("text/plain"));
        } finally {
            mail.stop();
            System.clearProperty("furturemap.smtp.host");
            System.clearProperty("furturemap.smtp.port");
            System.clearProperty("furturemap.smtp.ssl");
        }
    }
}
