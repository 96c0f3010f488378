/*
 * Part of the stand-in backend server (see BackendServer): the mine tab's endpoints, kept in the
 * account that the request's token belongs to. The avatar comes as a multipart upload (field
 * "head_icon") and becomes the account's head_icon, as a data URL of the uploaded image. A profile
 * update saves each of nickname and company_name that is posted non-empty. A WeChat code binds
 * the account to WeChat (isBindWx "1"), an empty code unbinds it ("0"). Feedback is kept in the
 * account's list "suggestions". The message centre answers one page ("page" from 1, "pageSize",
 * 10 when absent) of the messages in mine.json; a page past the end is an empty list.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MineRoutes {

    static void register(BackendServer server) {
        route(server, "v2/user/uploadHeadIcon", (request, account) -> {
            account.put("head_icon", "data:image/png;base64," + request.getString("head_icon"));
            return BackendServer.ok(account);
        });
        route(server, "v2/user/updateInfo", (request, account) -> {
            for (String field : new String[]{"nickname", "company_name"}) {
                if (request.getString(field) != null && !request.getString(field).isEmpty()) {
                    account.put(field, request.getString(field));
                }
            }
            return BackendServer.ok(account);
        });
        route(server, "v2/user/bindWx", (request, account) -> {
            String code = request.getString("code");
            account.put("isBindWx", code == null || code.isEmpty() ? "0" : "1");
            return BackendServer.ok(null);
        });
        route(server, "v2/user/suggest", (request, account) -> {
            BackendServer.list(account, "suggestions").add(request.getString("content"));
            return BackendServer.ok(null);
        });
        route(server, "v2/user/getPushlist", (request, account) -> {
            return BackendServer.ok(BackendServer.page(server.data().getJSONArray("messages"), request.getIntValue("page"), request.getIntValue("pageSize")));
        });
    }

    private static void route(BackendServer server, String path, BackendServer.AccountRoute route) {
        server.route(path, server.withAccount(route));
    }
}
