package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server: the authentication routes. A user first passes the
 * personal (real-name) auth; then either the daka auth, granted at once when the user has enough
 * fans, dynamics and points, or the enterprise auth (business licence) and after it the service
 * licence. Each submission keeps its fields and uploaded pictures and waits in review until the
 * server's staff decide ({@link #review}); a rejected one may be sent again after /App_auth_again.
 * The status the app reads is {meberf, auth, info, prompt}, as AuthFragment, UserInfoActivity and
 * EnterpriseAuthActivity decode it; meberf is also kept on the user (Users.User.meberf).
 */
public final class AuthRoutes {

    public enum State { NONE, REVIEW, PASSED, REJECTED }

    /** The daka auth's conditions, as DakaAuthActivity shows them. */
    static final int FANS = 30, DYNAMICS = 200, POINTS = 350;

    /** One kind of auth of one user: its state, the staff's reason, what was sent. */
    public static final class Submission {
        public State state = State.NONE;
        public String prompt = "";
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Uploaded pictures, by form field, as the addresses the server keeps them under. */
        public final Map<String, String> pictures = new LinkedHashMap<>();
    }

    /** A user's auths: personal, enterprise, service; daka has no review. */
    public static final class Auths {
        public final Submission personal = new Submission();
        public final Submission enterprise = new Submission();
        public final Submission service = new Submission();
        public boolean daka;
    }

