// Part of the shop server stand-in (stubs/server): wallet, friends, message centre, chat, feedback and reports.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /api/cash/*, /api/user/moneyLog, /api/user/rechargeLog, /api/user/getFriendCount, /api/user/getFriends,
 * /api/notice/*, /api/feedback/*, /api/report/up. Chat ids: a user is "user_&lt;id&gt;", a shop its
 * shops.to_user ("shop_1"), the platform service "admin_1"; a message reaches every websocket client
 * bound (/api/notice/bind) to its receiver.
 */
class AccountApi {
    static final String ADMIN = "admin_1";
    static final String[][] BANKS = {
            {"ALIPAY", "支付宝账户"}, {"WECHAT", "微信账户"}, {"ICBC", "工商银行"}, {"ABC", "农业银行"}, {"PSBC", "邮储银行"},
            {"CCB", "建设银行"}, {"CMB", "招商银行"}, {"BOC", "中国银行"}, {"COMM", "交通银行"}, {"SPDB", "浦发银行"},
            {"GDB", "广发银行"}, {"CMBC", "民生银行"}, {"PAB", "平安银行"}, {"CEB", "光大银行"}, {"CIB", "兴业银行"},
            {"CITIC", "中信银行"}};
    static final String[] NOTICE_TYPES = {"order", "notice", "sys"};

    static void register(ShopServer s) {
        Store st = s.store();
        wallet(s, st);
        friends(s, st);
        notices(s, st);
        chat(s, st);
        feedback(s, st);
    }

    // ---------------------------------------------------------------- wallet

