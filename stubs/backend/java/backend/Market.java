package backend;

import static backend.Store.*;

import backend.Backend.Req;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;

/** Chalets, bookings and reviews; businesses, products, deals and promo banners. */
final class Market {
    private Market() {}

    static final Set<String> BOOKING_STATES = Set.of("pending", "confirmed", "rejected", "cancelled", "completed");

    static boolean ownsProperty(M u, M p) {
        return isAdmin(u) || u.s("id").equals(p.s("_owner")) || (u.s("role").equals("chalet_owner") && u.s("phone").equals(p.s("host_phone")));
    }

    static boolean ownsBusiness(M u, M b) {
        return isAdmin(u) || u.s("id").equals(b.s("_owner")) || u.s("phone").equals(phone(b.s("owner_phone")));
    }

    private static LocalDate date(String s) {
        try { return s.length() >= 10 ? LocalDate.parse(s.substring(0, 10)) : null; } catch (RuntimeException e) { return null; }
    }

    private static boolean overlaps(M a, M b) {
        LocalDate ai = date(a.s("check_in")), ao = date(a.s("check_out")), bi = date(b.s("check_in")), bo = date(b.s("check_out"));
        return ai != null && ao != null && bi != null && bo != null && ai.isBefore(bo) && bi.isBefore(ao);
    }

    private static void checkFree(Store s, M bk) {
        for (M o : s.bookings.values())
            if (o != bk && o.s("property_id").equals(bk.s("property_id")) && o.s("status").equals("confirmed") && overlaps(o, bk))
                throw err(409, "الشاليه محجوز بالفعل في هذه الفترة");
    }

