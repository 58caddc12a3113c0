package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

/**
 * Part of the stand-in of the app's server: the search of all content (/Exhibition/*) over the
 * posts HomeRoutes holds and the users the server knows. input_search suggests the titles that
 * contain the word; search answers a page (10 a page, from page 0) of one kind (info): 1 every
 * post, 2 videos, 3 articles (the posts that are no video), 4 users, each user with whether the
 * searching user follows them. A question search is QaRoutes'.
 */
public final class SearchRoutes {

    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.post("/Exhibition/input_search", req -> {
            String word = word(req);
            List<Map<String, Object>> data = new ArrayList<>();
            if (!word.isEmpty()) {
                for (HomeRoutes.Post p : s.home.posts()) {
                    if (p.title.contains(word) && data.size() < StubServer.PAGE) data.add(Map.of("title", p.title));
                }
            }
            return CardRoutes.ok(data);
        });
        s.post("/Exhibition/search", this::search);
    }

    private static String word(Req req) {
        return req.s("val") == null ? "" : req.s("val").trim();
    }

    private Object search(Req req) {
        String word = word(req);
        int info = req.i("info", 1);
        List<Map<String, Object>> found = new ArrayList<>();
        if (word.isEmpty()) return CardRoutes.ok(found);
        if (info == 4) {
            Users.User viewer = req.user();
            for (Users.User u : server.users.all()) {
                if (u.uname.contains(word)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", u.id);
                    m.put("uname", u.uname);
                    m.put("tupload", u.tupload);
                    m.put("follow_info", viewer != null && server.home.follows(viewer.id, u.id) ? 1 : 0);
                    found.add(m);
                }
            }
        } else {
            for (HomeRoutes.Post p : server.home.posts()) {
                boolean video = "video".equals(p.typeMe);
                if ((p.title.contains(word) || p.content.contains(word))
                        && (info == 1 || (info == 2) == video)) {
                    Users.User u = server.users.byId(p.userId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p.id);
                    m.put("classify_id", p.classifyId);
                    m.put("title", p.title.isEmpty() ? p.letters : p.title);
                    m.put("uname", u == null ? "" : u.uname);
                    m.put("url", p.url);
                    m.put("img_count", String.valueOf(p.url.size()));
                    m.put("video_time", p.videoTime);
                    m.put("comment_count", server.home.topComments(p.id).size());
                    m.put("issue_time", p.time);
                    found.add(m);
                }
            }
        }
        return CardRoutes.ok(StubServer.page(found, req.i("page", 0)));
    }
}
