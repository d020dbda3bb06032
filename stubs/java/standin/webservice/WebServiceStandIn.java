/*
 * Requests are handled one at a time under one lock, and users, sessions, tokens and counts are
 * plain maps that last only while the process runs. Nothing is sent out or stored anywhere else.
 */
package standin.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's web service, which can't be had here: a small HTTP server on this
 * machine that answers the methods the app calls, with the protocol WebService speaks. A request
 * is POST {"strJsonData": "<payload JSON>"} to .../<Method>; the reply is {"d": "<Response JSON>"}
 * with Response = {status, data, error}. The fields that the app encrypts are decrypted with the
 * app's AES key and iv. Users, sessions, access tokens and play and download counts live in
 * memory; the catalog of albums, parts and files comes from catalog.json beside this class, and
 * each file is a short tone that this server serves itself under /files/.
 *
 * Run: java standin.webservice.WebServiceStandIn [port]; the app reaches it with the system
 * property webservice.url=http://localhost:port/webservice/WebAPI.asmx.
 */
public class WebServiceStandIn {

    private static final String KEY = "YOUR_KEY_16CHARS";
    private static final String IV = "YOUR_IV_16_CHARS";
    private static final String APP_ID = "YOUR_APP_ID";

    private final HttpServer server;
    private final JsonArray albums;
    private final byte[] tone = tone();
    private final SecureRandom random = new SecureRandom();

    private final Set<String> accessTokens = new HashSet<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Set<Integer> sessions = new HashSet<>();
    private final Map<String, Integer> playCounts = new HashMap<>();
    private final Map<String, Integer> downloadCounts = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();

    static class User {
        int id;
        String name;
        String email;
        String mobile;
        String password;
    }

    public static void main(String[] args) throws IOException {
        WebServiceStandIn standIn = new WebServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[stand-in] web service at " + standIn.url());
    }