    static Object properties(Store s, Req r) {
        Map<String, Object> b = r.body();
        if (r.is("GET", "properties")) {
            String area = r.query.getOrDefault("area", "").trim(), q = r.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            String st = r.query.getOrDefault("status", "").trim();
            int limit = 50;
            try { limit = Math.max(1, Math.min(500, Integer.parseInt(r.query.getOrDefault("limit", "50")))); } catch (NumberFormatException ignored) {}
            List<M> all = s.properties.values().stream()
                    .filter(p -> area.isEmpty() || area.equalsIgnoreCase("all") || p.s("area_slug").equalsIgnoreCase(area))
                    .filter(p -> st.isEmpty() || p.s("status").equals(st))
                    .filter(p -> q.isEmpty() || (p.s("title_ar") + " " + p.s("title_en") + " " + p.s("description_ar") + " "
                            + p.s("area_slug") + " " + p.s("host_name")).toLowerCase(Locale.ROOT).contains(q))
                    .sorted(Comparator.comparing((M p) -> !p.b("sponsored")).thenComparing(p -> !p.s("status").equals("approved"))
                            .thenComparing(Comparator.comparingLong((M p) -> p.n("created_at")).reversed()))
                    .collect(Collectors.toList());
            List<M> page = all.stream().limit(limit).map(s::propertyView).collect(Collectors.toList());
            return ok("total", all.size(), "count", page.size(), "properties", page);
        }
        if (r.is("GET", "properties/X")) return ok("property", s.propertyView(find(s.properties, r.arg, "الشاليه غير موجود")));
        if (r.is("POST", "properties/submit")) {
            M u = s.need(r);
            if (!isAdmin(u) && !u.s("role").equals("chalet_owner")) throw err(403, "إضافة الشاليهات متاحة لأصحاب الشاليهات فقط");
            String title = str(b, "title_ar", "title");
            if (title.isEmpty()) throw err(400, "اسم الشاليه مطلوب");
            long price = whole(b, 1000, "price_per_night"), rooms = whole(b, 2, "rooms");
            if (price <= 0 || rooms <= 0) throw err(400, "السعر وعدد الغرف يجب أن تكون أكبر من صفر");
            String ph = phone(str(b, "phone")), wa = phone(str(b, "whatsapp"));
            if (ph.isEmpty()) ph = u.s("phone");
            M p = new M().with("id", s.nextId(), "title_ar", title, "title_en", str(b, "title_en"), "description_ar", str(b, "description_ar"),
                    "area_slug", str(b, "area_slug").isEmpty() ? "matrouh" : str(b, "area_slug"), "status", "approved",
                    "type", str(b, "type").isEmpty() ? "chalet" : str(b, "type"), "rooms", rooms, "baths", whole(b, 1, "baths"),
                    "max_guests", whole(b, rooms * 2, "max_guests"), "price_per_night", price, "deposit_amount", whole(b, 0, "deposit_amount"),
                    "cover_url", Objects.requireNonNullElse(s.image(str(b, "cover_base64", "image_base64", "cover_url")), ""),
                    "host_name", str(b, "host_name").isEmpty() ? u.s("name") : str(b, "host_name"), "host_phone", ph,
                    "host_whatsapp", wa.isEmpty() ? ph : wa, "verified", false, "sponsored", false,
                    "amenities", b.get("amenities") instanceof List ? b.get("amenities") : new ArrayList<>(), "photos", new ArrayList<>(),
                    "created_at", s.now(), "_owner", u.get("id"), "_reviews", new ArrayList<M>());
            if (num(b, "lat") != null && num(b, "lng") != null) p.with("lat", num(b, "lat"), "lng", num(b, "lng"));
            s.properties.put(p.s("id"), p);
            return ok("property", s.propertyView(p), "property_id", p.get("id"));
        }
        if (r.is("POST", "properties/X/reviews")) {
            M u = s.need(r), p = find(s.properties, r.arg, "الشاليه غير موجود");
            long rating = whole(b, 0, "rating");
            if (rating < 1 || rating > 5) throw err(400, "التقييم يجب أن يكون من 1 إلى 5");
            String text = str(b, "comment_ar", "comment"), name = str(b, "guest_name");
            @SuppressWarnings("unchecked") List<M> reviews = (List<M>) p.get("_reviews");
            reviews.removeIf(x -> x.s("_uid").equals(u.s("id")));
            M rv = new M().with("id", s.nextId(), "property_id", p.get("id"), "guest_name", name.isEmpty() ? u.s("name") : name,
                    "rating", rating, "comment_ar", text, "comment", text, "created_at", s.now(), "_uid", u.get("id"));
            reviews.add(rv);
            M v = s.propertyView(p);
            return ok("review", rv, "avg_rating", v.get("avg_rating"), "review_count", v.get("review_count"));
        }
        if (r.is("POST", "bookings")) {
            M u = s.maybe(r), p = find(s.properties, str(b, "property_id"), "الشاليه غير موجود");
            if (!p.s("status").equals("approved")) throw err(409, "الشاليه غير متاح للحجز حالياً");
            String name = str(b, "guest_name", "name"), ph = phone(str(b, "guest_phone", "phone"));
            if (u != null && name.isEmpty()) name = u.s("name");
            if (u != null && ph.isEmpty()) ph = u.s("phone");
            if (name.isEmpty() || ph.isEmpty()) throw err(400, "الاسم ورقم الهاتف مطلوبان للحجز");
            LocalDate in = date(str(b, "check_in")), out = date(str(b, "check_out"));
            long nights;
            if (in != null && out != null) {
                nights = ChronoUnit.DAYS.between(in, out);
                if (nights < 1) throw err(400, "تاريخ المغادرة يجب أن يكون بعد تاريخ الوصول");
            } else nights = Math.max(1, whole(b, 1, "nights"));
            long guests = whole(b, 1, "guests");
            if (guests < 1) throw err(400, "عدد الضيوف غير صحيح");
            M bk = new M().with("id", s.nextId(), "property_id", p.get("id"), "property_title", p.get("title_ar"),
                    "host_name", p.get("host_name"), "host_phone", p.get("host_phone"), "host_whatsapp", p.get("host_whatsapp"),
                    "guest_name", name, "guest_phone", ph, "check_in", str(b, "check_in"), "check_out", str(b, "check_out"),
                    "guests", guests, "nights", nights, "price_per_night", p.n("price_per_night"), "total_egp", nights * p.n("price_per_night"),
                    "status", "pending", "created_at", s.now(), "_owner", p.get("_owner"), "_guest", u == null ? "" : u.get("id"));
            checkFree(s, bk);
            s.bookings.put(bk.s("id"), bk);
            return ok("booking", bk, "booking_id", bk.get("id"), "nights", nights, "total_egp", bk.get("total_egp"),
                    "host_whatsapp", p.get("host_whatsapp"), "host_phone", p.get("host_phone"));
        }
        if (r.is("GET", "host/bookings")) {
            M u = s.need(r);
            List<M> list = s.bookings.values().stream().filter(bk -> isAdmin(u) || u.s("id").equals(bk.s("_owner"))
                            || (s.properties.containsKey(bk.s("property_id")) && ownsProperty(u, s.properties.get(bk.s("property_id")))))
                    .sorted(Comparator.comparingLong((M x) -> x.n("created_at")).reversed()).collect(Collectors.toList());
            return ok("count", list.size(), "bookings", list);
        }
        if (r.is("POST", "host/bookings/X/status")) {
            M u = s.need(r), bk = find(s.bookings, r.arg, "الحجز غير موجود"), p = s.properties.get(bk.s("property_id"));
            if (!isAdmin(u) && !u.s("id").equals(bk.s("_owner")) && (p == null || !ownsProperty(u, p))) throw err(403, "هذا الحجز ليس على شاليهاتك");
            String st = str(b, "status").toLowerCase(Locale.ROOT);
            if (!BOOKING_STATES.contains(st)) throw err(400, "حالة الحجز غير معروفة");
            if (st.equals("confirmed")) checkFree(s, bk);
            bk.with("status", st, "updated_at", s.now());
            return ok("booking", bk);
        }
        return null;
    }

