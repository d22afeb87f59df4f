package backend;

import backend.Backend.Fail;
import backend.Backend.Json;
import backend.Backend.Req;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The in-memory store and one handler per endpoint group. Calls are serialized by Backend. */
final class Store {
    /** An entity: a JSON object whose keys starting with '_' stay private. */
    @SuppressWarnings("serial")
    static final class M extends LinkedHashMap<String, Object> {
        M with(Object... kv) { for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
        String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        long n(String k) { Object v = get(k); return v instanceof Number ? ((Number) v).longValue() : 0; }
        boolean b(String k) { return Boolean.TRUE.equals(get(k)); }
        M copy() { M m = new M(); m.putAll(this); return m; }
    }

    record Media(byte[] data, String type) {}

    static final String HOST = "https://app.example";
    static final String E401 = "يجب تسجيل الدخول أولاً", E403 = "ليس لديك صلاحية لهذا الإجراء";
    static final Set<String> ROLES = Set.of("guest", "chalet_owner", "business_owner", "delivery", "beach_admin");
    static final String AR = "اأإآبتثجحخدذرزسشصضطظعغفقكلمنهويىةئؤ";
    static final String[] LAT = "a a i a b t th g h kh d z r z s sh s d t z a gh f k k l m n h w y a a e o".split(" ");
    static final Set<String> FLAGS = Set.of("green", "white", "yellow", "red");
    static final Map<String, Set<String>> SECTIONS = Map.of(
            "restaurants", Set.of("restaurant", "fish", "koshari", "grills", "oriental", "cafe"),
            "pharmacies", Set.of("pharmacy"), "markets", Set.of("market", "supermarket"),
            "services", Set.of("services", "delivery"), "transport", Set.of("buses", "car_rental"),
            "rides", Set.of("taxi", "delivery"), "marine", Set.of("marine", "water", "yacht", "safari"));

    final Map<String, M> users = new LinkedHashMap<>(), beaches = new LinkedHashMap<>(), posts = new LinkedHashMap<>(),
            properties = new LinkedHashMap<>(), bookings = new LinkedHashMap<>(), businesses = new LinkedHashMap<>(),
            products = new LinkedHashMap<>(), approvals = new LinkedHashMap<>(), banners = new LinkedHashMap<>(),
            deals = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final M weather = new M();
    private final SecureRandom random = new SecureRandom();
    private long seq, clock;

    @SuppressWarnings("unchecked")
    Store(Path seed) throws Exception {
        Map<String, Object> s = (Map<String, Object>) Json.parse(Files.readString(seed, StandardCharsets.UTF_8));
        Map<String, Object> w = (Map<String, Object>) s.get("weather");
        if (w != null) weather.putAll(w);
        weather.putIfAbsent("updated_at", System.currentTimeMillis());
        Map<String, Object> a = (Map<String, Object>) s.get("super_admin");
        if (a != null) newUser(str(a, "name"), phone(str(a, "phone")), str(a, "password"), "super_admin", "approved");
    }

    // ---------------------------------------------------------------- helpers
    static M ok(Object... kv) { return new M().with("success", true).with(kv); }
    static M fail(String msg) { return new M().with("success", false, "error", msg); }
    static Fail err(int code, String msg) { return new Fail(code, msg); }

    static String str(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
            if (v != null && !v.toString().trim().isEmpty() && !"null".equals(v.toString())) return v.toString().trim();
        }
        return "";
    }

