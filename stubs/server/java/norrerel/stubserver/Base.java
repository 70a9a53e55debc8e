/*
 * Stand-in for the app's backend: what the handler groups share. JSON helpers, dates in the forms
 * the app parses, list filters/sorting/paging as the app sends them (fq[f][], filters[f][],
 * start[f]/end[f], sort/direction, page/per_page, before/since cursors), likes/flags/
 * subscriptions, notifications, and the renderers that turn stored records into the JSON shape
 * of the app's models, with counts and ratings computed from what the store holds.
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

abstract class Base {
    static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final StubServer srv;
    final Store st;

    Base(StubServer srv, Store st) {
        this.srv = srv;
        this.st = st;
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        throw new IllegalArgumentException(v.getClass().toString());
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : null;
    }

    static long l(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsLong() : 0;
    }

    static double d(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsDouble() : 0;
    }

    static boolean b(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean();
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> l = new ArrayList<>();
        if (has(o, k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsLong());
        return l;
    }

    static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static ApiError invalid(String code, String message) {
        return new ApiError(422, code, message);
    }

    // ---- dates ----

    /** DateObject: {"date":"yyyy-MM-dd HH:mm:ss","timezone_type":3,"timezone":"UTC"}. */
    static JsonElement date(long t) {
        return t <= 0 ? JsonNull.INSTANCE : date(LocalDateTime.ofEpochSecond(t, 0, ZoneOffset.UTC), "UTC");
    }

    static JsonElement date(LocalDateTime t, String tz) {
        return o("date", SQL.format(t), "timezone_type", 3, "timezone", tz);
    }

    /** ISO-8601 with offset, e.g. "2025-03-05T10:00:00Z", for the string dates read by ZonedDateTime.parse. */
    static String iso(long t) {
        return Instant.ofEpochSecond(t).toString();
    }

    static LocalDate day(long t) {
        return Instant.ofEpochSecond(t).atZone(ZoneOffset.UTC).toLocalDate();
    }

    static ZoneId zone(String tz) {
        try {
            return tz == null ? ZoneOffset.UTC : ZoneId.of(tz);
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    static String isoZoned(ZonedDateTime t) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t);
    }

    // ---- lists ----

    static int perPage(Req r, int def) {
        return (int) r.pl("per_page", def);
    }

    /**
     * Applies the filters the app sends to already rendered items: fq[f][] and filters[f][] (any
     * of the values; "" means no filter; t/f/1/0 for booleans; objects match by id, slug or name;
     * arrays by any element), start[f]/end[f] ranges, then sort/direction.
     */
    static List<JsonObject> query(Req r, List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        for (Map.Entry<String, List<String>> p : r.params.entrySet()) {
            String k = p.getKey();
            String field = null;
            if ((k.startsWith("fq[") || k.startsWith("filters[")) && k.endsWith("]")) {
                field = k.substring(k.indexOf('[') + 1, k.indexOf(']'));
            }
            if (field != null) {
                List<String> wants = p.getValue().stream().filter(v -> !v.isEmpty()).collect(Collectors.toList());
                if (wants.isEmpty()) continue;
                String f = field;
                out.removeIf(o -> wants.stream().noneMatch(w -> matches(o.get(f), w)));
            } else if (k.startsWith("start[") && k.endsWith("]")) {
                String f = k.substring(6, k.length() - 1);
                double min = r.pd(k, Double.NEGATIVE_INFINITY);
                out.removeIf(o -> !has(o, f) || o.get(f).getAsDouble() < min);
            } else if (k.startsWith("end[") && k.endsWith("]")) {
                String f = k.substring(4, k.length() - 1);
                double max = r.pd(k, Double.POSITIVE_INFINITY);
                out.removeIf(o -> !has(o, f) || o.get(f).getAsDouble() > max);
            }
        }
        String sort = r.text("sort");
        if (sort != null) {
            String dir = r.text("direction");
            boolean desc = dir != null ? dir.equalsIgnoreCase("desc") : sort.equals("created");
            Comparator<JsonObject> c = (a, b) -> compare(a.get(sort), b.get(sort));
            out.sort(desc ? c.reversed() : c);
        }
        return out;
    }

    static boolean matches(JsonElement v, String want) {
        if (v == null || v.isJsonNull()) return false;
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) if (matches(e, want)) return true;
            return false;
        }
        if (v.isJsonObject()) {
            JsonObject o = v.getAsJsonObject();
            return matches(o.get("id"), want) || matches(o.get("slug"), want) || matches(o.get("name"), want)
                    || matches(o.get("value"), want);
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isBoolean()) {
            boolean w = want.equals("1") || want.equalsIgnoreCase("t") || want.equalsIgnoreCase("true");
            boolean f = want.equals("0") || want.equalsIgnoreCase("f") || want.equalsIgnoreCase("false");
            return (w || f) && p.getAsBoolean() == w;
        }
        if (p.isNumber()) {
            try {
                return p.getAsDouble() == Double.parseDouble(want);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return p.getAsString().replace(" ", "").equalsIgnoreCase(want.replace(" ", ""));
    }

    static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) return na == nb ? 0 : na ? 1 : -1;
        if (a.isJsonObject() && b.isJsonObject()) return compare(a.getAsJsonObject().get("date"), b.getAsJsonObject().get("date"));
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.toString().compareToIgnoreCase(b.toString());
    }

    /** A SearchCollection page: {"results":[...],"pager":{...}}; per_page=0 means everything. */
    static JsonObject page(Req r, List<JsonObject> items, int defPer) {
        int per = perPage(r, defPer);
        if (per <= 0) per = Math.max(items.size(), 1);
        int pages = Math.max(1, (items.size() + per - 1) / per);
        int cur = (int) Math.max(1, r.pl("page", 1));
        int from = Math.min(items.size(), (cur - 1) * per);
        int to = Math.min(items.size(), from + per);
        JsonObject pager = o("count", items.size(), "total_pages", pages, "per_page", per, "cur_page", cur,
                "last_page", pages, "cur_start_num", to > from ? from + 1 : 0, "cur_end_num", to);
        return o("results", items.subList(from, to), "pager", pager);
    }

    /**
     * Cursor paging on records' "created": before=<epoch s> gives items strictly older (a cursor at
     * or after now, as sent by a first call, gives the newest), since=<epoch s> items strictly
     * newer; newest first, at most per_page (or count) items.
     */
    static List<JsonObject> cursor(Req r, List<JsonObject> recs, int defPer) {
        long before = r.pl("before", 0), since = r.pl("since", 0), now = Store.now();
        int max = (int) r.pl("per_page", r.pl("count", defPer));
        List<JsonObject> out = recs.stream()
                .filter(o -> before <= 0 || before >= now || l(o, "created") < before)
                .filter(o -> since <= 0 || l(o, "created") > since)
                .sorted(Comparator.comparingLong((JsonObject o) -> l(o, "created")).thenComparingLong(o -> l(o, "id")).reversed())
                .collect(Collectors.toList());
        if (since > 0 && before <= 0) {
            // Forward paging: the items right after the cursor, returned newest first.
            int n = out.size();
            return max > 0 && n > max ? new ArrayList<>(out.subList(n - max, n)) : out;
        }
        return max > 0 && out.size() > max ? new ArrayList<>(out.subList(0, max)) : out;
    }

    // ---- likes, flags, subscriptions ----

    /** The record a like/flag/subscription type string points at, as "collection:id". */
    static String target(String type, long id) {
        if (type.equals("pic")) return "pics:" + id;
        if (type.endsWith("_comment")) return "chats:" + id;
        if (type.startsWith("review_")) return "reviews:" + id;
        if (type.endsWith("_qa")) return "qa:" + id;
        if (type.equals("tip")) return "tips:" + id;
        return type + ":" + id;
    }

    boolean rel(String kind, long uid, String target) {
        return uid != 0 && st.first("rels", o -> l(o, "login_id") == uid && kind.equals(s(o, "kind")) && target.equals(s(o, "target"))) != null;
    }

    void setRel(String kind, long uid, String target, boolean on) {
        if (on && !rel(kind, uid, target)) st.add("rels", o("kind", kind, "login_id", uid, "target", target));
        if (!on) st.removeIf("rels", o -> l(o, "login_id") == uid && kind.equals(s(o, "kind")) && target.equals(s(o, "target")));
    }

    int relCount(String kind, String target) {
        return st.count("rels", o -> kind.equals(s(o, "kind")) && target.equals(s(o, "target")));
    }

    List<Long> relUsers(String kind, String target) {
        return st.where("rels", o -> kind.equals(s(o, "kind")) && target.equals(s(o, "target")))
                .stream().map(o -> l(o, "login_id")).collect(Collectors.toList());
    }

    /** Ids among the given rendered items that the viewer has liked ("like") or subscribed to ("sub"). */
    JsonArray mine(String kind, long uid, String coll, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) if (rel(kind, uid, coll + ":" + l(i, "id"))) a.add(l(i, "id"));
        return a;
    }

    /** Adds the "liked" and "subscribed" flags of the viewer to a rendered item. */
    JsonObject flags(JsonObject item, String coll, long viewer) {
        item.addProperty("liked", rel("like", viewer, coll + ":" + l(item, "id")));
        item.addProperty("subscribed", rel("sub", viewer, coll + ":" + l(item, "id")));
        return item;
    }

    // ---- users ----

    boolean blocked(long by, long whom) {
        return st.first("blocks", o -> l(o, "login_id") == by && l(o, "blocked_id") == whom) != null;
    }

    JsonObject friendshipRec(long a, long b) {
        return st.first("friendships", o -> (l(o, "from") == a && l(o, "to") == b) || (l(o, "from") == b && l(o, "to") == a));
    }

    /** The relation as the viewer sees it: 4 I blocked, 2 friends, 1 I asked, 0 they asked (needs reply). */
    Integer friendStatus(long viewer, long other) {
        if (viewer == 0 || viewer == other) return null;
        if (blocked(viewer, other)) return 4;
        JsonObject f = friendshipRec(viewer, other);
        if (f == null) return null;
        if (l(f, "status") == 2) return 2;
        return l(f, "from") == viewer ? 1 : 0;
    }

    JsonElement friendship(long viewer, long other) {
        Integer status = friendStatus(viewer, other);
        if (status == null) return JsonNull.INSTANCE;
        JsonObject f = status == 4 ? st.first("blocks", o -> l(o, "login_id") == viewer && l(o, "blocked_id") == other) : friendshipRec(viewer, other);
        long created = l(f, "created");
        return o("status", status, "created", date(created), "updated", date(Math.max(created, l(f, "updated"))));
    }

    int friendCount(long id) {
        return st.count("friendships", o -> l(o, "status") == 2 && (l(o, "from") == id || l(o, "to") == id));
    }

    JsonArray emailPrefs(JsonObject u) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (String p : new String[]{"deals", "newsletter", "luxury"}) {
            a.add(o("id", l(u, "id") * 10 + (++i), "login_id", l(u, "id"), "preference", p, "email", s(u, "email"),
                    "opt_in", has(u, "prefs") && b(u.getAsJsonObject("prefs"), p)));
        }
        return a;
    }

    JsonObject user(long id, long viewer) {
        JsonObject u = st.get("users", id);
        if (u == null) return o("id", id, "displayname", null, "pic", null);
        String pic = s(u, "pic");
        return o("id", id, "displayname", s(u, "username"), "location", s(u, "location"),
                "activated", date(l(u, "activated")), "pic", pic, "pic_medium", pic,
                "cruises", st.count("members", m -> l(m, "login_id") == id),
                "reviews", st.count("reviews", x -> l(x, "login_id") == id && !has(x, "parent_id")),
                "photos", st.count("pics", x -> l(x, "login_id") == id && !has(x, "pending")),
                "friends", friendCount(id),
                "email", viewer == id ? s(u, "email") : null, "gender", s(u, "gender"),
                "notify_sm_deals", has(u, "prefs") && b(u.getAsJsonObject("prefs"), "deals"),
                "block_stranger_dm", b(u, "block_stranger_dm"), "block_friend_request", b(u, "block_friend_request"),
                "user_email_preference", viewer == id ? emailPrefs(u) : new JsonArray(),
                "facebook_id", has(u, "facebook_id") ? l(u, "facebook_id") : 0,
                "mobile_push_unread", viewer == id ? st.count("notifications", n -> l(n, "login_id") == id && !b(n, "read")) : 0,
                "points", l(u, "points"), "newsfeed_hide_old_rollcalls", b(u, "newsfeed_hide_old_rollcalls"),
                "crew_rank", s(u, "crew_rank"));
    }

    JsonArray badges(JsonObject u) {
        JsonArray a = new JsonArray();
        for (long b : ids(u, "badges")) {
            JsonObject x = st.get("badges", b);
            if (x != null) a.add(copy(x, "id", "name", "level", "category", "icon", "sprite"));
        }
        return a;
    }

    /** UserResponse: {token?, login, friendship, badges, user_email_preference}. */
    JsonObject userResponse(long id, long viewer, String token) {
        JsonObject u = st.need("users", id);
        return o("token", token, "login", user(id, viewer), "friendship", friendship(viewer, id),
                "badges", badges(u), "user_email_preference", viewer == id ? emailPrefs(u) : new JsonArray());
    }

    /**
     * Stores a notification for a user and "pushes" it to their registered devices. Its message
     * carries the push data keys the app reads ({"android":{"data":{title, body, type, from_*...}}}).
     */
    void notifyUser(long to, long from, String type, String title, String body, JsonObject extra) {
        if (to == 0 || to == from || blocked(to, from)) return;
        JsonObject sender = st.get("users", from);
        JsonObject data = o("title", title, "body", body, "type", type, "from_id", from,
                "from_displayname", s(sender, "username"), "from_pic", s(sender, "pic") == null ? "" : s(sender, "pic"));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) data.add(e.getKey(), e.getValue());
        st.add("notifications", o("login_id", to, "object", type, "read", false, "data", data));
        JsonObject push = data.deepCopy();
        push.addProperty("badge", st.count("notifications", n -> l(n, "login_id") == to && !b(n, "read")));
        for (JsonObject dev : st.where("devices", dv -> l(dv, "login_id") == to)) st.send("push", s(dev, "token"), title, push);
    }

    // ---- catalog renderers ----

    JsonObject cruiseline(long id) {
        JsonObject c = st.get("cruiselines", id);
        if (c == null) return null;
        List<JsonObject> ships = st.where("ships", s -> l(s, "cruiseline_id") == id);
        String icon = s(c, "icon");
        return o("id", id, "name", s(c, "name"), "slug", s(c, "slug"), "logo", s(c, "logo"), "icon", icon,
                "icon2x", icon, "icon3x", icon, "ships", ships.size(),
                "has_cams", ships.stream().anyMatch(s -> st.count("cams", cam -> l(cam, "ship_id") == l(s, "id")) > 0),
                "is_popular", b(c, "is_popular"), "is_river", b(c, "is_river"), "norrerel_popular", b(c, "norrerel_popular"));
    }

    /** Average rating and count of the top-level reviews that match. */
    double[] rating(java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> rs = st.where("reviews", p);
        double sum = 0;
        for (JsonObject r : rs) sum += d(r, "rating");
        return new double[]{rs.isEmpty() ? 0 : Math.round(sum / rs.size() * 10) / 10.0, rs.size()};
    }

    JsonObject findShip(String idOrSlug) {
        JsonObject s = idOrSlug.matches("\\d+") ? st.get("ships", Long.parseLong(idOrSlug)) : null;
        if (s == null) s = st.first("ships", x -> idOrSlug.equalsIgnoreCase(s(x, "slug")));
        if (s == null) throw new ApiError(404, "1404", "No such ship");
        return s;
    }

    JsonObject findPort(String idOrSlug) {
        JsonObject p = idOrSlug.matches("\\d+") ? st.get("ports", Long.parseLong(idOrSlug)) : null;
        if (p == null) p = st.first("ports", x -> idOrSlug.equalsIgnoreCase(s(x, "slug")));
        if (p == null) throw new ApiError(404, "1404", "No such port");
        return p;
    }

    JsonObject ship(long id) {
        JsonObject s = st.get("ships", id);
        if (s == null) return null;
        double[] rt = rating(r -> "ship".equals(s(r, "type")) && l(r, "ship_id") == id && !has(r, "parent_id"));
        String pic = s(s, "pic");
        return o("id", id, "name", s(s, "name"), "slug", s(s, "slug"), "primary_pic_url_75", pic,
                "primary_pic_url_150", pic, "primary_pic_url_320", pic, "cruiseline", cruiseline(l(s, "cruiseline_id")),
                "rating", rt[0], "reviews", (int) rt[1],
                "photos", st.count("pics", p -> l(p, "ship_id") == id && !has(p, "pending")),
                "cams", st.count("cams", c -> l(c, "ship_id") == id), "numcabins", l(s, "numcabins"),
                "grosstonnage", d(s, "grosstonnage"),
                "builddate", has(s, "builddate") ? date(LocalDate.parse(s(s, "builddate")).atStartOfDay(), "UTC") : null,
                "capacity", l(s, "capacity"), "numcrew", l(s, "numcrew"), "beam", s(s, "beam"), "length", s(s, "length"),
                "avgspeed", s(s, "avgspeed"), "numbars", l(s, "numbars"), "numdining", l(s, "numdining"),
                "numentertainment", l(s, "numentertainment"), "size", s(s, "size"), "requested", false,
                "status", s(s, "status"), "retired", "C".equals(s(s, "status")));
    }

    String destinationName(JsonObject port) {
        JsonObject d = st.get("destinations", l(port, "destination_id"));
        return d == null ? null : s(d, "name");
    }

    JsonObject port(long id) {
        JsonObject p = st.get("ports", id);
        if (p == null) return null;
        double[] rt = rating(r -> "port".equals(s(r, "type")) && l(r, "port_id") == id);
        String dest = destinationName(p);
        return o("id", id, "name", s(p, "name"), "slug", s(p, "slug"), "top_parent_name", dest,
                "image", s(p, "image"), "rating", rt[0], "reviews", (int) rt[1], "tips", (int) rt[1],
                "photos", st.count("pics", x -> l(x, "port_id") == id && !has(x, "pending")),
                "excursions", st.count("tours", t -> l(t, "port_id") == id),
                "shops", st.count("shops", x -> l(x, "port_id") == id),
                "geography", o("lat", d(p, "lat"), "long", d(p, "long")),
                "location_name", dest == null ? new JsonArray() : arr(List.of(dest)), "timezone", s(p, "timezone"));
    }

    JsonObject deck(long id) {
        JsonObject dk = st.get("decks", id);
        if (dk == null) return null;
        return o("id", id, "level", l(dk, "level"), "number", l(dk, "number"), "name", s(dk, "name"),
                "code", s(dk, "code"), "description", s(dk, "description"), "ship_id", l(dk, "ship_id"),
                "ship_image_deckplan", o("id", id, "url", s(dk, "plan"), "ship_id", l(dk, "ship_id")));
    }

    JsonObject venue(long id) {
        JsonObject v = st.get("venues", id);
        if (v == null) return null;
        double[] rt = rating(r -> "venue".equals(s(r, "type")) && l(r, "venue_id") == id);
        JsonArray decks = new JsonArray();
        for (long dk : ids(v, "decks")) decks.add(o("ship_deck", deck(dk)));
        return o("id", id, "name", s(v, "name"), "slug", s(v, "slug"), "norrerel_category_name", s(v, "type"),
                "description", s(v, "description"), "pic", s(v, "pic"), "rating", rt[0], "reviews", (int) rt[1],
                "photos", st.count("pics", x -> l(x, "venue_id") == id && !has(x, "pending")),
                "ship_id", l(v, "ship_id"), "decks", decks);
    }

    // ---- posts ----

    JsonObject pic(JsonObject p, long viewer) {
        long id = l(p, "id");
        String path = s(p, "path");
        JsonArray tags = new JsonArray();
        int i = 0;
        if (has(p, "tags")) for (JsonElement t : p.getAsJsonArray("tags")) tags.add(o("tag", o("id", ++i, "tag", t.getAsString())));
        JsonObject o = o("id", id, "path", path, "scaled_path", path, "pic_thumb", arr(List.of(o("path", path))),
                "note", s(p, "note"), "likes", relCount("like", "pics:" + id),
                "comments", st.count("chats", c -> "pic".equals(s(c, "object")) && l(c, "object_id") == id),
                "ship", has(p, "ship_id") ? ship(l(p, "ship_id")) : null, "cabin_number", s(p, "cabin_number"),
                "ship_feature", has(p, "venue_id") ? venue(l(p, "venue_id")) : null,
                "port", has(p, "port_id") ? port(l(p, "port_id")) : null,
                "login", user(l(p, "login_id"), viewer), "login_id", l(p, "login_id"), "created", date(l(p, "created")),
                "url", "/photos/" + id, "pic_tags", tags, "shipmate_tags", has(p, "tags") ? p.get("tags") : new JsonArray(),
                "venue", has(p, "venue_id") ? l(p, "venue_id") : null);
        return flags(o, "pics", viewer);
    }

    JsonObject review(JsonObject rv, long viewer) {
        long id = l(rv, "id");
        String type = s(rv, "type");
        JsonObject o = o("id", id, "created", iso(l(rv, "created")), "rating", (int) Math.round(d(rv, "rating")),
                "comment_plain", s(rv, "comment"), "comment", s(rv, "comment"), "login", user(l(rv, "login_id"), viewer),
                "likes", relCount("like", "reviews:" + id),
                "comments", st.count("chats", c -> ("review_" + type).equals(s(c, "object")) && l(c, "object_id") == id),
                "url", "/reviews/" + type + "/" + id, "type", type, "title", s(rv, "title"), "rollcall_id", has(rv, "rollcall_id") ? l(rv, "rollcall_id") : null,
                "cabin", s(rv, "cabin"), "full", b(rv, "full"));
        if (type.equals("ship")) {
            JsonObject sh = st.get("ships", l(rv, "ship_id"));
            o.addProperty("ship", s(sh, "slug"));
            o.addProperty("ship_name", s(sh, "name"));
            o.addProperty("ship_id", l(rv, "ship_id"));
        } else if (type.equals("port")) {
            JsonObject p = st.get("ports", l(rv, "port_id"));
            o.addProperty("port", s(p, "slug"));
            o.addProperty("port_name", s(p, "name"));
            o.addProperty("port_id", l(rv, "port_id"));
        } else {
            JsonObject v = st.get("venues", l(rv, "venue_id"));
            o.addProperty("venue", s(v, "slug"));
            o.addProperty("venue_name", s(v, "name"));
            o.addProperty("ship_feature_id", l(rv, "venue_id"));
            o.addProperty("ship_id", l(v, "ship_id"));
        }
        return flags(o, "reviews", viewer);
    }

    JsonObject chat(JsonObject c, long viewer) {
        long id = l(c, "id");
        return flags(o("id", id, "created", date(l(c, "created")), "comment_plain", s(c, "comment"), "comment", s(c, "comment"),
                "likes", relCount("like", "chats:" + id), "replies", st.count("chats", x -> l(x, "parent_id") == id),
                "parent_id", has(c, "parent_id") ? l(c, "parent_id") : null, "login", user(l(c, "login_id"), viewer)), "chats", viewer);
    }

    static List<JsonObject> sortedNewest(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject o) -> l(o, "created")).thenComparingLong(o -> l(o, "id")).reversed());
        return l;
    }

    /** A first page of the given size (0 = all) as a SearchCollection. */
    static JsonObject pageOf(List<JsonObject> items, int per) {
        int n = per <= 0 ? items.size() : Math.min(per, items.size());
        int p = per <= 0 ? Math.max(n, 1) : per;
        int pages = Math.max(1, (items.size() + p - 1) / p);
        return o("results", items.subList(0, n), "pager", o("count", items.size(), "total_pages", pages, "per_page", p,
                "cur_page", 1, "last_page", pages, "cur_start_num", n > 0 ? 1 : 0, "cur_end_num", n));
    }

    /** PhotosResponse: {pics: SearchCollection, my_likes, my_subscriptions}. */
    JsonObject photos(JsonObject collection, long viewer) {
        List<JsonObject> items = new ArrayList<>();
        collection.getAsJsonArray("results").forEach(e -> items.add(e.getAsJsonObject()));
        return o("pics", collection, "my_likes", mine("like", viewer, "pics", items), "my_subscriptions", mine("sub", viewer, "pics", items));
    }

    JsonObject cabinReview(JsonObject c, long viewer) {
        JsonObject rc = st.get("rollcalls", l(c, "rollcall_id"));
        JsonObject sh = st.get("ships", l(rc, "ship_id"));
        JsonObject num = st.first("cabin_numbers", n -> l(n, "ship_id") == l(sh, "id") && same(s(n, "number"), s(c, "number")));
        JsonObject cat = num == null ? null : st.get("cabin_categories", l(num, "category_id"));
        long id = l(c, "id");
        return o("id", id, "created", iso(l(c, "created")), "cabin_rating", l(c, "rating_overall"), "cabin_comment", s(c, "review"),
                "login", user(l(c, "login_id"), viewer), "likes", relCount("like", "user_cabins:" + id), "comments", 0,
                "url", "/cabins/" + id, "cabin", s(c, "number"), "cabin_category", s(cat, "code"),
                "ship", s(sh, "slug"), "ship_name", s(sh, "name"), "ship_id", String.valueOf(l(sh, "id")));
    }

    /** The users' cabin reviews for some cabin numbers of a ship (from cabins saved on cruises), newest first. */
    List<JsonObject> cabinReviews(long ship, List<String> numbers) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.all("user_cabins")) {
            JsonObject rc = st.get("rollcalls", l(c, "rollcall_id"));
            if (rc == null || l(rc, "ship_id") != ship || !has(c, "number") || !numbers.contains(s(c, "number"))) continue;
            if (has(c, "review") || has(c, "rating_overall")) out.add(c);
        }
        return sortedNewest(out);
    }

    /** CabinReviewResponse: {reviews: SearchCollection, my_likes, my_subscriptions}. */
    JsonObject cabinReviewResponse(Req r, List<JsonObject> recs, long viewer) {
        JsonObject sc = page(r, recs.stream().map(c -> cabinReview(c, viewer)).collect(Collectors.toList()), 20);
        List<JsonObject> shown = new ArrayList<>();
        sc.getAsJsonArray("results").forEach(e -> shown.add(e.getAsJsonObject()));
        return o("reviews", sc, "my_likes", mine("like", viewer, "user_cabins", shown), "my_subscriptions", mine("sub", viewer, "user_cabins", shown));
    }

    /** Pictures of a ship's cabins: tagged with one of the numbers, or with the category code. */
    List<JsonObject> cabinPics(long ship, List<String> numbers, String code, long viewer) {
        return sortedNewest(st.where("pics", p -> l(p, "ship_id") == ship && !has(p, "pending")
                && ((has(p, "cabin_number") && numbers.contains(s(p, "cabin_number"))) || (code != null && has(p, "tags") && p.getAsJsonArray("tags").contains(el(code))))))
                .stream().map(p -> pic(p, viewer)).collect(Collectors.toList());
    }

    // ---- cruises ----

    /** The time zone of a rollcall's first (or last) port of call, for its departure/arrival. */
    String rollcallZone(JsonObject rc, boolean last) {
        if (!has(rc, "itinerary")) return "UTC";
        JsonArray days = rc.getAsJsonArray("itinerary");
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(last ? days.size() - 1 - i : i).getAsJsonObject();
            JsonObject p = st.get("ports", l(day, "port_id"));
            if (p != null && has(p, "timezone")) return s(p, "timezone");
        }
        return "UTC";
    }

    JsonObject rollcall(JsonObject rc) {
        long id = l(rc, "id");
        JsonObject sh = st.get("ships", l(rc, "ship_id"));
        JsonObject line = sh != null ? st.get("cruiselines", l(sh, "cruiseline_id")) : st.get("cruiselines", l(rc, "cruiseline_id"));
        LocalDate sail = day(l(rc, "saildate"));
        int len = (int) l(rc, "length");
        String tzDep = rollcallZone(rc, false), tzArr = rollcallZone(rc, true);
        ZonedDateTime dep = sail.atTime(16, 0).atZone(zone(tzDep));
        ZonedDateTime arr = sail.plusDays(len).atTime(8, 0).atZone(zone(tzArr));
        String shipName = sh != null ? s(sh, "name") : s(rc, "ship_name");
        // A ship the user typed (a requested one) gets a slug from its name, as every cruise has a ship slug.
        String shipSlug = sh != null ? s(sh, "slug") : shipName.toLowerCase().replaceAll("[^a-z0-9]+", "-");
        String name = has(rc, "name") ? s(rc, "name") : len + " Night Cruise";
        return o("id", id, "rollcall_name", shipName + " - " + DateTimeFormatter.ofPattern("MMM d, yyyy").format(sail),
                "cruise", name, "saildate", sail + "T00:00:00Z", "departure", isoZoned(dep), "departure_timezone_name", tzDep,
                "arrival", isoZoned(arr), "arrival_timezone_name", tzArr, "ship", shipSlug, "ship_name", shipName,
                "ship_id", sh != null ? l(sh, "id") : null,
                "rollcall", (shipSlug != null ? shipSlug : "cruise-" + id) + "-" + sail + "-" + len,
                "primary_pic_url_320", sh != null ? s(sh, "pic") : null, "length", len,
                "members", st.count("members", m -> l(m, "rollcall_id") == id), "requested", b(rc, "requested"),
                "cruiseline_name", line != null ? s(line, "name") : s(rc, "cruiseline_name"),
                "cruiseline", line != null ? s(line, "slug") : null,
                "year", sail.getYear(), "month", sail.getMonthValue());
    }

    // ---- excursions ----

    JsonObject vendor(String code) {
        JsonObject v = st.first("tour_vendors", x -> code.equalsIgnoreCase(s(x, "code")));
        return v == null ? null : copy(v, "id", "code", "name", "email", "phone", "website");
    }

    /** A tour as the app's excursion models read it: the stored vendor fields plus rating and vendor. */
    JsonObject tour(JsonObject t) {
        JsonObject o = t.deepCopy();
        for (String k : new String[]{"port_id", "days", "capacity", "times", "all_day", "created", "ships"}) o.remove(k);
        long id = l(t, "id");
        List<JsonObject> reviews = st.where("tour_reviews", x -> l(x, "tour_id") == id);
        JsonArray fb = new JsonArray();
        double sum = 0;
        for (JsonObject x : reviews) {
            fb.add(copy(x, "id", "name", "headline", "review", "rating", "date"));
            sum += d(x, "rating");
        }
        o.add("all_feedback", fb);
        o.add("feedback", o("avg_rating", reviews.isEmpty() ? null : Math.round(sum / reviews.size() * 10) / 10.0,
                "count", reviews.size()));
        if ("shorefox".equals(s(t, "vendor"))) o.add("tour_vendor", vendor("shorefox"));
        o.addProperty("port_id", l(t, "port_id"));
        return o;
    }

    static boolean same(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
