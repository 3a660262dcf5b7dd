// Stand-in server module: the account (customer/account/merchant/...): SMS codes, login by SMS
// code, by password and by WeChat (openId), WeChat binding, register, reset password, and the
// merchant types a merchant may mark as interests (customer/product/merchantTypes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Maps each account route to a handler lambda on the StubServer. Each handler reads request fields
 * through Req, keeps merchants, SMS codes, reset tokens and sessions in Store, and answers with
 * ok, fail or an envelope. Routes added with openGet, openPost or openPatch work from request
 * fields alone, while those added with get or post read req.merchant, the merchant behind the
 * request. A phone first gets its SMS code from one of the four code routes; SMS login, WeChat
 * binding, register and reset-token issue then check it with Store.useSmsCode. Password reset
 * takes two calls, token first and new password second, and every successful login path ends in
 * loginResult.
 */
public class AccountApi implements StubServer.Module {
    private static final String M = "customer/account/merchant";

    @Override
    public void register(StubServer s) {
        // The login, WeChat-binding and reset codes need a phone that is already registered; the
        // register code needs one that is not.
        s.openGet(M + "/loginMsgCode", req -> sendCode(req, true));
        s.openGet(M + "/bindWeChatMsgCode", req -> sendCode(req, true));
        s.openGet(M + "/resetMsgCode", req -> sendCode(req, true));
        s.openGet(M + "/registerMsgCode", req -> sendCode(req, false));

        // login by SMS code: JSON body of LoginParamsBean
        s.openPost(M + "/merchantOfLoginMsg", req -> {
            String phone = req.nonBlank("telephone");
            JsonObject m = Store.merchantByPhone(phone);
            if (m == null) return fail("该手机号未注册");
            // The code is checked only after the phone is found, so an unknown phone gets the
            // not-registered answer whatever code it sends.
            if (!Store.useSmsCode(phone, req.nonBlank("msgCode"))) return fail("验证码错误或已过期");
            return loginResult(m, req);
        });

        // login by password (plain, or its MD5)
        s.openPost(M + "/login", req -> {
            JsonObject m = Store.merchantByPhone(req.nonBlank("telephone"));
            String given = req.nonBlank("password");
            String pw = Store.str(m, "password");
            // Accepts the stored password as sent, or its MD5 hex in either case, so stored
            // "abc123" matches "abc123" and also md5("abc123") in upper or lower case. An unknown
            // phone, a missing password and a wrong one all get the same message.
            if (m == null || given == null || !(given.equals(pw) || given.equalsIgnoreCase(md5(pw)))) {
                return fail("手机号或密码错误");
            }
            return loginResult(m, req);
        });

        // WeChat login: the openId of a bound merchant logs in; code 90 means not bound yet
        s.openGet(M + "/merchantOfWeChatLogin", req -> {
            String openId = req.nonBlank("openId");
            // When several merchants carry the openId, the first row that Store.where returns logs
            // in.
            JsonObject m = openId == null ? null : first(Store.where("merchants", "wxOpenId", openId));
            // Failure code 90, not the usual one, marks an openId that no merchant holds, as the
            // message's request to bind says.
            if (m == null) return fail(90, "微信未绑定，请绑定手机号");
            return loginResult(m, req);
        });

        // binds a WeChat openId to the merchant of the phone, checked by an SMS code
        s.openGet(M + "/bindWeChat", req -> {
            String phone = req.nonBlank("telephone");
            String openId = req.nonBlank("openId");
            if (openId == null) return fail("微信授权信息缺失");
            JsonObject m = Store.merchantByPhone(phone);
            if (m == null) return fail("该手机号未注册");
            if (!Store.useSmsCode(phone, req.nonBlank("msgCode"))) return fail("验证码错误或已过期");
            // Clears this openId from every merchant holding it before setting it here, so
            // afterwards exactly one merchant carries it; rebinding the same merchant also passes
            // through this loop.
            for (JsonObject other : Store.where("merchants", "wxOpenId", openId)) unbind(other);
            m.addProperty("wxOpenId", openId);
            m.addProperty("wxNickName", req.param("nickName"));
            m.addProperty("wxHeadImgURL", req.param("headImgURL"));
            return loginResult(m, req);
        });

        s.get(M + "/unbindWeChat", req -> {
            if (Store.str(req.merchant, "wxOpenId") == null) return fail("未绑定微信");
            unbind(req.merchant);
            return StubServer.envelope(StubServer.OK, "解绑成功", null);
        });

        // register: telephone, msgCode, password, merchantName; answers like a login
        s.openPost(M, req -> {
            String phone = req.nonBlank("telephone");
            // Checks run in this order: format, duplicate phone, password length, and the SMS code
            // last.
            if (!isPhone(phone)) return fail("手机号格式不正确");
            if (Store.merchantByPhone(phone) != null) return fail("该手机号已注册");
            String password = req.nonBlank("password");
            if (password == null || password.length() < 6) return fail("密码至少6位");
            if (!Store.useSmsCode(phone, req.nonBlank("msgCode"))) return fail("验证码错误或已过期");
            JsonObject m = new JsonObject();
            // A blank or missing merchantName falls back to the phone number.
            m.addProperty("merchantName", req.nonBlank("merchantName") != null ? req.nonBlank("merchantName") : phone);
            m.addProperty("telephone", phone);
            m.addProperty("password", password);
            // Starts with an empty interests array, so existInterest answers false until
            // saveMerchatInterest stores at least one id.
            m.add("interests", new JsonArray());
            Store.insert("merchants", m);
            return loginResult(m, req);
        });

        // lost password: the SMS code buys a one-time reset token ...
        s.openGet(M + "/resetPasswordToken", req -> {
            String phone = req.nonBlank("telephone");
            JsonObject m = Store.merchantByPhone(phone);
            if (m == null) return fail("该手机号未注册");
            if (!Store.useSmsCode(phone, req.nonBlank("msgCode"))) return fail("验证码错误或已过期");
            // The content is the token from Store.issueResetToken, which the password route below
            // takes back as resetPasswordToken.
            return ok(Store.issueResetToken(m));
        });

        // ... that sets the new password
        s.openPatch(M + "/password", req -> {
            String password = req.nonBlank("password");
            // Length is checked before the token, so a too-short password fails without the token
            // being looked at.
            if (password == null || password.length() < 6) return fail("密码至少6位");
            JsonObject m = Store.useResetToken(req.nonBlank("resetPasswordToken"));
            if (m == null) return fail("重置链接已失效，请重新获取验证码");
            m.addProperty("password", password);
            return StubServer.envelope(StubServer.OK, "密码修改成功", null);
        });

        // interests
        s.openGet("customer/product/merchantTypes", req -> Store.table("merchantTypes"));

        s.get(M + "/existInterest", req -> {
            // A missing interests array counts the same as an empty one.
            JsonArray i = req.merchant.getAsJsonArray("interests");
            return i != null && i.size() > 0;
        });

        s.post(M + "/saveMerchatInterest", req -> {
            String list = req.nonBlank("productList");
            if (list == null) return fail("请选择感兴趣的类型");
            JsonArray ids = new JsonArray();
            // Takes comma-separated ids and skips empty pieces, so "3, 5,,7" becomes [3,5,7] and
            // "," saves an empty list. Any unknown id fails the whole save and leaves the old
            // interests in place, because the array is only stored after the loop.
            for (String id : list.split(",")) {
                id = id.trim();
                if (id.isEmpty()) continue;
                if (!merchantTypeExists(id)) return fail("类型不存在: " + id);
                ids.add(Long.parseLong(id));
            }
            req.merchant.add("interests", ids);
            return StubServer.envelope(StubServer.OK, "保存成功", null);
        });
    }

