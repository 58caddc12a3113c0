package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server: the wallet (ui.wallet and WalletFragment's screens),
 * reached through the URLs those classes build themselves. It is the one place that keeps each
 * user's money: the balance (yuan; red envelopes are paid from it in coins, 10 coins a yuan), the
 * income (yuan; red envelopes received, which can be withdrawn), the records of recharges, uses
 * and income, and the bound pay accounts. A recharge is an order handed to the billing service,
 * which is not here: nothing in the stand-in marks an order paid or credits it (a test alone may,
 * by changing this state as the billing service's notification would).
 */
public final class WalletRoutes {

    public static final BigDecimal COINS_PER_YUAN = BigDecimal.TEN;

    /** One line of a user's records: type 1 use, 2 recharge, 3 income. */
    public static final class Record {
        final int type;
        long time = System.currentTimeMillis();
        final BigDecimal yuan;
        final String name;
        final String tupload;
        final String mode;
        final String order;

        public Record(int type, BigDecimal yuan, String name, String tupload, String mode, String order) {
            this.type = type;
            this.yuan = yuan;
            this.name = name;
            this.tupload = tupload;
            this.mode = mode;
            this.order = order;
        }
    }

    public static final class Account {
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal income = BigDecimal.ZERO;
        public String alipay = "";
        public String wechat = "";
        public final List<Record> records = new ArrayList<>();
    }

    /** A recharge order handed to the billing service. */
    public static final class Order {
        public final String number;
        public final int user;
        public final String mode;
        public final BigDecimal yuan;

        Order(String number, int user, String mode, BigDecimal yuan) {
            this.number = number;
            this.user = user;
            this.mode = mode;
            this.yuan = yuan;
        }
    }

    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.wallet = this;
        s.get("/Balance/{token}/{time}", req -> {
            Users.User u = req.user();
            if (u == null) return loggedOut();
            Account a = account(u.id);
            return ok(Map.of("balance", plain(a.balance), "income", plain(a.income)));
        });
        s.post("/Wallet/appPay", this::appPay);
        s.post("/Recharge_record", this::records);
        s.post("/Account_Untie", req -> {
            Users.User u = req.user();
            if (u == null) return loggedOut();
            Account a = account(u.id);
            if ("untie".equals(req.s("type"))) {
                if ("1".equals(req.s("PayMEntId"))) a.alipay = "";
                if ("2".equals(req.s("PayMEntId"))) a.wechat = "";
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("zfb_account", a.alipay);
            data.put("wx_account", a.wechat);
            data.put("yue", plain(a.income));
            data.put("uname", u.uname);
            data.put("tupload", u.tupload);
            data.put("phone", u.phone == null ? "" : u.phone);
            return ok(data);
        });
        s.post("/Account_number", req -> {
            Users.User u = req.user();
            if (u == null) return loggedOut();
            String account = req.s("account");
            if (account == null || account.trim().isEmpty()) return Map.of("code", 1, "msg", "账号不能为空");
            if ("2".equals(req.s("PayMEntId"))) account(u.id).wechat = account;
            else account(u.id).alipay = account;
            return ok("绑定成功");
        });
        s.post("/Present_operation", req -> {
            Users.User u = req.user();
            if (u == null) return Map.of("code", "-108", "info", "请先登录");
            Account a = account(u.id);
            String bound = "2".equals(req.s("PayMEntId")) ? a.wechat : a.alipay;
            if (bound.isEmpty()) return Map.of("code", "-108", "info", "请先绑定提现账号");
            BigDecimal yuan;
            try {
                yuan = new BigDecimal(req.s("PayMEntMoney")).divide(COINS_PER_YUAN, 2, RoundingMode.DOWN);
            } catch (RuntimeException e) {
                return Map.of("code", "2", "info", "提现金额有误");
            }
            if (yuan.signum() <= 0 || yuan.compareTo(a.income) > 0) return Map.of("code", "2", "info", "可提现收入不足");
            a.income = a.income.subtract(yuan);
            return Map.of("code", "3", "info", "提现成功，" + plain(yuan) + "元将转入" + bound);
        });
    }

    private Object appPay(Req req) {
        Users.User u = req.user();
        if (u == null) return loggedOut();
        String mode = req.s("payType");
        BigDecimal yuan;
        try {
            yuan = new BigDecimal(req.s("payMoney"));
        } catch (RuntimeException e) {
            return Map.of("code", 1, "msg", "充值金额有误");
        }
        if (yuan.signum() <= 0) return Map.of("code", 1, "msg", "充值金额有误");
        Order o = new Order(String.valueOf(System.currentTimeMillis()) + (orders.size() + 1), u.id, mode, yuan);
        orders.put(o.number, o);
        if ("WeChat".equals(mode)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "YOUR_WECHAT_APP_ID");
            data.put("partnerid", "stand-in");
            data.put("prepayid", o.number);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", Long.toHexString(o.number.hashCode()));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", Integer.toHexString(data.hashCode()));
            return Map.of("code", 0, "msg", "wechat", "data", data);
        }
        if ("Alipay".equals(mode)) {
            String info = "out_trade_no=" + o.number + "&total_amount=" + plain(yuan) + "&subject=" + "余额充值";
            return Map.of("code", 0, "msg", "alipay", "data", info);
        }
        orders.remove(o.number);
        return Map.of("code", 1, "msg", "请选择充值方式");
    }

    private Object records(Req req) {
        Users.User u = req.user();
        if (u == null) return loggedOut();
        int type = req.i("type", 2);
        long since = since(req.i("Recharge_time", 5));
        List<Record> matching = new ArrayList<>();
        List<Record> all = account(u.id).records;
        for (int i = all.size() - 1; i >= 0; i--) {
            Record r = all.get(i);
            if (r.type == type && r.time >= since) matching.add(r);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Record r : StubServer.page(matching, req.i("page", 0))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", format.format(new Date(r.time)));
            if (type == 2) {
                row.put("mode", r.mode);
                row.put("money", plain(r.yuan));
                row.put("orders", r.order);
            } else {
                row.put("money", plain(r.yuan.multiply(COINS_PER_YUAN)));
                row.put("uname", r.name);
                row.put("tupload", r.tupload);
            }
            data.add(row);
        }
        return ok(data);
    }

    /** Start of the period the screens' time filter names: 1 today, 2 seven days, 3 a month, 4 half a year, 5 a year. */
    private static long since(int period) {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        switch (period) {
            case 1: return now - now % day;
            case 2: return now - 7 * day;
            case 3: return now - 30 * day;
            case 4: return now - 182 * day;
            default: return now - 365 * day;
        }
    }

    public synchronized Account account(int user) {
        return accounts.computeIfAbsent(user, k -> new Account());
    }

    /** Seeds a record of the given type (1 use, 2 recharge, 3 income) made the given days ago. */
    public synchronized void record(int user, int type, BigDecimal yuan, String name, int daysAgo) {
        Record r = new Record(type, yuan, name, type == 3 ? null : "", type == 2 ? "Alipay" : null, type == 2 ? "seed" + account(user).records.size() : null);
        r.time -= daysAgo * 24L * 3600 * 1000;
        account(user).records.add(r);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** The balance in coins, as the red-envelope screens show it. */
    public synchronized String coins(int user) {
        return plain(account(user).balance.multiply(COINS_PER_YUAN));
    }

    /** Pays the amount from the balance, recording the use; false when the balance is short. */
    public synchronized boolean spend(int user, BigDecimal yuan, String what) {
        Account a = account(user);
        if (yuan.compareTo(a.balance) > 0) return false;
        a.balance = a.balance.subtract(yuan);
        Users.User u = server.users.byId(user);
        a.records.add(new Record(1, yuan, what, u == null ? "" : u.tupload, null, null));
        return true;
    }

    /** Adds a red envelope's amount to the user's income, recorded as red-envelope income. */
    public synchronized void earn(int user, BigDecimal yuan) {
        Account a = account(user);
        a.income = a.income.add(yuan);
        a.records.add(new Record(3, yuan, "红包收入", null, null, null));
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> loggedOut() {
        return Map.of("code", 1, "msg", "请先登录", "error", "请先登录");
    }
}