    private static void wallet(ShopServer s, Store st) {
        s.route("/api/cash/initialCash", req -> {
            JsonObject user = req.requireUser();
            JsonObject cfg = cashSettings(st);
            JsonObject data = new JsonObject();
            data.addProperty("money", Store.str(user, "money"));
            data.addProperty("cashfeetype", Store.str(cfg, "cashfeetype"));
            data.addProperty("servicefee", Store.str(cfg, "servicefee"));
            data.addProperty("alonefee", Store.str(cfg, "alonefee"));
            data.addProperty("minmoney", Store.str(cfg, "minmoney"));
            data.addProperty("state", Store.str(cfg, "state"));
            JsonObject bank = new JsonObject();
            for (String[] b : BANKS) bank.addProperty(b[0], b[1]);
            data.add("bank", bank);
            return data;
        });

        s.route("/api/cash/withdraw", req -> {
            JsonObject user = req.requireUser();
            JsonObject cfg = cashSettings(st);
            if (!"1".equals(Store.str(cfg, "state"))) throw new ApiException(0, "提现功能暂未开放");
            JsonObject acc = CartOrderApi.ownRow(st, "bank_accounts", req.intParam("account_id", 0), user, "请选择提现账户");
            double money = CartOrderApi.round2(req.doubleParam("money", 0));
            if (money <= 0) throw new ApiException(0, "请输入提现金额");
            if (money < Store.dbl(cfg, "minmoney")) throw new ApiException(0, "最低提现金额为¥" + Store.str(cfg, "minmoney"));
            if (money > Store.dbl(user, "money")) throw new ApiException(0, "可提现余额不足");
            double fee = "servicefee".equals(Store.str(cfg, "cashfeetype"))
                    ? CartOrderApi.round2(money * Store.dbl(cfg, "servicefee") / 100) : Store.dbl(cfg, "alonefee");
            if (fee >= money) throw new ApiException(0, "提现金额不足以支付手续费");
            JsonObject w = new JsonObject();
            w.addProperty("user_id", CartOrderApi.uid(user));
            w.addProperty("account_id", Store.num(acc, "id"));
            w.addProperty("bank_name", bankName(Store.str(acc, "bank_code")));
            w.addProperty("card_code", Store.str(acc, "card_code"));
            w.addProperty("money", CartOrderApi.money(money));
            w.addProperty("fee", CartOrderApi.money(fee));
            w.addProperty("actual_money", CartOrderApi.money(money - fee));
            w.addProperty("status", "verify");
            w.addProperty("createtime", UserApi.now());
            st.insert("withdrawals", w);
            CartOrderApi.addMoney(st, user, -money, "余额提现至" + bankName(Store.str(acc, "bank_code")));
            JsonObject data = new JsonObject();
            data.addProperty("money", Store.str(user, "money"));
            data.addProperty("fee", CartOrderApi.money(fee));
            return new Reply(1, "提现申请已提交，请等待审核", data);
        });

        s.route("/api/cash/log", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject w : newest(st.where("withdrawals", "user_id", CartOrderApi.uid(user)), req.intParam("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(w, "id"));
                o.addProperty("money", Store.str(w, "money"));
                o.addProperty("fee", Store.str(w, "fee"));
                o.addProperty("status", Store.str(w, "status"));
                String status = Store.str(w, "status");
                o.addProperty("status_text", "verify".equals(status) ? "审核中" : "successed".equals(status) ? "已到账" : "已驳回");
                o.addProperty("createtime_text", CartOrderApi.timeText(Store.num(w, "createtime")));
                out.add(o);
            }
            return out;
        });

        s.route("/api/cash/getAccount", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject a : st.where("bank_accounts", "user_id", CartOrderApi.uid(user))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(a, "id"));
                o.addProperty("bank_code", Store.str(a, "bank_code"));
                o.addProperty("bank_name", bankName(Store.str(a, "bank_code")));
                o.addProperty("card_code", Store.str(a, "card_code"));
                o.addProperty("realname", Store.str(a, "realname"));
                o.addProperty("mobile", Store.str(a, "mobile"));
                o.addProperty("logo", "https://img.shop.example/bank/" + Store.str(a, "bank_code").toLowerCase() + ".png");
                out.add(o);
            }
            return out;
        });

        s.route("/api/cash/addAccount", req -> {
            JsonObject user = req.requireUser();
            String code = UserApi.trim(req.param("bank_code"));
            if (bankName(code) == null) throw new ApiException(0, "请选择账户类型");
            String card = UserApi.trim(req.param("card_code"));
            if (card.isEmpty()) throw new ApiException(0, "请输入账号");
            String realname = UserApi.trim(req.param("realname"));
            if (realname.isEmpty()) throw new ApiException(0, "请输入真实姓名");
            String mobile = UserApi.trim(req.param("mobile"));
            if (!mobile.matches("^1\\d{10}$")) throw new ApiException(0, "请输入正确的手机号");
            for (JsonObject a : st.where("bank_accounts", "user_id", CartOrderApi.uid(user))) {
                if (card.equals(Store.str(a, "card_code")) && code.equals(Store.str(a, "bank_code"))) throw new ApiException(0, "该账户已添加");
            }
            JsonObject a = new JsonObject();
            a.addProperty("user_id", CartOrderApi.uid(user));
            a.addProperty("bank_code", code);
            a.addProperty("card_code", card);
            a.addProperty("realname", realname);
            a.addProperty("mobile", mobile);
            a.addProperty("createtime", UserApi.now());
            st.insert("bank_accounts", a);
            return new Reply(1, "添加成功", "");
        });

        s.route("/api/cash/delAccount", req -> {
            JsonObject user = req.requireUser();
            List<Integer> ids = CartOrderApi.idList(req.param("ids"));
            if (ids.isEmpty()) throw new ApiException(0, "请选择要删除的账户");
            for (int id : ids) CartOrderApi.ownRow(st, "bank_accounts", id, user, "账户不存在");
            for (int id : ids) st.delete("bank_accounts", id);
            return new Reply(1, "删除成功", "");
        });

        s.route("/api/user/moneyLog", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject l : newest(st.where("money_logs", "user_id", CartOrderApi.uid(user)), req.intParam("page", 1))) {
                JsonObject o = new JsonObject();
                double v = Store.dbl(l, "money");
                o.addProperty("memo", Store.str(l, "memo"));
                o.addProperty("price", (v > 0 ? "+" : "") + Store.str(l, "money"));
                o.addProperty("after", Store.str(l, "after"));
                o.addProperty("time", CartOrderApi.timeText(Store.num(l, "createtime")));
                out.add(o);
            }
            return out;
        });

        s.route("/api/user/rechargeLog", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject r : newest(st.where("recharges", "user_id", CartOrderApi.uid(user)), req.intParam("page", 1))) {
                boolean paid = "paid".equals(Store.str(r, "status"));
                JsonObject o = new JsonObject();
                o.addProperty("memo", ("wx".equals(Store.str(r, "pay_type")) ? "微信充值" : "支付宝充值") + (paid ? "" : "（待支付）"));
                o.addProperty("pay_amount", Store.str(r, "money"));
                o.addProperty("pay_time", CartOrderApi.timeText(Store.num(r, paid ? "pay_time" : "createtime")));
                o.addProperty("status", Store.str(r, "status"));
                out.add(o);
            }
            return out;
        });
    }

    private static JsonObject cashSettings(Store st) {
        List<JsonObject> rows = st.table("cash_settings");
        if (!rows.isEmpty()) return rows.get(0);
        JsonObject none = new JsonObject();
        none.addProperty("state", "0");
        return none;
    }

    static String bankName(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b[1];
        return null;
    }

    /** Rows newest first, one page. */
    private static List<JsonObject> newest(List<JsonObject> rows, int page) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingDouble((JsonObject r) -> -Store.dbl(r, "createtime")).thenComparingInt(r -> -Store.num(r, "id")));
        return Store.pageRows(sorted, page, CartOrderApi.PAGE);
    }

    // ---------------------------------------------------------------- friends (invitations)

    /** Points an inviter earns per yuan of an invited friend's received order. */
    static final double INVITE_SCORE_PER_YUAN = 1;

    private static void friends(ShopServer s, Store st) {
        s.route("/api/user/getFriendCount", req -> {
            JsonObject user = req.requireUser();
            int uid = CartOrderApi.uid(user);
            List<JsonObject> friends = st.where("users", "invite_id", uid);
            int added = 0;
            for (JsonObject l : st.where("score_logs", "user_id", uid)) if ("invite".equals(Store.str(l, "kind"))) added += Store.num(l, "score");
            int frozen = 0;
            for (JsonObject f : friends) {
                for (String table : new String[]{"orders", "groups_orders"}) {
                    for (JsonObject o : st.where(table, "user_id", Store.num(f, "id"))) {
                        String status = Store.str(o, "status");
                        if ("waitgroup".equals(status) || "waitsend".equals(status) || "waitreceive".equals(status)) frozen += inviteScore(o);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", friends.size());
            data.addProperty("score_add", added);
            data.addProperty("score_frozen", frozen);
            return data;
        });

        s.route("/api/user/getFriends", req -> {
            JsonObject user = req.requireUser();
            int uid = CartOrderApi.uid(user);
            int of = req.intParam("user_id", 0);
            if (of == 0) of = uid;
            JsonObject who = st.find("users", of);
            if (who == null || (of != uid && Store.num(who, "invite_id") != uid)) throw new ApiException(0, "只能查看自己邀请的好友");
            JsonArray out = new JsonArray();
            for (JsonObject f : newest(st.where("users", "invite_id", of), req.intParam("page", 1))) {
                JsonObject u = new JsonObject();
                u.addProperty("id", Store.num(f, "id"));
                u.addProperty("nickname", Store.str(f, "nickname"));
                u.addProperty("avatar", Store.str(f, "avatar"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(f, "id"));
                o.add("user", u);
                o.addProperty("friend_num", st.where("users", "invite_id", Store.num(f, "id")).size());
                o.addProperty("createtime_text", CartOrderApi.timeText(Store.num(f, "createtime")));
                out.add(o);
            }
            return out;
        });
    }

    static int inviteScore(JsonObject order) {
        return (int) Math.floor(Store.dbl(order, "price") * INVITE_SCORE_PER_YUAN);
    }

    /** An invited friend received an order: the inviter earns points for it (once). */
    static void inviteReward(Store st, JsonObject order) {
        if (Store.num(order, "invite_rewarded") == 1) return;
        JsonObject buyer = st.find("users", Store.num(order, "user_id"));
        JsonObject inviter = buyer == null ? null : st.find("users", Store.num(buyer, "invite_id"));
        int score = inviteScore(order);
        if (inviter == null || score <= 0) return;
        CartOrderApi.addScore(st, inviter, score, "好友" + Store.str(buyer, "nickname") + "下单奖励");
        List<JsonObject> logs = st.table("score_logs");
        logs.get(logs.size() - 1).addProperty("kind", "invite");
        order.addProperty("invite_rewarded", 1);
    }

    // ---------------------------------------------------------------- message centre

    private static void notices(ShopServer s, Store st) {
        s.route("/api/notice/index", req -> {
            JsonObject user = req.requireUser();
            int uid = CartOrderApi.uid(user);
            JsonObject data = new JsonObject();
            int total = 0;
            for (String type : NOTICE_TYPES) {
                int n = 0;
                for (JsonObject no : notices(st, uid, type)) if (!isRead(no, uid)) n++;
                JsonObject o = new JsonObject();
                o.addProperty("num", n);
                o.addProperty("img", "https://img.shop.example/notice/" + type + ".png");
                data.add(type, o);
                total += n;
            }
            for (JsonObject c : st.where("chats", "to_id", chatId(user))) if (Store.num(c, "isread") == 0) total++;
            data.addProperty("total_num", total);
            return data;
        });

        s.route("/api/notice/msgList", req -> {
            JsonObject user = req.requireUser();
            int uid = CartOrderApi.uid(user);
            int page = req.intParam("page", 1);
            JsonArray notice = new JsonArray();
            if (page == 1) {
                for (JsonObject n : Store.pageRows(notices(st, uid, null), 1, CartOrderApi.PAGE)) {
                    JsonObject o = noticeView(st, n);
                    o.addProperty("read", isRead(n, uid) ? 1 : 0);
                    notice.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("notice", notice);
            data.add("chat", Store.page(sessions(st, user), page, CartOrderApi.PAGE));
            return data;
        });

        s.route("/api/notice/readNotice", req -> {
            JsonObject user = req.requireUser();
            JsonObject n = st.find("notices", req.intParam("id", 0));
            int uid = CartOrderApi.uid(user);
            if (n == null || (Store.num(n, "user_id") != 0 && Store.num(n, "user_id") != uid)) throw new ApiException(0, "消息不存在");
            markRead(n, uid);
            return new Reply(1, "已读", "");
        });

        s.route("/api/notice/read", req -> {
            JsonObject user = req.requireUser();
            int uid = CartOrderApi.uid(user);
            for (JsonObject n : notices(st, uid, null)) markRead(n, uid);
            for (JsonObject c : st.where("chats", "to_id", chatId(user))) c.addProperty("isread", 1);
            return new Reply(1, "全部消息已标记为已读", "");
        });

        s.route("/api/notice/readFromType", req -> {
            JsonObject user = req.requireUser();
            String type = UserApi.trim(req.param("type"));
            if (!Arrays.asList(NOTICE_TYPES).contains(type)) throw new ApiException(0, "消息类型错误");
            int uid = CartOrderApi.uid(user);
            for (JsonObject n : notices(st, uid, type)) markRead(n, uid);
            return new Reply(1, "已读", "");
        });

        s.route("/api/notice/noticeList", req -> noticePage(st, req, "notice"));
        s.route("/api/notice/logisticsList", req -> noticePage(st, req, "order"));
        s.route("/api/notice/sysList", req -> noticePage(st, req, "sys"));
    }

    /** The user's notices (own and broadcast, user_id 0) of a type (null: all), newest first. */
    private static List<JsonObject> notices(Store st, int uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : st.table("notices")) {
            int to = Store.num(n, "user_id");
            if ((to == uid || to == 0) && (type == null || type.equals(Store.str(n, "type")))) out.add(n);
        }
        out.sort(Comparator.comparingDouble((JsonObject n) -> -Store.dbl(n, "createtime")).thenComparingInt(n -> -Store.num(n, "id")));
        return out;
    }

    private static boolean isRead(JsonObject n, int uid) {
        if (Store.num(n, "user_id") != 0) return Store.num(n, "is_read") == 1;
        JsonArray by = n.has("read_by") ? n.getAsJsonArray("read_by") : new JsonArray();
        for (JsonElement e : by) if (e.getAsInt() == uid) return true;
        return false;
    }

    private static void markRead(JsonObject n, int uid) {
        if (Store.num(n, "user_id") != 0) {
            n.addProperty("is_read", 1);
        } else if (!isRead(n, uid)) {
            if (!n.has("read_by")) n.add("read_by", new JsonArray());
            n.getAsJsonArray("read_by").add(uid);
        }
    }

    private static JsonArray noticePage(Store st, Req req, String type) throws ApiException {
        JsonObject user = req.requireUser();
        int uid = CartOrderApi.uid(user);
        JsonArray out = new JsonArray();
        for (JsonObject n : Store.pageRows(notices(st, uid, type), req.intParam("page", 1), CartOrderApi.PAGE)) {
            JsonObject o = noticeView(st, n);
            o.addProperty("read", isRead(n, uid) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static JsonObject noticeView(Store st, JsonObject n) {
        JsonObject o = new JsonObject();
        String type = Store.str(n, "type");
        o.addProperty("id", Store.num(n, "id"));
        o.addProperty("type", type);
        o.addProperty("type_text", "order".equals(type) ? "查看订单" : "notice".equals(type) ? "活动通知" : "系统通知");
        o.addProperty("title", Store.str(n, "title"));
        o.addProperty("content", Store.str(n, "content"));
        o.addProperty("image", UserApi.trim(Store.str(n, "image")));
        o.addProperty("modules", UserApi.trim(Store.str(n, "modules")));
        o.addProperty("modules_id", Store.num(n, "modules_id"));
        o.addProperty("shop_id", Store.num(n, "shop_id"));
        JsonObject sh = Store.num(n, "shop_id") == 0 ? null : st.find("shops", Store.num(n, "shop_id"));
        JsonObject info = new JsonObject();
        info.addProperty("name", sh == null ? "金米仓" : Store.str(sh, "name"));
        o.add("info", info);
        o.addProperty("createtime_text", CartOrderApi.timeText(Store.num(n, "createtime")));
        return o;
    }

    // ---------------------------------------------------------------- chat

    private static void chat(ShopServer s, Store st) {
        s.route("/api/notice/getShopChat", req -> {
            req.requireUser();
            int shopId = req.intParam("shop_id", 0);
            JsonObject data = new JsonObject();
            if (shopId == 0) {
                data.addProperty("shop_id", 0);
                data.addProperty("name", "金米仓客服");
                data.addProperty("logo", "https://img.shop.example/service.png");
                data.addProperty("to_user", ADMIN);
                return data;
            }
            JsonObject sh = st.find("shops", shopId);
            if (sh == null) throw new ApiException(0, "店铺不存在");
            data.addProperty("shop_id", shopId);
            data.addProperty("name", Store.str(sh, "name"));
            data.addProperty("logo", Store.str(sh, "logo"));
            data.addProperty("to_user", Store.str(sh, "to_user"));
            return data;
        });

        s.route("/api/notice/state", req -> {
            JsonObject user = req.requireUser();
            ChatPushServer push = ChatPushServer.current();
            boolean bound = false;
            for (JsonObject b : st.where("socket_binds", "chat_id", chatId(user))) {
                if (push != null && push.online(Store.str(b, "client_id"))) bound = true;
            }
            JsonObject data = new JsonObject();
            data.addProperty("online", push != null ? 1 : 0);
            data.addProperty("is_bind", bound ? 1 : 0);
            data.addProperty("chat_id", chatId(user));
            return data;
        });

        s.route("/api/notice/bind", req -> {
            JsonObject user = req.requireUser();
            String clientId = UserApi.trim(req.param("client_id"));
            if (clientId.isEmpty()) throw new ApiException(0, "缺少client_id");
            ChatPushServer push = ChatPushServer.current();
            if (push == null || !push.online(clientId)) throw new ApiException(0, "连接不存在，请重新连接");
            for (JsonObject b : st.where("socket_binds", "client_id", clientId)) st.delete("socket_binds", Store.num(b, "id"));
            for (JsonObject b : st.where("socket_binds", "chat_id", chatId(user))) {
                if (!push.online(Store.str(b, "client_id"))) st.delete("socket_binds", Store.num(b, "id"));
            }
            JsonObject b = new JsonObject();
            b.addProperty("client_id", clientId);
            b.addProperty("user_id", CartOrderApi.uid(user));
            b.addProperty("chat_id", chatId(user));
            b.addProperty("createtime", UserApi.now());
            st.insert("socket_binds", b);
            JsonObject data = new JsonObject();
            data.addProperty("client_id", clientId);
            data.addProperty("chat_id", chatId(user));
            return new Reply(1, "绑定成功", data);
        });

        s.route("/api/notice/history", req -> {
            JsonObject user = req.requireUser();
            int shopId = req.intParam("shop_id", 0);
            String partner = partnerOfShop(st, shopId);
            String me = chatId(user);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.table("chats")) {
                String from = Store.str(c, "from_id"), to = Store.str(c, "to_id");
                if (me.equals(from) && partner.equals(to) || partner.equals(from) && me.equals(to)) rows.add(c);
            }
            rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.dbl(c, "createtime")).thenComparingInt(c -> -Store.num(c, "id")));
            List<JsonObject> page = Store.pageRows(rows, req.intParam("page", 1), 20);
            JsonArray out = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) {
                JsonObject c = page.get(i);
                if (me.equals(Store.str(c, "to_id"))) c.addProperty("isread", 1);
                JsonObject o = message(c);
                o.addProperty("is_mine", me.equals(Store.str(c, "from_id")));
                out.add(o);
            }
            return out;
        });

        s.route("/api/notice/send", req -> {
            JsonObject user = req.requireUser();
            String raw = UserApi.trim(req.param("message"));
            if (raw.isEmpty()) throw new ApiException(0, "消息不能为空");
            String type = UserApi.trim(req.param("type"));
            String to = UserApi.trim(req.param("to_user"));
            String text = raw;
            try {
                JsonElement e = JsonParser.parseString(raw);
                if (e.isJsonObject()) {
                    JsonObject m = e.getAsJsonObject();
                    for (String k : new String[]{"to_user", "to_id", "to"}) if (to.isEmpty() && m.has(k)) to = UserApi.trim(Store.str(m, k));
                    if (type.isEmpty() && m.has("type")) type = UserApi.trim(Store.str(m, "type"));
                    JsonElement content = m.get("content");
                    if (content != null && content.isJsonObject()) text = UserApi.trim(Store.str(content.getAsJsonObject(), "text"));
                    else if (content != null && !content.isJsonNull()) text = UserApi.trim(content.getAsString());
                    else if (m.has("text")) text = UserApi.trim(Store.str(m, "text"));
                }
            } catch (RuntimeException notJson) {
                // a plain text message
            }
            if (type.isEmpty()) type = "text";
            if (!"text".equals(type) && !"image".equals(type)) throw new ApiException(0, "消息类型错误");
            if (text.isEmpty()) throw new ApiException(0, "消息不能为空");
            if (to.isEmpty()) throw new ApiException(0, "请选择聊天对象");
            int shopId = shopOfChatId(st, to);
            if (shopId < 0) throw new ApiException(0, "聊天对象不存在");
            if (to.equals(chatId(user))) throw new ApiException(0, "不能给自己发消息");
            JsonObject c = new JsonObject();
            c.addProperty("from_id", chatId(user));
            c.addProperty("to_id", to);
            c.addProperty("shop_id", shopId);
            c.addProperty("type", type);
            c.addProperty("text", text);
            c.addProperty("isread", 0);
            c.addProperty("createtime", UserApi.now());
            st.insert("chats", c);
            JsonObject msg = message(c);
            int pushed = 0;
            ChatPushServer push = ChatPushServer.current();
            if (push != null) {
                JsonObject frame = msg.deepCopy();
                frame.addProperty("type", "message");
                for (JsonObject b : st.where("socket_binds", "chat_id", to)) pushed += push.push(Store.str(b, "client_id"), frame.toString());
            }
            msg.addProperty("pushed", pushed);
            return new Reply(1, "发送成功", msg);
        });

        s.route("/api/notice/reportType", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.table("report_types")) out.add(GoodsApi.idName(Store.num(t, "id"), Store.str(t, "name")));
            return out;
        });

        s.route("/api/notice/report", req -> {
            JsonObject user = req.requireUser();
            JsonObject type = st.find("report_types", req.intParam("report_type", 0));
            if (type == null) throw new ApiException(0, "请选择举报类型");
            int chatId = req.intParam("report_chat_id", 0);
            for (JsonObject r : st.where("reports", "user_id", CartOrderApi.uid(user))) {
                if (Store.num(r, "report_chat_id") == chatId && "pending".equals(Store.str(r, "status"))) {
                    throw new ApiException(0, "您已举报过，请等待处理");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("user_id", CartOrderApi.uid(user));
            r.addProperty("report_type", Store.num(type, "id"));
            r.addProperty("report_name", Store.str(type, "name"));
            r.addProperty("report_chat_id", chatId);
            r.addProperty("status", "pending");
            r.addProperty("createtime", UserApi.now());
            st.insert("reports", r);
            return new Reply(1, "举报成功，我们会尽快处理", "");
        });
    }

    static String chatId(JsonObject user) {
        return "user_" + CartOrderApi.uid(user);
    }

    /** The chat partner of a shop id (0: the platform service). */
    private static String partnerOfShop(Store st, int shopId) throws ApiException {
        if (shopId == 0) return ADMIN;
        JsonObject sh = st.find("shops", shopId);
        if (sh == null) throw new ApiException(0, "店铺不存在");
        return Store.str(sh, "to_user");
    }

    /** The shop id of a chat id: a shop's id, 0 for the service or a user, -1 when nobody has it. */
    private static int shopOfChatId(Store st, String id) {
        if (ADMIN.equals(id)) return 0;
        List<JsonObject> shops = st.where("shops", "to_user", id);
        if (!shops.isEmpty()) return Store.num(shops.get(0), "id");
        if (id.startsWith("user_")) {
            try {
                return st.find("users", Integer.parseInt(id.substring(5))) != null ? 0 : -1;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /** A stored chat message in the shape the app parses (ChatBean: createtime, form.id, message.type/content.text). */
    static JsonObject message(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(c, "id"));
        o.addProperty("createtime", Store.num(c, "createtime"));
        o.addProperty("createtime_text", CartOrderApi.timeText(Store.num(c, "createtime")));
        JsonObject form = new JsonObject();
        form.addProperty("id", Store.str(c, "from_id"));
        o.add("form", form);
        JsonObject to = new JsonObject();
        to.addProperty("id", Store.str(c, "to_id"));
        o.add("to", to);
        o.addProperty("shop_id", Store.num(c, "shop_id"));
        JsonObject m = new JsonObject();
        m.addProperty("type", Store.str(c, "type"));
        JsonObject content = new JsonObject();
        content.addProperty("text", Store.str(c, "text"));
        m.add("content", content);
        o.add("message", m);
        return o;
    }

    /** One row per chat partner, newest conversation first (MessageListModel.chat). */
    private static List<JsonObject> sessions(Store st, JsonObject user) {
        String me = chatId(user);
        Map<String, JsonObject> last = new LinkedHashMap<>();
        Map<String, Boolean> unread = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>(st.table("chats"));
        rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.dbl(c, "createtime")).thenComparingInt(c -> -Store.num(c, "id")));
        for (JsonObject c : rows) {
            String from = Store.str(c, "from_id"), to = Store.str(c, "to_id");
            String partner = me.equals(from) ? to : me.equals(to) ? from : null;
            if (partner == null) continue;
            last.putIfAbsent(partner, c);
            if (me.equals(to) && Store.num(c, "isread") == 0) unread.put(partner, true);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : last.entrySet()) {
            String partner = e.getKey();
            JsonObject c = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(c, "id"));
            o.addProperty("type", "chat");
            o.addProperty("to_id", partner);
            JsonObject info = new JsonObject();
            int shopId = 0;
            if (ADMIN.equals(partner)) {
                info.addProperty("name", "金米仓客服");
                info.addProperty("logo", "https://img.shop.example/service.png");
            } else if (partner.startsWith("user_")) {
                JsonObject u = st.find("users", shopOfChatIdUser(partner));
                info.addProperty("name", u == null ? partner : Store.str(u, "nickname"));
                info.addProperty("logo", u == null ? "" : Store.str(u, "avatar"));
            } else {
                List<JsonObject> shops = st.where("shops", "to_user", partner);
                JsonObject sh = shops.isEmpty() ? null : shops.get(0);
                shopId = sh == null ? 0 : Store.num(sh, "id");
                info.addProperty("name", sh == null ? partner : Store.str(sh, "name"));
                info.addProperty("logo", sh == null ? "" : Store.str(sh, "logo"));
            }
            o.addProperty("shop_id", shopId);
            o.add("info", info);
            JsonObject content = new JsonObject();
            content.addProperty("text", "image".equals(Store.str(c, "type")) ? "[图片]" : Store.str(c, "text"));
            JsonObject m = new JsonObject();
            m.add("content", content);
            o.add("message", m);
            o.addProperty("isread", unread.containsKey(partner) ? 0 : 1);
            o.addProperty("createtime", Store.num(c, "createtime"));
            o.addProperty("createtime_text", CartOrderApi.timeText(Store.num(c, "createtime")));
            out.add(o);
        }
        return out;
    }

    private static int shopOfChatIdUser(String chatId) {
        try {
            return Integer.parseInt(chatId.substring(5));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- feedback and reports

    private static void feedback(ShopServer s, Store st) {
        s.route("/api/feedback/content", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : st.table("feedback_phrases")) out.add(Store.str(p, "content"));
            return out;
        });

        s.route("/api/feedback/save", req -> {
            JsonObject user = req.requireUser();
            String content = UserApi.trim(req.param("content"));
            if (content.isEmpty()) throw new ApiException(0, "请输入反馈内容");
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) throw new ApiException(0, "请为我们评分");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", CartOrderApi.uid(user));
            f.addProperty("content", content);
            f.addProperty("contact", UserApi.trim(req.param("contact")));
            f.addProperty("device", UserApi.trim(req.param("device")));
            f.addProperty("score", score);
            JsonArray images = new JsonArray();
            for (String i : UserApi.trim(req.param("images")).split(",")) if (!i.trim().isEmpty()) images.add(i.trim());
            f.add("images", images);
            f.addProperty("status", "pending");
            f.addProperty("reply", "");
            f.addProperty("createtime", UserApi.now());
            st.insert("feedbacks", f);
            return new Reply(1, "感谢您的反馈", "");
        });

        s.route("/api/feedback/list", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject f : newest(st.where("feedbacks", "user_id", CartOrderApi.uid(user)), req.intParam("page", 1))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(f, "id"));
                o.addProperty("content", Store.str(f, "content"));
                o.addProperty("score", Store.num(f, "score"));
                o.add("images", f.get("images").deepCopy());
                String reply = UserApi.trim(Store.str(f, "reply"));
                o.addProperty("reply", reply);
                o.addProperty("status_text", reply.isEmpty() ? "待处理" : "已回复");
                o.addProperty("createtime", CartOrderApi.timeText(Store.num(f, "createtime")));
                JsonObject u = new JsonObject();
                u.addProperty("nickname", Store.str(user, "nickname"));
                u.addProperty("avatar", Store.str(user, "avatar"));
                o.add("user", u);
                out.add(o);
            }
            return out;
        });

        // The app's upMessage (PUT, JSON body; no screen sends it yet): keeps the reported content.
        s.route("/api/report/up", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = new JsonObject();
            r.addProperty("user_id", CartOrderApi.uid(user));
            for (String k : new String[]{"content", "type", "report_type", "report_chat_id", "message"}) {
                if (req.param(k) != null) r.addProperty(k, req.param(k));
            }
            if (r.size() == 1) throw new ApiException(0, "举报内容不能为空");
            r.addProperty("status", "pending");
            r.addProperty("createtime", UserApi.now());
            st.insert("reports", r);
            return new Reply(1, "提交成功", "");
        });
    }
}
