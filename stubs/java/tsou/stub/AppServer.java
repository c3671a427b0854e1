/*
 * Stand-in for the app's server, which can't be had: answers the app's
 * requests from the JSON files and images in a data folder.
 */
package tsou.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServer {
    private static final String BASE = "/MobiSoftManage/";
    private final File dataDir;
    private final Map<String, String> registered = new ConcurrentHashMap<>();

    public AppServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path == null || !path.startsWith(BASE)) {
            notFound(ex);
            return;
        }
        String name = path.substring(BASE.length());
        if (name.startsWith("upload/")) {
            String file = name.substring(7);
            File f = new File(dataDir, "upload/" + file);
            if (file.isEmpty() || file.contains("..") || !f.isFile()) {
                notFound(ex);
            } else {
                send(ex, 200, type(file), Files.readAllBytes(f.toPath()));
            }
            return;
        }
        String user = q.getOrDefault("userid", "");
        String pw = q.getOrDefault("password", "");
        switch (name) {
            case "home":
            case "weather":
                json(ex, 200, read(name));
                break;
            case "ads":
                json(ex, 200, q.containsKey("chid") ? filter("ads", "chid", q.get("chid"), false) : read("ads"));
                break;
            case "items":
                json(ex, 200, filter("items", "chid", q.getOrDefault("chid", ""), false));
                break;
            case "search":
                String key = q.getOrDefault("key", "");
                json(ex, 200, key.isEmpty() ? new JsonArray() : filter("items", "title", key, true));
                break;
            case "collect":
                json(ex, 200, filter("collect", "userid", user, false));
                break;
            case "login":
                boolean ok = pw.equals(registered.get(user));
                for (JsonElement e : read("users").getAsJsonArray()) {
                    ok |= user.equals(str(e, "userid")) && pw.equals(str(e, "password"));
                }
                json(ex, ok ? 200 : 403, msg(ok ? user : "refused"));
                break;
            case "register":
                if (user.isEmpty() || pw.isEmpty()) {
                    json(ex, 400, msg("missing"));
                    break;
                }
                boolean taken = false;
                for (JsonElement e : read("users").getAsJsonArray()) {
                    taken |= user.equals(str(e, "userid"));
                }
                if (taken || registered.putIfAbsent(user, pw) != null) {
                    json(ex, 409, msg("taken"));
                } else {
                    json(ex, 200, msg(user));
                }
                break;
            default:
                notFound(ex);
        }
    }

    private JsonElement read(String name) throws IOException {
        byte[] b = Files.readAllBytes(new File(dataDir, name + ".json").toPath());
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    private JsonArray filter(String file, String field, String value, boolean contains) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : read(file).getAsJsonArray()) {
            String s = str(e, field);
            if (s != null && (contains ? s.contains(value) : s.equals(value))) {
                out.add(e);
            }
        }
        return out;
    }

    private static String str(JsonElement e, String field) {
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject msg(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", m);
        return o;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                String k = i < 0 ? p : p.substring(0, i);
                String v = i < 0 ? "" : p.substring(i + 1);
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return m;
    }

    private static String type(String file) {
        String f = file.toLowerCase();
        if (f.endsWith(".png")) {
            return "image/png";
        }
        if (f.endsWith(".gif")) {
            return "image/gif";
        }
        return f.endsWith(".jpg") || f.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        json(ex, 404, msg("not found"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
