/*
 * Stand-in for the app's backend: its data. Collections of JSON records (name -> id -> record),
 * loaded from the seed file stubserver-seed.json and then changed by what clients post; session
 * tokens, uploaded files, and an outbox of the mails and pushes the server "sent".
 * In the seed, a string "@-3d", "@+40d", "@-5h" or "@-30m" is a time relative to loading and
 * becomes epoch seconds; "password" becomes a salted hash.
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {
    static final String SEED = "stubserver-seed.json";
    private static final Pattern REL_TIME = Pattern.compile("^@([+-]\\d+)([dhm])$");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, LinkedHashMap<Long, JsonObject>> colls = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    /** Seed values that are not collections (credit types, review weights...). */
    JsonObject meta = new JsonObject();
    private long seq;

    void load() {
        colls.clear();
        tokens.clear();
        files.clear();
        outbox.clear();
        meta = new JsonObject();
        seq = 1000;
        long now = now();
        JsonObject seed;
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED)) {
            if (in == null) throw new IllegalStateException(SEED + " is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonElement v = times(e.getValue(), now);
            if (v.isJsonArray() && !e.getKey().equals("meta")) {
                for (JsonElement item : v.getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    if (o.has("password")) setPassword(o, o.remove("password").getAsString());
                    if (!o.has("created")) o.addProperty("created", now - 86400L * 30);
                    c(e.getKey()).put(o.get("id").getAsLong(), o);
                    seq = Math.max(seq, o.get("id").getAsLong());
                }
            } else if (e.getKey().equals("meta")) {
                meta = v.getAsJsonObject();
            }
        }
        seq = (seq / 1000 + 1) * 1000;
    }

    /** Replaces relative seed times with epoch seconds, recursively. */
    private static JsonElement times(JsonElement e, long now) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(times(x, now));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), times(x.getValue(), now));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long n = Long.parseLong(m.group(1));
                long unit = m.group(2).equals("d") ? 86400 : m.group(2).equals("h") ? 3600 : 60;
                return new JsonPrimitive(now + n * unit);
            }
        }
        return e;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    LinkedHashMap<Long, JsonObject> c(String name) {
        return colls.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String coll, long id) {
        return c(coll).get(id);
    }

    JsonObject need(String coll, long id) {
        JsonObject o = get(coll, id);
        if (o == null) throw new ApiError(404, "1404", "Not found");
        return o;
    }

    List<JsonObject> all(String coll) {
        return new ArrayList<>(c(coll).values());
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        return c(coll).values().stream().filter(p).collect(Collectors.toList());
    }

    JsonObject first(String coll, Predicate<JsonObject> p) {
        for (JsonObject o : c(coll).values()) if (p.test(o)) return o;
        return null;
    }

    int count(String coll, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject o : c(coll).values()) if (p.test(o)) n++;
        return n;
    }

    long nextId() {
        return ++seq;
    }

    /** Stores a new record with a fresh id and, unless it has one, the creation time now. */
    JsonObject add(String coll, JsonObject o) {
        long id = nextId();
        o.addProperty("id", id);
        if (!o.has("created")) o.addProperty("created", now());
        c(coll).put(id, o);
        return o;
    }

    void remove(String coll, long id) {
        c(coll).remove(id);
    }

    void removeIf(String coll, Predicate<JsonObject> p) {
        c(coll).values().removeIf(p);
    }

    String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        StringBuilder sb = new StringBuilder();
        for (byte x : salt) sb.append(String.format("%02x", x));
        user.addProperty("salt", sb.toString());
        user.addProperty("pw", hash(sb.toString(), password));
    }

    static boolean checkPassword(JsonObject user, String password) {
        return user.has("pw") && password != null && user.get("pw").getAsString().equals(hash(user.get("salt").getAsString(), password));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void send(String kind, String to, String subject, JsonElement body) {
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.add("body", body);
        m.addProperty("created", now());
        outbox.add(m);
    }
}
