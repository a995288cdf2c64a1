// Part of the shop server stand-in (stubs/server): cart, checkout, orders, payment, addresses, coupons, refunds and reviews.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /api/cart/*, /api/order/*, /api/pay/*, /api/address/*, /api/coupon/*, /api/refund/*, /api/review/*,
 * and the order helpers GroupScoreApi shares (pricing, stock, payment, order views).
 * Orders live in "orders" (normal and points orders) and "groups_orders" (group buys); their goods in
 * "order_goods" (order_type "goods" | "groups"). Status: waitpay, waitgroup (group buys), waitsend,
 * waitreceive, waitevaluate, finish, cancel. The merchant side (shipping, refund handling) is done on
 * the store directly: status "waitreceive" with express_name, express_no, deliver_time (unix) and
 * optional express_traces [{time, context}].
 */
class CartOrderApi {
    static final int PAGE = 10;
    /** Unpaid orders close after this many seconds. */
    static final int PAY_WINDOW = 30 * 60;
    /** Points per yuan when points pay part of an order, and the share of the goods they may cover. */
    static final int SCORE_PER_YUAN = 100;
    static final double SCORE_SHARE = 0.1;

    static final String[] REFUND_TYPES = {"仅退款", "退货退款"};
    static final String[] REFUND_EXPRESS = {"未收到货", "已收到货"};

    static void register(ShopServer s) {
        Store st = s.store();
        cart(s, st);
        orders(s, st);
        pay(s, st);
        addresses(s, st);
        coupons(s, st);
        refunds(s, st);
        reviews(s, st);
    }

    // ---------------------------------------------------------------- cart

    private static void cart(ShopServer s, Store st) {
        s.route("/api/cart/addToCart", req -> {
            JsonObject user = req.requireUser();
            int number = req.intParam("number", 0);
            if (number < 1) throw new ApiException(0, "请选择购买数量");
            JsonObject g = st.find("goods", req.intParam("goods_id", 0));
            if (g == null) throw new ApiException(0, "商品不存在");
            if (!"goods".equals(Store.str(g, "goods_type"))) throw new ApiException(0, "该商品不能加入购物车");
            if (!GoodsApi.onSale(g)) throw new ApiException(0, "商品已下架");
            JsonObject sku = sku(st, g, req.intParam("sku_id", 0));
            JsonObject row = null;
            for (JsonObject c : st.where("cart", "user_id", uid(user))) {
                if (Store.num(c, "goods_id") == Store.num(g, "id") && Store.num(c, "sku_id") == Store.num(sku, "id")) row = c;
            }
            int total = number + (row == null ? 0 : Store.num(row, "number"));
            if (total > Store.num(sku, "stock")) throw new ApiException(0, "库存不足");
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", uid(user));
                row.addProperty("shop_id", Store.num(g, "shop_id"));
                row.addProperty("goods_id", Store.num(g, "id"));
                row.addProperty("sku_id", Store.num(sku, "id"));
                row.addProperty("number", total);
                row.addProperty("createtime", UserApi.now());
                st.insert("cart", row);
            } else {
                row.addProperty("number", total);
            }
            int sum = 0;
            for (JsonObject c : st.where("cart", "user_id", uid(user))) sum += Store.num(c, "number");
            JsonObject data = new JsonObject();
            data.addProperty("cart_id", Store.num(row, "id"));
            data.addProperty("cart_num", sum);
            return new Reply(1, "加入购物车成功", data);
        });

