// Stands in for the app's backend: its state (seeded from data.json) and the answer of every endpoint.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class State {

    public static class Version {
        public String versionCode;
        public String apk;
    }

    static class Coin {
        String symbol, pic;
        BigDecimal price, yield;
        @SerializedName("float")
        String change;
    }

    static class Device {
        String code, symbol, chose;
        boolean online;
        int days, contracts;
        Map<String, BigDecimal> power;
        transient int num;
        transient String owner;
    }

    static class Note {
        String id, title, date, content;
        List<String> images;
    }

    static class Contract {
        String ccode, holder, time, outBy, outTime;
        Device dev;
    }

    static class User {
        String phone, pass, area, qr;
        List<Map<String, Object>> rows = new ArrayList<>();
    }

    static class Refused extends RuntimeException {
        final String errno;

        Refused(String errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    static final BigDecimal FEE = new BigDecimal("0.002");

    public Version version;
    List<Map<String, String>> countries;
    List<Coin> coins;
    List<Device> devices;
    List<Note> notices, help;

    transient String base;
    transient boolean en;
    transient Map<String, User> users = new LinkedHashMap<>();
    transient Map<String, String> tokens = new HashMap<>();
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, Contract> contracts = new LinkedHashMap<>();
    transient List<Map<String, Object>> txs = new ArrayList<>();
    transient SecureRandom random = new SecureRandom();
    transient int serial;

    static State load(String path) throws IOException {
        State s = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), State.class);
        for (Device d : s.devices) {
            d.num = s.devices.indexOf(d) + 1;
            for (int i = 1; i <= d.contracts; i++) {
                Contract c = new Contract();
                c.ccode = d.code + String.format("-%02d", i);
                c.dev = d;
                s.contracts.put(c.ccode, c);
            }
        }
        return s;
    }

    // ---- helpers ----

    String msg(String zh, String enText) {
        return en ? enText : zh;
    }

    void need(boolean ok, String zh, String enText) {
        if (!ok) throw new Refused("1", msg(zh, enText));
    }

    Map<String, Object> ok(Object result) {
        Map<String, Object> m = map("errno", "0", "err_msg", msg("成功", "success"));
        if (result != null) m.put("result", result);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String fmt(BigDecimal v, int scale) {
        return v.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    String img(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    User user(Map<String, String> p) {
        User u = users.get(tokens.get(p(p, "token")));
        if (u == null) throw new Refused("2", msg("登录已失效，请重新登录", "Your session has expired, please log in again"));
        return u;
    }

    void checkCode(String phone, String code) {
        need(!code.isEmpty() && code.equals(codes.get(phone)), "验证码错误", "Wrong verification code");
    }

    Coin coin(String symbol) {
        for (Coin c : coins) if (c.symbol.equalsIgnoreCase(symbol)) return c;
        throw new Refused("1", msg("币种不存在", "Unknown coin"));
    }

    Device device(String code) {
        for (Device d : devices) if (d.code.equals(code) || String.valueOf(d.num).equals(code)) return d;
        return null;
    }

    Device mine(User u, String code) {
        Device d = device(code);
        need(d != null && u.phone.equals(d.owner), "不是你绑定的矿机", "This is not one of your miners");
        return d;
    }

    List<Device> owned(User u) {
        List<Device> l = new ArrayList<>();
        for (Device d : devices) if (u.phone.equals(d.owner)) l.add(d);
        return l;
    }

    List<Contract> held(User u) {
        List<Contract> l = new ArrayList<>();
        for (Contract c : contracts.values()) if (u.phone.equals(c.holder)) l.add(c);
        return l;
    }

    List<Map<String, Object>> perDevice(List<Contract> list) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Contract c : list) n.merge(c.dev.code, 1, Integer::sum);
        List<Map<String, Object>> l = new ArrayList<>();
        n.forEach((code, count) -> l.add(map("code", code, "count", String.valueOf(count))));
        return l;
    }

    boolean chosen(Device d, Coin c) {
        return Arrays.asList(d.chose.split(",")).contains(c.symbol);
    }

    // coin a device makes: day >= 0 counts back from yesterday (0), day < 0 is the total so far
    BigDecimal made(Device d, Coin c, int day) {
        if (!chosen(d, c)) return BigDecimal.ZERO;
        BigDecimal daily = d.power.getOrDefault(c.symbol, BigDecimal.ZERO).multiply(c.yield)
                .divide(BigDecimal.valueOf(d.chose.split(",").length), 12, RoundingMode.HALF_UP);
        if (day < 0) return daily.multiply(BigDecimal.valueOf(d.days));
        return d.online && day < d.days ? daily : BigDecimal.ZERO;
    }

    BigDecimal share(Contract k, Coin c, int day) {
        return made(k.dev, c, day).divide(BigDecimal.valueOf(k.dev.contracts), 12, RoundingMode.HALF_UP);
    }

    BigDecimal heldMade(User u, Coin c, int day) {
        BigDecimal s = BigDecimal.ZERO;
        for (Contract k : held(u)) s = s.add(share(k, c, day));
        return s;
    }

    BigDecimal heldCny(User u, int day) {
        BigDecimal s = BigDecimal.ZERO;
        for (Coin c : coins) s = s.add(heldMade(u, c, day).multiply(c.price));
        return s;
    }

    BigDecimal balance(User u, Coin c) {
        BigDecimal s = BigDecimal.ZERO;
        for (Map<String, Object> r : u.rows) {
            if (!c.symbol.equals(r.get("coin"))) continue;
            BigDecimal v = new BigDecimal((String) r.get("ret"));
            s = "1".equals(r.get("type")) ? s.subtract(v) : s.add(v);
        }
        return s;
    }

    void row(User u, Coin c, String type, String txstate, BigDecimal ret, BigDecimal actual) {
        u.rows.add(0, map("coin", c.symbol, "type", type, "txstate", txstate,
                "txno", "1".equals(type) ? "TX" + System.currentTimeMillis() + (++serial) : "0",
                "ret", fmt(ret, 8), "createtime", now(), "actualvalue", fmt(actual, 8)));
    }

    void tx(Contract c, String from, String to, String type) {
        txs.add(0, map("ccode", c.ccode, "createTime", now(), "old_phone", from, "to", to, "type", type));
    }

    Note note(List<Note> l, String id) {
        for (Note n : l) if (n.id.equals(id)) return n;
        return null;
    }

    List<Note> notes(String type) {
        need(type.equals("1") || type.equals("2"), "类型错误", "Unknown type");
        return type.equals("1") ? notices : help;
    }

    List<String> images(Note n) {
        List<String> l = new ArrayList<>();
        for (String s : n.images) l.add(img(s));
        return l;
    }

    // ---- endpoints, named as their cgi paths ----

    Map<String, Object> hpGetCountryList(Map<String, String> p) {
        return ok(map("country", countries));
    }

    Map<String, Object> hpSendMsg(Map<String, String> p) {
        String phone = p(p, "phone");
        need(!phone.isEmpty(), "请输入手机号", "Enter the phone number");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + p(p, "area_code") + " " + phone + ": " + code);
        return ok(null);
    }

    Map<String, Object> hpRegister(Map<String, String> p) {
        String phone = p(p, "phone"), pass = p(p, "pass");
        need(!phone.isEmpty(), "请输入手机号", "Enter the phone number");
        need(!users.containsKey(phone), "该手机号已注册", "This phone number is already registered");
        checkCode(phone, p(p, "msgcode"));
        need(pass.length() >= 6 && pass.length() <= 20, "密码须为6-20位", "The password must have 6 to 20 characters");
        User u = new User();
        u.phone = phone;
        u.pass = pass;
        u.area = p(p, "area_code");
        u.qr = "JJBU" + StubServer.md5("qr:" + phone).substring(0, 12).toUpperCase();
        users.put(phone, u);
        return ok(null);
    }

    Map<String, Object> hpLogin(Map<String, String> p) {
        User u = users.get(p(p, "phone"));
        need(u != null && u.pass.equals(p(p, "pass")), "手机号或密码错误", "Wrong phone number or password");
        String token = StubServer.md5(u.phone + random.nextLong());
        tokens.put(token, u.phone);
        return ok(map("token", token, "mobile", u.phone, "kkb_bind", owned(u).size(), "con_bind", held(u).size()));
    }

    Map<String, Object> hpChangePassWord(Map<String, String> p) {
        User u = users.get(p(p, "phone"));
        String pass = p(p, "pass");
        need(u != null, "该手机号未注册", "This phone number is not registered");
        need(pass.equals(p(p, "conpass")), "两次输入的密码不一致", "The passwords do not match");
        need(pass.length() >= 6 && pass.length() <= 20, "密码须为6-20位", "The password must have 6 to 20 characters");
        checkCode(u.phone, p(p, "msgcode"));
        u.pass = pass;
        return ok(null);
    }

    Map<String, Object> hpMakeQrCode(Map<String, String> p) {
        User u = users.get(p(p, "phone"));
        need(u != null, "该手机号未注册", "This phone number is not registered");
        return ok(map("qrcode", u.qr));
    }

    Map<String, Object> hpVersion(Map<String, String> p) {
        user(p);
        return ok(map("url", base + "/apk/" + new File(version.apk).getName(), "versionCode", version.versionCode));
    }

    Map<String, Object> hpgetNewNotify(Map<String, String> p) {
        user(p);
        List<Map<String, Object>> l = new ArrayList<>();
        notices.stream().max(Comparator.comparing(n -> n.date)).ifPresent(n ->
                l.add(map("title", n.title, "content", n.content, "date", n.date, "images", images(n))));
        return ok(l);
    }

    Map<String, Object> hpNotyList(Map<String, String> p) {
        user(p);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Note n : notes(p(p, "type"))) l.add(map("id", n.id, "title", n.title, "date", n.date));
        return ok(l);
    }

    Map<String, Object> hpNotyDetail(Map<String, String> p) {
        user(p);
        Note n = note(notes(p(p, "type")), p(p, "id"));
        need(n != null, "内容不存在", "No such item");
        return ok(List.of(map("title", n.title, "date", n.date, "content", n.content, "images", images(n))));
    }

    Map<String, Object> hpCheckCode(Map<String, String> p) {
        User u = user(p);
        Device d = device(p(p, "codenum"));
        return ok(map("iskkb", d != null ? 1 : 0, "used", d != null && d.owner != null ? 1 : 0,
                "isself", d != null && u.phone.equals(d.owner) ? 1 : 0));
    }

    Map<String, Object> hpBind(Map<String, String> p) {
        User u = user(p);
        Device d = device(p(p, "codenum"));
        need(d != null, "不是矿机编号", "Not a miner code");
        need(d.owner == null, "该矿机已被绑定", "This miner is already bound");
        d.owner = u.phone;
        for (Contract c : contracts.values()) {
            if (c.dev != d) continue;
            c.holder = u.phone;
            c.time = now();
        }
        for (Coin c : coins) {
            BigDecimal v = made(d, c, -1);
            if (v.signum() > 0) row(u, c, "4", "1", v, v);
        }
        return ok(null);
    }

    Map<String, Object> hpGetMachineAndContNum(Map<String, String> p) {
        User u = user(p);
        return ok(map("machinecount", owned(u).size(), "concount", held(u).size()));
    }

    Map<String, Object> hpDeviceHandle(Map<String, String> p) {
        User u = user(p);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Device d : owned(u)) {
            l.add(map("addresscode", d.code, "codenum", d.num, "isonline", d.online ? "1" : "0",
                    "picture", img(coin(d.symbol).pic), "workpicture", img(d.online ? "/img/online.png" : "/img/offline.png"),
                    "symbol", d.chose));
        }
        return ok(map("info", l));
    }

    Map<String, Object> hpDeviceInfo(Map<String, String> p) {
        Device d = mine(user(p), p(p, "codenum"));
        BigDecimal day = BigDecimal.ZERO, total = BigDecimal.ZERO;
        List<Map<String, Object>> info = new ArrayList<>();
        for (Coin c : coins) {
            day = day.add(made(d, c, 0).multiply(c.price));
            total = total.add(made(d, c, -1).multiply(c.price));
            info.add(map("chose", chosen(d, c) ? "0" : "1", "picture", img(c.pic), "symbol", c.symbol));
        }
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Contract c : contracts.values()) if (c.dev == d && c.holder != null) n.merge(c.holder, 1, Integer::sum);
        List<Map<String, Object>> cons = new ArrayList<>();
        n.forEach((phone, count) -> cons.add(map("phone", phone, "count", String.valueOf(count))));
        return ok(map("data", map("code", d.code, "day", fmt(day, 2), "total", fmt(total, 2)), "info", info, "cons", cons));
    }

    Map<String, Object> hpChangeType(Map<String, String> p) {
        Device d = mine(user(p), p(p, "codenum"));
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String s : p(p, "symbol").split(",")) if (!s.trim().isEmpty()) set.add(coin(s.trim()).symbol);
        need(!set.isEmpty() && set.size() <= 3, "每台矿机可挖1到3种数字货币", "A miner mines 1 to 3 coins");
        d.chose = String.join(",", set);
        return ok(null);
    }

    Map<String, Object> hpHome(Map<String, String> p) {
        User u = user(p);
        List<Device> mine = owned(u);
        List<Contract> held = held(u);
        int valid = 0, validCon = 0;
        for (Device d : mine) if (d.online) valid++;
        for (Contract c : held) if (c.dev.online) validCon++;
        List<Map<String, Object>> power = new ArrayList<>(), hft = new ArrayList<>();
        for (Coin c : coins) {
            BigDecimal sum = BigDecimal.ZERO;
            int work = 0, unwork = 0;
            for (Device d : mine) {
                if (!chosen(d, c)) continue;
                if (d.online) {
                    work++;
                    sum = sum.add(d.power.getOrDefault(c.symbol, BigDecimal.ZERO));
                } else {
                    unwork++;
                }
            }
            if (work + unwork > 0) {
                power.add(map("symbol", c.symbol, "power", fmt(sum, 2), "workCount", String.valueOf(work),
                        "unworkCount", String.valueOf(unwork), "price", fmt(c.price, 2), "pic", img(c.pic)));
            }
            BigDecimal bal = balance(u, c);
            hft.add(map("type", c.symbol, "price", fmt(c.price, 2), "float", c.change, "value", fmt(bal.multiply(c.price), 2),
                    "amount", fmt(bal, 8), "pic", img(c.pic)));
        }
        String ratio = mine.isEmpty() ? "0" : fmt(BigDecimal.valueOf(valid).divide(BigDecimal.valueOf(mine.size()), 4, RoundingMode.HALF_UP), 4);
        return ok(map("validCount", String.valueOf(valid), "invalidCount", String.valueOf(mine.size() - valid),
                "conCount", String.valueOf(held.size()), "validConCount", String.valueOf(validCon),
                "invalidConCount", String.valueOf(held.size() - validCon), "ratio", ratio, "yespro", fmt(heldCny(u, 0), 2),
                "power", power, "hft", hft));
    }

    Map<String, Object> hpPoolInfo(Map<String, String> p) {
        User u = user(p);
        Coin c = coin(p(p, "type"));
        int on = 0, off = 0;
        BigDecimal now = BigDecimal.ZERO, month = BigDecimal.ZERO;
        for (Device d : owned(u)) {
            if (!chosen(d, c)) continue;
            BigDecimal pw = d.power.getOrDefault(c.symbol, BigDecimal.ZERO);
            if (d.online) {
                on++;
                now = now.add(pw);
                month = month.add(pw.multiply(BigDecimal.valueOf(Math.min(d.days, 30))));
            } else {
                off++;
            }
        }
        List<Map<String, Object>> power = new ArrayList<>(), pay = new ArrayList<>();
        for (int day = 6; day >= 0; day--) {
            String x = LocalDate.now().minusDays(day + 1).format(DateTimeFormatter.ofPattern("MM-dd"));
            BigDecimal pw = BigDecimal.ZERO, all = BigDecimal.ZERO;
            for (Device d : owned(u)) {
                if (chosen(d, c) && d.online && day < d.days) pw = pw.add(d.power.getOrDefault(c.symbol, BigDecimal.ZERO));
                all = all.add(made(d, c, day));
            }
            power.add(map("x", x, "y", fmt(pw, 2)));
            pay.add(map("x", x, "y1", fmt(heldMade(u, c, day), 8), "y2", fmt(all, 8)));
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Contract k : held(u)) total = total.add(share(k, c, -1));
        return ok(map("pro24", fmt(heldMade(u, c, 0), 8), "protal", fmt(total, 8), "kkbcount", String.valueOf(on),
                "unkkbcount", String.valueOf(off), "power24", fmt(now, 2),
                "power30", fmt(month.divide(BigDecimal.valueOf(30), 4, RoundingMode.HALF_UP), 2), "power", power, "pay", pay));
    }

    Map<String, Object> hpWalletCoinList(Map<String, String> p) {
        user(p);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Coin c : coins) l.add(map("name", c.symbol, "pic", img(c.pic)));
        return ok(l);
    }

    Map<String, Object> hpCoinAmountInfo(Map<String, String> p) {
        User u = user(p);
        Coin c = coin(p(p, "type"));
        BigDecimal bal = balance(u, c);
        return ok(map("amount", fmt(bal, 8), "cny", fmt(bal.multiply(c.price), 2), "symbol", c.symbol));
    }

    Map<String, Object> hpWalletDetail(Map<String, String> p) {
        User u = user(p);
        Coin c = coin(p(p, "type"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : u.rows) {
            if (!c.symbol.equals(r.get("coin"))) continue;
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.remove("coin");
            l.add(m);
        }
        return ok(l);
    }

    Map<String, Object> hpWithDraw(Map<String, String> p) {
        User u = user(p);
        Coin c = coin(p(p, "cointype"));
        checkCode(u.phone, p(p, "msgcode"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(p(p, "amount"));
        } catch (NumberFormatException e) {
            throw new Refused("1", msg("请输入正确的金额", "Enter a valid amount"));
        }
        need(amount.compareTo(FEE) > 0, "提现金额必须大于0.002", "The amount must be greater than 0.002");
        need(amount.compareTo(balance(u, c)) <= 0, "账号余额不足", "Insufficient balance");
        row(u, c, "1", "0", amount, amount.subtract(FEE));
        return ok(null);
    }

    Map<String, Object> hpHoldingDeviceCons(Map<String, String> p) {
        return ok(perDevice(held(user(p))));
    }

    Map<String, Object> hpContractList(Map<String, String> p) {
        String code = p(p, "code");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Contract c : held(user(p))) if (c.dev.code.equals(code)) l.add(map("ccode", c.ccode, "createtime", c.time));
        return ok(map("cons", l));
    }

    Map<String, Object> hpContractDetail(Map<String, String> p) {
        User u = user(p);
        Contract k = contracts.get(p(p, "ccode"));
        need(k != null && u.phone.equals(k.holder), "你未持有该合约", "You do not hold this contract");
        BigDecimal yes = BigDecimal.ZERO, tal = BigDecimal.ZERO;
        List<Map<String, Object>> pays = new ArrayList<>();
        for (Coin c : coins) {
            yes = yes.add(share(k, c, 0).multiply(c.price));
            tal = tal.add(share(k, c, -1).multiply(c.price));
            if (chosen(k.dev, c)) pays.add(map("pic", img(c.pic), "name", c.symbol, "value", fmt(share(k, c, -1), 8)));
        }
        return ok(map("pays", pays, "yes", fmt(yes, 2), "tal", fmt(tal, 2), "works", k.dev.chose,
                "mcode", k.dev.code, "status", k.dev.online ? "1" : "0"));
    }

    Map<String, Object> hpQueryPhone(Map<String, String> p) {
        user(p);
        String qr = p(p, "qrcode");
        for (User o : users.values()) if (o.qr.equals(qr)) return ok(map("phone", o.phone));
        throw new Refused("1", msg("不是有效的用户二维码", "Not a user's QR code"));
    }

    Map<String, Object> hpContractOutPut(Map<String, String> p) {
        User u = user(p);
        Contract k = contracts.get(p(p, "ccode"));
        String to = p(p, "outphone");
        need(k != null && u.phone.equals(k.holder), "你未持有该合约", "You do not hold this contract");
        need(!to.equals(u.phone), "不能转给自己", "You cannot transfer to yourself");
        need(users.containsKey(to), "该用户不存在", "No such user");
        k.holder = to;
        k.time = k.outTime = now();
        k.outBy = u.phone;
        tx(k, u.phone, to, "1");
        return ok(null);
    }

    Map<String, Object> hpReconDeviceCons(Map<String, String> p) {
        User u = user(p);
        List<Contract> l = new ArrayList<>();
        for (Contract c : contracts.values()) if (u.phone.equals(c.outBy)) l.add(c);
        return ok(perDevice(l));
    }

    Map<String, Object> hpReconContractList(Map<String, String> p) {
        User u = user(p);
        String code = p(p, "code");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Contract c : contracts.values()) {
            if (u.phone.equals(c.outBy) && c.dev.code.equals(code)) {
                l.add(map("bindphone", c.holder, "ccode", c.ccode, "outtime", c.outTime, "state", "1"));
            }
        }
        return ok(map("ccodes", l));
    }

    Map<String, Object> hpReconContractOutPut(Map<String, String> p) {
        User u = user(p);
        checkCode(u.phone, p(p, "msgcode"));
        Contract k = contracts.get(p(p, "ccode"));
        String from = p(p, "outphone");
        need(k != null && u.phone.equals(k.outBy) && from.equals(k.holder), "该合约不可回收", "This contract cannot be recycled");
        k.holder = u.phone;
        k.time = now();
        k.outBy = k.outTime = null;
        tx(k, from, u.phone, "2");
        return ok(null);
    }

    Map<String, Object> hpContractPage(Map<String, String> p) {
        User u = user(p);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : txs) {
            if (!u.phone.equals(t.get("old_phone")) && !u.phone.equals(t.get("to"))) continue;
            Map<String, Object> m = new LinkedHashMap<>(t);
            m.remove("to");
            l.add(m);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Coin c : coins) total = total.add(heldMade(u, c, -1).multiply(c.price));
        return ok(map("txs", l, "bincon", String.valueOf(held(u).size()), "pro24", fmt(heldCny(u, 0), 2),
                "prototal", fmt(total, 2), "qrCode", u.qr));
    }

    Map<String, Object> hpYesterdayEarnings(Map<String, String> p) {
        User u = user(p);
        int day = p(p, "type").equals("1") ? 0 : -1;
        Device d = p(p, "codenum").isEmpty() ? null : mine(u, p(p, "codenum"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Coin c : coins) {
            BigDecimal v = d == null ? heldMade(u, c, day) : made(d, c, day);
            l.add(map("name", c.symbol, "vv", fmt(v, 8), "pic", img(c.pic)));
        }
        return ok(l);
    }

    Map<String, Object> hpCalculateProperty(Map<String, String> p) {
        User u = user(p);
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Coin c : coins) {
            BigDecimal bal = balance(u, c), cny = bal.multiply(c.price);
            total = total.add(cny);
            l.add(map("pic", img(c.pic), "name", c.symbol, "count", fmt(bal, 8), "cnyPrice", fmt(c.price, 2), "cnvValue", fmt(cny, 2)));
        }
        Map<String, Object> m = ok(l);
        m.put("totalCny", fmt(total, 2));
        return m;
    }
}
