/*
 * Stand-in for the app's backend (no real backend can be had here): one HTTP request as the
 * handlers see it. Query, form, multipart and JSON bodies are read into one parameter map; file
 * parts are kept as bytes; the caller is found from the "Authorization: Bearer <token>" header.
 */
package norrerel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    final String method;
    final String path;
    /** Scheme, host and port the client used, without a trailing slash; URLs we return start with it. */
    final String base;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, String> vars = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    JsonObject json;
    /** Set by a handler whose answer the app reads without the envelope. */
    boolean bare;
    private final String token;
    private final Store st;

    Req(HttpExchange ex, Store st) throws IOException {
        this.st = st;
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
        form(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1));
        } else if (lower.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) json = e.getAsJsonObject();
        }
    }

    /** Reads name=value pairs; names are decoded too, since Retrofit percent-encodes [ ] and &. */
    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq));
            add(k, eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            String name = header(headers, "name=\"([^\"]*)\"");
            String filename = header(headers, "filename=\"([^\"]*)\"");
            String ctype = header(headers, "(?i)content-type:\\s*([^\\r\\n;]+)");
            if (name != null) {
                if (filename != null) {
                    files.put(name, content);
                } else {
                    String text = new String(content, StandardCharsets.UTF_8);
                    // A part written by a JSON converter arrives quoted; read it back as its value.
                    if (ctype != null && ctype.toLowerCase().contains("json")) {
                        try {
                            JsonElement e = JsonParser.parseString(text);
                            if (e.isJsonPrimitive()) text = e.getAsString();
                        } catch (RuntimeException ignored) {
                        }
                    }
                    add(name, text);
                }
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** First value of a parameter from the query, form, multipart or JSON body; null if absent. */
    String p(String k) {
        List<String> l = params.get(k);
        if (l != null && !l.isEmpty()) return l.get(0);
        if (json != null && json.has(k) && json.get(k).isJsonPrimitive()) return json.get(k).getAsString();
        return null;
    }

    List<String> ps(String k) {
        List<String> l = params.get(k);
        return l != null ? l : new ArrayList<>();
    }

    boolean has(String k) {
        return p(k) != null;
    }

    /** A parameter that is present and not blank. */
    String text(String k) {
        String v = p(k);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    long pl(String k, long def) {
        String v = p(k);
        if (v == null || v.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double pd(String k, double def) {
        String v = p(k);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean pb(String k) {
        String v = p(k);
        return v != null && (v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("t"));
    }

    String v(String k) {
        return vars.get(k);
    }

    long vl(String k) {
        try {
            return Long.parseLong(vars.get(k));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "1404", "Not found");
        }
    }

    /** The caller's user id, or 0 when the request carries no valid session. */
    long uid() {
        Long id = token == null ? null : st.tokens.get(token);
        return id == null || st.get("users", id) == null ? 0 : id;
    }

    /** The caller; answers 401 with code 1100 when there is no valid session. */
    JsonObject me() {
        long id = uid();
        if (id == 0) throw new ApiError(401, "1100", "Please log in");
        JsonObject u = st.get("users", id);
        if (Base.b(u, "banned")) throw new ApiError(403, "1115", "This account has been suspended");
        return u;
    }

    String token() {
        return token;
    }
}
