// Stand-in for the backend that can't be had here (see README): a small JDK-only HTTP server that
// serves the app's routes from a data folder. Start: java stubs/server/ApiServer.java <port> <data folder>
//
// Routes (answers are the data folder's JSON files; "{base}" in them becomes this server's address):
//   GET  /plugin/recommend              recommend.json
//   GET  /pages/home|theme|designers    home.json, theme.json, designers.json
//   GET  /emojis /sounds /stickers /banners   emojis.json, sounds.json, stickers.json, banners.json
//   GET  /stickers/{key}                the sticker of stickers.json with that sticker_key
//   GET  /categories/{key}/themes       the themes listed under that key in categories.json
//   GET  /files/{name}                  a file of files/, with byte ranges if asked
//   POST /agent/upload?type=T           appends the posted events to agent_events.log
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private final HttpServer server;
    private final File dataDir;

    public ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ApiServer on http://127.0.0.1:" + apiServer.getPort() + "/ serving " + args[1]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.substring(1).split("/");
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/agent/upload")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                Files.write(new File(dataDir, "agent_events.log").toPath(), body,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                sendJson(exchange, 200, "{\"errorCode\":0}");
            } else if (parts.length == 2 && parts[0].equals("files")) {
                sendFile(exchange, new File(new File(dataDir, "files"), parts[1]));
            } else if (parts.length == 2 && parts[0].equals("stickers")) {
                List<Object> stickers = list(data(read("stickers.json")).get("stickerList"));
                List<Object> found = new ArrayList<>();
                for (Object sticker : stickers) {
                    if (parts[1].equals(((Map<?, ?>) sticker).get("sticker_key"))) {
                        found.add(sticker);
                    }
                }
                answerList(exchange, "stickerList", found, "no such sticker");
            } else if (parts.length == 3 && parts[0].equals("categories") && parts[2].equals("themes")) {
                Object themes = ((Map<?, ?>) Json.parse(read("categories.json"))).get(parts[1]);
                answerList(exchange, "theme_list", themes == null ? new ArrayList<>() : list(themes), "no such category");
            } else {
                String name = path.equals("/plugin/recommend") ? "recommend" : parts[parts.length - 1];
                File file = new File(dataDir, name + ".json");
                if (!file.isFile()) {
                    sendJson(exchange, 404, "{\"errorCode\":404,\"errorMsg\":\"not found: " + path + "\"}");
                } else {
                    String json = read(file.getName());
                    Json.parse(json);
                    sendJson(exchange, 200, json.replace("{base}", base(exchange)));
                }
            }
        } catch (Exception e) {
            sendJson(exchange, 500, "{\"errorCode\":500,\"errorMsg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private void answerList(HttpExchange exchange, String key, List<Object> list, String emptyMessage) throws IOException {
        if (list.isEmpty()) {
            sendJson(exchange, 404, "{\"errorCode\":404,\"errorMsg\":\"" + emptyMessage + "\"}");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, list);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", 0);
        answer.put("data", data);
        sendJson(exchange, 200, Json.write(answer).replace("{base}", base(exchange)));
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(String json) {
        return (Map<String, Object>) ((Map<String, Object>) Json.parse(json)).get("data");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves a file whole, or the part a "Range: bytes=a-b" header asks for. */
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            sendJson(exchange, 404, "{\"errorCode\":404,\"errorMsg\":\"no such file\"}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        int start = 0;
        int end = bytes.length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            start = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                end = Math.min(end, Integer.parseInt(bounds[1]));
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        int length = Math.max(0, end - start + 1);
        exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, start, length);
        }
    }

    /** The little JSON the routes need: objects, arrays, strings, numbers, booleans and null. */
    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + json.i);
            }
            return value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') {
                    throw new IllegalArgumentException("expected } at " + i);
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') {
                    throw new IllegalArgumentException("expected ] at " + i);
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true":
                    return true;
                case "false":
                    return false;
                case "null":
                    return null;
                default:
                    return word.contains(".") ? (Object) Double.parseDouble(word) : (Object) Long.parseLong(word);
            }
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            i++;
            return sb.toString();
        }

        static String write(Object value) {
            if (value == null) {
                return "null";
            }
            if (value instanceof String) {
                StringBuilder sb = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                return sb.append('"').toString();
            }
            if (value instanceof Map) {
                List<String> fields = new ArrayList<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    fields.add(write(e.getKey().toString()) + ":" + write(e.getValue()));
                }
                return "{" + String.join(",", fields) + "}";
            }
            if (value instanceof List) {
                List<String> items = new ArrayList<>();
                for (Object o : (List<?>) value) {
                    items.add(write(o));
                }
                return "[" + String.join(",", items) + "]";
            }
            return value.toString();
        }
    }
}
