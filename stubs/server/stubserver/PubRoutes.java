package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server: publishing (/AppIssue/*). A post keeps its uploaded
 * files (kept by Files, addressed as the app loads them) and goes into HomeRoutes' posts, so it
 * shows in the home feed and in the author's dynamics (UserRoutes lists them from HomeRoutes).
 * Pictures are published as 趣图 (the "type" sent, 5), a video as 视频 (8), a text as 段子 (4), a tc
 * post as 爱说 (11) under its label; the label list is HomeRoutes' labels.
 */
public final class PubRoutes {

    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.post("/AppIssue/label", req -> Map.of("data", s.home.labels));
        s.post("/AppIssue/message_issue_img", req -> publish(req, req.i("type", 5), "img", "img[]"));
        s.post("/AppIssue/message_issue_video", req -> publish(req, 8, "video", "video"));
        s.post("/AppIssue/message_character_issue", req -> publish(req, 4, "img", null));
        s.post("/AppIssue/issue_disclose", req -> publish(req, 11, "img", "img[]"));
    }

    /**
     * Keeps the post: its text (content) is also its title, as the lists show it; the files sent
     * under the part name (several under "img[]") become its pictures, or its video.
     */
    private Object publish(Req req, int classify, String typeMe, String part) {
        Users.User u = req.user();
        if (u == null) return HomeRoutes.status("1", HomeRoutes.LOGIN, null, null);
        String text = req.s("content") == null ? "" : req.s("content").trim();
        if (text.isEmpty()) return HomeRoutes.status("1", null, "内容不能为空", null);
        List<String> pictures = new ArrayList<>();
        String video = null;
        if (part != null) {
            for (Map.Entry<String, Req.Upload> f : req.files.entrySet()) {
                if (!f.getKey().equals(part) && !f.getKey().startsWith(part + "#")) continue;
                if (classify == 8) video = server.files.saveUrl(f.getValue());
                else pictures.add(server.files.save(f.getValue()));
            }
            if (classify == 8 && video == null) return HomeRoutes.status("1", null, "请选择视频上传", null);
            if (classify == 5 && pictures.isEmpty()) return HomeRoutes.status("1", null, "最少上传一张图片", null);
        }
        HomeRoutes.Post p;
        synchronized (server.home) {
            p = server.home.add(u, classify, typeMe, text, text, classify == 8 ? Collections.emptyList() : pictures,
                    req.s("addr") == null ? "" : req.s("addr"), req.i("label", 0));
            if (video != null) {
                p.wlUrl = video;
                p.videoTime = req.s("video_duration") == null ? "" : req.s("video_duration");
            }
        }
        return HomeRoutes.status("0", null, null, String.valueOf(p.id));
    }
}