        s.route("/api/cart/cartList", req -> {
            JsonObject user = req.requireUser();
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            int total = 0;
            List<JsonObject> rows = new ArrayList<>(st.where("cart", "user_id", uid(user)));
            rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.dbl(c, "createtime")));
            for (JsonObject c : rows) {
                JsonObject g = st.find("goods", Store.num(c, "goods_id"));
                JsonObject sku = st.find("skus", Store.num(c, "sku_id"));
                if (g == null || sku == null) continue;
                int shopId = Store.num(g, "shop_id");
                JsonObject shop = shops.get(shopId);
                if (shop == null) {
                    JsonObject sh = st.find("shops", shopId);
                    shop = new JsonObject();
                    shop.addProperty("id", shopId);
                    shop.addProperty("name", sh == null ? "" : Store.str(sh, "name"));
                    shop.add("goods_list", new JsonArray());
                    shops.put(shopId, shop);
                }
                JsonObject o = new JsonObject();
                o.addProperty("car_id", Store.num(c, "id"));
                o.addProperty("goods_id", Store.num(g, "id"));
                o.addProperty("sku_id", Store.num(sku, "id"));
                o.addProperty("goods_name", Store.str(g, "name"));
                o.addProperty("image", thumb(g, sku));
                o.addProperty("difference", difference(sku));
                o.addProperty("price", Store.str(sku, "price"));
                o.addProperty("number", Store.num(c, "number"));
                o.addProperty("stock", Store.num(sku, "stock"));
                o.addProperty("online_status", GoodsApi.onSale(g) ? "normal" : "hidden");
                shop.getAsJsonArray("goods_list").add(o);
                total += Store.num(c, "number");
            }
            if (shops.isEmpty()) return new JsonArray();
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject sh : shops.values()) list.add(sh);
            data.add("goods_list", list);
            data.addProperty("total_num", total);
            return data;
        });

        s.route("/api/cart/changeCartGoodsNumber", req -> {
            JsonObject user = req.requireUser();
            JsonObject row = ownRow(st, "cart", req.intParam("cart_id", 0), user, "购物车商品不存在");
            int number = req.intParam("number", 0);
            if (number < 1) throw new ApiException(0, "数量不能小于1");
            JsonObject sku = st.find("skus", Store.num(row, "sku_id"));
            if (sku == null || number > Store.num(sku, "stock")) throw new ApiException(0, "库存不足");
            row.addProperty("number", number);
            return new Reply(1, "修改成功", "");
        });

        s.route("/api/cart/delGoodsFromCart", req -> {
            JsonObject user = req.requireUser();
            List<Integer> ids = idList(req.param("cart_id"));
            if (ids.isEmpty()) throw new ApiException(0, "请选择要删除的商品");
            for (int id : ids) ownRow(st, "cart", id, user, "购物车商品不存在");
            for (int id : ids) st.delete("cart", id);
            return new Reply(1, "删除成功", "");
        });
    }

    // ---------------------------------------------------------------- checkout and orders

    private static void orders(ShopServer s, Store st) {
        s.route("/api/order/showOrder", req -> {
            JsonObject user = req.requireUser();
            List<Quote> quotes = quotesFromItems(st, parseArray(req.param("goods_list")), "goods");
            return showData(st, user, quotes, true);
        });

        s.route("/api/order/calculationOrder", req -> {
            JsonObject user = req.requireUser();
            List<Quote> quotes = quotesFromShops(st, user, parseArray(req.param("goods_list")), "goods");
            JsonArray data = new JsonArray();
            double total = 0;
            for (Quote q : quotes) {
                JsonObject o = new JsonObject();
                o.addProperty("shop_id", Store.num(q.shop, "id"));
                o.addProperty("price", money(q.pay));
                o.addProperty("freight_price", money(q.freight));
                o.addProperty("discount_price", money(q.discount));
                o.addProperty("integral", q.points);
                o.addProperty("integral_price", money(q.pointsMoney));
                data.add(o);
                total += q.pay;
            }
            return new Reply(1, "ok", data).with("total_order_price", new JsonPrimitive(round2(total)));
        });

        s.route("/api/order/createOrder", req -> {
            JsonObject user = req.requireUser();
            List<Quote> quotes = quotesFromShops(st, user, parseArray(req.param("goods_list")), "goods");
            JsonObject address = orderAddress(st, user, req.intParam("address_id", 0), quotes);
            List<JsonObject> made = createOrders(st, user, quotes, address, "orders", null);
            if ("true".equals(req.param("from_cart"))) removeFromCart(st, user, quotes);
            return new Reply(1, "下单成功", orderIds(made));
        });

        s.route("/api/order/orderList", req -> {
            JsonObject user = req.requireUser();
            sweep(st);
            String[] tabs = {null, "waitpay", "waitsend", "waitreceive", "waitevaluate"};
            int tab = req.intParam("status", 0);
            String status = tab > 0 && tab < tabs.length ? tabs[tab] : null;
            return listOrders(st, user, "orders", status, req.intParam("page", 1));
        });

        s.route("/api/order/orderDetail", req -> {
            JsonObject user = req.requireUser();
            sweep(st);
            return orderDetail(st, ownOrder(st, "orders", req.intParam("order_id", 0), user));
        });

        s.route("/api/order/orderExpress", req -> {
            JsonObject user = req.requireUser();
            return express(st, ownOrder(st, "orders", req.intParam("order_id", 0), user));
        });

        s.route("/api/order/changeOrderAddress", req -> {
            JsonObject user = req.requireUser();
            return changeAddress(st, user, ownOrder(st, "orders", req.intParam("order_id", 0), user), req.intParam("address_id", 0));
        });

        s.route("/api/order/cancelOrder", req -> {
            JsonObject user = req.requireUser();
            sweep(st);
            JsonObject o = ownOrder(st, "orders", req.intParam("order_id", 0), user);
            if (!"waitpay".equals(Store.str(o, "status"))) throw new ApiException(0, "当前订单状态不能取消");
            cancel(st, o, "orders", "用户取消");
            return new Reply(1, "订单已取消", "");
        });

        s.route("/api/order/deleteOrder", req -> {
            JsonObject user = req.requireUser();
            return deleteOrder(st, ownOrder(st, "orders", req.intParam("order_id", 0), user), "orders");
        });

        s.route("/api/order/confirmOrder", req -> {
            JsonObject user = req.requireUser();
            return confirm(st, ownOrder(st, "orders", req.intParam("order_id", 0), user), "orders");
        });
    }

    /** One shop's part of a checkout, priced. */
    static final class Quote {
        JsonObject shop;
        final List<Line> lines = new ArrayList<>();
        double goods, freight, discount, pointsMoney, pay;
        int num, points, score;
        boolean zt;
        JsonObject userCoupon;
        String remark = "";
        /** Group buys: "normal" | "ladder" | "alone", the ladder chosen (0 none) and the group joined (0 = start one). */
        String groupType;
        int ladderId, groupId;
    }

    /** One goods line of a checkout. */
    static final class Line {
        JsonObject goods, sku;
        int number, score;
        double unit, paid;
    }

    static JsonArray parseArray(String json) throws ApiException {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            if (e.isJsonArray() && e.getAsJsonArray().size() > 0) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw new ApiException(0, "请选择商品");
    }

    /** Quotes from a flat list [{goods_id, sku_id, number, group_type?, ladder_id?}], grouped by shop. */
    static List<Quote> quotesFromItems(Store st, JsonArray items, String goodsType) throws ApiException {
        Map<Integer, Quote> byShop = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String groupType = "groups".equals(goodsType) ? groupType(it) : null;
            Line l = line(st, it, goodsType, groupType, Store.num(it, "ladder_id"));
            Quote q = byShop.get(Store.num(l.goods, "shop_id"));
            if (q == null) {
                q = newQuote(st, Store.num(l.goods, "shop_id"));
                q.groupType = groupType;
                q.ladderId = Store.num(it, "ladder_id");
                byShop.put(Store.num(l.goods, "shop_id"), q);
            }
            q.lines.add(l);
        }
        List<Quote> out = new ArrayList<>(byShop.values());
        checkStock(out);
        return out;
    }

    /** Quotes from the checkout's per-shop list [{shop_id, express_type, coupon_id, is_use_integral, remark, goods:[…]}]. */
    static List<Quote> quotesFromShops(Store st, JsonObject user, JsonArray shops, String goodsType) throws ApiException {
        List<Quote> out = new ArrayList<>();
        int[] pointsLeft = {Store.num(user, "score")};
        Set<Integer> coupons = new HashSet<>();
        for (JsonElement e : shops) {
            JsonObject sh = e.getAsJsonObject();
            int shopId = Store.num(sh, "shop_id");
            Quote q = newQuote(st, shopId);
            if ("groups".equals(goodsType)) {
                q.groupType = groupType(sh);
                q.ladderId = Store.num(sh, "ladder_id");
                q.groupId = Store.num(sh, "groups_id");
            }
            JsonArray goods = sh.has("goods") && sh.get("goods").isJsonArray() ? sh.getAsJsonArray("goods") : new JsonArray();
            if (goods.size() == 0) throw new ApiException(0, "请选择商品");
            for (JsonElement ge : goods) {
                JsonObject it = ge.getAsJsonObject();
                Line l = line(st, it, goodsType, q.groupType, q.ladderId);
                if (Store.num(l.goods, "shop_id") != shopId) throw new ApiException(0, "商品与店铺不符");
                q.lines.add(l);
            }
            q.remark = sh.has("remark") ? UserApi.trim(Store.str(sh, "remark")) : "";
            q.zt = "zt".equals(Store.str(sh, "express_type"));
            price(st, user, q, Store.num(sh, "coupon_id"), "goods".equals(goodsType) && bool(sh, "is_use_integral"), pointsLeft, coupons);
            out.add(q);
        }
        checkStock(out);
        return out;
    }

    private static Quote newQuote(Store st, int shopId) throws ApiException {
        JsonObject shop = st.find("shops", shopId);
        if (shop == null) throw new ApiException(0, "店铺不存在");
        Quote q = new Quote();
        q.shop = shop;
        return q;
    }

    private static String groupType(JsonObject it) throws ApiException {
        String t = UserApi.trim(Store.str(it, "group_type"));
        if (t.isEmpty()) t = "normal";
        if (!t.equals("normal") && !t.equals("ladder") && !t.equals("alone")) throw new ApiException(0, "拼团类型错误");
        return t;
    }

    /** Checks goods, sku and quantity and prices the line for the kind of checkout. */
    static Line line(Store st, JsonObject it, String goodsType, String groupType, int ladderId) throws ApiException {
        JsonObject g = st.find("goods", Store.num(it, "goods_id"));
        if (g == null || !goodsType.equals(Store.str(g, "goods_type"))) throw new ApiException(0, "商品不存在");
        if (!GoodsApi.onSale(g)) throw new ApiException(0, "商品“" + Store.str(g, "name") + "”已下架");
        Line l = new Line();
        l.goods = g;
        l.sku = sku(st, g, Store.num(it, "sku_id"));
        l.number = Store.num(it, "number");
        if (l.number < 1) throw new ApiException(0, "请选择购买数量");
        l.unit = Store.dbl(l.sku, "price");
        if ("integral".equals(goodsType)) {
            l.score = l.sku.has("score") ? Store.num(l.sku, "score") : Store.num(g, "score");
        } else if ("groups".equals(goodsType)) {
            JsonObject group = g.has("group") ? g.getAsJsonObject("group") : new JsonObject();
            if ("alone".equals(groupType)) {
                if (group.has("is_alone") && Store.num(group, "is_alone") != 1) throw new ApiException(0, "该商品不支持单独购买");
                l.unit = l.sku.has("alone_price") ? Store.dbl(l.sku, "alone_price") : Store.dbl(group, "alone_price");
            } else if ("ladder".equals(groupType)) {
                JsonObject ladder = ladder(g, ladderId);
                if (ladder.has("price")) l.unit = Store.dbl(ladder, "price");
                else if (ladder.has("discount")) l.unit = round2(l.unit * Store.dbl(ladder, "discount") / 100);
            } else if (!"normal".equals(Store.str(group, "group_type"))) {
                throw new ApiException(0, "请选择拼团人数");
            }
        }
        return l;
    }

    /** The ladder tier a ladder_id names: its "id" when the seed gives one, else its 1-based position. */
    static JsonObject ladder(JsonObject g, int ladderId) throws ApiException {
        JsonObject group = g.has("group") ? g.getAsJsonObject("group") : new JsonObject();
        if (!"ladder".equals(Store.str(group, "group_type")) || !group.has("ladder")) throw new ApiException(0, "该商品不是阶梯团");
        JsonArray ladders = group.getAsJsonArray("ladder");
        for (int i = 0; i < ladders.size(); i++) {
            JsonObject l = ladders.get(i).getAsJsonObject();
            int id = l.has("id") ? Store.num(l, "id") : i + 1;
            if (id == ladderId) return l;
        }
        throw new ApiException(0, "请选择拼团人数");
    }

    static JsonObject sku(Store st, JsonObject g, int skuId) throws ApiException {
        List<JsonObject> skus = st.where("skus", "goods_id", Store.num(g, "id"));
        if (skuId == 0 && skus.size() == 1) return skus.get(0);
        for (JsonObject k : skus) if (Store.num(k, "id") == skuId) return k;
        throw new ApiException(0, "请选择商品规格");
    }

    private static void checkStock(List<Quote> quotes) throws ApiException {
        Map<JsonObject, Integer> want = new HashMap<>();
        for (Quote q : quotes) for (Line l : q.lines) want.merge(l.sku, l.number, Integer::sum);
        for (Quote q : quotes) {
            for (Line l : q.lines) {
                if (want.get(l.sku) > Store.num(l.sku, "stock")) {
                    throw new ApiException(0, "“" + Store.str(l.goods, "name") + "”库存不足");
                }
            }
        }
    }

    /** Totals of one shop: goods, freight (none for pickup), coupon, points. */
    static void price(Store st, JsonObject user, Quote q, int couponId, boolean usePoints, int[] pointsLeft, Set<Integer> usedCoupons)
            throws ApiException {
        q.goods = 0;
        q.num = 0;
        q.score = 0;
        double freight = 0;
        for (Line l : q.lines) {
            q.goods += l.unit * l.number;
            q.num += l.number;
            q.score += l.score * l.number;
            freight = Math.max(freight, Store.dbl(l.goods, "freight"));
        }
        q.goods = round2(q.goods);
        if (q.zt && pickup(st, Store.num(q.shop, "id")) == null) throw new ApiException(0, "该店铺不支持到店自提");
        q.freight = q.zt ? 0 : freight;
        q.discount = 0;
        q.userCoupon = null;
        if (couponId > 0) {
            if (!usedCoupons.add(couponId)) throw new ApiException(0, "同一张优惠券只能使用一次");
            q.userCoupon = usableCoupon(st, user, couponId);
            JsonObject c = st.find("coupons", Store.num(q.userCoupon, "coupon_id"));
            double fit = 0;
            for (Line l : q.lines) if (GoodsApi.couponFits(c, l.goods)) fit += l.unit * l.number;
            if (fit <= 0) throw new ApiException(0, "该优惠券不适用于所选商品");
            if (fit < Store.dbl(c, "with_amount")) throw new ApiException(0, "未满足优惠券使用条件");
            String type = Store.str(c, "type");
            if ("discount".equals(type)) q.discount = round2(fit * (1 - Store.dbl(c, "amount") / 10));
            else if ("shipping".equals(type)) q.discount = q.freight;
            else q.discount = Math.min(Store.dbl(c, "amount"), fit);
        }
        q.points = 0;
        q.pointsMoney = 0;
        if (usePoints && pointsLeft != null) {
            q.points = Math.min(pointsLeft[0], maxPoints(q.goods - q.discount));
            q.pointsMoney = round2(q.points / (double) SCORE_PER_YUAN);
            pointsLeft[0] -= q.points;
        }
        q.pay = round2(Math.max(0, q.goods - q.discount + q.freight - q.pointsMoney));
    }

    static int maxPoints(double amount) {
        return Math.max(0, (int) Math.floor(amount * SCORE_SHARE * SCORE_PER_YUAN));
    }

    /** The user's unused claimed coupon with that id (user_coupons.id). */
    static JsonObject usableCoupon(Store st, JsonObject user, int userCouponId) throws ApiException {
        JsonObject uc = st.find("user_coupons", userCouponId);
        if (uc == null || Store.num(uc, "user_id") != uid(user)) throw new ApiException(0, "优惠券不存在");
        refreshCoupon(st, uc);
        if (!"no_use".equals(Store.str(uc, "status"))) throw new ApiException(0, "优惠券已使用或已过期");
        return uc;
    }

    /** Marks a claimed coupon invalid once its coupon has expired. */
    static void refreshCoupon(Store st, JsonObject uc) {
        JsonObject c = st.find("coupons", Store.num(uc, "coupon_id"));
        if ("no_use".equals(Store.str(uc, "status")) && (c == null || Store.dbl(c, "end_time") <= UserApi.now())) {
            uc.addProperty("status", "invalid");
        }
    }

    static JsonObject pickup(Store st, int shopId) {
        List<JsonObject> rows = st.where("pickups", "shop_id", shopId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The checkout preview (OrderShowModel); coupons for normal and group checkouts. */
    static JsonObject showData(Store st, JsonObject user, List<Quote> quotes, boolean withPoints) throws ApiException {
        JsonObject data = new JsonObject();
        JsonObject addr = defaultAddress(st, user);
        data.addProperty("has_address", addr != null);
        if (addr != null) data.add("address", addressView(addr));
        JsonArray list = new JsonArray();
        double total = 0;
        int num = 0;
        int userScore = Store.num(user, "score");
        int pointsLeft = userScore;
        for (Quote q : quotes) {
            price(st, user, q, 0, false, null, new HashSet<>());
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(q.shop, "id"));
            o.addProperty("name", Store.str(q.shop, "name"));
            o.addProperty("freight", (int) Math.round(q.freight));
            o.addProperty("total_num", q.num);
            o.addProperty("total_price", money(q.goods + q.freight));
            JsonObject zt = new JsonObject();
            JsonObject p = pickup(st, Store.num(q.shop, "id"));
            zt.addProperty("is_zt", p != null);
            if (p != null) {
                JsonObject info = new JsonObject();
                info.addProperty("name", Store.str(p, "name"));
                info.addProperty("mobile", Store.str(p, "mobile"));
                info.addProperty("address", Store.str(p, "address"));
                zt.add("zt_info", info);
            }
            o.add("zt_setting", zt);
            o.add("coupon", checkoutCoupons(st, user, q));
            // Each shop's cap comes out of the points left, in the order the order spends them.
            int can = withPoints ? Math.min(pointsLeft, maxPoints(q.goods)) : 0;
            pointsLeft -= can;
            o.addProperty("can_user_integral", can > 0);
            JsonObject ii = new JsonObject();
            ii.addProperty("user_score", String.valueOf(userScore));
            ii.addProperty("order_integral_num", String.valueOf(can));
            ii.addProperty("order_integral_price", money(can / (double) SCORE_PER_YUAN));
            o.add("integralInfo", ii);
            JsonArray goods = new JsonArray();
            for (Line l : q.lines) goods.add(lineView(l));
            o.add("order_goods", goods);
            list.add(o);
            total += q.goods + q.freight;
            num += q.num;
        }
        JsonObject og = new JsonObject();
        og.add("list", list);
        og.addProperty("total_goods_num", num);
        og.addProperty("total_goods_price", round2(total));
        data.add("order_goods", og);
        return data;
    }

    static JsonObject lineView(Line l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(l.goods, "id"));
        o.addProperty("sku_id", Store.num(l.sku, "id"));
        o.addProperty("name", Store.str(l.goods, "name"));
        o.addProperty("difference", difference(l.sku));
        o.addProperty("number", l.number);
        o.addProperty("price", money(l.unit));
        o.addProperty("integral", l.score);
        o.addProperty("integral_price", money(l.unit));
        o.addProperty("thumbnail", thumb(l.goods, l.sku));
        return o;
    }

    /**
     * Coupons the shop part can use: claimed ones (id = the claimed coupon's id, status true) and ones
     * still to claim (id = the coupon's id, status false), as CouponListActivity reads them.
     */
    private static JsonArray checkoutCoupons(Store st, JsonObject user, Quote q) {
        JsonArray out = new JsonArray();
        long now = UserApi.now();
        for (JsonObject c : st.table("coupons")) {
            int shop = Store.num(c, "shop_id");
            if (shop != 0 && shop != Store.num(q.shop, "id")) continue;
            if (Store.dbl(c, "end_time") <= now) continue;
            double fit = 0;
            for (Line l : q.lines) if (GoodsApi.couponFits(c, l.goods)) fit += l.unit * l.number;
            if (fit <= 0 || fit < Store.dbl(c, "with_amount")) continue;
            JsonObject mine = null;
            boolean claimed = false;
            for (JsonObject uc : st.where("user_coupons", "user_id", uid(user))) {
                if (Store.num(uc, "coupon_id") != Store.num(c, "id")) continue;
                claimed = true;
                refreshCoupon(st, uc);
                if ("no_use".equals(Store.str(uc, "status"))) mine = uc;
            }
            if (mine == null && (claimed || Store.num(c, "taken") >= Store.num(c, "total"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", mine != null ? Store.num(mine, "id") : Store.num(c, "id"));
            o.addProperty("name", Store.str(c, "name"));
            o.addProperty("type", appType(Store.str(c, "type")));
            o.addProperty("range_type", appType(Store.str(c, "type")));
            o.addProperty("price", Store.str(c, "amount"));
            o.addProperty("content", couponRule(c));
            o.addProperty("status", mine != null);
            out.add(o);
        }
        return out;
    }

    /** The coupon type as the app names it: reduce → reduction. */
    static String appType(String type) {
        return "reduce".equals(type) ? "reduction" : type;
    }

    static String couponRule(JsonObject c) {
        double with = Store.dbl(c, "with_amount");
        String type = Store.str(c, "type");
        String head = with > 0 ? "满" + Store.str(c, "with_amount") + "元" : "无门槛";
        if ("discount".equals(type)) return head + "享" + Store.str(c, "amount") + "折";
        if ("shipping".equals(type)) return head + "包邮";
        return head + "减" + Store.str(c, "amount") + "元";
    }

    /** The delivery address for new orders; pickup-only checkouts need none. */
    static JsonObject orderAddress(Store st, JsonObject user, int addressId, List<Quote> quotes) throws ApiException {
        boolean needs = false;
        for (Quote q : quotes) if (!q.zt) needs = true;
        if (addressId == 0) {
            if (needs) throw new ApiException(0, "请选择收货地址");
            return null;
        }
        JsonObject a = st.find("addresses", addressId);
        if (a == null || Store.num(a, "user_id") != uid(user)) throw new ApiException(0, "收货地址不存在");
        return a;
    }

    /**
     * Creates one unpaid order per shop part: takes the stock, marks the coupon used and takes the
     * points (deduction points, or the price of a points order). group (group checkouts) holds the
     * extra keys of a group order.
     */
    static List<JsonObject> createOrders(Store st, JsonObject user, List<Quote> quotes, JsonObject address, String table,
                                         JsonObject group) throws ApiException {
        int need = 0;
        for (Quote q : quotes) need += q.points + q.score;
        if (need > Store.num(user, "score")) throw new ApiException(0, "积分不足");
        List<JsonObject> made = new ArrayList<>();
        long now = UserApi.now();
        for (Quote q : quotes) {
            JsonObject o = new JsonObject();
            o.addProperty("order_no", orderNo());
            o.addProperty("user_id", uid(user));
            o.addProperty("shop_id", Store.num(q.shop, "id"));
            o.addProperty("order_type", "groups_orders".equals(table) ? "groups" : "goods");
            o.addProperty("is_integral_order", q.score > 0 || isIntegral(q));
            o.addProperty("status", "waitpay");
            o.addProperty("goods_price", money(q.goods));
            o.addProperty("freight_price", money(q.freight));
            o.addProperty("discount_price", money(q.discount));
            o.addProperty("integral_num", q.points);
            o.addProperty("integral_price", money(q.pointsMoney));
            o.addProperty("score", q.score);
            o.addProperty("price", money(q.pay));
            o.addProperty("express_type", q.zt ? "zt" : "express");
            o.addProperty("address_id", address == null ? 0 : Store.num(address, "id"));
            if (address != null) o.add("address", addressSnapshot(address));
            o.addProperty("user_coupon_id", q.userCoupon == null ? 0 : Store.num(q.userCoupon, "id"));
            o.addProperty("remark", q.remark);
            o.addProperty("createtime", now);
            o.addProperty("end_pay_time", now + PAY_WINDOW);
            o.addProperty("payment_time", 0);
            o.addProperty("pay_type", "");
            o.addProperty("pay_order_no", "");
            o.addProperty("deliver_time", 0);
            o.addProperty("deal_time", 0);
            o.addProperty("express_name", "");
            o.addProperty("express_no", "");
            if (group != null) for (Map.Entry<String, JsonElement> e : group.entrySet()) o.add(e.getKey(), e.getValue());
            st.insert(table, o);
            // each line's share of what is paid for the goods (after coupon and points), the last takes the rest
            double goodsPaid = Math.max(0, q.pay - q.freight + ("shipping".equals(couponType(st, q)) ? q.discount : 0));
            double left = goodsPaid;
            for (int i = 0; i < q.lines.size(); i++) {
                Line l = q.lines.get(i);
                double share = i == q.lines.size() - 1 ? left : q.goods > 0 ? round2(goodsPaid * l.unit * l.number / q.goods) : 0;
                left = round2(left - share);
                l.paid = Math.max(0, share);
            }
            for (Line l : q.lines) {
                l.sku.addProperty("stock", Store.num(l.sku, "stock") - l.number);
                JsonObject og = new JsonObject();
                og.addProperty("order_id", Store.num(o, "id"));
                og.addProperty("order_type", Store.str(o, "order_type"));
                og.addProperty("user_id", uid(user));
                og.addProperty("goods_id", Store.num(l.goods, "id"));
                og.addProperty("goods_type", Store.str(l.goods, "goods_type"));
                og.addProperty("sku_id", Store.num(l.sku, "id"));
                og.addProperty("title", Store.str(l.goods, "name"));
                og.addProperty("image", thumb(l.goods, l.sku));
                og.addProperty("difference", difference(l.sku));
                og.addProperty("number", l.number);
                og.addProperty("price", money(l.unit));
                og.addProperty("actual_payment", money(l.paid));
                og.addProperty("integral", l.score * l.number);
                og.addProperty("is_foretaste", Store.num(l.goods, "is_foretaste"));
                st.insert("order_goods", og);
            }
            if (q.userCoupon != null) {
                q.userCoupon.addProperty("status", "use");
                q.userCoupon.addProperty("order_id", Store.num(o, "id"));
            }
            if (q.points > 0) addScore(st, user, -q.points, "订单" + Store.str(o, "order_no") + "积分抵扣");
            if (q.score > 0) addScore(st, user, -q.score, "积分兑换订单" + Store.str(o, "order_no"));
            made.add(o);
        }
        return made;
    }

    private static String couponType(Store st, Quote q) {
        JsonObject c = q.userCoupon == null ? null : st.find("coupons", Store.num(q.userCoupon, "coupon_id"));
        return c == null ? "" : Store.str(c, "type");
    }

    private static boolean isIntegral(Quote q) {
        for (Line l : q.lines) if ("integral".equals(Store.str(l.goods, "goods_type"))) return true;
        return false;
    }

    private static void removeFromCart(Store st, JsonObject user, List<Quote> quotes) {
        for (Quote q : quotes) {
            for (Line l : q.lines) {
                for (JsonObject c : st.where("cart", "user_id", uid(user))) {
                    if (Store.num(c, "goods_id") != Store.num(l.goods, "id") || Store.num(c, "sku_id") != Store.num(l.sku, "id")) continue;
                    int left = Store.num(c, "number") - l.number;
                    if (left > 0) c.addProperty("number", left);
                    else st.delete("cart", Store.num(c, "id"));
                }
            }
        }
    }

    static JsonArray orderIds(List<JsonObject> orders) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.num(o, "id"));
            d.addProperty("order_no", Store.str(o, "order_no"));
            d.addProperty("price", Store.str(o, "price"));
            out.add(d);
        }
        return out;
    }

    static JsonObject ownOrder(Store st, String table, int id, JsonObject user) throws ApiException {
        JsonObject o = st.find(table, id);
        if (o == null || Store.num(o, "user_id") != uid(user)) throw new ApiException(0, "订单不存在");
        return o;
    }

    static List<JsonObject> orderGoods(Store st, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject og : st.where("order_goods", "order_id", Store.num(o, "id"))) {
            if (Store.str(og, "order_type").equals(Store.str(o, "order_type"))) out.add(og);
        }
        return out;
    }

    /** Closes unpaid orders whose pay time ran out, and group buys whose time ran out. */
    static void sweep(Store st) {
        long now = UserApi.now();
        for (String table : new String[]{"orders", "groups_orders"}) {
            for (JsonObject o : new ArrayList<>(st.table(table))) {
                if ("waitpay".equals(Store.str(o, "status")) && Store.dbl(o, "end_pay_time") <= now) {
                    cancel(st, o, table, "超时未支付，订单已关闭");
                }
            }
        }
        GroupScoreApi.expireGroups(st);
    }

    /**
     * Cancels an order: stock, coupon and points go back; a paid order's money goes back to the
     * balance (group buys that did not form).
     */
    static void cancel(Store st, JsonObject o, String table, String why) {
        boolean paid = Store.dbl(o, "payment_time") > 0;
        o.addProperty("status", "cancel");
        o.addProperty("cancel_time", UserApi.now());
        for (JsonObject og : orderGoods(st, o)) {
            JsonObject sku = st.find("skus", Store.num(og, "sku_id"));
            if (sku != null) sku.addProperty("stock", Store.num(sku, "stock") + Store.num(og, "number"));
        }
        JsonObject uc = st.find("user_coupons", Store.num(o, "user_coupon_id"));
        if (uc != null && "use".equals(Store.str(uc, "status"))) {
            uc.addProperty("status", "no_use");
            uc.addProperty("order_id", 0);
            refreshCoupon(st, uc);
        }
        JsonObject user = st.find("users", Store.num(o, "user_id"));
        if (user != null) {
            int points = Store.num(o, "integral_num") + Store.num(o, "score");
            if (points > 0) addScore(st, user, points, "订单" + Store.str(o, "order_no") + "取消，积分退回");
            if (paid && Store.dbl(o, "price") > 0) {
                addMoney(st, user, Store.dbl(o, "price"), "订单" + Store.str(o, "order_no") + "退款");
            }
        }
        notice(st, Store.num(o, "user_id"), "order", "订单已取消", "订单" + Store.str(o, "order_no") + "：" + why,
                firstImage(st, o), "groups_orders".equals(table) ? "groupsorder" : "order", Store.num(o, "id"), Store.num(o, "shop_id"));
    }

    static Reply deleteOrder(Store st, JsonObject o, String table) throws ApiException {
        String status = Store.str(o, "status");
        if (!"cancel".equals(status) && !"finish".equals(status)) throw new ApiException(0, "当前订单状态不能删除");
        for (JsonObject og : orderGoods(st, o)) st.delete("order_goods", Store.num(og, "id"));
        st.delete(table, Store.num(o, "id"));
        return new Reply(1, "删除成功", "");
    }

    static Reply confirm(Store st, JsonObject o, String table) throws ApiException {
        if (!"waitreceive".equals(Store.str(o, "status"))) throw new ApiException(0, "当前订单状态不能确认收货");
        o.addProperty("status", "waitevaluate");
        o.addProperty("deal_time", UserApi.now());
        notice(st, Store.num(o, "user_id"), "order", "订单已确认收货", "订单" + Store.str(o, "order_no") + "已确认收货，快去评价吧",
                firstImage(st, o), "groups_orders".equals(table) ? "groupsorder" : "order", Store.num(o, "id"), Store.num(o, "shop_id"));
        AccountApi.inviteReward(st, o);
        return new Reply(1, "确认收货成功", "");
    }

    static Reply changeAddress(Store st, JsonObject user, JsonObject o, int addressId) throws ApiException {
        String status = Store.str(o, "status");
        if (!("waitpay".equals(status) || "waitgroup".equals(status) || "waitsend".equals(status)) || "zt".equals(Store.str(o, "express_type"))) {
            throw new ApiException(0, "当前订单不能修改收货地址");
        }
        JsonObject a = st.find("addresses", addressId);
        if (a == null || Store.num(a, "user_id") != uid(user)) throw new ApiException(0, "收货地址不存在");
        o.addProperty("address_id", addressId);
        o.add("address", addressSnapshot(a));
        return new Reply(1, "收货地址已修改", "");
    }

    static JsonObject express(Store st, JsonObject o) throws ApiException {
        if (Store.dbl(o, "deliver_time") <= 0) throw new ApiException(0, "订单暂未发货");
        List<JsonObject> steps = new ArrayList<>();
        steps.add(step(Store.num(o, "payment_time"), "订单已支付，等待商家发货"));
        steps.add(step(Store.num(o, "deliver_time"), "商家已发货，" + Store.str(o, "express_name") + " 运单号：" + Store.str(o, "express_no")));
        if (o.has("express_traces") && o.get("express_traces").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("express_traces")) {
                JsonObject t = e.getAsJsonObject();
                steps.add(step(Store.num(t, "time"), Store.str(t, "context")));
            }
        }
        if (Store.dbl(o, "deal_time") > 0) steps.add(step(Store.num(o, "deal_time"), "包裹已签收，感谢您的购买"));
        for (int i = 0; i < steps.size(); i++) steps.get(i).addProperty("seq", i);
        steps.sort(Comparator.comparingDouble((JsonObject t) -> -Store.dbl(t, "ts")).thenComparingInt(t -> -Store.num(t, "seq")));
        JsonArray list = new JsonArray();
        for (JsonObject t : steps) {
            if (Store.dbl(t, "ts") <= 0) continue;
            t.remove("ts");
            t.remove("seq");
            list.add(t);
        }
        JsonObject data = new JsonObject();
        data.addProperty("expressName", Store.str(o, "express_name"));
        data.addProperty("expressNo", Store.str(o, "express_no"));
        data.add("expressData", list);
        return data;
    }

    private static JsonObject step(long time, String context) {
        JsonObject t = new JsonObject();
        t.addProperty("ts", time);
        t.addProperty("time", timeText(time));
        t.addProperty("context", context);
        return t;
    }

    static String statusText(String status) {
        switch (status) {
            case "waitpay": return "待支付";
            case "waitgroup": return "待成团";
            case "waitsend": return "待发货";
            case "waitreceive": return "待收货";
            case "waitevaluate": return "待评论";
            case "finish": return "已完成";
            default: return "已取消";
        }
    }

    /** Status code of the detail screens: normal orders 1,2,3,4(done),7; group orders 1..6, 7. */
    static String statusCode(String status, boolean group) {
        switch (status) {
            case "waitpay": return "1";
            case "waitgroup": return "2";
            case "waitsend": return group ? "3" : "2";
            case "waitreceive": return group ? "4" : "3";
            case "waitevaluate": return group ? "5" : "4";
            case "finish": return group ? "6" : "4";
            default: return "7";
        }
    }

    static JsonArray listOrders(Store st, JsonObject user, String table, String status, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.where(table, "user_id", uid(user))) {
            if (status == null || status.equals(Store.str(o, "status"))) rows.add(o);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -Store.dbl(o, "createtime")).thenComparingInt(o -> -Store.num(o, "id")));
        boolean group = "groups_orders".equals(table);
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.pageRows(rows, page, PAGE)) {
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.num(o, "id"));
            d.addProperty("order_no", Store.str(o, "order_no"));
            d.addProperty("status", statusCode(Store.str(o, "status"), group));
            d.addProperty("order_status", statusText(Store.str(o, "status")));
            d.addProperty("is_show_change_address", canChangeAddress(o));
            d.add("shop", shopView(st, Store.num(o, "shop_id")));
            d.addProperty("total_pay", Store.str(o, "price"));
            JsonArray goods = new JsonArray();
            for (JsonObject og : orderGoods(st, o)) goods.add(orderGoodsView(st, o, og, group));
            d.add("order_goods", goods);
            out.add(d);
        }
        return out;
    }

    static boolean canChangeAddress(JsonObject o) {
        String s = Store.str(o, "status");
        return ("waitpay".equals(s) || "waitgroup".equals(s) || "waitsend".equals(s)) && !"zt".equals(Store.str(o, "express_type"));
    }

    static JsonObject shopView(Store st, int shopId) {
        JsonObject sh = st.find("shops", shopId);
        return GoodsApi.idName(shopId, sh == null ? "" : Store.str(sh, "name"));
    }

    static JsonObject orderGoodsView(Store st, JsonObject o, JsonObject og, boolean group) {
        JsonObject d = new JsonObject();
        d.addProperty("order_goods_id", Store.num(og, "id"));
        d.addProperty("goods_id", Store.num(og, "goods_id"));
        d.addProperty("title", Store.str(og, "title"));
        d.addProperty("image", Store.str(og, "image"));
        d.addProperty("difference", Store.str(og, "difference"));
        d.addProperty("number", Store.num(og, "number"));
        d.addProperty("price", Store.str(og, "price"));
        d.addProperty("actual_payment", Store.str(og, "actual_payment"));
        d.addProperty("integral", Store.num(og, "integral"));
        d.addProperty("is_integral_order", "integral".equals(Store.str(og, "goods_type")));
        d.addProperty("is_foretaste", Store.num(og, "is_foretaste"));
        JsonObject r = activeRefund(st, og);
        d.addProperty("refund_id", r == null ? 0 : Store.num(r, "id"));
        d.addProperty("refund_status", r == null ? "0" : refundStatusOfGoods(Store.str(r, "status")));
        String s = Store.str(o, "status");
        d.addProperty("is_show_refund", r != null || "waitsend".equals(s) || "waitreceive".equals(s) || "waitevaluate".equals(s));
        if (group) {
            String type = Store.str(o, "group_type");
            d.addProperty("people_num_text", "alone".equals(type) ? "单购" : Store.num(o, "people_num") + "人团");
        }
        return d;
    }

    static JsonObject orderDetail(Store st, JsonObject o) {
        boolean group = "groups".equals(Store.str(o, "order_type"));
        JsonObject data = new JsonObject();
        data.add("shop", shopView(st, Store.num(o, "shop_id")));
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.num(o, "id"));
        info.addProperty("status", statusCode(Store.str(o, "status"), group));
        info.addProperty("status_text", statusText(Store.str(o, "status")));
        info.addProperty("order_no", Store.str(o, "order_no"));
        info.addProperty("pay_order_no", Store.str(o, "pay_order_no"));
        info.addProperty("order_price", Store.str(o, "goods_price"));
        info.addProperty("freight_price", Store.str(o, "freight_price"));
        info.addProperty("discount_price", Store.str(o, "discount_price"));
        info.addProperty("normal_order_use_integral", Store.num(o, "integral_num") > 0);
        info.addProperty("normal_order_integral_price", Store.str(o, "integral_price"));
        info.addProperty("integral", Store.num(o, "score"));
        info.addProperty("price", Store.str(o, "price"));
        info.addProperty("create_time", timeText(Store.num(o, "createtime")));
        info.addProperty("end_pay_time", Store.num(o, "end_pay_time"));
        info.addProperty("payment_time", timeText(Store.num(o, "payment_time")));
        info.addProperty("deliver_time", timeText(Store.num(o, "deliver_time")));
        info.addProperty("deal_time", timeText(Store.num(o, "deal_time")));
        info.addProperty("remark", Store.str(o, "remark"));
        if (group) info.addProperty("group_id", Store.num(o, "groups_id"));
        data.add("order_info", info);
        if (o.has("address")) {
            JsonObject a = o.getAsJsonObject("address");
            JsonObject av = new JsonObject();
            av.addProperty("name", Store.str(a, "name"));
            av.addProperty("mobile", Store.str(a, "mobile"));
            av.addProperty("address", Store.str(a, "formatted_address"));
            data.add("address", av);
        }
        JsonObject zt = new JsonObject();
        boolean isZt = "zt".equals(Store.str(o, "express_type"));
        zt.addProperty("is_zt", isZt);
        JsonObject p = pickup(st, Store.num(o, "shop_id"));
        if (isZt && p != null) {
            JsonObject zi = new JsonObject();
            zi.addProperty("name", Store.str(p, "name"));
            zi.addProperty("mobile", Store.str(p, "mobile"));
            zi.addProperty("address", Store.str(p, "address"));
            zt.add("zt_info", zi);
        }
        data.add("zt_setting", zt);
        JsonArray goods = new JsonArray();
        for (JsonObject og : orderGoods(st, o)) goods.add(orderGoodsView(st, o, og, group));
        data.add("order_goods", goods);
        return data;
    }

    static String firstImage(Store st, JsonObject o) {
        List<JsonObject> goods = orderGoods(st, o);
        return goods.isEmpty() ? "" : Store.str(goods.get(0), "image");
    }

    // ---------------------------------------------------------------- payment

    private static void pay(ShopServer s, Store st) {
        s.route("/api/pay/paymentOrder", req -> {
            JsonObject user = req.requireUser();
            sweep(st);
            String orderType = UserApi.trim(req.param("order_type"));
            String table = "groups".equals(orderType) ? "groups_orders" : "orders";
            List<Integer> ids = idList(req.param("order_list"));
            if (ids.isEmpty()) throw new ApiException(0, "请选择要支付的订单");
            List<JsonObject> orders = new ArrayList<>();
            double total = 0;
            for (int id : ids) {
                JsonObject o = ownOrder(st, table, id, user);
                if ("cancel".equals(Store.str(o, "status"))) throw new ApiException(0, "订单已关闭");
                if (!"waitpay".equals(Store.str(o, "status"))) throw new ApiException(0, "订单已支付");
                orders.add(o);
                total += Store.dbl(o, "price");
            }
            total = round2(total);
            String payType = UserApi.trim(req.param("pay_type"));
            String body = "订单支付-" + Store.str(orders.get(0), "order_no");
            if ("balance".equals(payType)) {
                checkPayPassword(user, req);
                if (Store.dbl(user, "money") < total) throw new ApiException(0, "余额不足");
                String payNo = payment(st, user, table, ids, total, payType, "paid");
                if (total > 0) addMoney(st, user, -total, "余额支付订单" + Store.str(orders.get(0), "order_no") + (orders.size() > 1 ? "等" : ""));
                for (JsonObject o : orders) paid(st, o, table, payType, payNo);
                JsonObject data = new JsonObject();
                data.addProperty("pay_info", "");
                data.addProperty("pay_order_no", payNo);
                data.addProperty("money", Store.str(user, "money"));
                return new Reply(1, "支付成功", data);
            }
            if (!"wx".equals(payType) && !"alipay".equals(payType)) throw new ApiException(0, "请选择支付方式");
            String payNo = payment(st, user, table, ids, total, payType, "unpaid");
            JsonObject data = new JsonObject();
            data.addProperty("pay_order_no", payNo);
            data.add("pay_info", payInfo(payType, payNo, total, body));
            return data;
        });

        s.route("/api/pay/recharge", req -> {
            JsonObject user = req.requireUser();
            double money = req.doubleParam("money", 0);
            if (money <= 0) throw new ApiException(0, "请输入充值金额");
            String payType = UserApi.trim(req.param("pay_type"));
            if (!"wx".equals(payType) && !"alipay".equals(payType)) throw new ApiException(0, "请选择支付方式");
            JsonObject r = new JsonObject();
            String no = "R" + orderNo();
            r.addProperty("user_id", uid(user));
            r.addProperty("recharge_no", no);
            r.addProperty("money", money(money));
            r.addProperty("pay_type", payType);
            r.addProperty("status", "unpaid");
            r.addProperty("createtime", UserApi.now());
            r.addProperty("pay_time", 0);
            st.insert("recharges", r);
            JsonObject data = new JsonObject();
            data.addProperty("recharge_no", no);
            data.add("pay_info", payInfo(payType, no, round2(money), "余额充值"));
            return data;
        });
    }

    /** Balance payments need a pay password; when the request carries one it must match. */
    static void checkPayPassword(JsonObject user, Req req) throws ApiException {
        String hash = Store.str(user, "pay_password");
        if (hash == null || hash.isEmpty()) throw new ApiException(-1, "请先设置支付密码");
        String pwd = req.param("pay_password") != null ? req.param("pay_password") : req.param("pwd");
        if (pwd != null && !hash.equals(Store.hash(pwd.trim()))) throw new ApiException(0, "支付密码错误");
    }

    private static String payment(Store st, JsonObject user, String table, List<Integer> ids, double total, String payType, String status) {
        JsonObject p = new JsonObject();
        String no = "P" + orderNo();
        p.addProperty("pay_order_no", no);
        p.addProperty("user_id", uid(user));
        p.addProperty("table", table);
        JsonArray arr = new JsonArray();
        for (int id : ids) arr.add(id);
        p.add("order_ids", arr);
        p.addProperty("amount", money(total));
        p.addProperty("pay_type", payType);
        p.addProperty("status", status);
        p.addProperty("createtime", UserApi.now());
        st.insert("payments", p);
        return no;
    }

    /** Payment parameters for the WeChat / Alipay SDKs; nothing is paid until their callback, which never comes here. */
    static JsonElement payInfo(String payType, String no, double amount, String body) {
        long ts = UserApi.now();
        String nonce = Store.hash(no + System.nanoTime()).substring(0, 32);
        if ("wx".equals(payType)) {
            JsonObject w = new JsonObject();
            // WeChat Pay issues prepayid from its unified-order call and signs these fields with
            // the merchant's API key. This stub fixes appid and partnerid, derives prepayid from
            // the pay number and signs with an unkeyed Store.hash of the joined fields, so none of
            // these values come from WeChat Pay.
            w.addProperty("appid", "wx0000000000000000");
            w.addProperty("partnerid", "1900000109");
            w.addProperty("prepayid", "wx" + Store.hash("prepay" + no).substring(0, 30));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", nonce);
            w.addProperty("timestamp", ts);
            String plain = "appid=" + w.get("appid").getAsString() + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + w.get("partnerid").getAsString() + "&prepayid=" + w.get("prepayid").getAsString() + "&timestamp=" + ts;
            w.addProperty("sign", Store.hash(plain).substring(0, 32).toUpperCase());
            return w;
        }
        String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"" + body
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts * 1000L));
        // Alipay expects the order string's sign to be an RSA2 (SHA256 with RSA) signature made
        // with the merchant's private key. This stub fixes app_id and puts a Store.hash of the
        // unencoded string in the sign, so the string has Alipay's shape but is not signed the way
        // Alipay requires.
        String plain = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + time + "&version=1.0";
        return new JsonPrimitive("app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(time) + "&version=1.0&sign=" + enc(Store.hash(plain)));
    }

    /** Marks an order paid: waitsend, or waitgroup for a group buy until its group forms. */
    static void paid(Store st, JsonObject o, String table, String payType, String payNo) {
        o.addProperty("payment_time", UserApi.now());
        o.addProperty("pay_type", payType);
        o.addProperty("pay_order_no", payNo);
        o.addProperty("status", "waitsend");
        for (JsonObject og : orderGoods(st, o)) {
            JsonObject g = st.find("goods", Store.num(og, "goods_id"));
            if (g != null) g.addProperty("sales_num", Store.num(g, "sales_num") + Store.num(og, "number"));
        }
        if ("groups_orders".equals(table)) GroupScoreApi.groupPaid(st, o);
        notice(st, Store.num(o, "user_id"), "order", "订单支付成功", "订单" + Store.str(o, "order_no") + "已支付¥" + Store.str(o, "price")
                        + ("waitgroup".equals(Store.str(o, "status")) ? "，等待成团" : "，等待商家发货"),
                firstImage(st, o), "groups_orders".equals(table) ? "groupsorder" : "order", Store.num(o, "id"), Store.num(o, "shop_id"));
    }

    // ---------------------------------------------------------------- addresses

    private static void addresses(ShopServer s, Store st) {
        s.route("/api/address/list", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> rows = new ArrayList<>(st.where("addresses", "user_id", uid(user)));
            rows.sort(Comparator.comparingInt((JsonObject a) -> -Store.num(a, "is_default")).thenComparingInt(a -> -Store.num(a, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.pageRows(rows, req.intParam("page", 1), PAGE)) out.add(addressView(a));
            return out;
        });

        s.route("/api/address/add", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = new JsonObject();
            a.addProperty("user_id", uid(user));
            fillAddress(st, a, req);
            a.addProperty("createtime", UserApi.now());
            boolean first = st.where("addresses", "user_id", uid(user)).isEmpty();
            st.insert("addresses", a);
            if (first || Store.num(a, "is_default") == 1) makeDefault(st, user, a);
            return new Reply(1, "添加成功", addressView(a));
        });

        s.route("/api/address/edit", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = ownRow(st, "addresses", req.intParam("id", req.intParam("address_id", 0)), user, "收货地址不存在");
            boolean wasDefault = Store.num(a, "is_default") == 1;
            fillAddress(st, a, req);
            if (Store.num(a, "is_default") == 1) makeDefault(st, user, a);
            else if (wasDefault) a.addProperty("is_default", 1);
            return new Reply(1, "修改成功", addressView(a));
        });

        s.route("/api/address/del", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = ownRow(st, "addresses", req.intParam("id", 0), user, "收货地址不存在");
            st.delete("addresses", Store.num(a, "id"));
            if (Store.num(a, "is_default") == 1) {
                List<JsonObject> left = st.where("addresses", "user_id", uid(user));
                if (!left.isEmpty()) makeDefault(st, user, left.get(left.size() - 1));
            }
            return new Reply(1, "删除成功", "");
        });
    }

    /** Reads name, mobile, province/city/area (names or area_id), address, address_name and the default flag. */
    private static void fillAddress(Store st, JsonObject a, Req req) throws ApiException {
        String name = req.param("name") != null ? req.param("name") : req.param("consignee");
        if (name != null) a.addProperty("name", name.trim());
        if (req.param("mobile") != null) a.addProperty("mobile", req.param("mobile").trim());
        for (String k : new String[]{"province", "city", "area", "address", "address_name", "lng", "lat"}) {
            if (req.param(k) != null) a.addProperty(k, req.param(k).trim());
        }
        if (req.param("detail") != null && req.param("address") == null) a.addProperty("address", req.param("detail").trim());
        int areaId = req.intParam("area_id", 0);
        if (areaId > 0) {
            List<Integer> chain = CommonApi.areaChain(st, areaId);
            String[] keys = {"area", "city", "province"};
            int skip = chain.size() < 3 ? 3 - chain.size() : 0;
            for (int i = 0; i < chain.size() && i + skip < 3; i++) {
                JsonObject ar = st.find("areas", chain.get(i));
                a.addProperty(keys[i + skip], Store.str(ar, "name"));
            }
            a.addProperty("area_id", areaId);
        }
        String def = req.param("default") != null ? req.param("default") : req.param("is_default");
        if (def != null) a.addProperty("is_default", "1".equals(def.trim()) || "true".equals(def.trim()) ? 1 : 0);
        if (UserApi.trim(Store.str(a, "name")).isEmpty()) throw new ApiException(0, "请输入收货人姓名");
        if (!UserApi.trim(Store.str(a, "mobile")).matches("^1\\d{10}$")) throw new ApiException(0, "请输入正确的手机号");
        if (UserApi.trim(Store.str(a, "address")).isEmpty()) throw new ApiException(0, "请输入详细地址");
        if (!a.has("is_default")) a.addProperty("is_default", 0);
    }

    private static void makeDefault(Store st, JsonObject user, JsonObject a) {
        for (JsonObject o : st.where("addresses", "user_id", uid(user))) o.addProperty("is_default", o == a ? 1 : 0);
    }

    static JsonObject defaultAddress(Store st, JsonObject user) {
        List<JsonObject> rows = st.where("addresses", "user_id", uid(user));
        for (JsonObject a : rows) if (Store.num(a, "is_default") == 1) return a;
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String formatted(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"province", "city", "area", "address"}) {
            String v = Store.str(a, k);
            if (v != null) sb.append(v);
        }
        return sb.toString();
    }

    static JsonObject addressView(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(a, "id"));
        o.addProperty("name", Store.str(a, "name"));
        o.addProperty("mobile", Store.str(a, "mobile"));
        for (String k : new String[]{"province", "city", "area", "address"}) o.addProperty(k, UserApi.trim(Store.str(a, k)));
        o.addProperty("area_id", Store.num(a, "area_id"));
        String an = UserApi.trim(Store.str(a, "address_name"));
        o.addProperty("address_name", an.isEmpty() ? UserApi.trim(Store.str(a, "address")) : an);
        o.addProperty("formatted_address", formatted(a));
        o.addProperty("default", String.valueOf(Store.num(a, "is_default")));
        return o;
    }

    private static JsonObject addressSnapshot(JsonObject a) {
        JsonObject o = addressView(a);
        o.remove("default");
        return o;
    }

    // ---------------------------------------------------------------- coupons

    private static void coupons(ShopServer s, Store st) {
        s.route("/api/coupon/couponList", req -> {
            JsonObject user = req.user();
            String type = UserApi.trim(req.param("type"));
            if ("reduction".equals(type)) type = "reduce";
            List<JsonObject> rows = new ArrayList<>();
            long now = UserApi.now();
            for (JsonObject c : st.table("coupons")) {
                if ((type.isEmpty() || type.equals(Store.str(c, "type"))) && Store.dbl(c, "end_time") > now) rows.add(c);
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.pageRows(rows, req.intParam("page", 1), PAGE)) {
                JsonObject o = couponView(st, c);
                JsonObject mine = null;
                if (user != null) {
                    for (JsonObject uc : st.where("user_coupons", "user_id", uid(user))) {
                        if (Store.num(uc, "coupon_id") == Store.num(c, "id")) mine = uc;
                    }
                }
                o.addProperty("is_receive", mine != null);
                o.addProperty("my_coupon_id", mine == null ? 0 : Store.num(mine, "id"));
                o.addProperty("surplus", Math.max(0, Store.num(c, "total") - Store.num(c, "taken")));
                out.add(o);
            }
            return out;
        });

        s.route("/api/coupon/receiveCoupon", req -> {
            JsonObject user = req.requireUser();
            JsonObject c = st.find("coupons", req.intParam("coupon_id", 0));
            if (c == null) throw new ApiException(0, "优惠券不存在");
            if (Store.dbl(c, "end_time") <= UserApi.now()) throw new ApiException(0, "优惠券已过期");
            for (JsonObject uc : st.where("user_coupons", "user_id", uid(user))) {
                if (Store.num(uc, "coupon_id") == Store.num(c, "id")) throw new ApiException(0, "您已领取过该优惠券");
            }
            if (Store.num(c, "taken") >= Store.num(c, "total")) throw new ApiException(0, "优惠券已被领完");
            JsonObject uc = new JsonObject();
            uc.addProperty("user_id", uid(user));
            uc.addProperty("coupon_id", Store.num(c, "id"));
            uc.addProperty("status", "no_use");
            uc.addProperty("order_id", 0);
            uc.addProperty("createtime", UserApi.now());
            st.insert("user_coupons", uc);
            c.addProperty("taken", Store.num(c, "taken") + 1);
            JsonObject data = new JsonObject();
            data.addProperty("my_coupon_id", Store.num(uc, "id"));
            return new Reply(1, "领取成功", data);
        });

        s.route("/api/coupon/myCouponList", req -> {
            JsonObject user = req.requireUser();
            String status = UserApi.trim(req.param("type"));
            if (status.isEmpty()) status = "no_use";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject uc : st.where("user_coupons", "user_id", uid(user))) {
                refreshCoupon(st, uc);
                if (status.equals(Store.str(uc, "status"))) rows.add(uc);
            }
            rows.sort(Comparator.comparingDouble((JsonObject uc) -> -Store.dbl(uc, "createtime")));
            JsonArray out = new JsonArray();
            for (JsonObject uc : rows) {
                JsonObject c = st.find("coupons", Store.num(uc, "coupon_id"));
                if (c == null) continue;
                JsonObject o = couponView(st, c);
                o.addProperty("id", Store.num(uc, "id"));
                o.addProperty("coupon_id", Store.num(c, "id"));
                o.addProperty("status", status);
                out.add(o);
            }
            return out;
        });

        s.route("/api/coupon/getGoodsCouponList", req -> {
            JsonObject user = req.user();
            JsonObject g = st.find("goods", req.intParam("goods_id", 0));
            if (g == null) throw new ApiException(0, "商品不存在");
            double price = req.doubleParam("price", Store.dbl(g, "price"));
            JsonArray out = new JsonArray();
            for (JsonObject c : st.table("coupons")) {
                if (GoodsApi.couponFits(c, g) && Store.dbl(c, "end_time") > UserApi.now() && Store.dbl(c, "with_amount") <= price) {
                    out.add(GoodsApi.coupon(st, c, user));
                }
            }
            return out;
        });
    }

    /** A coupon as the coupon centre and my-coupons lists read it. */
    private static JsonObject couponView(Store st, JsonObject c) {
        JsonObject o = new JsonObject();
        String type = Store.str(c, "type");
        o.addProperty("id", Store.num(c, "id"));
        o.addProperty("name", Store.str(c, "name"));
        o.addProperty("type", appType(type));
        o.addProperty("price", Store.str(c, "amount"));
        o.addProperty("text", couponRule(c));
        o.addProperty("coupon_text", "discount".equals(type) ? "折扣券" : "shipping".equals(type) ? "包邮券" : "满减券");
        o.addProperty("expired_text", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Store.num(c, "end_time") * 1000L)));
        int shopId = Store.num(c, "shop_id");
        JsonObject sh = shopId == 0 ? null : st.find("shops", shopId);
        o.addProperty("shop_name", sh == null ? "全平台通用" : Store.str(sh, "name"));
        return o;
    }

    // ---------------------------------------------------------------- refunds

    private static void refunds(ShopServer s, Store st) {
        s.route("/api/refund/getRefundParams", req -> {
            JsonObject data = new JsonObject();
            data.add("type", strings(REFUND_TYPES));
            JsonArray reasons = new JsonArray();
            for (JsonObject r : st.table("refund_reasons")) reasons.add(Store.str(r, "name"));
            data.add("reason", reasons);
            data.add("express_type", strings(REFUND_EXPRESS));
            return data;
        });

        s.route("/api/refund/addApply", req -> {
            JsonObject user = req.requireUser();
            String table = "group".equals(req.param("order_type")) || "groups".equals(req.param("order_type")) ? "groups_orders" : "orders";
            JsonObject o = ownOrder(st, table, req.intParam("order_id", 0), user);
            String status = Store.str(o, "status");
            if (!("waitsend".equals(status) || "waitreceive".equals(status) || "waitevaluate".equals(status) || "waitgroup".equals(status))) {
                throw new ApiException(0, "当前订单状态不能申请退款");
            }
            JsonObject og = st.find("order_goods", req.intParam("order_goods_id", 0));
            if (og == null || Store.num(og, "order_id") != Store.num(o, "id") || !Store.str(og, "order_type").equals(Store.str(o, "order_type"))) {
                throw new ApiException(0, "订单商品不存在");
            }
            JsonObject active = activeRefund(st, og);
            if (active != null && !"5".equals(Store.str(active, "status"))) throw new ApiException(0, "该商品已申请退款");
            JsonObject r = new JsonObject();
            r.addProperty("user_id", uid(user));
            r.addProperty("shop_id", Store.num(o, "shop_id"));
            r.addProperty("order_id", Store.num(o, "id"));
            r.addProperty("order_type", Store.str(o, "order_type"));
            r.addProperty("order_goods_id", Store.num(og, "id"));
            fillRefund(st, r, req, og);
            r.addProperty("status", "0");
            r.addProperty("createtime", UserApi.now());
            r.addProperty("updatetime", UserApi.now());
            st.insert("refunds", r);
            og.addProperty("refund_id", Store.num(r, "id"));
            refundLog(st, r, user, null, "买家发起了" + REFUND_TYPES[Store.num(r, "type")] + "申请，退款金额¥" + Store.str(r, "price")
                    + "，原因：" + Store.str(r, "reason_text"));
            notice(st, uid(user), "order", "退款申请已提交", "“" + Store.str(og, "title") + "”的退款申请已提交，等待商家处理",
                    Store.str(og, "image"), "groups".equals(Store.str(o, "order_type")) ? "groupsorder" : "order", Store.num(o, "id"), Store.num(o, "shop_id"));
            JsonObject data = new JsonObject();
            data.addProperty("refund_id", Store.num(r, "id"));
            return new Reply(1, "退款申请已提交", data);
        });

        s.route("/api/refund/editRefund", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = ownRow(st, "refunds", req.intParam("refund_id", 0), user, "退款不存在");
            String status = Store.str(r, "status");
            if (!"0".equals(status) && !"2".equals(status)) throw new ApiException(0, "当前退款状态不能修改");
            fillRefund(st, r, req, st.find("order_goods", Store.num(r, "order_goods_id")));
            r.addProperty("status", "0");
            r.addProperty("updatetime", UserApi.now());
            refundLog(st, r, user, null, "买家修改了退款申请，退款金额¥" + Store.str(r, "price") + "，原因：" + Store.str(r, "reason_text"));
            return new Reply(1, "退款申请已修改", "");
        });

        s.route("/api/refund/refundList", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : st.where("refunds", "user_id", uid(user))) if (Store.num(r, "user_deleted") == 0) rows.add(r);
            rows.sort(Comparator.comparingDouble((JsonObject r) -> -Store.dbl(r, "createtime")).thenComparingInt(r -> -Store.num(r, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject r : Store.pageRows(rows, req.intParam("page", 1), PAGE)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(r, "id"));
                o.addProperty("shop_id", Store.num(r, "shop_id"));
                o.add("shop", shopView(st, Store.num(r, "shop_id")));
                o.add("goods", refundGoods(st, r));
                o.addProperty("price", Store.str(r, "price"));
                o.addProperty("status", Store.str(r, "status"));
                o.addProperty("status_text", refundStatusText(Store.str(r, "status")));
                out.add(o);
            }
            return out;
        });

        s.route("/api/refund/getRefundInfo", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = ownRow(st, "refunds", req.intParam("refund_id", 0), user, "退款不存在");
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.num(r, "id"));
            d.add("goods", refundGoods(st, r));
            d.addProperty("price", Store.str(r, "price"));
            d.addProperty("type", Store.num(r, "type"));
            d.addProperty("type_text", REFUND_TYPES[Store.num(r, "type")]);
            d.addProperty("reason_text", Store.str(r, "reason_text"));
            d.addProperty("express_type_text", REFUND_EXPRESS[Store.num(r, "express_type")]);
            d.addProperty("refund_content", Store.str(r, "refund_content"));
            d.add("images", r.has("images") ? r.get("images").deepCopy() : new JsonArray());
            d.addProperty("status", Store.str(r, "status"));
            d.addProperty("status_text", refundStatusText(Store.str(r, "status")));
            d.addProperty("create_time_text", timeText(Store.num(r, "createtime")));
            long agreed = Store.num(r, "agree_time") > 0 ? Store.num(r, "agree_time") : Store.num(r, "updatetime");
            d.addProperty("user_refund_time", agreed + 7 * 24 * 3600);
            d.addProperty("return_time_text", timeText(Store.num(r, "return_time")));
            d.addProperty("express_name", UserApi.trim(Store.str(r, "express_name")));
            d.addProperty("express_no", UserApi.trim(Store.str(r, "express_no")));
            JsonObject sh = st.find("shops", Store.num(r, "shop_id"));
            JsonObject cfg = new JsonObject();
            cfg.addProperty("returnName", sh == null ? "" : Store.str(sh, "name"));
            cfg.addProperty("returnPhoneNum", sh == null ? "" : Store.str(sh, "tel"));
            cfg.addProperty("returnAddr", sh == null ? "" : Store.str(sh, "address"));
            d.add("shopConfig", cfg);
            JsonArray express = new JsonArray();
            for (JsonObject e : st.table("express_companies")) express.add(GoodsApi.idName(Store.num(e, "id"), Store.str(e, "name")));
            d.add("express", express);
            return d;
        });

        s.route("/api/refund/closeRefund", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = ownRow(st, "refunds", req.intParam("refund_id", 0), user, "退款不存在");
            String status = Store.str(r, "status");
            if ("4".equals(status) || "5".equals(status)) throw new ApiException(0, "退款已结束");
            r.addProperty("status", "5");
            r.addProperty("updatetime", UserApi.now());
            refundLog(st, r, user, null, "买家关闭了退款申请");
            return new Reply(1, "退款已关闭", "");
        });

        s.route("/api/refund/deleteRefund", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = ownRow(st, "refunds", req.intParam("refund_id", 0), user, "退款不存在");
            String status = Store.str(r, "status");
            if (!"4".equals(status) && !"5".equals(status)) throw new ApiException(0, "退款进行中，不能删除");
            r.addProperty("user_deleted", 1);
            return new Reply(1, "删除成功", "");
        });

        s.route("/api/refund/getRefundLog", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = ownRow(st, "refunds", req.intParam("refund_id", 0), user, "退款不存在");
            List<JsonObject> rows = new ArrayList<>(st.where("refund_logs", "refund_id", Store.num(r, "id")));
            rows.sort(Comparator.comparingDouble((JsonObject l) -> -Store.dbl(l, "createtime")).thenComparingInt(l -> -Store.num(l, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject l : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Store.str(l, "name"));
                o.addProperty("avatar", Store.str(l, "avatar"));
                o.addProperty("content", Store.str(l, "content"));
                o.addProperty("create_time", timeText(Store.num(l, "createtime")));
                out.add(o);
            }
            return out;
        });

        s.route("/api/refund/submitExpress", req -> {
            JsonObject user = req.requireUser();
            JsonObject r = ownRow(st, "refunds", req.intParam("refund_id", 0), user, "退款不存在");
            if (!"1".equals(Store.str(r, "status"))) throw new ApiException(0, "商家同意退货后才能填写物流");
            String name = UserApi.trim(req.param("express_name"));
            String no = UserApi.trim(req.param("express_no"));
            if (name.isEmpty()) throw new ApiException(0, "请选择快递公司");
            if (no.isEmpty()) throw new ApiException(0, "请输入快递单号");
            r.addProperty("express_name", name);
            r.addProperty("express_no", no);
            r.addProperty("status", "6");
            r.addProperty("updatetime", UserApi.now());
            refundLog(st, r, user, null, "买家已寄回商品，" + name + " 运单号：" + no);
            return new Reply(1, "提交成功", "");
        });
    }

    private static void fillRefund(Store st, JsonObject r, Req req, JsonObject og) throws ApiException {
        double money = req.doubleParam("money", -1);
        double max = og == null ? 0 : Store.dbl(og, "actual_payment");
        if (money <= 0) throw new ApiException(0, "请输入退款金额");
        if (money > max + 0.001) throw new ApiException(0, "退款金额不能超过¥" + money(max));
        int type = req.intParam("type", -1);
        if (type < 0 || type >= REFUND_TYPES.length) throw new ApiException(0, "请选择退款类型");
        List<JsonObject> reasons = st.table("refund_reasons");
        int reason = req.intParam("reason", -1);
        if (reason < 0 || reason >= reasons.size()) throw new ApiException(0, "请选择退款原因");
        int express = req.intParam("express_type", -1);
        if (express < 0 || express >= REFUND_EXPRESS.length) throw new ApiException(0, "请选择货物状态");
        r.addProperty("price", money(money));
        r.addProperty("type", type);
        r.addProperty("reason", reason);
        r.addProperty("reason_text", Store.str(reasons.get(reason), "name"));
        r.addProperty("express_type", express);
        r.addProperty("refund_content", UserApi.trim(req.param("refund_content")));
        JsonArray images = new JsonArray();
        for (String i : UserApi.trim(req.param("images")).split(",")) if (!i.trim().isEmpty()) images.add(i.trim());
        r.add("images", images);
    }

    private static JsonObject refundGoods(Store st, JsonObject r) {
        JsonObject og = st.find("order_goods", Store.num(r, "order_goods_id"));
        JsonObject o = new JsonObject();
        o.addProperty("title", og == null ? "" : Store.str(og, "title"));
        o.addProperty("image", og == null ? "" : Store.str(og, "image"));
        o.addProperty("difference", og == null ? "" : Store.str(og, "difference"));
        o.addProperty("price", og == null ? "0.00" : Store.str(og, "actual_payment"));
        return o;
    }

    /** The latest refund of an order goods, or null. */
    static JsonObject activeRefund(Store st, JsonObject og) {
        return Store.num(og, "refund_id") == 0 ? null : st.find("refunds", Store.num(og, "refund_id"));
    }

    /**
     * Refund status (0 waiting for the shop, 1 shop agreed / send back, 2 shop refused, 3 platform,
     * 4 refunded, 5 closed, 6 goods sent back) as the order goods rows show it (0 none, 1/2 in
     * progress, 3 done, 4 closed, 5 failed).
     */
    static String refundStatusOfGoods(String s) {
        switch (s) {
            case "3": return "2";
            case "4": return "3";
            case "5": return "4";
            case "2": return "5";
            default: return "1";
        }
    }

    static String refundStatusText(String s) {
        switch (s) {
            case "0": return "等待卖家处理";
            case "1": return "卖家已同意，请退货";
            case "2": return "卖家拒绝退款";
            case "3": return "平台介入中";
            case "4": return "退款成功";
            case "5": return "退款关闭";
            default: return "等待卖家收货";
        }
    }

    private static void refundLog(Store st, JsonObject r, JsonObject user, JsonObject shop, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("refund_id", Store.num(r, "id"));
        l.addProperty("name", user != null ? Store.str(user, "nickname") : Store.str(shop, "name"));
        l.addProperty("avatar", user != null ? Store.str(user, "avatar") : Store.str(shop, "logo"));
        l.addProperty("content", content);
        l.addProperty("createtime", UserApi.now());
        st.insert("refund_logs", l);
    }

    // ---------------------------------------------------------------- reviews

    private static void reviews(ShopServer s, Store st) {
        s.route("/api/review/commentList", req -> {
            JsonObject g = st.find("goods", req.intParam("goods_id", 0));
            if (g == null) throw new ApiException(0, "商品不存在");
            JsonObject all = GoodsApi.comments(st, g);
            String search = UserApi.trim(req.param("search"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : all.getAsJsonArray("commentList")) {
                JsonObject c = e.getAsJsonObject();
                int score = Store.num(c, "score");
                boolean keep;
                switch (search) {
                    case "praise": keep = score >= 4; break;
                    case "middle": keep = score == 3; break;
                    case "negative": keep = score <= 2; break;
                    case "images": keep = c.getAsJsonArray("image").size() > 0; break;
                    default: keep = true;
                }
                if (keep) {
                    c.addProperty("createtime_text", timeText(Store.num(c, "createtime")));
                    rows.add(c);
                }
            }
            JsonObject info = all.getAsJsonObject("commentInfo");
            info.addProperty("total_num", all.getAsJsonArray("commentList").size());
            JsonObject data = new JsonObject();
            data.add("commentInfo", info);
            data.add("commentList", Store.page(rows, req.intParam("page", 1), PAGE));
            return data;
        });

        s.route("/api/review/addComment", req -> {
            JsonObject user = req.requireUser();
            String orderType = UserApi.trim(req.param("order_type"));
            String table = "groups".equals(orderType) || "group".equals(orderType) ? "groups_orders" : "orders";
            JsonObject o = ownOrder(st, table, req.intParam("order_id", 0), user);
            if (!"waitevaluate".equals(Store.str(o, "status"))) throw new ApiException(0, "当前订单不能评价");
            int goodsScore = req.intParam("goods_score", 0);
            int expressScore = req.intParam("express_score", 0);
            int serviceScore = req.intParam("service_score", 0);
            for (int v : new int[]{goodsScore, expressScore, serviceScore}) {
                if (v < 1 || v > 5) throw new ApiException(0, "请评分后操作");
            }
            String content = UserApi.trim(req.param("content"));
            if (content.isEmpty()) throw new ApiException(0, "请输入评价内容");
            JsonArray images = new JsonArray();
            for (String i : UserApi.trim(req.param("images")).split(",")) if (!i.trim().isEmpty()) images.add(i.trim());
            for (JsonObject og : orderGoods(st, o)) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", uid(user));
                c.addProperty("goods_id", Store.num(og, "goods_id"));
                c.addProperty("goods_type", Store.str(og, "goods_type"));
                c.addProperty("order_id", Store.num(o, "id"));
                c.addProperty("order_type", Store.str(o, "order_type"));
                c.addProperty("order_goods_id", Store.num(og, "id"));
                c.addProperty("difference", Store.str(og, "difference"));
                c.addProperty("score", goodsScore);
                c.addProperty("express_score", expressScore);
                c.addProperty("service_score", serviceScore);
                c.addProperty("content", content);
                c.add("images", images.deepCopy());
                c.addProperty("is_anonymous", req.intParam("is_anonymous", 0) == 1 ? 1 : 0);
                c.addProperty("device", UserApi.trim(req.param("device")));
                c.addProperty("is_foretaste", "foretaste".equals(orderType) ? 1 : 0);
                c.addProperty("createtime", UserApi.now());
                st.insert("comments", c);
            }
            o.addProperty("status", "finish");
            o.addProperty("comment_time", UserApi.now());
            return new Reply(1, "评价成功", "");
        });

        s.route("/api/review/myCommentList", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> rows = new ArrayList<>(st.where("comments", "user_id", uid(user)));
            rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.dbl(c, "createtime")).thenComparingInt(c -> -Store.num(c, "id")));
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.pageRows(rows, req.intParam("page", 1), PAGE)) {
                JsonObject g = st.find("goods", Store.num(c, "goods_id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(c, "id"));
                o.addProperty("content", Store.str(c, "content"));
                o.addProperty("score", Store.num(c, "score"));
                o.add("image", c.has("images") && c.get("images").isJsonArray() ? c.get("images").deepCopy() : new JsonArray());
                o.addProperty("time", timeText(Store.num(c, "createtime")));
                JsonObject gi = new JsonObject();
                gi.addProperty("goods_id", Store.num(c, "goods_id"));
                gi.addProperty("goods_type", "groups".equals(Store.str(c, "goods_type")) ? "group" : Store.str(c, "goods_type"));
                gi.addProperty("title", g == null ? "" : Store.str(g, "name"));
                gi.addProperty("image", g == null ? "" : Store.str(g, "main_graph"));
                gi.addProperty("difference", UserApi.trim(Store.str(c, "difference")));
                o.add("goods_info", gi);
                list.add(o);
            }
            JsonObject ui = new JsonObject();
            ui.addProperty("nickname", Store.str(user, "nickname"));
            ui.addProperty("avatar", Store.str(user, "avatar"));
            JsonObject data = new JsonObject();
            data.addProperty("comment_num", rows.size());
            data.add("user_info", ui);
            data.add("commentList", list);
            return data;
        });
    }

    // ---------------------------------------------------------------- shared small helpers

    static int uid(JsonObject user) {
        return user.get("id").getAsInt();
    }

    /** A row of table owned by the user (key user_id), or the error msg. */
    static JsonObject ownRow(Store st, String table, int id, JsonObject user, String msg) throws ApiException {
        JsonObject r = st.find(table, id);
        if (r == null || Store.num(r, "user_id") != uid(user)) throw new ApiException(0, msg);
        return r;
    }

    /** Ids from "1, 2,3" (the app strips the brackets of a list's toString). */
    static List<Integer> idList(String s) {
        List<Integer> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.split(",")) {
            try {
                if (!p.trim().isEmpty()) out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    static boolean bool(JsonObject o, String key) {
        String v = Store.str(o, key);
        return "true".equals(v) || "1".equals(v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", round2(v));
    }

    static String timeText(long unix) {
        return unix <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(unix * 1000L));
    }

    static String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", (int) (Math.random() * 10000));
    }

    static String difference(JsonObject sku) {
        JsonElement d = sku.get("difference");
        if (d == null || d.isJsonNull()) return "";
        if (!d.isJsonArray()) return d.getAsString();
        List<String> parts = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray()) parts.add(e.getAsString());
        return String.join(",", parts);
    }

    static String thumb(JsonObject g, JsonObject sku) {
        String t = sku == null ? null : Store.str(sku, "thumbnail");
        return t == null || t.isEmpty() ? Store.str(g, "main_graph") : t;
    }

    static JsonArray strings(String[] values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Changes the balance and writes a bill row (money_logs). */
    static void addMoney(Store st, JsonObject user, double delta, String memo) {
        double before = Store.dbl(user, "money");
        user.addProperty("money", money(before + delta));
        JsonObject l = new JsonObject();
        l.addProperty("user_id", uid(user));
        l.addProperty("money", money(delta));
        l.addProperty("before", money(before));
        l.addProperty("after", Store.str(user, "money"));
        l.addProperty("memo", memo);
        l.addProperty("createtime", UserApi.now());
        st.insert("money_logs", l);
    }

    /** Changes the points and writes a points row (score_logs). */
    static void addScore(Store st, JsonObject user, int delta, String memo) {
        int before = Store.num(user, "score");
        user.addProperty("score", before + delta);
        JsonObject l = new JsonObject();
        l.addProperty("user_id", uid(user));
        l.addProperty("score", delta);
        l.addProperty("before", before);
        l.addProperty("after", before + delta);
        l.addProperty("memo", memo);
        l.addProperty("createtime", UserApi.now());
        st.insert("score_logs", l);
    }

    /** A notice of the message centre (type order | notice | sys). */
    static void notice(Store st, int userId, String type, String title, String content, String image, String modules, int modulesId, int shopId) {
        JsonObject n = new JsonObject();
        n.addProperty("user_id", userId);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("image", image == null ? "" : image);
        n.addProperty("modules", modules);
        n.addProperty("modules_id", modulesId);
        n.addProperty("shop_id", shopId);
        n.addProperty("is_read", 0);
        n.addProperty("createtime", UserApi.now());
        st.insert("notices", n);
    }
}
