// Stand-in for the alliance backend behind ApiStores, the OSS uploads and the hosts that the
// onboarding calls name: a loopback HTTP server answering from the JSON files in stubs/server/data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the alliance backend behind ApiStores (and the OSS uploads), which can't be had
 * here. It runs in-process on a loopback port and answers each endpoint path with the JSON kept
 * for it in stubs/server/data/PATH.json (PATH as written in ApiStores, e.g. user/login). A
 * request that carries page and rows gets one page of the answer's list. Every request is
 * recorded (method, path, parameters, body); a test may replace one path's answer.
 * <p>
 * The path is matched from its full form down: /new-alliance/user/login tries
 * new-alliance/user/login, then user/login, then login. For each, a file PATH@NAME=VALUE.json
 * (a variant for requests whose parameter NAME is VALUE) wins over PATH.json. A path with no
 * data answers 404. A PUT (an OSS upload) is recorded and answered 200 with an ETag, or as a
 * test answers for a folder of its path, and a GET of its path, with or without the bucket in
 * front, returns the uploaded bytes while the server runs. In an answer, {server} stands for the server's base URL; a GET for another file under the
 * data folder (e.g. img/blue.png) returns that file.
 */
public final class Backend {
    public static final String SERVER_PROPERTY = "posalliance.server";

    private static HttpServer server;
    private static ExecutorService executor;
    private static File dataDir;
    private static final Map<String, Answer> overrides = new ConcurrentHashMap<>();
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** The uploaded objects by path: content type and bytes. */
    private static final Map<String, Map.Entry<String, byte[]>> uploads = new ConcurrentHashMap<>();

    private Backend() {
    }

    /** Starts on an ephemeral port with the data in stubs/server/data; see {@link #start(int, File)}. */
    public static String start() throws IOException {
        return start(0, null);
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) reading its answers from dataDir
     * (null = the property posalliance.server.data, else stubs/server/data under the working
     * directory), points the app at it (system property posalliance.server) and returns its base
     * URL, e.g. http://127.0.0.1:40123/. If it is already running, returns its URL.
     */
    public static synchronized String start(int port, File dataDir) throws IOException {
        if (server == null) {
            if (dataDir == null) {
                dataDir = new File(System.getProperty("posalliance.server.data", "stubs/server/data"));
            }
            Backend.dataDir = dataDir.getAbsoluteFile();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", Backend::handle);
            // Own threads: answers never wait for the app's main looper.
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.start();
        }
        String url = url();
        System.setProperty(SERVER_PROPERTY, url);
        return url;
    }

