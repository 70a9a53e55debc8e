/*
 * Stand-in for the app's backend: the reference catalogue. Cruise lines, ships (detail with its
 * joins, location, cams, decks, venues, tips, tracking map), venues, destinations, ports (detail
 * with pics/reviews/tours/shops), shops and deals, countries, cabin categories and numbers, and
 * the placeholder images the seed's pictures point at (/img/<name>.jpg, drawn on request).
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Registers GET routes whose handlers read records from the Store, keep those tied to the
 * requested ship, port, venue or cruise line, and shape them into JSON replies, most of them
 * paged. Ship, venue and port detail assemble one reply whose parts depend on which join[...]
 * parameters the request carries. A ship's detail turns into the cabin category detail when a
 * category code is joined. A cabin's rating is the mean overall rating of the reviews on the cabin
 * numbers involved, rounded to one decimal. Shop categories get ids from their alphabetical order
 * within a port. Each image is a single-colour 320x200 JPEG whose hue comes from the name's hash.
 */
final class Catalog extends Base {
    Catalog(StubServer srv, Store st) {
        super(srv, st);
        srv.on("GET", "/cruiselines", r -> o("cruiselines", page(r, query(r, sorted("cruiselines", "name").stream()
                .map(c -> cruiseline(l(c, "id"))).collect(Collectors.toList())), 20)));
        srv.on("GET", "/ships", r -> o("ships", page(r, query(r, sorted("ships", "name").stream()
                .map(s -> ship(l(s, "id"))).collect(Collectors.toList())), 20)));
        srv.on("GET", "/ship/{ship}/detail", this::shipDetail);
        srv.on("GET", "/ship/{ship}/location", r -> {
            JsonObject s = findShip(r.v("ship"));
            return o("ship", ship(l(s, "id")), "location", location(s), "timestamp", date(l(s, "located")));
        });
        srv.on("GET", "/ship/{ship}/cams", r -> {
            JsonObject s = findShip(r.v("ship"));
            return o("ship", ship(l(s, "id")), "cams", cams(l(s, "id")));
        });
        srv.on("GET", "/ships/locations", this::locations);
        srv.on("GET", "/ship/{ship}/features", r -> {
            JsonObject s = findShip(r.v("ship"));
            return o("ship", ship(l(s, "id")), "features", st.where("venues", v -> l(v, "ship_id") == l(s, "id")).stream()
                    .map(v -> venue(l(v, "id"))).collect(Collectors.toList()));
        });
        srv.on("GET", "/ship/{ship}/decks", r -> {
            JsonObject s = findShip(r.v("ship"));
            List<JsonObject> decks = st.where("decks", dk -> l(dk, "ship_id") == l(s, "id"));
            decks.sort(Comparator.comparingLong(dk -> l(dk, "level")));
            return o("ship", ship(l(s, "id")), "decks", decks.stream().map(dk -> deck(l(dk, "id"))).collect(Collectors.toList()));
        });
        srv.on("GET", "/ship/{ship}/tips", r -> {
            JsonObject s = findShip(r.v("ship"));
            return o("ship", ship(l(s, "id")), "tips", page(r, tips(l(s, "id"), r.uid()), 20));
        });
        srv.on("GET", "/venue/{id}/detail", this::venueDetail);
        srv.on("GET", "/destinations", r -> o("destinations", sorted("destinations", "name").stream().map(this::destination)
                .collect(Collectors.toList())));
        srv.on("GET", "/ports", r -> o("ports", page(r, query(r, sorted("ports", "name").stream().filter(p -> !b(p, "at_sea"))
                .map(p -> port(l(p, "id"))).collect(Collectors.toList())), 20)));
        srv.on("GET", "/port/{port}/detail", this::portDetail);
        srv.on("GET", "/port/{port}/shops", r -> o("shops", shops(l(findPort(r.v("port")), "id"), null)));
        srv.on("GET", "/port/{port}/shops/{id}", r -> {
            JsonObject shop = st.need("shops", r.vl("id"));
            if (l(shop, "port_id") != l(findPort(r.v("port")), "id")) throw new ApiError(404, "1404", "No such shop");
            return o("shop", shopEntity(shop), "deals", shopDeals(l(shop, "id")));
        });
        srv.on("GET", "/port/{port}/shops/deals", r -> {
            long port = l(findPort(r.v("port")), "id");
            JsonArray deals = new JsonArray();
            for (JsonObject shop : st.where("shops", x -> l(x, "port_id") == port)) deals.addAll(shopDeals(l(shop, "id")));
            return o("deals", deals);
        });
        srv.on("GET", "/port/{port}/shops/categories", r -> o("categories", categories(l(findPort(r.v("port")), "id"))));
        srv.on("GET", "/port/{port}/shops/categories/{name}", r -> o("shops", shops(l(findPort(r.v("port")), "id"), r.v("name"))));
        srv.on("GET", "/countries", r -> o("countries", sorted("countries", "name").stream()
                .map(c -> copy(c, "id", "name", "code", "calling_code", "continent")).collect(Collectors.toList())));
        srv.on("GET", "/ship/{ship}/cabin_numbers", r -> {
            long ship = l(findShip(r.v("ship")), "id");
            return o("cabin_numbers", cabinNumbers(ship, 0).stream()
                    .map(n -> o("id", l(n, "id"), "number", s(n, "number"), "ship_deck", deck(l(n, "deck_id"))))
                    .collect(Collectors.toList()));
        });
        srv.on("GET", "/ship/{ship}/cabin_category", r -> {
            long ship = l(findShip(r.v("ship")), "id");
            return o("cabin_category", page(r, st.where("cabin_categories", c -> l(c, "ship_id") == ship).stream()
                    .map(this::cabinCategory).collect(Collectors.toList()), 20));
        });
        srv.on("GET", "/ship/{ship}/cabin_category/{code}/numbers", r -> {
            long ship = l(findShip(r.v("ship")), "id");
            JsonObject cat = category(ship, r.v("code"));
            return o("cabin_numbers", page(r, query(r, cabinNumbers(ship, l(cat, "id")).stream().map(this::cabinNumber)
                    .collect(Collectors.toList())), 200));
        });
        srv.on("GET", "/ship/{ship}/cabin_category/{code}/reviews", r -> {
            long ship = l(findShip(r.v("ship")), "id");
            return cabinReviewResponse(r, cabinReviews(ship, numbersOf(ship, l(category(ship, r.v("code")), "id"))), r.uid());
        });
        srv.on("GET", "/ship/{ship}/cabin_number/{number}/reviews", r ->
                cabinReviewResponse(r, cabinReviews(l(findShip(r.v("ship")), "id"), List.of(r.v("number"))), r.uid()));
        srv.on("GET", "/ship/{ship}/cabin_category/{code}/pics", r -> {
            long ship = l(findShip(r.v("ship")), "id");
            JsonObject cat = category(ship, r.v("code"));
            return photos(page(r, cabinPics(ship, numbersOf(ship, l(cat, "id")), s(cat, "code"), r.uid()), 20), r.uid());
        });
        srv.on("GET", "/ship/{ship}/cabin_number/{number}/pics", r ->
                photos(page(r, cabinPics(l(findShip(r.v("ship")), "id"), List.of(r.v("number")), null, r.uid()), 20), r.uid()));
        srv.on("GET", "/review/ship/weights", r -> st.meta.get("review_weights"));
        srv.on("GET", "/review/ship_attributes", r -> o("ship_attributes", st.meta.get("ship_attributes")));
        srv.on("GET", "/img/{name}", r -> new StubServer.Raw("image/jpeg", placeholder(r.v("name"))));
    }

