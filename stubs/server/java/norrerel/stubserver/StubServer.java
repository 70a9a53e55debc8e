/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server (JDK HttpServer,
 * Gson) that answers the app's Retrofit services from a seeded in-memory store. It keeps users and
 * sessions, ships, ports, posts, cruises, excursions and the rest (see the handler classes), and
 * answers in the backend's envelope {"code":200,"errors":[],"response":...} (a handler can set Req.bare
 * for a call the app reads without it).
 *
 * Use: StubServer s = StubServer.start(0); s.baseUrl() -> "http://localhost:<port>/"; s.reset()
 * reloads the seed; s.setPaymentGateway(g) replaces the default gateway, which declines; s.stop().
 * Run alone: java ... norrerel.stubserver.StubServer [port] (default 8080).
 */
package norrerel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StubServer {
    /** A route handler: returns the "response" payload (a JsonElement) or a Raw body. */
    interface H {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer, such as an image. */
    static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final H h;

        Route(String method, String pattern, H h) {
            this.method = method;
            this.parts = split(pattern);
            this.h = h;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();
    private final HttpServer http;
    PaymentGateway payments = PaymentGateway.DECLINE;

    private StubServer(int port) throws IOException {
        store.load();
        new Accounts(this, store);
        new Catalog(this, store);
        new Posts(this, store);
        new Cruises(this, store);
        new Excursions(this, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the given port (0 = any free port), seeded from stubserver-seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops everything posted and all sessions, and reloads the seed; the payment gateway declines again. */
    public synchronized void reset() {
        store.load();
        payments = PaymentGateway.DECLINE;
    }

    public synchronized void setPaymentGateway(PaymentGateway gateway) {
        payments = gateway == null ? PaymentGateway.DECLINE : gateway;
    }

    /** The mails, pushes and agent requests the server has "sent", oldest first, as JSON text. */
    public synchronized List<String> outbox() {
        List<String> l = new ArrayList<>();
        for (JsonObject o : store.outbox) l.add(GSON.toJson(o));
        return l;
    }

    void on(String method, String pattern, H h) {
        routes.add(new Route(method, pattern, h));
    }

    private static String[] split(String path) {
        List<String> l = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) l.add(s);
        return l.toArray(new String[0]);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Object out;
            int status = 200;
            String base = "";
            synchronized (this) {
                try {
                    Req r = new Req(ex, store);
                    base = r.base;
                    out = dispatch(r);
                } catch (ApiError e) {
                    status = e.status;
                    JsonObject errors = new JsonObject();
                    if (e.code != null) errors.addProperty(e.code, e.getMessage());
                    out = envelope(status, errors, e.response);
                } catch (Exception e) {
                    status = 500;
                    JsonObject errors = new JsonObject();
                    errors.addProperty("500", String.valueOf(e));
                    out = envelope(500, errors, null);
                    e.printStackTrace();
                }
            }
            byte[] body;
            String type;
            if (out instanceof Raw) {
                body = ((Raw) out).data;
                type = ((Raw) out).type;
            } else {
                // Stored URLs start with {base}; the client's own host makes them absolute.
                body = GSON.toJson((JsonElement) out).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        String[] parts = split(r.path);
        Route best = null;
        int bestScore = -1;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.parts.length != parts.length) continue;
            int score = 0;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (route.parts[i].startsWith("{")) continue;
                if (route.parts[i].equals(parts[i])) score++;
                else ok = false;
            }
            if (!ok) continue;
            pathKnown = true;
            if (route.method.equals(r.method) && score > bestScore) {
                best = route;
                bestScore = score;
            }
        }
        if (best == null) {
            if (pathKnown) throw new ApiError(405, "1405", "Method not allowed");
            throw new ApiError(404, "1404", "Not found: " + r.path);
        }
        for (int i = 0; i < parts.length; i++) {
            if (best.parts[i].startsWith("{")) {
                r.vars.put(best.parts[i].substring(1, best.parts[i].length() - 1),
                        java.net.URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        Object out = best.h.handle(r);
        if (out instanceof Raw || r.bare) return out;
        return envelope(200, new JsonArray(), out == null ? JsonNull.INSTANCE : (JsonElement) out);
    }

    private static JsonObject envelope(int code, JsonElement errors, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("errors", errors);
        o.add("response", response == null ? JsonNull.INSTANCE : response);
        return o;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("STANDIN_URL=" + s.baseUrl());
    }
}