    /** Issues an SMS code; registered: the phone must belong to a merchant, else it must not. */
    private static StubServer.Reply sendCode(StubServer.Req req, boolean registered) {
        String phone = req.nonBlank("telephone");
        // A malformed or missing phone is turned away before Store is asked about it.
        if (!isPhone(phone)) return fail("手机号格式不正确");
        boolean known = Store.merchantByPhone(phone) != null;
        if (registered && !known) return fail("该手机号未注册");
        if (!registered && known) return fail("该手机号已注册");
        Store.issueSmsCode(phone);
        return StubServer.envelope(StubServer.OK, "验证码已发送", null);
    }

    /** Opens a session: content {token, merchant} (LoginResultBean); keeps the device fields. */
    private static StubServer.Reply loginResult(JsonObject m, StubServer.Req req) {
        // Device fields from the request replace the stored ones only when they are present and
        // not blank; otherwise the old values stay.
        if (req.nonBlank("deviceType") != null) m.addProperty("deviceType", req.nonBlank("deviceType"));
        if (req.nonBlank("deviceTokens") != null) m.addProperty("deviceTokens", req.nonBlank("deviceTokens"));
        JsonObject r = new JsonObject();
        r.addProperty("token", Store.login(m));
        r.add("merchant", merchantJson(m));
        return StubServer.envelope(StubServer.OK, "登录成功", r);
    }

    /** The merchant as bean.Merchant reads it (no password, WeChat or device fields). */
    public static JsonObject merchantJson(JsonObject m) {
        JsonObject o = new JsonObject();
        // Copies only these fields, and leaves out absent or JSON-null ones rather than sending
        // them as null.
        for (String f : new String[]{"id", "merchantName", "telephone", "provinceId", "cityId", "districtId", "streetId", "address"}) {
            JsonElement v = m.get(f);
            if (v != null && !v.isJsonNull()) o.add(f, v);
        }
        return o;
    }

    private static void unbind(JsonObject m) {
        // Removes all three WeChat fields together, so a merchant's openId, nickname and avatar
        // are set or cleared as one.
        m.remove("wxOpenId");
        m.remove("wxNickName");
        m.remove("wxHeadImgURL");
    }

    private static boolean merchantTypeExists(String id) {
        for (JsonObject g : Store.table("merchantTypes")) {
            // Searches every group's subMerchantTypeList and compares ids as strings, so "05" does
            // not match id 5.
            for (JsonElement t : g.getAsJsonArray("subMerchantTypeList")) {
                if (id.equals(t.getAsJsonObject().get("id").getAsString())) return true;
            }
        }
        return false;
    }

    private static boolean isPhone(String s) {
        // Exactly eleven digits starting with 1; ten or twelve digits, or a leading 2, fail.
        return s != null && s.matches("1\\d{10}");
    }

    private static JsonObject first(java.util.List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String md5(String s) {
        if (s == null) return null;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Lower-case hex padded to 32 digits, so a digest whose first bytes are zero keeps its
            // full length.
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
