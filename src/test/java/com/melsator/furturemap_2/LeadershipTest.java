/*
 * Drives the individual and team leadership questionnaires with Robolectric against a
 * BackendServer, and checks both what is sent and what the result screens draw. setUp logs each
 * test in as one account. answer() carries a started questionnaire from its intro swipe through
 * four questions to the expected result activity. join() opens the team screen and submits an
 * invite code. The team test switches accounts partway through with Screens.logIn, so the order of
 * its steps decides whose answers and whose team list each screen shows.
 */
package com.melsator.furturemap_2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.Entry;
import com.melsator.furturemap_2.model.bean.TeamLSSPart2LineUpBean;
import com.melsator.furturemap_2.ui.activitys.LeaderShipResultActivity;
import com.melsator.furturemap_2.ui.activitys.LeadershipActivity;
import com.melsator.furturemap_2.ui.activitys.TeamLeaderShipMyselfResultActivity;
import com.melsator.furturemap_2.ui.activitys.TeamLeaderShipResultActivity;
import com.melsator.furturemap_2.ui.activitys.TeamLeadershipActivity;
import com.melsator.furturemap_2.ui.activitys.report.LeaderShipAnswerActivity;
import com.melsator.furturemap_2.widget.TeamChartCMarkerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.BackendServer;