    /** Starts serving on this machine's loopback address; port 0 takes a free one. */
    public WebServiceStandIn(int port) throws IOException {
        try (InputStream in = WebServiceStandIn.class.getResourceAsStream("catalog.json")) {
            albums = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Albums");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** The value for the app's webservice.url setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/webservice/WebAPI.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int playCount(String audioFileId) {
        return playCounts.containsKey(audioFileId) ? playCounts.get(audioFileId) : 0;
    }

    public synchronized int downloadCount(String audioFileId) {
        return downloadCounts.containsKey(audioFileId) ? downloadCounts.get(audioFileId) : 0;
    }

    /** The last password "sent" to this email address or mobile number. */
    public synchronized String passwordSentTo(String address) {
        return outbox.get(address);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        // Any GET under /files/ gets the same tone bytes, whatever file name it asks for.
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
            body = tone;
            type = "audio/wav";
        } else {
            JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject payload = JsonParser.parseString(request.get("strJsonData").getAsString()).getAsJsonObject();
            String method = path.substring(path.lastIndexOf('/') + 1);
            JsonObject response = answer(method, payload, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            System.out.println("[stand-in] " + method + " -> " + response);
            JsonObject reply = new JsonObject();
            reply.addProperty("d", response.toString());
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Being synchronized, this serializes every JSON method, so the maps below need no locking of
     * their own.
     */
    private synchronized JsonObject answer(String method, JsonObject p, String base) {
        if (method.equals("GetAccessToken")) {
            String request = decrypt(p, "accesstoken");
            if (request == null || !request.startsWith(APP_ID + "_")) {
                return error("Invalid access token request.");
            }
            // Tokens are random UUIDs kept for the life of the process. None ever expires, and
            // logout leaves the caller's token valid.
            String token = UUID.randomUUID().toString();
            accessTokens.add(token);
            return ok(token);
        }
        if (!p.has("accesstoken") || !accessTokens.contains(p.get("accesstoken").getAsString())) {
            return error("Invalid access token. Please restart the app.");
        }
        if (!APP_ID.equals(decrypt(p, "AppId"))) {
            return error("Unknown application.");
        }
        switch (method) {
            case "Registration":
                return register(decrypt(p, "UserName"), decrypt(p, "EmailId"), decrypt(p, "MobileNo"));
            case "GetLoginDetails":
                return login(decrypt(p, "UserName"), decrypt(p, "Password"));
            case "ForgotPassword":
                return forgotPassword(decrypt(p, "EmailId"));
            case "logout":
                sessions.remove(userId(p));
                return ok("You have been logged out successfully.");
            case "GetProfileDetails":
                return profile(users.get(userId(p)));
            case "UpdateProfile":
                return updateProfile(users.get(userId(p)), decrypt(p, "UserName"), decrypt(p, "EmailId"));
            case "ChangePassword":
                return changePassword(users.get(userId(p)), decrypt(p, "Password"), decrypt(p, "newPassword"));
            case "GetIAPAudioDetails":
                return albums(userId(p));
            case "GetIAPAudioPartsDetails":
                return parts(decrypt(p, "AudioId"));
            case "GetIAPAudioFilesDetails":
                return files(decrypt(p, "AudioPartId"), base);
            case "PlayFileInfo":
                return count(playCounts, "Play", decrypt(p, "AudioFileId"));
            case "DownloadFileInfo":
                return count(downloadCounts, "Download", decrypt(p, "AudioFileId"));
            default:
                return error("Unknown method " + method + ".");
        }
    }

    private JsonObject register(String name, String email, String mobile) {
        if (empty(name) || (empty(email) && empty(mobile))) {
            return error("Please enter a user name and an email id or mobile number.");
        }
        for (User user : users.values()) {
            if ((!empty(email) && email.equalsIgnoreCase(user.email)) || (!empty(mobile) && mobile.equals(user.mobile))) {
                return error("This email id or mobile number is already registered.");
            }
        }
        User user = new User();
        // Users are never removed, so ids run 1, 2, 3 in order of registration. 0 is never given
        // out, which leaves it free for the visitor id that albums accepts.
        user.id = users.size() + 1;
        user.name = name;
        user.email = empty(email) ? "" : email;
        user.mobile = empty(mobile) ? "" : mobile;
        user.password = newPassword();
        users.put(user.id, user);
        // No mail or text message goes out: send only records the password in outbox and prints
        // it, and passwordSentTo reads it back.
        send(user.email, user.password);
        send(user.mobile, user.password);
        return ok("Registration successful. Your password has been sent to you.");
    }

    private JsonObject login(String name, String password) {
        User user = find(name);
        if (user == null || password == null || !password.equals(user.password)) {
            return error("Invalid Email / Mobile Number or Password.");
        }
        sessions.add(user.id);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.id);
        return ok(data.toString());
    }

    private JsonObject forgotPassword(String email) {
        User user = empty(email) ? null : find(email);
        if (user == null || !email.equalsIgnoreCase(user.email)) {
            return error("This email id is not registered.");
        }
        send(user.email, user.password);
        return ok("Your password has been sent to your email id.");
    }

    private JsonObject profile(User user) {
        if (user == null) {
            return error("User not found.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("UserId", String.valueOf(user.id));
        row.addProperty("UserName", user.name);
        row.addProperty("EmailId", user.email);
        row.addProperty("MobileNo", user.mobile);
        // Every user is reported on the Free plan; no purchase or call here ever changes it.
        row.addProperty("PlanType", "Free");
        return ok(users(row).toString());
    }

    private JsonObject updateProfile(User user, String name, String email) {
        if (user == null || empty(name)) {
            return error("Please enter your name.");
        }
        user.name = name;
        if (!empty(email)) {
            user.email = email;
        }
        return ok("Profile updated successfully.");
    }

    private JsonObject changePassword(User user, String current, String changed) {
        if (user == null || current == null || !current.equals(user.password)) {
            return error("Current password is incorrect.");
        }
        if (empty(changed)) {
            return error("Please enter a new password.");
        }
        user.password = changed;
        JsonObject row = new JsonObject();
        row.addProperty("UserId", String.valueOf(user.id));
        row.addProperty("Message", "Password changed successfully.");
        return ok(users(row).toString());
    }

    private JsonObject albums(Integer userId) {
        // A visitor with id 0 needs no session, but any other id must have logged in since the
        // last logout. For example, after logout the same id gets this reply, with status 2 in
        // place of 0.
        if (userId == null || (userId != 0 && !sessions.contains(userId))) {
            JsonObject response = error("Your session has expired. Please log in again.");
            response.addProperty("status", 2);
            return response;
        }
        JsonArray list = new JsonArray();
        for (JsonElement album : albums) {
            JsonObject row = album.getAsJsonObject().deepCopy();
            row.remove("Parts");
            list.add(row);
        }
        return ok(wrap("AudioList", list).toString());
    }

    private JsonObject parts(String albumId) {
        JsonObject album = byId(albums, albumId);
        if (album == null) {
            return error("Album not found.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement part : album.getAsJsonArray("Parts")) {
            JsonObject row = part.getAsJsonObject().deepCopy();
            row.remove("Files");
            list.add(row);
        }
        return ok(wrap("AudioPartList", list).toString());
    }

    private JsonObject files(String partId, String base) {
        for (JsonElement album : albums) {
            JsonObject part = byId(album.getAsJsonObject().getAsJsonArray("Parts"), partId);
            if (part != null) {
                JsonArray list = new JsonArray();
                for (JsonElement file : part.getAsJsonArray("Files")) {
                    JsonObject row = file.getAsJsonObject().deepCopy();
                    row.addProperty("FilePath", base + "/files/" + row.get("Name").getAsString());
                    row.addProperty("AlbumId", album.getAsJsonObject().get("Id").getAsString());
                    row.addProperty("AlbumTitle", album.getAsJsonObject().get("Title").getAsString());
                    row.addProperty("AlbumDescription", album.getAsJsonObject().get("Description").getAsString());
                    row.addProperty("PartId", partId);
                    row.addProperty("PartName", part.get("PartName").getAsString());
                    list.add(row);
                }
                return ok(wrap("AudioFileList", list).toString());
            }
        }
        return error("Part not found.");
    }

    private JsonObject count(Map<String, Integer> counts, String what, String fileId) {
        if (fileId == null || !fileExists(fileId)) {
            return error("Audio file not found.");
        }
        int count = (counts.containsKey(fileId) ? counts.get(fileId) : 0) + 1;
        counts.put(fileId, count);
        return ok(what + " count of file " + fileId + ": " + count);
    }

    private boolean fileExists(String fileId) {
        for (JsonElement album : albums) {
            for (JsonElement part : album.getAsJsonObject().getAsJsonArray("Parts")) {
                if (byId(part.getAsJsonObject().getAsJsonArray("Files"), fileId) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private User find(String emailOrMobile) {
        for (User user : users.values()) {
            if (!empty(emailOrMobile) && (emailOrMobile.equalsIgnoreCase(user.email) || emailOrMobile.equals(user.mobile))) {
                return user;
            }
        }
        return null;
    }

    private void send(String address, String password) {
        if (!empty(address)) {
            outbox.put(address, password);
            System.out.println("[stand-in] to " + address + ": your password is " + password);
        }
    }

    private String newPassword() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(letters.charAt(random.nextInt(letters.length())));
        }
        return password.toString();
    }

    /** The user id that the app sends encrypted; 0 is a visitor who has not logged in. */
    private Integer userId(JsonObject p) {
        try {
            return Integer.valueOf(decrypt(p, "UserId"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** AES/CBC/PKCS5, Base64, as the app's EnDecode.encrypt writes it; null when it can't be read. */
    private static String decrypt(JsonObject p, String field) {
        if (!p.has(field) || p.get(field).isJsonNull()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(p.get(field).getAsString())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject byId(JsonArray rows, String id) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject users(JsonObject row) {
        JsonArray list = new JsonArray();
        list.add(row);
        return wrap("Users", list);
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(name, list);
        return data;
    }

    private static JsonObject ok(String data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", 1);
        response.addProperty("data", data);
        response.addProperty("error", "");
        return response;
    }

    /** status 0; the text goes in error and in data, the field that the registration screen shows. */
    private static JsonObject error(String text) {
        JsonObject response = new JsonObject();
        response.addProperty("status", 0);
        response.addProperty("data", text);
        response.addProperty("error", text);
        return response;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Half a second of a 440 Hz tone: an 8 kHz, 8-bit mono WAV file. */
    private static byte[] tone() {
        int samples = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, 8000, 4);
        writeInt(out, 8000, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeAscii(out, "data");
        writeInt(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }
}