    /** Admin calls on properties, promo banners and deals (the rest of /api/admin is in Store). */
    static Object adminRoutes(Store s, Req r) {
        Map<String, Object> b = r.body();
        if (r.is("POST", "admin/properties/X/status")) {
            M u = s.need(r), p = find(s.properties, r.arg, "الشاليه غير موجود");
            if (!ownsProperty(u, p)) throw err(403, E403);
            String st = str(b, "status").toLowerCase(Locale.ROOT);
            if (!Set.of("approved", "paused", "suspended", "pending").contains(st)) throw err(400, "حالة الشاليه غير معروفة");
            if (!isAdmin(u) && !Set.of("approved", "paused").contains(st)) throw err(403, E403);
            if (!isAdmin(u) && p.s("status").equals("suspended")) throw err(403, "الشاليه موقوف من الإدارة");
            p.with("status", st, "updated_at", s.now());
            return ok("property", s.propertyView(p));
        }
        if (r.is("POST", "admin/properties/X/delete")) {
            M u = s.need(r), p = find(s.properties, r.arg, "الشاليه غير موجود");
            if (!ownsProperty(u, p)) throw err(403, E403);
            s.properties.remove(r.arg);
            return ok("deleted", r.arg);
        }
        if (r.is("POST", "admin/properties/X/verify")) {
            s.needAdmin(r);
            M p = find(s.properties, r.arg, "الشاليه غير موجود").with("verified", true);
            return ok("property", s.propertyView(p), "verified", true);
        }
        if (r.is("POST", "admin/properties/X/sponsor")) {
            s.needAdmin(r);
            M p = find(s.properties, r.arg, "الشاليه غير موجود");
            p.put("sponsored", bool(b, "sponsored", !p.b("sponsored")));
            return ok("property", s.propertyView(p), "sponsored", p.get("sponsored"));
        }
        if (r.is("POST", "admin/promo-banners")) {
            s.needAdmin(r);
            String img = s.image(str(b, "image_base64", "image_url", "image"));
            if (img == null) throw err(400, "صورة الإعلان مطلوبة");
            boolean active = bool(b, "active", true), exclusive = bool(b, "exclusive", false);
            if (active && exclusive) s.banners.values().forEach(x -> x.put("active", false));
            String title = str(b, "title_ar", "title");
            M x = new M().with("id", s.nextId(), "title_ar", title.isEmpty() ? "إعلان ممول" : title, "subtitle_ar", str(b, "subtitle_ar"),
                    "href", str(b, "href", "link"), "link", str(b, "href", "link"), "image_url", img, "active", active,
                    "exclusive", exclusive, "created_at", s.now());
            s.banners.put(x.s("id"), x);
            return ok("banner", x, "promo_banner", x);
        }
        if (r.is("POST", "admin/deals")) {
            M u = s.need(r);
            if (!isAdmin(u) && !u.s("role").equals("business_owner")) throw err(403, E403);
            String title = str(b, "title_ar", "title"), bid = str(b, "business_id");
            long pct = whole(b, 15, "discount_percent"), days = whole(b, 7, "duration_days", "days");
            if (title.isEmpty()) throw err(400, "عنوان العرض مطلوب");
            if (pct < 1 || pct > 99) throw err(400, "نسبة الخصم يجب أن تكون بين 1 و 99");
            if (days < 1) throw err(400, "مدة العرض يجب أن تكون يوماً على الأقل");
            M biz = bid.isEmpty() ? null : find(s.businesses, bid, "المحل غير موجود");
            if (biz == null && !isAdmin(u))
                biz = s.businesses.values().stream().filter(x -> ownsBusiness(u, x)).findFirst().orElseThrow(() -> err(400, "أضف محلك أولاً"));
            if (biz != null && !ownsBusiness(u, biz)) throw err(403, "يمكنك إضافة عروض لمحلك فقط");
            String wa = phone(str(b, "whatsapp"));
            if (wa.isEmpty() && biz != null) wa = biz.s("whatsapp");
            long now = s.now();
            M d = new M().with("id", s.nextId(), "business_id", biz == null ? "" : biz.get("id"), "business_name", biz == null ? "" : biz.get("name_ar"),
                    "title_ar", title, "name_ar", title, "whatsapp", wa, "discount_percent", pct, "duration_days", days,
                    "expires_at", now + days * 86_400_000L, "created_at", now);
            s.deals.put(d.s("id"), d);
            if (biz != null) biz.with("discount_percent", pct, "title_ar", title);
            return ok("deal", d);
        }
        return null;
    }

