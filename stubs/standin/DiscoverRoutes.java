/*
 * Part of the stand-in backend server (see BackendServer): the learning content of discover.json
 * beside it. The "more" lists answer one page of its courses, books or camps (the request's
 * "page", from 1, and "page_size", 10 when absent); a page past the end is an empty list. The
 * details of a course or book are found by its id, the articles come grouped by their section,
 * and the industries are the list the camp form offers. A camp application (to a camp of the
 * list, named by its page's URL as the app sends it) and a study-center record are kept in the
 * account that the request's token belongs to.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class DiscoverRoutes {

    static void register(BackendServer server) {
        JSONObject discover = server.data().getJSONObject("discover");
        server.route("v2/discovery/getMoreArticles", (request, token) ->
                BackendServer.ok(discover.getJSONObject("articles").toJSONString()));
        server.route("v2/discovery/getMoreCourses", (request, token) -> page(discover.getJSONArray("courses"), request));
        server.route("v2/discovery/getMoreBooks", (request, token) -> page(discover.getJSONArray("books"), request));
        server.route("v2/discovery/getMoreCamps", (request, token) -> page(discover.getJSONArray("camps"), request));
        server.route("v2/discovery/getCourseDetail", (request, token) ->
                find(discover.getJSONArray("courses"), "course_id", request.getString("course_id"), "没有这门课程"));
        server.route("v2/discovery/getBookDetail", (request, token) ->
                find(discover.getJSONArray("books"), "book_id", request.getString("book_id"), "没有这本书"));
        server.route("v2/common/getIndustryList", (request, token) ->
                BackendServer.ok(server.data().getJSONArray("industries").toJSONString()));
        server.route("v2/discovery/applyCamp", server.withAccount((request, account) -> {
            if (find(discover.getJSONArray("camps"), "jump_url", request.getString("camp_id"), null) == null) {
                return BackendServer.fail("没有这个训练营");
            }
            BackendServer.list(account, "campApplications").add(request);
            return BackendServer.ok(null);
        }));
        server.route("v2/studyCenter/add", server.withAccount((request, account) -> {
            BackendServer.list(account, "studyRecords").add(request);
            return BackendServer.ok(null);
        }));
    }

    // One page of the list, as JSON text in the legacy envelope.
    private static JSONObject page(JSONArray items, JSONObject request) {
        return BackendServer.ok(BackendServer.page(items, request.getIntValue("page"), request.getIntValue("page_size")).toJSONString());
    }

    // The item whose field holds the value; a reply with it, or the failure (null when none given).
    private static JSONObject find(JSONArray items, String field, String value, String failure) {
        for (Object item : items) {
            if (((JSONObject) item).getString(field).equals(value)) {
                return BackendServer.ok(item);
            }
        }
        return failure == null ? null : BackendServer.fail(failure);
    }
}
