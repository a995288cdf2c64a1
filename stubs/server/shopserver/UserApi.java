// Part of the shop server stand-in (stubs/server): accounts, login, SMS codes, passwords, profile and account centre.
package shopserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/** /api/user/* (account part) and /api/sms/*. */
class UserApi {
    static final String MOBILE = "^1\\d{10}$";

    static void register(ShopServer s) {
        Store st = s.store();

        s.route("/api/sms/send", req -> {
            String mobile = trim(req.param("mobile"));
            String event = trim(req.param("event"));
            if (!mobile.matches(MOBILE)) throw new ApiException(0, "手机号格式不正确");
            boolean known = !st.where("users", "mobile", mobile).isEmpty();
            if (("register".equals(event) || "changemobile".equals(event)) && known) {
                throw new ApiException(0, "该手机号已被注册");
            }
            if (("resetpwd".equals(event) || "setpaypwd".equals(event)) && !known) {
                throw new ApiException(0, "该手机号未注册");
            }
            // No SMS is sent here: Store.newSmsCode only prints the code to the server console,
            // yet the reply still tells the app that the code was sent.
            st.newSmsCode(mobile, event);
            return new Reply(1, "验证码已发送", "");
        });

        s.route("/api/sms/onlyCheck", req -> {
            String mobile = trim(req.param("mobile"));
            String event = trim(req.param("event"));
            String code = trim(req.param("captcha"));
            if (!st.checkSms(mobile, event.isEmpty() ? null : event, code, false)) {
                throw new ApiException(0, "验证码不正确");
            }
            return new Reply(1, "验证成功", "");
        });

        s.route("/api/user/register_new", req -> {
            String mobile = trim(req.param("mobile"));
            String code = trim(req.param("code"));
            String openid = trim(req.param("openid"));
            if (!mobile.matches(MOBILE)) throw new ApiException(0, "手机号格式不正确");
            List<JsonObject> same = st.where("users", "mobile", mobile);
            String password = trim(req.param("password"));
            if (openid.isEmpty()) {
                if (!same.isEmpty()) throw new ApiException(0, "该手机号已被注册");
                if (password.length() < 6 || password.length() > 16) throw new ApiException(0, "密码长度为6-16位");
            }
            int inviter = 0;
            String invite = trim(req.param("invite_id"));
            if (!invite.isEmpty()) {
                inviter = req.intParam("invite_id", 0);
                if (st.find("users", inviter) == null) throw new ApiException(0, "邀请人不存在");
            }
            if (!st.checkSms(mobile, null, code, true)) throw new ApiException(0, "验证码不正确");
            JsonObject user;
            if (!same.isEmpty()) {
                // binding a WeChat account to a number that already has an account
                user = same.get(0);
                if (!trim(Store.str(user, "openid")).isEmpty() && !openid.equals(Store.str(user, "openid"))) {
                    throw new ApiException(0, "该手机号已绑定其他微信");
                }
                user.addProperty("openid", openid);
                user.addProperty("unionid", trim(req.param("unionid")));
            } else {
                user = new JsonObject();
                user.addProperty("mobile", mobile);
                user.addProperty("password", password.isEmpty() ? "" : Store.hash(password));
                user.addProperty("pay_password", "");
                user.addProperty("username", "u" + mobile);
                String nickname = trim(req.param("nickname"));
                user.addProperty("nickname", nickname.isEmpty() ? mobile.substring(0, 3) + "****" + mobile.substring(7) : nickname);
                user.addProperty("avatar", trim(req.param("avatar")));
                user.addProperty("bio", "");
                user.add("birthday", JsonNull.INSTANCE);
                user.addProperty("gender", req.intParam("sex", 0));
                user.addProperty("money", "0.00");
                user.addProperty("score", 0);
                user.addProperty("recommend_switch", 1);
                user.addProperty("invite_id", inviter);
                user.addProperty("openid", openid);
                user.addProperty("unionid", trim(req.param("unionid")));
                user.addProperty("createtime", now());
                st.insert("users", user);
            }
            return new Reply(1, "注册成功", login(st, user));
        });

        s.route("/api/user/login", req -> {
            String account = trim(req.param("account"));
            String password = trim(req.param("password"));
            if (account.isEmpty()) throw new ApiException(0, "请输入账号");
            List<JsonObject> users = st.where("users", "mobile", account);
            if (users.isEmpty()) users = st.where("users", "username", account);
            if (users.isEmpty()) throw new ApiException(0, "账号未注册");
            JsonObject user = users.get(0);
            String hash = Store.str(user, "password");
            if (password.isEmpty() || hash == null || hash.isEmpty() || !hash.equals(Store.hash(password))) {
                throw new ApiException(0, "密码错误");
            }
            return new Reply(1, "登录成功", login(st, user));
        });

        s.route("/api/user/mobilelogin", req -> {
            String mobile = trim(req.param("mobile"));
            if (!mobile.matches(MOBILE)) throw new ApiException(0, "手机号格式不正确");
            if (!st.checkSms(mobile, null, trim(req.param("captcha")), true)) {
                throw new ApiException(0, "验证码不正确");
            }
            List<JsonObject> users = st.where("users", "mobile", mobile);
            JsonObject user;
            if (users.isEmpty()) {
                // first SMS login of a new number creates the account
                user = new JsonObject();
                user.addProperty("mobile", mobile);
                user.addProperty("password", "");
                user.addProperty("pay_password", "");
                user.addProperty("username", "u" + mobile);
                user.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
                user.addProperty("avatar", "");
                user.addProperty("bio", "");
                user.add("birthday", JsonNull.INSTANCE);
                user.addProperty("gender", 0);
                user.addProperty("money", "0.00");
                user.addProperty("score", 0);
                user.addProperty("recommend_switch", 1);
                user.addProperty("invite_id", 0);
                user.addProperty("openid", "");
                user.addProperty("unionid", "");
                user.addProperty("createtime", now());
                st.insert("users", user);
            } else {
                user = users.get(0);
            }
            return new Reply(1, "登录成功", login(st, user));
        });

        s.route("/api/user/wxLogin", req -> {
            String code = trim(req.param("wx_code"));
            if (code.isEmpty()) throw new ApiException(0, "缺少微信授权码");
            // The stand-in treats the authorisation code as the WeChat identity: one code, one openid.
            String openid = "o" + Store.hash(code).substring(0, 27);
            List<JsonObject> users = st.where("users", "openid", openid);
            if (users.isEmpty()) {
                // The profile offered for binding is made up here from the hashed code, not
                // fetched from WeChat, so the nickname is "微信用户" plus the last four characters of
                // the openid, the avatar is empty and sex is always 0.
                JsonObject wx = new JsonObject();
                wx.addProperty("openid", openid);
                wx.addProperty("unionid", "u" + Store.hash("union" + code).substring(0, 27));
                wx.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
                wx.addProperty("avatar", "");
                wx.addProperty("sex", 0);
                throw new ApiException(-1, "请绑定手机号", wx);
            }
            return new Reply(1, "登录成功", login(st, users.get(0)));
        });

        s.route("/api/user/resetpwd", req -> {
            String mobile = trim(req.param("mobile"));
            String password = trim(req.param("newpassword"));
            List<JsonObject> users = st.where("users", "mobile", mobile);
            if (users.isEmpty()) throw new ApiException(0, "该手机号未注册");
            if (password.length() < 6 || password.length() > 16) throw new ApiException(0, "密码长度为6-16位");
            if (!st.checkSms(mobile, null, trim(req.param("captcha")), true)) {
                throw new ApiException(0, "验证码不正确");
            }
            JsonObject user = users.get(0);
            user.addProperty("password", Store.hash(password));
            st.dropTokens(user.get("id").getAsInt());
            return new Reply(1, "密码修改成功，请重新登录", "");
        });

        s.route("/api/user/checkloginpwd", req -> {
            JsonObject user = req.requireUser();
            String pwd = trim(req.param("pwd"));
            String hash = Store.str(user, "password");
            if (pwd.isEmpty() || hash == null || !hash.equals(Store.hash(pwd))) throw new ApiException(0, "登录密码错误");
            return new Reply(1, "验证成功", "");
        });

        s.route("/api/user/checkpaypwd", req -> {
            JsonObject user = req.requireUser();
            String hash = Store.str(user, "pay_password");
            if (hash == null || hash.isEmpty()) throw new ApiException(-1, "请先设置支付密码");
            String pwd = trim(req.param("pwd"));
            if (pwd.isEmpty() || !hash.equals(Store.hash(pwd))) throw new ApiException(0, "支付密码错误");
            return new Reply(1, "验证成功", "");
        });

        s.route("/api/user/setpaypassword", req -> {
            JsonObject user = req.requireUser();
            String pwd = trim(req.param("pwd"));
            if (!pwd.matches("^\\d{6}$")) throw new ApiException(0, "支付密码为6位数字");
            if (!st.checkSms(Store.str(user, "mobile"), null, trim(req.param("captcha")), true)) {
                throw new ApiException(0, "验证码不正确");
            }
            user.addProperty("pay_password", Store.hash(pwd));
            return new Reply(1, "支付密码设置成功", "");
        });

        s.route("/api/user/changemobile", req -> {
            JsonObject user = req.requireUser();
            String mobile = trim(req.param("mobile"));
            if (!mobile.matches(MOBILE)) throw new ApiException(0, "手机号格式不正确");
            if (mobile.equals(Store.str(user, "mobile"))) throw new ApiException(0, "新手机号与原手机号相同");
            if (!st.where("users", "mobile", mobile).isEmpty()) throw new ApiException(0, "该手机号已被注册");
            if (!st.checkSms(mobile, null, trim(req.param("captcha")), true)) throw new ApiException(0, "验证码不正确");
            user.addProperty("mobile", mobile);
            st.dropTokens(user.get("id").getAsInt());
            return new Reply(1, "手机号修改成功，请重新登录", "");
        });

        s.route("/api/user/profile", req -> {
            JsonObject user = req.requireUser();
            String nickname = req.param("nickname");
            if (nickname != null && nickname.trim().isEmpty()) throw new ApiException(0, "昵称不能为空");
            for (String key : new String[]{"avatar", "nickname", "bio", "birthday"}) {
                String v = req.param(key);
                if (v != null) user.addProperty(key, v.trim());
            }
            if (req.param("gender") != null) user.addProperty("gender", req.intParam("gender", 0));
            return new Reply(1, "资料已保存", userinfo(user, null));
        });

        s.route("/api/user/index", req -> {
            JsonObject user = req.requireUser();
            int uid = user.get("id").getAsInt();
            JsonObject data = new JsonObject();
            data.add("userinfo", userinfo(user, null));

            JsonObject order = new JsonObject();
            int total = 0;
            String[] states = {"waitpay", "waitsend", "waitreceive", "waitevaluate"};
            int[] counts = new int[states.length];
            for (JsonObject o : st.where("orders", "user_id", uid)) {
                total++;
                String status = Store.str(o, "status");
                for (int i = 0; i < states.length; i++) if (states[i].equals(status)) counts[i]++;
            }
            order.addProperty("totalorder", total);
            for (int i = 0; i < states.length; i++) order.addProperty(states[i], counts[i]);

            JsonObject dynamic = new JsonObject();
            int collection = 0, concern = 0;
            for (JsonObject f : st.where("follows", "user_id", uid)) {
                if ("shop".equals(Store.str(f, "type"))) concern++;
                else collection++;
            }
            dynamic.addProperty("collection", collection);
            dynamic.addProperty("concern", concern);
            dynamic.addProperty("footprint", st.where("footprints", "user_id", uid).size());
            int coupons = 0;
            for (JsonObject c : st.where("user_coupons", "user_id", uid)) {
                if ("no_use".equals(Store.str(c, "status"))) coupons++;
            }
            dynamic.addProperty("coupon", coupons);
            dynamic.addProperty("bank", st.where("bank_accounts", "user_id", uid).size());

            JsonObject statistics = new JsonObject();
            statistics.add("order", order);
            statistics.add("dynamic", dynamic);
            data.add("statistics", statistics);
            data.addProperty("register_url", st.config("register_url"));
            data.addProperty("shop_login", st.config("shop_login"));
            return data;
        });

        s.route("/api/user/cancellation", req -> {
            JsonObject user = req.requireUser();
            int uid = user.get("id").getAsInt();
            st.dropTokens(uid);
            st.delete("users", uid);
            return new Reply(1, "账号已注销", "");
        });

        s.route("/api/user/changeRecommendSwitch", req -> {
            JsonObject user = req.requireUser();
            int on = req.intParam("recommend_switch", -1);
            if (on != 0 && on != 1) throw new ApiException(0, "参数错误");
            user.addProperty("recommend_switch", on);
            return new Reply(1, on == 1 ? "已开启个性化推荐" : "已关闭个性化推荐", "");
        });

        s.route("/api/user/getUserLevelInfo", req -> {
            JsonObject user = req.requireUser();
            JsonObject data = new JsonObject();
            int level = level(user);
            data.addProperty("level", level);
            data.addProperty("user_level", levelName(level));
            data.addProperty("score", Store.num(user, "score"));
            data.addProperty("explain", st.config("level_explain"));
            return data;
        });
    }

