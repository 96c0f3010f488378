/*
 * Part of the stand-in backend server (see BackendServer): the account's profile, its companies
 * and the company types, kept in the account that the request's token belongs to.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountRoutes {

    static void register(BackendServer server) {
        server.route("v2/user/getInfo", server.withAccount((request, account) -> {
            account.put("company_cnt", String.valueOf(companies(account).size()));
            return BackendServer.ok(account);
        }));
        server.route("v2/common/getTypes", (request, token) -> BackendServer.ok(server.data().getJSONObject("questionTypes")));
        server.route("v2/user/getCompanyList", server.withAccount((request, account) -> BackendServer.ok(companies(account))));
        server.route("v2/user/addCompany", server.withAccount((request, account) -> {
            JSONObject company = new JSONObject();
            company.put("id", String.valueOf(account.getIntValue("nextCompanyId") + 1));
            account.put("nextCompanyId", company.getIntValue("id"));
            company.put("name", request.getString("name"));
            company.put("big_type", request.getString("type"));
            for (Object type : server.data().getJSONObject("questionTypes").getJSONArray("list")) {
                if (((JSONObject) type).getString("big_type").equals(request.getString("type"))) {
                    company.put("type_desc", ((JSONObject) type).getString("name"));
                }
            }
            companies(account).add(company);
            return BackendServer.ok(company);
        }));
        server.route("v2/user/delCompany", server.withAccount((request, account) -> {
            companies(account).removeIf(company -> ((JSONObject) company).getString("id").equals(request.getString("id")));
            return BackendServer.ok(null);
        }));
    }

    static JSONArray companies(JSONObject account) {
        return BackendServer.list(account, "companies");
    }
}
