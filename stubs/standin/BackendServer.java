/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback
 * (the JDK's com.sun.net.httpserver). It speaks the app's protocol from the server's side: the
 * form field "param" is "rsaKey:aesJson"; the server opens the request's AES key with its RSA
 * private key (in backend.json beside this file, the app holds only the public key), reads the
 * JSON with that key, and answers {"result": Base64(AES(key, reply))}. Its content comes from
 * the .json files beside it; accounts and what the app posts are kept in memory and answer later
 * calls. The endpoints of each part of the app are in the *Routes classes beside it.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** One endpoint: gets the request's JSON and the Authorization header, returns the reply. */
    public interface Route {
        Object answer(JSONObject request, String token);
    }

    /** An endpoint that needs a logged-in account. */
    interface AccountRoute {
        Object answer(JSONObject request, JSONObject account);
    }

    private final HttpServer server;
    private final PrivateKey privateKey;
    private final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Route>> typedRoutes = new ConcurrentHashMap<>();

    /**
     * The answer sessions that the questionnaires upload, by session_id: each holds "session_id",
     * "phone" (the account), "report" (startupReport or companyReport), "company_id",
     * "company_name", "company_type", "time", "parts" (the part numbers received) and "answers"
     * (every answerN / answerNb field received). The reports are built from them.
     */
    public final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();

    /** The SMS code last "sent" to each phone (LoginRoutes), as the server's log prints it. */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();

    private BackendServer(File dataFolder) throws Exception {
        data = new JSONObject();
        File[] files = dataFolder.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            data.putAll(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.getString("privateKey"))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        addRoutes();
    }

    /**
     * Starts a server on a free loopback port and points the app at it (ServerConfig reads the
     * system property furturemap.baseUrl).
     */
    public static BackendServer start() throws Exception {
        BackendServer backend = new BackendServer(new File(System.getProperty("user.dir"), "stubs/standin"));
        backend.server.start();
        System.setProperty("furturemap.baseUrl", backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers the answer of one endpoint. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * Registers the answer of an endpoint that several parts of the app share and tell apart by
     * the request's "type" field (v3/user/getRepoDetail, v210/user/getHistoryRepo...).
     */
    public void routeByType(String path, String type, Route route) {
        typedRoutes.computeIfAbsent(path, p -> new ConcurrentHashMap<>()).put(type, route);
        routes.put(path, (request, token) -> {
            Route typed = typedRoutes.get(path).get(String.valueOf(request.getString("type")));
            return typed == null ? fail("no such type: " + request.getString("type")) : typed.answer(request, token);
        });
    }

    /**
     * Makes the account of this phone number if it has none yet (from the "newAccount" template
     * in backend.json) and returns a new token for it.
     */
    public String issueToken(String phone) {
        accounts.computeIfAbsent(phone, p -> {
            JSONObject account = JSON.parseObject(data.getJSONObject("newAccount").toJSONString());
            account.put("phone_no", p);
            return account;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** The account that a token was issued for, or null for an unknown token. */
    public JSONObject account(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : accounts.get(phone);
    }

    /** Hands a token over to the account of this phone number, made if it has none yet. */
    public void moveToken(String token, String phone) {
        issueToken(phone);
        tokens.put(token, phone);
    }

    /** The content the server answers from, for a test to adjust. */
    public JSONObject data() {
        return data;
    }

    /** The requests the app has sent to one endpoint, oldest first. */
    public List<JSONObject> received(String path) {
        return received.getOrDefault(path, new ArrayList<>());
    }

    private void addRoutes() {
        routes.put("v2/common/getAppVer", (request, token) -> ok(data.getJSONObject("version")));
        AccountRoutes.register(this);
        ButterflyRoutes.register(this);
        ReportRoutes.register(this);
        MineRoutes.register(this);
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        QuestionRoutes.register(this);
        DiscoverRoutes.register(this);
    }

    /** The endpoint with the account of the request's token, or a refusal without one. */
    Route withAccount(AccountRoute route) {
        return (request, token) -> {
            JSONObject account = account(token);
            return account == null ? fail("请先登录") : route.answer(request, account);
        };
    }

    /** The account's list of this name, made empty if it has none yet. */
    static JSONArray list(JSONObject account, String name) {
        return (JSONArray) account.computeIfAbsent(name, n -> new JSONArray());
    }

    /** One page (from 1) of the items; a page past the end is an empty list. */
    static JSONArray page(List<?> items, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, items.size());
        return new JSONArray(new ArrayList<Object>(items.subList(from, Math.min(from + size, items.size()))));
    }

    /** A reply in the app's BaseResponse form. */
    static JSONObject ok(Object payload) {
        JSONObject reply = new JSONObject();
        reply.put("resultCode", "0");
        reply.put("msg", "success");
        reply.put("result", "success");
        reply.put("data", payload);
        return reply;
    }

    static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("resultCode", "1");
        reply.put("msg", msg);
        reply.put("result", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        String body;
        try {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            // An upload (the avatar) is not encrypted: its fields are read as they come, a file
            // part in Base64, and its reply is plain JSON text.
            boolean upload = type.startsWith("multipart/form-data");
            String key = null;
            JSONObject request;
            if (upload) {
                request = multipart(form, "--" + type.substring(type.indexOf("boundary=") + 9));
            } else {
                String[] parts = formField(form, "param").split(":");
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, privateKey);
                key = new String(rsa.doFinal(Base64.getDecoder().decode(parts[0])), StandardCharsets.UTF_8);
                request = JSON.parseObject(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(parts[1])));
            }
            received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(request);
            Route route = routes.get(path);
            Object reply = route == null ? fail("no such endpoint: " + path) : route.answer(request, token);
            JSONObject envelope = new JSONObject();
            envelope.put("result", upload ? JSON.toJSONString(reply) : Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key, JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.ISO_8859_1)));
            body = envelope.toJSONString();
        } catch (Exception e) {
            status = 400;
            body = "{\"result\":\"\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String aes(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(input), mode == Cipher.ENCRYPT_MODE ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
    }

    // The fields of a multipart/form-data body (read byte for byte as ISO-8859-1 text): a file
    // part's content in Base64, any other part's as text.
    private static JSONObject multipart(String body, String boundary) {
        JSONObject fields = new JSONObject();
        for (String part : body.split(Pattern.quote(boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (blank < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(blank + 4, part.length() - 2);
            fields.put(name.group(1), part.substring(0, blank).contains("filename=")
                    ? Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1))
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        throw new IOException("no field " + name);
    }
}
