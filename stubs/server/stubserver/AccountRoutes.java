// Server stand-in (not part of the app): endpoints of me tab I (accounts, login, codes, profile, sign-in, addresses).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts live in `users`. Codes the server would send by SMS/voice or draw in a captcha are rows of `codes`
 * {kind: captcha|verify|login|findpwd|register, key: uniqid|imei|mobile, code, expires (ms)}: tests read them there.
 * A code is good once and for CODE_TTL. Step tokens of find-password and third-party binding are rows of `uc_tokens`;
 * third-party accounts bound to a user are rows of `sns` {platform, openId, uid}; addresses are rows of `addresses`.
 */
final class AccountRoutes implements Routes {
    private static final String UC = "POST ucenter.example/api/";
    private static final String SYNC = "POST portal.example/uc_yaoyiyao/synchronous.php?action=";
    private static final String SHAKE = "POST portal.example/plugin.php?id=cutv_shake:";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long CODE_TTL = 5 * 60 * 1000;
    /** Wrong logins of one mobile after which the captcha is required. */
    private static final int CAPTCHA_AFTER = 3;
    private static final int SIGN_CREDITS = 5;
    private static final int INVITE_CREDITS = 10;

    private final Random random = new Random();
    private final Map<String, Integer> failures = new HashMap<>();
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;

        // ---- ucenter: 图形验证码、登录、动态密码 ----
        s.on(UC + "user/captcha", r -> {
            String uniqid = UUID.randomUUID().toString().replace("-", "");
            issue("captcha", uniqid, captchaText());
            JsonObject data = new JsonObject();
            data.addProperty("src", "https://ucenter.example/api/user/captcha/image?uniqid=" + uniqid);
            data.addProperty("uniqid", uniqid);
            return StubServer.ok(data);
        });
        s.on(UC + "user/login", r -> {
            String mobile = r.param("mobile");
            String password = r.param("password") == null ? "" : URLDecoder.decode(r.param("password"), "UTF-8");
            JsonObject info = new JsonObject();
            if (failures.getOrDefault(mobile, 0) >= CAPTCHA_AFTER) {
                String error = checkCode("captcha", r.param("uniqid"), r.param("captcha"));
                if (error != null) {
                    info.addProperty("needCaptcha", "1");
                    return reply(StubServer.no("图形" + error), info, null);
                }
            }
            JsonObject user = s.store.find("users", "mobile", mobile);
            boolean passwordOk = user != null && !password.isEmpty() && password.equals(Store.text(user, "password"));
            String error = passwordOk ? null : checkCode("login", mobile, password);
            if (error != null) {
                int count = failures.getOrDefault(mobile, 0) + 1;
                failures.put(mobile, count);
                info.addProperty("needCaptcha", count >= CAPTCHA_AFTER ? "1" : "0");
                return reply(StubServer.no(error.equals("验证码已过期") ? error : "密码或验证码错误"), info, null);
            }
            failures.remove(mobile);
            if (user == null) {
                user = createUser(mobile, "", r.param("code"));
            }
            info.addProperty("token", login(user));
            info.addProperty("initPassword", text(user, "password").isEmpty() ? "1" : "0");
            info.addProperty("needCaptcha", "0");
            return reply(message(StubServer.ok(), "登录成功"), info, account(user));
        });
        s.on(UC + "user/dyncPassword/shortMsg", r -> sendCode("login", r.param("mobile"), "验证码已发送，请注意查收"));
        s.on(UC + "user/dyncPassword/voice", r -> sendCode("login", r.param("mobile"), "语音验证码已发送，请注意接听"));

