package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the stand-in of the app's server: the business-card wall (/AppBusiness/...). It holds the
 * card templates, the classes (first level, each with its sub-classes), every user's cards (drafts
 * and published ones, with their review state, area, expiry and top placement), who has used the
 * free trial, the invite codes users are bound to, and
 * the spread records of the inviters. Card fees are paid from the user's balance in the wallet
 * (WalletRoutes), recorded there as uses. The wall lists the published cards that passed review, are
 * not expired and cover the area asked; topped cards first, then the last published or refreshed.
 * Answers: code 0 done; 2078 balance too low (issue, refresh, top); 1 for any other refusal, with
 * "请先登录" when logged out.
 */
public final class CardRoutes {

    /** Price of a day on top, and of a refresh. */
    static final int STICK_PRICE = 5;
    static final int REFRESH_PRICE = 1;
    static final int[] MONTHS = {1, 3, 6, 12};
    static final int[] DISCOUNTS = {100, 95, 90, 80};

    public static final class Card {
        public final int id;
        public final int userId;
        /** The values the app edits, under the names it posts and BeanCardDefault reads. */
        public final Map<String, Object> fields = new LinkedHashMap<>();
        public boolean draft;
        /** 0 under review, 1 passed, 2 rejected (BeanMyCard.info). */
        public int review;
        public String reason = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public LocalDate expires;
        /** Last day on top, or null. */
        public LocalDate stickUntil;
        /** Wall order: the higher, the more recently published or refreshed. */
        public long refreshed;
        public int browse;

        Card(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }

        boolean expired() {
            return expires == null || expires.isBefore(LocalDate.now());
        }

        boolean topped() {
            return stickUntil != null && !stickUntil.isBefore(LocalDate.now());
        }

        boolean showing() {
            return !draft && review == 1 && !expired();
        }

        public String s(String field) {
            Object v = fields.get(field);
            return v == null ? "" : String.valueOf(v);
        }
    }

    public final List<Map<String, Object>> templates = new ArrayList<>();
    /** First-level classes {id, name, img, level: [sub-classes alike]}. */
    public final List<Map<String, Object>> classes = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final Set<Integer> triedOut = new HashSet<>();
    /** The invite code each user first published with. */
    public final Map<Integer, String> bound = new HashMap<>();
    /** Spread records {inviter, payer, uname, tupload, time, info (1 first order, 2 later), charge}. */
    public final List<Map<String, Object>> spreads = new ArrayList<>();
    private StubServer server;
    private int nextId = 1;
    private long tick;

