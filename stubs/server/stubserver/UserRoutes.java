package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in of the app's server: the user centre's routes (/AppMy/*). A user's posts
 * (their dynamics), follows and fans, and collected posts live in {@link HomeRoutes} (server.home),
 * which answers the follow and collect routes; this class answers the user centre's lists from
 * that state. It keeps itself the system messages, which dynamic messages a user has read, and
 * the points of each user (nothing here records footprints: their count is 0). Dynamic messages are made from what happened to the
 * user: someone followed them, commented on their post, or replied to their comment.
 */
public final class UserRoutes {

    private static final String LOGIN_FIRST = "请先登录";

    private final Map<Integer, List<Map<String, Object>>> systemMessages = new HashMap<>();
    private final Map<Integer, Integer> unreadSystem = new HashMap<>();
    /** Keys of the dynamic messages each user has been shown. */
    private final Map<Integer, Set<String>> seen = new HashMap<>();
    private final Map<Integer, Integer> points = new HashMap<>();
    private int nextId = 1;
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.user = this;
        s.post("/AppMy/user_personal", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "msg", LOGIN_FIRST);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pink", s.home.fans(u.id).size());
            data.put("follow", s.home.following(u.id).size());
            data.put("footprint", 0);
            data.put("integral", points(u.id));
            data.put("collect", s.home.collections(u.id).size());
            data.put("uname", u.uname);
            data.put("autograph", u.sign);
            data.put("tupload", u.tupload);
            data.put("meberf", u.meberf);
            data.put("my_cover", u.cover);
            return Map.of("code", 0, "data", data);
        });
        s.get("/AppMy/my_index/page/{page}/time/{time}/token/{token}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            return Map.of("data", StubServer.page(dynamics(u.id), req.i("page", 0)));
        });
        s.post("/AppMy/message_del", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            HomeRoutes.Post p = s.home.post(req.i("message_id", 0));
            if (p == null || p.userId != u.id) return Map.of("code", "1", "error", "信息不存在");
            s.home.remove(p.id);
            return Map.of("code", "0", "data", "删除成功");
        });
        s.post("/AppMy/others_centre", req -> {
            Users.User other = s.users.byId(req.i("user_id", 0));
            if (other == null) return Map.of("code", 1, "msg", "用户不存在");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uname", other.uname);
            user.put("tupload", other.tupload);
            user.put("user_id", other.id);
            user.put("my_cover", other.cover);
            user.put("follow", s.home.following(other.id).size());
            user.put("pink", s.home.fans(other.id).size());
            Map<String, Object> data = new LinkedHashMap<>();
            // UserSpaceActivity counts this list's pages from 1, the other lists from 0
            data.put("message_data", StubServer.page(dynamics(other.id), req.i("page", 1) - 1));
            data.put("user_data", List.of(user));
            return Map.of("code", 0, "data", data);
        });
        s.post("/AppMy/my_attention", req -> people(req, true));
        s.post("/AppMy/attention_my", req -> people(req, false));
        s.post("/AppMy/My_collection", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (HomeRoutes.Collection c : s.home.collections(u.id)) {
                HomeRoutes.Post p = s.home.post(c.postId);
                Map<String, Object> row = new LinkedHashMap<>(s.home.dynamicItem(p));
                Users.User author = s.users.byId(p.userId);
                row.put("collection_id", c.id);
                row.put("uname", author == null ? "" : author.uname);
                rows.add(row);
            }
            return Map.of("data", StubServer.page(rows, req.i("page", 0)));
        });
        s.post("/AppMy/collection_del", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            int id = req.i("collection_id", 0);
            if (s.home.collections(u.id).stream().noneMatch(c -> c.id == id) || !s.home.uncollect(id)) {
                return Map.of("code", "1", "error", "收藏不存在");
            }
            return Map.of("code", "0", "data", "删除成功");
        });
        s.post("/AppMy/system_count", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            Set<String> read = seen.getOrDefault(u.id, Set.of());
            int unread = 0;
            for (Map<String, Object> m : dtMessages(u)) if (!read.contains(m.get("key"))) unread++;
            return Map.of("data", Map.of("system_comment", unread, "system_inform", unreadSystem.getOrDefault(u.id, 0)));
        });
        s.post("/AppMy/system_comment", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            List<Map<String, Object>> all = dtMessages(u);
            for (Map<String, Object> m : all) seen.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add((String) m.get("key"));
            return Map.of("data", StubServer.page(all, req.i("page", 0)));
        });
        s.post("/AppMy/system_inform", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            unreadSystem.remove(u.id);
            return Map.of("data", StubServer.page(systemMessages(u.id), req.i("page", 0)));
        });
        s.post("/AppMy/system_inform_del", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            int id = req.i("id", 0);
            if (!systemMessages(u.id).removeIf(m -> (int) m.get("id") == id)) {
                return Map.of("code", "1", "error", "消息不存在");
            }
            return Map.of("code", "0", "data", "删除成功");
        });
    }

    /** A system message for the user. */
    public synchronized void inform(int userId, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("content", content);
        m.put("time", HomeRoutes.now());
        systemMessages(userId).add(0, m);
        unreadSystem.merge(userId, 1, Integer::sum);
    }

    /** The user's system messages, newest first. */
    public synchronized List<Map<String, Object>> systemMessages(int userId) {
        return systemMessages.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The user's points (integral), as the app's point rules left them. */
    public synchronized void points(int userId, int integral) {
        points.put(userId, integral);
    }

    public synchronized int points(int userId) {
        return points.getOrDefault(userId, 0);
    }

    /** The user's posts as MyDtBean reads them, newest first. */
    private List<Map<String, Object>> dynamics(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (HomeRoutes.Post p : server.home.byUser(userId)) out.add(server.home.dynamicItem(p));
        return out;
    }

    /**
     * DtMessageBean rows, each with a key: fans (info 8), comments on the user's posts (info 5)
     * and replies to the user's comments (info 7) by others.
     */
    private List<Map<String, Object>> dtMessages(Users.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int fan : server.home.fans(u.id)) out.add(dtMessage("8:" + fan, 8, fan, "", ""));
        for (HomeRoutes.Post p : server.home.byUser(u.id)) {
            for (HomeRoutes.Comment c : server.home.topComments(p.id)) {
                if (c.userId != u.id) out.add(dtMessage("5:" + c.id, 5, c.userId, c.text, c.time));
                for (HomeRoutes.Comment r : server.home.replies(c.id)) {
                    boolean toMe = r.toUserId == u.id || (r.toUserId == -1 && c.userId == u.id);
                    if (toMe && r.userId != u.id) out.add(dtMessage("7:" + r.id, 7, r.userId, r.text, r.time));
                }
            }
        }
        return out;
    }

    private Map<String, Object> dtMessage(String key, int info, int fromId, String content, String time) {
        Users.User from = server.users.byId(fromId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("info", info);
        m.put("user_name", from.uname);
        m.put("user_img", List.of(from.tupload));
        m.put("content", content);
        m.put("time", time);
        return m;
    }

    /** My follows (mine = true) or fans, or another user's (uid): user_info says whether the viewer follows the row's user. */
    private Object people(Req req, boolean mine) {
        Users.User viewer = req.user();
        int of = req.i("uid", 0);
        if (of == 0) {
            if (viewer == null) return Map.of("msg", LOGIN_FIRST);
            of = viewer.id;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : mine ? server.home.following(of) : server.home.fans(of)) {
            Users.User p = server.users.byId(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", p.id);
            row.put("uname", p.uname);
            row.put("tupload", p.tupload);
            row.put("user_info", viewer != null && server.home.follows(viewer.id, p.id) ? 1 : 0);
            rows.add(row);
        }
        return Map.of("data", StubServer.page(rows, req.i("page", 0)));
    }
}