import static com.melsator.furturemap_2.ButterflyTest.entries;
import static com.melsator.furturemap_2.ButterflyTest.fromHome;
import static com.melsator.furturemap_2.Screens.next;
import static com.melsator.furturemap_2.Screens.row;
import static com.melsator.furturemap_2.Screens.tap;
import static com.melsator.furturemap_2.ButterflyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leadership test and the team leadership test, with their results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LeadershipTest {
    /**
     * Started fresh for each test and stopped in tearDown; the tests read back the requests it
     * recorded.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        context = RuntimeEnvironment.getApplication();
        // Every test starts logged in as this account, and the team test later logs in others over
        // it.
        Screens.logIn(server, context, "13800000010");
        // The intro's animations never end: its frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Swipes the intro up and picks the option of each index given; returns the result screen. */
    private static Activity answer(Activity intro, Class<? extends Activity> result, int... picks) throws Exception {
        // Both events share one down time; the gesture runs from y 600 to y 200 within 100 ms, an
        // upward swipe that moves the intro on to the questions.
        long now = SystemClock.uptimeMillis();
        intro.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        intro.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        Activity screen = next(intro, LeaderShipAnswerActivity.class);
        TextView number = screen.findViewById(R.id.show_number_iv);
        ListView options = screen.findViewById(R.id.listview);
        // picks needs at least four values, one per question; a shorter array throws
        // ArrayIndexOutOfBoundsException at picks[q - 1].
        for (int q = 1; q <= 4; q++) {
            String shown = q + "/4";
            int pick = picks[q - 1];
            // Waiting for the counter to read q/4 and for the list to hold the wanted row keeps a
            // tap from landing on the previous question's rows; for q 2 with pick 1 it waits for
            // "2/4" and at least two rows.
            waitFor(() -> number.getText().toString().equals(shown) && options.getChildCount() > pick);
            tap(options.getChildAt(pick).findViewById(R.id.select_rela));
        }
        // Fails unless the fourth tap leads on to the given result class, so the caller names the
        // screen the flow must end on.
        return next(screen, result);
    }

    /** The team screen of the home list, with this invite code typed and "start" tapped. */
    private Activity join(String code) throws Exception {
        // The invite code field and the start button sit on the same screen as the team-creation
        // controls, so joining needs no extra navigation.
        Activity team = fromHome("团队领导力测评", TeamLeadershipActivity.class);
        ((EditText) team.findViewById(R.id.start_test_input_et)).setText(code);
        tap(team.findViewById(R.id.start_test_tv));
        // Returns the team screen rather than what it opens, so a caller can either await the
        // questionnaire or check a refusal on it.
        return team;
    }

    @Test
    public void theTeamChartsMarkerNamesAndReportsTheHighlightedMember() {
        TeamLSSPart2LineUpBean member = new TeamLSSPart2LineUpBean();
        member.setName("张三");
        HashMap<String, Integer> index = new HashMap<>();
        index.put("甲", 0);
        List<Integer> reported = new ArrayList<>();
        // The formatter turns x 0 into the label 甲, and the index maps 甲 back to position 0 of the
        // member list, so an entry at x 0 resolves to the one member.
        TeamChartCMarkerView marker = new TeamChartCMarkerView(context, R.layout.report_vertical_sign, (value, axis) -> value == 0 ? "甲" : "");
        marker.setListData(Arrays.asList(member), index);
        marker.setReportConClick(reported::add);
        // A null highlight is enough here; the refresh alone, with no tap, passes position 0 to
        // the report callback, as the last assertion shows.
        marker.refreshContent(new Entry(0, 80), null);
        assertEquals("张三", ((TextView) marker.findViewById(R.id.sign_content)).getText().toString());
        assertEquals(Arrays.asList(0), reported);
    }

    @Test
    public void theLeadershipTestIsAnsweredToItsResult() throws Exception {
        Activity result = answer(fromHome("领导力风格测评", LeadershipActivity.class), LeaderShipResultActivity.class, 0, 0, 1, 2);

        JSONObject sent = server.received("butterfly/getRepo").get(0);
        assertEquals("leadership", sent.getString("code"));
        // Picks 0, 0, 1, 2 come back as D, D, C, S in the odd answer fields, each followed by "0"
        // in the even field.
        assertEquals(Arrays.asList("D", "0", "D", "0", "C", "0", "S", "0"), Arrays.asList(sent.getString("answer1"), sent.getString("answer2"),
                sent.getString("answer3"), sent.getString("answer4"), sent.getString("answer5"), sent.getString("answer6"),
                sent.getString("answer7"), sent.getString("answer8")));
        // Two D out of four answers give 指挥 50, one C gives 教练 25, one S gives 支持 25, and no
        // answer leaves 授权 at 0.
        assertEquals(Arrays.asList("指挥=50.0", "教练=25.0", "支持=25.0", "授权=0.0"), entries(result, R.id.report_leadership_radar));
        assertTrue(Screens.texts(result).containsAll(Arrays.asList("指挥型领导 ", "你的「指挥」占全部回答的50%，是你最突出的一面", "授权")));
    }

    @Test
    public void aTeamIsCreatedJoinedByItsCodeAnsweredAndShownWithItsChart() throws Exception {
        Activity team = fromHome("团队领导力测评", TeamLeadershipActivity.class);
        ((EditText) team.findViewById(R.id.input_team_name_et)).setText("一号团队");
        // Tapping the code button fetches a code and puts it both in the shown label and in the
        // start field, which the next lines check.
        tap(team.findViewById(R.id.inviting_code_iv));
        TextView shownCode = team.findViewById(R.id.show_invitation_code_tv);
        waitFor(() -> shownCode.getText().length() > 0);
        String code = shownCode.getText().toString();
        assertEquals(code, ((EditText) team.findViewById(R.id.start_test_input_et)).getText().toString());
        tap(team.findViewById(R.id.start_test_tv));
        // The creator answers with the same picks as the individual test and lands on the
        // creator's own result screen, not the team result.
        Activity own = answer(next(team, LeadershipActivity.class), TeamLeaderShipMyselfResultActivity.class, 0, 0, 1, 2);
        assertTrue(Screens.texts(own).contains("查看我的详细报告"));

        // A second account joins the same team by its code, so the team now has two finished
        // members.
        Screens.logIn(server, context, "13800000012");
        Activity teamResult = answer(next(join(code), LeadershipActivity.class), TeamLeaderShipResultActivity.class, 3, 3, 2, 2);
        // Each value is the mean of the two members' shares: 指挥 (50 + 0) / 2 = 25, 教练 (25 + 0) / 2
        // = 12.5, 支持 (25 + 50) / 2 = 37.5, 授权 (0 + 50) / 2 = 25; 支持 is highest, and the next line
        // checks that the text names it.
        assertEquals(Arrays.asList("指挥=25.0", "教练=12.5", "支持=37.5", "授权=25.0"), entries(teamResult, R.id.report_c_chart));
        assertTrue(Screens.texts(teamResult).containsAll(Arrays.asList("一号团队！", "团队最突出的是「支持」", "已有2人完成测试")));

        tap(teamResult.findViewById(R.id.show_my_details_report_tv));
        Activity details = next(teamResult, LeaderShipResultActivity.class);
        // The second member's picks 3, 3, 2, 2 split evenly between 支持 and 授权, 50 each.
        assertEquals(Arrays.asList("指挥=0.0", "教练=0.0", "支持=50.0", "授权=50.0"), entries(details, R.id.report_leadership_radar));

        // Back as the creator, the team must be reachable again from the list of teams taken part
        // in.
        Screens.logIn(server, context, "13800000010");
        Activity started = fromHome("团队领导力测评", TeamLeadershipActivity.class);
        tap(started.findViewById(R.id.show_bottom_list_real));
        ListView mine = started.findViewById(R.id.my_participate_bottom_in_listview);
        View row = row(mine, "一号团队");
        mine.performItemClick(row, mine.getPositionForView(row), 0);
        Activity again = next(started, TeamLeaderShipResultActivity.class);
        // The reopened result belongs to the same team the second member saw.
        assertEquals(teamResult.getIntent().getStringExtra("teamid"), again.getIntent().getStringExtra("teamid"));
    }

    @Test
    public void aWrongOrEmptyInviteCodeIsRefused() throws Exception {
        Activity team = join("000000");
        // The server refuses this code; the refusal arrives as a toast while the team screen
        // stays.
        waitFor(() -> "邀请码无效，请核对后再输入".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) team.findViewById(R.id.start_test_input_et)).setText(" ");
        tap(team.findViewById(R.id.start_test_tv));
        // A single space counts as empty and is refused before any request, so the server still
        // has only the one verify call from above, and no screen was started.
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.received("teamls/verifyInviteCode").size());
        assertNull(shadowOf(team).getNextStartedActivity());
    }
}
