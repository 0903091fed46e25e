/*
 * A stand-in for the quiz app's api.php server, which cannot be had here. It serves the actions of
 * com.bravora.OnlineQuiz.WS.QuizAPI (api.php?<action>, parameters as form fields or multipart
 * parts) from a JSON data file, held in memory; changes are never written back to the file.
 */
package quizserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QuizServer extends NanoHTTPD {

    private static final String[] LISTS = {"users", "quizcategory_list", "sub_cat_list", "quiz_detail_list",
            "sub_quiz_list", "news_list", "current_affair_list", "notification_list", "chatroom", "messageList", "scores"};
    private static final String[] USER_FIELDS = {"userId", "userName", "userEmail", "userPhone", "userImage"};
    private static final String JSON_MIME = "application/json; charset=UTF-8";

    private final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();

    public QuizServer(String host, int port, File dataFile) throws IOException {
        super(host, port);
        data = load(dataFile);
    }

    public static QuizServer start(File dataFile) throws IOException {
        QuizServer server = new QuizServer("127.0.0.1", 0, dataFile);
        server.start(SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java quizserver.QuizServer <port> <data.json>");
            System.exit(2);
        }
        QuizServer server = new QuizServer("127.0.0.1", Integer.parseInt(args[0]), new File(args[1]));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println(server.baseUrl());
    }

    private static JsonObject load(File file) throws IOException {
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(r);
            root = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            throw new IOException("Cannot read data file " + file + ": " + e.getMessage(), e);
        }
        for (String k : LISTS) if (!(root.get(k) instanceof JsonArray)) root.add(k, new JsonArray());
        if (!(root.get("aboutus_detail") instanceof JsonObject)) {
            JsonObject about = new JsonObject();
            about.addProperty("description", "");
            root.add("aboutus_detail", about);
        }
        return root;
    }

    /** One request's parameters; the last value wins, as the bare query key comes first with "". */
    private record Req(Map<String, List<String>> params, Map<String, String> files, String host) {
        String get(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() || v.get(v.size() - 1) == null ? "" : v.get(v.size() - 1);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/uploads/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = uploads.get(uri.substring("/uploads/".length()));
            }
            if (bytes == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new ByteArrayInputStream(bytes), bytes.length);
        }
        if (!uri.endsWith("api.php")) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");

        // Read the action first: for form posts parseBody() replaces the query string with the body.
        String query = session.getQueryParameterString() == null ? "" : session.getQueryParameterString();
        String action = query.split("&", 2)[0].split("=", 2)[0];
        String type = session.getHeaders().getOrDefault("content-type", "");
        boolean multipart = type.toLowerCase().startsWith("multipart/");
        // NanoHTTPD decodes multipart text with the request charset, which defaults to US-ASCII.
        if (multipart && !type.toLowerCase().contains("charset=")) session.getHeaders().put("content-type", type + "; charset=UTF-8");
        Map<String, String> files = new HashMap<>();
        JsonObject out;
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(files);
            if (!multipart) files.clear();
            Map<String, List<String>> params = new HashMap<>(session.getParameters());
            // Parts with a Content-Type but no filename (as OkHttp sends RequestBody parts) are text, not files.
            for (Map.Entry<String, String> f : new HashMap<>(files).entrySet()) {
                List<String> values = new ArrayList<>(params.getOrDefault(f.getKey(), new ArrayList<>()));
                if (values.isEmpty() || values.get(values.size() - 1) != null) continue;
                values.removeIf(Objects::isNull);
                values.add(new String(readPart(f.getValue()), StandardCharsets.UTF_8));
                params.put(f.getKey(), values);
                files.remove(f.getKey());
            }
            String host = session.getHeaders().getOrDefault("host", "127.0.0.1:" + getListeningPort());
            synchronized (this) {
                out = handle(action, new Req(params, files, host));
            }
        } catch (IOException | ResponseException | RuntimeException e) {
            out = fail("Server error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
        return newFixedLengthResponse(Response.Status.OK, JSON_MIME, out.toString());
    }

    private JsonObject handle(String action, Req r) throws IOException {
        switch (action) {
            case "login": {
                JsonObject u = userByEmail(r.get("email"));
                String password = r.get("password");
                if (u == null || password.isEmpty() || !password.equals(str(u, "password")))
                    return fail("Invalid email or password.");
                return userAnswer(u, "Login successful.");
            }
            case "registerUser": {
                if (r.get("email").isEmpty() || r.get("password").isEmpty()) return fail("Email and password are required.");
                if (userByEmail(r.get("email")) != null) return fail("Email already registered.");
                String url = keepUpload(r);
                JsonObject u = newUser(r.get("name"), r.get("email"), r.get("phone"), r.get("password"), "", url == null ? "" : url);
                return userAnswer(u, "Registration successful.");
            }
            case "fb_register": {
                String fbId = r.get("fb_id"), email = r.get("email");
                if (fbId.isEmpty() && email.isEmpty()) return fail("Facebook id or email is required.");
                JsonObject u = fbId.isEmpty() ? null : first(users(), "fb_id", fbId);
                if (u == null) u = userByEmail(email);
                if (u != null) return userAnswer(u, "Login successful.");
                u = newUser(r.get("name"), email, r.get("phone"), "", fbId, r.get("image"));
                return userAnswer(u, "Registration successful.");
            }
            case "forgot_password":
                return userByEmail(r.get("email")) == null ? fail("Email not registered.")
                        : ok("Password reset instructions sent to " + r.get("email") + ".");
            case "user_profile": {
                JsonObject u = first(users(), "userId", r.get("user_profile"));
                return u == null ? fail("User not found.") : userAnswer(u, "User profile.");
            }
            case "update_profile": {
                JsonObject u = first(users(), "userId", r.get("user_id"));
                if (u == null) return fail("User not found.");
                String email = r.get("email");
                JsonObject other = userByEmail(email);
                if (other != null && other != u) return fail("Email already registered.");
                String url = keepUpload(r);
                if (url != null) u.addProperty("userImage", url);
                if (!r.get("name").isEmpty()) u.addProperty("userName", r.get("name"));
                if (!email.isEmpty()) u.addProperty("userEmail", email);
                if (r.params().containsKey("phone")) u.addProperty("userPhone", r.get("phone"));
                return userAnswer(u, "Profile updated successfully.");
            }
            case "change_password": {
                JsonObject u = first(users(), "userId", r.get("id"));
                if (u == null) return fail("User not found.");
                if (!str(u, "password").equals(r.get("old_password"))) return fail("Old password is incorrect.");
                if (r.get("new_password").isEmpty()) return fail("New password is required.");
                u.addProperty("password", r.get("new_password"));
                return ok("Password changed successfully.");
            }
            case "cat_list":
                return listAnswer("quizcategory_list", list("quizcategory_list"));
            case "get_sub_cat_list":
                return listAnswer("sub_cat_list", filter(list("sub_cat_list"), "cid", r.get("sub_cat_list")));
            case "quiz_detail_list": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : filter(list("quiz_detail_list"), "cat_id", r.get("quiz_detail_list"),
                        "sub_cat_id", r.get("sub_quiz_detail_list"))) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("no_of_question", String.valueOf(filter(list("sub_quiz_list"), "qz_id", str(row, "qz_id")).size()));
                    rows.add(row);
                }
                return listAnswer("quiz_detail_list", rows);
            }
            case "getQuestion": {
                List<JsonObject> rows = objects(filter(list("sub_quiz_list"), "qz_id", r.get("sub_quiz_list")));
                rows.sort(Comparator.comparingDouble(q -> num(str(q, "index_no"))));
                return listAnswer("sub_quiz_list", toArray(rows));
            }
            case "score_store": {
                String qz = r.get("qz_id"), user = r.get("user_id");
                if (qz.isEmpty() || user.isEmpty()) return fail("qz_id and user_id are required.");
                JsonObject old = first(list("scores"), "qz_id", qz, "user_id", user);
                if (old != null) list("scores").remove(old);
                JsonObject s = new JsonObject();
                for (String k : new String[]{"qz_id", "user_id", "quiz_time", "score", "total_score", "total_time"})
                    s.addProperty(k, r.get(k));
                list("scores").add(s);
                return ok("Score saved.");
            }
            case "get_score_detail": {
                JsonObject s = first(list("scores"), "qz_id", r.get("qz_id"), "user_id", r.get("user_id"));
                if (s == null) return fail("No score found.");
                JsonArray all = filter(list("scores"), "qz_id", r.get("qz_id"));
                int higher = 0;
                for (JsonObject o : objects(all)) if (num(str(o, "score")) > num(str(s, "score"))) higher++;
                JsonObject rank = new JsonObject();
                for (String k : new String[]{"total_score", "total_time", "qz_id", "quiz_time", "score", "user_id"})
                    rank.addProperty(k, str(s, k));
                rank.addProperty("rank", String.valueOf(higher + 1));
                rank.addProperty("count", String.valueOf(all.size()));
                JsonObject out = ok("Score detail.");
                out.add("rank_list", rank);
                return out;
            }
            case "news_list":
            case "current_affair_list":
            case "notification_list":
                return listAnswer(action, list(action));
            case "chatRoom":
                return listAnswer("chatroom", list("chatroom"));
            case "chatroomCreate": {
                String title = r.get("chatRoomtitle").trim();
                if (title.isEmpty()) return fail("Chat room title is required.");
                JsonObject room = new JsonObject();
                room.addProperty("chatRoomid", newId(list("chatroom"), "chatRoomid"));
                room.addProperty("topic", title);
                room.addProperty("status", "1");
                list("chatroom").add(room);
                return ok("Chat room created.");
            }
            case "chatroomMessage": {
                String room = r.get("chatroomMessage");
                if (first(list("chatroom"), "chatRoomid", room) == null) return fail("Chat room not found.");
                List<JsonObject> rows = objects(filter(list("messageList"), "chatRoomid", room));
                rows.sort(Comparator.comparing((JsonObject m) -> str(m, "time"))
                        .thenComparingDouble(m -> num(str(m, "messageId"))));
                Collections.reverse(rows);
                return listAnswer("messageList", toArray(rows));
            }
            case "message": {
                String room = r.get("chatRoomid"), text = r.get("message");
                if (text.trim().isEmpty()) return fail("Message is empty.");
                if (first(list("chatroom"), "chatRoomid", room) == null) return fail("Chat room not found.");
                JsonObject user = first(users(), "userId", r.get("userId"));
                JsonObject m = new JsonObject();
                m.addProperty("messageId", newId(list("messageList"), "messageId"));
                m.addProperty("chatRoomid", room);
                m.addProperty("userId", r.get("userId"));
                m.addProperty("name", user == null ? "" : str(user, "userName"));
                m.addProperty("message", text);
                m.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                list("messageList").add(m);
                JsonObject out = ok("Message sent.");
                out.addProperty("chatroomId", room);
                out.addProperty("userId", r.get("userId"));
                return out;
            }
            case "aboutus_detail": {
                JsonObject out = ok("About us.");
                out.add("aboutus_detail", data.get("aboutus_detail"));
                return out;
            }
            default:
                return fail("Unknown action");
        }
    }

    // --- helpers ---

    private JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    private JsonArray users() {
        return list("users");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows of the array whose fields equal the given values; keyValues alternates key, value. */
    private static JsonArray filter(JsonArray rows, String... keyValues) {
        JsonArray out = new JsonArray();
        outer:
        for (JsonObject row : objects(rows)) {
            for (int i = 0; i < keyValues.length; i += 2) if (!str(row, keyValues[i]).equals(keyValues[i + 1])) continue outer;
            out.add(row);
        }
        return out;
    }

    private static JsonObject first(JsonArray rows, String... keyValues) {
        JsonArray found = filter(rows, keyValues);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static List<JsonObject> objects(JsonArray rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static String newId(JsonArray rows, String key) {
        long max = 0;
        for (JsonObject row : objects(rows)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, key).trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private JsonObject userByEmail(String email) {
        if (email.trim().isEmpty()) return null;
        for (JsonObject u : objects(users())) if (str(u, "userEmail").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private JsonObject newUser(String name, String email, String phone, String password, String fbId, String image) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", newId(users(), "userId"));
        u.addProperty("userName", name);
        u.addProperty("userEmail", email);
        u.addProperty("userPhone", phone);
        u.addProperty("userImage", image);
        u.addProperty("password", password);
        u.addProperty("fb_id", fbId);
        users().add(u);
        return u;
    }

    /** Keeps the first non-empty uploaded file part in memory; returns its URL, or null if none came. */
    private String keepUpload(Req r) throws IOException {
        for (Map.Entry<String, String> f : r.files().entrySet()) {
            byte[] bytes = readPart(f.getValue());
            if (bytes.length == 0) continue;
            String original = r.get(f.getKey());
            String ext = original.matches(".*\\.[A-Za-z0-9]{1,8}") ? original.substring(original.lastIndexOf('.')).toLowerCase() : "";
            String name = "upload" + (uploads.size() + 1) + ext;
            uploads.put(name, bytes);
            return "http://" + r.host() + "/uploads/" + name;
        }
        return null;
    }

    /** NanoHTTPD gives an empty path for an empty part. */
    private static byte[] readPart(String path) throws IOException {
        return path == null || path.isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(path));
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 201);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject userAnswer(JsonObject u, String message) {
        JsonObject o = ok(message);
        for (String k : USER_FIELDS) o.addProperty(k, str(u, k));
        return o;
    }

    private static JsonObject listAnswer(String key, JsonArray rows) {
        JsonObject o = ok(rows.size() == 0 ? "No data found." : "Success");
        o.add(key, rows);
        return o;
    }
}
