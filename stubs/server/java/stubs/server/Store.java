// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// All server state, in memory: the seed collections (fastjson arrays of objects, keyed by
// collection name) plus members, session tokens, SMS codes, orders, QR-login sessions and
// uploaded files. Handlers run one at a time under this object's lock (BackendServer
// synchronises on it), so handlers may change the rows they find directly.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Store {

    /** A code sent by sms/send: the last one per phone is kept. */
    public static final class SmsCode {
        public final String phone;
        public final String code;
        public final int type;
        public final long sentAt;
        public boolean used;

        SmsCode(String phone, String code, int type, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    /** A web/PC QR-login session; the app authorises it by scanning its code. */
    public static final class QrSession {
        public boolean scanned;
        public Long memberId; // set once authorised
    }

    /** A file stored by an upload and served back under /files/NAME. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** SMS codes stay valid this long. */
    public static final long SMS_TTL_MS = 10 * 60 * 1000L;

    /** Member fields that go out in replies (Member JSON); everything else stays server-side. */
    private static final String[] MEMBER_FIELDS = {
            "id", "name", "avatar", "phone", "flag", "division", "openId", "schoolName", "majorName"};

    private final String host;
    private final JSONObject data;
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Map<String, SmsCode> sms = new HashMap<String, SmsCode>();
    private final Map<String, QrSession> qr = new HashMap<String, QrSession>();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    private final SecureRandom random = new SecureRandom();
    private long uploads;

    /** Loads the seed with {host} replaced by host (e.g. "http://127.0.0.1:8080"). */
    public Store(String host, String seedJson) {
        this.host = host;
        String text = seedJson.replace("{host}", host);
        this.data = JSON.parseObject(text, Feature.OrderedField);
        // Seed members carry their password in plain text for the reader; keep only its MD5.
        for (Object o : list("members")) {
            JSONObject m = (JSONObject) o;
            String plain = (String) m.remove("plainPassword");
            if (plain != null && !m.containsKey("password")) {
                m.put("password", md5(plain));
            }
        }
    }

    /** Reads the class-path resource /server/seed.json (or stubs/server/data/seed.json). */
    public static String readSeed() {
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        try {
            if (in == null) {
                File f = new File("stubs/server/data/seed.json");
                if (!f.exists()) {
                    throw new IllegalStateException("seed.json not found: neither class-path /server/seed.json nor " + f.getAbsolutePath());
                }
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ---- URLs --------------------------------------------------------------------------------

    /** "http://127.0.0.1:PORT" */
    public String host() {
        return host;
    }

    /** host + "/" + path, e.g. url("files/x.png"). */
    public String url(String path) {
        return host + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The exam page of question index (0-based) of paper sn: /pages/question/SN/INDEX.html. */
    public String questionPageUrl(String paperSn, int index) {
        return url("pages/question/" + paperSn + "/" + index + ".html");
    }

    // ---- collections ---------------------------------------------------------------------------

    /** The live array of a collection; an unknown name gives a new empty collection. */
    public synchronized JSONArray list(String coll) {
        Object v = data.get(coll);
        if (v == null) {
            JSONArray a = new JSONArray();
            data.put(coll, a);
            return a;
        }
        if (!(v instanceof JSONArray)) {
            throw new IllegalArgumentException(coll + " is not a collection");
        }
        return (JSONArray) v;
    }

    /** The rows of a collection as JSONObjects (a new list over the live rows; [] if none). */
    public synchronized List<JSONObject> rows(String coll) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        Object v = data.get(coll);
        if (!(v instanceof JSONArray)) {
            return out;
        }
        for (Object o : (JSONArray) v) {
            if (o instanceof JSONObject) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** A single seed object (e.g. "ad", "appVersion"), or null. */
    public synchronized JSONObject object(String name) {
        Object v = data.get(name);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    /** The live row whose "id" equals id (compared as text, so 7, 7L and "7" all match), or null. */
    public synchronized JSONObject find(String coll, Object id) {
        if (id == null) {
            return null;
        }
        String key = String.valueOf(id);
        for (JSONObject row : rows(coll)) {
            if (key.equals(String.valueOf(row.get("id")))) {
                return row;
            }
        }
        return null;
    }

    /** Live rows whose field equals value (compared as text). */
    public synchronized List<JSONObject> where(String coll, String field, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String key = String.valueOf(value);
        for (JSONObject row : rows(coll)) {
            Object v = row.get(field);
            if (v != null && key.equals(String.valueOf(v))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JSONObject first(String coll, String field, Object value) {
        List<JSONObject> l = where(coll, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Appends row; gives it the next numeric id when it has none. Returns the row. */
    public synchronized JSONObject add(String coll, JSONObject row) {
        if (row.get("id") == null) {
            row.put("id", nextId(coll));
        }
        list(coll).add(row);
        return row;
    }

    /** Removes the row with this id; true when one was removed. */
    public synchronized boolean remove(String coll, Object id) {
        JSONObject row = find(coll, id);
        return row != null && list(coll).remove(row);
    }

    /** One more than the largest numeric id in the collection (1 for an empty one). */
    public synchronized long nextId(String coll) {
        long max = 0;
        for (JSONObject row : rows(coll)) {
            Object v = row.get("id");
            if (v instanceof Number) {
                max = Math.max(max, ((Number) v).longValue());
            }
        }
        return max + 1;
    }

    /** A deep copy, for shaping a reply without touching the stored row. */
    public static JSONObject copy(JSONObject row) {
        return row == null ? null : JSON.parseObject(row.toJSONString(), Feature.OrderedField);
    }

    /** A new object with only the listed fields of row (absent ones are left out). */
    public static JSONObject pick(JSONObject row, String... fields) {
        JSONObject out = new JSONObject(true);
        if (row == null) {
            return out;
        }
        for (String f : fields) {
            Object v = row.get(f);
            if (v != null) {
                out.put(f, v instanceof JSONObject ? copy((JSONObject) v)
                        : v instanceof JSONArray ? JSON.parseArray(((JSONArray) v).toJSONString()) : v);
            }
        }
        return out;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    // ---- members ---------------------------------------------------------------------------

    public synchronized JSONObject member(long id) {
        return find("members", id);
    }

    public synchronized JSONObject memberByPhone(String phone) {
        return phone == null ? null : first("members", "phone", phone);
    }

    /** The member bound to a third-party account: type 5 WeChat (wxOpenId), 6 QQ (qqOpenId). */
    public synchronized JSONObject memberByOpenId(int type, String openId) {
        String field = openIdField(type);
        return field == null || openId == null ? null : first("members", field, openId);
    }

    /** The member field that keeps the bound openId of this login type, or null. */
    public static String openIdField(int type) {
        if (type == 5) {
            return "wxOpenId";
        }
        if (type == 6) {
            return "qqOpenId";
        }
        return null;
    }

    /** A new ordinary member (flag 0, no division). plainPassword may be null (bind). */
    public synchronized JSONObject createMember(String phone, String plainPassword) {
        JSONObject m = new JSONObject(true);
        long id = nextId("members");
        m.put("id", id);
        m.put("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        m.put("avatar", url("files/avatar-" + id + ".png"));
        m.put("phone", phone);
        m.put("flag", 0);
        if (plainPassword != null) {
            m.put("password", md5(plainPassword));
        }
        m.put("createTime", now());
        return add("members", m);
    }

    /**
     * The Member JSON the client reads: id, name, avatar, phone, flag, division, openId,
     * schoolName, majorName (absent fields left out; never the password). openId is the given
     * one, or else the member's bound WeChat/QQ openId.
     */
    public synchronized JSONObject memberJson(JSONObject m, String openId) {
        JSONObject out = pick(m, MEMBER_FIELDS);
        if (openId == null) {
            openId = m.getString("wxOpenId") != null ? m.getString("wxOpenId") : m.getString("qqOpenId");
        }
        if (openId != null) {
            out.put("openId", openId);
        }
        if (out.get("flag") == null) {
            out.put("flag", 0); // the client unboxes flag
        }
        return out;
    }

    public JSONObject memberJson(JSONObject m) {
        return memberJson(m, null);
    }

    /** Does md5Hex (what account/login sends) match the member's stored MD5? Case-insensitive. */
    public synchronized boolean checkPassword(JSONObject m, String md5Hex) {
        String stored = m.getString("password");
        return stored != null && md5Hex != null && stored.equalsIgnoreCase(md5Hex.trim());
    }

    public synchronized void setPassword(JSONObject m, String plain) {
        m.put("password", md5(plain));
    }

    /** Lowercase hex MD5 of the UTF-8 text: what the client's Md5Utils.encode sends. */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- referral codes ----------------------------------------------------------------------

    /** member/referCode: "RC" + 6-digit member id. */
    public static String referCode(long memberId) {
        return String.format("RC%06d", memberId);
    }

    /** member/referCode2 (the question-share QR): "QS" + 6-digit member id. */
    public static String referCode2(long memberId) {
        return String.format("QS%06d", memberId);
    }

    /** The member a referral code (either kind, any case) belongs to, or null. */
    public synchronized JSONObject memberByReferCode(String code) {
        if (code == null) {
            return null;
        }
        String c = code.trim().toUpperCase();
        if (c.length() < 3 || !(c.startsWith("RC") || c.startsWith("QS"))) {
            return null;
        }
        try {
            return member(Long.parseLong(c.substring(2)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- sessions ------------------------------------------------------------------------------

    /** A new random token for the member (several may be live at once). */
    public synchronized String issueToken(long memberId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        String token = sb.toString();
        tokens.put(token, memberId);
        return token;
    }

    /** The member a token belongs to, or null. */
    public synchronized JSONObject memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = tokens.get(token.trim());
        return id == null ? null : member(id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    // ---- SMS -----------------------------------------------------------------------------------

    /** Makes and keeps a random 6-digit code for phone, and prints it (the SMS gateway). */
    public synchronized String sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new SmsCode(phone, code, type, now()));
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to phone (used or not), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode c = sms.get(phone);
        return c == null ? null : c.code;
    }

    /** True when code is the unused, unexpired last code of phone; a match uses it up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        SmsCode c = sms.get(phone);
        if (c == null || c.used || code == null || !c.code.equals(code.trim())
                || now() - c.sentAt > SMS_TTL_MS) {
            return false;
        }
        c.used = true;
        return true;
    }

    // ---- QR login ------------------------------------------------------------------------------

    /** Opens a QR-login session as a web/PC page would; returns its code. */
    public synchronized String newQrSession() {
        String code = "qr" + String.format("%08d", random.nextInt(100000000));
        qr.put(code, new QrSession());
        return code;
    }

    public synchronized QrSession qrSession(String code) {
        return code == null ? null : qr.get(code);
    }

    // ---- uploaded files ------------------------------------------------------------------------

    /** Keeps data to be served at /files/name; returns its URL. */
    public synchronized String putFile(String name, String contentType, byte[] bytes) {
        files.put(name, new StoredFile(contentType, bytes));
        return url("files/" + name);
    }

    /** A fresh file name for an upload: prefix-N.ext (ext with its dot). */
    public synchronized String newFileName(String prefix, String ext) {
        uploads++;
        return prefix + "-" + now() + "-" + uploads + ext;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ---- orders and ownership ------------------------------------------------------------------

    /** The order with this sn, or null. Orders live in the "orders" collection. */
    public synchronized JSONObject order(String sn) {
        return first("orders", "sn", sn);
    }

    /**
     * Marks an order paid (status 3, payTime now), marks its coupon used and grants its product.
     * In production only the payment service's notification does this; here only tests may.
     */
    public synchronized JSONObject markPaid(String sn) {
        JSONObject o = order(sn);
        if (o == null) {
            throw new IllegalArgumentException("no order " + sn);
        }
        if (o.getIntValue("status") == 3) {
            return o;
        }
        o.put("status", 3);
        o.put("payTime", now());
        Object couponId = o.get("couponId");
        if (couponId != null) {
            JSONObject c = find("coupons", couponId);
            if (c != null) {
                c.put("status", 1);
            }
        }
        grantProduct(o.getLongValue("memberId"), o.getLongValue("productId"), sn);
        return o;
    }

    /**
     * Gives a member a product: a "memberProducts" row (the member's course/paper ownership),
     * not yet activated. Returns the existing row when the member already owns it.
     */
    public synchronized JSONObject grantProduct(long memberId, long productId, String sn) {
        for (JSONObject mp : where("memberProducts", "memberId", memberId)) {
            if (mp.getLongValue("productId") == productId) {
                return mp;
            }
        }
        JSONObject p = find("products", productId);
        JSONObject mp = new JSONObject(true);
        mp.put("id", nextId("memberProducts"));
        mp.put("memberId", memberId);
        mp.put("productId", productId);
        mp.put("productName", p == null ? "" : p.getString("name"));
        mp.put("cover", p == null ? null : p.getString("imageUrl"));
        mp.put("flag", p == null ? 0 : p.getIntValue("flag"));
        mp.put("sn", sn);
        mp.put("activation", 0);
        mp.put("isData", p == null ? 0 : p.getIntValue("isData"));
        mp.put("draw", 0);
        mp.put("createTime", now());
        return add("memberProducts", mp);
    }

    /** The member's ownership rows. */
    public synchronized List<JSONObject> memberProducts(long memberId) {
        return where("memberProducts", "memberId", memberId);
    }

    /** Does the member own the product? */
    public synchronized boolean owns(long memberId, long productId) {
        for (JSONObject mp : memberProducts(memberId)) {
            if (mp.getLongValue("productId") == productId) {
                return true;
            }
        }
        return false;
    }

    /** Removes every row of coll matching field = value; returns how many went. */
    public synchronized int removeWhere(String coll, String field, Object value) {
        int n = 0;
        String key = String.valueOf(value);
        for (Iterator<Object> it = list(coll).iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (o instanceof JSONObject && key.equals(String.valueOf(((JSONObject) o).get(field)))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Names of all collections and objects held. */
    public synchronized List<String> names() {
        List<String> l = new ArrayList<String>(data.keySet());
        Collections.sort(l);
        return l;
    }
}
