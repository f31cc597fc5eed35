// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// Accounts and the member's own profile: password / SMS / WeChat / QQ login, register, reset,
// bind, QR login, profile info, nickname, password change, avatar upload, referral codes.
//
// Session: the login calls put a new token in the response header "token"; the Member JSON
// never carries it. Passwords: account/login sends md5 (lowercase hex); register, reset and
// change send plain text, which is stored as md5.
// SMS types: 0 login, 1 register, 2 forget, 3 bind. The last code per phone is valid for ten
// minutes and is used up by the call that checks it.
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

final class AccountApi {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.post("sms/send", AccountApi::sendSms);
        s.post("account/login", AccountApi::login);
        s.post("account/login/sms", AccountApi::smsLogin);
        s.post("account/reg2", AccountApi::register);
        s.post("member/forget", AccountApi::forget).open();
        s.get("account/{code}/{type}", AccountApi::thirdPartyCheck);
        s.post("account/bind", AccountApi::bind);
        s.get("account/qr/login/{code}", AccountApi::qrLogin).auth();
        s.get("account/qr/check/{code}", AccountApi::qrCheck).auth();

        s.post("member/saveInfo", AccountApi::saveInfo);
        s.post("member/updateName", AccountApi::updateName);
        s.post("member/updatePwd", AccountApi::updatePwd);
        s.post("member/avatar", AccountApi::avatar);
        s.get("member/referCode", req -> Reply.ok(Store.referCode(req.memberId())));
        s.get("member/referCode2", req -> Reply.ok(Store.referCode2(req.memberId())));
    }

    // ---- checks --------------------------------------------------------------------------------

    private static String phone(Request req, String field) {
        String phone = req.str(field);
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "请输入正确的手机号码");
        }
        return phone;
    }

    /** The body's phone: the given field, or "phone"/"mobile" as the other spelling. */
    private static String phoneOf(Request req, String field) {
        if (req.str(field) == null) {
            field = field.equals("mobile") ? "phone" : "mobile";
        }
        return phone(req, field);
    }

    private static String plainPassword(Request req, String field, String label) {
        String pwd = req.json().getString(field);
        if (pwd == null && field.equals("password")) {
            pwd = req.json().getString("pwd");
        }
        if (pwd == null || pwd.isEmpty()) {
            throw new ApiError(400, "请输入" + label);
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new ApiError(400, label + "的长度在6-20之间");
        }
        return pwd;
    }

    private static void checkCode(Store store, String phone, String code) {
        if (code == null || code.trim().isEmpty()) {
            throw new ApiError(400, "请输入短信验证码");
        }
        if (!store.useSmsCode(phone, code)) {
            throw new ApiError(400, "验证码错误");
        }
    }

    private static Reply loggedIn(Store store, JSONObject m, String openId) {
        return Reply.ok(store.memberJson(m, openId)).token(store.issueToken(m.getLongValue("id")));
    }

    // ---- login, register, reset ------------------------------------------------------------

    /** sms/send {phone, type}: data null. */
    private static Reply sendSms(Request req) {
        Store store = req.store();
        String phone = phone(req, "phone");
        int type = req.intField("type", 0);
        if (type < 0 || type > 3) {
            return Reply.fail(400, "验证码类型错误");
        }
        boolean exists = store.memberByPhone(phone) != null;
        if (type == 1 && exists) {
            return Reply.fail(400, "该手机号已注册");
        }
        if ((type == 0 || type == 2) && !exists) {
            return Reply.fail(400, "该手机号未注册");
        }
        store.sendSms(phone, type);
        return Reply.ok();
    }

    /** account/login {phone, password = md5 hex}: Member + token. */
    private static Reply login(Request req) {
        Store store = req.store();
        String phone = phone(req, "phone");
        String password = req.str("password");
        if (password == null || password.isEmpty()) {
            return Reply.fail(400, "请输入密码");
        }
        JSONObject m = store.memberByPhone(phone);
        if (m == null || !store.checkPassword(m, password)) {
            return Reply.fail(400, "手机号或密码错误");
        }
        return loggedIn(store, m, null);
    }

    /** account/login/sms {phone, code}: Member + token. */
    private static Reply smsLogin(Request req) {
        Store store = req.store();
        String phone = phone(req, "phone");
        JSONObject m = store.memberByPhone(phone);
        if (m == null) {
            return Reply.fail(400, "该手机号未注册");
        }
        checkCode(store, phone, req.str("code"));
        return loggedIn(store, m, null);
    }

    /** account/reg2 {mobile, password (plain), code, referralCode?}: the new Member + token. */
    private static Reply register(Request req) {
        Store store = req.store();
        String phone = phoneOf(req, "mobile");
        String pwd = plainPassword(req, "password", "密码");
        if (store.memberByPhone(phone) != null) {
            return Reply.fail(400, "该手机号已注册");
        }
        String referral = req.str("referralCode");
        JSONObject referrer = null;
        if (referral != null && !referral.isEmpty()) {
            referrer = store.memberByReferCode(referral);
            if (referrer == null) {
                return Reply.fail(400, "推荐码无效");
            }
        }
        checkCode(store, phone, req.str("code"));
        JSONObject m = store.createMember(phone, pwd);
        if (referrer != null) {
            m.put("referrerId", referrer.get("id"));
        }
        return loggedIn(store, m, null);
    }

    /** member/forget {phone, password (plain), code}: data null. Needs no login. */
    private static Reply forget(Request req) {
        Store store = req.store();
        String phone = phoneOf(req, "phone");
        String pwd = plainPassword(req, "password", "密码");
        JSONObject m = store.memberByPhone(phone);
        if (m == null) {
            return Reply.fail(400, "该手机号未注册");
        }
        checkCode(store, phone, req.str("code"));
        store.setPassword(m, pwd);
        return Reply.ok();
    }

    // ---- WeChat / QQ -----------------------------------------------------------------------------

    /** The openId behind a login code: type 5 WeChat auth code → "wx_" + code; type 6 QQ: the openid. */
    static String openIdOf(String code, int type) {
        return type == 5 ? "wx_" + code : code;
    }

    /**
     * GET account/{code}/{type}: a bound member → that Member (with phone and openId) + token;
     * otherwise a Member with only openId, and no token (the app then asks for a phone to bind).
     */
    private static Reply thirdPartyCheck(Request req) {
        Store store = req.store();
        int type = req.intParam("type");
        if (Store.openIdField(type) == null) {
            return Reply.fail(400, "不支持的登录类型");
        }
        String openId = openIdOf(req.param("code"), type);
        JSONObject m = store.memberByOpenId(type, openId);
        if (m != null) {
            return loggedIn(store, m, openId);
        }
        JSONObject only = new JSONObject(true);
        only.put("openId", openId);
        return Reply.ok(only);
    }

    /**
     * account/bind {openId, type, phone, code}: binds the WeChat/QQ account to the phone's
     * member (creating the member, without a password, if the phone is new): Member + token.
     */
    private static Reply bind(Request req) {
        Store store = req.store();
        String openId = req.str("openId");
        if (openId == null || openId.isEmpty()) {
            return Reply.fail(400, "授权信息缺失，请重新授权");
        }
        int type = req.intField("type", -1);
        String field = Store.openIdField(type);
        if (field == null) {
            return Reply.fail(400, "不支持的登录类型");
        }
        String phone = phone(req, "phone");
        JSONObject bound = store.memberByOpenId(type, openId);
        if (bound != null && !phone.equals(bound.getString("phone"))) {
            return Reply.fail(400, "该账号已绑定其他手机号");
        }
        checkCode(store, phone, req.str("code"));
        JSONObject m = store.memberByPhone(phone);
        if (m == null) {
            m = store.createMember(phone, null);
        }
        m.put(field, openId);
        return loggedIn(store, m, openId);
    }

    // ---- QR login (the app authorises a web/PC session) -------------------------------------
    // The web page opens a session (Store.newQrSession) and shows its payload as a QR code
    // (QrPayload: DES of {type:0, content:code}, the app's DesUtils key). The app scans it, checks
    // the code (account/qr/check: "scanned"), and on the user's confirmation authorises it
    // (account/qr/login). A session is authorised once.

    /** The session of the path's code that is still open, else 400. */
    private static Store.QrSession openQrSession(Request req) {
        Store.QrSession q = req.store().qrSession(req.param("code"));
        if (q == null || q.memberId != null) {
            throw new ApiError(400, "二维码已失效，请刷新后重试");
        }
        return q;
    }

    /** GET account/qr/login/{code}: marks the session authorised by the caller; data = member id. */
    private static Reply qrLogin(Request req) {
        Store.QrSession q = openQrSession(req);
        q.scanned = true;
        q.memberId = req.memberId();
        return Reply.ok((int) req.memberId());
    }

    /** GET account/qr/check/{code}: marks the session scanned (not yet authorised); data = member id. */
    private static Reply qrCheck(Request req) {
        Store.QrSession q = openQrSession(req);
        q.scanned = true;
        return Reply.ok((int) req.memberId());
    }

    // ---- the member's profile ---------------------------------------------------------------

    /** member/saveInfo {grade, majorName, schoolName}: division = grade; data null. */
    private static Reply saveInfo(Request req) {
        JSONObject m = req.member();
        int grade = req.intField("grade", 0);
        if (grade <= 0) {
            return Reply.fail(400, "请选择届别");
        }
        String school = req.required("schoolName", "学校名不能为空哦");
        String major = req.required("majorName", "专业名不能为空哦");
        m.put("division", grade);
        m.put("schoolName", school);
        m.put("majorName", major);
        return Reply.ok();
    }

    /** member/updateName {name}: data null. */
    private static Reply updateName(Request req) {
        String name = req.required("name", "您还没有输入昵称");
        if (name.length() > 10) {
            return Reply.fail(400, "昵称在10字以内");
        }
        req.member().put("name", name);
        return Reply.ok();
    }

    /** member/updatePwd {oldPassword, newPassword} (both plain): data null. */
    private static Reply updatePwd(Request req) {
        Store store = req.store();
        JSONObject m = req.member();
        String old = req.json().getString("oldPassword");
        if (old == null || !store.checkPassword(m, Store.md5(old))) {
            return Reply.fail(400, "旧密码错误");
        }
        String pwd = plainPassword(req, "newPassword", "新密码");
        store.setPassword(m, pwd);
        return Reply.ok();
    }

    /** member/avatar, multipart part "file": stores it under /files/ and returns its URL. */
    private static Reply avatar(Request req) {
        Request.FilePart f = req.file();
        if (f == null || f.data.length == 0) {
            return Reply.fail(400, "请选择图片");
        }
        // The client names the file .png but labels it image/jpg: trust the bytes first.
        String ext;
        String type;
        byte[] d = f.data;
        String fn = f.filename == null ? "" : f.filename.toLowerCase();
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            ext = ".png";
            type = "image/png";
        } else if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            ext = ".jpg";
            type = "image/jpeg";
        } else if (d.length > 2 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            ext = ".gif";
            type = "image/gif";
        } else if (fn.endsWith(".png")) {
            ext = ".png";
            type = "image/png";
        } else {
            ext = ".jpg";
            type = "image/jpeg";
        }
        long id = req.memberId();
        String url = req.store().putFile(req.store().newFileName("avatar-" + id, ext), type, f.data);
        req.member().put("avatar", url);
        return Reply.ok(url);
    }
}
