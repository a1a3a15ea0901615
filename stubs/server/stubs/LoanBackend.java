// Stand-in for the app's backend (none can be reached here): a small working server in the shape of
// HttpResponse (status "1" for success, info, data). It serves the products of stubs/data/products.json,
// keeps registered users in memory and sends SMS codes by writing them to its log.
// Run on its own: see README.md. Tests start it with start(0) and point RetrofitClient.baseUrl at url().
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoanBackend {
    private final HttpServer server;
    private final JsonObject products;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final AtomicInteger requests = new AtomicInteger();

    private LoanBackend(int port, String productsJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        products = new JsonParser().parse(productsJson.replace("{base}", url())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    /** A server of the products in stubs/data/products.json; port 0 takes a free one. */
    public static LoanBackend start(int port) throws IOException {
        try (InputStream in = LoanBackend.class.getResourceAsStream("/stubs/products.json")) {
            return new LoanBackend(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A server of the given products ({"top_content": [...], "list": [...]}). */
    public static LoanBackend start(int port, String productsJson) throws IOException {
        return new LoanBackend(port, productsJson);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this mobile, as the SMS gateway would deliver it; null if none. */
    public String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** How many API requests it has answered. */
    public int requestCount() {
        return requests.get();
    }

    /** A user registered earlier. */
    public void addUser(String mobile, String pwd) {
        passwords.put(mobile, pwd);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/logo.png")) {
            try (InputStream in = LoanBackend.class.getResourceAsStream("/stubs/logo.png")) {
                send(exchange, 200, in.readAllBytes());
            }
            return;
        }
        requests.incrementAndGet();
        JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer;
        switch (path) {
            case "/api/Product/index": answer = productPage(body.get("page").getAsInt(), body.get("limit").getAsInt()); break;
            case "/api/Product/queryDetail": answer = queryDetail(body.get("id").getAsString()); break;
            case "/api/User/sendCode": answer = sendCode(body.get("mobile").getAsString()); break;
            case "/api/User/register": answer = register(body); break;
            case "/api/User/login": answer = login(body.get("mobile").getAsString(), body.get("pwd").getAsString()); break;
            case "/api/User/resetPwd": answer = resetPwd(body); break;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The top products come with page 1; the listed products are paged by limit. */
    private JsonObject productPage(int page, int limit) {
        JsonArray all = products.has("list") ? products.getAsJsonArray("list") : new JsonArray();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("all_page", String.valueOf((all.size() + limit - 1) / limit));
        data.addProperty("count", all.size());
        data.addProperty("page", String.valueOf(page));
        data.addProperty("limit", String.valueOf(limit));
        data.add("top_content", page == 1 && products.has("top_content") ? products.get("top_content") : new JsonArray());
        data.add("list", list);
        return ok(data);
    }

    private JsonObject queryDetail(String id) {
        for (String section : new String[]{"top_content", "list"}) {
            if (!products.has(section)) {
                continue;
            }
            for (JsonElement product : products.getAsJsonArray(section)) {
                if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return ok(product.getAsJsonObject().get("website"));
                }
            }
        }
        return refused("产品不存在");
    }

    /** One code per mobile: a new one replaces the last. */
    private JsonObject sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 您的验证码是" + code);
        return ok(null);
    }

    private JsonObject register(JsonObject body) {
        String mobile = body.get("mobile").getAsString();
        if (passwords.containsKey(mobile)) {
            return refused("该手机号已注册");
        }
        if (!codes.remove(mobile, body.get("code").getAsString())) {
            return refused("验证码错误");
        }
        passwords.put(mobile, body.get("pwd").getAsString());
        return ok(new JsonObject());
    }

    private JsonObject login(String mobile, String pwd) {
        if (!pwd.equals(passwords.get(mobile))) {
            return refused("手机号或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        return ok(data);
    }

    private JsonObject resetPwd(JsonObject body) {
        String mobile = body.get("mobile").getAsString();
        if (!passwords.containsKey(mobile)) {
            return refused("该手机号未注册");
        }
        if (!codes.remove(mobile, body.get("code").getAsString())) {
            return refused("验证码错误");
        }
        passwords.put(mobile, body.get("pwd").getAsString());
        return ok(null);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject refused(String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("info", info);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.length > 0 && body[0] == '{' ? "application/json; charset=utf-8" : "image/png");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        LoanBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App backend stand-in at " + backend.url());
    }
}
