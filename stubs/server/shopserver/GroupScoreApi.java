// Part of the shop server stand-in (stubs/server): group buys, the points mall and the daily sign-in.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /api/groups/*, /api/integral/*, /api/signin/*. A group buy ("groups" row: goods_id, user_id (the
 * head), status going | success | fail, people_num, joined, end_time) starts when its first order is
 * paid; every paid order that joins it counts; when joined reaches people_num the group succeeds and
 * its orders go from waitgroup to waitsend; when its time runs out first it fails and its orders are
 * cancelled with the money returned to the balance.
 */
class GroupScoreApi {

    static void register(ShopServer s) {
        Store st = s.store();
        groups(s, st);
        integral(s, st);
        signin(s, st);
    }

    // ---------------------------------------------------------------- group buys

    private static void groups(ShopServer s, Store st) {
        s.route("/api/groups/showOrder", req -> {
            JsonObject user = req.requireUser();
            List<CartOrderApi.Quote> quotes = CartOrderApi.quotesFromItems(st, CartOrderApi.parseArray(req.param("goods_list")), "groups");
            return CartOrderApi.showData(st, user, quotes, false);
        });

        s.route("/api/groups/calculationOrder", req -> {
            JsonObject user = req.requireUser();
            CartOrderApi.sweep(st);
            List<CartOrderApi.Quote> quotes = groupQuotes(st, user, req.param("goods_list"));
            double total = 0;
            for (CartOrderApi.Quote q : quotes) total += q.pay;
            JsonObject data = new JsonObject();
            data.addProperty("price", CartOrderApi.money(total));
            data.addProperty("freight_price", CartOrderApi.money(quotes.get(0).freight));
            data.addProperty("discount_price", CartOrderApi.money(quotes.get(0).discount));
            return new Reply(1, "ok", data).with("total_order_price", new JsonPrimitive(CartOrderApi.round2(total)));
        });

        s.route("/api/groups/createOrder", req -> {
            JsonObject user = req.requireUser();
            CartOrderApi.sweep(st);
            List<CartOrderApi.Quote> quotes = groupQuotes(st, user, req.param("goods_list"));
            CartOrderApi.Quote q = quotes.get(0);
            JsonObject address = CartOrderApi.orderAddress(st, user, req.intParam("address_id", 0), quotes);
            JsonObject g = q.lines.get(0).goods;
            JsonObject extra = new JsonObject();
            extra.addProperty("goods_id", Store.num(g, "id"));
            extra.addProperty("group_type", q.groupType);
            extra.addProperty("ladder_id", q.ladderId);
            extra.addProperty("groups_id", "alone".equals(q.groupType) ? 0 : q.groupId);
            extra.addProperty("people_num", "alone".equals(q.groupType) ? 1 : peopleNum(g, q.groupType, q.ladderId));
            List<JsonObject> made = CartOrderApi.createOrders(st, user, quotes, address, "groups_orders", extra);
            return new Reply(1, "下单成功", CartOrderApi.orderIds(made));
        });

        s.route("/api/groups/orderList", req -> {
            JsonObject user = req.requireUser();
            CartOrderApi.sweep(st);
            String[] tabs = {null, "waitpay", "waitgroup", "waitsend", "waitreceive", "waitevaluate"};
            int tab = req.intParam("status", 0);
            return CartOrderApi.listOrders(st, user, "groups_orders", tab > 0 && tab < tabs.length ? tabs[tab] : null, req.intParam("page", 1));
        });

        s.route("/api/groups/orderDetail", req -> {
            JsonObject user = req.requireUser();
            CartOrderApi.sweep(st);
            return CartOrderApi.orderDetail(st, CartOrderApi.ownOrder(st, "groups_orders", req.intParam("order_id", 0), user));
        });

        s.route("/api/groups/changeOrderAddress", req -> {
            JsonObject user = req.requireUser();
            JsonObject o = CartOrderApi.ownOrder(st, "groups_orders", req.intParam("order_id", 0), user);
            return CartOrderApi.changeAddress(st, user, o, req.intParam("address_id", 0));
        });

        s.route("/api/groups/cancelOrder", req -> {
            JsonObject user = req.requireUser();
            CartOrderApi.sweep(st);
            JsonObject o = CartOrderApi.ownOrder(st, "groups_orders", req.intParam("order_id", 0), user);
            if (!"waitpay".equals(Store.str(o, "status"))) throw new ApiException(0, "当前订单状态不能取消");
            CartOrderApi.cancel(st, o, "groups_orders", "用户取消");
            return new Reply(1, "订单已取消", "");
        });

        s.route("/api/groups/confirmOrder", req -> {
            JsonObject user = req.requireUser();
            return CartOrderApi.confirm(st, CartOrderApi.ownOrder(st, "groups_orders", req.intParam("order_id", 0), user), "groups_orders");
        });

        s.route("/api/groups/deleteOrder", req -> {
            JsonObject user = req.requireUser();
            JsonObject o = CartOrderApi.ownOrder(st, "groups_orders", req.intParam("order_id", 0), user);
            return CartOrderApi.deleteOrder(st, o, "groups_orders");
        });

        s.route("/api/groups/orderExpress", req -> {
            JsonObject user = req.requireUser();
            return CartOrderApi.express(st, CartOrderApi.ownOrder(st, "groups_orders", req.intParam("order_id", 0), user));
        });

        s.route("/api/groups/groupsDetail", req -> {
            CartOrderApi.sweep(st);
            JsonObject gr = st.find("groups", req.intParam("group_id", 0));
            if (gr == null) throw new ApiException(0, "拼团不存在");
            JsonObject g = st.find("goods", Store.num(gr, "goods_id"));
            JsonObject head = st.find("users", Store.num(gr, "user_id"));
            JsonObject data = new JsonObject();
            JsonObject hu = new JsonObject();
            hu.addProperty("nickname", head == null ? "" : Store.str(head, "nickname"));
            hu.addProperty("avatar", head == null ? "" : Store.str(head, "avatar"));
            data.add("headUserInfo", hu);
            int people = Store.num(gr, "people_num");
            data.addProperty("people_num", people);
            data.addProperty("group_text", people + "人团");
            JsonArray users = new JsonArray();
            JsonObject headOrder = null;
            // a failed group still shows who had joined it
            List<JsonObject> shown = "fail".equals(Store.str(gr, "status")) ? joinedBefore(st, gr) : members(st, gr);
            for (JsonObject o : shown) {
                if (headOrder == null) headOrder = o;
                JsonObject u = st.find("users", Store.num(o, "user_id"));
                JsonObject m = new JsonObject();
                m.addProperty("id", Store.num(o, "user_id"));
                m.addProperty("nickname", u == null ? "" : Store.str(u, "nickname"));
                m.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
                m.addProperty("is_chief", Store.num(o, "user_id") == Store.num(gr, "user_id"));
                users.add(m);
            }
            data.add("groupUserList", users);
            JsonObject gi = new JsonObject();
            gi.addProperty("goods_id", Store.num(gr, "goods_id"));
            gi.addProperty("title", g == null ? "" : Store.str(g, "name"));
            gi.addProperty("image", g == null ? "" : Store.str(g, "main_graph"));
            List<JsonObject> lines = headOrder == null ? new ArrayList<>() : CartOrderApi.orderGoods(st, headOrder);
            gi.addProperty("group_price", lines.isEmpty() ? (g == null ? "" : Store.str(g, "price")) : Store.str(lines.get(0), "price"));
            JsonObject group = g != null && g.has("group") ? g.getAsJsonObject("group") : new JsonObject();
            gi.addProperty("price", Store.str(group, "alone_price"));
            // the screen shows it as the amount saved against buying alone
            gi.addProperty("difference", "立省¥" + CartOrderApi.money(Math.max(0, Store.dbl(group, "alone_price") - Store.dbl(gi, "group_price"))));
            data.add("goodsInfo", gi);
            int left = Math.max(0, people - Store.num(gr, "joined"));
            data.addProperty("last_num", left);
            data.addProperty("status", Store.str(gr, "status"));
            data.addProperty("can_join", joinable(gr) ? 1 : 0);
            data.addProperty("validity_time", Store.num(gr, "end_time"));
            return data;
        });
    }

