// Stand-in for the app's own API server: the HTTP server, request checks (sign, login) and routing.
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's HTTP API on 127.0.0.1. Every answer is JSON
 * {"code", "message", "data"}: code "200" on success, else an error code with its message.
 */
public class StubServer {

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The common headers the app signs (CommonParamsInterceptor). */
    static final String[] SIGNED_HEADERS = {"serial-number", "request-time", "device-id", "os", "app-id",
            "app-version", "market", "app-stage", "customer-id", "access-token", "os-version", "phone-models"};

    static final String BAD_SIGN = "AG1001";
    static final String BAD_PARAM = "AG1002";
    static final String NOT_LOGGED_IN = "AG1004";
    static final String LOGGED_IN_ELSEWHERE = "AG1005";
    static final String REFUSED = "AG3001";

    /** What an endpoint does; it returns the "data" of the answer, or null for none. */
    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A refusal, sent back as its code and message. */
    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the endpoints see it. */
    static class Call {
        String baseUrl;
        Store store;
        Store.User user;
        String token;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        /** A query, form or JSON body value; "" when absent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String required(String name) throws ApiError {
            String value = param(name);
            if (value.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数" + name);
            return value;
        }

        int intParam(String name, int fallback) throws ApiError {
            String value = param(name);
            if (value.isEmpty()) return fallback;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, "参数" + name + "不是数字");
            }
        }

        /**
         * Ids the app sends besides its token. The token says who is calling; an id given here
         * must not belong to another user.
         */
        void checkOwnId(String name) throws ApiError {
            String id = param(name);
            if (id.isEmpty()) return;
            Store.User owner = store.ownerOf(id);
            if (owner != null && owner != user) throw new ApiError(BAD_PARAM, "账号不匹配");
        }
    }

    private static class Route {
        String method;
        boolean needsLogin;
        Handler handler;
        /** The handler's result is the whole answer, not its "data" (lists the app reads as they are). */
        boolean raw;
    }

    private final Gson gson = new Gson();
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final OssApi oss = new OssApi();

    private StubServer(int port) throws IOException {
        UserApi.register(this);
        AccountApi.register(this);
        TaskApi.register(this);
        NewsApi.register(this);
        VideoApi.register(this);
        RewardInviteApi.register(this);
        LiveApi.register(this);
        MessageNoticeApi.register(this);
        CommentApi.register(this);
        SearchApi.register(this);
        VideoProfitApi.register(this);
        PushApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.createContext("/download/", new DownloadApi());
        http.createContext("/" + OssApi.BUCKET + "/", oss);
        SignInApi signIn = new SignInApi();
        http.createContext("/sns/", signIn);
        http.createContext("/2/", signIn);
        http.createContext("/apiGateway/search/web", SearchApi::web);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The clock that dates check-ins, boxes, codes and tokens; tests may set a fixed one. */
    public void setClock(Clock clock) {
        synchronized (store) {
            store.clock = clock;
        }
    }

    /** How many avatar PUTs the OSS stand-in has taken (for tests). */
    public int peekOssPuts() {
        return oss.puts.get();
    }

    /** The SMS code last sent to this phone for this code type, or null (for tests). */
    public String peekSmsCode(String phone, int smsCodeType) {
        synchronized (store) {
            Store.Sms sms = store.smsCodes.get(phone + "#" + smsCodeType);
            return sms == null ? null : sms.code;
        }
    }

    /** The contentIds of the rewards this user has taken (for tests). */
    public List<String> peekRewardsTaken(String userId) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (RewardInviteApi.Reward r : RewardInviteApi.rewards.values()) {
                if (r.taken && r.userId.equals(userId)) ids.add(r.contentId);
            }
            return ids;
        }
    }

    /** How many opened wake-up pushes this user has reported (for tests). */
    public int wakeUpsReportedBy(String userId) {
        synchronized (PushApi.wakeUps) {
            int n = 0;
            for (String[] w : PushApi.wakeUps) {
                if (w[0].equals(userId)) n++;
            }
            return n;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        StubServer server = start(port);
        System.out.println(server.getBaseUrl());
    }

    void route(String method, String path, boolean needsLogin, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.needsLogin = needsLogin;
        route.handler = handler;
        routes.put(path, route);
    }

    /** A route whose answer is the handler's result itself; a refusal still answers {"code", "message"}. */
    void rawRoute(String method, String path, Handler handler) {
        route(method, path, false, handler);
        routes.get(path).raw = true;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        Object rawAnswer = null;
        try {
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                throw new ApiError("404", "no such endpoint");
            }
            if (!route.method.equals(exchange.getRequestMethod())) {
                status = 405;
                throw new ApiError("405", "use " + route.method);
            }
            Call call = readCall(exchange);
            call.baseUrl = getBaseUrl();
            checkSign(call);
            synchronized (store) {
                call.store = store;
                findUser(call, route.needsLogin);
                Object data = route.handler.handle(call);
                if (route.raw) rawAnswer = data;
                answer.put("code", "200");
                answer.put("message", "success");
                if (data != null) answer.put("data", gson.toJsonTree(data));
            }
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.put("code", "500");
            answer.put("message", String.valueOf(e));
            e.printStackTrace();
        }
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + path + " -> " + answer.get("code"));
        byte[] body = gson.toJson(rawAnswer != null ? rawAnswer : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Headers, query string and body (form or JSON) of the request. */
    private Call readCall(HttpExchange exchange) throws IOException, ApiError {
        Call call = new Call();
        for (String name : SIGNED_HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            call.headers.put(name, value == null ? "" : value);
        }
        String sign = exchange.getRequestHeaders().getFirst("sign");
        call.headers.put("sign", sign == null ? "" : sign);
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String body = readBody(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.trim().isEmpty()) {
            try {
                JsonObject json = gson.fromJson(body, JsonObject.class);
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) call.params.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException e) {
                throw new ApiError(BAD_PARAM, "JSON格式错误");
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, call.params);
        }
        return call;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** URL-decodes; text that is not valid %-encoding is taken as it is. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The sign header must be the MD5 of the other common headers, as StringUtils.getSign makes it. */
    private static void checkSign(Call call) throws ApiError {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(call.headers).entrySet()) {
            if (!e.getKey().equals("sign")) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(SIGN_KEY);
        if (!md5(text.toString()).equalsIgnoreCase(call.headers.get("sign"))) {
            throw new ApiError(BAD_SIGN, "sign error");
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Finds the caller from the customer-id and access-token headers. Where login is needed, an
     * unknown or expired token answers AG1004, a token replaced by a newer login AG1005.
     */
    private static void findUser(Call call, boolean needsLogin) throws ApiError {
        String customerId = call.headers.get("customer-id");
        String token = call.headers.get("access-token");
        Store.Session session = token.isEmpty() ? null : call.store.sessions.get(token);
        String problem = null;
        if (session == null || !session.userId.equals(customerId)) {
            problem = NOT_LOGGED_IN;
        } else if (session.replaced) {
            problem = LOGGED_IN_ELSEWHERE;
        } else if (session.expiresAt <= call.store.now()) {
            problem = NOT_LOGGED_IN;
        }
        if (problem == null) {
            call.user = call.store.users.get(customerId);
            call.token = token;
        } else if (needsLogin) {
            throw new ApiError(problem, problem.equals(LOGGED_IN_ELSEWHERE) ? "账号已在其他设备登录" : "请先登录");
        }
    }
}
