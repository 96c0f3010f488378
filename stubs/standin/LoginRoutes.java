/*
 * Part of the stand-in backend server (see BackendServer): logging in by SMS code or WeChat and
 * binding a phone. No SMS is sent: each request makes a random four-digit code for the phone,
 * kept for it (server.verifyCodes) and printed to the server's log, where a user running the app
 * reads it; a login or bind with another code, or before one was asked for, is refused with a
 * message. WeChat can't be asked who a user is, so the auth code that
 * WeChat hands the app names the WeChat user. A user whose phone is bound (login.json's
 * "wechatUsers", or bound here) gets a token of that phone's account; any other gets a token of
 * its own that binding a phone hands over to that phone's account, marked as bound to WeChat.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

class LoginRoutes {

    static void register(BackendServer server) {
        Map<String, String> codes = server.verifyCodes;
        Map<String, String> wechatPhones = new ConcurrentHashMap<>();
        server.data().getJSONObject("wechatUsers").forEach((user, phone) -> wechatPhones.put(user, (String) phone));
        Map<String, String> wechatTokens = new ConcurrentHashMap<>();
        server.route("v2/common/sendVerifyCode", (request, token) -> {
            String phone = request.getString("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BackendServer.fail("请输入正确的手机号码");
            }
            codes.put(phone, String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
            System.out.println("standin: SMS code for " + phone + ": " + codes.get(phone));
            return BackendServer.ok(null);
        });
        server.route("v2/user/login", (request, token) -> {
            if (!request.getString("code").equals(codes.get(request.getString("phone")))) {
                return BackendServer.fail("验证码错误");
            }
            return BackendServer.ok(login(server.issueToken(request.getString("phone")), "1"));
        });
        server.route("v2/user/wxlogin", (request, token) -> {
            String user = request.getString("code");
            if (wechatPhones.containsKey(user)) {
                return BackendServer.ok(login(server.issueToken(wechatPhones.get(user)), "1"));
            }
            String unbound = server.issueToken("wx:" + user);
            wechatTokens.put(unbound, user);
            return BackendServer.ok(login(unbound, "0"));
        });
        server.route("v2/user/bindPhone", (request, token) -> {
            if (server.account(token) == null) {
                return BackendServer.fail("请先登录");
            }
            String phone = request.getString("phone");
            if (!request.getString("code").equals(codes.get(phone))) {
                return BackendServer.fail("验证码错误");
            }
            server.moveToken(token, phone);
            if (wechatTokens.containsKey(token)) {
                wechatPhones.put(wechatTokens.remove(token), phone);
                server.account(token).put("isBindWx", "1");
            }
            return BackendServer.ok(null);
        });
    }

    private static JSONObject login(String token, String isPhoneBind) {
        JSONObject login = new JSONObject();
        login.put("token", token);
        login.put("isPhoneBind", isPhoneBind);
        return login;
    }
}