    /** The group checkout: one shop part with one goods; a join is checked against the group. */
    private static List<CartOrderApi.Quote> groupQuotes(Store st, JsonObject user, String goodsList) throws ApiException {
        List<CartOrderApi.Quote> quotes = CartOrderApi.quotesFromShops(st, user, CartOrderApi.parseArray(goodsList), "groups");
        if (quotes.size() != 1 || quotes.get(0).lines.size() != 1) throw new ApiException(0, "拼团每次只能购买一件商品");
        CartOrderApi.Quote q = quotes.get(0);
        if (q.groupId > 0 && !"alone".equals(q.groupType)) {
            JsonObject gr = st.find("groups", q.groupId);
            if (gr == null || Store.num(gr, "goods_id") != Store.num(q.lines.get(0).goods, "id")) throw new ApiException(0, "拼团不存在");
            if (!joinable(gr)) throw new ApiException(0, "该团已结束，请重新开团");
            if (!Store.str(gr, "group_type").equals(q.groupType) || Store.num(gr, "ladder_id") != q.ladderId) {
                throw new ApiException(0, "请选择与该团相同的拼团人数");
            }
            for (JsonObject o : members(st, gr)) {
                if (Store.num(o, "user_id") == CartOrderApi.uid(user)) throw new ApiException(0, "您已在该团中");
            }
        }
        return quotes;
    }