    /** Issues a token and returns the login payload {userinfo:{…}}. */
    static JsonObject login(Store st, JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("userinfo", userinfo(user, st.newToken(user)));
        return data;
    }

    /** The user as the app reads it (RegisterModel / UcenterModel userinfo). */
    static JsonObject userinfo(JsonObject user, String token) {
        JsonObject u = new JsonObject();
        int id = user.get("id").getAsInt();
        u.addProperty("id", id);
        u.addProperty("user_id", id);
        for (String k : new String[]{"mobile", "username", "nickname", "avatar", "bio", "birthday", "money"}) {
            String v = Store.str(user, k);
            // a birthday never set stays JSON null
            u.addProperty(k, v == null && !"birthday".equals(k) ? "" : v);
        }
        u.addProperty("gender", Store.num(user, "gender"));
        u.addProperty("score", Store.num(user, "score"));
        u.addProperty("recommend_switch", Store.num(user, "recommend_switch"));
        u.addProperty("invite_id", Store.num(user, "invite_id"));
        int level = level(user);
        u.addProperty("level", level);
        u.addProperty("user_level", levelName(level));
        String pay = Store.str(user, "pay_password");
        u.addProperty("is_set_paypwd", pay != null && !pay.isEmpty() ? 1 : 0);
        u.addProperty("createtime", Store.num(user, "createtime"));
        if (token != null) u.addProperty("token", token);
        return u;
    }

    /** Membership level from points: 1 bronze (&lt;1000), 2 silver (&lt;5000), 3 gold. */
    static int level(JsonObject user) {
        int score = Store.num(user, "score");
        return score < 1000 ? 1 : score < 5000 ? 2 : 3;
    }

    static String levelName(int level) {
        return level == 1 ? "铜牌会员" : level == 2 ? "银牌会员" : "金牌会员";
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