        // ---- ucenter: 找回密码（图形码 → 短信/语音码 → 登录 → 设置新密码）----
        s.on(UC + "user/findPassword", r -> {
            String error = checkCode("captcha", r.param("uniqid"), r.param("captcha"));
            if (error != null) {
                return StubServer.no("图形" + error);
            }
            if (s.store.find("users", "mobile", r.param("mobile")) == null) {
                return StubServer.no("该手机号未注册");
            }
            JsonObject info = new JsonObject();
            info.addProperty("token", stepToken("find", r.param("mobile"), null, null));
            return reply(StubServer.ok(), info, null);
        });
        s.on(UC + "user/findPassword/shortMsg", r -> sendFindCode(r, "验证码已发送，请注意查收"));
        s.on(UC + "user/findPassword/voice", r -> sendFindCode(r, "语音验证码已发送，请注意接听"));
        s.on(UC + "user/findPassword/login", r -> {
            JsonObject step = s.store.find("uc_tokens", "token", r.param("token"));
            if (step == null || !"findsms".equals(Store.text(step, "kind"))) {
                return StubServer.no("请重新获取验证码");
            }
            String mobile = Store.text(step, "mobile");
            String error = checkCode("findpwd", mobile, r.param("password"));
            if (error != null) {
                return StubServer.no(error);
            }
            s.store.remove("uc_tokens", step);
            JsonObject user = s.store.find("users", "mobile", mobile);
            JsonObject info = new JsonObject();
            info.addProperty("token", login(user));
            return reply(message(StubServer.ok(), "验证成功，请设置新密码"), info, account(user));
        });
        s.on(UC + "user/password", r -> {
            JsonObject user = s.store.find("users", "uid", s.uidOf(r.param("token")));
            if (user == null) {
                return StubServer.no("登录已失效，请重新登录");
            }
            if (r.param("password") == null || r.param("password").isEmpty()) {
                return StubServer.no("密码不能为空");
            }
            user.addProperty("password", r.param("password"));
            return message(StubServer.ok(), "密码设置成功");
        });

        // ---- ucenter: 第三方登录与绑定手机号 ----
        s.on(UC + "sns/login", r -> {
            JsonObject info = new JsonObject();
            JsonObject user = null;
            for (JsonObject link : s.store.where("sns", "openId", r.param("openId"))) {
                if (Store.text(link, "platform").equals(r.param("platform"))) {
                    user = s.store.find("users", "uid", Store.text(link, "uid"));
                }
            }
            if (user == null) {
                info.addProperty("needMobileBinding", "1");
                info.addProperty("token", stepToken("bind", null, r.param("platform"), r.param("openId")));
                return reply(message(StubServer.ok(), "授权成功，请绑定手机号"), info, null);
            }
            info.addProperty("needMobileBinding", "0");
            info.addProperty("token", login(user));
            return reply(message(StubServer.ok(), "登录成功"), info, account(user));
        });
        s.on(UC + "sns/binding", r -> {
            JsonObject step = s.store.find("uc_tokens", "token", r.param("token"));
            if (step == null || !"bind".equals(Store.text(step, "kind"))) {
                return StubServer.no("授权已失效，请重新登录");
            }
            String mobile = r.param("mobile");
            String error = checkCode("login", mobile, r.param("password"));
            if (error != null) {
                return StubServer.no(error);
            }
            s.store.remove("uc_tokens", step);
            JsonObject user = s.store.find("users", "mobile", mobile);
            if (user == null) {
                user = createUser(mobile, "", r.param("code"));
            }
            JsonObject link = new JsonObject();
            link.addProperty("platform", Store.text(step, "platform"));
            link.addProperty("openId", Store.text(step, "openId"));
            link.addProperty("uid", user.get("uid").getAsInt());
            s.store.add("sns", link);
            JsonObject info = new JsonObject();
            info.addProperty("needMobileBinding", "0");
            info.addProperty("token", login(user));
            return reply(message(StubServer.ok(), "绑定成功"), info, account(user));
        });