    private static int peopleNum(JsonObject g, String groupType, int ladderId) throws ApiException {
        if ("ladder".equals(groupType)) return Store.num(CartOrderApi.ladder(g, ladderId), "people_num");
        JsonObject group = g.has("group") ? g.getAsJsonObject("group") : new JsonObject();
        return Math.max(1, Store.num(group, "people_num"));
    }

    /** Paid, not cancelled orders of a group, oldest first (the head first). */
    static List<JsonObject> members(Store st, JsonObject gr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("groups_orders", "groups_id", Store.num(gr, "id"))) {
            if (Store.dbl(o, "payment_time") > 0 && !"cancel".equals(Store.str(o, "status"))) out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> Store.dbl(o, "payment_time")).thenComparingInt(o -> Store.num(o, "id")));
        return out;
    }

    /** Every order that was paid into the group, cancelled ones included. */
    private static List<JsonObject> joinedBefore(Store st, JsonObject gr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("groups_orders", "groups_id", Store.num(gr, "id"))) {
            if (Store.dbl(o, "payment_time") > 0) out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> Store.dbl(o, "payment_time")).thenComparingInt(o -> Store.num(o, "id")));
        return out;
    }

    static boolean joinable(JsonObject gr) {
        return "going".equals(Store.str(gr, "status")) && Store.dbl(gr, "end_time") > UserApi.now()
                && Store.num(gr, "joined") < Store.num(gr, "people_num");
    }

    /** A group order was paid: it starts its group, joins it, or (group gone meanwhile) starts a new one. */
    static void groupPaid(Store st, JsonObject o) {
        if ("alone".equals(Store.str(o, "group_type"))) return;
        JsonObject gr = Store.num(o, "groups_id") > 0 ? st.find("groups", Store.num(o, "groups_id")) : null;
        if (gr != null && !joinable(gr)) gr = null;
        if (gr == null) {
            JsonObject g = st.find("goods", Store.num(o, "goods_id"));
            JsonObject group = g != null && g.has("group") ? g.getAsJsonObject("group") : new JsonObject();
            int hours = Store.num(group, "hours") > 0 ? Store.num(group, "hours") : 24;
            gr = new JsonObject();
            gr.addProperty("goods_id", Store.num(o, "goods_id"));
            gr.addProperty("user_id", Store.num(o, "user_id"));
            gr.addProperty("group_type", Store.str(o, "group_type"));
            gr.addProperty("ladder_id", Store.num(o, "ladder_id"));
            gr.addProperty("people_num", Math.max(1, Store.num(o, "people_num")));
            gr.addProperty("joined", 0);
            gr.addProperty("status", "going");
            gr.addProperty("createtime", UserApi.now());
            gr.addProperty("end_time", UserApi.now() + hours * 3600L);
            st.insert("groups", gr);
            o.addProperty("groups_id", Store.num(gr, "id"));
        }
        gr.addProperty("joined", Store.num(gr, "joined") + 1);
        o.addProperty("status", "waitgroup");
        if (Store.num(gr, "joined") >= Store.num(gr, "people_num")) {
            gr.addProperty("status", "success");
            gr.addProperty("success_time", UserApi.now());
            for (JsonObject m : members(st, gr)) {
                if (!"waitgroup".equals(Store.str(m, "status"))) continue;
                m.addProperty("status", "waitsend");
                CartOrderApi.notice(st, Store.num(m, "user_id"), "order", "拼团成功",
                        "订单" + Store.str(m, "order_no") + "拼团成功，等待商家发货", CartOrderApi.firstImage(st, m), "groupsorder",
                        Store.num(m, "id"), Store.num(m, "shop_id"));
            }
        }
    }

    /** Groups whose time ran out before they filled fail; their waiting orders are cancelled and refunded. */
    static void expireGroups(Store st) {
        long now = UserApi.now();
        for (JsonObject gr : st.table("groups")) {
            if (!"going".equals(Store.str(gr, "status")) || Store.dbl(gr, "end_time") > now) continue;
            gr.addProperty("status", "fail");
            for (JsonObject m : members(st, gr)) {
                if ("waitgroup".equals(Store.str(m, "status"))) CartOrderApi.cancel(st, m, "groups_orders", "拼团未成功，款项已退回余额");
            }
        }
    }

    // ---------------------------------------------------------------- points mall

    private static void integral(ShopServer s, Store st) {
        s.route("/api/integral/goodsList", req -> {
            String keywords = UserApi.trim(req.param("keywords"));
            String range = UserApi.trim(req.param("price"));
            double lo = -1, hi = -1;
            if (range.contains("-")) {
                String[] p = range.split("-", 2);
                lo = parse(p[0], -1);
                hi = parse(p[1], -1);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.where("goods", "goods_type", "integral")) {
                if (!GoodsApi.onSale(g)) continue;
                if (!keywords.isEmpty() && !Store.str(g, "name").contains(keywords)) continue;
                int score = Store.num(g, "score");
                if (lo >= 0 && score < lo) continue;
                if (hi >= 0 && score > hi) continue;
                rows.add(g);
            }
            String field = UserApi.trim(req.param("sort_field"));
            boolean asc = "asc".equals(req.param("sort"));
            Comparator<JsonObject> by;
            switch (field) {
                case "sales_num": by = Comparator.comparingDouble(g -> Store.dbl(g, "sales_num")); break;
                case "create_time": by = Comparator.comparingDouble(g -> Store.dbl(g, "createtime")); break;
                case "integral_price": by = Comparator.comparingDouble(g -> Store.dbl(g, "score")); break;
                default: by = Comparator.comparingDouble(g -> Store.dbl(g, "weigh"));
            }
            rows.sort(asc ? by : by.reversed());
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.pageRows(rows, req.intParam("page", 1), CartOrderApi.PAGE)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(g, "id"));
                o.addProperty("name", Store.str(g, "name"));
                o.addProperty("main_graph", Store.str(g, "main_graph"));
                o.add("flag", g.get("flag").deepCopy());
                o.add("label", g.get("label").deepCopy());
                o.addProperty("goods_integral", Store.num(g, "score"));
                o.addProperty("price", Store.str(g, "price"));
                o.addProperty("price_text", priceText(Store.num(g, "score"), Store.dbl(g, "price")));
                o.addProperty("buy_num_text", "已兑换" + Store.num(g, "sales_num") + "件");
                out.add(o);
            }
            return out;
        });

        s.route("/api/integral/goodsDetail", req -> {
            JsonObject d = GoodsApi.detail(st, req, "integral");
            JsonObject g = st.find("goods", req.intParam("goods_id", 0));
            d.addProperty("price_text", priceText(Store.num(g, "score"), Store.dbl(g, "price")));
            for (JsonElement e : d.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject();
                int score = k.has("score") ? Store.num(k, "score") : Store.num(g, "score");
                k.addProperty("integral_stock", Store.num(k, "stock"));
                k.addProperty("integral", score);
                k.addProperty("price_text", priceText(score, Store.dbl(k, "price")));
            }
            return d;
        });

        s.route("/api/integral/showOrder", req -> {
            JsonObject user = req.requireUser();
            List<CartOrderApi.Quote> quotes = CartOrderApi.quotesFromItems(st, CartOrderApi.parseArray(req.param("goods_list")), "integral");
            JsonObject data = new JsonObject();
            JsonObject addr = CartOrderApi.defaultAddress(st, user);
            data.addProperty("has_address", addr != null);
            if (addr != null) data.add("address", CartOrderApi.addressView(addr));
            JsonArray list = new JsonArray();
            int num = 0, score = 0;
            double money = 0;
            for (CartOrderApi.Quote q : quotes) {
                CartOrderApi.price(st, user, q, 0, false, null, new HashSet<>());
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(q.shop, "id"));
                o.addProperty("name", Store.str(q.shop, "name"));
                o.addProperty("freight", CartOrderApi.round2(q.freight));
                o.addProperty("total_num", q.num);
                o.add("total_price", scorePrice(q.score, q.pay));
                JsonArray goods = new JsonArray();
                for (CartOrderApi.Line l : q.lines) goods.add(CartOrderApi.lineView(l));
                o.add("order_goods", goods);
                list.add(o);
                num += q.num;
                score += q.score;
                money += q.pay;
            }
            JsonObject og = new JsonObject();
            og.add("list", list);
            og.addProperty("total_goods_num", num);
            og.add("total_goods_price", scorePrice(score, money));
            data.add("order_goods", og);
            data.addProperty("have_enough_score", Store.num(user, "score") >= score);
            data.addProperty("user_score", Store.num(user, "score"));
            return data;
        });

        s.route("/api/integral/calculationOrder", req -> {
            JsonObject user = req.requireUser();
            List<CartOrderApi.Quote> quotes = CartOrderApi.quotesFromShops(st, user, CartOrderApi.parseArray(req.param("goods_list")), "integral");
            int num = 0, score = 0;
            double money = 0;
            JsonArray per = new JsonArray();
            for (CartOrderApi.Quote q : quotes) {
                JsonObject p = new JsonObject();
                p.addProperty("shop_id", Store.num(q.shop, "id"));
                p.addProperty("freight_price", CartOrderApi.money(q.freight));
                p.addProperty("price", CartOrderApi.money(q.pay));
                p.addProperty("integral", q.score);
                per.add(p);
                num += q.num;
                score += q.score;
                money += q.pay;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_order_num", num);
            data.add("total_order_price", scorePrice(score, money));
            data.add("pay_order_data", per);
            data.addProperty("have_enough_score", Store.num(user, "score") >= score);
            return data;
        });

        s.route("/api/integral/createOrder", req -> {
            JsonObject user = req.requireUser();
            List<CartOrderApi.Quote> quotes = CartOrderApi.quotesFromShops(st, user, CartOrderApi.parseArray(req.param("goods_list")), "integral");
            JsonObject address = CartOrderApi.orderAddress(st, user, req.intParam("address_id", 0), quotes);
            List<JsonObject> made = CartOrderApi.createOrders(st, user, quotes, address, "orders", null);
            return new Reply(1, "兑换订单已生成", CartOrderApi.orderIds(made));
        });
    }

    private static JsonObject scorePrice(int score, double money) {
        JsonObject o = new JsonObject();
        o.addProperty("integral", score);
        o.addProperty("integral_price", CartOrderApi.money(money));
        o.addProperty("has_integral_price", money > 0);
        return o;
    }

    static String priceText(int score, double money) {
        return money > 0 ? score + "积分+¥" + CartOrderApi.money(money) : score + "积分";
    }

    private static double parse(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- sign-in

    private static void signin(ShopServer s, Store st) {
        s.route("/api/signin/dosign", req -> {
            JsonObject user = req.requireUser();
            LocalDate today = LocalDate.now(ZONE);
            List<JsonObject> signs = signs(st, user);
            if (!signs.isEmpty() && day(signs.get(0)).equals(today)) throw new ApiException(0, "今天已经签到过了");
            int run = streak(signs, today.minusDays(1)) + 1;
            int score = ruleScore(st, run);
            JsonObject sg = new JsonObject();
            sg.addProperty("user_id", CartOrderApi.uid(user));
            sg.addProperty("successions", run);
            sg.addProperty("score", score);
            sg.addProperty("createtime", UserApi.now());
            st.insert("signs", sg);
            CartOrderApi.addScore(st, user, score, "连续签到" + run + "天奖励");
            JsonObject data = new JsonObject();
            data.addProperty("successions", run);
            data.addProperty("score", score);
            data.addProperty("user_score", Store.num(user, "score"));
            return new Reply(1, "签到成功，获得" + score + "积分", data);
        });

        s.route("/api/signin/total", req -> {
            JsonObject user = req.requireUser();
            LocalDate today = LocalDate.now(ZONE);
            List<JsonObject> signs = signs(st, user);
            boolean signed = !signs.isEmpty() && day(signs.get(0)).equals(today);
            int run = streak(signs, signed ? today : today.minusDays(1));
            JsonObject data = new JsonObject();
            JsonObject ui = new JsonObject();
            ui.addProperty("nickname", Store.str(user, "nickname"));
            ui.addProperty("avatar", Store.str(user, "avatar"));
            ui.addProperty("level", UserApi.level(user));
            ui.addProperty("score", Store.num(user, "score"));
            data.add("userinfo", ui);
            data.addProperty("successions", run);
            data.addProperty("score", ruleScore(st, run + 1));
            data.addProperty("user_score", Store.num(user, "score"));
            if (signed) data.add("signin", signView(signs.get(0)));
            JsonArray list = new JsonArray();
            for (JsonObject sg : signs) {
                LocalDate d = day(sg);
                if (d.getYear() == today.getYear() && d.getMonthValue() == today.getMonthValue()) list.add(signView(sg));
            }
            data.add("list", list);
            return data;
        });

        s.route("/api/signin/getMonthSign", req -> {
            JsonObject user = req.requireUser();
            String month = UserApi.trim(req.param("month"));
            String[] p = month.split("-");
            if (p.length < 2) throw new ApiException(0, "月份格式错误");
            int year = (int) parse(p[0], 0), mon = (int) parse(p[1], 0);
            JsonArray out = new JsonArray();
            List<JsonObject> signs = signs(st, user);
            for (int i = signs.size() - 1; i >= 0; i--) {
                LocalDate d = day(signs.get(i));
                if (d.getYear() == year && d.getMonthValue() == mon) out.add(Store.num(signs.get(i), "createtime"));
            }
            return out;
        });

        s.route("/api/signin/rank", req -> {
            LocalDate today = LocalDate.now(ZONE);
            Map<Integer, List<JsonObject>> byUser = new LinkedHashMap<>();
            for (JsonObject sg : st.table("signs")) byUser.computeIfAbsent(Store.num(sg, "user_id"), k -> new ArrayList<>()).add(sg);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> e : byUser.entrySet()) {
                JsonObject u = st.find("users", e.getKey());
                if (u == null) continue;
                List<JsonObject> signs = e.getValue();
                signs.sort(Comparator.comparingDouble((JsonObject sg) -> -Store.dbl(sg, "createtime")));
                boolean signed = day(signs.get(0)).equals(today);
                JsonObject r = new JsonObject();
                r.addProperty("days", streak(signs, signed ? today : today.minusDays(1)));
                r.addProperty("total_days", signs.size());
                JsonObject uv = new JsonObject();
                uv.addProperty("id", e.getKey());
                uv.addProperty("nickname", Store.str(u, "nickname"));
                uv.addProperty("avatar", Store.str(u, "avatar"));
                uv.addProperty("score", Store.num(u, "score"));
                r.add("user", uv);
                rows.add(r);
            }
            rows.sort(Comparator.comparingInt((JsonObject r) -> -Store.num(r, "days"))
                    .thenComparingInt(r -> -Store.num(r, "total_days"))
                    .thenComparingInt(r -> -Store.num(r.getAsJsonObject("user"), "score")));
            JsonArray list = new JsonArray();
            for (JsonObject r : Store.pageRows(rows, 1, 50)) list.add(r);
            JsonObject data = new JsonObject();
            data.add("ranklist", list);
            return data;
        });

        s.route("/api/signin/scoreLog", req -> {
            JsonObject user = req.requireUser();
            String type = UserApi.trim(req.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : st.where("score_logs", "user_id", CartOrderApi.uid(user))) {
                int v = Store.num(l, "score");
                if ("add".equals(type) && v <= 0 || "reduce".equals(type) && v >= 0) continue;
                rows.add(l);
            }
            rows.sort(Comparator.comparingDouble((JsonObject l) -> -Store.dbl(l, "createtime")).thenComparingInt(l -> -Store.num(l, "id")));
            JsonArray list = new JsonArray();
            for (JsonObject l : Store.pageRows(rows, req.intParam("page", 1), CartOrderApi.PAGE)) {
                int v = Store.num(l, "score");
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(l, "id"));
                o.addProperty("change_type", v >= 0 ? "add" : "reduce");
                o.addProperty("score", (v >= 0 ? "+" : "") + v);
                o.addProperty("memo", Store.str(l, "memo"));
                o.addProperty("createtime_text", CartOrderApi.timeText(Store.num(l, "createtime")));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", Store.num(user, "score"));
            data.add("list", list);
            return data;
        });
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** The user's sign-ins, newest first. */
    private static List<JsonObject> signs(Store st, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>(st.where("signs", "user_id", CartOrderApi.uid(user)));
        rows.sort(Comparator.comparingDouble((JsonObject sg) -> -Store.dbl(sg, "createtime")));
        return rows;
    }

    private static LocalDate day(JsonObject sign) {
        return Instant.ofEpochSecond(Store.num(sign, "createtime")).atZone(ZONE).toLocalDate();
    }

    /** Days in a row signed, counting back from last (newest-first list). */
    private static int streak(List<JsonObject> signs, LocalDate last) {
        int run = 0;
        LocalDate want = last;
        for (JsonObject sg : signs) {
            LocalDate d = day(sg);
            if (d.isAfter(want)) continue;
            if (!d.equals(want)) break;
            run++;
            want = want.minusDays(1);
        }
        return run;
    }

    /** Points for the n-th day in a row: the rule with the most days not above n (sign_rules). */
    static int ruleScore(Store st, int n) {
        int best = -1, score = 0;
        for (JsonObject r : st.table("sign_rules")) {
            int days = Store.num(r, "days");
            if (days <= n && days > best) {
                best = days;
                score = Store.num(r, "score");
            }
        }
        return score;
    }

    private static JsonObject signView(JsonObject sg) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(sg, "id"));
        o.addProperty("createtime", Store.num(sg, "createtime"));
        o.addProperty("successions", Store.num(sg, "successions"));
        o.addProperty("score", Store.num(sg, "score"));
        return o;
    }
}