    void register(StubServer s) {
        server = s;
        s.cards = this;
        s.post("/AppBusiness/classify", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("template_data", templates);
            data.put("classify_data", classes);
            return ok(data);
        });
        s.post("/AppBusiness/stair_classify", req -> ok(classes));
        s.post("/AppBusiness/second_classify", req -> {
            Map<String, Object> c = byClass(req.i("classify", 0));
            return ok(c == null ? new ArrayList<>() : c.get("level"));
        });
        s.post("/AppBusiness/index", req -> {
            List<Card> found = wall(req, c -> ofClass(c, req.s("classify")));
            if ("1".equals(req.s("info"))) {
                found.removeIf(c -> !c.topped());
            }
            return ok(items(StubServer.page(found, req.i("page", 0))));
        });
        s.post("/AppBusiness/search", req -> {
            String word = req.s("val") == null ? "" : req.s("val");
            return ok(items(StubServer.page(wall(req, c -> ofClass(c, req.s("classify")) && (c.s("title").contains(word)
                    || c.s("name").contains(word) || c.s("company_name").contains(word)
                    || c.s("individuality_brief").contains(word))), req.i("page", 0))));
        });
        s.post("/AppBusiness/particulars", req -> {
            Card c = byId(req.i("id", 0));
            if (c == null || c.draft) return refuse("名片不存在", null);
            c.browse++;
            Map<String, Object> d = new LinkedHashMap<>();
            for (String f : new String[]{"portrait", "name", "position", "phone", "weixin", "weixin_code",
                    "company_addr", "individuality_brief", "title"}) {
                d.put(f, c.s(f));
            }
            d.put("stair_classify_name", className(c.s("stair_classify")));
            d.put("second_classify_name", className(c.s("second_classify")));
            d.put("business_img", templateImg(c));
            d.put("img_array", c.s("img").isEmpty() ? new String[0] : new String[]{c.s("img")});
            d.put("official", c.s("slogan"));
            return ok(d);
        });
        s.post("/AppBusiness/member_price", req -> req.user() == null ? refuse("请先登录", null)
                : ok(prices(req.user().id, req.s("province"), req.s("city"), req.s("district"))));
        s.post("/AppBusiness/putaway_price", req -> {
            Card c = own(req);
            return c == null ? refuse("名片不存在", null)
                    : ok(prices(c.userId, req.s("province"), req.s("city"), req.s("district")));
        });
        s.post("/AppBusiness/issue", req -> {
            if (req.user() == null) return refuse("请先登录", "请先登录");
            for (String f : new String[]{"name", "phone", "company_name", "title", "stair_classify", "second_classify"}) {
                if (req.s(f) == null || req.s(f).trim().isEmpty()) return refuse("名片信息不完整", "名片信息不完整");
            }
            Card c = byId(req.i("id", 0));
            if (c == null || !c.draft || c.userId != req.user().id) {
                c = new Card(nextId++, req.user().id);
                cards.add(c);
            }
            String refused = putAway(req, c);
            if (refused != null) {
                if (c.fields.isEmpty()) cards.remove(c);
                return refused.equals("2078") ? refuse2078() : refuse(refused, refused);
            }
            fill(c, req);
            c.draft = false;
            c.review = 0;
            return ok(null);
        });
        s.post("/AppBusiness/putaway_business", req -> {
            Card c = own(req);
            if (c == null || c.draft) return refuse("名片不存在", "名片不存在");
            String refused = putAway(req, c);
            if (refused != null) {
                String why = refused.equals("2078") ? "余额不足" : refused;
                return refuse(why, why);
            }
            return ok("上架成功");
        });
        s.post("/AppBusiness/add_draft", req -> {
            if (req.user() == null) return refuse("请先登录", "请先登录");
            Card c = byId(req.i("id", 0));
            if (c == null || !c.draft || c.userId != req.user().id) {
                c = new Card(nextId++, req.user().id);
                c.draft = true;
                cards.add(c);
            }
            fill(c, req);
            return ok("保存成功");
        });
        s.post("/AppBusiness/compile", req -> {
            Card c = own(req);
            if (c == null || c.draft) return refuse("名片不存在", "名片不存在");
            fill(c, req);
            c.review = 0;
            c.reason = "";
            return ok("修改成功");
        });
        s.post("/AppBusiness/draft_default", req -> {
            Card c = own(req);
            return c == null || !c.draft ? refuse("草稿不存在", null) : ok(c.fields);
        });
        s.post("/AppBusiness/compile_default", req -> {
            Card c = own(req);
            return c == null || c.draft ? refuse("名片不存在", null) : ok(c.fields);
        });
        s.post("/AppBusiness/del", req -> {
            Card c = own(req);
            if (c == null) return refuse("名片不存在", "名片不存在");
            cards.remove(c);
            return ok("删除成功");
        });
        s.post("/AppBusiness/my_business", req -> mine(req, c -> !c.draft && c.expired() == "2".equals(req.s("info"))));
        s.post("/AppBusiness/draft_list", req -> mine(req, c -> c.draft));
        s.post("/AppBusiness/turn_list", req -> mine(req, c -> !c.draft && c.review == 2));
        s.post("/AppBusiness/refresh_business", req -> {
            Card c = own(req);
            if (c == null || !c.showing()) return refuse("名片不可刷新", null);
            if (!pay(c.userId, REFRESH_PRICE, "名片刷新")) return refuse2078();
            c.refreshed = ++tick;
            return ok(null);
        });
        s.post("/AppBusiness/stick_price", req -> {
            Card c = own(req);
            if (c == null || !c.showing()) return refuse("名片不可置顶", null);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("price", STICK_PRICE);
            d.put("show_time", c.expires.toString());
            d.put("stick_time", c.topped() ? c.stickUntil.toString() : "");
            d.put("max", ChronoUnit.DAYS.between(LocalDate.now(), c.expires));
            d.put("yue", yue(c.userId));
            d.put("title", c.s("title"));
            return ok(d);
        });
        s.post("/AppBusiness/stick_business", req -> {
            Card c = own(req);
            int days = req.i("number", 0);
            if (c == null || !c.showing() || days < 1 || days > ChronoUnit.DAYS.between(LocalDate.now(), c.expires)) {
                return refuse("置顶天数无效", "置顶天数无效");
            }
            if (!pay(c.userId, days * STICK_PRICE, "名片置顶")) return refuse2078();
            c.stickUntil = LocalDate.now().plusDays(days);
            return ok(null);
        });
        s.post("/AppBusiness/generalize", req -> {
            if (req.user() == null) return refuse("请先登录", null);
            int info = req.i("info", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : spreads) {
                if (r.get("inviter").equals(req.user().id) && (info == 0 || r.get("info").equals(info))) {
                    Map<String, Object> bean = new LinkedHashMap<>(r);
                    bean.remove("inviter");
                    bean.remove("payer");
                    found.add(bean);
                }
            }
            return ok(StubServer.page(found, req.i("page", 0)));
        });
        s.post("/AppBusiness/business_discounts_user", req -> {
            if (req.user() == null) return refuse("请先登录", null);
            String code = codeOf(req.user().id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("discounts_code", code);
            d.put("url", "http://www.cardapp.example/share/invite/code/" + code);
            d.put("title", "邀请你在大咖号发布名片");
            d.put("describe", "发布名片时填写优惠码" + code + "，推广费用九折");
            d.put("img", "");
            return ok(d);
        });
    }

