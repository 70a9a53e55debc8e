/*
 * Stand-in for the app's backend: cruises ("rollcalls"). Sailings of a ship with year/month
 * facets, joining (by id, or by line/ship/date/length for a cruise not listed) and leaving, my
 * cruises with my sailings/reviews/cabins, members, itineraries and the user's edited itinerary,
 * packing lists, the cabins users save for a cruise, and price alerts on the matching sailing.
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Registers routes for cruises, itineraries, packing lists, saved cabins and price alerts, each
 * reading or changing Store collections such as members, user_itineraries, packing_lists,
 * user_cabins and price_watches. Listing goes through rollcalls(). It drops finished cruises
 * unless "all" is set, sorts by sail date, counts year and month facets over the whole list before
 * filtering, and then pages the result. For each cruise on the page the viewer belongs to, it adds
 * their own sailing, review and cabin. Joining must come first, since updateItinerary and
 * saveCabin refuse users who are not members. Price alerts take the lowest fare for the cabin type
 * across a sailing's price entries.
 */
final class Cruises extends Base {
    private static final String[] CABINS = {"Inside", "Oceanview", "Balcony", "Suite"};

    Cruises(StubServer srv, Store st) {
        super(srv, st);
        srv.on("GET", "/ship/{ship}/rollcalls", this::shipRollcalls);
        srv.on("GET", "/rollcall/mine", r -> {
            long uid = l(r.me(), "id");
            return rollcalls(r, memberOf(uid), uid, null, false);
        });
        srv.on("GET", "/user/{id}/rollcalls", r -> {
            long id = r.vl("id");
            st.need("users", id);
            return rollcalls(r, memberOf(id), r.uid(), null, false);
        });
        srv.on("GET", "/rollcall/{id}/members", this::members);
        srv.on("GET", "/rollcall/{id}/join", r -> join(l(r.me(), "id"), st.need("rollcalls", r.vl("id"))));
        srv.on("POST", "/rollcall", this::joinNew);
        srv.on("POST", "/rollcall/{id}/leave", r -> {
            long uid = l(r.me(), "id"), id = l(st.need("rollcalls", r.vl("id")), "id");
            st.removeIf("members", m -> l(m, "rollcall_id") == id && l(m, "login_id") == uid);
            return null;
        });
        srv.on("GET", "/rollcall/{id}/itinerary", this::itinerary);
        srv.on("POST", "/rollcall/{id}/update", this::updateItinerary);
        srv.on("GET", "/rollcall/{id}/packing_list", r -> o("packing_list", packingList(r, false)));
        srv.on("POST", "/rollcall/{id}/packing_list", r -> o("packing_list", packingList(r, true)));
        srv.on("POST", "/user/{user}/cabins", r -> saveCabin(r, null));
        srv.on("POST", "/user/{user}/cabins/{id}", r -> saveCabin(r, st.need("user_cabins", r.vl("id"))));
        srv.on("DELETE", "/user/{user}/cabins/{id}", r -> {
            JsonObject c = st.need("user_cabins", r.vl("id"));
            if (l(c, "login_id") != l(r.me(), "id")) throw new ApiError(403, "1100", "This is not your cabin");
            st.remove("user_cabins", l(c, "id"));
            return o("user_cabin", new JsonArray());
        });
        srv.on("GET", "/sailings/price/{ship}/{date}", this::prices);
        srv.on("GET", "/cruise/{id}/watch", this::watch);
        srv.on("GET", "/cruise/{id}/unwatch/{watch}", r -> {
            JsonObject w = st.need("price_watches", r.vl("watch"));
            if (l(w, "sailing_id") != r.vl("id") || !String.valueOf(r.p("email")).equalsIgnoreCase(s(w, "email"))) {
                throw new ApiError(404, "1404", "No such price alert");
            }
            st.remove("price_watches", l(w, "id"));
            return null;
        });
    }