    /** The base URL, e.g. http://127.0.0.1:40123/, or null when not running. */
    public static synchronized String url() {
        if (server == null) {
            return null;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            uploads.clear();
            server = null;
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    /** Replaces the answer for one endpoint path (as in ApiStores, e.g. "user/login") until reset. */
    public static void answer(String path, String json) {
        answer(path, 200, json);
    }

    /** Replaces the answer for one path with this HTTP status and body, e.g. 500 for a failed call. */
    public static void answer(String path, int status, String body) {
        overrides.put(trim(path), new Answer(status, body));
    }

    /** Drops the replaced answers and the recorded requests. */
    public static void reset() {
        overrides.clear();
        requests.clear();
    }

    /** Every request since the start or the last reset, oldest first. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path ends with this endpoint path (e.g. "user/login"). */
    public static List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.endpoint(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The latest request for this endpoint path, or null. */
    public static Request last(String path) {
        List<Request> found = requests(path);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** One recorded request. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query and form parameters, and the text parts of a multipart body. */
        public final Map<String, String> params;
        /** The body as text (a JSON body, a form), or a note of its size for binary content. */
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        boolean endpoint(String endpoint) {
            String key = trim(endpoint);
            String own = trim(path);
            return own.equals(key) || own.endsWith("/" + key);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (body.isEmpty() ? "" : " body: " + body);
        }
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] bytes = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = "";
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                body = new String(bytes, StandardCharsets.UTF_8);
                parseForm(body, params);
            } else if (contentType.startsWith("multipart/")) {
                body = parseMultipart(contentType, bytes, params);
            } else if (bytes.length > 0) {
                body = contentType.contains("json") || contentType.startsWith("text/")
                        ? new String(bytes, StandardCharsets.UTF_8)
                        : "<" + bytes.length + " bytes " + contentType + ">";
            }
            String decoded = URLDecoder.decode(path, "UTF-8");
            requests.add(new Request(method, decoded, params, body));

            String key = trim(decoded);
            if ("PUT".equals(method)) {
                for (Map.Entry<String, Answer> refused : overrides.entrySet()) {
                    if (key.contains(refused.getKey() + "/")) {
                        send(exchange, refused.getValue().status, refused.getValue().body);
                        return;
                    }
                }
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", "stand-in");
                uploads.put(key, new java.util.AbstractMap.SimpleImmutableEntry<>(contentType, bytes));
                send(exchange, 200, "");
                return;
            }
            if ("GET".equals(method)) {
                for (Map.Entry<String, Map.Entry<String, byte[]>> upload : uploads.entrySet()) {
                    if (upload.getKey().equals(key) || upload.getKey().endsWith("/" + key)) {
                        sendBytes(exchange, upload.getValue().getKey(), upload.getValue().getValue());
                        return;
                    }
                }
                File file = file(key);
                if (file != null) {
                    sendFile(exchange, file);
                    return;
                }
            }
            Answer answer = find(key, params);
            if (answer == null) {
                send(exchange, 404, "{\"code\":404,\"msg\":\"no stand-in data for " + path + "\"}");
            } else {
                send(exchange, answer.status, page(answer.body, params).replace("{server}", url()));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        } finally {
            exchange.close();
        }
    }

    /** A file other than an answer (e.g. an image under img/) named by path, or null. */
    private static File file(String path) {
        String key = path;
        while (!key.isEmpty() && !key.endsWith(".json")) {
            File file = new File(dataDir, key);
            if (file.isFile()) {
                return file;
            }
            int slash = key.indexOf('/');
            key = slash < 0 ? "" : key.substring(slash + 1);
        }
        return null;
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        sendBytes(exchange, type == null ? "application/octet-stream" : type, bytes);
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The override or data file for the longest matching form of path. */
    private static Answer find(String path, Map<String, String> params) throws IOException {
        String key = path;
        while (!key.isEmpty()) {
            Answer answer = overrides.get(key);
            if (answer != null) {
                return answer;
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                File variant = new File(dataDir, key + "@" + param.getKey() + "=" + param.getValue() + ".json");
                if (variant.isFile()) {
                    return new Answer(200, new String(Files.readAllBytes(variant.toPath()), StandardCharsets.UTF_8));
                }
            }
            File file = new File(dataDir, key + ".json");
            if (file.isFile()) {
                return new Answer(200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            int slash = key.indexOf('/');
            key = slash < 0 ? "" : key.substring(slash + 1);
        }
        return null;
    }

    /**
     * With page (from 1) and rows, keeps rows items of that page in the list: data itself when it
     * is an array, else each array directly inside data.
     */
    private static String page(String json, Map<String, String> params) {
        int page;
        int rows;
        try {
            page = Integer.parseInt(params.get("page"));
            rows = Integer.parseInt(params.get("rows"));
        } catch (NumberFormatException e) {
            return json;
        }
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return json;
        }
        if (!root.isJsonObject() || page < 1 || rows < 1) {
            return json;
        }
        JsonObject object = root.getAsJsonObject();
        JsonElement data = object.get("data");
        if (data == null) {
            return json;
        }
        if (data.isJsonArray()) {
            object.add("data", slice(data.getAsJsonArray(), page, rows));
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    entry.setValue(slice(entry.getValue().getAsJsonArray(), page, rows));
                }
            }
        }
        return object.toString();
    }

    private static JsonArray slice(JsonArray list, int page, int rows) {
        JsonArray part = new JsonArray();
        long from = (long) (page - 1) * rows;
        for (long i = from; i < list.size() && i < from + rows; i++) {
            part.add(list.get((int) i));
        }
        return part;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * Puts each text part into params and returns a note of the parts (file parts by name and
     * size).
     */
    private static String parseMultipart(String contentType, byte[] bytes, Map<String, String> params) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return "<" + bytes.length + " bytes " + contentType + ">";
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so offsets stay those of the bytes.
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        List<String> notes = new ArrayList<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null && !headers.toLowerCase().contains("content-type: application/octet-stream")
                    && !headers.toLowerCase().contains("content-type: image/")) {
                String text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.put(name == null ? "part" + notes.size() : name, text);
                notes.add(name);
            } else {
                notes.add((name == null ? "part" : name) + (fileName == null ? "" : " " + fileName)
                        + " <" + content.length() + " bytes>");
            }
        }
        return "multipart " + notes;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String trim(String path) {
        String trimmed = path.trim();
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return trimmed;
    }
}
