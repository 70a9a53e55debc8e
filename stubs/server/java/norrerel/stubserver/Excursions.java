/*
 * Stand-in for the app's backend: shore excursions and cruise shopping. Tours of a port from the
 * providers ShoreEx, ShoreFox and RFAD (filtered by the sailing's dates and ship), availability
 * computed from capacity less what is booked, payment keys, bookings (validated, totals
 * recomputed, charged through the PaymentGateway, which declines unless a test swaps it),
 * booking history and e-tickets; and the find-a-cruise deals and sailings with their filters,
 * sorting, paging and a facet of departure ports (which the app offers as the departure filter).
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Excursions extends Base {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    Excursions(StubServer srv, Store st) {
        super(srv, st);
        srv.on("GET", "/port/{port}/tours", this::tours);
        srv.on("GET", "/tour/{id}/availability", this::availability);
        srv.on("GET", "/tour/config", r -> {
            JsonObject v = st.first("tour_vendors", x -> String.valueOf(r.p("vendor")).equalsIgnoreCase(s(x, "code")));
            if (v == null) throw new ApiError(404, "1404", "Unknown tour vendor");
            return o("config", o("payment_key", s(v, "payment_key")));
        });
        srv.on("POST", "/tour/{id}/book", this::book);
        srv.on("GET", "/user/tours", r -> {
            long uid = l(r.me(), "id");
            return o("history", Catalog.sortedNewest(st.where("bookings", x -> l(x, "login_id") == uid && !b(x, "hidden")))
                    .stream().map(this::booking).collect(Collectors.toList()));
        });
        srv.on("DELETE", "/user/tours/{id}", r -> {
            JsonObject bk = st.need("bookings", r.vl("id"));
            if (l(bk, "login_id") != l(r.me(), "id")) throw new ApiError(403, "1100", "This is not your booking");
            bk.addProperty("hidden", true);
            return null;
        });
        srv.on("GET", "/eticket/{code}", this::eticket);
        srv.on("GET", "/deals", r -> o("deals", fac(r, true)));
        srv.on("GET", "/cruise/{id}", r -> {
            JsonObject x = sailing(st.need("sailings", r.vl("id")));
            String html = "<html><body><h1>" + esc(s(x, "cruise_name")) + "</h1><p>" + esc(s(x, "ship_name")) + ", " + esc(s(x, "saildate"))
                    + "</p><p>From $" + d(x, "min_price") + "</p></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        srv.on("GET", "/sailings", r -> o("cruises", fac(r, false)));
    }

    // ---- tours ----

    /** Whether the tour runs on that day (its weekdays, 1 = Monday). */
    private static boolean runs(JsonObject t, LocalDate day) {
        return !has(t, "days") || ids(t, "days").contains((long) day.getDayOfWeek().getValue());
    }

    private Object tours(Req r) {
        JsonObject p = findPort(r.v("port"));
        LocalDate sail = parseDay(r.text("saildate"));
        long length = r.pl("length", 0);
        String ship = r.text("ship");
        List<JsonObject> ts = st.where("tours", t -> l(t, "port_id") == l(p, "id"));
        if (ship != null) ts.removeIf(t -> has(t, "ships") && !matches(t.get("ships"), ship));
        if (sail != null) {
            ts.removeIf(t -> {
                for (int i = 0; i <= Math.max(0, length); i++) if (runs(t, sail.plusDays(i))) return false;
                return true;
            });
        }
        return o("tours", page(r, query(r, ts.stream().map(this::tour).collect(Collectors.toList())), 20));
    }

    private static LocalDate parseDay(String v) {
        if (v == null) return null;
        try {
            return LocalDate.parse(v.substring(0, Math.min(10, v.length())));
        } catch (DateTimeParseException e) {
            throw invalid("8001", "Dates must be given as yyyy-MM-dd");
        }
    }

    /** People booked on a tour for a day (and time, when given). */
    private long booked(long tour, LocalDate day, String time) {
        long n = 0;
        for (JsonObject bk : st.where("bookings", x -> l(x, "tour_id") == tour && day.toString().equals(s(x, "start_date"))
                && (time == null || time.equals(s(x, "start_time"))))) {
            n += l(bk, "people");
        }
        return n;
    }

    private Object availability(Req r) {
        JsonObject t = st.need("tours", r.vl("id"));
        LocalDate day = parseDay(r.text("date"));
        if (day == null) throw invalid("8001", "A date is required");
        String key = day.toString();
        long cap = l(t, "capacity");
        if ("rfad".equals(s(t, "vendor"))) {
            return o("tour_availability", o(key, runs(t, day) ? Math.max(0, cap - booked(l(t, "id"), day, null)) : 0));
        }
        if (!runs(t, day)) return o("tour_availability", o(key, new JsonArray()));
        if (b(t, "all_day")) return o("tour_availability", o(key, booked(l(t, "id"), day, null) < cap));
        JsonArray times = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("times")) {
            if (booked(l(t, "id"), day, e.getAsString()) < cap) times.add(e.getAsString());
        }
        return o("tour_availability", o(key, times));
    }

    private static void need(Map<String, List<String>> errors, boolean ok, String field, String message) {
        if (!ok) errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private Object book(Req r) {
        JsonObject me = r.me();
        JsonObject t = st.need("tours", r.vl("id"));
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        String vendor = s(t, "vendor");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        need(errors, l(body, "tour_id") == l(t, "id"), "tour_id", "does not match the tour booked");
        LocalDate day = null;
        try {
            day = s(body, "date") == null ? null : LocalDate.parse(s(body, "date"));
        } catch (DateTimeParseException ignored) {
        }
        need(errors, day != null, "date", "is required (yyyy-MM-dd)");
        need(errors, day == null || !day.isBefore(LocalDate.now()), "date", "is in the past");
        need(errors, day == null || runs(t, day), "date", "is not a day this tour runs");
        String time = s(body, "time");
        boolean timed = !"rfad".equals(vendor) && !b(t, "all_day");
        need(errors, !timed || (time != null && t.getAsJsonArray("times").contains(el(time))), "time", "is not offered");
        String email = s(body, "guest_email");
        need(errors, email != null && EMAIL.matcher(email).matches(), "guest_email", "is not a valid email");
        if ("rfad".equals(vendor)) {
            need(errors, s(body, "guest_first_name") != null, "guest_first_name", "is required");
            need(errors, s(body, "guest_last_name") != null, "guest_last_name", "is required");
        } else {
            need(errors, s(body, "guest_name") != null, "guest_name", "is required");
        }
        need(errors, s(body, "guest_phone_number") != null, "guest_phone_number", "is required");
        need(errors, s(body, "guest_country") != null, "guest_country", "is required");
        need(errors, s(body, "cruise_ship_info") != null, "cruise_ship_info", "is required");
        JsonObject price = t.getAsJsonObject("price");
        long adults = l(body, "adult_count"), children = l(body, "child_count");
        double total = 0, deposit = 0;
        long people;
        JsonObject options = body.has("options") && body.get("options").isJsonObject() ? body.getAsJsonObject("options") : new JsonObject();
        if ("shoreex".equals(vendor) || "ventureashore".equals(vendor)) {
            people = 0;
            for (JsonElement e : t.has("options") ? t.getAsJsonArray("options") : new JsonArray()) {
                JsonObject opt = e.getAsJsonObject();
                String id = s(opt, "id"), given = s(options, id);
                if (b(opt, "required") && !"2".equals(id)) need(errors, given != null && !given.isEmpty(), "options", opt.get("description").getAsString() + " is required");
                if (given == null) continue;
                if ("DROPDOWN".equals(s(opt, "type"))) {
                    JsonObject choice = null;
                    for (JsonElement c : opt.getAsJsonArray("options")) if (given.equals(s(c.getAsJsonObject(), "text"))) choice = c.getAsJsonObject();
                    need(errors, choice != null, "options", given + " is not a choice of " + s(opt, "description"));
                    if (choice != null) total += d(choice, "price");
                } else if ("INT".equals(s(opt, "format")) && has(opt, "price")) {
                    long count;
                    try {
                        count = Long.parseLong(given.trim());
                    } catch (NumberFormatException ex) {
                        count = -1;
                    }
                    need(errors, count >= 0, "qty", "must be a whole number");
                    total += Math.max(0, count) * d(opt, "price");
                    people += Math.max(0, count);
                }
            }
            need(errors, people > 0, "qty", "at least one guest is required");
        } else {
            people = adults + children;
            need(errors, adults >= 0 && children >= 0 && people > 0, "adult_count", "at least one adult or child is required");
            if (has(price, "group")) total = d(price, "group");
            else total = adults * d(price, "adult") + children * d(price, "child");
            deposit = adults * d(t, "price_deposit") + children * d(t, "price_deposit_child");
        }
        total = money(total);
        double charge = "rfad".equals(vendor) ? money(deposit) : total;
        need(errors, Math.abs(d(body, "price_total") - total) < 0.005, "price", "does not match the tour's price of " + total);
        if ("rfad".equals(vendor)) need(errors, Math.abs(d(body, "amount") - charge) < 0.005, "amount", "does not match the deposit of " + charge);
        need(errors, s(body, "payment_token") != null && !s(body, "payment_token").isEmpty(), "booking", "payment details are missing");
        if (errors.isEmpty() && day != null) {
            long cap = l(t, "capacity");
            long left = cap - booked(l(t, "id"), day, timed ? time : null);
            need(errors, people <= left, "booking", left <= 0 ? "the tour is sold out on this date" : "only " + left + " places are left");
        }
        if (!errors.isEmpty()) {
            JsonObject fields = new JsonObject();
            errors.forEach((k, v) -> fields.add(k, arr(v)));
            throw new ApiError(422, null, "invalid booking", o("errors", fields));
        }
        String declined = srv.payments.charge(vendor, s(body, "payment_token"), charge);
        if (declined != null) throw new ApiError(402, "9001", declined);
        JsonObject bk = o("login_id", l(me, "id"), "tour_id", l(t, "id"), "start_date", day.toString(),
                "start_time", timed ? time : b(t, "all_day") ? "All Day" : time, "guest_name",
                s(body, "guest_name") != null ? s(body, "guest_name") : s(body, "guest_first_name") + " " + s(body, "guest_last_name"),
                "guest_email", email, "guest_phone_number", s(body, "guest_phone_number"), "guest_country", s(body, "guest_country"),
                "adult_count", adults, "child_count", children, "people", people, "price_total", total, "price_paid", charge,
                "options", options, "ship_id", l(body, "ship_id"), "port_id", l(t, "port_id"),
                "rollcall_id", has(body, "rollcall_id") ? l(body, "rollcall_id") : null, "code", st.newToken().substring(0, 10).toUpperCase());
        st.add("bookings", bk);
        st.send("mail", email, "Your excursion booking", o("tour", s(t, "name"), "date", day.toString(), "eticket", "{base}/eticket/" + s(bk, "code")));
        return o("history", booking(bk));
    }

    private JsonObject booking(JsonObject bk) {
        JsonObject t = st.get("tours", l(bk, "tour_id"));
        JsonObject opts = new JsonObject();
        if (has(bk, "options")) for (Map.Entry<String, JsonElement> e : bk.getAsJsonObject("options").entrySet()) opts.addProperty(e.getKey(), e.getValue().getAsString());
        return o("id", l(bk, "id"), "created", date(l(bk, "created")), "start_date", s(bk, "start_date"), "start_time", s(bk, "start_time"),
                "guest_name", s(bk, "guest_name"), "guest_email", s(bk, "guest_email"), "guest_phone_number", s(bk, "guest_phone_number"),
                "guest_country", s(bk, "guest_country"), "adult_count", l(bk, "adult_count"), "child_count", l(bk, "child_count"),
                "price_total", d(bk, "price_total"), "price_paid", d(bk, "price_paid"), "options", opts,
                "eticket", "{base}/eticket/" + s(bk, "code"), "ship_id", l(bk, "ship_id"), "port", port(l(bk, "port_id")),
                "tour", t == null ? null : tour(t), "tour_vendor", t == null ? null : vendor(s(t, "vendor")));
    }

    private Object eticket(Req r) {
        JsonObject bk = st.first("bookings", x -> r.v("code").equals(s(x, "code")));
        if (bk == null) throw new ApiError(404, "1404", "No such ticket");
        JsonObject t = st.get("tours", l(bk, "tour_id"));
        String html = "<html><body><h1>" + esc(s(t, "name")) + "</h1><p>" + esc(s(bk, "start_date")) + " " + esc(s(bk, "start_time"))
                + "</p><p>" + esc(s(bk, "guest_name")) + ", " + l(bk, "people") + " guest(s)</p><p>Ticket " + esc(s(bk, "code")) + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
    }

    // ---- find a cruise ----

    private static final String[] CABINS = {"Inside", "Oceanview", "Balcony", "Suite"};

    /** A sailing in the shape of FacSailingResponse, with the fields the filters and sorts use. */
    private JsonObject sailing(JsonObject x) {
        JsonObject sh = st.get("ships", l(x, "ship_id"));
        JsonObject line = st.get("cruiselines", l(sh, "cruiseline_id"));
        JsonObject dep = st.get("ports", l(x, "port_departure_id"));
        JsonObject shipView = ship(l(sh, "id"));
        List<JsonObject> calls = ids(x, "ports").stream().map(id -> st.get("ports", id)).filter(p -> p != null).collect(Collectors.toList());
        List<String> portNames = calls.stream().map(p -> s(p, "name")).collect(Collectors.toList());
        List<String> places = calls.stream().map(this::destinationName).filter(n -> n != null).distinct().collect(Collectors.toList());
        if (has(x, "destination_id")) {
            String dn = s(st.get("destinations", l(x, "destination_id")), "name");
            if (dn != null && !places.contains(dn)) places.add(0, dn);
        }
        LocalDate sail = day(l(x, "saildate"));
        long len = l(x, "length");
        Map<String, Double> low = new LinkedHashMap<>();
        String lowStore = null;
        for (Map.Entry<String, JsonElement> e : x.getAsJsonObject("prices").entrySet()) {
            for (String c : CABINS) {
                JsonObject perStore = e.getValue().getAsJsonObject();
                if (!has(perStore, c)) continue;
                double v = perStore.get(c).getAsDouble();
                if (!low.containsKey(c) || v < low.get(c)) low.put(c, v);
            }
        }
        double min = low.values().stream().mapToDouble(v -> v).min().orElse(0);
        String minCabin = low.entrySet().stream().filter(e -> e.getValue() == min).map(Map.Entry::getKey).findFirst().orElse(null);
        for (Map.Entry<String, JsonElement> e : x.getAsJsonObject("prices").entrySet()) {
            if (minCabin != null && has(e.getValue().getAsJsonObject(), minCabin) && e.getValue().getAsJsonObject().get(minCabin).getAsDouble() == min) lowStore = e.getKey();
        }
        JsonObject o = o("cruise_id", l(x, "id"), "cruise_sailing_id", l(x, "id"), "cruise", s(x, "name"), "cruise_name", s(x, "name"),
                "ship", s(sh, "slug"), "ship_id", l(sh, "id"), "ship_name", s(sh, "name"), "ship_pic", s(sh, "pic"), "ship_size", s(sh, "size"),
                "ship_rating", d(shipView, "rating"), "ship_rating_round", Math.round(d(shipView, "rating")), "ship_reviews", l(shipView, "reviews"),
                "rating", d(shipView, "rating"), "reviews", l(shipView, "reviews"), "ship_status", 1,
                "cruiseline", s(line, "slug"), "cruiseline_id", l(line, "id"), "cruiseline_name", s(line, "name"), "cruiseline_logo", s(line, "logo"),
                "cruiseline_icon", s(line, "icon"), "cruiseline_icon2x", s(line, "icon"),
                "port_departure", s(dep, "slug"), "port_departure_name", s(dep, "name"), "port_departure_location_name", dep == null ? null : destinationName(dep),
                "roundtrip", !calls.isEmpty() && l(calls.get(calls.size() - 1), "id") == l(x, "port_departure_id"),
                "saildate", sail + "T00:00:00Z", "sailmonth", sail.withDayOfMonth(1) + "T00:00:00Z", "departure_dow", sail.getDayOfWeek().getValue(),
                "length", len, "port_call", portNames, "port_name", portNames, "port_itin", calls.stream().map(p -> s(p, "slug")).collect(Collectors.toList()),
                "port_itin_name", portNames, "itinerary", itinerary(calls), "location", places, "location_name", places,
                "cruise_location_name", places.isEmpty() ? null : places.get(0),
                "saildays", List.of(sail.toString()), "cabins", new ArrayList<>(low.keySet()),
                "price_inside", whole(low.get("Inside")), "price_oceanview", whole(low.get("Oceanview")), "price_balcony", whole(low.get("Balcony")),
                "price_suite", whole(low.get("Suite")),
                "price_inside_per_night", perNight(low.get("Inside"), len), "price_oceanview_per_night", perNight(low.get("Oceanview"), len),
                "price_balcony_per_night", perNight(low.get("Balcony"), len), "price_suite_per_night", perNight(low.get("Suite"), len),
                "min_price", min, "min_price_per_night", perNight(min, len), "min_price_cabin", minCabin, "min_price_store", lowStore,
                "min_price_saildate", sail.toString(), "check_prices_url", s(x, "url"), "market_us", true, "market_uk", false);
        o.add("prices", arr(low.values().stream().map(Excursions::whole).collect(Collectors.toList())));
        return o;
    }

    /** The sailing's calls as the app reads its itinerary: one JSON object text a call, numbered in order. */
    private List<String> itinerary(List<JsonObject> calls) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            JsonObject p = calls.get(i);
            days.add(o("day_number", i + 1, "name", s(p, "name"), "image", s(p, "image"), "slug", s(p, "slug")).toString());
        }
        return days;
    }

    private static Long whole(Double v) {
        return v == null ? null : Math.round(v);
    }

    private static Double perNight(Double price, long nights) {
        return price == null || nights <= 0 ? null : Math.round(price / nights * 100) / 100.0;
    }

    /** A deal: its sailing with the deal's fare in place of that cabin's lowest fare. */
    private JsonObject deal(JsonObject dl) {
        JsonObject x = st.get("sailings", l(dl, "sailing_id"));
        JsonObject o = sailing(x);
        String cabin = s(dl, "cabin_type").toLowerCase();
        double price = d(dl, "price"), was = d(dl, "was_price");
        long len = l(x, "length");
        o.addProperty("price_" + cabin, Math.round(price));
        o.addProperty("price_" + cabin + "_per_night", perNight(price, len));
        if (price < d(o, "min_price")) {
            o.addProperty("min_price", price);
            o.addProperty("min_price_per_night", perNight(price, len));
            o.addProperty("min_price_cabin", s(dl, "cabin_type"));
            o.addProperty("min_price_store", s(dl, "store"));
        }
        o.addProperty("discount", was > 0 ? Math.round((was - price) / was * 100) : 0);
        o.addProperty("price", price);
        o.addProperty("price_per_day", perNight(price, len));
        o.addProperty("check_prices_url", s(dl, "url"));
        o.addProperty("rank", l(dl, "id"));
        return o;
    }

    /** Whether a length label such as "2-5 Nights", "6-9", "10+" or "7" covers the length. */
    private static boolean lengthMatches(String label, long len) {
        Matcher range = Pattern.compile("(\\d+)\\s*-\\s*(\\d+)").matcher(label);
        if (range.find()) return len >= Long.parseLong(range.group(1)) && len <= Long.parseLong(range.group(2));
        Matcher plus = Pattern.compile("(\\d+)\\s*\\+").matcher(label);
        if (plus.find()) return len >= Long.parseLong(plus.group(1));
        Matcher one = Pattern.compile("(\\d+)").matcher(label);
        return one.find() && len == Long.parseLong(one.group(1));
    }

    private JsonObject fac(Req r, boolean deals) {
        List<JsonObject> items = deals
                ? st.all("deals").stream().filter(dl -> st.get("sailings", l(dl, "sailing_id")) != null
                        && !day(l(st.get("sailings", l(dl, "sailing_id")), "saildate")).isBefore(LocalDate.now())).map(this::deal).collect(Collectors.toList())
                : st.all("sailings").stream().filter(x -> !day(l(x, "saildate")).isBefore(LocalDate.now())).map(this::sailing).collect(Collectors.toList());
        String length = r.text("fq[length][]"), month = r.text("fq[sailmonth][]");
        boolean roundtrip = r.pl("fq[roundtrip][]", 0) == 1;
        for (String k : new String[]{"fq[length][]", "fq[sailmonth][]", "fq[roundtrip][]"}) r.params.remove(k);
        if (length != null) items.removeIf(x -> !lengthMatches(length, l(x, "length")));
        if (month != null) items.removeIf(x -> !String.valueOf(s(x, "sailmonth")).startsWith(month.substring(0, Math.min(7, month.length()))));
        if (roundtrip) items.removeIf(x -> !b(x, "roundtrip"));
        items = query(r, items);
        Map<String, Integer> ports = new LinkedHashMap<>();
        for (JsonObject x : items) ports.merge(s(x, "port_departure_name"), 1, Integer::sum);
        JsonObject pg = page(r, items, 20);
        JsonObject data = new JsonObject();
        ports.forEach(data::addProperty);
        pg.add("facet", o("port_call", o("data", data)));
        return pg;
    }
}
