package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in of the app's server: red envelopes (/AppPacket/...). It keeps the shops
 * (one per user), the red envelopes sent from them with their pictures, amount, count, reach and
 * coupon, who took which envelope for how much, and the coupons they brought. Sending pays the
 * whole amount, service charge included, from the sender's balance that {@link WalletRoutes}
 * keeps; taking one adds its amount to the taker's income there. AccountsRoutes answers the
 * personal and shop centres from the same state.
 */
public final class HongbaoRoutes {

    /** Platform charge per envelope, in yuan. */
    public static final BigDecimal SERVICE_CHARGE = new BigDecimal("0.1");
    static final String NO_SHOP = "您尚未完善您的店铺资料";

    public static final class Shop {
        public final int id;
        public final int owner;
        /** The fields as the app posts and reads them (store_name, store_logo, ..., province, city, district). */
        public final Map<String, String> fields = new LinkedHashMap<>();

        Shop(int id, int owner) {
            this.id = id;
            this.owner = owner;
        }

        public String get(String field) {
            String v = fields.get(field);
            return v == null ? "" : v;
        }
    }

    public static final class Packet {
        public final int id;
        public final Shop shop;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> img = new ArrayList<>();
        public int number;
        public int browse;
        final long issued = System.currentTimeMillis();
        /** Taker's user id to the amounts taken, in yuan. */
        public final Map<Integer, List<Grab>> grabs = new LinkedHashMap<>();
        /** Users who opened the envelope's page. */
        public final java.util.Set<Integer> viewers = new java.util.LinkedHashSet<>();
        /** Video envelopes: the code each user was shown. */
        final Map<Integer, String> codes = new HashMap<>();

        Packet(int id, Shop shop) {
            this.id = id;
            this.shop = shop;
        }

        public String get(String field) {
            String v = fields.get(field);
            return v == null ? "" : v;
        }

        public int taken() {
            int n = 0;
            for (List<Grab> g : grabs.values()) n += g.size();
            return n;
        }

        public int remaining() {
            return number - taken();
        }

        BigDecimal total() {
            return new BigDecimal(get("single_money")).multiply(BigDecimal.valueOf(number));
        }

        BigDecimal paidOut() {
            BigDecimal sum = BigDecimal.ZERO;
            for (List<Grab> g : grabs.values()) for (Grab x : g) sum = sum.add(x.yuan);
            return sum;
        }
    }

    public static final class Grab {
        public final BigDecimal yuan;
        /** When it was taken (a test may date it back). */
        public long time = System.currentTimeMillis();
        final String addr;
        /** The user whose invite code the taker gave, or 0. */
        public final int invitedBy;

        Grab(BigDecimal yuan, String addr, int invitedBy) {
            this.yuan = yuan;
            this.addr = addr;
            this.invitedBy = invitedBy;
        }
    }

    /** A coupon a user got with an envelope; used once at the shop. */
    public static final class Coupon {
        public final int id;
        public final int holder;
        public final Packet packet;
        public boolean used;