    private List<JsonObject> sorted(String coll, String key) {
        List<JsonObject> l = st.all(coll);
        l.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, key)).toLowerCase()));
        return l;
    }

    private static JsonObject location(JsonObject ship) {
        return has(ship, "lat") ? o("lat", d(ship, "lat"), "long", d(ship, "long")) : null;
    }

    private List<JsonObject> cams(long ship) {
        return st.where("cams", c -> l(c, "ship_id") == ship).stream().map(c -> copy(c, "id", "name", "image"))
                .collect(Collectors.toList());
    }

    private List<JsonObject> tips(long ship, long viewer) {
        return st.where("tips", t -> l(t, "ship_id") == ship).stream()
                .sorted(Comparator.comparingLong((JsonObject t) -> l(t, "created")).reversed())
                .map(t -> o("id", l(t, "id"), "value", s(t, "value"), "likes", relCount("like", "tips:" + l(t, "id")),
                        "login", user(l(t, "login_id"), viewer), "created", date(l(t, "created"))))
                .collect(Collectors.toList());
    }

    /** The ship detail; with join[...] parameters, the composed detail or the cabin category detail. */
    private Object shipDetail(Req r) throws Exception {
        JsonObject s = findShip(r.v("ship"));
        long id = l(s, "id"), viewer = r.uid();
        if (r.has("join[cabinCategoryDetail]") || r.has("join[cabinCategoryDetail][code]")) return cabinCategoryDetail(r, id);
        JsonObject out = o("ship", ship(id));
        if (r.has("join[pics][per_page]")) {
            List<JsonObject> pics = sortedNewest(st.where("pics", p -> l(p, "ship_id") == id && !has(p, "pending"))).stream()
                    .map(p -> pic(p, viewer)).collect(Collectors.toList());
            out.add("pics", photos(pageOf(pics, (int) r.pl("join[pics][per_page]", 10)), viewer));
        }
        if (r.has("join[location]")) out.add("location", o("location", location(s)));
        if (r.has("join[cams]")) out.add("cams", el(cams(id)));
        if (r.has("join[tips][per_page]")) out.add("tips", pageOf(tips(id, viewer), (int) r.pl("join[tips][per_page]", 3)));
        if (r.has("join[reviews][per_page]")) {
            out.add("reviews", reviewList(sortedNewest(st.where("reviews", x -> "ship".equals(s(x, "type")) && l(x, "ship_id") == id && !has(x, "parent_id"))),
                    (int) r.pl("join[reviews][per_page]", 3), viewer));
        }
        if (r.has("join[rollcalls]")) {
            List<JsonObject> rcs = st.where("rollcalls", x -> l(x, "ship_id") == id);
            rcs.sort(Comparator.comparingLong(x -> l(x, "saildate")));
            out.add("rollcalls", o("ship", ship(id), "my_rollcalls", new JsonArray(),
                    "rollcalls", pageOf(rcs.stream().map(this::rollcall).collect(Collectors.toList()), 0)));
        }
        return out;
    }

    /** ShortReviewResponse for the first page of the given reviews. */
    private JsonObject reviewList(List<JsonObject> recs, int per, long viewer) {
        List<JsonObject> items = recs.stream().map(x -> review(x, viewer)).collect(Collectors.toList());
        JsonObject sc = pageOf(items, per);
        sc.add("review_attributes", new JsonObject());
        List<JsonObject> shown = new ArrayList<>();
        sc.getAsJsonArray("results").forEach(e -> shown.add(e.getAsJsonObject()));
        return o("reviews", sc, "my_likes", mine("like", viewer, "reviews", shown), "my_subscriptions", mine("sub", viewer, "reviews", shown));
    }

    private Object locations(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sorted("ships", "name")) {
            JsonObject line = st.get("cruiselines", l(s, "cruiseline_id"));
            if (!has(s, "lat") || line == null) continue;
            if (r.has("norrerel_popular") && b(line, "norrerel_popular") != r.pb("norrerel_popular")) continue;
            if (r.has("is_river") && b(line, "is_river") != r.pb("is_river")) continue;
            out.add(o("id", l(s, "id"), "slug", s(s, "slug"), "name", s(s, "name"), "cruiseline_slug", s(line, "slug"),
                    "cruiseline_name", s(line, "name"), "cruiseline_id", String.valueOf(l(line, "id")),
                    "location", location(s), "location_timestamp", date(l(s, "located"))));
        }
        return o("ships", out);
    }

    private Object venueDetail(Req r) {
        JsonObject v = st.need("venues", r.vl("id"));
        long id = l(v, "id"), viewer = r.uid();
        List<JsonObject> pics = sortedNewest(st.where("pics", p -> l(p, "venue_id") == id && !has(p, "pending"))).stream()
                .map(p -> pic(p, viewer)).collect(Collectors.toList());
        return o("venue", venue(id), "pics", pageOf(pics, (int) r.pl("join[pics][per_page]", 10)),
                "reviews", reviewList(sortedNewest(st.where("reviews", x -> "venue".equals(s(x, "type")) && l(x, "venue_id") == id)),
                        (int) r.pl("join[reviews][per_page]", 3), viewer));
    }

    private JsonObject destination(JsonObject dst) {
        long id = l(dst, "id");
        List<JsonObject> ports = st.where("ports", p -> l(p, "destination_id") == id);
        int shops = 0, tours = 0;
        for (JsonObject p : ports) {
            shops += st.count("shops", x -> l(x, "port_id") == l(p, "id"));
            tours += st.count("tours", x -> l(x, "port_id") == l(p, "id"));
        }
        return o("id", id, "name", s(dst, "name"), "slug", s(dst, "slug"), "image", s(dst, "image"), "shops", shops, "excursions", tours);
    }

    private Object portDetail(Req r) {
        JsonObject p = findPort(r.v("port"));
        long id = l(p, "id"), viewer = r.uid();
        JsonObject out = o("port", port(id));
        if (r.has("join[pics][per_page]")) {
            List<JsonObject> pics = sortedNewest(st.where("pics", x -> l(x, "port_id") == id && !has(x, "pending"))).stream()
                    .map(x -> pic(x, viewer)).collect(Collectors.toList());
            out.add("pics", photos(pageOf(pics, (int) r.pl("join[pics][per_page]", 10)), viewer));
        }
        if (r.has("join[reviews][per_page]")) {
            out.add("reviews", reviewList(sortedNewest(st.where("reviews", x -> "port".equals(s(x, "type")) && l(x, "port_id") == id)),
                    (int) r.pl("join[reviews][per_page]", 3), viewer));
        }
        if (r.has("join[tours][per_page]")) {
            List<JsonObject> tours = st.where("tours", t -> l(t, "port_id") == id).stream().map(this::tour)
                    .sorted(Comparator.comparing(t -> String.valueOf(s(t, "name")))).collect(Collectors.toList());
            out.add("tours", pageOf(tours, (int) r.pl("join[tours][per_page]", 1)));
        }
        if (r.has("join[shops]")) out.add("shops", shops(id, null));
        return out;
    }

    /** A shop's deals, each naming its shop under "shop" (its id, name and port). */
    private JsonArray shopDeals(long shop) {
        JsonArray a = new JsonArray();
        JsonObject sh = st.get("shops", shop);
        for (JsonObject dl : st.where("shop_deals", x -> l(x, "shop_id") == shop)) {
            JsonObject deal = copy(dl, "id", "title", "description", "image", "url", "active");
            deal.add("shop", o("id", shop, "name", s(sh, "name"), "port_id", l(sh, "port_id")));
            a.add(deal);
        }
        return a;
    }

    private JsonObject shopEntity(JsonObject shop) {
        JsonObject cat = categoryOf(shop);
        String map = has(shop, "lat") ? "{base}/img/map-" + l(shop, "id") + ".jpg" : null;
        return o("category", cat, "merchant", shop.has("merchant") ? shop.get("merchant") : null, "id", l(shop, "id"),
                "name", s(shop, "name"), "address", s(shop, "address"), "url", s(shop, "url"), "image", s(shop, "image"),
                "phone", s(shop, "phone"), "port_id", l(shop, "port_id"), "pics", shop.has("pics") ? shop.get("pics") : new JsonArray(),
                "is_premium", b(shop, "is_premium"), "premium_slot", has(shop, "premium_slot") ? l(shop, "premium_slot") : null,
                "location", has(shop, "lat") ? o("lat", d(shop, "lat"), "long", d(shop, "long")) : null,
                "map_image_1", map, "map_image_2", map, "deals", shopDeals(l(shop, "id")));
    }

    private JsonObject categoryOf(JsonObject shop) {
        String name = s(shop, "category");
        if (name == null) return null;
        List<JsonObject> cats = categoryList(l(shop, "port_id"));
        return cats.stream().filter(c -> name.equals(s(c, "name"))).findFirst().orElse(null);
    }

    /** Shop categories of a port with their shop counts; ids follow the names' order. */
    private List<JsonObject> categoryList(long port) {
        List<String> names = st.where("shops", x -> l(x, "port_id") == port && has(x, "category")).stream()
                .map(x -> s(x, "category")).distinct().sorted().collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String n = names.get(i);
            out.add(o("id", i + 1, "name", n, "total", st.count("shops", x -> l(x, "port_id") == port && n.equals(s(x, "category")))));
        }
        return out;
    }

    private JsonElement categories(long port) {
        return el(categoryList(port));
    }

    private JsonElement shops(long port, String category) {
        return el(st.where("shops", x -> l(x, "port_id") == port && (category == null || category.equalsIgnoreCase(s(x, "category"))))
                .stream().sorted(Comparator.comparing((JsonObject x) -> !b(x, "is_premium")).thenComparing(x -> s(x, "name")))
                .map(this::shopEntity).collect(Collectors.toList()));
    }

    // ---- cabins ----

    private List<JsonObject> cabinNumbers(long ship, long category) {
        List<JsonObject> l = st.where("cabin_numbers", n -> l(n, "ship_id") == ship && (category == 0 || l(n, "category_id") == category));
        l.sort(Comparator.comparing(n -> s(n, "number")));
        return l;
    }

    private JsonObject category(long ship, String code) {
        JsonObject c = st.first("cabin_categories", x -> l(x, "ship_id") == ship && code.equalsIgnoreCase(s(x, "code")));
        if (c == null) throw new ApiError(404, "1404", "No such cabin category");
        return c;
    }

    private double[] cabinRating(long ship, List<String> numbers) {
        List<JsonObject> rs = cabinReviews(ship, numbers).stream().filter(c -> has(c, "rating_overall")).collect(Collectors.toList());
        double sum = 0;
        for (JsonObject c : rs) sum += d(c, "rating_overall");
        return new double[]{rs.isEmpty() ? 0 : Math.round(sum / rs.size() * 10) / 10.0, cabinReviews(ship, numbers).size()};
    }

    private List<String> numbersOf(long ship, long category) {
        return cabinNumbers(ship, category).stream().map(n -> s(n, "number")).collect(Collectors.toList());
    }

    JsonObject cabinCategory(JsonObject c) {
        long ship = l(c, "ship_id");
        JsonObject sh = st.get("ships", ship);
        double[] rt = cabinRating(ship, numbersOf(ship, l(c, "id")));
        return o("id", l(c, "id"), "name", s(c, "name"), "code", s(c, "code"), "stateroom", s(c, "stateroom"),
                "image", s(c, "image"), "featured_pic", s(c, "image"), "image_small", s(c, "image"), "featured_pic_small", s(c, "image"),
                "rating", rt[0], "reviews", (int) rt[1], "description", s(c, "description"), "ship", s(sh, "slug"),
                "ship_name", s(sh, "name"), "ship_id", ship);
    }

    JsonObject cabinNumber(JsonObject n) {
        long ship = l(n, "ship_id");
        double[] rt = cabinRating(ship, List.of(s(n, "number")));
        JsonObject featured = sortedNewest(st.where("pics", p -> l(p, "ship_id") == ship && s(n, "number").equals(s(p, "cabin_number"))))
                .stream().findFirst().orElse(null);
        return o("id", l(n, "id"), "ship_cabin_id", l(n, "category_id"), "number", s(n, "number"), "reviews", (int) rt[1],
                "rating", rt[0], "ship", ship(ship), "featured_pic", featured == null ? null : pic(featured, 0));
    }

    private Object cabinCategoryDetail(Req r, long ship) {
        String code = r.p("join[cabinCategoryDetail][code]");
        if (code == null) code = r.p("join[cabinCategoryReviews][code]");
        if (code == null) throw invalid("1600", "A cabin category code is required");
        JsonObject cat = category(ship, code);
        List<String> numbers = numbersOf(ship, l(cat, "id"));
        long viewer = r.uid();
        return o("cabinCategoryDetail", o("cabin_category", cabinCategory(cat)),
                "cabinCategoryPics", photos(pageOf(cabinPics(ship, numbers, s(cat, "code"), viewer), 20), viewer),
                "cabinCategoryReviews", cabinReviewResponse(r, cabinReviews(ship, numbers), viewer),
                "cabinCategoryNumbers", o("cabin_numbers", pageOf(cabinNumbers(ship, l(cat, "id")).stream().map(this::cabinNumber)
                        .collect(Collectors.toList()), 0)));
    }

    /** A placeholder picture for seed image URLs, tinted from the name so different items look different. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f)));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
