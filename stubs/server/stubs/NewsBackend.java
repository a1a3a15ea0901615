// Stand-in for the SDK's server (none can be reached here): a small working server for the ad click
// reports, the comments and favourites of the content pages, and the H5 package updates.
// Run on its own: see README.md. Tests start it with start(0) and point the SDK's address settings at url().
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class NewsBackend {
    private final HttpServer server;
    private final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();
    private final Map<String, List<Map<String, String>>> comments = new ConcurrentHashMap<>();
    private final Map<String, String> favourites = new ConcurrentHashMap<>();
    private final AtomicInteger commentIds = new AtomicInteger();
    private final AtomicInteger downloads = new AtomicInteger();
    private volatile String version = "v1";
    private volatile boolean packagesDown;

    private NewsBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 0 takes a free one. */
    public static NewsBackend start(int port) throws IOException {
        return new NewsBackend(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The query of each click report, in order. */
    public List<Map<String, String>> clicks() {
        return clicks;
    }

    /** The comments kept for an item, each with its query and commentId. */
    public List<Map<String, String>> comments(String itemId) {
        return comments.getOrDefault(itemId, new ArrayList<>());
    }

    /** A user's favourites list as the SDK last reset it; null if never. */
    public String favourites(String uid) {
        return favourites.get(uid);
    }

    /** The H5 package version it offers. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** While down, it answers each H5 package download with 503. */
    public void setPackagesDown(boolean down) {
        packagesDown = down;
    }

    /** How many H5 packages it has sent. */
    public int downloads() {
        return downloads.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        if (path.equals("/promotion/clk")) {
            clicks.add(query);
            answer.addProperty("status", "1");
        } else if (path.equals("/api/item/comment")) {
            answer = comment(query);
        } else if (path.equals("/api/item/commentCount")) {
            String itemId = query.get("itemId");
            if (itemId == null || itemId.equals("null")) {
                answer.addProperty("status", "0");
                answer.addProperty("info", "itemId required");
            } else {
                answer.addProperty("cmtSum", comments(itemId).size());
            }
        } else if (path.equals("/api/item/collectReset")) {
            favourites.put(query.get("uid"), query.getOrDefault("item", ""));
            answer.addProperty("status", "1");
        } else if (path.equals("/recom/default.version")) {
            send(exchange, version.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("/recom/download/") && path.endsWith(".zip")) {
            if (packagesDown) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            downloads.incrementAndGet();
            send(exchange, h5Package(path.substring("/recom/download/".length(), path.length() - 4)));
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the comment; a reply names the comment it answers (replyId) and the thread's first (mainReplyId). */
    private JsonObject comment(Map<String, String> query) {
        String itemId = query.get("itemId");
        String commentId = String.valueOf(commentIds.incrementAndGet());
        Map<String, String> comment = new HashMap<>(query);
        comment.put("commentId", commentId);
        comments.computeIfAbsent(itemId, k -> new CopyOnWriteArrayList<>()).add(comment);
        String mainReplyId = query.get("mainReplyId");
        JsonObject answer = new JsonObject();
        answer.addProperty("cmtSum", comments(itemId).size());
        answer.addProperty("supportCount", 0);
        answer.addProperty("opposeCount", 0);
        answer.addProperty("commentId", commentId);
        answer.addProperty("mainReplyId", mainReplyId == null ? commentId : mainReplyId);
        return answer;
    }

    /** A small h5 folder: its page names the version. */
    private static byte[] h5Package(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><body>h5 " + version + "</body></html>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("js/app.js"));
            zip.write("window.h5Version = '".concat(version).concat("';").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        NewsBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("SDK server stand-in at " + backend.url());
    }
}
