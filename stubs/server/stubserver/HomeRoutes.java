package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in of the app's server: the posts (of every classify: articles, picture sets,
 * videos, kfx videos, talks, jokes ...), their likes and dislikes, collections, comments with their
 * replies and likes, the users' follows, reports and the tc labels. Lists and details are answered
 * from this state, so what the app posts shows in the next list or detail. Publishing (PubRoutes,
 * which also answers the label list) and search (SearchRoutes) work on the same state; other areas read it through the public methods
 * (a user's posts, collections, follows).
 */
public final class HomeRoutes {

    static final String LOGIN = "请先登录";

    /** Classify id -> the name the lists show as a post's type. */
    static final Map<Integer, String> CLASSIFY = new LinkedHashMap<>();

    static {
        CLASSIFY.put(3, "推荐");
        CLASSIFY.put(4, "段子");
        CLASSIFY.put(5, "趣图");
        CLASSIFY.put(6, "咖粉秀");
        CLASSIFY.put(8, "视频");
        CLASSIFY.put(9, "趣图");
        CLASSIFY.put(10, "汽车");
        CLASSIFY.put(11, "爱说");
        CLASSIFY.put(12, "资讯");
        CLASSIFY.put(13, "图集");
        CLASSIFY.put(14, "故事");
    }

    public static final class Post {
        public final int id;
        public final int userId;
        public int classifyId;
        /** "img" or "video". */
        public String typeMe;
        public String title = "";
        /** Text, or HTML for an article; a picture set's captions are in captions. */
        public String content = "";
        public String letters = "";
        public List<String> url = new ArrayList<>();
        /** A picture set's caption per picture. */
        public List<String> captions = new ArrayList<>();
        /** A video's file address and length. */
        public String wlUrl = "";
        public String videoTime = "";
        public String addr = "";
        /** Area code of a same-city post, "" for none. */
        public String city = "";
        /** A tc post's label id, 0 for none. */
        public int label;
        public String time = now();
        public int examine;
        public int zan;
        public int cha;

        Post(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    /** A comment on a post (parentId 0), or a reply to the comment parentId. */
    public static final class Comment {
        public final int id;
        public final int postId;
        public final int parentId;
        public final int userId;
        public final String text;
        public final String time = now();
        /** The user a reply answers (-1 for none) and that user's name. */
        public int toUserId = -1;
        public String toName = "";
        /** The text of the reply that a reply answers (the app's replycontent), shown after the name. */
        public String quote = "";
        public int likes;

        Comment(int id, int postId, int parentId, int userId, String text) {
            this.id = id;
            this.postId = postId;
            this.parentId = parentId;
            this.userId = userId;
            this.text = text;
        }
    }

    public static final class Collection {
        public final int id;
        public final int userId;
        public final int postId;

        Collection(int id, int userId, int postId) {
            this.id = id;
            this.userId = userId;
            this.postId = postId;
        }
    }

    /** A tc label: Lable.DataBean {id, name, img, colour}. */
    public static final class Label {
        public final int id;
        public final String name;
        public final String img = "";
        public final String colour;

        Label(int id, String name, String colour) {
            this.id = id;
            this.name = name;
            this.colour = colour;
        }
    }

    private StubServer server;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Collection> collections = new ArrayList<>();
    /** "user:post:type" of every like (1) and dislike (2). */
    private final Set<String> likes = new HashSet<>();
    /** "user:comment" of every comment like. */
    private final Set<String> commentLikes = new HashSet<>();
    /** {follower, followed}. */
    private final List<int[]> follows = new ArrayList<>();
    /** Reports as received: report (reason), reportder (detail), uhrefid (target), type, user. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Label> labels = new ArrayList<>(Arrays.asList(
            new Label(1, "吐槽", "#FF6A6A"), new Label(2, "求助", "#3F8CFF"),
            new Label(3, "分享", "#2BB673"), new Label(4, "交友", "#FFA500")));
    private int nextId = 1;

    void register(StubServer s) {
        server = s;
        s.home = this;
        s.get("/Loading/{classificationID}/{page}/{token}/{time}/{identify_id}", req ->
                feed(req.i("classificationID", 0), req.i("page", 0)));
        s.post("/Give/", this::give);
        s.post("/GiveP/", this::giveComment);
        s.get("/Details/{Detailsid}/{token}/{time}", req -> detail(req.i("Detailsid", 0)));
        s.get("/Xloading/{DeatilsName}/{page}/{token}/{time}", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", page(topComments(req.i("DeatilsName", 0)), Math.max(req.i("page", 0), 1) - 1));
            return out;
        });
        s.post("/Release/Release.html", this::comment);
        s.post("/Reply.html", this::reply);
        s.post("/Detailsh", req -> commentDetail(req.i("HdetailsId", 0)));
        s.post("/loadinpg", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", page(replies(req.i("DeatilsName", 0)), Math.max(req.i("page", 0), 0)));
            return out;
        });
        s.post("/DetailsVideo.html", this::kfxDetail);
        s.post("/Details/correlation", this::related);
        s.get("/Collection/{CollectionID}/{token}/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return status("1", LOGIN, null, null);
            return collection(u.id, req.i("CollectionID", 0)) == null
                    ? status("1", null, null, null) : status("0", null, null, "已收藏");
        });
        s.post("/CollectionS", this::collect);
        s.post("/CollectionQ", this::uncollect);
        s.get("/Follow/{followID}/{token}/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return status("1", LOGIN, null, null);
            return follows(u.id, req.i("followID", 0)) ? status("0", null, null, "已关注") : status("1", null, null, null);
        });
        s.post("/followG.html", this::followRoute);
        s.post("/Qfollowg", this::unfollowRoute);
        s.post("/Report", this::report);
    }

    // ---- state a test or another area seeds and reads ----

    /** A new post by the author, newest of all. typeMe is "img" or "video". */
    public Post add(Users.User author, int classifyId, String typeMe, String title, String content, List<String> url) {
        return add(author, classifyId, typeMe, title, content, url, "", 0);
    }

    /** A new post published from a place (addr), under a tc label (0 for none). */
    public synchronized Post add(Users.User author, int classifyId, String typeMe, String title, String content,
                                 List<String> url, String addr, int label) {
        Post p = new Post(nextId++, author.id);
        p.classifyId = classifyId;
        p.typeMe = typeMe;
        p.title = title;
        p.content = content;
        p.letters = content.length() > 30 ? content.substring(0, 30) : content;
        p.url = new ArrayList<>(url);
        p.addr = addr;
        p.label = label;
        posts.add(0, p);
        return p;
    }

    public synchronized Post post(int id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    /** Every post, newest first. */
    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    /** The user's posts (their dynamics), newest first. */
    public synchronized List<Post> byUser(int userId) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) if (p.userId == userId) out.add(p);
        return out;
    }

    /** Deletes a post with its comments and collections; false when there is none. */
    public synchronized boolean remove(int postId) {
        Post p = post(postId);
        if (p == null) return false;
        posts.remove(p);
        comments.removeIf(c -> c.postId == postId);
        collections.removeIf(c -> c.postId == postId);
        return true;
    }

    /** A comment (parentId 0) or reply by the user; toUser is the user a reply answers, or null. */
    public synchronized Comment addComment(Users.User user, int postId, int parentId, String text, Users.User toUser) {
        Comment c = new Comment(nextId++, postId, parentId, user.id, text);
        if (toUser != null) {
            c.toUserId = toUser.id;
            c.toName = toUser.uname;
        }
        comments.add(c);
        return c;
    }

    public synchronized Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    /** A post's comments, newest first. */
    public synchronized List<Comment> topComments(int postId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.postId == postId && c.parentId == 0) out.add(0, c);
        return out;
    }

    /** A comment's replies, oldest first. */
    public synchronized List<Comment> replies(int commentId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.parentId == commentId) out.add(c);
        return out;
    }

    /** The user's collections, newest first. */
    public synchronized List<Collection> collections(int userId) {
        List<Collection> out = new ArrayList<>();
        for (Collection c : collections) if (c.userId == userId) out.add(0, c);
        return out;
    }

    /** Removes the collection; false when there is none. */
    public synchronized boolean uncollect(int collectionId) {
        return collections.removeIf(c -> c.id == collectionId);
    }

    public synchronized boolean follows(int userId, int targetId) {
        for (int[] f : follows) if (f[0] == userId && f[1] == targetId) return true;
        return false;
    }

    public synchronized void follow(int userId, int targetId) {
        if (!follows(userId, targetId)) follows.add(new int[]{userId, targetId});
    }

    public synchronized void unfollow(int userId, int targetId) {
        follows.removeIf(f -> f[0] == userId && f[1] == targetId);
    }

    /** The ids of the users the user follows, latest first. */
    public synchronized List<Integer> following(int userId) {
        List<Integer> out = new ArrayList<>();
        for (int[] f : follows) if (f[0] == userId) out.add(0, f[1]);
        return out;
    }

    /** The ids of the user's fans, latest first. */
    public synchronized List<Integer> fans(int userId) {
        List<Integer> out = new ArrayList<>();
        for (int[] f : follows) if (f[1] == userId) out.add(0, f[0]);
        return out;
    }

    // ---- the JSON the beans read ----

    /** HomeListBean.DataBean of a post. */
    public synchronized Map<String, Object> listItem(Post p) {
        Users.User u = server.users.byId(p.userId);
        Label label = label(p.label);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("classify_id", p.classifyId);
        m.put("title", p.title);
        m.put("content", p.content);
        m.put("abstracts", p.letters);
        m.put("letters", p.letters);
        m.put("name", label != null ? label.name : CLASSIFY.getOrDefault(p.classifyId, ""));
        m.put("colour", label != null ? label.colour : "#3F8CFF");
        m.put("type_me", p.typeMe);
        m.put("url", p.url);
        m.put("count", p.url.size());
        m.put("user_id", p.userId);
        m.put("uname", u == null ? "" : u.uname);
        m.put("headimg", u == null ? "" : u.tupload);
        m.put("sex", 0);
        m.put("addr", p.addr);
        m.put("issue_time", p.time);
        m.put("comment", topComments(p.id).size());
        m.put("give_zan", p.zan);
        m.put("give_cha", p.cha);
        return m;
    }

    /** MyDtBean.DataBean of a post (the user's dynamics), with uname as MyCollectBean reads it. */
    public synchronized Map<String, Object> dynamicItem(Post p) {
        Label label = label(p.label);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classify_id", p.classifyId);
        m.put("message_id", p.id);
        m.put("type_me", p.typeMe);
        m.put("message_content", p.title.isEmpty() ? p.content : p.title);
        m.put("issue_time", p.time);
        m.put("comment_count", topComments(p.id).size());
        m.put("like_count", p.zan);
        m.put("trample", p.cha);
        m.put("url", p.url);
        m.put("examine_count", p.examine);
        m.put("label", label == null ? CLASSIFY.getOrDefault(p.classifyId, "") : label.name);
        Users.User u = server.users.byId(p.userId);
        m.put("uname", u == null ? "" : u.uname);
        return m;
    }

    /** A comment or reply as InformationplBean / HomeCommentMoreBean read it. */
    synchronized Map<String, Object> commentItem(Comment c) {
        Users.User u = server.users.byId(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("informationpl_id", c.id);
        m.put("id", c.id);
        m.put("conuet", c.text);
        m.put("time", c.time);
        m.put("buid", c.toUserId);
        m.put("huir", c.toName);
        m.put("bcet", c.quote);
        m.put("hui_pzan", c.likes);
        m.put("hui_hf", replies(c.id).size());
        m.put("userid", c.userId);
        m.put("uname", u == null ? "" : u.uname);
        m.put("tupload", u == null ? "" : u.tupload);
        m.put("meberf", 0);
        return m;
    }

    private List<Map<String, Object>> page(List<Comment> all, int index) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : StubServer.page(all, index)) out.add(commentItem(c));
        return out;
    }

    // ---- routes ----

    /** classificationID 3 is every post (the recommended tab), others a classify; page 0 and 1 are the first. */
    private synchronized Object feed(int classify, int page) {
        List<Post> of = new ArrayList<>();
        for (Post p : posts) if (classify == 3 || p.classifyId == classify) of.add(p);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post p : StubServer.page(of, Math.max(page, 1) - 1)) data.add(listItem(p));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", "0");
        out.put("data", data);
        return out;
    }

    private synchronized Object give(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        Post p = post(req.i("Give_id", 0));
        if (p == null) return status("1", null, "内容不存在", null);
        int type = req.i("type", 1);
        if (!likes.add(u.id + ":" + p.id + ":" + type)) {
            return status("1", null, type == 1 ? "您已经赞过了" : "您已经踩过了", null);
        }
        if (type == 1) p.zan++;
        else p.cha++;
        return status("0", null, null, String.valueOf(type == 1 ? p.zan : p.cha));
    }

    private synchronized Object giveComment(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        Comment c = comment(req.i("GiveP_id", 0));
        // The comments of answers (QaRoutes) are liked through this route too.
        Object answerComment = c == null ? server.qa.like(u, req.i("GiveP_id", 0)) : null;
        if (answerComment != null) return answerComment;
        if (c == null) return status("1", null, "评论不存在", null);
        if (!commentLikes.add(u.id + ":" + c.id)) return status("1", null, "您已经赞过了", null);
        c.likes++;
        return status("0", null, null, String.valueOf(c.likes));
    }

    private synchronized Object detail(int id) {
        Post p = post(id);
        Map<String, Object> out = new LinkedHashMap<>();
        if (p == null) {
            out.put("error", "内容不存在");
            return out;
        }
        p.examine++;
        Users.User u = server.users.byId(p.userId);
        Map<String, Object> info = new LinkedHashMap<>(listItem(p));
        info.put("tupload", u == null ? "" : u.tupload);
        info.put("meberf", 0);
        info.put("content", p.classifyId == 13 ? pictures(p) : p.content);
        info.put("titleimg", p.url.isEmpty() ? "" : p.url.get(0));
        info.put("wl_url", p.wlUrl);
        info.put("time", p.time);
        info.put("examine_count", p.examine);
        info.put("zan", String.valueOf(p.zan));
        info.put("cha", String.valueOf(p.cha));
        info.put("pl", String.valueOf(topComments(p.id).size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("information", info);
        data.put("informationpl", page(topComments(p.id), 0));
        out.put("data", data);
        return out;
    }

    /** A picture set's content: the JSON array of BeanPicInfo {url, text}. */
    private static String pictures(Post p) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < p.url.size(); i++) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("url", p.url.get(i));
            m.put("text", i < p.captions.size() ? p.captions.get(i) : "");
            list.add(m);
        }
        return StubServer.GSON.toJson(list);
    }

    /** A comment on a post: PlBean. */
    private synchronized Object comment(Req req) {
        Users.User u = req.user();
        if (u == null) return pl(1, LOGIN, null, null);
        Post p = post(req.i("comment", 0));
        String text = req.s("plvalue");
        if (p == null) return pl(1, null, "内容不存在", null);
        if (text == null || text.trim().isEmpty()) return pl(1, null, "评论内容不能为空", null);
        return pl(0, null, null, addComment(u, p.id, 0, text, null));
    }

    /** A reply to a comment (replyid), to the comment's author or to the user replyuid: PlBean. */
    private synchronized Object reply(Req req) {
        Users.User u = req.user();
        if (u == null) return pl(1, LOGIN, null, null);
        Comment parent = comment(req.i("replyid", 0));
        String text = req.s("plvalue");
        if (parent == null) return pl(1, null, "评论不存在", null);
        if (text == null || text.trim().isEmpty()) return pl(1, null, "回复内容不能为空", null);
        Users.User to = req.s("replyuid") == null ? null : server.users.byId(req.i("replyuid", 0));
        Comment c = addComment(u, parent.postId, parent.id, text, to);
        if (req.s("replycontent") != null) c.quote = req.s("replycontent");
        return pl(0, null, null, c);
    }

    private Map<String, Object> pl(int code, String msg, String error, Comment c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("error", error);
        if (c != null) {
            Map<String, Object> item = commentItem(c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", c.id);
            data.put("informationpl_id", c.id);
            data.put("conuet", c.text);
            data.put("time", c.time);
            data.put("buid", String.valueOf(c.toUserId));
            data.put("hui-pzan", 0);
            data.put("hui-hf", 0);
            data.put("userid", c.userId);
            data.put("uname", item.get("uname"));
            data.put("tupload", item.get("tupload"));
            data.put("meberf", 0);
            data.put("Huir", c.toName);
            out.put("data", data);
        }
        return out;
    }

    /** CommentDetailBean: the comment and the first page of its replies. */
    private synchronized Object commentDetail(int id) {
        Comment c = comment(id);
        Map<String, Object> out = new LinkedHashMap<>();
        if (c == null) return out;
        Map<String, Object> item = commentItem(c);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uname", item.get("uname"));
        info.put("tupload", item.get("tupload"));
        info.put("meberf", 0);
        info.put("conuet", c.text);
        info.put("time", c.time);
        info.put("zan", c.likes);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("information", info);
        data.put("informationpl", page(replies(c.id), 0));
        out.put("data", data);
        return out;
    }

    /** KfxDetailBean: the kfx video asked for, or without an id the newest five. */
    private synchronized Object kfxDetail(Req req) {
        List<Map<String, Object>> data = new ArrayList<>();
        String id = req.s("DetailsVideoID");
        for (Post p : posts) {
            if (p.classifyId == 6 && (id == null ? data.size() < 5 : String.valueOf(p.id).equals(id))) {
                p.examine++;
                Users.User u = server.users.byId(p.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("user_id", p.userId);
                m.put("uname", u == null ? "" : u.uname);
                m.put("headimg", u == null ? "" : u.tupload);
                m.put("title", p.title);
                m.put("letters", p.letters);
                m.put("titleimg", p.url.isEmpty() ? "" : p.url.get(0));
                m.put("wl_url", p.wlUrl);
                m.put("give_zan", p.zan);
                m.put("comment", topComments(p.id).size());
                data.add(m);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (data.isEmpty()) out.put("error", "内容不存在");
        out.put("data", data);
        return out;
    }

    /** Result<List<BeanRecommendContent>>: other posts of the same city, or of the same classify. */
    private synchronized Object related(Req req) {
        Post post = post(req.i("id", 0));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post p : posts) {
            if (post == null || p == post || data.size() >= 5) continue;
            if (post.city.isEmpty() ? p.classifyId == post.classifyId : post.city.equals(p.city)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("classify_id", p.classifyId);
                m.put("title", p.title.isEmpty() ? p.letters : p.title);
                m.put("url", p.url.isEmpty() ? "" : p.url.get(0));
                m.put("video_time", p.videoTime);
                data.add(m);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", data);
        return out;
    }

    private Collection collection(int userId, int postId) {
        for (Collection c : collections) if (c.userId == userId && c.postId == postId) return c;
        return null;
    }

    private synchronized Object collect(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        Post p = post(req.i("CollectionID", 0));
        if (p == null) return status("1", null, "内容不存在", null);
        if (collection(u.id, p.id) == null) collections.add(new Collection(nextId++, u.id, p.id));
        return status("0", null, null, "收藏成功");
    }

    private synchronized Object uncollect(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        Collection c = collection(u.id, req.i("CollectionQID", 0));
        if (c != null) collections.remove(c);
        return status("0", null, null, "取消成功");
    }

    private synchronized Object followRoute(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        Users.User target = server.users.byId(req.i("followG", 0));
        if (target == null) return status("1", null, "此用户不存在", null);
        if (target.id == u.id) return status("1", null, "不能关注自己", null);
        follow(u.id, target.id);
        return status("0", null, null, "关注成功");
    }

    private synchronized Object unfollowRoute(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        unfollow(u.id, req.i("qfollowG", 0));
        return status("0", null, null, "取消成功");
    }

    /** A report of a post (type 1) or a user (type 2); a report gives a reason. */
    private synchronized Object report(Req req) {
        Users.User u = req.user();
        if (u == null) return status("1", LOGIN, null, null);
        String reason = req.s("report");
        if (reason == null || reason.isEmpty()) return status("1", null, "请选择举报原因", null);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("report", reason);
        r.put("reportder", req.s("reportder") == null ? "" : req.s("reportder"));
        r.put("uhrefid", req.s("uhrefid"));
        r.put("type", req.s("type"));
        r.put("user", String.valueOf(u.id));
        reports.add(r);
        return status("0", null, null, null);
    }

    Label label(int id) {
        for (Label l : labels) if (l.id == id) return l;
        return null;
    }

    /** StatusInfoBean {code, msg, error, data}, every field text. */
    static Map<String, Object> status(String code, String msg, String error, String data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("error", error);
        out.put("data", data);
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
