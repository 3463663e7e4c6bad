/*
 * Stand-in for the app's CMS server, which can't be had here: a small JDK-only HTTP server on
 * loopback. It serves the endpoints the app calls, keeps what is posted in memory and serves
 * lists from its data file (data.tsv); a handler's byte[] result is sent as an image. Run: java -cp target/classes standin.cms.CmsServer PORT
 */
package standin.cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CmsServer {

    /** One endpoint: computes the JSON reply from the request and what the server keeps. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** What one HTTP request carried: query and form fields, headers and the raw body. */
    public static class Request {
        public String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body;

        public String get(String name) {
            return params.get(name);
        }
    }

    /** The rows of the data file, by kind: each row is the line's tab-separated fields after the kind. */
    public final Map<String, List<String[]>> data = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();
    private final HttpServer http;

    public CmsServer(int port) throws Exception {
        try (InputStream in = CmsServer.class.getResourceAsStream("data.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] fields = line.split("\t", -1);
                String[] row = new String[fields.length - 1];
                System.arraycopy(fields, 1, row, 0, row.length);
                data.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(row);
            }
        }
        ReportEndpoints.register(this);
        CommentEndpoints.register(this);
        ArticleEndpoints.register(this);
        HomeEndpoints.register(this);
        LikeEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    /** Adds an endpoint; a signed one refuses a request whose sign does not match its parameters. */
    public void route(String path, boolean checkSign, Handler handler) {
        routes.put(path, handler);
        signed.put(path, checkSign);
    }

    public CmsServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The first data row of a kind whose field at index equals value, or null. */
    public String[] row(String kind, int index, String value) {
        for (String[] row : data.getOrDefault(kind, new ArrayList<>())) {
            if (row[index].equals(value)) return row;
        }
        return null;
    }

    /** The signing rule of the app's request helper: md5 of "k1=v1&k2=v2..." sorted by key, then the secret. */
    public String sign(Map<String, String> params) {
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sorted.length() > 0) sorted.append('&');
            sorted.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sorted + data.get("sign").get(0)[0]);
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String reply;
        byte[] bytes = null;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.headers = exchange.getRequestHeaders();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) body.write(buffer, 0, n);
            request.body = body.toByteArray();
            decode(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                reply = "{\"state\":404}";
            } else if (signed.get(path) && !sign(request.params).equals(request.get("sign"))) {
                status = 403;
                reply = "{\"state\":403,\"message\":\"sign mismatch\"}";
            } else {
                Object result = handler.handle(request);
                if (result instanceof byte[]) bytes = (byte[]) result;
                reply = json(result);
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"state\":500,\"message\":" + json(String.valueOf(e)) + "}";
        }
        if (bytes != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void decode(String encoded, Map<String, String> into) throws Exception {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Writes maps, collections, strings, numbers, booleans and null as JSON. */
    public static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (out.length() > 1) out.append(',');
                out.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof Collection) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (Collection<?>) value) {
                if (out.length() > 1) out.append(',');
                out.append(json(item));
            }
            return out.append(']').toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    /** An ordered map from alternating keys and values, for building replies. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static void main(String[] args) throws Exception {
        CmsServer server = new CmsServer(Integer.parseInt(args[0])).start();
        System.out.println("CMS stand-in on http://127.0.0.1:" + server.port());
    }
}
