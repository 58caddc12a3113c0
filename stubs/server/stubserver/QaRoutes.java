package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in of the app's server: questions and answers (/AppProblem/...). The server
 * holds the questions users ask (with their pictures), the answers (text, or text with one picture
 * or video uploaded first through answer_img / answer_video and named in the content as
 * &lt;dkhImg&gt;url&lt;/dkhImg&gt; or &lt;dkhVideo&gt;url&lt;/dkhVideo&gt;), the comments on
 * answers and the replies to them, who follows which question and who was invited to answer.
 * Lists are pages of 10 counted from 0, newest first. A question is published at once (ifpro 1);
 * review(id, ifpro) puts one back under review or refuses it, and only published ones are listed
 * and searched.
 */
public final class QaRoutes {

    static final String LOGIN = "请先登录";

    public static final class Question {
        public final int id;
        public final int userId;
        public final String title;
        public final String content;
        public final List<String> pictures;
        public int ifpro = 1;
        public int read;
        public final Set<Integer> followers = new LinkedHashSet<>();
        public final Set<Integer> invited = new LinkedHashSet<>();

        Question(int id, int userId, String title, String content, List<String> pictures) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.pictures = pictures;
        }
    }

    public static final class Answer {
        public final int id;
        public final int questionId;
        public final int userId;
        public final String content;
        /** "text", "img" or "video". */
        public final String type;
        /** The picture or video, "" for a text answer. */
        public final String file;
        /** 1: the author allows no comments. */
        public final int commentInfo;
        public final String time;
        public int likes;
        public int read;

        Answer(int id, int questionId, int userId, String content, String type, String file, int commentInfo, String time) {
            this.id = id;
            this.questionId = questionId;
            this.userId = userId;
            this.content = content;
            this.type = type;
            this.file = file;
            this.commentInfo = commentInfo;
            this.time = time;
        }
    }

    /** A comment on an answer (answerId > 0), or a reply to a comment (commentId > 0). */
    public static final class Comment {
        public final int id;
        public final int answerId;
        public final int commentId;
        public final int userId;
        public final String content;
        public final String time;
        public int likes;

        Comment(int id, int answerId, int commentId, int userId, String content, String time) {
            this.id = id;
            this.answerId = answerId;
            this.commentId = commentId;
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }

    /** Newest first. */
    public final List<Question> questions = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    private final Set<String> commentLikes = new java.util.HashSet<>();
    private int nextId = 1;
    /** Comments are numbered apart from the posts' comments: both are liked through /GiveP/. */
    private int nextCommentId = 500001;
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.qa = this;
        s.get("/AppProblem/index/page/{page}/time/{time}/token/{token}", req ->
                Map.of("data", page(published(q -> true), req.i("page", 0), this::listItem)));
        s.post("/AppProblem/issue_problem", this::ask);
        s.post("/AppProblem/quiz_detection", req ->
                Map.of("data", page(published(q -> similar(q.title, req.s("value"))), 0, this::searchItem)));
        s.post("/AppProblem/problem_search", req ->
                Map.of("data", page(published(q -> contains(q.title, req.s("search_val"))), 0, this::searchItem)));
        s.post("/AppProblem/index_search", req -> Map.of("data",
                page(published(q -> contains(q.title, req.s("search_val"))), req.i("page", 0), this::foundItem)));
        s.post("/AppProblem/discover_problem", req -> Map.of("data",
                page(published(q -> !answersOf(q.id).isEmpty()), 0, this::foundItem)));
        s.post("/AppProblem/problem_details", this::details);
        s.post("/AppProblem/attention_problem", this::follow);
        s.post("/AppProblem/problem_del", this::delete);
        s.post("/AppProblem/answer_list", req -> Map.of("data",
                page(answersOf(req.i("problem_id", -1)), req.i("page", 0), this::answerItem)));
        s.post("/AppProblem/answer_img", req -> upload(req, "img"));
        s.post("/AppProblem/answer_video", req -> upload(req, "video"));
        s.post("/AppProblem/answer_problem", this::answer);
        s.post("/AppProblem/answer_details", this::answerDetails);
        s.post("/AppProblem/comment_list", req -> Map.of("data",
                page(commentsOf(req.i("answer_id", -1), 0), req.i("page", 0), this::commentItem)));
        s.post("/AppProblem/add_comment", this::comment);
        s.post("/AppProblem/comment_details", this::commentDetails);
        s.post("/AppProblem/comment_reply", this::reply);
        s.post("/AppProblem/user_invite", this::invitable);
        s.post("/AppProblem/answer_invite", this::invite);
        s.post("/AppProblem/my_problem", req -> mine(req, this::myQuestionItem, true));
        s.post("/AppProblem/my_problem_attention", req -> mine(req, this::followedItem, false));
        s.post("/AppProblem/my_problem_answer", this::myAnswers);
    }

    // ---- seeding and reading back (tests) ----

    public synchronized Question ask(Users.User user, String title, String content, List<String> pictures) {
        Question q = new Question(nextId++, user.id, title, content == null ? "" : content, pictures);
        questions.add(0, q);
        return q;
    }

    public synchronized Answer answer(Users.User user, Question q, String content, int commentInfo) {
        String type = "text";
        String file = "";
        Matcher m = Pattern.compile("<dkh(Img|Video)>(.*?)</dkh\\1>").matcher(content);
        if (m.find()) {
            type = m.group(1).equals("Img") ? "img" : "video";
            file = m.group(2);
            content = m.replaceAll("");
        }
        Answer a = new Answer(nextId++, q.id, user.id, content, type, file, commentInfo, HomeRoutes.now());
        answers.add(0, a);
        return a;
    }

    public synchronized Comment comment(Users.User user, int answerId, int commentId, String content) {
        Comment c = new Comment(nextCommentId++, answerId, commentId, user.id, content, HomeRoutes.now());
        comments.add(0, c);
        return c;
    }

    /** A like of a comment or reply (/GiveP/, the posts' comment like, hands it here): StatusInfoBean, or null for no such comment. */
    public synchronized Map<String, Object> like(Users.User user, int commentId) {
        for (Comment c : comments) {
            if (c.id != commentId) continue;
            if (!commentLikes.add(user.id + ":" + c.id)) return HomeRoutes.status("1", null, "您已经赞过了", null);
            c.likes++;
            return HomeRoutes.status("0", null, null, String.valueOf(c.likes));
        }
        return null;
    }

    /** Puts a question under review (0), publishes it (1) or refuses it (3). */
    public synchronized void review(int questionId, int ifpro) {
        question(questionId).ifpro = ifpro;
    }

    public synchronized Question question(int id) {
        for (Question q : questions) if (q.id == id) return q;
        return null;
    }

    public synchronized Question question(String title) {
        for (Question q : questions) if (q.title.equals(title)) return q;
        return null;
    }

    public synchronized Answer answerById(int id) {
        for (Answer a : answers) if (a.id == id) return a;
        return null;
    }

    public synchronized List<Answer> answersOf(int questionId) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : answers) if (a.questionId == questionId) out.add(a);
        return out;
    }

    public synchronized List<Comment> commentsOf(int answerId, int commentId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (answerId > 0 ? c.answerId == answerId : c.commentId == commentId) out.add(c);
        }
        return out;
    }

    // ---- routes ----

    private Object ask(Req req) {
        Users.User u = req.user();
        if (u == null) return status(1, LOGIN);
        String title = req.s("title") == null ? "" : req.s("title").trim();
        if (title.length() < 2) return status(1, "请输入2-50个字");
        List<String> pictures = new ArrayList<>();
        for (Map.Entry<String, Req.Upload> f : req.files.entrySet()) {
            if (f.getKey().startsWith("img[]")) pictures.add(server.files.saveUrl(f.getValue()));
        }
        Question q = ask(u, title, req.s("content"), pictures);
        Map<String, Object> out = status(0, "发布成功");
        out.put("data", Map.of("problem_id", q.id));
        return out;
    }

    private Object details(Req req) {
        Question q = question(req.i("problem_id", -1));
        Map<String, Object> out = new LinkedHashMap<>();
        if (q == null) {
            out.put("code", 2048);
            out.put("data", null);
            return out;
        }
        synchronized (this) {
            q.read++;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("problem_id", q.id);
        d.put("title", q.title);
        d.put("autograph", q.content);
        d.put("answer_count", answersOf(q.id).size());
        d.put("attention_count", q.followers.size());
        Users.User viewer = req.user();
        d.put("user_attention_info", viewer != null && q.followers.contains(viewer.id) ? 1 : 0);
        d.put("iduploadf", q.pictures);
        out.put("code", 0);
        out.put("data", d);
        return out;
    }

    private synchronized Object follow(Req req) {
        Users.User u = req.user();
        if (u == null) return status(1, LOGIN);
        Question q = question(req.i("problem_id", -1));
        if (q == null) return status(2048, "问答不存在");
        if (q.followers.remove(u.id)) return status(0, "取消关注成功");
        q.followers.add(u.id);
        return status(0, "关注成功");
    }

    private synchronized Object delete(Req req) {
        Users.User u = req.user();
        if (u == null) return HomeRoutes.status("1", LOGIN, null, null);
        Question q = question(req.i("problem_id", -1));
        if (q == null || q.userId != u.id) return HomeRoutes.status("2048", "问答不存在", null, null);
        questions.remove(q);
        for (Answer a : answersOf(q.id)) {
            answers.remove(a);
            for (Comment c : commentsOf(a.id, 0)) {
                comments.remove(c);
                comments.removeAll(commentsOf(0, c.id));
            }
        }
        return HomeRoutes.status("0", null, null, "删除成功");
    }

    private Object upload(Req req, String field) {
        if (req.user() == null) return HomeRoutes.status("1", LOGIN, LOGIN, null);
        Req.Upload file = req.files.get(field);
        if (file == null) return HomeRoutes.status("1", null, "请选择文件", null);
        return HomeRoutes.status("0", null, null, server.files.saveUrl(file));
    }

    private Object answer(Req req) {
        Users.User u = req.user();
        if (u == null) return HomeRoutes.status("1", LOGIN, LOGIN, null);
        Question q = question(req.i("problem_id", -1));
        if (q == null) return HomeRoutes.status("2048", null, "问答不存在", null);
        String content = req.s("content");
        if (content == null || content.isEmpty()) return HomeRoutes.status("1", null, "请填写您的回答", null);
        Answer a = answer(u, q, content, req.i("comment_info", 0));
        return HomeRoutes.status("0", null, null, String.valueOf(a.id));
    }

    private Object answerDetails(Req req) {
        Answer a = answerById(req.i("answer_id", -1));
        Map<String, Object> out = new LinkedHashMap<>();
        if (a == null) {
            out.put("code", 2048);
            out.put("data", null);
            return out;
        }
        synchronized (this) {
            a.read++;
        }
        Users.User author = server.users.byId(a.userId);
        Users.User viewer = req.user();
        Question q = question(a.questionId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("problem_title", q == null ? "" : q.title);
        d.put("comment_info", a.commentInfo);
        d.put("content", a.content);
        // The author sees the counts of the answer instead of a follow button (user_id 0).
        d.put("user_id", viewer != null && viewer.id == a.userId ? 0 : a.userId);
        d.put("uname", author.uname);
        d.put("tupload", author.tupload);
        d.put("autograph", author.sign);
        d.put("meberf", 0);
        d.put("answer_time", a.time);
        d.put("answer_count", answersOf(a.questionId).size());
        d.put("answer_read", a.read);
        d.put("answer_like_count", a.likes);
        d.put("answer_comment", commentsOf(a.id, 0).size());
        d.put("follow_user", 0);
        d.put("type_me", a.type);
        d.put("url", a.file);
        out.put("code", 0);
        out.put("data", d);
        return out;
    }

    private Object comment(Req req) {
        Users.User u = req.user();
        Answer a = answerById(req.i("answer_id", -1));
        String content = req.s("content");
        Map<String, Object> out = new LinkedHashMap<>();
        if (u == null || a == null || a.commentInfo == 1 || content == null || content.isEmpty()) {
            out.put("msg", u == null ? LOGIN : a == null ? "回答不存在" : a.commentInfo == 1 ? "该用户禁止评论" : "最少输入一个字");
            out.put("data", null);
            return out;
        }
        out.put("data", commentItem(comment(u, a.id, 0, content)));
        return out;
    }

    private Object commentDetails(Req req) {
        Comment c = null;
        synchronized (this) {
            for (Comment x : comments) if (x.id == req.i("comment_id", -1) && x.answerId > 0) c = x;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (c == null) {
            out.put("code", 2048);
            out.put("data", null);
            return out;
        }
        Users.User author = server.users.byId(c.userId);
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("comment_id", c.id);
        top.put("uname", author.uname);
        top.put("user_id", author.id);
        top.put("user_info", 0);
        top.put("comment_like_count", c.likes);
        top.put("like_info", 0);
        top.put("time", c.time);
        top.put("meberf", 0);
        top.put("tupload", author.tupload);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("comment_data", top);
        d.put("comment_reply_data", page(commentsOf(0, c.id), req.i("page", 0), this::replyItem));
        out.put("code", 0);
        out.put("data", d);
        return out;
    }

    private Object reply(Req req) {
        Users.User u = req.user();
        String content = req.s("content");
        boolean exists = false;
        synchronized (this) {
            for (Comment x : comments) if (x.id == req.i("comment_id", -1) && x.answerId > 0) exists = true;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (u == null || !exists || content == null || content.isEmpty()) {
            out.put("msg", u == null ? LOGIN : !exists ? "评论不存在" : "最少输入两个字");
            out.put("data", null);
            return out;
        }
        out.put("data", replyItem(comment(u, 0, req.i("comment_id", -1), content)));
        return out;
    }

    /** type 1: everyone else (recommended); type 2: friends, the users met in questions and answers. */
    private Object invitable(Req req) {
        Users.User u = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        Question q = question(req.i("problem_id", -1));
        if (u == null || q == null) {
            out.put("msg", u == null ? LOGIN : "问答不存在");
            out.put("data", null);
            return out;
        }
        Set<Integer> friends = new LinkedHashSet<>();
        synchronized (this) {
            for (Answer a : answers) {
                Question asked = question(a.questionId);
                if (asked != null && asked.userId == u.id) friends.add(a.userId);
                if (asked != null && a.userId == u.id) friends.add(asked.userId);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Users.User other : server.users.all()) {
            if (other.id == u.id || (req.i("type", 1) == 2 && !friends.contains(other.id))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", other.id);
            m.put("uname", other.uname);
            m.put("autograph", other.sign);
            m.put("tupload", other.tupload);
            m.put("meberf", 0);
            m.put("user_invite_info", q.invited.contains(other.id) ? 1 : 0);
            list.add(m);
        }
        out.put("msg", null);
        out.put("data", list);
        return out;
    }

    private synchronized Object invite(Req req) {
        Users.User u = req.user();
        if (u == null) return HomeRoutes.status("1", LOGIN, null, null);
        int userId = req.i("user_id", -1);
        if (userId == u.id) return HomeRoutes.status("2051", "不能自己邀请自己", null, null);
        if (server.users.byId(userId) == null) return HomeRoutes.status("2053", "此用户不存在", null, null);
        Question q = question(req.i("problem_id", -1));
        if (q == null) return HomeRoutes.status("2048", "问答不存在", null, null);
        q.invited.add(userId);
        return HomeRoutes.status("0", null, null, "邀请成功");
    }

    /** My questions (asked true) or the questions I follow, a page of them with the count. */
    private Object mine(Req req, Function<Question, Object> item, boolean asked) {
        Users.User u = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        if (u == null) {
            out.put("msg", LOGIN);
            out.put("data", null);
            return out;
        }
        List<Question> list = new ArrayList<>();
        synchronized (this) {
            for (Question q : questions) {
                if (asked ? q.userId == u.id : q.followers.contains(u.id)) list.add(q);
            }
        }
        out.put("msg", null);
        out.put("data", Map.of("count", list.size(), "list", page(list, req.i("page", 0), item)));
        return out;
    }

    private Object myAnswers(Req req) {
        Users.User u = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        if (u == null) {
            out.put("msg", LOGIN);
            out.put("data", null);
            return out;
        }
        List<Answer> list = new ArrayList<>();
        synchronized (this) {
            for (Answer a : answers) if (a.userId == u.id) list.add(a);
        }
        out.put("msg", null);
        out.put("data", Map.of("count", list.size(), "list", page(list, req.i("page", 0), a -> {
            Map<String, Object> m = new LinkedHashMap<>();
            Question q = question(a.questionId);
            m.put("title", q == null ? "" : q.title);
            m.put("answer_content", a.content);
            m.put("answer_like_count", a.likes);
            m.put("answer_read", a.read);
            m.put("ifpro", 1);
            return m;
        })));
        return out;
    }

    // ---- items ----

    private Object listItem(Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("title", q.title);
        m.put("type_me", q.pictures.isEmpty() ? "text" : "img");
        m.put("iduploadf", q.pictures);
        m.put("answer_count", answersOf(q.id).size());
        return m;
    }

    private Object searchItem(Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("title", q.title);
        m.put("answer_count", answersOf(q.id).size());
        return m;
    }

    /** A question as the home search and discover lists show it: with its most liked answer, if any. */
    private Object foundItem(Question q) {
        Answer best = null;
        for (Answer a : answersOf(q.id)) if (best == null || a.likes > best.likes) best = a;
        Users.User by = server.users.byId(best == null ? q.userId : best.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("title", q.title);
        m.put("app_content", best == null ? q.content : best.content);
        m.put("uname", by == null ? "" : by.uname);
        m.put("type_me", best == null ? (q.pictures.isEmpty() ? "text" : "img") : best.type);
        m.put("iduploadf", best == null ? q.pictures : best.file.isEmpty() ? List.of() : List.of(best.file));
        m.put("answer_count", answersOf(q.id).size());
        m.put("answer_like_count", best == null ? 0 : best.likes);
        return m;
    }

    private Object answerItem(Answer a) {
        Users.User by = server.users.byId(a.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answer_id", a.id);
        m.put("user_id", a.userId);
        m.put("uname", by.uname);
        m.put("tupload", by.tupload);
        m.put("meberf", 0);
        m.put("content", a.content);
        m.put("type_me", a.type);
        m.put("file_addr", a.file);
        m.put("answer_like_count", a.likes);
        m.put("answer_read", a.read);
        return m;
    }

    private Object commentItem(Comment c) {
        Users.User by = server.users.byId(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", String.valueOf(c.id));
        m.put("user_id", c.userId);
        m.put("uname", by.uname);
        m.put("tupload", by.tupload);
        m.put("meberf", 0);
        m.put("content", c.content);
        m.put("time", c.time);
        m.put("comment_like_count", c.likes);
        m.put("reply_count", commentsOf(0, c.id).size());
        return m;
    }

    private Object replyItem(Comment c) {
        Users.User by = server.users.byId(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reply_id", c.id);
        m.put("uname", by.uname);
        m.put("tupload", by.tupload);
        m.put("meberf", 0);
        m.put("content", c.content);
        m.put("time", c.time);
        m.put("comment_like_count", c.likes);
        return m;
    }

    private Object myQuestionItem(Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("problem_id", q.id);
        m.put("title", q.title);
        m.put("autograph", q.content);
        m.put("iduploadf", q.pictures);
        m.put("attention_count", q.followers.size());
        m.put("problem_read", q.read);
        m.put("ifpro", q.ifpro);
        return m;
    }

    private Object followedItem(Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("problem_id", q.id);
        m.put("title", q.title);
        m.put("answer_count", answersOf(q.id).size());
        return m;
    }

    // ---- helpers ----

    private synchronized List<Question> published(Predicate<Question> filter) {
        List<Question> out = new ArrayList<>();
        for (Question q : questions) if (q.ifpro == 1 && filter.test(q)) out.add(q);
        return out;
    }

    private synchronized <T> List<Object> page(List<T> all, int page, Function<T, Object> item) {
        List<Object> out = new ArrayList<>();
        for (T t : StubServer.page(all, page)) out.add(item.apply(t));
        return out;
    }

    private static boolean contains(String title, String word) {
        return word != null && !word.trim().isEmpty() && title.toLowerCase().contains(word.trim().toLowerCase());
    }

    /** Similar: the titles share two characters in a row (one, for a one-character value). */
    private static boolean similar(String title, String value) {
        if (value == null) return false;
        String v = value.replaceAll("[\\s\\p{Punct}？，。！、]", "");
        if (v.length() < 2) return contains(title, v);
        for (int i = 0; i + 2 <= v.length(); i++) {
            if (title.contains(v.substring(i, i + 2))) return true;
        }
        return false;
    }

    private static Map<String, Object> status(int code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return out;
    }
}