        Coupon(int id, int holder, Packet packet) {
            this.id = id;
            this.holder = holder;
            this.packet = packet;
        }
    }

    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final List<Packet> packets = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    private final Random random = new Random();
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.hongbao = this;
        s.post("/AppPacket/packet_top", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", u.uname);
            data.put("tupload", u.tupload);
            data.put("money", WalletRoutes.plain(s.wallet.account(u.id).income));
            return WalletRoutes.ok(data);
        });
        s.post("/AppPacket/packet_index", this::square);
        s.post("/AppPacket/packet_default", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            Shop shop = shops.get(u.id);
            if (shop == null) return Map.of("code", 2085, "msg", NO_SHOP, "error", NO_SHOP);
            Map<String, Object> data = new LinkedHashMap<>(shop.fields);
            data.put("service_charge", SERVICE_CHARGE);
            data.put("yue", s.wallet.coins(u.id));
            return WalletRoutes.ok(data);
        });
        s.post("/AppPacket/issue_packet", this::send);
        s.post("/AppPacket/packet_details", req -> {
            Users.User u = req.user();
            Packet p = packet(req.i("id", -1));
            if (p == null) return Map.of("code", 1, "error", "红包不存在");
            p.browse++;
            if (u != null) p.viewers.add(u.id);
            return Map.of("code", 0, "error", "", "data", detail(p, u));
        });
        s.post("/AppPacket/video_verification", req -> {
            Users.User u = req.user();
            Packet p = packet(req.i("id", -1));
            if (u == null) return WalletRoutes.loggedOut();
            if (p == null) return Map.of("code", 1, "error", "红包不存在");
            int code = 1 + random.nextInt(9);
            p.codes.put(u.id, String.valueOf(code));
            return Map.of("code", 0, "error", "", "data", Map.of("video_verification", code));
        });
        s.post("/AppPacket/gain_packet", this::take);
        s.post("/AppPacket/store_particulars", req -> {
            Packet p = packet(req.i("id", -1));
            if (p == null) return Map.of("code", 1, "error", "店铺不存在");
            return Map.of("code", 0, "data", shopDetail(p.shop));
        });
        s.get("/Activity/exwshop_goods/shopid/{id}/token/{token}", req -> {
            Shop shop = null;
            for (Shop x : shops.values()) if (String.valueOf(x.id).equals(req.s("id"))) shop = x;
            if (shop == null) return Reply.status(404, "no such shop");
            StringBuilder html = new StringBuilder("<html><body><h1>" + shop.get("store_name") + "</h1>");
            if (!shop.get("store_url_title").isEmpty()) {
                html.append("<a href=\"").append(shop.get("store_url")).append("\">").append(shop.get("store_url_title")).append("</a>");
            }
            if (!shop.get("store_url1_title").isEmpty()) {
                html.append("<p><a href=\"").append(shop.get("store_url1")).append("\">").append(shop.get("store_url1_title"))
                        .append(" ￥").append(shop.get("store_url1_money")).append("</a></p>");
            }
            return Reply.html(html.append("</body></html>").toString());
        });
    }

    /** The code the video envelope showed the user, or null. */
    public synchronized String shownCode(int packet, int user) {
        Packet p = packet(packet);
        return p == null ? null : p.codes.get(user);
    }

    public synchronized Packet packet(int id) {
        for (Packet p : packets) if (p.id == id) return p;
        return null;
    }

    /** A shop for the user with the given fields (a test seeds one as MyShopDetailActivity would make it). */
    public synchronized Shop shop(int owner, Map<String, String> fields) {
        Shop shop = shops.computeIfAbsent(owner, k -> new Shop(shops.size() + 1, owner));
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getValue() != null) shop.fields.put(f.getKey(), f.getValue());
        }
        return shop;
    }

    /** Puts an envelope of the owner's shop in place as issue_packet would, without paying for it (test seeding). */
    public synchronized Packet seed(int owner, Map<String, String> fields, int number) {
        Packet p = new Packet(packets.size() + 1, shops.get(owner));
        p.fields.putAll(p.shop.fields);
        p.fields.putAll(fields);
        p.number = number;
        packets.add(p);
        return p;
    }

    private Object square(Req req) {
        Users.User u = req.user();
        if (u == null) return WalletRoutes.loggedOut();
        double lat = number(req.s("latitude"));
        double lng = number(req.s("longitude"));
        List<Map<String, Object>> near = new ArrayList<>();
        for (int i = packets.size() - 1; i >= 0; i--) {
            Packet p = packets.get(i);
            if (p.remaining() <= 0 || !reaches(p, req, lat, lng)) continue;
            near.add(row(p, lat, lng));
        }
        List<Map<String, Object>> page;
        if (req.i("info", 2) == 1) {
            // the top of the square: the three richest envelopes around
            near.sort((a, b) -> new BigDecimal((String) b.get("single_money")).compareTo(new BigDecimal((String) a.get("single_money"))));
            page = near.subList(0, Math.min(3, near.size()));
        } else {
            page = StubServer.page(near, req.i("page", 0));
        }
        return WalletRoutes.ok(new ArrayList<>(page));
    }

    /** Whether the requester stands within the envelope's reach: "N公里", its district, city, province, or 全国. */
    private static boolean reaches(Packet p, Req req, double lat, double lng) {
        String reach = p.get("distance");
        if (reach.endsWith("公里")) {
            double km = number(reach.substring(0, reach.length() - 2));
            return km(p, lat, lng) <= km;
        }
        if (reach.equals("全国") || reach.isEmpty()) return true;
        return reach.equals(req.s("district")) || reach.equals(req.s("city")) || reach.equals(req.s("province"));
    }

    static double km(Packet p, double lat, double lng) {
        double lat2 = number(p.get("latitude"));
        double lng2 = number(p.get("longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Map<String, Object> row(Packet p, double lat, double lng) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", p.id);
        r.put("info", p.img.isEmpty() ? 1 : 2);
        r.put("store_name", p.shop.get("store_name"));
        r.put("store_logo", p.shop.get("store_logo"));
        r.put("title", p.get("title"));
        r.put("describe", p.get("describe"));
        r.put("img", p.img.isEmpty() ? "" : p.img.get(0));
        r.put("single_money", p.get("single_money"));
        boolean byKm = p.get("distance").endsWith("公里");
        r.put("distance", byKm ? String.format("%.1fkm", km(p, lat, lng)) : "0");
        r.put("distance_unlimited", byKm ? "" : p.get("distance"));
        r.put("remaining_number", p.remaining());
        r.put("browse", p.browse);
        r.put("discounts_money", p.get("discounts_money"));
        return r;
    }

    private Map<String, Object> detail(Packet p, Users.User u) {
        Map<String, Object> d = new LinkedHashMap<>(p.shop.fields);
        d.putAll(p.fields);
        d.put("id", p.id);
        d.put("img", p.img);
        d.put("browse", p.browse);
        d.put("money_fixation", (int) number(p.get("money_fixation")));
        d.put("video_info", p.get("video_url").isEmpty() ? 0 : 1);
        d.put("task_info", (int) number(p.get("task_info")));
        d.remove("video_verification");
        List<Grab> mine = u == null ? null : p.grabs.get(u.id);
        long wait = mine == null ? 0 : waitSeconds(p, mine);
        if (mine != null && wait > 0) {
            d.put("packet_info", 1);
            d.put("packet_money", WalletRoutes.plain(mine.get(mine.size() - 1).yuan));
            d.put("expire_time", wait);
        } else {
            d.put("packet_info", p.remaining() > 0 ? 3 : 2);
        }
        return d;
    }

    /** Seconds until the user may take the envelope again: never (a year) when it can be taken once. */
    private static long waitSeconds(Packet p, List<Grab> mine) {
        long days = (long) number(p.get("repetition"));
        if (days == 0) return 365L * 24 * 3600;
        long next = mine.get(mine.size() - 1).time + days * 24 * 3600 * 1000;
        return Math.max(0, (next - System.currentTimeMillis()) / 1000);
    }

    private Object take(Req req) {
        Users.User u = req.user();
        if (u == null) return WalletRoutes.loggedOut();
        Packet p = packet(req.i("id", -1));
        if (p == null) return Map.of("code", 1, "error", "红包不存在");
        List<Grab> mine = p.grabs.get(u.id);
        if (mine != null && waitSeconds(p, mine) > 0) return Map.of("code", 1, "error", "您已领取过该红包");
        if (p.remaining() <= 0) return Map.of("code", 1, "error", "红包已领完");
        if (!p.get("video_url").isEmpty()) {
            String shown = p.codes.get(u.id);
            if (shown == null || !shown.equals(req.s("video_verification"))) return Map.of("code", 1, "error", "验证码错误");
        }
        String invite = req.s("code");
        Users.User inviter = invite == null ? null : server.users.byId((int) number(invite));
        if (invite != null && (inviter == null || inviter.id == u.id)) return Map.of("code", 1, "error", "邀请码无效");
        BigDecimal yuan;
        if ("2".equals(p.get("money_fixation")) && p.remaining() > 1) {
            // a random share: between 0.01 and twice the average of what is left
            BigDecimal left = p.total().subtract(p.paidOut());
            BigDecimal average = left.divide(BigDecimal.valueOf(p.remaining()), 2, RoundingMode.DOWN);
            yuan = average.multiply(BigDecimal.valueOf(2 * random.nextDouble())).setScale(2, RoundingMode.DOWN).max(new BigDecimal("0.01"));
        } else if ("2".equals(p.get("money_fixation"))) {
            yuan = p.total().subtract(p.paidOut());
        } else {
            yuan = new BigDecimal(p.get("single_money"));
        }
        p.grabs.computeIfAbsent(u.id, k -> new ArrayList<>())
                .add(new Grab(yuan, String.join("", nonNull(req.s("province")), nonNull(req.s("city")), nonNull(req.s("district"))), inviter == null ? 0 : inviter.id));
        server.wallet.earn(u.id, yuan);
        if (!p.get("discounts").isEmpty()) coupons.add(new Coupon(coupons.size() + 1, u.id, p));
        return Map.of("code", 0, "error", "", "data", Map.of("money", WalletRoutes.plain(yuan)));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private Object send(Req req) {
        Users.User u = req.user();
        if (u == null) return WalletRoutes.loggedOut();
        Shop shop = shops.get(u.id);
        if (shop == null) return Map.of("code", 2085, "msg", NO_SHOP, "error", NO_SHOP);
        BigDecimal single;
        int count = req.i("number", 0);
        try {
            single = new BigDecimal(req.s("single_money"));
        } catch (RuntimeException e) {
            return Map.of("code", 1, "msg", "", "error", "请填写红包金额");
        }
        if (count <= 0 || single.compareTo(new BigDecimal("0.05")) < 0) return Map.of("code", 1, "msg", "", "error", "红包金额或数量有误");
        BigDecimal cost = single.add(SERVICE_CHARGE).multiply(BigDecimal.valueOf(count));
        String title = nonNull(req.s("title"));
        if (!server.wallet.spend(u.id, cost, "发红包—" + title)) return Map.of("code", 2078, "msg", "", "error", "余额不足,请充值");
        Packet p = new Packet(packets.size() + 1, shop);
        for (String f : new String[]{"title", "describe", "money_fixation", "single_money", "distance", "repetition", "longitude",
                "latitude", "province", "city", "district", "store_minute_addr", "discounts", "discounts_money", "discounts_describe",
                "discounts_validity", "store_url", "store_url_title", "store_url1", "store_url1_title", "store_url1_money",
                "store_url_img", "store_url1_img"}) {
            if (req.s(f) != null) p.fields.put(f, req.s(f));
        }
        for (Map.Entry<String, Req.Upload> f : req.files.entrySet()) {
            if (f.getKey().startsWith("img[]")) p.img.add(server.files.saveUrl(f.getValue()));
            else p.fields.put(f.getKey(), server.files.saveUrl(f.getValue()));
        }
        p.number = count;
        p.fields.put("issue_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.issued)));
        packets.add(p);
        return Map.of("code", 0, "msg", "", "error", "", "data", Map.of("id", p.id));
    }

    static Map<String, Object> shopDetail(Shop shop) {
        Map<String, Object> d = new LinkedHashMap<>(shop.fields);
        d.put("id", shop.id);
        d.put("official", "");
        return d;
    }
}
