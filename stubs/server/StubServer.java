/*
 * Stand-in for the app's server, which is not to be had: a small working replacement on the JDK's own
 * HTTP server and Gson. It answers the endpoints that EvidenceSubscribe, HomeSubscribe and
 * AccountSubscribe call, from the seed JSON file (stubs/server/seed.json) and from what it is sent,
 * kept in memory. Every answer is {"code", "msg", "data"}; code 200 is success, 408 means the request
 * carries no known account token (header "token").
 * Start, from the project root: java -cp target/classes:<gson jar> server.StubServer [port] [seed file]
 * (port 8899, AppConfig.BASE_URL's default, and stubs/server/seed.json when not given). SMS codes are
 * printed, as the SMS would have told them.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;

public class StubServer {
    /** Rows in one page of a list. */
    public static final int PAGE_SIZE = 10;
    /** Recording seconds left below which a time report answers 1001 (the recording ends in 5 minutes). */
    public static final long WARN_SECONDS = 300;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** Accounts by token. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final List<JsonObject> evidences = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** SMS codes and their tokens by mobile. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** Recognitions by certifyId. */
    private final Map<String, JsonObject> recognitions = new HashMap<>();
    /** Seconds last reported by each running recording, by token and appType. */
    private final Map<String, Long> recordings = new HashMap<>();

    private StubServer(int port, String seedJson) throws IOException {
        JsonObject seed = new JsonParser().parse(seedJson).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("evidences")) {
            evidences.add(e.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/evidence/list", (p, a) -> evidenceList(p));
        route("/evidence/detail", (p, a) -> evidenceDetail(p));
        route("/evidence/notUploaded", (p, a) -> notUploaded());
        route("/evidence/certificate", (p, a) -> certificate(p));
        route("/home/feedback", (p, a) -> feedback(p));
        route("/home/timeLength", this::timeLength);
        route("/account/smsCode", (p, a) -> smsCode(p));
        route("/account/register", (p, a) -> register(p));
        route("/account/recognition/start", this::startRecognition);
        route("/account/recognition/query", this::queryRecognition);
        route("/account/orders", this::orders);
        route("/account/info", (p, a) -> a == null ? notSignedIn() : ok(user(a, false)));
        http.start();
    }

    /**
     * Starts a server seeded from stubs/server/seed.json; port 0 takes a free port.
     */
    public static StubServer start(int port) throws IOException {
        return start(port, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
    }

    /**
     * Starts a server seeded from the given JSON (same form as seed.json); port 0 takes a free port.
     */
    public static StubServer start(int port, String seedJson) throws IOException {
        return new StubServer(port, seedJson);
    }

    /**
     * Command line start: [port] [seed file].
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        StubServer server = args.length > 1
                ? start(port, new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8))
                : start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.getPort() + "/");
    }

    /**
     * The port it listens on.
     */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * Stops listening at once.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * The feedback entries received so far, each with the fields it was sent.
     */
    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /**
     * The last SMS code issued to a mobile (what the SMS would have told its owner), or null.
     */
    public synchronized String getSmsCode(String mobile) {
        String[] sms = smsCodes.get(mobile);
        return sms == null ? null : sms[0];
    }

    private void route(String path, BiFunction<Map<String, String>, JsonObject, JsonObject> handler) {
        http.createContext(path, exchange -> {
            byte[] body;
            synchronized (this) {
                Map<String, String> params = params(exchange);
                String token = exchange.getRequestHeaders().getFirst("token");
                body = gson.toJson(handler.apply(params, token == null ? null : accounts.get(token)))
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JsonObject evidenceList(Map<String, String> p) {
        String type = p.getOrDefault("type", "0");
        String keyword = p.getOrDefault("keyword", "");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject e : evidences) {
            if (uploaded(e) && ("0".equals(type) || type.equals(str(e, "type")))
                    && (str(e, "title").contains(keyword) || str(e, "baoquan").contains(keyword))) {
                matching.add(row(e));
            }
        }
        return page(matching, p);
    }

    private JsonObject evidenceDetail(Map<String, String> p) {
        JsonObject e = evidence(p.get("baoquan"));
        if (e == null) {
            return answer(404, "证据不存在", null);
        }
        JsonObject detail = row(e);
        if (e.has("detail")) {
            e.getAsJsonObject("detail").entrySet().forEach(d -> detail.add(d.getKey(), d.getValue()));
        }
        return ok(detail);
    }

    private JsonObject notUploaded() {
        JsonArray list = new JsonArray();
        for (JsonObject e : evidences) {
            if (!uploaded(e)) {
                list.add(row(e));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private JsonObject certificate(Map<String, String> p) {
        JsonObject e = evidence(p.get("baoquan"));
        if (e == null) {
            return answer(404, "证据不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", str(e, "certificateUrl"));
        return ok(data);
    }

    private JsonObject feedback(Map<String, String> p) {
        if (p.getOrDefault("content", "").trim().isEmpty()) {
            return answer(400, "请填写反馈内容", null);
        }
        feedbacks.add(new LinkedHashMap<>(p));
        return answer(200, "提交成功", null);
    }

    /**
     * A report of "0" starts a recording of its appType; each later report gives the seconds the
     * recording has run, and what it ran since the previous report is taken from the balance.
     */
    private JsonObject timeLength(Map<String, String> p, JsonObject account) {
        if (account == null) {
            return notSignedIn();
        }
        long seconds;
        try {
            seconds = Long.parseLong(p.get("timeLength"));
        } catch (NumberFormatException e) {
            return answer(400, "录制时长有误", null);
        }
        String key = account.get("token").getAsString() + "/" + p.get("appType");
        long last = seconds == 0 ? 0 : recordings.getOrDefault(key, 0L);
        recordings.put(key, seconds);
        long balance = account.get("balance").getAsLong() - Math.max(0, seconds - last);
        account.addProperty("balance", balance);
        JsonObject data = new JsonObject();
        data.addProperty("balance", balance);
        if (balance <= 0) {
            return answer(1000, "账户积分不足", data);
        }
        return balance <= WARN_SECONDS ? answer(1001, "取证即将超时", data) : answer(200, "成功", data);
    }

    private JsonObject smsCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return answer(400, "请输入正确的手机号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String smsToken = UUID.randomUUID().toString();
        smsCodes.put(mobile, new String[]{code, smsToken});
        System.out.println("SMS to " + mobile + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("smsToken", smsToken);
        return ok(data);
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String[] sms = smsCodes.get(mobile);
        if (sms == null || !sms[1].equals(p.get("smsToken")) || !sms[0].equals(p.get("code"))) {
            return answer(400, "验证码错误", null);
        }
        if (p.getOrDefault("password", "").isEmpty() || !p.get("password").equals(p.get("password2"))) {
            return answer(400, "两次输入的密码不一致", null);
        }
        if (!"1".equals(p.get("type")) && !"2".equals(p.get("type"))) {
            return answer(400, "请选择账户类型", null);
        }
        for (JsonObject a : accounts.values()) {
            if (mobile.equals(str(a, "mobile"))) {
                return answer(400, "该手机号已注册", null);
            }
        }
        smsCodes.remove(mobile);
        JsonObject account = new JsonObject();
        account.addProperty("token", UUID.randomUUID().toString());
        account.addProperty("mobile", mobile);
        account.addProperty("password", p.get("password"));
        account.addProperty("userType", p.get("type"));
        account.addProperty("balance", 0);
        account.add("orders", new JsonArray());
        accounts.put(account.get("token").getAsString(), account);
        return ok(user(account, true));
    }

    private JsonObject startRecognition(Map<String, String> p, JsonObject account) {
        if (account == null) {
            return notSignedIn();
        }
        if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("idCard", "").isEmpty()
                || p.getOrDefault("sign", "").isEmpty()) {
            return answer(400, "请填写姓名和身份证号", null);
        }
        JsonObject recognition = new JsonObject();
        recognition.addProperty("certifyId", UUID.randomUUID().toString().replace("-", ""));
        recognition.addProperty("token", account.get("token").getAsString());
        recognition.addProperty("passed", validIdCard(p.get("idCard")));
        recognitions.put(recognition.get("certifyId").getAsString(), recognition);
        JsonObject data = new JsonObject();
        data.add("certifyId", recognition.get("certifyId"));
        return ok(data);
    }

    private JsonObject queryRecognition(Map<String, String> p, JsonObject account) {
        if (account == null) {
            return notSignedIn();
        }
        JsonObject recognition = recognitions.get(p.getOrDefault("certifyId", ""));
        if (recognition == null || !recognition.get("token").equals(account.get("token"))) {
            return answer(404, "认证记录不存在", null);
        }
        JsonObject data = new JsonObject();
        data.add("certifyId", recognition.get("certifyId"));
        data.add("passed", recognition.get("passed"));
        return ok(data);
    }

    private JsonObject orders(Map<String, String> p, JsonObject account) {
        if (account == null) {
            return notSignedIn();
        }
        List<JsonObject> orders = new ArrayList<>();
        account.getAsJsonArray("orders").forEach(o -> orders.add(o.getAsJsonObject()));
        return page(orders, p);
    }

    /**
     * Recognition passes for an 18-character ID number whose last character is its GB 11643 check code.
     */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return answer(400, "页码有误", null);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("list", list);
        return ok(data);
    }

    private JsonObject evidence(String baoquan) {
        for (JsonObject e : evidences) {
            if (str(e, "baoquan").equals(baoquan)) {
                return e;
            }
        }
        return null;
    }

    private static boolean uploaded(JsonObject e) {
        return !"uploadFailed".equals(str(e, "state"));
    }

    private static JsonObject row(JsonObject e) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"baoquan", "type", "title", "createTime"}) {
            row.add(key, e.get(key));
        }
        return row;
    }

    private static JsonObject user(JsonObject account, boolean withToken) {
        JsonObject user = new JsonObject();
        if (withToken) {
            user.add("token", account.get("token"));
        }
        for (String key : new String[]{"mobile", "userType", "balance"}) {
            user.add(key, account.get(key));
        }
        return user;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject notSignedIn() {
        return answer(408, "登录已失效，请重新登录", null);
    }

    private static JsonObject ok(JsonElement data) {
        return answer(200, "成功", data);
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }
}
