/*
 * Part of the stand-in backend server (see BackendServer): the short tests (butterflyx/*), the
 * leadership test (butterfly/*) and the team leadership test (teamls/*), with their results, the
 * history of each test and the share titles. The tests, their dimensions, questions and courses
 * are in butterfly.json beside it; the answer sessions and the teams are kept in memory.
 *
 * How a result is built from the answers posted:
 * - each option's content_en names the dimension of the test that picking it counts for; a
 *   dimension's value is the number of answers that picked it (times 25 in the leadership test,
 *   whose four answers so give 0 to 100);
 * - the strongest dimension (most picks, the first in the test's order on a tie) gives the type,
 *   the score is its share of all answers in %, the three strongest are the factors shown with
 *   their descriptions, the text typed or dictated with the first pick of it is shown under the
 *   team type, and the dimensions never picked are the missing ones;
 * - a team: the members' results as above; a member's score is his strongest value; the team's bar
 *   of a dimension is the members' average value; the hero list is the members by score, the two
 *   of most potential are the highest in the team's weakest dimension, and the rank is the team's
 *   place among all teams by the average of their members' scores.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class ButterflyRoutes {
    private final BackendServer server;
    private final JSONObject tests;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> teams = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    private ButterflyRoutes(BackendServer server) {
        this.server = server;
        this.tests = server.data().getJSONObject("butterflyTests");
    }

    static void register(BackendServer server) {
        new ButterflyRoutes(server).registerRoutes();
    }

    private void registerRoutes() {
        server.route("butterflyx/getQuestion", (request, token) -> {
            JSONArray questions = questions(request.getString("code"));
            int qid = request.getIntValue("qid");
            return questions == null || qid < 1 || qid > questions.size()
                    ? BackendServer.fail("没有这道题") : BackendServer.ok(question(questions, qid));
        });
        server.route("butterflyx/getRepo", (request, token) -> {
            JSONObject account = server.account(token);
            JSONArray questions = questions(request.getString("code"));
            if (account == null || questions == null) {
                return BackendServer.fail(account == null ? "请先登录" : "没有这个测试");
            }
            JSONObject session = sessions.get(String.valueOf(request.getString("session_id")));
            if (session == null) {
                session = newSession(account, request.getString("code"), null);
            }
            int qid = request.getIntValue("qid");
            JSONObject answer = new JSONObject();
            answer.put("match_answer", request.getString("match_answer"));
            answer.put("fill_answer", request.getString("fill_answer"));
            session.getJSONObject("answers").put(String.valueOf(qid), answer);
            JSONObject reply = new JSONObject();
            reply.put("session_id", session.getString("session_id"));
            reply.put("is_complete", qid >= questions.size() ? "1" : "0");
            if (qid >= questions.size()) {
                session.put("complete", true);
            } else {
                reply.put("nextQ", question(questions, qid + 1));
            }
            return BackendServer.ok(reply);
        });
        server.route("butterfly/getQuestions", (request, token) -> {
            JSONObject test = tests.getJSONObject(String.valueOf(request.getString("code")));
            return test == null || !"A".equals(test.getString("template"))
                    ? BackendServer.fail("没有这个测试") : BackendServer.ok(test.getJSONArray("questions"));
        });
        server.route("butterfly/getRepo", (request, token) -> {
            JSONObject account = server.account(token);
            JSONObject test = tests.getJSONObject(String.valueOf(request.getString("code")));
            if (account == null || test == null) {
                return BackendServer.fail(account == null ? "请先登录" : "没有这个测试");
            }
            return BackendServer.ok(report(leadershipSession(account, request.getString("code"), null, request)));
        });
        server.route("v2/common/getShareTitles", (request, token) -> {
            JSONObject titles = new JSONObject();
            JSONArray list = server.data().getJSONObject("shareTitles").getJSONArray(String.valueOf(request.getString("sec_type")));
            titles.put("titles", list == null ? new JSONArray() : list);
            return BackendServer.ok(titles);
        });
        server.routeByType("v3/user/getRepoDetail", "butterfly", (request, token) -> {
            JSONObject session = sessions.get(String.valueOf(request.getString("session_id")));
            return session == null || !session.getBooleanValue("complete")
                    ? BackendServer.fail("没有这份报告") : BackendServer.ok(report(session));
        });
        server.routeByType("v210/user/getHistoryRepo", "butterfly", (request, token) -> {
            JSONObject account = server.account(token);
            JSONObject test = tests.getJSONObject(String.valueOf(request.getString("code")));
            if (account == null || test == null) {
                return BackendServer.fail(account == null ? "请先登录" : "没有这个测试");
            }
            // A team test's history lists the teams taken part in, by their id.
            JSONArray rows = new JSONArray();
            if ("G".equals(test.getString("template"))) {
                for (JSONObject team : teams.values()) {
                    if (memberSession(team, account) != null) {
                        rows.add(historyRow(team.getString("teamid"), team));
                    }
                }
            } else {
                for (JSONObject session : sessions.values()) {
                    if (session.getBooleanValue("complete") && session.get("teamid") == null
                            && mine(session, account) && request.getString("code").equals(session.getString("code"))) {
                        rows.add(historyRow(session.getString("session_id"), session));
                    }
                }
            }
            rows.sort((a, b) -> ((JSONObject) b).getIntValue("order") - ((JSONObject) a).getIntValue("order"));
            return BackendServer.ok(BackendServer.page(rows, request.getIntValue("page"), request.getIntValue("page_size")));
        });
        registerTeamRoutes();
    }

    private void registerTeamRoutes() {
        server.route("teamls/geneInviteCode", (request, token) -> {
            JSONObject account = server.account(token);
            if (account == null) {
                return BackendServer.fail("请先登录");
            }
            int n = counter.incrementAndGet();
            JSONObject team = new JSONObject(true);
            team.put("teamid", "team" + n);
            team.put("team_name", request.getString("team_name"));
            team.put("invite_code", String.format(Locale.ROOT, "%06d", (n * 7919 + 100003) % 1000000));
            team.put("phone", account.getString("phone_no"));
            team.put("members", new JSONArray());
            stamp(team, n);
            teams.put(team.getString("teamid"), team);
            JSONObject reply = new JSONObject();
            reply.put("invite_code", team.getString("invite_code"));
            return BackendServer.ok(reply);
        });
        server.route("teamls/verifyInviteCode", (request, token) -> {
            for (JSONObject team : teams.values()) {
                if (team.getString("invite_code").equals(request.getString("invite_code"))) {
                    JSONObject reply = new JSONObject();
                    reply.put("teamid", team.getString("teamid"));
                    return BackendServer.ok(reply);
                }
            }
            return BackendServer.fail("邀请码无效，请核对后再输入");
        });
        server.route("teamls/getQuestions", (request, token) -> BackendServer.ok(leadershipTest().getJSONArray("questions")));
        server.route("teamls/getRepo", (request, token) -> {
            JSONObject account = server.account(token);
            JSONObject team = teams.get(String.valueOf(request.getString("teamid")));
            if (account == null || team == null) {
                return BackendServer.fail(account == null ? "请先登录" : "没有这个团队");
            }
            JSONObject earlier = memberSession(team, account);
            if (earlier != null) {
                team.getJSONArray("members").remove(earlier.getString("session_id"));
            }
            JSONObject session = leadershipSession(account, leadershipCode(), team.getString("teamid"), request);
            team.getJSONArray("members").add(session.getString("session_id"));
            JSONObject reply = new JSONObject();
            reply.put("type", team.getJSONArray("members").size() > 1 ? "team" : "indi");
            reply.put("session_id", session.getString("session_id"));
            return BackendServer.ok(reply);
        });
        server.route("teamls/getTeamRepo", (request, token) -> {
            JSONObject team = teams.get(String.valueOf(request.getString("teamid")));
            return team == null || team.getJSONArray("members").isEmpty()
                    ? BackendServer.fail("这个团队还没有人完成测试") : BackendServer.ok(teamReport(team, server.account(token)));
        });
        server.route("teamls/getHistoryRepo", (request, token) -> teamList(server.account(token), false));
        server.route("teamls/getMyRepo", (request, token) -> teamList(server.account(token), true));
    }

    // The teams that the account took part in, or those it started, newest first.
    private JSONObject teamList(JSONObject account, boolean started) {
        if (account == null) {
            return BackendServer.fail("请先登录");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject team : teams.values()) {
            JSONObject own = memberSession(team, account);
            if (started ? account.getString("phone_no").equals(team.getString("phone")) : own != null) {
                JSONObject row = new JSONObject();
                row.put("pcnt", String.valueOf(team.getJSONArray("members").size()));
                row.put("session_id", own == null ? "" : own.getString("session_id"));
                row.put("team_id", team.getString("teamid"));
                row.put("team_name", team.getString("team_name"));
                row.put("invite_code", team.getString("invite_code"));
                row.put("is_code_valid", "1");
                row.put("created_at", team.getString("created_at"));
                row.put("order", team.getIntValue("order"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> ((JSONObject) b).getIntValue("order") - ((JSONObject) a).getIntValue("order"));
        return BackendServer.ok(rows);
    }

    private JSONArray questions(String code) {
        JSONObject test = code == null ? null : tests.getJSONObject(code);
        return test == null || "A".equals(test.getString("template")) ? null : test.getJSONArray("questions");
    }

    private static JSONObject question(JSONArray questions, int qid) {
        JSONObject question = new JSONObject();
        question.putAll(questions.getJSONObject(qid - 1));
        question.put("id", String.valueOf(qid));
        return question;
    }

    private JSONObject leadershipTest() {
        return tests.getJSONObject(leadershipCode());
    }

    private String leadershipCode() {
        for (String code : tests.keySet()) {
            if ("A".equals(tests.getJSONObject(code).getString("template"))) {
                return code;
            }
        }
        return null;
    }

    private JSONObject newSession(JSONObject account, String code, String teamid) {
        int n = counter.incrementAndGet();
        JSONObject session = new JSONObject();
        session.put("session_id", "bf" + n);
        session.put("phone", account.getString("phone_no"));
        String nickname = account.getString("nickname");
        session.put("name", nickname == null || nickname.isEmpty() ? account.getString("phone_no") : nickname);
        session.put("code", code);
        session.put("teamid", teamid);
        session.put("answers", new JSONObject(true));
        stamp(session, n);
        sessions.put(session.getString("session_id"), session);
        return session;
    }

    // A finished leadership session: the picks are answer1, answer3, answer5 and answer7 (the
    // even ones are the "0" that the app sends beside each).
    private JSONObject leadershipSession(JSONObject account, String code, String teamid, JSONObject request) {
        JSONObject session = newSession(account, code, teamid);
        for (int i = 1; i <= 7; i += 2) {
            JSONObject answer = new JSONObject();
            answer.put("match_answer", request.getString("answer" + i));
            session.getJSONObject("answers").put(String.valueOf(i), answer);
        }
        session.put("complete", true);
        return session;
    }

    private static void stamp(JSONObject item, int order) {
        item.put("order", order);
        item.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    private static JSONObject historyRow(String sessionId, JSONObject item) {
        JSONObject row = new JSONObject();
        row.put("session_id", sessionId);
        row.put("created_at", item.getString("created_at"));
        row.put("order", item.getIntValue("order"));
        return row;
    }

    private static boolean mine(JSONObject item, JSONObject account) {
        return account.getString("phone_no").equals(item.getString("phone"));
    }

    private JSONObject memberSession(JSONObject team, JSONObject account) {
        for (Object id : team.getJSONArray("members")) {
            if (mine(sessions.get(id), account)) {
                return sessions.get(id);
            }
        }
        return null;
    }

    // The session's dimensions, strongest first, each with its "value".
    private List<JSONObject> ranked(JSONObject session) {
        JSONObject test = tests.getJSONObject(session.getString("code"));
        int weight = "A".equals(test.getString("template")) ? 25 : 1;
        List<JSONObject> dims = new ArrayList<>();
        for (Object item : test.getJSONArray("dims")) {
            JSONObject dim = new JSONObject();
            dim.putAll((JSONObject) item);
            int picks = 0;
            for (Object answer : session.getJSONObject("answers").values()) {
                picks += dim.getString("key").equals(((JSONObject) answer).getString("match_answer")) ? 1 : 0;
            }
            dim.put("value", picks * weight);
            dims.add(dim);
        }
        List<JSONObject> ranked = new ArrayList<>(dims);
        ranked.sort((a, b) -> b.getIntValue("value") - a.getIntValue("value"));
        return ranked;
    }

    private JSONObject report(JSONObject session) {
        JSONObject test = tests.getJSONObject(session.getString("code"));
        boolean leadership = "A".equals(test.getString("template"));
        List<JSONObject> ranked = ranked(session);
        JSONObject top = ranked.get(0);
        JSONObject answers = session.getJSONObject("answers");
        String score = String.valueOf(Math.round(100f * top.getIntValue("value") / (leadership ? 25 : 1) / answers.size()));

        JSONObject part1 = new JSONObject();
        part1.put("title", leadership ? top.getString("type") : test.getString("name"));
        part1.put("descr", "你的「" + top.getString("name") + "」占全部回答的" + score + "%，是你最突出的一面");
        part1.put("score", score);

        JSONObject radar = item("能力雷达", null, null);
        JSONObject factors = item("突出因素", null, null);
        JSONArray missing = new JSONArray();
        for (Object dim : test.getJSONArray("dims")) {
            JSONObject value = find(ranked, ((JSONObject) dim).getString("key"));
            JSONObject point = new JSONObject();
            point.put("name", value.getString("name"));
            point.put("value", value.getString("value"));
            radar.getJSONArray("list").add(point);
            if (value.getIntValue("value") == 0) {
                missing.add(value.getString("name"));
            }
        }
        for (JSONObject dim : ranked.subList(0, 3)) {
            JSONObject factor = new JSONObject();
            factor.put("title", dim.getString("name"));
            factor.put("descr", dim.getString("desc"));
            factors.getJSONArray("list").add(factor);
        }
        String words = "";
        for (Object item : answers.values()) {
            JSONObject answer = (JSONObject) item;
            if (words.isEmpty() && top.getString("key").equals(answer.getString("match_answer")) && answer.get("fill_answer") != null) {
                words = answer.getString("fill_answer");
            }
        }
        JSONObject team = item("适合的团队", top.getString("team"), words);
        JSONObject type = item("你的类型", top.getString("type"), top.getString("desc"));
        type.put("img_url", "");

        JSONObject part2 = new JSONObject();
        part2.put("title", test.getString("name").replace("测评", "") + "基因");
        part2.put("list", leadership ? new JSONArray(list(type, factors, team, radar)) : new JSONArray(list(radar, factors, team, type)));
        JSONObject part3 = new JSONObject();
        part3.put("title", "缺失维度");
        part3.put("sec_title", "尚未涉及的维度");
        part3.put("dims", missing);
        JSONObject articles = new JSONObject();
        articles.put("title", "推荐课程");
        articles.put("list", test.getJSONArray("courses"));
        JSONObject part4 = new JSONObject();
        part4.put("articles", articles);

        JSONObject report = new JSONObject();
        report.put("part1", part1);
        report.put("part2", part2);
        report.put("part3", part3);
        report.put("part4", part4);
        return report;
    }

    private JSONObject teamReport(JSONObject team, JSONObject account) {
        List<JSONObject> members = new ArrayList<>();
        for (Object id : team.getJSONArray("members")) {
            JSONObject session = sessions.get(id);
            List<JSONObject> ranked = ranked(session);
            JSONObject member = new JSONObject();
            member.put("name", session.getString("name"));
            member.put("img", "");
            member.put("score", ranked.get(0).getString("value"));
            member.put("dim", ranked.get(0).getString("name"));
            member.put("ranked", ranked);
            members.add(member);
        }
        List<JSONObject> bars = averages(members);
        List<JSONObject> strongest = new ArrayList<>(bars);
        strongest.sort((a, b) -> Float.compare(b.getFloatValue("score"), a.getFloatValue("score")));
        JSONObject best = strongest.get(0);
        JSONObject weakest = strongest.get(strongest.size() - 1);

        JSONObject report = new JSONObject();
        JSONObject part1 = new JSONObject();
        part1.put("team_name", team.getString("team_name"));
        part1.put("rank", String.valueOf(rank(team)));
        part1.put("content", team.getString("team_name") + "！团队最突出的是「" + best.getString("dim") + "」");
        report.put("part1", part1);

        List<JSONObject> heroes = new ArrayList<>(members);
        heroes.sort((a, b) -> b.getIntValue("score") - a.getIntValue("score"));
        JSONObject part2 = lineUp("团队阵容", members);
        part2.put("subdesc", "已有" + members.size() + "人完成测试");
        report.put("part2", part2);
        report.put("part3", lineUp("团队英雄榜", heroes));

        JSONObject part4 = new JSONObject();
        part4.put("title", "整体表现");
        part4.put("list", bars);
        part4.put("conclusion", list(conclusion("团队偏移趋势", best.getString("dim")),
                conclusion("擅长工作", best.getString("desc")),
                conclusion("管理者关注", weakest.getString("dim")),
                conclusion("待提升维度", weakest.getString("desc"))));
        report.put("part4", part4);

        JSONObject part5 = new JSONObject();
        part5.put("title", "获得AI的课程建议");
        part5.put("list", server.data().getJSONObject("teamLeadership").getJSONArray("courses"));
        report.put("part5", part5);

        // The viewpoint links to the other tests of the home list.
        JSONArray others = new JSONArray();
        for (Object test : server.data().getJSONArray("tests")) {
            if (!"G".equals(((JSONObject) test).getString("template"))) {
                others.add(test);
            }
        }
        JSONObject part6 = new JSONObject();
        part6.put("title", "观点：团队的" + weakest.getString("dim") + "还可以更强，试试这些测试");
        part6.put("img", others);
        report.put("part6", part6);

        List<JSONObject> potential = new ArrayList<>(members);
        String weakKey = weakest.getString("key");
        potential.sort((a, b) -> value(b, weakKey) - value(a, weakKey));
        report.put("part7", lineUp("团队最大潜能", potential.subList(0, Math.min(2, potential.size()))));

        JSONObject part8 = new JSONObject();
        part8.put("title", "整体表现");
        part8.put("content", "团队在「" + best.getString("dim") + "」上最强，在「" + weakest.getString("dim") + "」上最弱");
        report.put("part8", part8);

        JSONObject own = account == null ? null : memberSession(team, account);
        JSONObject part9 = new JSONObject();
        part9.put("session_id", own == null ? "" : own.getString("session_id"));
        part9.put("title", "查看我的详细报告");
        part9.put("tips", "详细报告只有你自己能看到");
        report.put("part9", part9);
        return report;
    }

    // The team's bar of each dimension: its members' average value.
    private List<JSONObject> averages(List<JSONObject> members) {
        List<JSONObject> bars = new ArrayList<>();
        for (Object item : leadershipTest().getJSONArray("dims")) {
            JSONObject dim = (JSONObject) item;
            float sum = 0;
            for (JSONObject member : members) {
                sum += value(member, dim.getString("key"));
            }
            JSONObject bar = new JSONObject();
            bar.put("dim", dim.getString("name"));
            bar.put("key", dim.getString("key"));
            bar.put("desc", dim.getString("desc"));
            bar.put("score", String.valueOf(sum / members.size()));
            bars.add(bar);
        }
        return bars;
    }

    private int rank(JSONObject team) {
        int rank = 1;
        float score = averageScore(team);
        for (JSONObject other : teams.values()) {
            rank += !other.getJSONArray("members").isEmpty() && averageScore(other) > score ? 1 : 0;
        }
        return rank;
    }

    private float averageScore(JSONObject team) {
        float sum = 0;
        for (Object id : team.getJSONArray("members")) {
            sum += ranked(sessions.get(id)).get(0).getIntValue("value");
        }
        return sum / team.getJSONArray("members").size();
    }

    private static int value(JSONObject member, String key) {
        @SuppressWarnings("unchecked")
        List<JSONObject> ranked = (List<JSONObject>) member.get("ranked");
        return find(ranked, key).getIntValue("value");
    }

    private static JSONObject lineUp(String title, List<JSONObject> members) {
        JSONObject part = new JSONObject();
        part.put("title", title);
        JSONArray list = new JSONArray();
        for (JSONObject member : members) {
            JSONObject row = new JSONObject();
            for (String field : new String[]{"name", "img", "score", "dim"}) {
                row.put(field, member.getString(field));
            }
            list.add(row);
        }
        part.put("list", list);
        return part;
    }

    private static JSONObject conclusion(String title, String dim) {
        JSONObject conclusion = new JSONObject();
        conclusion.put("title", title);
        conclusion.put("dim", dim);
        return conclusion;
    }

    private static JSONObject item(String title, String secTitle, String descr) {
        JSONObject item = new JSONObject();
        item.put("title", title);
        item.put("sec_title", secTitle);
        item.put("descr", descr);
        item.put("list", new JSONArray());
        return item;
    }

    private static JSONObject find(List<JSONObject> dims, String key) {
        for (JSONObject dim : dims) {
            if (dim.getString("key").equals(key)) {
                return dim;
            }
        }
        return null;
    }

    private static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