    static Double num(Map<String, Object> m, String... keys) {
        String v = str(m, keys);
        if (v.isEmpty()) return null;
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw err(400, "قيمة رقمية غير صحيحة"); }
    }

    static long whole(Map<String, Object> m, long def, String... keys) {
        Double d = num(m, keys);
        return d == null ? def : Math.round(d);
    }

    static boolean bool(Map<String, Object> m, String k, boolean def) {
        Object v = m.get(k);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        if (v != null) return v.toString().equalsIgnoreCase("true") || v.toString().equals("1");
        return def;
    }

    /** Egyptian mobile numbers to 01xxxxxxxxx; anything else as digits. */
    static String phone(String p) {
        StringBuilder d = new StringBuilder();
        for (char c : p.toCharArray()) {
            if (c >= '0' && c <= '9') d.append(c);
            else if (c >= '\u0660' && c <= '\u0669') d.append((char) ('0' + c - '\u0660'));
            else if (c >= '\u06F0' && c <= '\u06F9') d.append((char) ('0' + c - '\u06F0'));
        }
        String s = d.toString();
        if (s.startsWith("0020")) s = "0" + s.substring(4);
        else if (s.startsWith("20") && s.length() == 12) s = "0" + s.substring(2);
        else if (s.startsWith("1") && s.length() == 10) s = "0" + s;
        return s;
    }

    String nextId() { return String.valueOf(++seq); }

    /** Strictly increasing epoch millis, so "updated after" comparisons never tie. */
    long now() { clock = Math.max(System.currentTimeMillis(), clock + 1); return clock; }

    private static String hash(String salt, String pw) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pw).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(h);
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private static <T> List<T> sorted(Collection<T> c, Predicate<T> keep, Comparator<T> order) {
        return c.stream().filter(keep).sorted(order).collect(Collectors.toList());
    }

    private static Comparator<M> newest() { return Comparator.comparingLong((M m) -> m.n("created_at")).reversed(); }

    static M find(Map<String, M> map, String id, String missing) {
        M m = id == null ? null : map.get(id);
        if (m == null) throw err(404, missing);
        return m;
    }

    /** Stores a base64 image (data: prefix and whitespace allowed); http(s) and /media URLs pass through. */
    String image(String raw) {
        if (raw == null || raw.isBlank() || raw.equals("null")) return null;
        String s = raw.trim(), type = null;
        if (s.startsWith("http://") || s.startsWith("https://")) return s;
        if (s.startsWith("/media/")) return HOST + s;
        if (s.startsWith("data:")) {
            int c = s.indexOf(',');
            if (c < 0) return null;
            type = s.substring(5, c).split(";")[0];
            s = s.substring(c + 1);
        }
        s = s.replaceAll("\\s+", "");
        byte[] d;
        try {
            d = (s.indexOf('-') >= 0 || s.indexOf('_') >= 0 ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(s);
        } catch (IllegalArgumentException e) { return null; }
        if (d.length == 0) return null;
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') type = "image/png";
        else if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) type = "image/jpeg";
        else if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') type = "image/gif";
        else if (d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') type = "image/webp";
        else if (type == null || !type.startsWith("image/")) type = "image/jpeg";
        String name = "m" + nextId() + "." + type.substring(6).replace("jpeg", "jpg");
        media.put(name, new Media(d, type));
        return HOST + "/media/" + name;
    }

    private String needImage(Map<String, Object> b, String... keys) {
        String url = image(str(b, keys));
        if (url == null) throw err(400, "الصورة غير صالحة أو غير موجودة");
        return url;
    }

    // ---------------------------------------------------------------- accounts
    private M newUser(String name, String phone, String pw, String role, String status) {
        String salt = Long.toHexString(random.nextLong());
        M u = new M().with("id", nextId(), "phone", phone, "name", name, "role", role, "status", status,
                "is_verified", false, "managed_beach_slug", "", "managed_beach_name", "", "business_category", "",
                "badge_label", role.equals("super_admin") ? "الإدارة" : "", "avatar_url", "", "identity_status", "none",
                "created_at", now(), "_salt", salt, "_pw", hash(salt, pw));
        users.put(u.s("id"), u);
        return u;
    }

    private String issue(M u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        tokens.put(t, u.s("id"));
        u.put("_token", t);
        return t;
    }

    M userByPhone(String p) {
        return users.values().stream().filter(u -> u.s("phone").equals(p)).findFirst().orElse(null);
    }

    /** The caller, or null without a valid token. */
    M caller(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    /** The caller, refused when absent or blocked. */
    M need(Req r) {
        M u = caller(r);
        if (u == null) throw err(401, r.token == null ? E401 : "انتهت الجلسة، سجّل الدخول من جديد");
        if (u.s("status").equals("blocked")) throw err(403, "تم حظر هذا الحساب، تواصل مع الإدارة");
        return u;
    }

    /** An optional caller who, when present, must not be blocked. */
    M maybe(Req r) { return caller(r) == null ? null : need(r); }

    static boolean isAdmin(M u) { return u != null && u.s("role").equals("super_admin") && u.s("status").equals("approved"); }

    M needAdmin(Req r) {
        M u = need(r);
        if (!isAdmin(u)) throw err(403, E403);
        return u;
    }

    static M userView(M u, String token) {
        M v = new M();
        String t = token != null ? token : u.s("_token");
        for (String k : List.of("id", "phone", "name", "role", "status")) v.put(k, u.get(k));
        v.with("auth_token", t, "authToken", t, "token", t);
        String[][] both = {{"is_verified", "isVerified"}, {"managed_beach_slug", "managedBeachSlug"},
                {"managed_beach_name", "managedBeachName"}, {"business_category", "businessCategory"},
                {"badge_label", "badgeLabel"}, {"avatar_url", "avatarUrl"}, {"identity_status", "identityStatus"},
                {"created_at", "createdAt"}};
        for (String[] k : both) v.with(k[0], u.get(k[0]), k[1], u.get(k[0]));
        return v;
    }

    static M memberView(M u) {
        M v = userView(u, "");
        v.keySet().removeAll(List.of("auth_token", "authToken", "token"));
        v.put("uid", u.get("id"));
        return v;
    }

    private Object auth(Req r) {
        Map<String, Object> b = r.body();
        if (r.is("POST", "auth/register")) {
            String ph = phone(str(b, "phone")), pw = str(b, "password"), name = str(b, "name");
            String role = str(b, "role").toLowerCase(Locale.ROOT);
            if (ph.length() < 10) throw err(400, "رقم الهاتف غير صحيح");
            if (pw.length() < 8) throw err(400, "كلمة المرور يجب ألا تقل عن 8 أحرف");
            if (name.isEmpty()) throw err(400, "الاسم مطلوب");
            if (!ROLES.contains(role)) role = "guest";
            if (userByPhone(ph) != null) throw err(409, "رقم الهاتف مسجل بالفعل، سجّل الدخول");
            M u = newUser(name, ph, pw, role, role.equals("beach_admin") ? "pending" : "approved");
            u.put("business_category", str(b, "business_category"));
            if (role.equals("beach_admin")) {
                String beach = str(b, "beach_name", "beach_slug");
                approval("beach_admin", u).with("beach_name", beach, "beach_slug", str(b, "beach_slug", "beach_name"));
            }
            String t = issue(u);
            return ok("token", t, "auth_token", t, "authToken", t, "user", userView(u, t));
        }
        if (r.is("POST", "auth/login")) {
            M u = userByPhone(phone(str(b, "phone")));
            if (u == null || !u.s("_pw").equals(hash(u.s("_salt"), str(b, "password"))))
                throw err(401, "رقم الهاتف أو كلمة المرور غير صحيحة");
            String t = issue(u);
            return ok("token", t, "auth_token", t, "authToken", t, "user", userView(u, t));
        }
        if (r.is("GET", "auth/me")) {
            M u = caller(r);
            if (u == null) throw err(401, "غير مسجل");
            return ok("user", userView(u, r.token));
        }
        if (r.is("POST", "auth/profile/avatar")) {
            M u = need(r);
            u.put("avatar_url", needImage(b, "avatar", "avatar_base64", "image_base64"));
            return ok("avatar_url", u.get("avatar_url"), "avatarUrl", u.get("avatar_url"), "user", userView(u, r.token));
        }
        if (r.is("POST", "auth/verify-identity")) {
            M u = need(r);
            M a = approval("identity", u).with("id_front_url", needImage(b, "id_front_base64", "id_front"),
                    "id_back_url", image(str(b, "id_back_base64", "id_back")),
                    "selfie_url", image(str(b, "selfie_base64", "selfie")));
            if (!str(b, "name").isEmpty()) a.put("name", str(b, "name"));
            u.put("identity_status", "pending");
            return ok("status", "pending", "request_id", a.get("id"), "user", userView(u, r.token));
        }
        return null;
    }

    private M approval(String type, M u) {
        M a = new M().with("id", nextId(), "type", type, "user_id", u.get("id"), "name", u.get("name"), "phone", u.get("phone"),
                "role", u.get("role"), "status", "pending", "created_at", now());
        approvals.put(a.s("id"), a);
        return a;
    }

    // ---------------------------------------------------------------- admin: approvals, members
    private Object admin(Req r) {
        Map<String, Object> b = r.body();
        if (r.is("GET", "admin/approvals")) {
            needAdmin(r);
            List<M> list = sorted(approvals.values(), a -> true, Comparator.comparing((M a) -> !a.s("status").equals("pending"))
                    .thenComparing(newest()));
            long pending = list.stream().filter(a -> a.s("status").equals("pending")).count();
            return ok("approvals", list, "requests", list, "pending_count", pending);
        }
        if (r.is("POST", "admin/approvals/X") || r.is("POST", "admin/approvals/X/update")) {
            M me = needAdmin(r), a = find(approvals, r.arg, "الطلب غير موجود");
            String st = str(b, "status", "action").toLowerCase(Locale.ROOT);
            if (st.equals("approve")) st = "approved";
            if (st.equals("reject")) st = "rejected";
            if (!st.equals("approved") && !st.equals("rejected")) throw err(400, "حالة الطلب غير معروفة");
            if (!a.s("status").equals("pending")) throw err(409, "تم البت في هذا الطلب من قبل");
            M u = users.get(a.s("user_id"));
            a.with("status", st, "decided_at", now(), "decided_by", me.get("name"));
            if (u != null && a.s("type").equals("identity")) {
                u.put("identity_status", st);
                if (st.equals("approved")) u.put("is_verified", true);
            } else if (u != null && st.equals("approved")) {
                String name = a.s("beach_name");
                M beach = beach(name.isEmpty() ? a.s("beach_slug") : name);
                if (beach == null && !name.isEmpty()) beach = newBeach(name, 0, 0, 100);
                u.with("role", "beach_admin", "status", "approved", "badge_label", "مشرف شاطئ");
                if (beach != null) u.with("managed_beach_slug", beach.get("slug"), "managed_beach_name", beach.get("name_ar"));
                a.put("beach_slug", u.get("managed_beach_slug"));
            } else if (u != null) {
                u.with("role", "guest", "status", "approved");
            }
            return ok("approval", a, "user", u == null ? null : memberView(u));
        }
        if (r.is("GET", "admin/members")) {
            M me = need(r);
            if (!isAdmin(me) && !(me.s("role").equals("beach_admin") && me.s("status").equals("approved"))) throw err(403, E403);
            List<M> list = sorted(users.values(), u -> true, newest()).stream().map(Store::memberView).collect(Collectors.toList());
            return ok("count", list.size(), "members", list);
        }
        if (r.is("POST", "admin/members/X/update") || r.is("POST", "admin/members/X")) {
            M me = needAdmin(r), u = find(users, r.arg, "العضو غير موجود");
            String st = str(b, "status").toLowerCase(Locale.ROOT);
            if (!st.isEmpty()) {
                if (!Set.of("approved", "blocked", "pending").contains(st)) throw err(400, "حالة العضوية غير معروفة");
                if (u == me && !st.equals("approved")) throw err(400, "لا يمكنك حظر حسابك");
                u.put("status", st);
            }
            // Block/unblock may carry an empty badge; only the badge chooser (status approved) clears it.
            if (b.containsKey("badge_label") && (!str(b, "badge_label").isEmpty() || !st.equals("blocked")))
                u.put("badge_label", str(b, "badge_label"));
            if (b.containsKey("is_verified")) u.put("is_verified", bool(b, "is_verified", false));
            return ok("member", memberView(u), "user", memberView(u));
        }
        return null;
    }

    // ---------------------------------------------------------------- beaches, home, weather
    M beach(String key) {
        if (key == null || key.isBlank()) return null;
        String k = key.trim();
        return beaches.values().stream().filter(b -> b.s("slug").equalsIgnoreCase(k) || b.s("id").equals(k)
                || b.s("name_ar").equalsIgnoreCase(k) || b.s("name_en").equalsIgnoreCase(k)).findFirst().orElse(null);
    }

    private M newBeach(String name, long entry, long chair, long umbrella) {
        String id = nextId(), base = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        StringBuilder t = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            int k = AR.indexOf(c);
            t.append(k >= 0 ? LAT[k] : c < 128 && Character.isLetterOrDigit(c) ? String.valueOf(c).toLowerCase(Locale.ROOT) : "-");
        }
        String slug = t.toString().replaceAll("-+", "-").replaceAll("^-|-$", "");
        if (slug.isEmpty()) slug = "beach-" + id;
        if (beach(slug) != null) slug = slug + "-" + id;
        long now = now();
        M b = new M().with("id", id, "slug", slug, "name_ar", name, "name_en", base.isEmpty() ? "" : name,
                "description_ar", "", "flag", "green", "flag_note_ar", "", "note_ar", "", "entry_fee_egp", entry,
                "chair_price_egp", chair, "umbrella_set_price_egp", umbrella, "created_at", now, "updated_at", now);
        beaches.put(id, b);
        return b;
    }

    private Object beaches(Req r) {
        Map<String, Object> b = r.body();
        if (r.is("GET", "beaches")) return ok("count", beaches.size(), "beaches", new ArrayList<>(beaches.values()));
        if (r.is("GET", "sync/beaches")) {
            long since = 0;
            try { since = Long.parseLong(r.query.getOrDefault("since", "0").trim()); } catch (NumberFormatException ignored) {}
            if (since > 0 && since < 1_000_000_000_000L) since *= 1000;
            long from = since, now = now();
            List<M> list = sorted(beaches.values(), x -> from <= 0 || x.n("updated_at") > from, Comparator.comparingLong(x -> x.n("updated_at")));
            return ok("server_time", now, "since", since, "full", since <= 0, "count", list.size(), "beaches", list,
                    "red_flags", beaches.values().stream().filter(x -> x.s("flag").equals("red")).map(x -> x.get("slug")).collect(Collectors.toList()));
        }
        if (r.is("POST", "admin/beaches/add")) {
            needAdmin(r);
            String name = str(b, "name_ar", "name");
            if (name.isEmpty()) throw err(400, "اسم الشاطئ مطلوب");
            if (beach(name) != null) throw err(409, "الشاطئ موجود بالفعل");
            long entry = whole(b, 0, "entry_fee", "entry_fee_egp"), chair = whole(b, 0, "chair_price", "chair_price_egp");
            long umbrella = whole(b, 100, "umbrella_price", "umbrella_set_price_egp");
            if (entry < 0 || chair < 0 || umbrella < 0) throw err(400, "الأسعار لا يمكن أن تكون سالبة");
            M beach = newBeach(name, entry, chair, umbrella);
            beach.put("description_ar", str(b, "description_ar"));
            if (num(b, "lat") != null && num(b, "lng") != null) beach.with("lat", num(b, "lat"), "lng", num(b, "lng"));
            return ok("beach", beach, "slug", beach.get("slug"));
        }
        if (r.is("POST", "admin/beaches/X/update") || r.is("POST", "admin/beaches/X")) {
            M u = need(r), beach = beach(r.arg);
            if (beach == null) beach = beach(str(b, "slug", "beach_slug"));
            if (beach == null && u.s("role").equals("beach_admin")) beach = beach(u.s("managed_beach_slug"));
            if (beach == null) throw err(404, "الشاطئ غير موجود");
            boolean mine = u.s("role").equals("beach_admin") && u.s("status").equals("approved")
                    && u.s("managed_beach_slug").equalsIgnoreCase(beach.s("slug"));
            if (!isAdmin(u) && !mine) throw err(403, "يمكنك تعديل راية وأسعار شاطئك فقط");
            String flag = str(b, "flag").toLowerCase(Locale.ROOT);
            if (!flag.isEmpty() && !FLAGS.contains(flag)) throw err(400, "لون الراية غير معروف");
            String[][] prices = {{"entry_fee_egp", "entry_fee"}, {"chair_price_egp", "chair_price"}, {"umbrella_set_price_egp", "umbrella_price"}};
            for (String[] p : prices) if (num(b, p) != null && num(b, p) < 0) throw err(400, "الأسعار لا يمكن أن تكون سالبة");
            if (!flag.isEmpty()) beach.put("flag", flag);
            if (b.containsKey("flag_note_ar") || b.containsKey("note_ar") || b.containsKey("note")) {
                String note = str(b, "flag_note_ar", "note_ar", "note");
                beach.with("flag_note_ar", note, "note_ar", note);
            }
            for (String[] p : prices) if (num(b, p) != null) beach.put(p[0], whole(b, 0, p));
            if (b.containsKey("description_ar")) beach.put("description_ar", str(b, "description_ar"));
            beach.with("updated_at", now(), "updated_by", u.get("name"));
            return ok("beach", beach);
        }
        if (r.is("GET", "weather")) return ok("weather", weather).with(flat(weather));
        if (r.is("GET", "home")) {
            M u = caller(r);
            List<M> alerts = new ArrayList<>();
            for (String f : List.of("red", "yellow"))
                for (M x : beaches.values()) if (x.s("flag").equals(f))
                    alerts.add(new M().with("slug", x.get("slug"), "name_ar", x.get("name_ar"), "beach_name_ar", x.get("name_ar"),
                            "flag", f, "note_ar", x.get("flag_note_ar"), "flag_note_ar", x.get("flag_note_ar"), "updated_at", x.get("updated_at"),
                            "warning_title", f.equals("red") ? "تحذير: السباحة ممنوعة في " + x.s("name_ar") : "تنبيه: السباحة بحذر في " + x.s("name_ar")));
            M banner = banners.values().stream().filter(x -> x.b("active")).max(Comparator.comparingLong(x -> x.n("created_at"))).orElse(null);
            List<M> top = sorted(properties.values(), p -> p.s("status").equals("approved"), Comparator.comparing((M p) -> !p.b("sponsored"))
                    .thenComparing(p -> !p.b("verified")).thenComparing(newest())).stream().limit(6).map(this::propertyView).collect(Collectors.toList());
            return ok("weather", weather, "safety_alerts", alerts, "promo_banner", banner, "beaches", new ArrayList<>(beaches.values()),
                    "top_properties", top, "deals", activeDeals(),
                    "recent_feed", sorted(posts.values(), p -> true, newest()).stream().limit(3).map(p -> postView(p, u)).collect(Collectors.toList()));
        }
        return null;
    }

    private static Object[] flat(M m) {
        List<Object> kv = new ArrayList<>();
        m.forEach((k, v) -> { kv.add(k); kv.add(v); });
        return kv.toArray();
    }

    // ---------------------------------------------------------------- feed
    private Object feed(Req r) {
        Map<String, Object> b = r.body();
        if (r.is("GET", "feed")) {
            M u = caller(r);
            String area = r.query.getOrDefault("area", "");
            List<M> list = sorted(posts.values(), p -> area.isEmpty() || p.s("area_slug").equals(area), newest()).stream()
                    .map(p -> postView(p, u)).collect(Collectors.toList());
            return ok("count", list.size(), "posts", list);
        }
        if (r.is("POST", "feed")) {
            M u = maybe(r);
            String text = str(b, "body", "text"), raw = str(b, "media_url", "image_base64", "image");
            String mediaUrl = image(raw);
            if (!raw.isEmpty() && mediaUrl == null && text.isEmpty()) throw err(400, "الصورة غير صالحة");
            if (text.isEmpty() && mediaUrl == null) throw err(400, "اكتب شيئاً أو أضف صورة قبل النشر");
            String author = u != null ? u.s("name") : str(b, "author", "author_name");
            M p = new M().with("id", nextId(), "author", author.isEmpty() ? "زائر مطروح" : author, "body", text,
                    "media_url", mediaUrl, "area_slug", str(b, "area_slug").isEmpty() ? "matrouh" : str(b, "area_slug"),
                    "created_at", now(), "_uid", u == null ? "" : u.get("id"), "_likes", new HashSet<String>(), "_comments", new ArrayList<M>());
            p.put("author_name", p.get("author"));
            posts.put(p.s("id"), p);
            return ok("post", postView(p, u));
        }
        if (r.is("POST", "feed/X/like")) {
            M u = need(r), p = find(posts, r.arg, "المنشور غير موجود");
            @SuppressWarnings("unchecked") Set<String> likes = (Set<String>) p.get("_likes");
            boolean liked = likes.add(u.s("id")) || !likes.remove(u.s("id"));
            return ok("post_id", p.get("id"), "liked", liked, "user_liked", liked, "likes_count", likes.size());
        }
        if (r.is("DELETE", "feed/X") || r.is("POST", "feed/X/delete")) {
            M u = need(r), p = find(posts, r.arg, "المنشور غير موجود");
            if (!isAdmin(u) && !u.s("id").equals(p.s("_uid"))) throw err(403, "لا يمكنك حذف منشور شخص آخر");
            posts.remove(r.arg);
            return ok("deleted", r.arg);
        }
        if (r.is("GET", "feed/X/comments")) {
            @SuppressWarnings("unchecked") List<M> cs = (List<M>) find(posts, r.arg, "المنشور غير موجود").get("_comments");
            return ok("post_id", r.arg, "comments", cs.stream().map(this::commentView).collect(Collectors.toList()));
        }
        if (r.is("POST", "feed/X/comments")) {
            M p = find(posts, r.arg, "المنشور غير موجود"), u = maybe(r);
            String text = str(b, "body", "text", "comment");
            if (text.isEmpty()) throw err(400, "التعليق فارغ");
            String author = u != null ? u.s("name") : str(b, "author_name", "author");
            if (author.isEmpty()) author = "زائر مطروح";
            M c = new M().with("id", nextId(), "post_id", p.get("id"), "author_name", author, "author", author, "body", text,
                    "created_at", now(), "_uid", u == null ? "" : u.get("id"));
            @SuppressWarnings("unchecked") List<M> cs = (List<M>) p.get("_comments");
            cs.add(c);
            return ok("comment", commentView(c), "comments_count", cs.size());
        }
        return null;
    }

    // ---------------------------------------------------------------- route
    Object route(Req r) {
        Object res = null;
        String top = r.seg.length == 0 ? "" : r.seg[0];
        switch (top) {
            case "auth": res = auth(r); break;
            case "admin":
                res = admin(r);
                if (res == null) res = beaches(r);
                if (res == null) res = Market.adminRoutes(this, r);
                break;
            case "beaches": case "sync": case "weather": case "home": res = beaches(r); break;
            case "feed": res = feed(r); break;
            case "properties": case "host": case "bookings": res = Market.properties(this, r); break;
            case "businesses": case "deals": case "promo-banners": res = Market.businesses(this, r); break;
            default:
        }
        if (res == null) throw err(r.pathSeen ? 405 : 404, r.pathSeen ? "طريقة الطلب غير مدعومة" : "المسار غير موجود");
        return res;
    }

    // ---------------------------------------------------------------- views shared by the other handlers
    M postView(M p, M viewer) {
        M v = p.copy();
        M a = users.get(p.s("_uid"));
        @SuppressWarnings("unchecked") Set<String> likes = (Set<String>) p.get("_likes");
        if (a != null) v.with("author_avatar", a.get("avatar_url"), "avatar_url", a.get("avatar_url"),
                "badge_label", a.get("badge_label"), "author_badge", a.get("badge_label"));
        return v.with("likes_count", likes.size(), "comments_count", ((List<?>) p.get("_comments")).size(),
                "user_liked", viewer != null && likes.contains(viewer.s("id")));
    }

    M commentView(M c) {
        M v = c.copy(), a = users.get(c.s("_uid"));
        if (a != null) v.with("author_avatar", a.get("avatar_url"), "avatar_url", a.get("avatar_url"),
                "badge_label", a.get("badge_label"), "author_badge", a.get("badge_label"));
        return v;
    }

    M propertyView(M p) {
        M v = p.copy(), o = users.get(p.s("_owner"));
        @SuppressWarnings("unchecked") List<M> reviews = (List<M>) p.get("_reviews");
        double avg = reviews.stream().mapToLong(x -> x.n("rating")).average().orElse(0);
        v.with("avg_rating", Math.round(avg * 10) / 10.0, "review_count", reviews.size(), "reviews", reviews,
                "host_tier", p.b("verified") || (o != null && o.b("is_verified")) ? 2 : 1);
        if (o != null) v.with("host_badge", o.get("badge_label"), "host_avatar", o.get("avatar_url"), "host_avatar_url", o.get("avatar_url"));
        if (((List<?>) v.get("photos")).isEmpty() && !p.s("cover_url").isEmpty()) v.put("photos", List.of(p.get("cover_url")));
        return v;
    }

    List<M> activeDeals() {
        long now = System.currentTimeMillis();
        return sorted(deals.values(), d -> d.n("expires_at") > now, newest());
    }
}
