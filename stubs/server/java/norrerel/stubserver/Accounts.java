/*
 * Stand-in for the app's backend: accounts and people. Sign-up, log in (username or email with a
 * password, Facebook token, legacy id), log out, field checks, password reset and activation
 * mails and their links, profile and settings, friends and blocks, user search, notifications
 * and push tokens, private messages, cruise credits, the travel-agent contact form and the help
 * centre's FAQ page.
 */
package norrerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Accounts extends Base {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern NAME_CHARS = Pattern.compile("^[A-Za-z0-9_.\\- ]+$");

    Accounts(StubServer srv, Store st) {
        super(srv, st);
        srv.on("POST", "/user/login", this::login);
        srv.on("POST", "/user", this::signup);
        srv.on("GET", "/user/logout", this::logout);
        srv.on("GET", "/user/check", this::check);
        srv.on("GET", "/user/reset", this::reset);
        srv.on("POST", "/user/reset/{code}", this::setPassword);
        srv.on("GET", "/user/activate/resend", this::resendActivation);
        srv.on("POST", "/user/activate/resend", this::resendActivation);
        srv.on("GET", "/user/activate/{code}", this::activate);
        srv.on("POST", "/user/link/facebook", this::linkFacebook);
        srv.on("DELETE", "/user/link/facebook", this::unlinkFacebook);
        srv.on("GET", "/user/{id}", r -> userResponse(userId(r), r.uid(), null));
        srv.on("POST", "/user/{id}", this::update);
        srv.on("PUT", "/user/{id}", this::update);
        srv.on("GET", "/user/{id}/friends", this::friends);
        srv.on("POST", "/user/friends", this::relate);
        srv.on("DELETE", "/user/friends/{id}", this::unrelate);
        srv.on("GET", "/user/search/{q}", this::search);
        srv.on("GET", "/user/blocked_users", this::blockedUsers);
        srv.on("GET", "/user/notifications", this::notifications);
        srv.on("GET", "/user/notifications/clear", this::clearNotifications);
        srv.on("POST", "/user/mobile_token", this::mobileToken);
        srv.on("GET", "/messages/user", this::messages);
        srv.on("GET", "/messages/user/{id}", this::thread);
        srv.on("POST", "/messages/user/{id}", this::send);
        srv.on("DELETE", "/messages/user/{id}", this::deleteThread);
        srv.on("DELETE", "/messages/user/{id}/{mid}", this::deleteMessage);
        srv.on("GET", "/user/cruise_credit/types", r -> st.meta.get("credit_types"));
        srv.on("GET", "/user/cruise_credit", this::credits);
        srv.on("POST", "/user/cruise_credit", r -> o("cruise_credit", saveCredit(r, null)));
        srv.on("POST", "/user/cruise_credit/{id}", r -> o("cruise_credit", saveCredit(r, ownCredit(r))));
        srv.on("DELETE", "/user/cruise_credit/{id}", r -> {
            st.remove("credits", l(ownCredit(r), "id"));
            return null;
        });
        srv.on("POST", "/agent_contact_me", this::contactAgent);
        srv.on("GET", "/faq", r -> {
            StringBuilder html = new StringBuilder("<html><body><h1>Help centre</h1>");
            for (var e : st.meta.getAsJsonArray("faq")) {
                html.append("<h2>").append(s(e.getAsJsonObject(), "q")).append("</h2><p>").append(s(e.getAsJsonObject(), "a")).append("</p>");
            }
            return new StubServer.Raw("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        srv.on("GET", "/files/{name}", r -> {
            byte[] b = st.files.get(r.v("name"));
            if (b == null) throw new ApiError(404, "1404", "No such file");
            return new StubServer.Raw("image/jpeg", b);
        });
    }

    private long userId(Req r) {
        long id = r.vl("id");
        st.need("users", id);
        return id;
    }

    private JsonObject byName(String name) {
        return name == null ? null : st.first("users", u -> name.trim().equalsIgnoreCase(s(u, "username")) || name.trim().equalsIgnoreCase(s(u, "email")));
    }

    private JsonObject session(JsonObject u) {
        if (b(u, "banned")) throw new ApiError(403, "1115", "This account has been suspended. Please contact support.");
        String token = st.newToken();
        st.tokens.put(token, l(u, "id"));
        return userResponse(l(u, "id"), l(u, "id"), token);
    }

    // ---- sign-up and log-in ----

    private Object login(Req r) {
        if (r.has("norrerel_id")) {
            JsonObject u = st.first("users", x -> r.p("norrerel_id").equals(s(x, "norrerel_id")));
            if (u == null) throw invalid("1001", "No account was found for this sign-in");
            return session(u);
        }
        String fbId = r.text("facebook[userid]");
        if (fbId != null) {
            if (r.text("facebook[token]") == null) throw invalid("1001", "Facebook sign-in failed");
            JsonObject u = st.first("users", x -> fbId.equals(s(x, "facebook_id")));
            if (u == null && r.text("username") != null) {
                u = st.first("users", x -> r.text("username").equalsIgnoreCase(s(x, "email")));
                if (u != null) u.addProperty("facebook_id", Long.parseLong(fbId));
            }
            if (u == null) throw invalid("1001", "No account is linked to this Facebook account");
            return session(u);
        }
        String name = r.text("username");
        if (name == null) throw invalid("1001", "Please enter your username or email");
        JsonObject u = byName(name);
        if (u == null) throw invalid("1001", "No account with that username or email");
        if (b(u, "banned")) throw new ApiError(403, "1115", "This account has been suspended. Please contact support.");
        if (!Store.checkPassword(u, r.p("password"))) throw invalid("1009", "Wrong password");
        return session(u);
    }

    private void checkEmail(String email, long self) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw invalid("1001", "Please enter a valid email address");
        if (st.first("users", u -> l(u, "id") != self && email.trim().equalsIgnoreCase(s(u, "email"))) != null) {
            throw invalid("1006", "An account with this email already exists");
        }
    }

    private void checkUsername(String name, long self) {
        if (name == null || name.trim().length() < 3) throw invalid("1002", "Usernames need at least 3 characters");
        if (name.trim().length() > 20) throw invalid("1003", "Usernames can have at most 20 characters");
        if (!NAME_CHARS.matcher(name.trim()).matches()) throw invalid("1004", "Usernames may use letters, digits, spaces, '.', '-' and '_'");
        if (st.first("users", u -> l(u, "id") != self && name.trim().equalsIgnoreCase(s(u, "username"))) != null) {
            throw invalid("1007", "This username is taken");
        }
    }

    private static void checkPassword(String pw) {
        if (pw == null || pw.length() < 6) throw invalid("1008", "Passwords need at least 6 characters");
    }

    private Object check(Req r) {
        if (r.has("email")) checkEmail(r.p("email"), 0);
        if (r.has("username")) checkUsername(r.p("username"), 0);
        if (r.has("password")) checkPassword(r.p("password"));
        return null;
    }

    private Object signup(Req r) {
        String email = r.p("email"), name = r.p("displayname"), pw = r.p("password");
        checkEmail(email, 0);
        checkPassword(pw);
        checkUsername(name, 0);
        String fbId = r.text("facebook[userid]");
        if (fbId != null && st.first("users", u -> fbId.equals(s(u, "facebook_id"))) != null) {
            throw invalid("1006", "This Facebook account is already linked to an account");
        }
        JsonObject u = o("username", name.trim(), "email", email.trim(), "prefs", o("deals", false, "newsletter", false, "luxury", false),
                "crew_rank", "Deckhand", "points", 0, "badges", new JsonArray());
        Store.setPassword(u, pw);
        if (fbId != null) u.addProperty("facebook_id", Long.parseLong(fbId));
        st.add("users", u);
        if (r.files.containsKey("image")) u.addProperty("pic", saveFile(r.files.get("image")));
        else if (r.text("pic") != null) u.addProperty("pic", r.text("pic"));
        sendActivation(u);
        return session(u);
    }

    String saveFile(byte[] data) {
        String name = st.nextId() + ".jpg";
        st.files.put(name, data);
        return "{base}/files/" + name;
    }

    private void sendActivation(JsonObject u) {
        String code = st.newToken();
        u.addProperty("activation_code", code);
        st.send("mail", s(u, "email"), "Activate your account", o("link", "{base}/user/activate/" + code));
    }

    private Object logout(Req r) {
        if (r.token() != null) st.tokens.remove(r.token());
        return null;
    }

    private Object reset(Req r) {
        String email = r.text("email");
        if (email == null || !EMAIL.matcher(email).matches()) throw invalid("1001", "Please enter a valid email address");
        JsonObject u = st.first("users", x -> email.equalsIgnoreCase(s(x, "email")));
        if (u == null) throw invalid("1001", "No account with that email");
        String code = st.newToken();
        u.addProperty("reset_code", code);
        st.send("mail", s(u, "email"), "Reset your password", o("link", "{base}/user/reset/" + code));
        return null;
    }

    /** The reset mail's link: POST a new password to it. */
    private Object setPassword(Req r) {
        JsonObject u = st.first("users", x -> r.v("code").equals(s(x, "reset_code")));
        if (u == null) throw new ApiError(404, "1404", "This reset link is not valid");
        checkPassword(r.p("password"));
        Store.setPassword(u, r.p("password"));
        u.remove("reset_code");
        return null;
    }

    private Object resendActivation(Req r) {
        JsonObject u = r.me();
        if (has(u, "activated")) throw invalid("1104", "Your account is already activated");
        sendActivation(u);
        return null;
    }

    private Object activate(Req r) {
        JsonObject u = st.first("users", x -> r.v("code").equals(s(x, "activation_code")));
        if (u == null) throw new ApiError(404, "1404", "This activation link is not valid");
        u.remove("activation_code");
        if (!has(u, "activated")) u.addProperty("activated", Store.now());
        return null;
    }

    private Object linkFacebook(Req r) {
        JsonObject me = r.me();
        String fbId = r.text("facebook[userid]");
        if (fbId == null || r.text("facebook[token]") == null) throw invalid("1001", "Facebook sign-in failed");
        if (st.first("users", u -> l(u, "id") != l(me, "id") && fbId.equals(s(u, "facebook_id"))) != null) {
            throw invalid("1006", "This Facebook account is linked to another account");
        }
        me.addProperty("facebook_id", Long.parseLong(fbId));
        return null;
    }

    private Object unlinkFacebook(Req r) {
        r.me().remove("facebook_id");
        return null;
    }

    // ---- profile and settings ----

    private Object update(Req r) {
        JsonObject me = r.me();
        if (l(me, "id") != r.vl("id")) throw new ApiError(403, "1100", "You can only change your own profile");
        if (r.has("displayname")) {
            checkUsername(r.p("displayname"), l(me, "id"));
            me.addProperty("username", r.p("displayname").trim());
        }
        if (r.has("email")) {
            checkEmail(r.p("email"), l(me, "id"));
            me.addProperty("email", r.p("email").trim());
        }
        if (r.has("location")) me.addProperty("location", r.p("location"));
        if (r.has("gender")) me.addProperty("gender", r.p("gender"));
        if (r.files.containsKey("image")) me.addProperty("pic", saveFile(r.files.get("image")));
        JsonObject prefs = me.getAsJsonObject("prefs");
        if (prefs == null) me.add("prefs", prefs = new JsonObject());
        for (String p : new String[]{"deals", "luxury", "newsletter"}) {
            if (r.has("newsletter_" + p)) prefs.addProperty(p, r.pb("newsletter_" + p));
        }
        for (String k : new String[]{"newsfeed_hide_old_rollcalls", "block_stranger_dm", "block_friend_request"}) {
            if (r.has(k)) me.addProperty(k, r.pb(k));
        }
        return userResponse(l(me, "id"), l(me, "id"), null);
    }

    // ---- friends and blocks ----

    /** FriendsSearchCollection: {pager, friends:[UserResponse with the friendship as the viewer sees it]}. */
    private JsonObject friendList(Req r, long viewer, List<Long> others) {
        List<JsonObject> items = others.stream().map(id -> o("id", id)).collect(Collectors.toList());
        JsonObject pg = page(r, items, 20);
        JsonArray friends = new JsonArray();
        for (var e : pg.getAsJsonArray("results")) {
            long id = l(e.getAsJsonObject(), "id");
            friends.add(o("login", user(id, viewer), "friendship", friendship(viewer, id), "badges", badges(st.need("users", id))));
        }
        return o("pager", pg.get("pager"), "friends", friends);
    }

    private Object friends(Req r) {
        long owner = userId(r);
        List<String> statuses = r.ps("filters[status][]");
        List<Long> others = new ArrayList<>();
        for (JsonObject f : st.all("friendships")) {
            long other = l(f, "from") == owner ? l(f, "to") : l(f, "to") == owner ? l(f, "from") : 0;
            if (other == 0 || st.get("users", other) == null) continue;
            Integer status = friendStatus(owner, other);
            if (status == null || status == 4) continue;
            if (owner != r.uid() && status != 2) continue;
            if (!statuses.isEmpty() && !statuses.contains(String.valueOf(status))) continue;
            others.add(other);
        }
        return friendList(r, owner, others);
    }

    private Object relate(Req r) {
        JsonObject me = r.me();
        long uid = l(me, "id"), to = r.pl("to_id", 0);
        JsonObject other = st.need("users", to);
        if (to == uid) throw invalid("1200", "You cannot do that with yourself");
        int status = (int) r.pl("status", -1);
        JsonObject f = friendshipRec(uid, to);
        long now = Store.now();
        if (status == 4) {
            if (f != null) st.remove("friendships", l(f, "id"));
            if (!blocked(uid, to)) st.add("blocks", o("login_id", uid, "blocked_id", to));
        } else if (status == 1 || status == 2) {
            if (blocked(to, uid) || blocked(uid, to)) throw new ApiError(403, "1201", "You cannot add this user as a ship mate");
            if (f == null) {
                if (status == 2) throw invalid("1202", "There is no ship mate request to accept");
                if (b(other, "block_friend_request")) throw new ApiError(403, "1201", "This user does not accept ship mate requests");
                st.add("friendships", o("from", uid, "to", to, "status", 1, "updated", now));
                notifyUser(to, uid, "user_friends", "New ship mate request", s(me, "username") + " wants to be your ship mate", new JsonObject());
            } else if (l(f, "status") == 1 && l(f, "to") == uid) {
                f.addProperty("status", 2);
                f.addProperty("updated", now);
                notifyUser(to, uid, "user_friends", "Ship mate request accepted", s(me, "username") + " is now your ship mate", new JsonObject());
            }
        } else {
            throw invalid("1203", "Unknown relationship status");
        }
        return friendList(r, uid, List.of(to));
    }

    private Object unrelate(Req r) {
        long uid = l(r.me(), "id"), other = r.vl("id");
        st.removeIf("friendships", f -> (l(f, "from") == uid && l(f, "to") == other) || (l(f, "from") == other && l(f, "to") == uid));
        st.removeIf("blocks", b -> l(b, "login_id") == uid && l(b, "blocked_id") == other);
        return null;
    }

    private Object search(Req r) {
        String q = r.v("q").trim();
        JsonObject u = st.first("users", x -> q.equalsIgnoreCase(s(x, "username")));
        return o("user", u == null || blocked(l(u, "id"), r.uid()) ? null : user(l(u, "id"), r.uid()));
    }

    private Object blockedUsers(Req r) {
        long uid = l(r.me(), "id");
        List<Long> others = st.where("blocks", b -> l(b, "login_id") == uid).stream().map(b -> l(b, "blocked_id"))
                .filter(id -> st.get("users", id) != null).collect(Collectors.toList());
        return friendList(r, uid, others);
    }

    // ---- notifications ----

    private Object notifications(Req r) {
        long uid = l(r.me(), "id");
        List<JsonObject> page = cursor(r, st.where("notifications", n -> l(n, "login_id") == uid), 20);
        JsonArray out = new JsonArray();
        for (JsonObject n : page) {
            String message = o("android", o("data", n.get("data"))).toString();
            out.add(o("id", l(n, "id"), "object", s(n, "object"), "created", date(l(n, "created")), "message", message,
                    "read", b(n, "read")));
            n.addProperty("read", true);
        }
        return o("notifications", out);
    }

    private Object clearNotifications(Req r) {
        long uid = l(r.me(), "id");
        st.removeIf("notifications", n -> l(n, "login_id") == uid);
        return null;
    }

    private Object mobileToken(Req r) {
        String token = r.text("new_token");
        if (token == null) throw invalid("1300", "new_token is required");
        String old = r.text("old_token");
        st.removeIf("devices", d -> token.equals(s(d, "token")) || (old != null && old.equals(s(d, "token"))));
        long uid = r.uid() != 0 ? r.uid() : r.pl("login_id", 0);
        st.add("devices", o("token", token, "login_id", uid));
        return null;
    }

    // ---- private messages ----

    private JsonObject message(JsonObject m, long viewer) {
        long other = l(m, "from") == viewer ? l(m, "to") : l(m, "from");
        return o("id", l(m, "id"), "created", date(l(m, "created")), "image", s(m, "image"), "content", s(m, "content"),
                "blocked", blocked(viewer, other), "read", b(m, "read"), "hide", false,
                "from", user(l(m, "from"), viewer), "to", user(l(m, "to"), viewer));
    }

    private boolean visible(JsonObject m, long uid) {
        return !ids(m, "hidden").contains(uid);
    }

    private JsonArray render(List<JsonObject> ms, long uid) {
        JsonArray a = new JsonArray();
        for (JsonObject m : ms) a.add(message(m, uid));
        return a;
    }

    private Object messages(Req r) {
        long uid = l(r.me(), "id");
        return render(cursor(r, st.where("messages", m -> (l(m, "from") == uid || l(m, "to") == uid) && visible(m, uid)), 50), uid);
    }

    private Object thread(Req r) {
        long uid = l(r.me(), "id"), other = r.vl("id");
        List<JsonObject> ms = cursor(r, st.where("messages", m -> ((l(m, "from") == uid && l(m, "to") == other)
                || (l(m, "from") == other && l(m, "to") == uid)) && visible(m, uid)), 20);
        JsonArray out = render(ms, uid);
        if (r.pb("read")) for (JsonObject m : ms) if (l(m, "to") == uid) m.addProperty("read", true);
        return out;
    }

    private Object send(Req r) {
        JsonObject me = r.me();
        long uid = l(me, "id"), to = r.vl("id");
        JsonObject other = st.need("users", to);
        if (to == uid) throw invalid("1300", "You cannot message yourself");
        if (!has(me, "activated")) throw new ApiError(403, "1101", "Please activate your account to send messages");
        if (blocked(to, uid) || blocked(uid, to)) throw new ApiError(403, "1301", "You cannot message this user");
        if (b(other, "block_stranger_dm") && !Integer.valueOf(2).equals(friendStatus(uid, to))) {
            throw new ApiError(403, "1302", "This user only accepts messages from ship mates");
        }
        String content = r.text("content");
        String image = r.files.containsKey("image") ? saveFile(r.files.get("image")) : null;
        if (content == null && image == null) throw invalid("1303", "The message is empty");
        JsonObject m = st.add("messages", o("from", uid, "to", to, "content", content, "image", image, "read", false, "hidden", new JsonArray()));
        notifyUser(to, uid, "user_message", s(me, "username"), content != null ? content : "sent you a photo",
                o("message_id", l(m, "id")));
        return message(m, uid);
    }

    private Object deleteThread(Req r) {
        long uid = l(r.me(), "id"), other = r.vl("id");
        for (JsonObject m : st.where("messages", m -> (l(m, "from") == uid && l(m, "to") == other) || (l(m, "from") == other && l(m, "to") == uid))) {
            if (visible(m, uid)) m.getAsJsonArray("hidden").add(uid);
        }
        return null;
    }

    private Object deleteMessage(Req r) {
        long uid = l(r.me(), "id"), other = r.vl("id");
        JsonObject m = st.need("messages", r.vl("mid"));
        boolean inThread = (l(m, "from") == uid && l(m, "to") == other) || (l(m, "from") == other && l(m, "to") == uid);
        if (!inThread) throw new ApiError(404, "1404", "No such message");
        if (visible(m, uid)) m.getAsJsonArray("hidden").add(uid);
        return null;
    }

    // ---- cruise credits and the agent form ----

    private JsonObject credit(JsonObject c) {
        return o("id", l(c, "id"), "cruiseline", cruiseline(l(c, "cruiseline_id")), "cruiseline_id", l(c, "cruiseline_id"),
                "certificate_id", s(c, "certificate_id"), "assigned_to", s(c, "assigned_to"), "amount", d(c, "amount"),
                "type", s(c, "type"), "book_by", day(c, "book_by"), "sail_by", day(c, "sail_by"),
                "used", s(c, "used"), "notes", s(c, "notes"));
    }

    /** A stored day (yyyy-MM-dd, or epoch seconds in the seed) as a DateObject at midnight New York time, as the app reads it. */
    private static com.google.gson.JsonElement day(JsonObject c, String k) {
        if (!has(c, k)) return null;
        LocalDate d = c.get(k).getAsJsonPrimitive().isNumber() ? day(l(c, k)) : LocalDate.parse(s(c, k));
        return date(d.atStartOfDay(), "America/New_York");
    }

    private Object credits(Req r) {
        long uid = l(r.me(), "id");
        List<JsonObject> mine = st.where("credits", c -> l(c, "login_id") == uid);
        mine.sort(Comparator.comparingLong(c -> l(c, "id")));
        return o("cruise_credits", mine.stream().map(this::credit).collect(Collectors.toList()));
    }

    private JsonObject ownCredit(Req r) {
        JsonObject c = st.need("credits", r.vl("id"));
        if (l(c, "login_id") != l(r.me(), "id")) throw new ApiError(403, "1100", "This is not your cruise credit");
        return c;
    }

    /** Reads a date the app sends (yyyy-MM-dd, or the start of a longer date-time) as yyyy-MM-dd. */
    private static String dateText(String v) {
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(v.trim().substring(0, Math.min(10, v.trim().length()))).toString();
        } catch (RuntimeException e) {
            throw invalid("1400", "Dates must be given as yyyy-MM-dd");
        }
    }

    private JsonObject saveCredit(Req r, JsonObject c) {
        long uid = l(r.me(), "id");
        long line = r.pl("cruiseline_id", 0);
        if (st.get("cruiselines", line) == null) throw invalid("1401", "Please choose a cruise line");
        if (r.text("certificate_id") == null) throw invalid("1402", "Please enter the certificate id");
        if (r.pd("amount", 0) <= 0) throw invalid("1403", "Please enter the amount");
        JsonObject types = st.meta.getAsJsonObject("credit_types");
        String type = r.text("type"), used = r.text("used");
        if (type == null || !types.getAsJsonArray("types").contains(el(type))) throw invalid("1404", "Please choose a type");
        if (used == null || !types.getAsJsonArray("statuses").contains(el(used))) throw invalid("1405", "Please choose a status");
        JsonObject v = o("login_id", uid, "cruiseline_id", line, "certificate_id", r.text("certificate_id"),
                "assigned_to", r.p("assigned_to"), "amount", r.pd("amount", 0), "type", type,
                "book_by", dateText(r.p("book_by")), "sail_by", dateText(r.p("sail_by")), "used", used, "notes", r.p("notes"));
        if (c == null) return credit(st.add("credits", v));
        for (var e : v.entrySet()) c.add(e.getKey(), e.getValue());
        return credit(c);
    }

    private Object contactAgent(Req r) {
        String name = r.text("name"), email = r.text("email"), phone = r.text("phone");
        if (name == null) throw invalid("1500", "Please enter your name");
        if ((email == null || !EMAIL.matcher(email).matches()) && (phone == null || !phone.replaceAll("[^0-9]", "").matches("\\d{7,15}"))) {
            throw invalid("1501", "Please enter a valid email or phone number");
        }
        JsonObject req = o("name", name, "contact_method", r.p("contact_method"), "phone", phone, "email", email,
                "destination", r.p("destination"), "month_year", r.p("month_year"), "login_id", r.uid());
        st.add("agent_requests", req);
        st.send("agent", "agents", "Contact request from " + name, req.deepCopy());
        return null;
    }
}
