/*
 * Backend replacement for tests and the start: a JDK HTTP server on 127.0.0.1 that answers the
 * app's signed POSTs at /saas_api/api/common and /api/common, dispatches on methodId to the area
 * classes (*Methods), computes each reply from the data in stubs/server/data and keeps what the
 * app writes. Any other path is the OSS object store (PUT and GET /<bucket>/<key>) or a page.
 */
package xsj.com.tonghanghulian.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import xsj.com.tonghanghulian.utils.Md5Sign;

public class StubServer {

    /** One backend method: computes the whole reply from the request. */
    public interface Method {
        JsonObject call(Request request);
    }

    /** A page answered at a path other than the API's: returns the HTML, or null for 404. */
    public interface Page {
        String get(Map<String, String> query, String base);
    }

    public static class Request {
        public final Map<String, String> head;
        public final JsonObject body;
        /** The server's own address as the client reached it, e.g. http://127.0.0.1:PORT */
        public final String base;

        Request(Map<String, String> head, JsonObject body, String base) {
            this.head = head;
            this.body = body;
            this.base = base;
        }

        /** The body field as a string, "" when absent. */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int num(String key, int fallback) {
            String s = str(key);
            return s.isEmpty() ? fallback : Integer.parseInt(s);
        }
    }

    /** Pictures the data names (banners), served like the stored objects. */
    private static final String OBJECTS = "stubs/server/data/objects";
    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    /** The data files, by name without .json; areas read and write them. */
    public final Map<String, JsonObject> data = new HashMap<>();
    /** The OSS objects put by the app, by "/bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Every API call received, in order: methodId and body. */
    public final List<String[]> calls = new CopyOnWriteArrayList<>();

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Back to the data as the files give it: everything kept is dropped and the areas register anew. */
    public synchronized void reset() {
        methods.clear();
        pages.clear();
        data.clear();
        objects.clear();
        calls.clear();
        try {
            loadData(Paths.get("stubs/server/data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Each area of the app has its class *Methods in this folder; every one found is registered.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/xsj/com/tonghanghulian/server"), "*Methods.java")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replace(".java", "");
                ((Area) Class.forName(StubServer.class.getPackage().getName() + "." + name).newInstance()).register(this);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An area's methods: registers its method ids and pages. */
    public interface Area {
        void register(StubServer server);
    }

    public void method(String methodId, Method method) {
        methods.put(methodId, method);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** How many calls of that method have come. */
    public int count(String methodId) {
        int n = 0;
        for (String[] call : calls) {
            if (call[0].equals(methodId)) {
                n++;
            }
        }
        return n;
    }

    /** The body of the last call of that method, or null. */
    public JsonObject lastCall(String methodId) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(methodId)) {
                return JsonParser.parseString(calls.get(i)[1]).getAsJsonObject();
            }
        }
        return null;
    }

    private void loadData(Path dir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    String name = file.getFileName().toString();
                    data.put(name.substring(0, name.length() - 5), JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        }
    }

    /** The object store's public host, on which the app and the data name pictures: http://pic-bucket.example/<key>. */
    private static final String STORE = "http://pic-bucket.example";

    /** This server's own address for a picture named in the data or kept from the app: a store key
     *  (/pic-bucket/...) or an address on the store's public host; "" (no picture) stays "". */
    public static String picture(Request request, String named) {
        return named.isEmpty() ? named : request.base + (named.startsWith(STORE) ? "/pic-bucket" + named.substring(STORE.length()) : named);
    }

    /** The items of a data file's list, as objects. */
    public List<JsonObject> list(String file, String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.get(file).getAsJsonArray(key)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The first item of the list whose field equals the value, or null. */
    public JsonObject find(String file, String key, String field, String value) {
        for (JsonObject item : list(file, key)) {
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.endsWith("/api/common") && "POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 200, "application/json", api(readForm(exchange), base).getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path)) {
                String html = pages.get(path).get(parse(exchange.getRequestURI().getRawQuery()), base);
                answer(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(path, readAll(exchange.getRequestBody()));
                // The ETag here is the body's length in hex, whereas OSS answers a simple upload
                // with the MD5 of the content.
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(objects.get(path).length) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", String.valueOf(System.nanoTime()));
                answer(exchange, 200, "text/plain", new byte[0]);
            } else if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(path)) {
                // Every stored object comes back as application/octet-stream here, while OSS
                // returns the Content-Type given when the object was put.
                answer(exchange, 200, "application/octet-stream", objects.get(path));
            } else if ("GET".equals(exchange.getRequestMethod()) && !path.contains("..") && Files.isRegularFile(Paths.get(OBJECTS + path))) {
                answer(exchange, 200, "image/png", Files.readAllBytes(Paths.get(OBJECTS + path)));
            } else {
                answer(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(Map<String, String> form, String base) {
        for (String field : new String[]{"methodId", "source", "timeStamp", "version", "md5Sign", "body"}) {
            if (!form.containsKey(field)) {
                return bare(-1, "缺少参数" + field).toString();
            }
        }
        String sign = Md5Sign.sign(form.get("methodId"), form.get("source"), form.get("timeStamp"), form.get("version"), form.get("body"));
        if (!sign.equals(form.get("md5Sign"))) {
            return bare(-2, "签名错误").toString();
        }
        calls.add(new String[]{form.get("methodId"), form.get("body")});
        Method method = methods.get(form.get("methodId"));
        if (method == null) {
            return bare(-3, "未知方法").toString();
        }
        JsonObject body = JsonParser.parseString(form.get("body")).getAsJsonObject();
        synchronized (this) {
            return method.call(new Request(form, body, base)).toString();
        }
    }

    /** A reply with data: the head, and the body with code 0 and the given fields. */
    public static JsonObject ok(JsonObject fields) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "请求成功");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return withHead(body);
    }

    /** A reply with data under one key. */
    public static JsonObject ok(String key, JsonElement value) {
        JsonObject fields = new JsonObject();
        fields.add(key, value);
        return ok(fields);
    }

    /** The head that every reply with data carries, signed like the requests. */
    public static JsonObject withHead(JsonObject body) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        JsonObject head = new JsonObject();
        head.addProperty("methodId", "");
        head.addProperty("source", "server");
        head.addProperty("timeStamp", timeStamp);
        head.addProperty("version", Md5Sign.VERSION);
        head.addProperty("md5Sign", Md5Sign.sign("", "server", timeStamp, Md5Sign.VERSION, body.toString()));
        JsonObject reply = new JsonObject();
        reply.add("head", head);
        reply.add("body", body);
        return reply;
    }

    /** A short reply (no head, under 180 characters): no data for the caller, or a refusal. */
    public static JsonObject bare(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("body", body);
        return reply;
    }

    public static JsonObject noData() {
        return bare(1, "暂无数据");
    }

    /** Page currentPage (from 0) of showCount items; empty past the end. */
    public static List<JsonObject> page(List<JsonObject> items, Request request, int defaultCount) {
        int count = request.num("showCount", defaultCount);
        int from = request.num("currentPage", 0) * count;
        if (from < 0 || from >= items.size()) {
            return Collections.emptyList();
        }
        return items.subList(from, Math.min(items.size(), from + count));
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** The item's field as text, "" when the item or the field is absent. */
    public static String text(JsonObject item, String key) {
        return item != null && item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    /** True when the item's field contains the keywords (or no keywords were given). */
    public static boolean matches(JsonObject item, String field, String keywords) {
        return keywords.isEmpty() || (item.has(field) && item.get(field).getAsString().contains(keywords));
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        return parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