    private final Map<Integer, Auths> byUser = new HashMap<>();
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.auth = this;
        s.get("/Auth_Enterprise/token/{token}/time/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "error", "请先登录");
            return Map.of("code", 0, "data", status(u));
        });
        s.post("/Auth_Realname", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "error", "请先登录");
            Submission personal = of(u).personal;
            if (personal.state == State.REVIEW || personal.state == State.PASSED) {
                return Map.of("code", 1, "error", "实名认证已提交");
            }
            for (String field : new String[]{"name", "sex", "birth", "caridid"}) {
                if (req.s(field) == null || req.s(field).isEmpty()) return Map.of("code", 1, "error", "请填写完整信息");
            }
            if (!req.s("caridid").matches("\\d{17}[0-9xX]|\\d{15}")) return Map.of("code", 1, "error", "身份证号码格式错误");
            return submit(personal, req, "idupload", "iduploadz", "iduploadf");
        });
        s.post("/Auth_EnterpriseAuth", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "error", "请先登录");
            Auths a = of(u);
            if (req.files.containsKey("imgtwo")) {
                if (a.enterprise.state != State.PASSED) return Map.of("code", 1, "error", "请先完成企业认证");
                if (a.service.state != State.NONE) return Map.of("code", 1, "error", "服务商认证已提交");
                return submit(a.service, req, "imgtwo");
            }
            if (a.personal.state != State.PASSED) return Map.of("code", 1, "error", "请先完成个人实名认证");
            if (a.enterprise.state != State.NONE) return Map.of("code", 1, "error", "企业认证已提交");
            if (req.s("txtId") == null || req.s("txtId").isEmpty()) return Map.of("code", 1, "error", "企业名称不能为空");
            return submit(a.enterprise, req, "imgone");
        });
        s.get("/Auth_dkh/token/{token}/time/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "error", "请先登录");
            return Map.of("code", 0, "data", List.of(conditions(u)));
        });
        s.get("/Auth_AuthDkh/token/{token}/time/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "error", "请先登录");
            Auths a = of(u);
            if (a.personal.state != State.PASSED) return Map.of("code", 2001, "error", "未通过个人实名认证，");
            Map<String, Object> c = conditions(u);
            StringBuilder missing = new StringBuilder();
            if ((int) c.get("num_kaf") < FANS) missing.append("咖粉不足").append(FANS).append("，");
            if ((int) c.get("num_mess") < DYNAMICS) missing.append("动态不足").append(DYNAMICS).append("，");
            if ((int) c.get("num_jf") < POINTS) missing.append("积分不足").append(POINTS).append("，");
            if (missing.length() > 0) return Map.of("code", 2002, "error", missing.toString());
            a.daka = true;
            u.meberf = 3;
            return Map.of("code", 0, "data", "认证成功");
        });
        s.post("/App_auth_again", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "error", "请先登录");
            Auths a = of(u);
            String type = String.valueOf(req.s("type"));
            Submission again = type.equals("3") ? a.personal : type.equals("1") ? a.enterprise : type.equals("2") ? a.service : null;
            if (again == null || again.state != State.REJECTED) return Map.of("code", 1, "error", "当前状态不能重新认证");
            again.state = State.NONE;
            u.meberf = (int) status(u).get("meberf");
            return Map.of("code", 0, "data", "可以重新认证");
        });
    }

    /** The user's auths (created empty). */
    public synchronized Auths of(Users.User u) {
        return byUser.computeIfAbsent(u.id, k -> new Auths());
    }

    /**
     * The staff decide on the user's submission in review (personal first, then enterprise, then
     * service): passed, or rejected with the reason the app shows. A system message tells the user.
     */
    public synchronized void review(Users.User u, boolean pass, String prompt) {
        Auths a = of(u);
        Submission s = a.personal.state == State.REVIEW ? a.personal
                : a.enterprise.state == State.REVIEW ? a.enterprise : a.service;
        if (s.state != State.REVIEW) throw new IllegalStateException("nothing in review");
        s.state = pass ? State.PASSED : State.REJECTED;
        s.prompt = pass ? "" : prompt;
        u.meberf = (int) status(u).get("meberf");
        String kind = s == a.personal ? "个人实名认证" : s == a.enterprise ? "企业认证" : "服务商认证";
        server.user.inform(u.id, "您的" + kind + (pass ? "已通过" : "未通过：" + prompt));
    }

    private Object submit(Submission s, Req req, String... pictures) {
        for (String p : pictures) {
            if (req.files.get(p) == null) return Map.of("code", 1, "error", "请上传照片");
        }
        s.fields.clear();
        s.pictures.clear();
        for (Map.Entry<String, String> f : req.params.entrySet()) {
            if (!f.getKey().equals("time") && !f.getKey().equals("token")) s.fields.put(f.getKey(), f.getValue());
        }
        for (String p : pictures) s.pictures.put(p, server.files.saveUrl(req.files.get(p)));
        s.state = State.REVIEW;
        s.prompt = "";
        return Map.of("code", 0, "data", "提交成功");
    }

    private Map<String, Object> conditions(Users.User u) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("num_kaf", server.home.fans(u.id).size());
        c.put("num_mess", server.home.byUser(u.id).size());
        c.put("num_jf", server.user.points(u.id));
        return c;
    }

    /** {meberf, auth, info, prompt} as the app decodes them. */
    private Map<String, Object> status(Users.User u) {
        Auths a = of(u);
        int meberf, auth, info;
        String prompt = "";
        if (a.daka) {
            meberf = 3; auth = 3; info = 1;
        } else if (a.service.state == State.PASSED) {
            meberf = 4; auth = 4; info = 1;
        } else if (a.enterprise.state == State.PASSED) {
            meberf = 2;
            auth = a.service.state == State.NONE ? 2 : 4;
            info = a.service.state == State.REVIEW ? 2 : a.service.state == State.REJECTED ? 3 : 1;
            prompt = a.service.prompt;
        } else if (a.personal.state == State.PASSED) {
            meberf = 1;
            auth = a.enterprise.state == State.NONE ? 1 : 2;
            info = a.enterprise.state == State.REVIEW ? 2 : a.enterprise.state == State.REJECTED ? 3 : 1;
            prompt = a.enterprise.prompt;
        } else {
            meberf = 0;
            auth = a.personal.state == State.NONE ? 0 : 1;
            info = a.personal.state == State.REVIEW ? 2 : a.personal.state == State.REJECTED ? 3 : 0;
            prompt = a.personal.prompt;
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("meberf", meberf);
        status.put("auth", auth);
        status.put("info", info);
        status.put("prompt", prompt);
        return status;
    }
}
