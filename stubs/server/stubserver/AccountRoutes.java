/*
 * Register must run first: it binds each route to the given StubServer and keeps that server for
 * the helper methods. User records, sessions and SMS codes are reached through server.users, while
 * the WeChat accounts, codes and tokens and the third-party logins are held only in this object's
 * maps. A phone needs a code from note_verify before register, save_pass or change_phone will
 * accept it. Each of those three calls useCode once it succeeds.
 */
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in of the app's server: the account routes (/AppLogin/*, /AppMy/my_cover):
 * SMS codes, register, phone and third-party login, the profile, passwords, the bound phone and
 * log-out, all on {@link Users}. It also stands in for WeChat's sign-in server (the sns URLs on
 * api.weixin.qq.com that the app builds itself): a WeChat user who accepts the sign-in in the
 * WeChat app gets a code ({@link #wechatCode}), which the app exchanges for a token and the
 * user's WeChat profile.
 */
public final class AccountRoutes {

    private static final String LOGIN_FIRST = "请先登录";

    /** A WeChat account, as WeChat's server knows it. */
    private static final class WechatUser {
        final String openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        final String unionid = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        final String nickname;

        WechatUser(String nickname) {
            this.nickname = nickname;
        }
    }

    private final Map<String, WechatUser> wechatUsers = new HashMap<>();
    private final Map<String, WechatUser> wechatCodes = new HashMap<>();
    private final Map<String, WechatUser> wechatTokens = new HashMap<>();
    /** "login_type:sole_id" of a third-party sign-in -> the user it made. */
    private final Map<String, Users.User> thirdLogins = new HashMap<>();
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.account = this;
        s.post("/AppLogin/note_verify", this::sendCode);
        s.post("/AppLogin/verify_info", req -> Map.of("code", codeCheck(req.s("phone"), req.s("verify"))));
        s.post("/AppLogin/register", this::register);
        s.post("/AppLogin/index", req -> {
            Users.User u = s.users.byPhone(req.s("phone"));
            if (u == null || !u.pass.equals(req.s("pass"))) return Map.of("code", 2018);
            return session(u);
        });
        s.post("/AppLogin/third_login", this::thirdLogin);
        s.post("/AppLogin/user_message", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", 1, "msg", LOGIN_FIRST);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uname", u.uname);
            data.put("autograph", u.sign);
            data.put("tupload", u.tupload);
            data.put("meberf", u.meberf);
            data.put("user_addr", u.addr);
            return Map.of("code", 0, "data", data);
        });
        s.post("/AppLogin/save_pass", this::savePass);
        s.post("/AppLogin/change_phone", this::changePhone);
        s.post("/AppLogin/exiter", req -> {
            if (req.user() == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            s.users.logout(req.sid());
            return Map.of("code", "0", "data", "退出成功");
        });
        s.post("/AppLogin/user_material", this::material);
        s.post("/AppLogin/user_portrait", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
            Req.Upload img = req.files.get("user_portrait");
            if (img == null) return Map.of("code", "1", "error", "请选择头像");
            u.tupload = s.files.saveUrl(img);
            return Map.of("code", "0", "data", u.tupload);
        });
        s.post("/AppMy/my_cover", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("msg", LOGIN_FIRST);
            Req.Upload img = req.files.get("cover_img");
            if (img == null) return Map.of("error", "请选择图片");
            u.cover = s.files.saveUrl(img);
            return Map.of("data", Map.of("img_url", List.of(u.cover)));
        });
        s.get("/sns/oauth2/access_token", req -> {
            WechatUser w = wechatCodes.remove(String.valueOf(req.s("code")));
            if (w == null) return Map.of("errcode", 40029, "errmsg", "invalid code");
            // In this stub a token is kept with no time limit, even though expires_in says 7200
            // seconds; WeChat's own access tokens stop working after that time.
            String token = UUID.randomUUID().toString();
            wechatTokens.put(token, w);
            return Map.of("access_token", token, "expires_in", 7200, "openid", w.openid,
                    "scope", "snsapi_userinfo", "unionid", w.unionid);
        });
        s.get("/sns/userinfo", req -> {
            WechatUser w = wechatTokens.get(String.valueOf(req.s("access_token")));
            if (w == null || !w.openid.equals(req.s("openid"))) {
                return Map.of("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
            }
            // WeChat's own userinfo answer also carries fields such as sex and country, and its
            // headimgurl holds an avatar link when the user has one; this stub always sends an
            // empty headimgurl.
            return Map.of("openid", w.openid, "nickname", w.nickname, "headimgurl", "", "unionid", w.unionid);
        });
    }

    /**
     * The WeChat user with this nickname accepts the app's sign-in in the WeChat app: the code
     * WeChat hands the app (through WXEntryActivity). The same nickname is the same WeChat account.
     */
    public synchronized String wechatCode(String nickname) {
        WechatUser w = wechatUsers.computeIfAbsent(nickname, WechatUser::new);
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        wechatCodes.put(code, w);
        return code;
    }

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 0 when the code is the one last sent to the phone, 2014 when none was sent, 2016 when wrong. */
    private int codeCheck(String phone, String verify) {
        Integer sent = server.users.smsCode(phone);
        if (sent == null) return 2014;
        return String.valueOf(sent).equals(verify) ? 0 : 2016;
    }

    /** type 1: register, 2: new password, 3: bind a new phone. */
    private Object sendCode(Req req) {
        String phone = req.s("phone");
        if (!phoneOk(phone)) return Map.of("code", 2004, "error", "手机号格式错误");
        boolean known = server.users.byPhone(phone) != null;
        int type = req.i("type", 0);
        if (type == 1 && known) return Map.of("code", 2009, "error", "手机号已注册");
        if (type == 2 && !known) return Map.of("code", 2012, "error", "无此用户");
        if (type == 3 && known) return Map.of("code", 2007, "error", "已存在手机号");
        server.users.sendCode(phone);
        return Map.of("code", 0);
    }

    private Object register(Req req) {
        String phone = req.s("phone");
        if (!phoneOk(phone)) return Map.of("code", 2004);
        if (server.users.byPhone(phone) != null) return Map.of("code", 2017);
        int check = codeCheck(phone, req.s("verify"));
        if (check != 0) return Map.of("code", check);
        server.users.add(phone, req.s("pass"));
        server.users.useCode(phone);
        return Map.of("code", 0);
    }

    private Object thirdLogin(Req req) {
        String key = req.s("login_type") + ":" + req.s("sole_id");
        Users.User u = thirdLogins.get(key);
        if (u == null) {
            u = server.users.add(null, null);
            u.uname = req.s("uname");
            u.tupload = req.s("tupload");
            thirdLogins.put(key, u);
        }
        return session(u);
    }

    private Map<String, Object> session(Users.User u) {
        return Map.of("code", 0, "data", Map.of("session_id", server.users.login(u), "user_id", u.id));
    }

    private Object savePass(Req req) {
        String phone = req.s("phone");
        if (!phoneOk(phone)) return Map.of("code", 2004);
        int check = codeCheck(phone, req.s("verify"));
        if (check != 0) return Map.of("code", check);
        Users.User u = server.users.byPhone(phone);
        if (u == null) return Map.of("code", 2012);
        u.pass = req.s("pass");
        server.users.useCode(phone);
        return Map.of("code", 0);
    }

    private Object changePhone(Req req) {
        Users.User u = req.user();
        if (u == null) return Map.of("code", 1, "msg", LOGIN_FIRST);
        String phone = req.s("phone");
        if (!phoneOk(phone)) return Map.of("code", 2004);
        if (server.users.byPhone(phone) != null) return Map.of("code", 2017);
        int check = codeCheck(phone, req.s("verify"));
        if (check != 0) return Map.of("code", check);
        u.phone = phone;
        server.users.useCode(phone);
        return Map.of("code", 0);
    }

    /** Name (sent as uname, or name), signature and place; only the fields sent change. */
    private Object material(Req req) {
        Users.User u = req.user();
        if (u == null) return Map.of("code", "1", "msg", LOGIN_FIRST);
        String name = req.s("uname") != null ? req.s("uname") : req.s("name");
        if (name != null) {
            if (!name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+")) return Map.of("code", "2003");
            for (Users.User other : server.users.all()) {
                if (other != u && name.equals(other.uname)) return Map.of("code", "2030");
            }
            u.uname = name;
        }
        if (req.s("autograph") != null) u.sign = req.s("autograph");
        if (req.s("user_addr") != null) u.addr = req.s("user_addr");
        return Map.of("code", "0", "data", "修改成功");
    }
}