    private List<JsonObject> memberOf(long uid) {
        return st.where("members", m -> l(m, "login_id") == uid).stream().map(m -> st.get("rollcalls", l(m, "rollcall_id")))
                .filter(rc -> rc != null).collect(Collectors.toList());
    }

    private JsonObject membership(long uid, long rollcall) {
        return st.first("members", m -> l(m, "login_id") == uid && l(m, "rollcall_id") == rollcall);
    }

    /** RollcallResponse: {ship, my_rollcalls, rollcalls:{results, pager, facet?, my_sailings, my_reviews, my_cabins}}. */
    private JsonObject rollcalls(Req r, List<JsonObject> recs, long viewer, JsonObject ship, boolean facets) {
        if (!r.pb("all")) recs.removeIf(rc -> l(rc, "saildate") + 86400L * l(rc, "length") < Store.now());
        boolean desc = "desc".equalsIgnoreCase(r.p("direction"));
        recs.sort(Comparator.comparingLong(rc -> desc ? -l(rc, "saildate") : l(rc, "saildate")));
        List<JsonObject> all = recs.stream().map(this::rollcall).collect(Collectors.toList());
        List<JsonObject> shown = query(r, all);
        JsonObject sc = page(r, shown, 20);
        if (facets) {
            JsonObject ym = new JsonObject(), y = new JsonObject();
            for (JsonObject rc : all) {
                String month = String.format("%04d-%02d", l(rc, "year"), l(rc, "month"));
                ym.addProperty(month, ym.has(month) ? ym.get(month).getAsInt() + 1 : 1);
                String year = String.valueOf(l(rc, "year"));
                y.addProperty(year, y.has(year) ? y.get(year).getAsInt() + 1 : 1);
            }
            sc.add("facet", o("yearmonth", o("data", ym), "year", o("data", y)));
        }
        JsonObject sailings = new JsonObject(), reviews = new JsonObject(), cabins = new JsonObject();
        JsonArray mine = new JsonArray();
        for (JsonElement e : sc.getAsJsonArray("results")) {
            long id = l(e.getAsJsonObject(), "id");
            JsonObject m = membership(viewer, id);
            if (m == null) continue;
            mine.add(id);
            JsonObject sailing = sailing(st.get("rollcalls", id), m, viewer);
            // Only a cruise whose itinerary the user edited has a sailing of their own.
            if (userItinerary(viewer, id) != null) sailings.add(String.valueOf(id), o("id", l(m, "id"), "rollcall_id", id, "saildate", sailing.get("saildate"), "length", sailing.get("length")));
            JsonObject rv = st.first("reviews", x -> l(x, "login_id") == viewer && l(x, "rollcall_id") == id && !has(x, "parent_id"));
            if (rv != null) reviews.add(String.valueOf(id), o("id", l(rv, "id"), "rollcall_id", id));
            JsonObject cabin = st.first("user_cabins", c -> l(c, "login_id") == viewer && l(c, "rollcall_id") == id);
            if (cabin != null) cabins.add(String.valueOf(id), userCabin(cabin, viewer));
        }
        sc.add("my_sailings", sailings);
        sc.add("my_reviews", reviews);
        sc.add("my_cabins", cabins);
        return o("ship", ship, "my_rollcalls", mine, "rollcalls", sc);
    }

    private Object shipRollcalls(Req r) {
        JsonObject sh = findShip(r.v("ship"));
        r.bare = r.pl("per_page", 20) == 0; // getMyRollcallsForShip, read straight into RollcallResponse
        return rollcalls(r, st.where("rollcalls", rc -> l(rc, "ship_id") == l(sh, "id")), r.uid(), ship(l(sh, "id")), true);
    }