    // ---- answers

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", data);
        return out;
    }

    /** A refusal: code 1, msg and error the reason, data what a Result<String> shows (or none). */
    private static Map<String, Object> refuse(String reason, String data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 1);
        out.put("msg", reason);
        out.put("error", reason);
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> refuse2078() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 2078);
        out.put("error", "余额不足");
        return out;
    }

    // ---- the wall

    /** The showing cards covering the area asked that pass the filter, topped first, then the latest. */
    private List<Card> wall(Req req, Predicate<Card> filter) {
        List<Card> found = new ArrayList<>();
        for (Card c : cards) {
            if (c.showing() && covers(c.province, req.s("province")) && covers(c.city, req.s("city"))
                    && covers(c.district, req.s("district")) && filter.test(c)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> a.topped() != b.topped() ? (a.topped() ? -1 : 1) : Long.compare(b.refreshed, a.refreshed));
        return found;
    }

    /** A level of a card's area covers the one asked when either is empty (all) or they are equal. */
    private static boolean covers(String card, String asked) {
        return card.isEmpty() || asked == null || asked.isEmpty() || card.equals(asked);
    }

    private static boolean ofClass(Card c, String classify) {
        return classify == null || classify.isEmpty() || classify.equals("0")
                || classify.equals(c.s("stair_classify")) || classify.equals(c.s("second_classify"));
    }

    private List<Map<String, Object>> items(List<Card> of) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Card c : of) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.id);
            item.put("title", c.s("title"));
            item.put("business_img", templateImg(c));
            item.put("stair_classify_name", className(c.s("stair_classify")));
            item.put("second_classify_name", className(c.s("second_classify")));
            out.add(item);
        }
        return out;
    }

    private Object mine(Req req, Predicate<Card> filter) {
        if (req.user() == null) return refuse("请先登录", null);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card c = cards.get(i);
            if (c.userId == req.user().id && filter.test(c)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.id);
                item.put("title", c.s("title"));
                item.put("text", c.review == 2 ? c.reason : c.s("company_name"));
                item.put("portrait", c.s("portrait"));
                item.put("browse", c.browse);
                item.put("info", c.review);
                item.put("stick", c.topped() ? 1 : 0);
                item.put("stick_info", c.review == 1 && !c.topped() ? 1 : 0);
                item.put("compile_info", c.review == 0 ? 0 : 1);
                out.add(item);
            }
        }
        return ok(StubServer.page(out, req.i("page", 0)));
    }

    // ---- publishing

    /** The price list for putting a card up in the area given (empty codes: nationwide). */
    private Map<String, Object> prices(int userId, String province, String city, String district) {
        int monthly = monthly(province, city, district);
        List<Map<String, Object>> price = new ArrayList<>();
        for (int i = 0; i < MONTHS.length; i++) {
            int later = monthly * MONTHS[i] * DISCOUNTS[i] / 100;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("deadline", MONTHS[i]);
            item.put("discount", DISCOUNTS[i]);
            item.put("discount_later", later);
            item.put("discount_later_later", later * 9 / 10);
            item.put("economize", monthly * MONTHS[i] - later);
            price.add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("yue", yue(userId));
        d.put("probation", triedOut.contains(userId) ? 0 : 1);
        d.put("business_promotion_binding", bound.getOrDefault(userId, ""));
        d.put("price", price);
        return d;
    }

    private static int monthly(String province, String city, String district) {
        if (district != null && !district.isEmpty()) return 10;
        if (city != null && !city.isEmpty()) return 20;
        if (province != null && !province.isEmpty()) return 50;
        return 100;
    }

    /**
     * Puts the card up for the deadline (months; 0 is the one-month free trial, once a user) in
     * the area asked, paid from the owner's balance at the price of that area, less a tenth with an
     * invite code of another user, whose spread records get a tenth of the price. Answers null when
     * done, "2078" when the balance is too low, else why it was refused.
     */
    private String putAway(Req req, Card c) {
        int deadline = req.i("deadline", -1);
        String province = nz(req.s("province")), city = nz(req.s("city")), district = nz(req.s("district"));
        String code = nz(req.s("discounts_code"));
        Integer inviter = code.isEmpty() ? null : inviterOf(code);
        if (!code.isEmpty() && (inviter == null || inviter == c.userId)) return "优惠码无效";
        int months;
        int price = 0;
        if (deadline == 0) {
            if (triedOut.contains(c.userId)) return "试用已用过";
            months = 1;
        } else {
            int i = 0;
            while (i < MONTHS.length && MONTHS[i] != deadline) i++;
            if (i == MONTHS.length) return "推广时长无效";
            months = deadline;
            price = monthly(province, city, district) * months * DISCOUNTS[i] / 100;
            if (inviter != null) price = price * 9 / 10;
        }
        if (!pay(c.userId, price, c.draft || c.fields.isEmpty() ? "发布名片" : "名片上架")) return "2078";
        if (deadline == 0) triedOut.add(c.userId);
        if (inviter != null) {
            bound.putIfAbsent(c.userId, code);
            Users.User payer = server.users.byId(c.userId);
            boolean first = true;
            for (Map<String, Object> r : spreads) {
                if (r.get("inviter").equals(inviter) && r.get("payer").equals(c.userId)) first = false;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("inviter", inviter);
            r.put("payer", c.userId);
            r.put("uname", payer == null ? "" : payer.uname);
            r.put("tupload", payer == null ? "" : payer.tupload);
            r.put("time", LocalDate.now().toString());
            r.put("info", first ? 1 : 2);
            r.put("charge", String.format("%.2f", price / 10.0));
            spreads.add(0, r);
        }
        c.province = province;
        c.city = city;
        c.district = district;
        c.expires = LocalDate.now().plusMonths(months);
        c.refreshed = ++tick;
        return null;
    }

    /** Takes what the app posted (multipart fields and pictures) into the card. */
    private void fill(Card c, Req req) {
        for (String f : new String[]{"name", "position", "phone", "weixin", "company_name", "company_addr",
                "individuality_brief", "title", "slogan", "product_brief"}) {
            if (req.s(f) != null) c.fields.put(f, req.s(f));
        }
        for (String f : new String[]{"template_id", "stair_classify", "second_classify"}) {
            c.fields.put(f, req.i(f, 0));
        }
        for (String f : new String[]{"portrait", "weixin_code", "img"}) {
            if (req.files.containsKey(f)) c.fields.put(f, server.files.saveUrl(req.files.get(f)));
            else c.fields.putIfAbsent(f, "");
        }
    }

    private boolean pay(int userId, int yuan, String what) {
        return yuan == 0 || server.wallet.spend(userId, BigDecimal.valueOf(yuan), what);
    }

    private String yue(int userId) {
        return server.wallet.account(userId).balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String codeOf(int userId) {
        return "DK" + (1000 + userId);
    }

    private Integer inviterOf(String code) {
        for (Users.User u : server.users.all()) {
            if (codeOf(u.id).equals(code)) return u.id;
        }
        return null;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---- lookups

    public Card byId(int id) {
        for (Card c : cards) {
            if (c.id == id) return c;
        }
        return null;
    }

    /** The logged-in user's card of the id sent, or null. */
    private Card own(Req req) {
        Card c = byId(req.i("id", 0));
        return c == null || req.user() == null || c.userId != req.user().id ? null : c;
    }

    private Map<String, Object> byClass(int id) {
        for (Map<String, Object> c : classes) {
            if (c.get("id").equals(id)) return c;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private String className(String id) {
        for (Map<String, Object> c : classes) {
            if (String.valueOf(c.get("id")).equals(id)) return (String) c.get("name");
            for (Map<String, Object> sub : (List<Map<String, Object>>) c.get("level")) {
                if (String.valueOf(sub.get("id")).equals(id)) return (String) sub.get("name");
            }
        }
        return "";
    }

    private String templateImg(Card c) {
        for (Map<String, Object> t : templates) {
            if (String.valueOf(t.get("id")).equals(c.s("template_id"))) return (String) t.get("img");
        }
        return "";
    }

    // ---- what a test puts in

    /** A card template; answers its id. */
    public int template(String img) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", 100 + templates.size() + 1);
        t.put("img", img);
        templates.add(t);
        return (Integer) t.get("id");
    }

    /** A first-level class with its sub-classes; answers its id (sub-classes follow it: id + 1, ...). */
    public int classify(String name, String... subs) {
        int id = 10 * (classes.size() + 1);
        List<Map<String, Object>> level = new ArrayList<>();
        for (int i = 0; i < subs.length; i++) {
            level.add(cls(id + 1 + i, subs[i], new ArrayList<>()));
        }
        classes.add(cls(id, name, level));
        return id;
    }

    private static Map<String, Object> cls(int id, String name, List<Map<String, Object>> level) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("img", "http://www.cardapp.example/classify/" + id + ".png");
        c.put("level", level);
        return c;
    }

    /**
     * A card of the owner, published a month ago for two months in the area given, passed
     * review, and later than those before it on the wall.
     */
    public Card card(Users.User owner, String title, int stair, int second, String province, String city, String district) {
        Card c = new Card(nextId++, owner.id);
        c.fields.put("template_id", templates.isEmpty() ? 0 : templates.get(0).get("id"));
        c.fields.put("name", owner.uname);
        c.fields.put("position", "经理");
        c.fields.put("phone", owner.phone);
        c.fields.put("weixin", "wx" + owner.phone);
        c.fields.put("company_name", title + "公司");
        c.fields.put("company_addr", "");
        c.fields.put("stair_classify", stair);
        c.fields.put("second_classify", second);
        c.fields.put("individuality_brief", title + "，欢迎来电");
        c.fields.put("title", title);
        c.fields.put("slogan", "");
        c.fields.put("product_brief", "");
        c.fields.put("portrait", "");
        c.fields.put("weixin_code", "");
        c.fields.put("img", "");
        c.review = 1;
        c.province = province;
        c.city = city;
        c.district = district;
        c.expires = LocalDate.now().plusMonths(1);
        c.refreshed = ++tick;
        cards.add(c);
        return c;
    }

    /** The server's review of a card: passed, or rejected for the reason given. */
    public void review(int id, boolean passed, String reason) {
        Card c = byId(id);
        c.review = passed ? 1 : 2;
        c.reason = passed ? "" : reason;
    }
}
