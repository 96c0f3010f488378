/*
 * Part of the stand-in backend server (see BackendServer): the company diagnosis reports, built
 * from the answer sessions that the questionnaires uploaded (server.sessions), the report history,
 * enrolling for training from a report and the "is examined" flag. reports.json beside it holds
 * the titles, units, explanations, benchmark levels, books and courses.
 *
 * How a report's values come from the answers:
 * - The number of an answer is the first number in its text ("12.5" gives 12.5, "2 5" gives 2);
 *   a missing answer counts 0.
 * - An item's value is the number of its "answer" (1 when it has none) times its "times" (1 when
 *   it has none), divided by the number of its "per" answer when it has one (0 when that is 0).
 *   An item with "levels" shows the level that its answer picks (option 1 the first level).
 *   Key operating indicators show this value as value1 next to the global level (value2).
 * - Market share: SOM is the revenue of answer 8 in 100 million yuan, the share is the level that
 *   answer 10 picks, TAM is SOM divided by that share, SAM half of TAM and PAM three times TAM.
 * - Strategy score: each axis is 100 divided by its answer's option value (the first option gives
 *   100), next to the unicorn level (IPO); the two tiles are the mean of the axes and of the levels.
 * - Growth trend and life cycle: the company's line (s1..s8, resp. c1..c15) is the numbers of the
 *   answers in "points" times "times"; the growth trend's c_i is the mean of s1..s_i; its t line
 *   and the life cycle's t and s lines are the fixed levels; the one row shows the mean of the
 *   company's line.
 * Which reports a session has follows the parts received and the company type (big type "1" is
 * a startup): part 1 market share; part 2 life cycle (startup) or growth trend; part 3 growth trend
 * (startup) or key operating indicators and classic finance (read from part 2's answers); part 4
 * strategy score, company valuation and, for a startup, key operating indicators and classic
 * finance. These are the reports whose cards the diagnosis chat offers after each part. The older screens ask for reports A to D: market
 * share, company valuation, key operating indicators and strategy score, each there once part 1
 * to 4 (in that order) has come.
 * The history lists the account's sessions, newest first and paged: by company (type "panda",
 * code = the company's id) or by company type (code = a type's code). "is examined" tells whether
 * the account has a session; enrolments are kept in the account.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReportRoutes {

    private static final String[] LETTERS = {"market_share", "company_valuation", "key_operating_indicators", "strategy_score"};
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    static void register(BackendServer server) {
        List<String> types = new ArrayList<>();
        types.add("panda");
        for (Object type : server.data().getJSONObject("questionTypes").getJSONArray("list")) {
            types.add(((JSONObject) type).getString("type"));
        }
        for (String type : types) {
            server.routeByType("v3/user/getRepoDetail", type, (request, token) -> {
                JSONObject session = session(server, request, token);
                if (session == null) {
                    return BackendServer.fail("没有这份报告");
                }
                String repoType = request.getString("repo_type");
                if (repoType == null) {
                    JSONObject sections = new JSONObject();
                    for (String name : sections(session)) {
                        sections.put(name, build(server, session, name));
                    }
                    return BackendServer.ok(sections);
                }
                int letter = "ABCD".indexOf(repoType);
                String name = letter >= 0 && repoType.length() == 1 ? LETTERS[letter] : repoType;
                boolean ready = letter >= 0 ? hasPart(session, letter + 1) : sections(session).contains(name);
                return ready ? BackendServer.ok(build(server, session, name)) : BackendServer.fail("报告尚未生成");
            });
            server.routeByType("v210/user/getHistoryRepo", type, server.withAccount((request, account) -> {
                String code = request.getString("code");
                String bigType = null;
                for (Object item : server.data().getJSONObject("questionTypes").getJSONArray("list")) {
                    if (((JSONObject) item).getString("code").equals(code)) {
                        bigType = ((JSONObject) item).getString("big_type");
                    }
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject session : history(server, account)) {
                    String key = "panda".equals(type) ? session.getString("company_id") : session.getString("company_type");
                    if (key != null && key.equals("panda".equals(type) ? code : bigType)) {
                        rows.add(row(session));
                    }
                }
                return BackendServer.ok(BackendServer.page(rows, request.getIntValue("page"), request.getIntValue("page_size")));
            }));
        }
        server.route("v2/user/getHistoryRepo", server.withAccount((request, account) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject session : history(server, account)) {
                rows.add(row(session));
            }
            return BackendServer.ok(rows);
        }));
        server.route("v201/user/getRepoDetail", (request, token) -> {
            JSONObject session = session(server, request, token);
            if (session == null) {
                return BackendServer.fail("没有这份报告");
            }
            JSONObject reports = new JSONObject();
            for (int i = 0; i < LETTERS.length; i++) {
                reports.put("repo" + "ABCD".charAt(i), hasPart(session, i + 1)
                        ? build(server, session, LETTERS[i]).getJSONArray(i == 3 ? "list2" : "list") : new JSONArray());
            }
            return BackendServer.ok(reports);
        });
        server.route("v2/user/enrollReportTrain", server.withAccount((request, account) -> {
            BackendServer.list(account, "enrollments").add(request);
            JSONObject reply = BackendServer.ok(null);
            reply.put("msg", content(server).getString("enrollMsg"));
            return reply;
        }));
        server.route("v2/user/isExamined", server.withAccount((request, account) -> {
            JSONObject examined = new JSONObject();
            examined.put("is_examined", !history(server, account).isEmpty());
            return BackendServer.ok(examined);
        }));
    }

    private static JSONObject content(BackendServer server) {
        return server.data().getJSONObject("diagnosisReports");
    }

    /** The session the request names, when it belongs to the token's account. */
    private static JSONObject session(BackendServer server, JSONObject request, String token) {
        JSONObject account = server.account(token);
        String id = request.getString("session_id");
        JSONObject session = id == null ? null : server.sessions.get(id);
        return account == null || session == null || !account.getString("phone_no").equals(session.getString("phone")) ? null : session;
    }

    /** The account's sessions, newest first. */
    private static List<JSONObject> history(BackendServer server, JSONObject account) {
        List<JSONObject> sessions = new ArrayList<>();
        for (JSONObject session : server.sessions.values()) {
            if (account.getString("phone_no").equals(session.getString("phone"))) {
                sessions.add(session);
            }
        }
        sessions.sort(Comparator.comparing((JSONObject session) -> String.valueOf(session.get("time"))).reversed());
        return sessions;
    }

    private static JSONObject row(JSONObject session) {
        JSONObject row = new JSONObject();
        row.put("session_id", session.getString("session_id"));
        row.put("created_at", session.getString("time"));
        row.put("company_name", session.getString("company_name"));
        return row;
    }

    private static boolean hasPart(JSONObject session, int part) {
        return session.getJSONArray("parts").contains(part);
    }

    private static List<String> sections(JSONObject session) {
        boolean startup = "1".equals(session.getString("company_type"));
        List<String> names = new ArrayList<>();
        if (hasPart(session, 1)) {
            names.add("market_share");
        }
        if (hasPart(session, 2)) {
            names.add(startup ? "life_cycle" : "growth_trend");
        }
        if (hasPart(session, 3)) {
            names.add(startup ? "growth_trend" : "key_operating_indicators");
        }
        if (hasPart(session, 4)) {
            names.add("strategy_score");
            names.add("company_valuation");
            if (startup) {
                names.add("key_operating_indicators");
            }
        }
        if (hasPart(session, startup ? 4 : 3)) {
            names.add("classic_finance");
        }
        return names;
    }

    /** One report of a session, as the report screens read it. */
    private static JSONObject build(BackendServer server, JSONObject session, String name) {
        JSONObject report = JSON.parseObject(content(server).getJSONObject("reports").getJSONObject(name).toJSONString());
        JSONObject answers = session.getJSONObject("answers");
        String bigType = session.getString("company_type");
        for (String listName : new String[]{"list", "list1", "list2"}) {
            for (Object item : report.containsKey(listName) ? report.getJSONArray(listName) : new JSONArray()) {
                JSONObject row = (JSONObject) item;
                row.put("big_type", bigType);
                if (row.containsKey("answer") || row.containsKey("per")) {
                    double value = (row.containsKey("answer") ? number(answers, row.getIntValue("answer")) : 1)
                            * (row.containsKey("times") ? row.getDoubleValue("times") : 1);
                    double per = row.containsKey("per") ? number(answers, row.getIntValue("per")) : 1;
                    value = per == 0 ? 0 : value / per;
                    if (row.containsKey("levels")) {
                        JSONArray levels = row.getJSONArray("levels");
                        value = value >= 1 && value <= levels.size() ? levels.getDoubleValue((int) value - 1) : 0;
                    }
                    row.put(row.containsKey("value2") ? "value1" : "value", format(value));
                }
            }
        }
        if ("market_share".equals(name)) {
            JSONArray list = report.getJSONArray("list");
            double share = list.getJSONObject(4).getDoubleValue("value");
            double tam = share == 0 ? 0 : list.getJSONObject(3).getDoubleValue("value") * 100 / share;
            list.getJSONObject(0).put("value", format(tam * 3));
            list.getJSONObject(1).put("value", format(tam));
            list.getJSONObject(2).put("value", format(tam / 2));
        } else if ("strategy_score".equals(name)) {
            double score = 0;
            double ipo = 0;
            JSONArray axes = report.getJSONArray("list2");
            for (Object axis : axes) {
                score += ((JSONObject) axis).getDoubleValue("value") / axes.size();
                ipo += ((JSONObject) axis).getDoubleValue("IPO") / axes.size();
            }
            report.getJSONArray("list1").getJSONObject(0).put("value", format(score));
            report.getJSONArray("list1").getJSONObject(1).put("value", format(ipo));
        } else if (report.containsKey("points")) {
            boolean growth = "growth_trend".equals(name);
            JSONArray points = report.getJSONArray("points");
            double sum = 0;
            for (int i = 0; i < points.size(); i++) {
                double point = number(answers, points.getIntValue(i)) * (report.containsKey("times") ? report.getDoubleValue("times") : 1);
                sum += point;
                report.put((growth ? "s" : "c") + (i + 1), format(point));
                report.put((growth ? "c" : "s") + (i + 1), growth ? format(sum / (i + 1)) : report.getJSONArray("s").getString(i));
                report.put("t" + (i + 1), report.getJSONArray("t").getString(i));
            }
            report.getJSONArray("list").getJSONObject(0).put("value", format(sum / points.size()));
            report.remove("points");
            report.remove("t");
            report.remove("s");
        }
        report.put("recommend", content(server).getJSONObject("recommend"));
        return report;
    }

    private static double number(JSONObject answers, int question) {
        Matcher matcher = NUMBER.matcher(answers == null ? "" : String.valueOf(answers.get("answer" + question)));
        return matcher.find() ? Double.parseDouble(matcher.group()) : 0;
    }

    private static String format(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