    private Object members(Req r) {
        long id = l(st.need("rollcalls", r.vl("id")), "id");
        List<JsonObject> ms = st.where("members", m -> l(m, "rollcall_id") == id);
        ms.sort(Comparator.comparingLong(m -> l(m, "created")));
        JsonObject pg = page(r, ms, 20);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : pg.getAsJsonArray("results")) {
            JsonObject m = e.getAsJsonObject();
            out.add(o("id", l(m, "id"), "created", date(l(m, "created")), "rollcall_id", id, "login", user(l(m, "login_id"), r.uid())));
        }
        return o("members", out);
    }

    private Object join(long uid, JsonObject rc) {
        if (membership(uid, l(rc, "id")) == null) st.add("members", o("rollcall_id", l(rc, "id"), "login_id", uid));
        return o("rollcall", rollcall(rc));
    }

    private Object joinNew(Req r) {
        long uid = l(r.me(), "id");
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(r.text("saildate")).substring(0, Math.min(10, String.valueOf(r.text("saildate")).length())));
        } catch (DateTimeParseException e) {
            throw invalid("7001", "Please give the sail date as yyyy-MM-dd");
        }
        long length = r.pl("length", 0);
        if (length <= 0 || length > 200) throw invalid("7002", "Please give the cruise length in nights");
        JsonObject ship = r.has("ship_id") ? st.get("ships", r.pl("ship_id", 0)) : null;
        String shipName = r.text("ship");
        if (ship == null && shipName != null) ship = st.first("ships", x -> shipName.equalsIgnoreCase(s(x, "name")));
        String lineName = r.text("cruiseline");
        JsonObject line = r.has("cruiseline_id") ? st.get("cruiselines", r.pl("cruiseline_id", 0)) : null;
        if (line == null && lineName != null) line = st.first("cruiselines", x -> lineName.equalsIgnoreCase(s(x, "name")));
        if (ship == null && shipName == null) throw invalid("7003", "Please name the ship");
        long sail = day.atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        JsonObject sh = ship, ln = line;
        JsonObject rc = st.first("rollcalls", x -> day(l(x, "saildate")).equals(day) && l(x, "length") == length
                && (sh != null ? l(x, "ship_id") == l(sh, "id") : !has(x, "ship_id") && shipName.equalsIgnoreCase(s(x, "ship_name"))));
        if (rc == null) {
            rc = o("saildate", sail, "length", length, "name", length + " Night Cruise");
            if (sh != null) rc.addProperty("ship_id", l(sh, "id"));
            else {
                rc.addProperty("ship_name", shipName);
                rc.addProperty("requested", true);
                if (ln != null) rc.addProperty("cruiseline_id", l(ln, "id"));
                else rc.addProperty("cruiseline_name", lineName);
            }
            st.add("rollcalls", rc);
        }
        return join(uid, rc);
    }

    // ---- itineraries ----

    private JsonObject userItinerary(long uid, long rollcall) {
        return st.first("user_itineraries", x -> l(x, "login_id") == uid && l(x, "rollcall_id") == rollcall);
    }

    /** UserSailingResponse: the user's sail date and length for a cruise (from their edited itinerary if any). */
    private JsonObject sailing(JsonObject rc, JsonObject member, long uid) {
        JsonObject ui = userItinerary(uid, l(rc, "id"));
        String saildate = ui != null && has(ui, "saildate") ? s(ui, "saildate") : SQL.format(LocalDateTime.ofEpochSecond(l(rc, "saildate"), 0, ZoneOffset.UTC));
        long length = ui != null && has(ui, "length") ? l(ui, "length") : l(rc, "length");
        JsonObject sailing = st.first("sailings", x -> l(x, "ship_id") == l(rc, "ship_id") && day(l(x, "saildate")).equals(day(l(rc, "saildate"))));
        return o("id", l(member, "id"), "rollcall_member_id", l(member, "id"), "cruise_sailing_id", sailing == null ? 0 : l(sailing, "id"),
                "saildate", o("date", saildate), "length", length, "name", s(rollcall(rc), "cruise"));
    }

    private JsonElement at(LocalDate day, String hhmm, String tz) {
        if (hhmm == null) return null;
        return date(LocalDateTime.of(day, LocalTime.parse(hhmm)), tz);
    }

    private JsonElement sqlDate(String text, String tz) {
        if (text == null || text.trim().isEmpty()) return null;
        return o("date", text.trim(), "timezone_type", 3, "timezone", tz);
    }

    private Object itinerary(Req r) {
        JsonObject rc = st.need("rollcalls", r.vl("id"));
        long rid = l(rc, "id"), uid = r.uid();
        JsonObject member = uid == 0 ? null : membership(uid, rid);
        JsonObject ui = r.pb("mine") && uid != 0 ? userItinerary(uid, rid) : null;
        JsonArray items = new JsonArray();
        if (ui != null) {
            int i = 0;
            for (JsonElement e : ui.getAsJsonArray("days")) {
                JsonObject dy = e.getAsJsonObject();
                items.add(o("id", rid * 100 + (++i), "day_number", l(dy, "day_number"), "day_sequence", l(dy, "day_sequence"),
                        "all_day", sqlDate(s(dy, "all_day"), "America/New_York"), "arrival", sqlDate(s(dy, "arrival"), "America/New_York"),
                        "departure", sqlDate(s(dy, "departure"), "America/New_York"), "port", port(l(dy, "port_id"))));
            }
        } else if (has(rc, "itinerary")) {
            LocalDate sail = day(l(rc, "saildate"));
            int i = 0;
            for (JsonElement e : rc.getAsJsonArray("itinerary")) {
                JsonObject dy = e.getAsJsonObject();
                // The app reads and shows every time of the day as New York's, so a port's own wall-clock time is
                // handed in that zone (and read back so by updateItinerary): Naples' 07:00 shows as 07:00.
                String tz = "America/New_York";
                LocalDate day = sail.plusDays(l(dy, "day_number") - 1);
                items.add(o("id", rid * 100 + (++i), "day_number", l(dy, "day_number"),
                        "day_sequence", has(dy, "day_sequence") ? l(dy, "day_sequence") : 1,
                        "all_day", b(dy, "all_day") ? at(day, "00:00", tz) : null, "arrival", at(day, s(dy, "arrival"), tz),
                        "departure", at(day, s(dy, "departure"), tz), "port", port(l(dy, "port_id"))));
            }
        }
        return o("itinerary", items, "sailing", member == null ? null : sailing(rc, member, uid));
    }

    private Object updateItinerary(Req r) {
        long uid = l(r.me(), "id");
        JsonObject rc = st.need("rollcalls", r.vl("id"));
        if (membership(uid, l(rc, "id")) == null) throw new ApiError(403, "7004", "Add this cruise to your cruises first");
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        JsonArray days = body.has("days") ? body.getAsJsonArray("days") : body.has("itinerary") ? body.getAsJsonArray("itinerary") : null;
        if (days == null || days.size() == 0) throw invalid("7005", "The itinerary has no days");
        JsonArray clean = new JsonArray();
        for (JsonElement e : days) {
            JsonObject dy = e.getAsJsonObject();
            // Port 0 is a day the app has no port for (a gap it fills in).
            if (l(dy, "port_id") != 0 && st.get("ports", l(dy, "port_id")) == null) throw invalid("7006", "Unknown port " + l(dy, "port_id"));
            clean.add(copy(dy, "arrival", "departure", "all_day", "day_number", "day_sequence", "port_id"));
        }
        JsonObject ui = userItinerary(uid, l(rc, "id"));
        if (ui == null) ui = st.add("user_itineraries", o("login_id", uid, "rollcall_id", l(rc, "id")));
        ui.add("days", clean);
        ui.addProperty("saildate", s(body, "saildate"));
        ui.addProperty("length", has(body, "length") ? l(body, "length") : clean.size());
        ui.addProperty("name", s(body, "name"));
        r.params.put("mine", new ArrayList<>(List.of("true")));
        return itinerary(r);
    }

    // ---- packing lists ----

    private JsonObject packingList(Req r, boolean save) {
        long uid = l(r.me(), "id");
        JsonObject rc = st.need("rollcalls", r.vl("id"));
        JsonObject pl = st.first("packing_lists", x -> l(x, "login_id") == uid && l(x, "rollcall_id") == l(rc, "id"));
        if (save) {
            JsonElement items;
            try {
                items = JsonParser.parseString(String.valueOf(r.p("items")));
            } catch (RuntimeException e) {
                throw invalid("7101", "items must be a JSON array");
            }
            if (!items.isJsonArray()) throw invalid("7101", "items must be a JSON array");
            if (items.getAsJsonArray().size() > 200) throw invalid("7102", "A packing list holds at most 200 items");
            JsonArray clean = new JsonArray();
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject it = e.getAsJsonObject();
                String name = s(it, "name");
                if (name == null || name.trim().isEmpty()) continue;
                clean.add(o("id", has(it, "id") ? l(it, "id") : st.nextId(), "name", name.trim(), "packed", b(it, "packed")));
            }
            if (pl == null) pl = st.add("packing_lists", o("login_id", uid, "rollcall_id", l(rc, "id")));
            pl.add("items", clean);
            pl.addProperty("updated", Store.now());
        }
        if (pl == null) {
            // Never saved: an empty list dated at the epoch, so any copy on the device is newer.
            return o("id", 0, "login_id", uid, "rollcall_id", l(rc, "id"), "items", new JsonArray(),
                    "updated", date(LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.UTC), "UTC"));
        }
        return o("id", l(pl, "id"), "login_id", uid, "rollcall_id", l(rc, "id"), "items", pl.get("items"), "updated", date(l(pl, "updated")));
    }

    // ---- user cabins ----

    private JsonObject userCabin(JsonObject c, long viewer) {
        JsonObject rc = st.get("rollcalls", l(c, "rollcall_id"));
        long ship = l(rc, "ship_id");
        JsonObject num = st.first("cabin_numbers", n -> l(n, "ship_id") == ship && same(s(n, "number"), s(c, "number")));
        JsonObject deck = num == null ? null : st.get("decks", l(num, "deck_id"));
        JsonArray pics = new JsonArray();
        for (long p : ids(c, "pics")) if (st.get("pics", p) != null) pics.add(pic(st.get("pics", p), viewer));
        return o("id", l(c, "id"), "number", s(c, "number"), "deck", deck == null ? null : String.valueOf(l(deck, "number")),
                "rollcall_id", l(c, "rollcall_id"), "ship_id", ship, "rating_overall", c.get("rating_overall"),
                "rating_cleanliness", c.get("rating_cleanliness"), "rating_location", c.get("rating_location"),
                "rating_size", c.get("rating_size"), "review_plain", s(c, "review"), "pics", pics);
    }

    private Object saveCabin(Req r, JsonObject existing) {
        JsonObject me = r.me();
        long uid = l(me, "id");
        String who = r.v("user");
        if (!who.equalsIgnoreCase(s(me, "username")) && !who.equals(String.valueOf(uid))) throw new ApiError(403, "1100", "You can only save your own cabin");
        if (existing != null && l(existing, "login_id") != uid) throw new ApiError(403, "1100", "This is not your cabin");
        JsonObject rc = st.need("rollcalls", r.pl("rollcall_id", 0));
        if (membership(uid, l(rc, "id")) == null) throw new ApiError(403, "7004", "Add this cruise to your cruises first");
        String number = r.text("number");
        if (number == null) throw invalid("7201", "Please give the cabin number");
        for (String k : new String[]{"rating_overall", "rating_size", "rating_location", "rating_cleanliness"}) {
            long v = r.pl(k, 0);
            if (r.has(k) && (v < 1 || v > 5)) throw invalid("7202", "Ratings go from 1 to 5");
        }
        JsonObject c = existing != null ? existing : st.first("user_cabins", x -> l(x, "login_id") == uid && l(x, "rollcall_id") == l(rc, "id"));
        if (c == null) c = st.add("user_cabins", o("login_id", uid));
        c.addProperty("rollcall_id", l(rc, "id"));
        c.addProperty("number", number);
        JsonArray pics = new JsonArray();
        for (String p : r.ps("pics[]")) {
            JsonObject pic = st.need("pics", Long.parseLong(p));
            if (l(pic, "login_id") != uid) throw new ApiError(403, "1100", "This is not your photo");
            pics.add(l(pic, "id"));
        }
        c.add("pics", pics);
        for (String k : new String[]{"rating_overall", "rating_size", "rating_location", "rating_cleanliness"}) {
            c.add(k, r.has(k) ? el(r.pl(k, 0)) : null);
        }
        c.addProperty("review", r.text("review"));
        c.addProperty("updated", Store.now());
        return o("user_cabin", arr(List.of(userCabin(c, uid))));
    }

    // ---- price alerts ----

    private Object prices(Req r) {
        JsonObject sh = findShip(r.v("ship"));
        String date = r.v("date");
        long length = r.pl("length", 0);
        JsonObject sailing = st.first("sailings", x -> l(x, "ship_id") == l(sh, "id") && day(l(x, "saildate")).toString().equals(date)
                && (length <= 0 || l(x, "length") == length));
        if (sailing == null) return new JsonArray();
        String id = String.valueOf(l(sailing, "id"));
        JsonObject stores = sailing.getAsJsonObject("prices");
        JsonObject prices = new JsonObject();
        JsonArray sponsored = new JsonArray();
        boolean first = true;
        for (Map.Entry<String, JsonElement> e : stores.entrySet()) {
            JsonObject perStore = o(e.getKey(), e.getValue().deepCopy());
            if (first) prices.add(id, perStore);
            else sponsored.add(o("data", o(id, perStore)));
            first = false;
        }
        String email = r.text("email");
        JsonArray watchlist = new JsonArray();
        for (JsonObject w : st.where("price_watches", x -> l(x, "sailing_id") == l(sailing, "id") && email != null && email.equalsIgnoreCase(s(x, "email")))) {
            watchlist.add(o("id", l(w, "id"), "start_price", d(w, "start_price"), "created", date(l(w, "created")),
                    "cabin_type", o("value", s(w, "cabin_type"))));
        }
        return o("cruise", o("cruise_id", l(sailing, "id")), "prices", prices, "prices_sponsored", sponsored, "watchlist", watchlist);
    }

    private Object watch(Req r) {
        JsonObject sailing = st.need("sailings", r.vl("id"));
        int type = (int) r.pl("cabin_type", 0);
        if (type < 1 || type > CABINS.length) throw invalid("7301", "Unknown cabin type");
        String cabin = CABINS[type - 1], email = r.text("email");
        if (email == null) throw invalid("7302", "An email is needed for price alerts");
        double low = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> e : sailing.getAsJsonObject("prices").entrySet()) {
            JsonObject perStore = e.getValue().getAsJsonObject();
            if (has(perStore, cabin)) low = Math.min(low, perStore.get(cabin).getAsDouble());
        }
        if (low == Double.MAX_VALUE) throw invalid("7303", "This sailing has no " + cabin + " fare");
        JsonObject w = st.first("price_watches", x -> l(x, "sailing_id") == l(sailing, "id") && email.equalsIgnoreCase(s(x, "email")) && cabin.equals(s(x, "cabin_type")));
        if (w == null) {
            w = st.add("price_watches", o("sailing_id", l(sailing, "id"), "email", email, "login_id", r.uid(), "cabin_type", cabin, "start_price", low));
        }
        JsonArray inner = new JsonArray();
        inner.add(o("id", l(w, "id"), "cabin", type));
        JsonArray outer = new JsonArray();
        outer.add(inner);
        return outer;
    }
}
