/*
 * Part of the stand-in backend server (see BackendServer): the 52-question company diagnosis.
 * v2/question/getAll answers the questions of questions.json for the request's big_type (a
 * question with a "big_type" belongs to that company type only, the others to every type), with
 * the set's version; v2/question/isUpdate says whether the version the app holds is older. The
 * four parts of the answers are uploaded to v201/startupReport/upload{Fir,Sec,Thi,Fou}Part or
 * v201/companyReport/...: part 1 makes a session in server.sessions and answers its session_id,
 * parts 2-4 add their answers to the session that they name.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class QuestionRoutes {

    private static final String[] PARTS = {"Fir", "Sec", "Thi", "Fou"};

    static void register(BackendServer server) {
        server.route("v2/question/getAll", (request, token) -> {
            JSONArray questions = new JSONArray();
            for (Object question : server.data().getJSONArray("questions")) {
                String bigType = ((JSONObject) question).getString("big_type");
                if (bigType == null || bigType.equals(request.getString("big_type"))) {
                    questions.add(question);
                }
            }
            JSONObject reply = BackendServer.ok(questions);
            reply.put("version", server.data().getString("questionVersion"));
            return reply;
        });
        server.route("v2/question/isUpdate", (request, token) -> {
            JSONObject update = new JSONObject();
            update.put("need_update", request.getIntValue("version") < server.data().getIntValue("questionVersion") ? 1 : 0);
            return BackendServer.ok(update);
        });
        for (String report : new String[]{"startupReport", "companyReport"}) {
            for (int i = 0; i < PARTS.length; i++) {
                int part = i + 1;
                server.route("v201/" + report + "/upload" + PARTS[i] + "Part", server.withAccount((request, account) -> upload(server, report, part, request, account)));
            }
        }
    }

    private static JSONObject upload(BackendServer server, String report, int part, JSONObject request, JSONObject account) {
        JSONObject session;
        if (part == 1) {
            session = new JSONObject();
            session.put("session_id", UUID.randomUUID().toString().replace("-", ""));
            session.put("phone", account.getString("phone_no"));
            session.put("report", report);
            session.put("company_id", request.getString("company_id"));
            session.put("company_name", request.getString("company_name"));
            session.put("company_type", request.getString("company_type"));
            session.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            session.put("parts", new JSONArray());
            session.put("answers", new JSONObject());
            server.sessions.put(session.getString("session_id"), session);
        } else {
            session = server.sessions.get(String.valueOf(request.getString("session_id")));
            if (session == null || !session.getString("phone").equals(account.getString("phone_no")) || !session.getString("report").equals(report)) {
                return BackendServer.fail("no such session: " + request.getString("session_id"));
            }
        }
        for (String key : request.keySet()) {
            if (key.startsWith("answer")) {
                session.getJSONObject("answers").put(key, request.getString(key));
            }
        }
        if (!session.getJSONArray("parts").contains(part)) {
            session.getJSONArray("parts").add(part);
        }
        JSONObject data = new JSONObject();
        data.put("session_id", session.getString("session_id"));
        return BackendServer.ok(data);
    }
}