        // ---- portal 账号：注册链（图形码 → 短信码 → 注册 → 登录）与修改密码 ----
        s.on(SYNC + "verify_code", r -> {
            String code = digits(4);
            issue("verify", r.param("imei") == null ? "" : r.param("imei"), code);
            JsonObject reply = StubServer.ok();
            reply.addProperty("data", s.encrypt(code));
            return reply;
        });
        s.onQ(SYNC + "smscode_v4", r -> {
            String error = checkCode("verify", r.q("imei"), r.q("vcode"));
            if (error != null) {
                return StubServer.no("图形" + error);
            }
            if (s.store.find("users", "mobile", r.q("mobile")) != null) {
                return StubServer.no("该手机号已经注册，请直接登录");
            }
            return sendCode("register", r.q("mobile"), "验证码已发送，请注意查收");
        });
        s.onQ(SYNC + "register_new_v4", r -> {
            String mobile = r.q("mobile");
            String error = checkCode("register", mobile, r.q("smscode"));
            if (error != null) {
                return StubServer.no(error);
            }
            if (s.store.find("users", "mobile", mobile) != null) {
                return StubServer.no("该手机号已经注册，请直接登录");
            }
            JsonObject user = createUser(mobile, digits(6), r.q("invitation_code"));
            JsonObject userinfo = new JsonObject();
            userinfo.addProperty("uid", user.get("uid").getAsInt());
            userinfo.addProperty("username", Store.text(user, "username"));
            userinfo.addProperty("password", Store.text(user, "password"));
            JsonObject data = new JsonObject();
            data.addProperty("userinfo", s.encryptJson(userinfo));
            return StubServer.ok(data);
        });
        s.onQ(SYNC + "verification_new2", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            if (user == null || text(user, "password").isEmpty() || !Store.text(user, "password").equals(r.q("password"))) {
                return StubServer.no("用户名或密码错误");
            }
            JsonObject info = new JsonObject();
            info.addProperty("token", login(user));
            return reply(message(StubServer.ok(), "登录成功"), info, account(user));
        });
        s.onQ(SYNC + "changepwd", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (text(user, "password").isEmpty() || !Store.text(user, "password").equals(r.q("oldpwd"))) {
                return StubServer.no("原密码错误");
            }
            if (r.q("newpwd") == null || r.q("newpwd").isEmpty()) {
                return StubServer.no("新密码不能为空");
            }
            user.addProperty("password", r.q("newpwd"));
            return message(StubServer.ok(), "密码修改成功");
        });

        // ---- portal 用户信息、签到、资料、头像、收货地址 ----
        s.onQ(SHAKE + "user_info", r -> {
            JsonObject user = s.store.find("users", "uid", r.q("uid"));
            if (user == null) {
                return StubServer.no("用户不存在");
            }
            user.addProperty("issign", today().equals(Store.text(user, "signdate")) ? "1" : "0");
            JsonObject data = new JsonObject();
            data.addProperty("token", s.tokenFor(Store.text(user, "uid")));
            data.addProperty("uid", user.get("uid").getAsInt());
            data.addProperty("username", Store.text(user, "username"));
            data.addProperty("nickname", Store.text(user, "nickname"));
            data.addProperty("avator", text(user, "avator"));
            data.addProperty("issign", Store.text(user, "issign"));
            data.addProperty("isAdmin", number(user, "isAdmin"));
            data.addProperty("credits", number(user, "credits"));
            data.addProperty("unreadMsgCount", number(user, "unreadMsgCount"));
            return StubServer.ok(data);
        });
        s.onQ(SHAKE + "api_get_sign_in", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (today().equals(Store.text(user, "signdate"))) {
                return StubServer.no("已经签到");
            }
            int total = number(user, "credits") + SIGN_CREDITS;
            user.addProperty("credits", total);
            user.addProperty("signdate", today());
            user.addProperty("issign", "1");
            addCredits(user, SIGN_CREDITS, "每日签到");
            JsonObject data = new JsonObject();
            data.addProperty("total_credits", total);
            data.addProperty("add_credits", SIGN_CREDITS);
            return message(StubServer.ok(data), "每天签到都有积分奖励，明天记得再来");
        });
        s.onQ(SHAKE + "api_get_userprofile", r -> {
            JsonObject user = s.store.find("users", "uid", r.q("uid"));
            if (user == null) {
                return StubServer.no("用户不存在");
            }
            if ("update".equals(r.q("action"))) {
                for (String field : new String[]{"nickname", "place", "birthday", "oneword", "interest", "realname",
                        "height", "blood_type", "weight", "education"}) {
                    user.addProperty(field, unset(r.q(field)));
                }
                user.addProperty("idcard", unset(r.q("identityid")));
                user.addProperty("sex", unset(r.q("sex")).matches("\\d+") ? Integer.parseInt(r.q("sex")) : 0);
                user.addProperty("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
                return message(StubServer.ok(), "资料已保存");
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", user.get("uid").getAsInt());
            data.addProperty("sex", number(user, "sex"));
            data.addProperty("identityid", text(user, "idcard"));
            for (String field : new String[]{"nickname", "realname", "age", "birthday", "star", "oneword", "interest",
                    "place", "mail", "job", "height", "weight", "blood_type", "school", "education", "updatetime",
                    "createtime"}) {
                data.addProperty(field, text(user, field));
            }
            return StubServer.ok(data);
        });
        s.onQ(SHAKE + "api_get_avatar_upload", r -> {
            JsonObject user = s.store.find("users", "uid", r.q("uid"));
            Req.Upload pic = r.files.get("pic");
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (pic == null || pic.data.length == 0) {
                return StubServer.no("请选择头像图片");
            }
            String url = "https://uploads.example/avatar/" + Store.text(user, "uid") + "_" + s.store.nextId("avatars", "id") + ".jpg";
            JsonObject row = new JsonObject();
            row.addProperty("id", s.store.nextId("avatars", "id"));
            row.addProperty("uid", user.get("uid").getAsInt());
            row.addProperty("url", url);
            row.addProperty("size", pic.data.length);
            s.store.add("avatars", row);
            user.addProperty("avator", url);
            JsonObject data = new JsonObject();
            data.addProperty("avatar", url);
            return message(StubServer.ok(data), "头像上传成功");
        });
        s.onQ(SHAKE + "api_auction_mail_addr", r -> {
            String uid = r.q("uid");
            if (s.store.find("users", "uid", uid) == null) {
                return StubServer.no("请先登录");
            }
            JsonObject address = null;
            for (JsonObject row : s.store.where("addresses", "mid", r.q("mid"))) {
                if (uid.equals(Store.text(row, "uid"))) {
                    address = row;
                }
            }
            switch (String.valueOf(r.q("op"))) {
                case "get":
                    JsonArray list = new JsonArray();
                    for (JsonObject row : s.store.where("addresses", "uid", uid)) {
                        list.add(row);
                    }
                    return StubServer.ok(list);
                case "del":
                    if (address == null) {
                        return StubServer.no("地址不存在");
                    }
                    s.store.remove("addresses", address);
                    return message(StubServer.ok(), "地址已删除");
                case "add":
                case "update":
                    if ("add".equals(r.q("op"))) {
                        address = new JsonObject();
                        address.addProperty("mid", String.valueOf(s.store.nextId("addresses", "mid")));
                        address.addProperty("uid", Integer.parseInt(uid));
                        s.store.add("addresses", address);
                    } else if (address == null) {
                        return StubServer.no("地址不存在");
                    }
                    for (String field : new String[]{"name", "phone", "zone", "street", "postcode"}) {
                        address.addProperty(field, unset(r.q(field)));
                    }
                    address.addProperty("pid", unset(r.q("pid")).matches("\\d+") ? Integer.parseInt(r.q("pid")) : 0);
                    address.addProperty("cid", unset(r.q("cid")).matches("\\d+") ? Integer.parseInt(r.q("cid")) : 0);
                    return message(StubServer.ok(), "地址已保存");
                default:
                    return StubServer.no("参数错误");
            }
        });
    }

    // ---- codes ----

    /** Replaces any earlier code of this kind and key with a new one. */
    private void issue(String kind, String key, String code) {
        for (JsonObject row : s.store.where("codes", "key", key)) {
            if (kind.equals(Store.text(row, "kind"))) {
                s.store.remove("codes", row);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("key", key);
        row.addProperty("code", code);
        row.addProperty("expires", System.currentTimeMillis() + CODE_TTL);
        s.store.add("codes", row);
    }

    /** null when the code is right (it is then used up), else the message to show. */
    private String checkCode(String kind, String key, String code) {
        for (JsonObject row : s.store.where("codes", "key", key)) {
            if (!kind.equals(Store.text(row, "kind"))) {
                continue;
            }
            if (code == null || !code.equalsIgnoreCase(Store.text(row, "code"))) {
                return "验证码错误";
            }
            if (row.get("expires").getAsLong() < System.currentTimeMillis()) {
                return "验证码已过期";
            }
            s.store.remove("codes", row);
            return null;
        }
        return "验证码错误";
    }

    private Object sendCode(String kind, String mobile, String message) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return StubServer.no("请输入正确的手机号码");
        }
        issue(kind, mobile, digits(6));
        return message(StubServer.ok(), message);
    }

    /** Find-password step 2: a code to the mobile of the step-1 token, and a token bound to that code. */
    private Object sendFindCode(Req r, String message) {
        JsonObject step = s.store.find("uc_tokens", "token", r.param("token"));
        if (step == null || !"find".equals(Store.text(step, "kind"))) {
            return StubServer.no("请重新验证手机号");
        }
        issue("findpwd", Store.text(step, "mobile"), digits(6));
        JsonObject info = new JsonObject();
        info.addProperty("token", stepToken("findsms", Store.text(step, "mobile"), null, null));
        return reply(message(StubServer.ok(), message), info, null);
    }

    private String stepToken(String kind, String mobile, String platform, String openId) {
        JsonObject row = new JsonObject();
        String token = UUID.randomUUID().toString().replace("-", "");
        row.addProperty("token", token);
        row.addProperty("kind", kind);
        row.addProperty("mobile", mobile);
        row.addProperty("platform", platform);
        row.addProperty("openId", openId);
        s.store.add("uc_tokens", row);
        return token;
    }

    private String digits(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private String captchaText() {
        String letters = "ABCDEFGHJKMNPQRSTUVWXY3456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        return text.toString();
    }

    // ---- users ----

    /** A new login: the user's earlier token ends, a new one is live. */
    private String login(JsonObject user) {
        String uid = Store.text(user, "uid");
        s.dropToken(s.tokenFor(uid));
        return s.tokenFor(uid);
    }

    private JsonObject createUser(String mobile, String password, String inviteCode) {
        long uid = s.store.nextId("users", "uid");
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("username", mobile);
        user.addProperty("password", password);
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", "渭南网友" + mobile.substring(mobile.length() - 4));
        user.addProperty("avator", "https://uploads.example/avatar/default.jpg");
        user.addProperty("credits", 0);
        user.addProperty("issign", "0");
        user.addProperty("isAdmin", 0);
        user.addProperty("unreadMsgCount", 0);
        user.addProperty("sex", 0);
        user.addProperty("level", 1);
        user.addProperty("invitecode", String.format("WN%04d", uid));
        user.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        s.store.add("users", user);
        JsonObject inviter = inviteCode == null || inviteCode.isEmpty() ? null : s.store.find("users", "invitecode", inviteCode);
        if (inviter != null) {
            user.addProperty("inviter", inviter.get("uid").getAsInt());
            inviter.addProperty("credits", number(inviter, "credits") + INVITE_CREDITS);
            addCredits(inviter, INVITE_CREDITS, "邀请好友注册");
        }
        return user;
    }

    private void addCredits(JsonObject user, int credits, String title) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", user.get("uid").getAsInt());
        record.addProperty("credits", credits);
        record.addProperty("title", title);
        record.addProperty("dateline", System.currentTimeMillis() / 1000);
        s.store.add("credit_records", record);
    }

    /** LoginResponse/ThirdLoginResponse data. */
    private static JsonObject account(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.get("uid").getAsInt());
        data.addProperty("username", Store.text(user, "username"));
        data.addProperty("mobile", Store.text(user, "mobile"));
        data.addProperty("nickname", Store.text(user, "nickname"));
        return data;
    }

    private static JsonObject reply(JsonObject reply, JsonObject info, JsonObject data) {
        reply.add("info", info);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    private static String today() {
        return LocalDate.now(ZONE).toString();
    }

    private static String text(JsonObject row, String field) {
        return Store.text(row, field) == null ? "" : Store.text(row, field);
    }

    private static int number(JsonObject row, String field) {
        return Store.text(row, field) == null ? 0 : row.get(field).getAsInt();
    }

    /** The app sends the text "null" for a field it never set. */
    private static String unset(String value) {
        return value == null || "null".equals(value) ? "" : value;
    }
}
