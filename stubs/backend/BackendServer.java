/*
 * Stand-in for the app's backend API: the server behind HttpConfig.SERVERURL that answers the
 * HttpConfig paths in the envelope {"status":200,"errorMsg":"","data":...}. It checks each request's
 * app_key and sign (as HttpUtil.getSign makes it), keeps accounts, captcha codes (the "SMS" goes to
 * an outbox), cookie sessions, store binding and its review, sign-in streaks, friends, reported
 * customers, reminders (remindTime in epoch ms) and uploads in memory; operators, companies, stores,
 * cities, projects and sign rewards come from backend-data.json next to this file.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer extends NanoHTTPD {

    /** An account; serialized as UserBean (transient fields stay on the server). */
    public static class User {
        public long id;
        public String phone, countryCode = "86", tenantCode, nickName, inviteCode;
        public String firmName, storeName;
        public long firmId, storeId;
        public int sex, agentType, adviserFlag, status = 1, binding = 3, straw;
        transient String password, invitedBy;
        transient long lastSignDay = Long.MIN_VALUE;
        transient int streak;
        transient Set<String> reported = new HashSet<String>();
        transient List<JSONObject> reminds = new ArrayList<JSONObject>();
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static class Code {
        String code;
        long expires;
    }

    private static final long CODE_TTL = 5 * 60 * 1000;
    private final String appKey, appSecret;
    private final JSONObject data;
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<String, String> invites = new HashMap<String, String>();
    private final Map<String, List<String>> outbox = new HashMap<String, List<String>>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    private final File uploads;

    public BackendServer(int port, String appKey, String appSecret) throws IOException {
        super("127.0.0.1", port);
        this.appKey = appKey;
        this.appSecret = appSecret;
        InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
        data = JSON.parseObject(new String(readAll(in), "UTF-8"));
        uploads = Files.createTempDirectory("backend-uploads").toFile();
    }

    /** {@code java backend.BackendServer [port] [appKey] [appSecret]} */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "norsatia-live-key", args.length > 2 ? args[2] : "norsatia-live-secret");
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("backend at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    // ---- the stand-in's own calls (tests, start command) ----

    public synchronized String lastSms(String phone) {
        List<String> box = outbox.get(phone);
        return box == null || box.isEmpty() ? null : box.get(box.size() - 1);
    }

    public synchronized String lastCode(String phone) {
        String sms = lastSms(phone);
        Matcher m = Pattern.compile("\\d{6}").matcher(sms == null ? "" : sms);
        return m.find() ? m.group() : null;
    }

    /** Decides a pending application: status 2 → 3 or 6, status 4 → 5 or 3. */
    public synchronized void review(String phone, String tenantCode, boolean approve) {
        User u = users.get(phone + "@" + tenantCode);
        if (u == null || (u.status != 2 && u.status != 4)) throw new IllegalStateException("nothing to review");
        if (u.status == 2) {
            u.status = approve ? 3 : 6;
        } else if (approve) {
            u.status = 5;
            u.firmId = u.storeId = 0;
            u.firmName = u.storeName = null;
        } else {
            u.status = 3;
        }
    }

    // ---- HTTP ----

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (path.startsWith("/files/")) {
            File f = new File(uploads, new File(path).getName());
            try {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()), new FileInputStream(f), f.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
        }
        if (path.startsWith("/h5/invite") || session.getMethod() == Method.GET && path.equals("/agent/v1/invite_register")) {
            return newFixedLengthResponse(Response.Status.OK, "text/html;charset=UTF-8",
                    "<html><body>邀请码 " + session.getParms().get("inviteCode") + "</body></html>");
        }
        JSONObject body = new JSONObject(true);
        String opened = null;
        try {
            Map<String, String> files = new HashMap<String, String>();
            session.parseBody(files);
            Map<String, String> p = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                p.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
            }
            // NanoHTTPD keeps every multipart part with a Content-Type as a file; one without a file
            // name is a text field
            for (Iterator<Map.Entry<String, String>> it = files.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> part = it.next();
                if (p.get(part.getKey()) == null) {
                    p.put(part.getKey(), new String(Files.readAllBytes(new File(part.getValue()).toPath()), "UTF-8"));
                    it.remove();
                }
            }
            Map<String, String> signed = new HashMap<String, String>(p);
            signed.keySet().removeAll(files.keySet());
            if (!appKey.equals(p.get("app_key"))) throw new Fail(401, "app_key 无效");
            if (!sign(signed, appSecret).equals(p.get("sign"))) throw new Fail(401, "签名错误");
            String sid = session.getCookies().read("SESSION");
            Object result;
            synchronized (this) {
                result = handle(path, p, files, sessions.get(sid != null ? sid : String.valueOf(p.get("token"))));
                if (result instanceof Login) {
                    sessions.put(opened = UUID.randomUUID().toString(), ((Login) result).user);
                    result = ((Login) result).bean(opened, data);
                }
            }
            body.put("status", 200);
            body.put("errorMsg", "");
            body.put("data", result);
        } catch (Fail f) {
            body.put("status", f.status);
            body.put("errorMsg", f.getMessage());
        } catch (Exception e) {
            body.put("status", 500);
            body.put("errorMsg", "服务器错误: " + e);
        }
        Response r = newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", body.toJSONString());
        if (opened != null) r.addHeader("Set-Cookie", "SESSION=" + opened + "; Path=/");
        return r;
    }

    /** HttpUtil.getSign's rule: keys but sign sorted, blank values skipped, key+value joined, secret appended, SHA-1 hex. */
    static String sign(Map<String, String> p, String secret) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && e.getValue().trim().length() > 0) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        byte[] d = MessageDigest.getInstance("SHA-1").digest(sb.append(secret).toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : d) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static class Login {
        final User user;

        Login(User user) {
            this.user = user;
        }

        JSONObject bean(String session, JSONObject data) {
            JSONObject o = (JSONObject) JSON.toJSON(user);
            o.put("session", session);
            o.put("hasPassword", user.password != null);
            o.put("versionCopyRight", data.getString("copyRight"));
            return o;
        }
    }

    private Object handle(String path, Map<String, String> p, Map<String, String> files, User me) throws IOException {
        String phone = p.get("phone"), tenant = p.get("tenantCode");
        User account = users.get(phone + "@" + tenant);
        switch (path) {
            case "/login/v1/tenant/list": {
                JSONArray all = filter("tenants", p.get("name"), null, 0), mine = new JSONArray();
                for (Object t : all) if (users.containsKey(phone + "@" + ((JSONObject) t).getString("code"))) mine.add(t);
                return mine.isEmpty() ? all : mine;
            }
            case "/login/v1/config":
                return data.getJSONArray("roles");
            case "/reg/v1/get_reg_captcha_role":
                checkTenant(phone, tenant);
                if (account != null) throw new Fail(409, "该手机号已注册");
                return issue("reg", phone, tenant);
            case "/reg/v1/register_role": {
                checkTenant(phone, tenant);
                if (account != null) throw new Fail(409, "该手机号已注册");
                String invitedBy = inviter(p.get("inviteCode"));
                useCode("reg", phone, tenant, p.get("captcha"));
                User u = create(phone, tenant, p.get("countryCode"), blank(p.get("roleType")) ? 2 : (int) num(p.get("roleType")));
                u.invitedBy = invitedBy;
                return new Login(u);
            }
            case "/login/v1/get_login_captcha":
                checkTenant(phone, tenant);
                return issue("login", phone, tenant);
            case "/login/v1/login":
                checkTenant(phone, tenant);
                useCode("login", phone, tenant, p.get("captcha"));
                return new Login(account != null ? account : create(phone, tenant, p.get("countryCode"), 0));
            case "/reg/v1/wei_xin_invite":
                need(p, "phone");
                return invites.get(phone);
            case "/login/v1/login_password":
                known(account);
                if (account.password == null || !account.password.equals(p.get("password"))) throw new Fail(400, "密码错误");
                return new Login(account);
            case "/firm/v1/firm":
                return filter("companies", p.get("name"), null, 0);
            case "/firm/v1/store":
                return filter("stores", p.get("name"), "firmId", num(p.get("firmId")));
            case "/project/v1/search_project":
                return filter("projects", p.get("name"), "cityId", num(p.get("cityId")));
            case "/loginFrontData/v1/city":
                return filter("cities", p.get("name"), null, 0);
        }
        me = me(me);
        switch (path) {
            case "/agent/v1/role_nick_password":
                need(p, "nickName", "password");
                if (!blank(p.get("roleType"))) me.agentType = Integer.parseInt(p.get("roleType"));
            case "/agent/v1/nick_password":
                need(p, "nickName", "password");
                if (!blank(p.get("inviteCode"))) me.invitedBy = inviter(p.get("inviteCode"));
                if (!blank(p.get("adviserFlag"))) me.adviserFlag = Integer.parseInt(p.get("adviserFlag"));
                me.nickName = p.get("nickName");
                me.password = p.get("password");
                return me;
            case "/agent/v1/password_reset":
                need(p, "password");
                me.password = p.get("password");
                return null;
            case "/agent/v1/personal_details":
            case "/agent/v1/card_status":
                return me;
            case "/agent/v1/sex_change":
                need(p, "sex");
                me.sex = Integer.parseInt(p.get("sex"));
                return me;
            case "/firm/v1/firm_store_binding": {
                if (me.status != 1 && me.status != 5 && me.status != 6) throw new Fail(409, "当前状态不能申请挂靠");
                JSONObject store = null, firm = null;
                for (Object o : filter("stores", null, "firmId", num(p.get("firmId")))) {
                    if (((JSONObject) o).getLongValue("id") == num(p.get("storeId"))) store = (JSONObject) o;
                }
                for (Object o : data.getJSONArray("companies")) {
                    if (((JSONObject) o).getLongValue("id") == num(p.get("firmId"))) firm = (JSONObject) o;
                }
                if (store == null || firm == null) throw new Fail(404, "门店不存在");
                me.firmId = firm.getLongValue("id");
                me.firmName = firm.getString("name");
                me.storeId = store.getLongValue("id");
                me.storeName = store.getString("name");
                return me.status = 2;
            }
            case "/firm/v1/cancel_attach":
                if (me.status == 2) {
                    me.firmId = me.storeId = 0;
                    me.firmName = me.storeName = null;
                    return me.status = 1;
                }
                if (me.status == 3) return me.status = 4;
                throw new Fail(409, "当前状态不能解除挂靠");
            case "/agent/v1/sign_read":
                return signBean(me);
            case "/agent/v1/sign_write": {
                JSONObject s = signBean(me);
                if (s.getBooleanValue("flag")) throw new Fail(409, "今日已签到");
                me.streak = s.getIntValue("days");
                me.lastSignDay = today();
                me.straw += s.getIntValue("day" + me.streak);
                return signBean(me);
            }
            case "/agent/v1/invite_register":
                return url() + path + "?inviteCode=" + me.inviteCode;
            case "/agent/v1/invite":
                need(p, "phone");
                invites.put(p.get("phone"), me.inviteCode);
                sms(p.get("phone"), (me.nickName == null ? me.phone : me.nickName) + " 邀请您加入，邀请码 " + me.inviteCode);
                return null;
            case "/agent/v1/to_invite": {
                JSONArray list = new JSONArray();
                for (String ph : String.valueOf(p.get("phones")).split(",")) {
                    if (blank(ph)) continue;
                    JSONObject c = new JSONObject(true);
                    c.put("phone", ph.trim());
                    c.put("registered", users.containsKey(ph.trim() + "@" + me.tenantCode));
                    c.put("invited", me.inviteCode.equals(invites.get(ph.trim())));
                    list.add(c);
                }
                return list;
            }
            case "/agent/v1/friends_list": {
                List<User> list = new ArrayList<User>();
                for (User u : users.values()) if (me.inviteCode.equals(u.invitedBy)) list.add(u);
                return list;
            }
            case "/customer/v1/report_customer":
                need(p, "name", "phone");
                if (!me.reported.add(p.get("phone"))) throw new Fail(409, "该客户已报备");
                return null;
            case "/customer/v1/remind_add": {
                need(p, "content", "remindTime");
                JSONObject remind = new JSONObject(true);
                remind.put("id", ids.incrementAndGet());
                remind.put("content", p.get("content"));
                remind.put("remindTime", num(p.get("remindTime")));
                me.reminds.add(remind);
                return remind.get("id");
            }
            case "/customer/v1/remind_custintent_agent_list": {
                JSONArray due = new JSONArray();
                for (JSONObject r : me.reminds) if (r.getLongValue("remindTime") <= System.currentTimeMillis()) due.add(r);
                return due;
            }
            case "/upload/v1/img": {
                if (files.isEmpty()) throw new Fail(400, "请选择图片");
                String field = files.keySet().iterator().next();
                String name = ids.incrementAndGet() + "-" + new File(String.valueOf(p.get(field))).getName();
                Files.copy(new File(files.get(field)).toPath(), new File(uploads, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return url() + "/files/" + name;
            }
        }
        throw new Fail(404, "接口不存在");
    }

    // ---- helpers ----

    private long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    private JSONObject signBean(User me) {
        JSONObject s = new JSONObject(true);
        boolean flag = me.lastSignDay == today();
        s.put("days", flag ? me.streak : me.lastSignDay == today() - 1 ? me.streak % 7 + 1 : 1);
        JSONArray rewards = data.getJSONArray("signRewards");
        for (int i = 0; i < 7; i++) s.put("day" + (i + 1), rewards.getIntValue(i));
        s.put("flag", flag);
        s.put("straw", me.straw);
        return s;
    }

    private JSONArray filter(String list, String text, String key, long value) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray(list)) {
            JSONObject j = (JSONObject) o;
            if (key != null && value > 0 && j.getLongValue(key) != value) continue;
            boolean match = blank(text);
            for (Object v : match ? Collections.emptyList() : j.values()) {
                match |= v instanceof String && ((String) v).toLowerCase().contains(text.trim().toLowerCase());
            }
            if (match) out.add(j);
        }
        return out;
    }

    private User create(String phone, String tenant, String countryCode, int agentType) {
        User u = new User();
        u.id = ids.incrementAndGet();
        u.phone = phone;
        u.tenantCode = tenant;
        if (!blank(countryCode)) u.countryCode = countryCode;
        u.agentType = agentType;
        do {
            u.inviteCode = String.valueOf(100000 + random.nextInt(900000));
        } while (byInvite(u.inviteCode) != null);
        users.put(phone + "@" + tenant, u);
        return u;
    }

    private void checkTenant(String phone, String tenant) {
        if (blank(phone)) throw new Fail(400, "请输入手机号");
        for (Object o : data.getJSONArray("tenants")) {
            if (((JSONObject) o).getString("code").equals(tenant)) return;
        }
        throw new Fail(400, "请选择运营商");
    }

    private Object issue(String purpose, String phone, String tenant) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        codes.put(purpose + ":" + phone + "@" + tenant, c);
        sms(phone, "【诺萨提亚】验证码 " + c.code + "，" + CODE_TTL / 60000 + "分钟内有效");
        return null;
    }

    private void useCode(String purpose, String phone, String tenant, String given) {
        Code c = codes.get(purpose + ":" + phone + "@" + tenant);
        if (c == null || !c.code.equals(given)) throw new Fail(410, "验证码错误");
        codes.remove(purpose + ":" + phone + "@" + tenant);
        if (c.expires < System.currentTimeMillis()) throw new Fail(410, "验证码已过期");
    }

    private void sms(String phone, String text) {
        List<String> box = outbox.get(phone);
        if (box == null) outbox.put(phone, box = new ArrayList<String>());
        box.add(text);
        System.out.println("SMS to " + phone + ": " + text);
    }

    private String inviter(String code) {
        if (blank(code)) return null;
        if (byInvite(code) == null) throw new Fail(404, "邀请码不存在");
        return code;
    }

    private User byInvite(String code) {
        for (User u : users.values()) if (code.equals(u.inviteCode)) return u;
        return null;
    }

    private static void known(User account) {
        if (account == null) throw new Fail(404, "账号不存在");
    }

    private static User me(User me) {
        if (me == null) throw new Fail(403, "请先登录");
        return me;
    }

    private static void need(Map<String, String> p, String... keys) {
        for (String k : keys) if (blank(p.get(k))) throw new Fail(400, "缺少参数 " + k);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static long num(String s) {
        try {
            return blank(s) ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 " + s);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
