/*
 * Register copies s.hongbao once, so that field must already be set when it runs; every request
 * then reads that object's shops, packets and coupons. The envelope, coupon and shop-envelope
 * lists are walked from the end of their lists and filtered by search_val through matches. They
 * are then cut into pages by StubServer.page through page. Invitees, takers and customers come out
 * through person, which gives empty strings when an id has no user record. use_discounts marks one
 * of the owner's coupons used. store_message saves uploads through server.files and hands the
 * other fields, except time and token, to HongbaoRoutes.shop.
 */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server: the red-envelope accounts (/AppPacket/...), answered
 * from the shops, envelopes and coupons {@link HongbaoRoutes} keeps: the personal centre (the
 * envelopes a user took, the coupons held, invites and their page) and the shop centre (create and edit the shop,
 * its envelopes, its three customer lists, its coupons with verifying, draw records).
 */
public final class AccountsRoutes {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private HongbaoRoutes hongbao;
    private StubServer server;

    void register(StubServer s) {
        server = s;
        hongbao = s.hongbao;
        s.post("/AppPacket/packet_user", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uname", u.uname);
            data.put("tupload", u.tupload);
            HongbaoRoutes.Shop shop = hongbao.shops.get(u.id);
            if ("2".equals(req.s("user_info")) && shop != null) {
                data.put("uname", shop.get("store_name"));
                data.put("tupload", shop.get("store_logo"));
            }
            return WalletRoutes.ok(data);
        });
        s.post("/AppPacket/user_get_packet", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = hongbao.packets.size() - 1; i >= 0; i--) {
                HongbaoRoutes.Packet p = hongbao.packets.get(i);
                List<HongbaoRoutes.Grab> mine = p.grabs.get(u.id);
                if (mine == null || !matches(req, p.get("title"), p.shop.get("store_name"))) continue;
                for (HongbaoRoutes.Grab g : mine) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("packet_id", p.id);
                    r.put("title", p.get("title"));
                    r.put("img", p.img.isEmpty() ? "" : p.img.get(0));
                    r.put("store_name", p.shop.get("store_name"));
                    r.put("store_logo", p.shop.get("store_logo"));
                    r.put("money", WalletRoutes.plain(g.yuan));
                    r.put("time", TIME.format(new Date(g.time)));
                    r.put("info", p.img.isEmpty() ? "1" : "2");
                    rows.add(r);
                }
            }
            return page(req, rows);
        });
        s.post("/AppPacket/discounts_manage", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            boolean ofShop = req.i("info", 1) == 2;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = hongbao.coupons.size() - 1; i >= 0; i--) {
                HongbaoRoutes.Coupon c = hongbao.coupons.get(i);
                boolean mine = ofShop ? c.packet.shop.owner == u.id : c.holder == u.id;
                if (!mine || !matches(req, c.packet.get("title"), c.packet.get("discounts"), c.packet.shop.get("store_name"))) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", c.id);
                r.put("title", c.packet.get("title"));
                r.put("img", c.packet.img.isEmpty() ? c.packet.shop.get("store_logo") : c.packet.img.get(0));
                r.put("discounts", c.packet.get("discounts"));
                r.put("discounts_money", c.packet.get("discounts_money"));
                r.put("discounts_describe", c.packet.get("discounts_describe"));
                // seconds left of the coupon's 30 days, which the app counts down
                r.put("expire_time", Math.max(0, (c.packet.issued + 30L * 24 * 3600 * 1000 - System.currentTimeMillis()) / 1000));
                r.put("arrive_info", c.used ? 1 : 2);
                rows.add(r);
            }
            return page(req, rows);
        });
        s.post("/AppPacket/use_discounts", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            for (HongbaoRoutes.Coupon c : hongbao.coupons) {
                if (c.id != req.i("id", -1) || c.packet.shop.owner != u.id) continue;
                if (c.used) return Map.of("code", 1, "error", "该优惠券已使用");
                c.used = true;
                return Map.of("code", 0, "error", "", "msg", "核销成功");
            }
            return Map.of("code", 1, "error", "优惠券不存在");
        });
        s.post("/AppPacket/task_packwt_invite", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (HongbaoRoutes.Packet p : hongbao.packets) {
                if (!"1".equals(p.get("task_info")) || p.grabs.get(u.id) == null) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", p.id);
                r.put("title", p.get("title"));
                r.put("img", p.img.isEmpty() ? "" : p.img.get(0));
                r.put("store_name", p.shop.get("store_name"));
                r.put("store_logo", p.shop.get("store_logo"));
                r.put("task", "邀请码 " + u.id);
                rows.add(r);
            }
            return page(req, rows);
        });
        s.post("/AppPacket/invite_list", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            // scope: the last so many days (7, 31, 62), 0 for all
            int days = req.i("scope", 0);
            long since = days > 0 ? System.currentTimeMillis() - days * 24L * 3600 * 1000 : 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (HongbaoRoutes.Packet p : hongbao.packets) {
                for (Map.Entry<Integer, List<HongbaoRoutes.Grab>> e : p.grabs.entrySet()) {
                    for (HongbaoRoutes.Grab g : e.getValue()) {
                        if (g.invitedBy == u.id && g.time >= since) rows.add(person(e.getKey(), g.time, "money", g.yuan, g.addr));
                    }
                }
            }
            return page(req, rows);
        });
        s.get("/Share/task_invite/id/{id}", this::invitePage);
        s.post("/AppPacket/store_message", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            if (req.s("store_name") == null || req.s("store_name").trim().isEmpty()) {
                return Map.of("code", 1, "error", "请填写店铺名称");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, String> f : req.params.entrySet()) {
                if (!f.getKey().equals("time") && !f.getKey().equals("token")) fields.put(f.getKey(), f.getValue());
            }
            for (Map.Entry<String, Req.Upload> f : req.files.entrySet()) fields.put(f.getKey(), server.files.saveUrl(f.getValue()));
            hongbao.shop(u.id, fields);
            return Map.of("code", 2028, "error", "", "msg", "创建/更新成功");
        });
        s.post("/AppPacket/gain_store_message", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            HongbaoRoutes.Shop shop = hongbao.shops.get(u.id);
            if (shop == null) return Map.of("code", 2085, "error", HongbaoRoutes.NO_SHOP);
            return WalletRoutes.ok(HongbaoRoutes.shopDetail(shop));
        });
        s.post("/AppPacket/out_packet", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = hongbao.packets.size() - 1; i >= 0; i--) {
                HongbaoRoutes.Packet p = hongbao.packets.get(i);
                if (p.shop.owner != u.id || !matches(req, p.get("title"))) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", p.id);
                r.put("img", p.img.isEmpty() ? p.shop.get("store_logo") : p.img.get(0));
                r.put("title", p.get("title"));
                r.put("issue_time", TIME.format(new Date(p.issued)));
                r.put("max_time", p.grabs.isEmpty() ? "" : TIME.format(new Date(lastGrab(p))));
                r.put("packet_info", p.remaining() > 0 ? 2 : 1);
                r.put("single_money", p.get("single_money"));
                r.put("num_money", WalletRoutes.plain(p.total()));
                r.put("browse", p.browse);
                r.put("number", p.number);
                r.put("remaining_number", p.remaining());
                rows.add(r);
            }
            return page(req, rows);
        });
        s.post("/AppPacket/get_list", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            HongbaoRoutes.Packet p = hongbao.packet(req.i("id", -1));
            if (p == null || p.shop.owner != u.id) return Map.of("code", 1, "error", "红包不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<Integer, List<HongbaoRoutes.Grab>> e : p.grabs.entrySet()) {
                for (HongbaoRoutes.Grab g : e.getValue()) rows.add(person(e.getKey(), g.time, "money", g.yuan, g.addr));
            }
            return page(req, rows);
        });
        s.post("/AppPacket/client_manage", req -> {
            Users.User u = req.user();
            if (u == null) return WalletRoutes.loggedOut();
            int info = req.i("info", 1);
            Map<Integer, BigDecimal> sums = new LinkedHashMap<>();
            Map<Integer, Long> times = new LinkedHashMap<>();
            for (HongbaoRoutes.Packet p : hongbao.packets) {
                if (p.shop.owner != u.id) continue;
                if (info == 3) {
                    // those who took the shop's envelopes
                    for (Map.Entry<Integer, List<HongbaoRoutes.Grab>> e : p.grabs.entrySet()) {
                        for (HongbaoRoutes.Grab g : e.getValue()) {
                            sums.merge(e.getKey(), g.yuan, BigDecimal::add);
                            times.put(e.getKey(), g.time);
                        }
                    }
                } else if (info == 2) {
                    // those who opened an envelope's page
                    for (int viewer : p.viewers) sums.putIfAbsent(viewer, BigDecimal.ZERO);
                }
            }
            if (info == 1) {
                // those who used one of the shop's coupons
                for (HongbaoRoutes.Coupon c : hongbao.coupons) {
                    if (c.packet.shop.owner == u.id && c.used) {
                        sums.merge(c.holder, new BigDecimal(c.packet.get("discounts_money").isEmpty() ? "0" : c.packet.get("discounts_money")), BigDecimal::add);
                    }
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<Integer, BigDecimal> e : sums.entrySet()) {
                rows.add(person(e.getKey(), times.getOrDefault(e.getKey(), System.currentTimeMillis()), "sum_money", e.getValue(), ""));
            }
            Map<String, Object> answer = page(req, rows);
            answer.put("count", rows.size());
            return answer;
        });
    }

    /**
     * The invitation page of a task envelope (MyInviteWebActivity): the envelope, what the friends
     * the signed-in user invited took from it, the user's invite code, and a share button that
     * hands the page to the app (window.android.share with the JSON ShareInterface reads).
     */
    private Object invitePage(Req req) {
        HongbaoRoutes.Packet p = hongbao.packet(req.i("id", -1));
        if (p == null) return Reply.status(404, "no such red envelope");
        Users.User u = req.user();
        int invited = 0;
        for (List<HongbaoRoutes.Grab> grabs : p.grabs.values()) {
            for (HongbaoRoutes.Grab g : grabs) if (u != null && g.invitedBy == u.id) invited++;
        }
        String title = p.get("title");
        String describe = p.shop.get("store_name") + "的红包，每个" + p.get("single_money") + "元，还剩" + p.remaining() + "个";
        String share = StubServer.GSON.toJson(Map.of("url", "http://" + req.host + req.path, "title", title,
                "describe", describe, "img", p.img.isEmpty() ? p.shop.get("store_logo") : p.img.get(0)));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1><p>")
                .append(esc(describe)).append("</p>");
        if (u != null) {
            html.append("<p>我的邀请码 ").append(u.id).append("，已邀请").append(invited).append("位好友</p>");
        }
        html.append("<button onclick=\"window.android.share('").append(esc(share.replace("\\", "\\\\").replace("'", "\\'")))
                .append("')\">邀请好友</button></body></html>");
        return Reply.html(html.toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long lastGrab(HongbaoRoutes.Packet p) {
        long last = 0;
        for (List<HongbaoRoutes.Grab> g : p.grabs.values()) for (HongbaoRoutes.Grab x : g) last = Math.max(last, x.time);
        return last;
    }

    private Map<String, Object> person(int id, long time, String moneyField, BigDecimal yuan, String addr) {
        Users.User who = server.users.byId(id);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uname", who == null ? "" : who.uname);
        r.put("tupload", who == null ? "" : who.tupload);
        r.put("addr", addr);
        r.put("autograph", who == null ? "" : who.sign);
        r.put("time", TIME.format(new Date(time)));
        r.put(moneyField, WalletRoutes.plain(yuan));
        return r;
    }

    /** Whether any of the texts holds the request's search_val (no search_val: all match). */
    private static boolean matches(Req req, String... texts) {
        String search = req.s("search_val");
        if (search == null || search.trim().isEmpty()) return true;
        for (String t : texts) if (t != null && t.contains(search.trim())) return true;
        return false;
    }

    private static Map<String, Object> page(Req req, List<Map<String, Object>> rows) {
        return WalletRoutes.ok(StubServer.page(rows, req.i("page", 0)));
    }
}
