/*
 * Stand-in for the app's backend: what users post. Short and full cruise reviews (with their
 * ship-attribute, port and venue parts), review replies, chat boards on ships, ports and
 * rollcalls with replies, photos (upload, two-step review upload, comments, likes), likes, flags
 * and subscriptions, questions and answers, and the newsfeeds built from all of these.
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Posts extends Base {
    Posts(StubServer srv, Store st) {
        super(srv, st);
        for (String type : new String[]{"ship", "port", "venue"}) {
            srv.on("GET", "/" + type + "/{id}/reviews", r -> reviews(r, type));
            srv.on("POST", "/review/" + type, r -> postReview(r, type));
            srv.on("PUT", "/review/" + type + "/{id}", r -> updateReview(r, type));
            srv.on("DELETE", "/review/" + type + "/{id}", r -> deleteReview(r, type));
        }
        srv.on("GET", "/user/{id}/reviews", this::userReviews);
        srv.on("GET", "/review/ship/{id}", this::fullReview);
        srv.on("GET", "/chat/{type}/{id}", this::chats);
        srv.on("POST", "/chat/{type}/{id}", this::postChat);
        srv.on("GET", "/chat/{type}/{id}/{cid}", this::chatThread);
        srv.on("DELETE", "/chat/{type}/{id}/{cid}", this::deleteChat);
        srv.on("POST", "/like/{type}/{id}", r -> relation(r, "like", true));
        srv.on("DELETE", "/like/{type}/{id}", r -> relation(r, "like", false));
        srv.on("GET", "/like/pic/{id}", this::likes);
        srv.on("POST", "/flag/{type}/{id}", r -> relation(r, "flag", true));
        srv.on("POST", "/pic/{id}/flag", r -> {
            r.vars.put("type", "pic");
            return relation(r, "flag", true);
        });
        srv.on("POST", "/user/subscriptions", r -> {
            r.vars.put("type", r.p("object") == null ? "" : r.p("object"));
            r.vars.put("id", String.valueOf(r.pl("object_id", 0)));
            return relation(r, "sub", true);
        });
        srv.on("DELETE", "/user/subscriptions/{type}/{id}", r -> relation(r, "sub", false));
        srv.on("GET", "/pics", r -> pics(r, p -> true));
        srv.on("GET", "/venue/{id}/pics", r -> pics(r, p -> l(p, "venue_id") == r.vl("id")));
        srv.on("GET", "/pic/{id}", r -> o("pic", pic(visiblePic(r.vl("id")), r.uid())));
        srv.on("POST", "/pics", this::upload);
        srv.on("POST", "/review/ship/pics_start", this::upload);
        srv.on("POST", "/review/ship/pics_finish", this::picsFinish);
        srv.on("DELETE", "/pic/{id}", this::deletePic);
        for (String type : new String[]{"ship", "port"}) {
            srv.on("GET", "/" + type + "/{obj}/qa", r -> questions(r, type, null));
            srv.on("GET", "/" + type + "/{obj}/qa/search", r -> questions(r, type, r.text("q") == null ? "" : r.text("q")));
            srv.on("GET", "/" + type + "/{obj}/qa/{id}", r -> question(r, type));
            srv.on("POST", "/" + type + "/{obj}/qa", r -> ask(r, type));
            srv.on("POST", "/" + type + "/{obj}/qa/{id}/reply", r -> answer(r, type));
            srv.on("DELETE", "/" + type + "/{obj}/qa/{id}", r -> deleteQuestion(r, type));
        }
        srv.on("GET", "/newsfeed", this::publicFeed);
        srv.on("GET", "/newsfeed/{username}", this::userFeed);
        srv.on("GET", "/ad/{id}/{action}", r -> {
            st.need("ads", r.vl("id"));
            st.add("ad_logs", o("ad_id", r.vl("id"), "action", r.v("action"), "device", r.p("d"), "login_id", r.uid()));
            return null;
        });
    }

    // ---- reviews ----

    private JsonObject attrReview(JsonObject a) {
        JsonObject attr = null;
        for (JsonElement e : st.meta.getAsJsonArray("ship_attributes")) {
            if (l(e.getAsJsonObject(), "id") == l(a, "ship_attribute_id")) attr = e.getAsJsonObject();
        }
        return o("id", l(a, "id"), "rating", l(a, "rating"), "comment", s(a, "comment"), "created", date(l(a, "created")),
                "review_ship_id", l(a, "review_id"), "ship_attribute_id", l(a, "ship_attribute_id"), "login_id", l(a, "login_id"),
                "shipAttribute", attr);
    }

    private JsonObject attributesOf(List<JsonObject> reviews) {
        JsonObject map = new JsonObject();
        for (JsonObject rv : reviews) {
            if (!b(rv, "full")) continue;
            long id = l(rv, "id");
            map.add(String.valueOf(id), el(st.where("attr_reviews", a -> l(a, "review_id") == id).stream().map(this::attrReview)
                    .collect(Collectors.toList())));
        }
        return map;
    }

    /** ShortReviewResponse for one page of review records. */
    private JsonObject reviewResponse(Req r, List<JsonObject> recs, long viewer) {
        List<JsonObject> rendered = query(r, sortedNewest(recs).stream().map(x -> review(x, viewer)).collect(Collectors.toList()));
        JsonObject sc = page(r, rendered, 20);
        List<JsonObject> shown = new ArrayList<>();
        sc.getAsJsonArray("results").forEach(e -> shown.add(e.getAsJsonObject()));
        List<JsonObject> shownRecs = shown.stream().map(x -> st.get("reviews", l(x, "id"))).collect(Collectors.toList());
        sc.add("review_attributes", attributesOf(shownRecs));
        return o("reviews", sc, "my_likes", mine("like", viewer, "reviews", shown), "my_subscriptions", mine("sub", viewer, "reviews", shown));
    }

    private Predicate<JsonObject> source(String type, long id) {
        String key = type.equals("venue") ? "venue_id" : type + "_id";
        return x -> type.equals(s(x, "type")) && l(x, key) == id && (!type.equals("ship") || !has(x, "parent_id"));
    }

    private Object reviews(Req r, String type) {
        long id = r.vl("id");
        st.need(type.equals("venue") ? "venues" : type + "s", id);
        String keyword = r.text("keyword");
        List<JsonObject> recs = st.where("reviews", source(type, id).and(x -> keyword == null
                || String.valueOf(s(x, "comment")).toLowerCase().contains(keyword.toLowerCase())
                || String.valueOf(s(x, "title")).toLowerCase().contains(keyword.toLowerCase())));
        return reviewResponse(r, recs, r.uid());
    }

    private Object userReviews(Req r) {
        long id = r.vl("id");
        st.need("users", id);
        return o("review_ship", reviewResponse(r, st.where("reviews", x -> l(x, "login_id") == id && "ship".equals(s(x, "type"))), r.uid()),
                "review_port", reviewResponse(r, st.where("reviews", x -> l(x, "login_id") == id && "port".equals(s(x, "type"))), r.uid()));
    }

    private static int rating(Req r) {
        double rt = r.pd("rating", 0);
        if (rt < 1 || rt > 5) throw invalid("3001", "Please give a rating from 1 to 5");
        return (int) Math.round(rt);
    }

    private String comment(Req r, String key) {
        String c = r.text(key);
        if (c == null) throw invalid("3002", "Please write your review");
        return c;
    }

    /** Reads the source id of a short review's form and checks that it exists. */
    private JsonObject sourceFields(Req r, String type) {
        if (type.equals("ship")) {
            JsonObject sh = st.need("ships", r.pl("ship", 0));
            long rc = r.pl("rollcall_id", 0);
            // The app sends -1 when no cruise was chosen.
            if (rc > 0) st.need("rollcalls", rc);
            return o("ship_id", l(sh, "id"), "rollcall_id", rc <= 0 ? null : rc);
        }
        if (type.equals("port")) return o("port_id", l(st.need("ports", r.pl("port", 0)), "id"));
        return o("venue_id", l(st.need("venues", r.pl("ship_feature_id", 0)), "id"));
    }

    private void checkDuplicate(long uid, String type, JsonObject src, long except) {
        JsonObject dup = st.first("reviews", x -> l(x, "login_id") == uid && type.equals(s(x, "type")) && !has(x, "parent_id")
                && l(x, "id") != except && src.entrySet().stream().allMatch(e -> l(x, e.getKey()) == (e.getValue().isJsonNull() ? 0 : e.getValue().getAsLong())));
        if (dup != null) throw new ApiError(409, "3006", "You have already reviewed this", o("review", o("id", l(dup, "id"))));
    }

    private Object postReview(Req r, String type) {
        long uid = l(r.me(), "id");
        if (type.equals("ship") && r.has("title")) return postFullReview(r, uid);
        JsonObject src = sourceFields(r, type);
        checkDuplicate(uid, type, src, 0);
        JsonObject rv = o("type", type, "login_id", uid, "rating", rating(r), "comment", comment(r, "comment"));
        for (Map.Entry<String, JsonElement> e : src.entrySet()) rv.add(e.getKey(), e.getValue());
        st.add("reviews", rv);
        return o("review", review(rv, uid));
    }

    private JsonObject ownReview(Req r, String type) {
        JsonObject rv = st.need("reviews", r.vl("id"));
        if (!type.equals(s(rv, "type"))) throw new ApiError(404, "1404", "No such review");
        if (l(rv, "login_id") != l(r.me(), "id")) throw new ApiError(403, "1100", "This is not your review");
        return rv;
    }

    private Object updateReview(Req r, String type) {
        JsonObject rv = ownReview(r, type);
        JsonObject src = sourceFields(r, type);
        checkDuplicate(l(rv, "login_id"), type, src, l(rv, "id"));
        for (Map.Entry<String, JsonElement> e : src.entrySet()) rv.add(e.getKey(), e.getValue());
        rv.addProperty("rating", rating(r));
        rv.addProperty("comment", comment(r, "comment"));
        rv.addProperty("updated", Store.now());
        return o("review", review(rv, l(rv, "login_id")));
    }

    private Object deleteReview(Req r, String type) {
        long id = l(ownReview(r, type), "id");
        st.remove("reviews", id);
        st.removeIf("reviews", x -> l(x, "parent_id") == id);
        st.removeIf("attr_reviews", x -> l(x, "review_id") == id);
        st.removeIf("chats", x -> ("review_" + type).equals(s(x, "object")) && l(x, "object_id") == id);
        return null;
    }

    private static JsonArray parts(Req r, String key) {
        String v = r.text(key);
        if (v == null) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(v);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw invalid("3003", key + " must be a JSON array");
        }
    }

    private static String option(JsonObject meta, String list, long index) {
        JsonArray a = meta.has(list) ? meta.getAsJsonArray(list) : new JsonArray();
        return index >= 0 && index < a.size() ? a.get((int) index).getAsString() : null;
    }

    /** POST review/ship with a title: the full cruise review and its attribute, port and venue parts. */
    private Object postFullReview(Req r, long uid) {
        JsonObject sh = st.need("ships", r.pl("ship", 0));
        long rc = r.pl("rollcall_id", 0);
        if (rc != 0) st.need("rollcalls", rc);
        JsonObject src = o("ship_id", l(sh, "id"), "rollcall_id", rc == 0 ? null : rc);
        checkDuplicate(uid, "ship", src, 0);
        double rating = r.pd("rating", 0);
        if (rating < 1 || rating > 5) throw invalid("3001", "Please give a rating from 1 to 5");
        String title = r.text("title");
        if (title == null) throw invalid("3004", "Please give your review a title");
        JsonArray attrs = parts(r, "review_ship_attribute"), ports = parts(r, "review_port"), venues = parts(r, "review_venue");
        JsonObject rv = o("type", "ship", "full", true, "login_id", uid, "ship_id", l(sh, "id"), "rollcall_id", rc == 0 ? null : rc,
                "rating", rating, "title", title, "comment", comment(r, "comment"), "tip_ship", r.text("tip_ship"),
                "cabin", r.text("cabin"), "traveler_type", option(st.meta, "traveler_types", r.pl("options_travelertype", -1)),
                "reviewer_experience", option(st.meta, "reviewer_experiences", r.pl("options_reviewerexperience", -1)));
        st.add("reviews", rv);
        long id = l(rv, "id");
        for (JsonElement e : attrs) {
            JsonObject a = e.getAsJsonObject();
            if (l(a, "rating") <= 0 && s(a, "comment") == null) continue;
            st.add("attr_reviews", o("review_id", id, "login_id", uid, "ship_attribute_id", l(a, "ship_attribute_id"),
                    "rating", l(a, "rating"), "comment", s(a, "comment")));
        }
        int seqNo = 0;
        for (JsonElement e : ports) {
            JsonObject p = e.getAsJsonObject();
            if (st.get("ports", l(p, "port")) == null || l(p, "rating") <= 0) continue;
            st.add("reviews", o("type", "port", "parent_id", id, "login_id", uid, "port_id", l(p, "port"), "rating", l(p, "rating"),
                    "comment", s(p, "comment"), "day_sequence", ++seqNo));
        }
        for (JsonElement e : venues) {
            JsonObject v = e.getAsJsonObject();
            if (st.get("venues", l(v, "ship_feature_id")) == null || l(v, "rating") <= 0) continue;
            st.add("reviews", o("type", "venue", "parent_id", id, "login_id", uid, "venue_id", l(v, "ship_feature_id"),
                    "rating", l(v, "rating"), "comment", s(v, "comment")));
        }
        if (has(rv, "tip_ship")) st.add("tips", o("ship_id", l(sh, "id"), "login_id", uid, "value", s(rv, "tip_ship"), "review_id", id));
        if (r.pl("notify", 0) == 1) setRel("sub", uid, "reviews:" + id, true);
        return o("review", review(rv, uid));
    }

    private Object fullReview(Req r) {
        JsonObject rv = st.need("reviews", r.vl("id"));
        if (!"ship".equals(s(rv, "type"))) throw new ApiError(404, "1404", "No such review");
        long id = l(rv, "id"), viewer = r.uid();
        JsonObject sh = st.get("ships", l(rv, "ship_id"));
        JsonObject line = st.get("cruiselines", l(sh, "cruiseline_id"));
        JsonObject rc = st.get("rollcalls", l(rv, "rollcall_id"));
        JsonObject author = st.get("users", l(rv, "login_id"));
        JsonObject user = user(l(rv, "login_id"), viewer);
        String sail = rc != null ? s(rollcall(rc), "saildate") : iso(l(rv, "created"));
        List<JsonObject> children = st.where("reviews", x -> l(x, "parent_id") == id);
        JsonObject shipMini = o("id", l(sh, "id"), "name", s(sh, "name"), "slug", s(sh, "slug"), "primary_pic_url_320", s(sh, "pic"),
                "cruiseline_id", l(sh, "cruiseline_id"));
        JsonObject full = o("created", iso(l(rv, "created")), "updated", iso(Math.max(l(rv, "created"), l(rv, "updated"))),
                "verified", rc != null && st.first("members", m -> l(m, "rollcall_id") == l(rc, "id") && l(m, "login_id") == l(rv, "login_id")) != null,
                "id", id, "title", s(rv, "title"), "comment", s(rv, "comment"), "comment_plain", s(rv, "comment"),
                "url", "/reviews/ship/" + id, "length", rc != null ? l(rc, "length") : null, "rating", (int) Math.round(d(rv, "rating")),
                "rating_real", d(rv, "rating"), "comments", st.count("chats", c -> "review_ship".equals(s(c, "object")) && l(c, "object_id") == id),
                "likes", relCount("like", "reviews:" + id), "login_id", l(rv, "login_id"), "login_name", s(author, "username"),
                "ship_name", s(sh, "name"), "ship_id", l(sh, "id"), "ship", s(sh, "slug"), "saildate", sail, "cabin", s(rv, "cabin"),
                "cruise_name", rc != null ? s(rollcall(rc), "cruise") : null, "cruiseline_name", s(line, "name"), "cruiseline", s(line, "slug"),
                "traveler_type", s(rv, "traveler_type"), "reviewer_experience", s(rv, "reviewer_experience"), "type", "ship",
                "review_ship_id", id, "login", user,
                "port", children.stream().filter(x -> "port".equals(s(x, "type"))).map(x -> s(st.get("ports", l(x, "port_id")), "slug")).collect(Collectors.toList()),
                "port_name", children.stream().filter(x -> "port".equals(s(x, "type"))).map(x -> s(st.get("ports", l(x, "port_id")), "name")).collect(Collectors.toList()));
        List<JsonObject> replies = sortedNewest(st.where("chats", c -> "review_ship".equals(s(c, "object")) && l(c, "object_id") == id))
                .stream().map(c -> chat(c, viewer)).collect(Collectors.toList());
        JsonArray portReviews = new JsonArray(), venueReviews = new JsonArray();
        for (JsonObject x : children) {
            long cid = l(x, "id");
            JsonObject common = o("id", cid, "created", iso(l(x, "created")), "updated", iso(l(x, "created")), "likes", relCount("like", "reviews:" + cid),
                    "rating", l(x, "rating"), "comment", s(x, "comment"), "comment_plain", s(x, "comment"),
                    "comments", st.count("chats", c -> ("review_" + s(x, "type")).equals(s(c, "object")) && l(c, "object_id") == cid),
                    "login", user, "login_id", l(x, "login_id"), "review_ship_id", id, "ship", s(sh, "slug"), "ship_name", s(sh, "name"),
                    "cruiseline_name", s(line, "name"), "cruiseline", s(line, "slug"), "url", "/reviews/" + s(x, "type") + "/" + cid,
                    "type", s(x, "type"));
            if ("port".equals(s(x, "type"))) {
                JsonObject p = st.get("ports", l(x, "port_id"));
                common.addProperty("port", s(p, "slug"));
                common.addProperty("port_name", s(p, "name"));
                common.addProperty("port_id", l(p, "id"));
                common.addProperty("saildate", sail);
                common.addProperty("day_sequence", l(x, "day_sequence"));
                common.addProperty("review_port_id", cid);
                portReviews.add(common);
            } else {
                JsonObject v = st.get("venues", l(x, "venue_id"));
                common.addProperty("venue", s(v, "slug"));
                common.addProperty("venue_name", s(v, "name"));
                common.addProperty("venue_id", l(v, "id"));
                common.addProperty("ship_feature_id", l(v, "id"));
                common.addProperty("ship_id", l(sh, "id"));
                common.add("ship_feature", o("id", l(v, "id"), "ship_id", l(sh, "id"), "ship", shipMini, "slug", s(v, "slug"),
                        "name", s(v, "name"), "norrerel_category_name", s(v, "type"), "pic", s(v, "pic"),
                        "description", s(v, "description")));
                venueReviews.add(common);
            }
        }
        JsonObject pics = new JsonObject();
        List<JsonObject> attached = sortedNewest(st.where("pics", p -> l(p, "review_id") == id && !has(p, "pending")));
        if (!attached.isEmpty()) {
            pics.add(String.valueOf(id), el(attached.stream().map(p -> o("0", pic(p, viewer), "login", user, "review_ship_id", id))
                    .collect(Collectors.toList())));
        }
        JsonObject tip = st.first("tips", t -> l(t, "review_id") == id);
        JsonArray liked = new JsonArray(), subscribed = new JsonArray();
        if (rel("like", viewer, "reviews:" + id)) liked.add(id);
        if (rel("sub", viewer, "reviews:" + id)) subscribed.add(id);
        return o("ship", ship(l(sh, "id")), "review", full,
                "comments", o("chat", replies, "my_likes", mine("like", viewer, "chats", replies), "my_subscriptions", mine("sub", viewer, "chats", replies)),
                "tip_ship", tip == null ? null : o("value", s(tip, "value"), "likes", relCount("like", "tips:" + l(tip, "id")), "created", date(l(tip, "created"))),
                "cabin", has(rv, "cabin") ? o("number", s(rv, "cabin")) : null, "review_port", o("reviews", portReviews),
                "review_ship_attribute", o("reviews", el(st.where("attr_reviews", a -> l(a, "review_id") == id).stream().map(this::attrReview)
                        .collect(Collectors.toList()))),
                "review_venue", o("reviews", venueReviews), "my_likes", liked, "my_subscriptions", subscribed, "pics", pics);
    }

    // ---- chats, photo comments and review replies ----

    /** The record a chat's (type, id) belongs to; 404 when it does not exist. */
    private JsonObject chatOwner(String type, long id) {
        switch (type) {
            case "ship":
            case "port":
            case "rollcall":
                return st.need(type + "s", id);
            case "pic":
                return visiblePic(id);
            case "review_ship":
            case "review_port":
            case "review_venue": {
                JsonObject rv = st.need("reviews", id);
                if (!type.equals("review_" + s(rv, "type"))) throw new ApiError(404, "1404", "No such review");
                return rv;
            }
            default:
                throw new ApiError(404, "1404", "Unknown chat type " + type);
        }
    }

    private List<JsonObject> chatRecs(String type, long id, long parent) {
        return st.where("chats", c -> type.equals(s(c, "object")) && l(c, "object_id") == id
                && (parent == 0 ? !has(c, "parent_id") : l(c, "parent_id") == parent));
    }

    private Object chats(Req r) {
        String type = r.v("type");
        long id = r.vl("id"), viewer = r.uid();
        JsonObject owner = chatOwner(type, id);
        List<JsonObject> items = cursor(r, chatRecs(type, id, 0), 20).stream().filter(c -> !hiddenFor(viewer, l(c, "login_id")))
                .map(c -> chat(c, viewer)).collect(Collectors.toList());
        JsonObject out = o("chat", items, "my_likes", mine("like", viewer, "chats", items), "my_subscriptions", mine("sub", viewer, "chats", items));
        if (type.equals("pic")) out.add("object", pic(owner, viewer));
        if (type.startsWith("review_")) {
            out.add("object", review(owner, viewer));
            out.add("review_attributes", attributesOf(List.of(owner)));
            JsonArray subs = new JsonArray();
            if (rel("sub", viewer, "reviews:" + id)) subs.add(id);
            out.add("my_subscriptions", subs);
        }
        return out;
    }

    private boolean hiddenFor(long viewer, long author) {
        return viewer != 0 && (blocked(viewer, author) || blocked(author, viewer));
    }

    private Object chatThread(Req r) {
        String type = r.v("type");
        long id = r.vl("id"), viewer = r.uid();
        chatOwner(type, id);
        JsonObject parent = st.need("chats", r.vl("cid"));
        if (!type.equals(s(parent, "object")) || l(parent, "object_id") != id) throw new ApiError(404, "1404", "No such comment");
        List<JsonObject> replies = cursor(r, chatRecs(type, id, l(parent, "id")), 20).stream()
                .filter(c -> !hiddenFor(viewer, l(c, "login_id"))).map(c -> chat(c, viewer)).collect(Collectors.toList());
        List<JsonObject> all = new ArrayList<>(replies);
        JsonObject p = chat(parent, viewer);
        all.add(p);
        return o("chat", o("0", p, "replies", replies), "my_likes", mine("like", viewer, "chats", all),
                "my_subscriptions", mine("sub", viewer, "chats", all));
    }

    private Object postChat(Req r) {
        JsonObject me = r.me();
        long uid = l(me, "id");
        String type = r.v("type");
        long id = r.vl("id");
        JsonObject owner = chatOwner(type, id);
        String text = r.text("comment");
        if (text == null) throw invalid("4001", "Please write a comment");
        long parentId = r.pl("parent_id", 0);
        JsonObject parent = null;
        if (parentId != 0) {
            parent = st.need("chats", parentId);
            if (!type.equals(s(parent, "object")) || l(parent, "object_id") != id) throw invalid("4002", "The comment replied to is not on this board");
            if (has(parent, "parent_id")) parentId = l(parent, "parent_id");
        }
        JsonObject c = st.add("chats", o("object", type, "object_id", id, "parent_id", parentId == 0 ? null : parentId,
                "login_id", uid, "comment", text));
        String name = s(me, "username");
        Set<Long> told = new HashSet<>();
        told.add(uid);
        if (type.equals("pic")) {
            JsonObject extra = o("pic_id", id, "pic_url", s(owner, "path"), "pic_thumb", s(owner, "path"));
            tell(told, l(owner, "login_id"), uid, "pic", name + " commented on your photo", text, extra);
            for (long sub : relUsers("sub", "pics:" + id)) tell(told, sub, uid, "pic", name + " commented on a photo", text, extra);
        } else if (type.startsWith("review_")) {
            JsonObject extra = o("review_id", id);
            tell(told, l(owner, "login_id"), uid, type, name + " replied to your review", text, extra);
            for (long sub : relUsers("sub", "reviews:" + id)) tell(told, sub, uid, type, name + " replied to a review", text, extra);
        } else if (parent != null) {
            JsonObject extra = o("object_id", id, "chat_id", parentId);
            JsonObject root = st.get("chats", parentId);
            tell(told, l(root, "login_id"), uid, type + "_comment", name + " replied to your comment", text, extra);
            for (long sub : relUsers("sub", "chats:" + parentId)) tell(told, sub, uid, type + "_comment", name + " replied to a comment", text, extra);
        }
        return o("chat", chat(c, uid));
    }

    private void tell(Set<Long> told, long to, long from, String type, String title, String body, JsonObject extra) {
        if (told.add(to)) notifyUser(to, from, type, title, body, extra);
    }

    private Object deleteChat(Req r) {
        long uid = l(r.me(), "id");
        JsonObject c = st.need("chats", r.vl("cid"));
        if (!r.v("type").equals(s(c, "object")) || l(c, "object_id") != r.vl("id")) throw new ApiError(404, "1404", "No such comment");
        if (l(c, "login_id") != uid) throw new ApiError(403, "1100", "This is not your comment");
        st.remove("chats", l(c, "id"));
        st.removeIf("chats", x -> l(x, "parent_id") == l(c, "id"));
        return null;
    }

    // ---- likes, flags, subscriptions ----

    private Object relation(Req r, String kind, boolean on) {
        long uid = l(r.me(), "id");
        String type = r.v("type");
        long id = r.vl("id");
        String target = target(type, id);
        String coll = target.substring(0, target.indexOf(':'));
        if (!st.colls.containsKey(coll) || st.get(coll, id) == null) throw new ApiError(404, "1404", "Nothing to " + kind + " here");
        setRel(kind, uid, target, on);
        return null;
    }

    private Object likes(Req r) {
        long id = r.vl("id");
        visiblePic(id);
        List<JsonObject> recs = cursor(r, st.where("rels", x -> "like".equals(s(x, "kind")) && ("pics:" + id).equals(s(x, "target"))), 20);
        return o("likes", recs.stream().map(x -> o("id", l(x, "id"), "pic_id", id, "login", user(l(x, "login_id"), r.uid()),
                "created", date(l(x, "created")))).collect(Collectors.toList()));
    }

    // ---- photos ----

    private JsonObject visiblePic(long id) {
        JsonObject p = st.need("pics", id);
        if (has(p, "pending")) throw new ApiError(404, "1404", "No such photo");
        return p;
    }

    private Object pics(Req r, Predicate<JsonObject> p) {
        long viewer = r.uid();
        List<JsonObject> items = query(r, sortedNewest(st.where("pics", x -> !has(x, "pending") && p.test(x)
                && !hiddenFor(viewer, l(x, "login_id")))).stream().map(x -> pic(x, viewer)).collect(Collectors.toList()));
        return photos(page(r, items, 20), viewer);
    }

    private Object upload(Req r) {
        long uid = l(r.me(), "id");
        byte[] file = r.files.get("images[0]");
        if (file == null || file.length == 0) throw invalid("5001", "Please choose a photo");
        String name = st.nextId() + ".jpg";
        st.files.put(name, file);
        JsonObject p = o("login_id", uid, "path", "{base}/files/" + name, "note", r.text("notes[0]"), "selfie", r.pb("selfie[0]"));
        if (r.path.endsWith("pics_start")) p.addProperty("pending", true);
        if (r.has("ship")) p.addProperty("ship_id", l(st.need("ships", r.pl("ship", 0)), "id"));
        if (r.has("port")) p.addProperty("port_id", l(st.need("ports", r.pl("port", 0)), "id"));
        if (r.has("venue")) {
            JsonObject v = st.need("venues", r.pl("venue", 0));
            p.addProperty("venue_id", l(v, "id"));
            p.addProperty("ship_id", l(v, "ship_id"));
        }
        if (r.text("cabin_number") != null) p.addProperty("cabin_number", r.text("cabin_number"));
        if (r.text("tags[0]") != null) p.add("tags", arr(List.of(r.text("tags[0]"))));
        st.add("pics", p);
        return o("pics", arr(List.of(pic(p, uid))));
    }

    private Object picsFinish(Req r) {
        long uid = l(r.me(), "id");
        JsonObject rv = st.need("reviews", r.pl("review_ship_id", 0));
        if (l(rv, "login_id") != uid) throw new ApiError(403, "1100", "This is not your review");
        JsonObject p = st.need("pics", r.pl("pics[0]", 0));
        if (l(p, "login_id") != uid) throw new ApiError(403, "1100", "This is not your photo");
        p.remove("pending");
        p.addProperty("review_id", l(rv, "id"));
        p.addProperty("ship_id", l(rv, "ship_id"));
        if (r.text("note[0]") != null) p.addProperty("note", r.text("note[0]"));
        if (r.text("tags[0]") != null) p.add("tags", arr(List.of(r.text("tags[0]"))));
        if (r.text("cabin_number[0]") != null) p.addProperty("cabin_number", r.text("cabin_number[0]"));
        if (r.text("port_id[0]") != null) p.addProperty("port_id", l(findPort(r.text("port_id[0]")), "id"));
        return null;
    }

    private Object deletePic(Req r) {
        JsonObject p = st.need("pics", r.vl("id"));
        if (l(p, "login_id") != l(r.me(), "id")) throw new ApiError(403, "1100", "This is not your photo");
        st.remove("pics", l(p, "id"));
        st.removeIf("chats", c -> "pic".equals(s(c, "object")) && l(c, "object_id") == l(p, "id"));
        return null;
    }

    // ---- questions and answers ----

    private long qaObject(Req r, String type) {
        return l(type.equals("ship") ? findShip(r.v("obj")) : findPort(r.v("obj")), "id");
    }

    private JsonObject qa(JsonObject q, long viewer) {
        long id = l(q, "id");
        JsonObject o = o("id", id, "content", s(q, "content"), "slug", "qa-" + id, "likes", relCount("like", "qa:" + id),
                "flags", relCount("flag", "qa:" + id), "replies", st.count("qa", a -> l(a, "parent_id") == id),
                "active", true, "noindex", false, "has_webpage", false, "notify_author", true, "reviewed", false, "featured", false,
                "parent_id", has(q, "parent_id") ? l(q, "parent_id") : null,
                "ship", "ship".equals(s(q, "object")) ? ship(l(q, "object_id")) : null,
                "port", "port".equals(s(q, "object")) ? port(l(q, "object_id")) : null,
                "login", user(l(q, "login_id"), viewer), "created", date(l(q, "created")));
        if (has(q, "parent_id")) o.add("parent", qa(st.get("qa", l(q, "parent_id")), viewer));
        return o;
    }

    private List<JsonObject> answers(long question, long viewer) {
        List<JsonObject> l = st.where("qa", a -> l(a, "parent_id") == question);
        l.sort(Comparator.comparingLong(a -> l(a, "created")));
        return l.stream().map(a -> qa(a, viewer)).collect(Collectors.toList());
    }

    private JsonObject qaList(List<JsonObject> questions, long viewer) {
        List<JsonObject> qs = sortedNewest(questions).stream().map(q -> qa(q, viewer)).collect(Collectors.toList());
        JsonObject answers = new JsonObject();
        List<JsonObject> all = new ArrayList<>(qs);
        for (JsonObject q : qs) {
            List<JsonObject> as = answers(l(q, "id"), viewer);
            answers.add(String.valueOf(l(q, "id")), el(as));
            all.addAll(as);
        }
        JsonArray liked = mine("like", viewer, "qa", all);
        return o("qa", o("results", qs, "answers", answers, "my_likes", liked), "my_likes", liked.deepCopy());
    }

    private Object questions(Req r, String type, String search) {
        long obj = qaObject(r, type), viewer = r.uid();
        List<JsonObject> qs = st.where("qa", q -> type.equals(s(q, "object")) && l(q, "object_id") == obj && !has(q, "parent_id"));
        if (search != null) {
            String needle = search.toLowerCase();
            qs.removeIf(q -> !String.valueOf(s(q, "content")).toLowerCase().contains(needle)
                    && st.first("qa", a -> l(a, "parent_id") == l(q, "id") && String.valueOf(s(a, "content")).toLowerCase().contains(needle)) == null);
        }
        return qaList(qs, viewer);
    }

    private JsonObject questionOf(Req r, String type) {
        long obj = qaObject(r, type);
        JsonObject q = st.need("qa", r.vl("id"));
        if (!type.equals(s(q, "object")) || l(q, "object_id") != obj || has(q, "parent_id")) throw new ApiError(404, "1404", "No such question");
        return q;
    }

    private Object question(Req r, String type) {
        JsonObject q = questionOf(r, type);
        return o("question", qa(q, r.uid()), "answers", o("results", answers(l(q, "id"), r.uid())));
    }

    private Object ask(Req r, String type) {
        long uid = l(r.me(), "id"), obj = qaObject(r, type);
        String content = r.text("content");
        if (content == null) throw invalid("6001", "Please write your question");
        JsonObject q = st.add("qa", o("object", type, "object_id", obj, "login_id", uid, "content", content));
        return o("question", qa(q, uid));
    }

    private Object answer(Req r, String type) {
        long uid = l(r.me(), "id");
        JsonObject q = questionOf(r, type);
        String content = r.text("content");
        if (content == null) throw invalid("6002", "Please write your answer");
        st.add("qa", o("object", type, "object_id", l(q, "object_id"), "parent_id", l(q, "id"), "login_id", uid, "content", content));
        return o("question", qa(q, uid), "answers", o("results", answers(l(q, "id"), uid)));
    }

    private Object deleteQuestion(Req r, String type) {
        JsonObject q = questionOf(r, type);
        if (l(q, "login_id") != l(r.me(), "id")) throw new ApiError(403, "1100", "This is not your question");
        st.remove("qa", l(q, "id"));
        st.removeIf("qa", a -> l(a, "parent_id") == l(q, "id"));
        return questions(r, type, null);
    }

    // ---- newsfeed ----

    /** A feed item: {id, type, created, object, login}, keyed for ordering by created. */
    private static JsonObject item(long id, String type, long created, JsonElement object, JsonElement login) {
        return o("id", id, "type", type, "created", created, "object", object, "login", login);
    }

    private static JsonObject mini(JsonObject rec, String... keys) {
        return copy(rec, keys);
    }

    /** Builds the feed items of everything the authors accepted by the filter posted, newest first. */
    private List<JsonObject> feed(long viewer, Predicate<JsonObject> wanted, boolean ads) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject rv : st.where("reviews", x -> !has(x, "parent_id"))) {
            if (!wanted.test(rv)) continue;
            long id = l(rv, "id");
            String type = s(rv, "type");
            JsonObject obj = o("id", id, "created", date(l(rv, "created")), "rating", d(rv, "rating"), "comment", s(rv, "comment"),
                    "likes", relCount("like", "reviews:" + id),
                    "comments", st.count("chats", c -> ("review_" + type).equals(s(c, "object")) && l(c, "object_id") == id),
                    "url", "/reviews/" + type + "/" + id);
            if (type.equals("ship")) {
                JsonObject rc = st.get("rollcalls", l(rv, "rollcall_id"));
                obj.add("ship", mini(st.get("ships", l(rv, "ship_id")), "id", "slug", "name"));
                obj.getAsJsonObject("ship").addProperty("primary_pic_url_320", s(st.get("ships", l(rv, "ship_id")), "pic"));
                // The cruise's sail date, else (a review naming no cruise) the date the full review gives.
                obj.add("sailDate", date(rc == null ? l(rv, "created") : l(rc, "saildate")));
                obj.add("optionsTravelerType", has(rv, "traveler_type") ? o("value", s(rv, "traveler_type")) : null);
                obj.addProperty("cabin", s(rv, "cabin"));
                obj.addProperty("title", s(rv, "title"));
                obj.addProperty("verified", rc != null && st.first("members", m -> l(m, "rollcall_id") == l(rc, "id") && l(m, "login_id") == l(rv, "login_id")) != null);
            } else if (type.equals("port")) {
                obj.add("port", mini(st.get("ports", l(rv, "port_id")), "id", "slug", "name"));
            } else {
                JsonObject v = st.get("venues", l(rv, "venue_id"));
                JsonObject sf = mini(v, "id", "slug", "name");
                sf.add("ship", mini(st.get("ships", l(v, "ship_id")), "id", "slug", "name"));
                obj.add("ship_feature", sf);
            }
            items.add(item(1_000_000 + id, "review_" + type, l(rv, "created"), obj, user(l(rv, "login_id"), viewer)));
        }
        Map<String, List<JsonObject>> batches = new LinkedHashMap<>();
        for (JsonObject p : st.where("pics", x -> !has(x, "pending") && !has(x, "review_id"))) {
            if (!wanted.test(p)) continue;
            String key = has(p, "batch") ? "b" + l(p, "batch") : "p" + l(p, "id");
            batches.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
        }
        for (List<JsonObject> batch : batches.values()) {
            JsonObject first = batch.get(0);
            items.add(item(2_000_000 + l(first, "id"), "pic", batch.stream().mapToLong(p -> l(p, "created")).max().orElse(0),
                    el(batch.stream().map(p -> pic(p, viewer)).collect(Collectors.toList())), user(l(first, "login_id"), viewer)));
        }
        for (JsonObject c : st.where("chats", x -> !has(x, "parent_id") && List.of("ship", "port", "rollcall").contains(s(x, "object")))) {
            if (!wanted.test(c)) continue;
            long id = l(c, "id"), on = l(c, "object_id");
            String type = s(c, "object");
            JsonObject obj = o("id", id, "created", date(l(c, "created")), "comment", s(c, "comment"),
                    "likes", relCount("like", "chats:" + id), "replies", st.count("chats", x -> l(x, "parent_id") == id));
            if (type.equals("ship")) obj.add("ship", mini(st.get("ships", on), "id", "slug", "name"));
            else if (type.equals("port")) obj.add("port", mini(st.get("ports", on), "id", "slug", "name"));
            else {
                JsonObject rc = st.get("rollcalls", on), rcv = rollcall(rc);
                JsonObject sh = st.get("ships", l(rc, "ship_id"));
                obj.add("rollcall", o("id", on, "name", s(rcv, "rollcall_name"), "slug", s(rcv, "rollcall"), "saildate", date(l(rc, "saildate")),
                        "members", l(rcv, "members"), "cruise", o("length", l(rc, "length"), "ship",
                                o("slug", s(sh, "slug"), "name", s(rcv, "ship_name"), "primary_pic_url_320", s(sh, "pic")))));
            }
            items.add(item(3_000_000 + id, type + "_comment", l(c, "created"), obj, user(l(c, "login_id"), viewer)));
        }
        for (JsonObject q : st.where("qa", x -> !has(x, "parent_id"))) {
            if (!wanted.test(q)) continue;
            // An answered question comes as its newest answer, with the question as its "parent".
            String type = s(q, "object");
            List<JsonObject> as = st.where("qa", a -> l(a, "parent_id") == l(q, "id"));
            JsonObject last = as.stream().max(Comparator.comparingLong(a -> l(a, "created"))).orElse(null);
            JsonObject obj = qa(q, viewer);
            if (last != null) {
                JsonObject answer = qa(last, viewer);
                answer.add("parent", obj);
                obj = answer;
            }
            items.add(item(4_000_000 + l(q, "id"), type + "_qa", l(last == null ? q : last, "created"), obj, user(l(q, "login_id"), viewer)));
        }
        if (ads) {
            for (JsonObject a : st.all("ads")) {
                JsonObject ad = copy(a, "id", "title", "content", "button_text", "image", "company_logo", "company_name", "url", "type");
                if (has(a, "tour_id") && st.get("tours", l(a, "tour_id")) != null) ad.add("tour", tour(st.get("tours", l(a, "tour_id"))));
                if (has(a, "port_id")) ad.add("port", port(l(a, "port_id")));
                items.add(item(5_000_000 + l(a, "id"), "ad", l(a, "created"), arr(List.of(ad)), null));
            }
        }
        return items;
    }

    private JsonArray feedPage(Req r, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject i : cursor(r, items, 20)) {
            i.remove("created");
            out.add(i);
        }
        return out;
    }

    private Object publicFeed(Req r) {
        long viewer = r.uid();
        return feedPage(r, feed(viewer, x -> !hiddenFor(viewer, l(x, "login_id")), true));
    }

    private Object userFeed(Req r) {
        String name = r.v("username");
        JsonObject u = st.first("users", x -> name.equalsIgnoreCase(s(x, "username")));
        if (u == null) throw new ApiError(404, "1404", "No such user");
        long id = l(u, "id"), viewer = r.uid();
        if (r.pb("mine")) return feedPage(r, feed(viewer, x -> l(x, "login_id") == id, false));
        Set<Long> authors = new HashSet<>();
        authors.add(id);
        for (JsonObject f : st.where("friendships", f -> l(f, "status") == 2 && (l(f, "from") == id || l(f, "to") == id))) {
            authors.add(l(f, "from") == id ? l(f, "to") : l(f, "from"));
        }
        Set<Long> rollcalls = st.where("members", m -> l(m, "login_id") == id).stream().map(m -> l(m, "rollcall_id")).collect(Collectors.toSet());
        boolean hideOld = b(u, "newsfeed_hide_old_rollcalls");
        long now = Store.now();
        Predicate<JsonObject> mineOrFriends = x -> authors.contains(l(x, "login_id"));
        Predicate<JsonObject> myRollcalls = x -> "rollcall".equals(s(x, "object")) && rollcalls.contains(l(x, "object_id"));
        Predicate<JsonObject> oldRollcall = x -> hideOld && "rollcall".equals(s(x, "object"))
                && l(st.get("rollcalls", l(x, "object_id")), "saildate") + 86400L * l(st.get("rollcalls", l(x, "object_id")), "length") < now;
        Predicate<JsonObject> subscribed = x -> List.of("reviews", "pics", "chats").stream()
                .anyMatch(c -> st.get(c, l(x, "id")) == x && rel("sub", id, c + ":" + l(x, "id")));
        return feedPage(r, feed(viewer, mineOrFriends.or(myRollcalls).or(subscribed).and(oldRollcall.negate())
                .and(x -> !hiddenFor(id, l(x, "login_id"))), true));
    }
}
