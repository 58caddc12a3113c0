package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in of the app's server: the users it knows, their sessions (the PHPSESSID the
 * app sends back) and the SMS codes it has sent. Other areas keep their own per-user data in their
 * own route classes, by user id.
 */
public final class Users {

    public static final class User {
        public final int id;
        public String phone;
        public String pass;
        public String uname;
        public String sign = "";
        public String tupload = "";
        public String cover = "";
        /** The place code the user chose (user_addr). */
        public String addr = "";
        /** 0, or the level of a passed authentication (set by AuthRoutes; beans show it as meberf). */
        public int meberf;

        User(int id, String phone, String pass) {
            this.id = id;
            this.phone = phone;
            this.pass = pass;
            this.uname = "用户" + id;
        }
    }

    private final List<User> all = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Integer> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public synchronized User add(String phone, String pass) {
        User u = new User(all.size() + 1, phone, pass);
        all.add(u);
        return u;
    }

    public synchronized User byPhone(String phone) {
        for (User u : all) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User byId(int id) {
        for (User u : all) if (u.id == id) return u;
        return null;
    }

    public synchronized List<User> all() {
        return new ArrayList<>(all);
    }

    /** Starts a session for the user and answers its id. */
    public synchronized String login(User u) {
        String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.id;
        sessions.put(sid, u);
        return sid;
    }

    public synchronized void logout(String sid) {
        sessions.remove(sid);
    }

    public synchronized User bySession(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** A new 4-digit code for the phone, as the SMS would bring it. */
    public synchronized int sendCode(String phone) {
        int code = 1000 + random.nextInt(9000);
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone (a test reads it as a user reads the SMS), or null. */
    public synchronized Integer smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Used up once it has done its job (a register, a new password, a new phone). */
    public synchronized void useCode(String phone) {
        smsCodes.remove(phone);
    }
}