    static Object businesses(Store s, Req r) {
        Map<String, Object> b = r.body();
        if (r.is("GET", "deals")) return ok("deals", s.activeDeals());
        if (r.is("GET", "promo-banners"))
            return ok("banners", s.banners.values().stream().filter(x -> x.b("active")).collect(Collectors.toList()));
        if (r.is("GET", "businesses")) {
            String sec = r.query.getOrDefault("section", r.query.getOrDefault("category", "")).trim();
            Set<String> cats = SECTIONS.getOrDefault(sec, Set.of(sec));
            List<M> list = s.businesses.values().stream().filter(x -> sec.isEmpty() || sec.equals("all") || cats.contains(x.s("category")))
                    .sorted(Comparator.comparingLong((M x) -> x.n("created_at")).reversed()).collect(Collectors.toList());
            return ok("count", list.size(), "businesses", list);
        }
        if (r.is("GET", "businesses/X") || r.is("GET", "businesses/X/products")) {
            M biz = find(s.businesses, r.arg, "المحل غير موجود");
            List<M> prods = s.products.values().stream().filter(p -> p.s("business_id").equals(biz.s("id")))
                    .sorted(Comparator.comparingLong(p -> p.n("sort_order"))).collect(Collectors.toList());
            return ok("business", biz, "products", prods);
        }
        if (r.is("POST", "businesses/submit")) {
            M u = s.need(r);
            if (!isAdmin(u) && !Set.of("business_owner", "delivery").contains(u.s("role"))) throw err(403, "إضافة المحلات متاحة لأصحاب الأنشطة فقط");
            String name = str(b, "name_ar", "name"), cat = str(b, "category").toLowerCase(Locale.ROOT);
            if (name.isEmpty()) throw err(400, "اسم المحل مطلوب");
            String ph = phone(str(b, "phone")), wa = phone(str(b, "whatsapp"));
            if (ph.isEmpty()) ph = u.s("phone");
            M x = new M().with("id", s.nextId(), "name_ar", name, "name_en", str(b, "name_en"), "category", cat.isEmpty() ? "restaurant" : cat,
                    "subcategory", str(b, "subcategory"), "description_ar", str(b, "description_ar"), "phone", ph, "whatsapp", wa.isEmpty() ? ph : wa,
                    "owner_phone", isAdmin(u) ? ph : u.s("phone"), "area_slug", str(b, "area_slug").isEmpty() ? "matrouh" : str(b, "area_slug"),
                    "address_ar", str(b, "address_ar"), "image_url", Objects.requireNonNullElse(s.image(str(b, "image_base64", "image_url")), ""),
                    "discount_percent", 0, "title_ar", "", "delivery_available", bool(b, "delivery_available", false),
                    "status", "approved", "created_at", s.now(), "_owner", isAdmin(u) ? "" : u.get("id"));
            Double lat = num(b, "lat"), lng = num(b, "lng");
            if (lat != null && lng != null && (lat != 0 || lng != 0)) x.with("lat", lat, "lng", lng);
            if (!isAdmin(u)) u.put("business_category", x.get("category"));
            s.businesses.put(x.s("id"), x);
            return ok("business", x);
        }
        if (r.is("POST", "businesses/X/image")) {
            M u = s.need(r), biz = find(s.businesses, r.arg, "المحل غير موجود");
            if (!ownsBusiness(u, biz)) throw err(403, E403);
            String img = s.image(str(b, "image_base64", "image", "base64"));
            if (img == null) throw err(400, "فشل رفع صورة المحل: الصورة غير صالحة");
            biz.put("image_url", img);
            return ok("image_url", img, "business", biz);
        }
        if (r.is("POST", "businesses/X/products")) {
            M u = s.need(r), biz = find(s.businesses, r.arg, "المحل غير موجود");
            if (!ownsBusiness(u, biz)) throw err(403, E403);
            String name = str(b, "name_ar", "name");
            long price = whole(b, 0, "price_egp", "price");
            if (name.isEmpty()) throw err(400, "اسم المنتج مطلوب");
            if (price < 0) throw err(400, "السعر لا يمكن أن يكون سالباً");
            long order = s.products.values().stream().filter(p -> p.s("business_id").equals(biz.s("id"))).count();
            M p = new M().with("id", s.nextId(), "business_id", biz.get("id"), "name_ar", name, "price_egp", price,
                    "description_ar", str(b, "description_ar"), "image_url", Objects.requireNonNullElse(s.image(str(b, "image_base64", "image_url")), ""),
                    "in_stock", bool(b, "in_stock", true), "sort_order", order, "created_at", s.now());
            s.products.put(p.s("id"), p);
            return ok("product", p);
        }
        return null;
    }
}
