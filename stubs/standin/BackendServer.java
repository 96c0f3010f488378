/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback
 * (the JDK's com.sun.net.httpserver). It speaks the app's protocol from the server's side: the
 * form field "param" is "rsaKey:aesJson"; the server opens the request's AES key with its RSA
 * private key (in backend.json beside this file, the app holds only the public key), reads the
 * JSON with that key, and answers {"result": Base64(AES(key, reply))}. Its content comes from
 * backend.json; what the app posts is kept in memory and answers later calls.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** One endpoint: gets the request's JSON and the Authorization header, returns the reply. */
    public interface Route {
        Object answer(JSONObject request, String token);
    }

    private final HttpServer server;
    private final PrivateKey privateKey;
    private final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();

    private BackendServer(File dataFile) throws Exception {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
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
        BackendServer backend = new BackendServer(new File(System.getProperty("user.dir"), "stubs/standin/backend.json"));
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
            String param = formField(readAll(exchange.getRequestBody()), "param");
            String[] parts = param.split(":");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            String key = new String(rsa.doFinal(Base64.getDecoder().decode(parts[0])), StandardCharsets.UTF_8);
            JSONObject request = JSON.parseObject(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(parts[1])));
            received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(request);
            Route route = routes.get(path);
            Object reply = route == null ? fail("no such endpoint: " + path) : route.answer(request, token);
            JSONObject envelope = new JSONObject();
            envelope.put("result", Base64.getEncoder().encodeToString(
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

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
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
