// Part of the shop server stand-in (stubs/server): categories, goods lists and details, favourites, footprints, reports.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /api/common/category, /api/common/topCategory, /api/index/getIndexData, /api/index/getChildrenCategory,
 * /api/goods/*, /api/user/{like,followgoods,followgroups,footlist,footdel}, /api/follow/*, /api/complaint/*.
 */
class GoodsApi {
    static final int PAGE = 10;

    static void register(ShopServer s) {
        Store st = s.store();

        s.route("/api/common/category", req -> tree(st, null));

        s.route("/api/common/topCategory", req -> {
            JsonArray out = new JsonArray();
            out.add(idName(0, "全部"));
            for (JsonObject c : children(st, 0)) out.add(idName(Store.num(c, "id"), Store.str(c, "name")));
            return out;
        });

        s.route("/api/index/getIndexData", req -> {
            JsonObject data = new JsonObject();
            JsonArray cats = new JsonArray();
            cats.add(idName(0, "推荐"));
            for (JsonObject c : children(st, 0)) cats.add(idName(Store.num(c, "id"), Store.str(c, "name")));
            data.add("category", cats);
            JsonArray icons = new JsonArray();
            for (String t : st.config("icon_text").split(",")) if (!t.isEmpty()) icons.add(t);
            data.add("icon_text", icons);
            return data;
        });

        s.route("/api/index/getChildrenCategory", req -> {
            int pid = req.intParam("pid", 0);
            List<JsonObject> rows = new ArrayList<>();
            if (pid == 0) {
                // the recommend tab shows the leaf categories
                for (JsonObject c : st.table("categories")) if (children(st, Store.num(c, "id")).isEmpty()) rows.add(c);
            } else {
                rows = children(st, pid);
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : rows) out.add(category(c));
            return out;
        });

        s.route("/api/goods/goodsList", req -> goodsList(st, req, "goods", false));
        s.route("/api/goods/preferredGoods", req -> goodsList(st, req, "goods", true));
        s.route("/api/goods/groupGoodsList", req -> goodsList(st, req, "groups", false));

        s.route("/api/goods/goodsDetail", req -> detail(st, req, "goods"));
        s.route("/api/goods/groupGoodsDetail", req -> {
            JsonObject data = detail(st, req, "groups");
            JsonObject g = st.find("goods", req.intParam("goods_id", 0));
            JsonObject group = g.has("group") ? g.getAsJsonObject("group").deepCopy() : new JsonObject();
            data.add("group", group);
            JsonArray ladders = group.has("ladder") ? group.getAsJsonArray("ladder").deepCopy() : new JsonArray();
            JsonArray skuRows = data.getAsJsonArray("skus");
            double base = skuRows.size() > 0 ? Store.dbl(skuRows.get(0).getAsJsonObject(), "price") : Store.dbl(g, "price");
            for (JsonElement l : ladders) {
                // the app prices a tier as discount% of the chosen sku's price
                JsonObject tier = l.getAsJsonObject();
                tier.addProperty("discount", String.valueOf(base > 0 ? Store.dbl(tier, "price") / base * 100 : 100));
            }
            data.add("ladderList", ladders);
            for (JsonElement k : skuRows) {
                // the pop-up shows it as the price of buying that sku alone, as the checkout charges it
                JsonObject sku = k.getAsJsonObject();
                sku.addProperty("market_price", Store.str(sku.has("alone_price") ? sku : group, "alone_price"));
            }
            data.add("shopInfo", data.get("info"));
            data.addProperty("group_num", "已拼" + Store.num(g, "sales_num") + "件");
            data.add("group_info", openGroups(st, g));
            return data;
        });

        s.route("/api/goods/couponGoods", req -> {
            // the screens pass the claimed coupon's id (user_coupons.id) when the user has claimed it
            int id = req.intParam("coupon_id", 0);
            JsonObject user = req.user();
            JsonObject claimed = user == null ? null : st.find("user_coupons", id);
            if (claimed != null && Store.num(claimed, "user_id") == user.get("id").getAsInt()) id = Store.num(claimed, "coupon_id");
            JsonObject c = st.find("coupons", id);
            if (c == null) throw new ApiException(0, "优惠券不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.table("goods")) {
                String type = Store.str(g, "goods_type");
                if (("goods".equals(type) || "groups".equals(type)) && onSale(g) && couponFits(c, g)) rows.add(g);
            }
            rows.sort(Comparator.comparingInt((JsonObject g) -> -Store.num(g, "sales_num")));
            JsonObject data = new JsonObject();
            data.add("coupon_info", coupon(st, c, null));
            JsonArray list = new JsonArray();
            for (JsonObject g : Store.pageRows(rows, req.intParam("page", 1), PAGE)) list.add(card(st, g));
            data.add("goodsList", list);
            return data;
        });

        s.route("/api/user/like", req -> {
            JsonObject user = req.user();
            Set<Integer> liked = new LinkedHashSet<>();
            if (user != null && Store.num(user, "recommend_switch") == 1) {
                int uid = user.get("id").getAsInt();
                for (JsonObject f : st.where("footprints", "user_id", uid)) liked.add(catOf(st, Store.num(f, "goods_id")));
                for (JsonObject f : st.where("follows", "user_id", uid)) {
                    if (!"shop".equals(Store.str(f, "type"))) liked.add(catOf(st, Store.num(f, "follow_id")));
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.where("goods", "goods_type", "goods")) if (onSale(g)) rows.add(g);
            // goods of the categories the user looked at or favourited come first, then by sales
            rows.sort(Comparator.comparingInt((JsonObject g) -> liked.contains(Store.num(g, "category_id")) ? 0 : 1)
                    .thenComparingInt(g -> -Store.num(g, "sales_num")));
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.pageRows(rows, req.intParam("page", 1), PAGE)) out.add(card(st, g));
            return out;
        });

        s.route("/api/follow/follow", req -> {
            JsonObject user = req.requireUser();
            int uid = user.get("id").getAsInt();
            int id = req.intParam("follow_id", 0);
            String type = storedType(st, UserApi.trim(req.param("type")), id);
            if (findFollow(st, uid, id, type) != null) throw new ApiException(0, "shop".equals(type) ? "已关注该店铺" : "已收藏该商品");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", uid);
            f.addProperty("follow_id", id);
            f.addProperty("type", type);
            f.addProperty("createtime", UserApi.now());
            st.insert("follows", f);
            return new Reply(1, "shop".equals(type) ? "关注成功" : "收藏成功", "");
        });

        s.route("/api/follow/cancelFollow", req -> {
            JsonObject user = req.requireUser();
            int uid = user.get("id").getAsInt();
            int id = req.intParam("follow_id", 0);
            String type = UserApi.trim(req.param("type"));
            JsonObject f = findFollow(st, uid, id, "shop".equals(type) ? "shop" : null);
            if (f == null) throw new ApiException(0, "shop".equals(type) ? "尚未关注该店铺" : "尚未收藏该商品");
            st.delete("follows", Store.num(f, "id"));
            return new Reply(1, "shop".equals(type) ? "已取消关注" : "已取消收藏", "");
        });

        s.route("/api/user/followgoods", req -> followedGoods(st, req, false));
        s.route("/api/user/followgroups", req -> followedGoods(st, req, true));

        s.route("/api/user/footlist", req -> {
            JsonObject user = req.requireUser();
            String type = UserApi.trim(req.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.where("footprints", "user_id", user.get("id").getAsInt())) {
                if (type.isEmpty() || type.equals(Store.str(f, "type"))) rows.add(f);
            }
            rows.sort(Comparator.comparingDouble((JsonObject f) -> -Store.dbl(f, "createtime")));
            JsonArray list = new JsonArray();
            for (JsonObject f : Store.pageRows(rows, req.intParam("page", 1), 20)) {
                JsonObject g = st.find("goods", Store.num(f, "goods_id"));
                if (g == null) continue;
                JsonObject o = card(st, g);
                o.addProperty("id", Store.num(f, "id"));
                o.addProperty("goods_id", Store.num(g, "id"));
                o.addProperty("type", Store.str(f, "type"));
                o.addProperty("createtime", Store.num(f, "createtime"));
                o.addProperty("updatetime", Store.num(f, "createtime"));
                o.add("goods", card(st, g));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.add("list", list);
            return data;
        });

        s.route("/api/user/footdel", req -> {
            JsonObject user = req.requireUser();
            JsonObject f = st.find("footprints", req.intParam("id", 0));
            if (f == null || Store.num(f, "user_id") != user.get("id").getAsInt()) throw new ApiException(0, "足迹不存在");
            st.delete("footprints", Store.num(f, "id"));
            return new Reply(1, "删除成功", "");
        });

        s.route("/api/complaint/reason", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : st.table("complaint_reasons")) out.add(Store.str(r, "name"));
            return out;
        });

        s.route("/api/complaint/save", req -> {
            JsonObject user = req.requireUser();
            int type = req.intParam("type", -1);
            String key = type == 0 ? "complaint_user_id" : type == 2 ? "complaint_shop_id" : "complaint_goods_id";
            int target = req.intParam(key, 0);
            String table = type == 0 ? "users" : type == 2 ? "shops" : "goods";
            if (type < 0 || type > 4 || st.find(table, target) == null) throw new ApiException(0, "举报对象不存在");
            String content = UserApi.trim(req.param("content"));
            if (content.isEmpty()) throw new ApiException(0, "请填写举报内容");
            int reason = req.intParam("reason", -1);
            List<JsonObject> reasons = st.table("complaint_reasons");
            if (reason < 0 || reason >= reasons.size()) throw new ApiException(0, "请选择举报原因");
            JsonObject c = new JsonObject();
            c.addProperty("user_id", user.get("id").getAsInt());
            c.addProperty("type", type);
            c.addProperty("complaint_id", target);
            c.addProperty("content", content);
            c.addProperty("images", UserApi.trim(req.param("images")));
            c.addProperty("reason", Store.str(reasons.get(reason), "name"));
            c.addProperty("device", UserApi.trim(req.param("device")));
            c.addProperty("status", 0);
            c.addProperty("createtime", UserApi.now());
            st.insert("complaints", c);
            return new Reply(1, "举报已提交，我们会尽快处理", "");
        });

        s.route("/api/complaint/list", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> rows = new ArrayList<>(st.where("complaints", "user_id", user.get("id").getAsInt()));
            rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.dbl(c, "createtime")));
            JsonArray out = new JsonArray();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (JsonObject c : Store.pageRows(rows, req.intParam("page", 1), PAGE)) {
                JsonObject o = new JsonObject();
                int type = Store.num(c, "type");
                o.addProperty("id", Store.num(c, "id"));
                o.addProperty("type", String.valueOf(type));
                o.addProperty("content", Store.str(c, "content"));
                o.addProperty("images", Store.str(c, "images"));
                o.addProperty("reason", Store.str(c, "reason"));
                o.addProperty("create_time_text", fmt.format(new Date(Store.num(c, "createtime") * 1000L)));
                o.addProperty("state_text", Store.num(c, "status") == 0 ? "待处理" : "已处理");
                JsonObject u = new JsonObject();
                u.addProperty("nickname", Store.str(user, "nickname"));
                u.addProperty("avatar", Store.str(user, "avatar"));
                o.add("user", u);
                JsonObject target = new JsonObject();
                if (type == 1 || type == 3 || type == 4) {
                    JsonObject g = st.find("goods", Store.num(c, "complaint_id"));
                    if (g != null) target = card(st, g);
                } else if (type == 2) {
                    JsonObject sh = st.find("shops", Store.num(c, "complaint_id"));
                    if (sh != null) {
                        target.addProperty("id", Store.num(sh, "id"));
                        target.addProperty("name", Store.str(sh, "name"));
                        target.addProperty("main_graph", Store.str(sh, "logo"));
                        target.addProperty("price", "");
                    }
                }
                o.add("goods", target);
                if (type == 3) o.add("groups", target);
                out.add(o);
            }
            return out;
        });
    }

    // ---- goods lists ----

    /** goodsList / preferredGoods / groupGoodsList: filter, sort and page goods of one goods_type. */
    static Reply goodsList(Store st, Req req, String goodsType, boolean preferred) {
        Set<Integer> cats = categoryIds(st, req.intParam("category_id", 0));
        String keywords = UserApi.trim(req.param("keywords"));
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject g : st.where("goods", "goods_type", goodsType)) {
            if (!onSale(g)) continue;
            if (cats != null && !cats.contains(Store.num(g, "category_id"))) continue;
            if (!keywords.isEmpty() && !matches(st, g, keywords)) continue;
            if (preferred && Store.num(g, "self_operate") != 1) continue;
            base.add(g);
        }
        JsonObject commonSearch = commonSearch(st, base);

        int area = req.intParam("area_id", 0);
        JsonObject areaRow = area == 0 ? null : st.find("areas", area);
        boolean byCity = areaRow != null && Store.num(areaRow, "level") == 2; // the filter's city list
        String brand = UserApi.trim(req.param("brand_name"));
        double[] price = priceRange(req.param("price"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : base) {
            if (req.intParam("is_index", 0) == 1 && Store.num(g, "is_index") != 1) continue;
            if (req.intParam("is_foretaste", 0) == 1 && Store.num(g, "is_foretaste") != 1) continue;
            if (req.intParam("self_operate", 0) == 1 && Store.num(g, "self_operate") != 1) continue;
            if (byCity && !CommonApi.areaChain(st, Store.num(g, "area_id")).contains(area)) continue;
            if (!brand.isEmpty() && !brand.equals(Store.str(g, "brand_name"))) continue;
            double p = Store.dbl(g, "price");
            if (price != null && (p < price[0] || p > price[1])) continue;
            rows.add(g);
        }
        sort(rows, req.param("sort_field"), req.param("sort"));
        JsonArray out = new JsonArray();
        for (JsonObject g : Store.pageRows(rows, req.intParam("page", 1), PAGE)) out.add(card(st, g));
        return new Reply(1, "ok", out).with("common_search", commonSearch);
    }

    /** Sorts by field (weigh/weight, sales_num, price, create_time) and direction (asc/desc, default desc). */
    static void sort(List<JsonObject> rows, String field, String dir) {
        String f = field == null ? "weigh" : field;
        Comparator<JsonObject> c;
        switch (f) {
            case "sales_num":
                c = Comparator.comparingDouble(g -> Store.dbl(g, "sales_num"));
                break;
            case "price":
                c = Comparator.comparingDouble(g -> Store.dbl(g, "price"));
                break;
            case "create_time":
            case "createtime":
                c = Comparator.comparingDouble(g -> Store.dbl(g, "createtime"));
                break;
            default:
                c = Comparator.comparingDouble(g -> Store.dbl(g, "weigh"));
                break;
        }
        if (!"asc".equals(dir)) c = c.reversed();
        rows.sort(c.thenComparingInt(g -> Store.num(g, "id")));
    }

    private static JsonObject commonSearch(Store st, List<JsonObject> goods) {
        Map<Integer, String> cities = new LinkedHashMap<>();
        Set<String> brands = new LinkedHashSet<>();
        boolean foretaste = false;
        for (JsonObject g : goods) {
            for (int a : CommonApi.areaChain(st, Store.num(g, "area_id"))) {
                JsonObject area = st.find("areas", a);
                if (Store.num(area, "level") == 2) cities.put(a, Store.str(area, "name"));
            }
            String b = Store.str(g, "brand_name");
            if (b != null && !b.isEmpty()) brands.add(b);
            foretaste |= Store.num(g, "is_foretaste") == 1;
        }
        JsonArray cityData = new JsonArray();
        for (Map.Entry<Integer, String> e : cities.entrySet()) cityData.add(idName(e.getKey(), e.getValue()));
        JsonArray brandData = new JsonArray();
        int i = 1;
        for (String b : brands) brandData.add(idName(i++, b));
        JsonObject cs = new JsonObject();
        cs.add("city", section(!cities.isEmpty(), cityData));
        cs.add("brand", section(!brands.isEmpty(), brandData));
        cs.add("foretaste", section(foretaste, new JsonArray()));
        return cs;
    }

    private static JsonObject section(boolean show, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("is_show", show);
        o.add("data", data);
        return o;
    }

    private static double[] priceRange(String price) {
        if (price == null || !price.contains("-")) return null;
        String[] p = price.split("-", 2);
        try {
            double lo = p[0].trim().isEmpty() ? 0 : Double.parseDouble(p[0].trim());
            double hi = p[1].trim().isEmpty() ? Double.MAX_VALUE : Double.parseDouble(p[1].trim());
            return new double[]{Math.min(lo, hi), Math.max(lo, hi)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean matches(Store st, JsonObject g, String keywords) {
        String name = Store.str(g, "name");
        String brand = Store.str(g, "brand_name");
        JsonObject cat = st.find("categories", Store.num(g, "category_id"));
        return name.contains(keywords) || (brand != null && !brand.isEmpty() && keywords.contains(brand))
                || (cat != null && Store.str(cat, "name").contains(keywords));
    }

    // ---- goods details ----

    static JsonObject detail(Store st, Req req, String goodsType) throws ApiException {
        JsonObject g = st.find("goods", req.intParam("goods_id", 0));
        if (g == null || !goodsType.equals(Store.str(g, "goods_type"))) throw new ApiException(0, "商品不存在");
        if (!onSale(g)) throw new ApiException(0, "商品已下架");
        JsonObject user = req.user();
        int id = Store.num(g, "id");
        JsonObject d = card(st, g);
        for (String k : new String[]{"content", "main_video", "freight", "city"}) d.addProperty(k, Store.str(g, k));
        d.addProperty("month_sale_num", Store.num(g, "month_sale_num"));
        d.addProperty("has_video", !Store.str(g, "main_video").isEmpty());
        d.add("album", g.get("album").deepCopy());
        d.add("spec_list", g.get("spec_list").deepCopy());
        d.add("service", g.get("service").deepCopy());
        JsonArray attrs = g.get("attributes").getAsJsonArray().deepCopy();
        d.add("category_attribute_list", attrs);
        d.addProperty("has_category_attribute", attrs.size() > 0);
        JsonArray skus = new JsonArray();
        int stock = 0;
        for (JsonObject k : st.where("skus", "goods_id", id)) {
            skus.add(k.deepCopy());
            stock += Store.num(k, "stock");
        }
        d.add("skus", skus);
        d.addProperty("stock", stock);

        int uid = user == null ? 0 : user.get("id").getAsInt();
        d.addProperty("is_follow", user != null && findFollow(st, uid, id, null) != null);
        int cartNum = 0;
        if (user != null) for (JsonObject c : st.where("cart", "user_id", uid)) cartNum += Store.num(c, "number");
        d.addProperty("cart_num", cartNum);

        JsonArray coupons = new JsonArray();
        for (JsonObject c : st.table("coupons")) {
            int shop = Store.num(c, "shop_id");
            if ((shop == 0 || shop == Store.num(g, "shop_id")) && couponFits(c, g) && Store.dbl(c, "end_time") > UserApi.now()) {
                coupons.add(coupon(st, c, user));
            }
        }
        d.add("coupon", coupons);
        d.add("comment", comments(st, g));
        d.add("info", shopInfo(st, Store.num(g, "shop_id"), user));
        JsonObject shop = st.find("shops", Store.num(g, "shop_id"));
        d.addProperty("logo", shop == null ? "" : Store.str(shop, "logo"));
        d.addProperty("to_user", shop == null ? "" : Store.str(shop, "to_user"));

        // every details screen opens a recommendation in the plain goods screen, so they are plain goods
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject o : st.where("goods", "goods_type", "goods")) {
            if (Store.num(o, "id") != id && onSale(o)
                    && (Store.num(o, "shop_id") == Store.num(g, "shop_id") || Store.num(o, "category_id") == Store.num(g, "category_id"))) {
                rec.add(o);
            }
        }
        sort(rec, "sales_num", "desc");
        JsonArray recommend = new JsonArray();
        for (JsonObject o : Store.pageRows(rec, 1, 6)) recommend.add(card(st, o));
        d.add("recommend", recommend);

        if (user != null) {
            // viewing a product leaves a footprint (one per product, the newest time)
            String ft = "groups".equals(goodsType) ? "groups" : "goods";
            for (JsonObject f : st.where("footprints", "user_id", uid)) {
                if (Store.num(f, "goods_id") == id) st.delete("footprints", Store.num(f, "id"));
            }
            JsonObject f = new JsonObject();
            f.addProperty("user_id", uid);
            f.addProperty("goods_id", id);
            f.addProperty("type", ft);
            f.addProperty("createtime", UserApi.now());
            st.insert("footprints", f);
        }
        return d;
    }

    /** Review summary and list of a goods (reads the "comments" table). */
    static JsonObject comments(Store st, JsonObject g) {
        int praise = 0, middle = 0, negative = 0, image = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("comments", "goods_id", Store.num(g, "id"))) {
            rows.add(c);
            int score = Store.num(c, "score");
            if (score >= 4) praise++;
            else if (score == 3) middle++;
            else negative++;
            if (!images(c).isEmpty()) image++;
        }
        rows.sort(Comparator.comparingDouble((JsonObject c) -> -Store.dbl(c, "createtime")));
        JsonObject info = new JsonObject();
        info.addProperty("praiseNum", praise);
        info.addProperty("middleNum", middle);
        info.addProperty("negativeNum", negative);
        info.addProperty("imageNum", image);
        info.addProperty("praisePercent", rows.isEmpty() ? "100%" : Math.round(praise * 100.0 / rows.size()) + "%");
        JsonArray list = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject u = Store.num(c, "is_anonymous") == 1 ? null : st.find("users", Store.num(c, "user_id"));
            String mobile = u == null ? "" : Store.str(u, "mobile");
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(c, "id"));
            o.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
            o.addProperty("nickname", u == null ? "匿名用户" : Store.str(u, "nickname"));
            o.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "匿名用户");
            o.addProperty("content", Store.str(c, "content"));
            o.addProperty("score", Store.num(c, "score"));
            JsonArray imgs = new JsonArray();
            for (String i : images(c)) imgs.add(i);
            o.add("image", imgs);
            o.addProperty("createtime", Store.num(c, "createtime"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("commentInfo", info);
        out.add("commentList", list);
        return out;
    }

    private static List<String> images(JsonObject c) {
        List<String> out = new ArrayList<>();
        JsonElement e = c.has("images") ? c.get("images") : c.get("image");
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) out.add(i.getAsString());
        } else {
            for (String i : e.getAsString().split(",")) if (!i.trim().isEmpty()) out.add(i.trim());
        }
        return out;
    }

    /** Open group-buys of a group goods (reads the "groups" table). */
    private static JsonObject openGroups(Store st, JsonObject g) {
        JsonArray list = new JsonArray();
        long now = UserApi.now();
        int people = 0;
        for (JsonObject gr : st.where("groups", "goods_id", Store.num(g, "id"))) {
            if (!"going".equals(Store.str(gr, "status")) || Store.dbl(gr, "end_time") <= now) continue;
            people += Store.num(gr, "joined");
            JsonObject u = st.find("users", Store.num(gr, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(gr, "id"));
            o.addProperty("nickname", u == null ? "" : Store.str(u, "nickname"));
            o.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
            int left = Math.max(Store.num(gr, "people_num") - Store.num(gr, "joined"), 0);
            o.addProperty("group_text", "还差" + left + "人成团");
            o.addProperty("validity_time", Store.num(gr, "end_time"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        // the screen reads it as "N人正在拼团": the people in the open groups
        out.addProperty("count", people);
        out.add("list", list);
        return out;
    }

    // ---- favourites ----

    private static JsonArray followedGoods(Store st, Req req, boolean groups) throws ApiException {
        JsonObject user = req.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : st.where("follows", "user_id", user.get("id").getAsInt())) {
            String t = Store.str(f, "type");
            if (groups ? "groups".equals(t) : ("goods".equals(t) || "integral".equals(t))) rows.add(f);
        }
        rows.sort(Comparator.comparingDouble((JsonObject f) -> -Store.dbl(f, "createtime")));
        JsonArray out = new JsonArray();
        for (JsonObject f : Store.pageRows(rows, req.intParam("page", 1), PAGE)) {
            JsonObject g = st.find("goods", Store.num(f, "follow_id"));
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(f, "id"));
            o.addProperty("goods_id", Store.num(g, "id"));
            o.addProperty("goods_type", Store.str(g, "goods_type"));
            JsonArray flags = g.getAsJsonArray("flag");
            o.addProperty("flag", groups && g.has("group") ? Store.num(g.getAsJsonObject("group"), "people_num") + "人团"
                    : flags.size() > 0 ? flags.get(0).getAsString() : "");
            o.add("goods", card(st, g));
            o.addProperty("createtime", Store.num(f, "createtime"));
            out.add(o);
        }
        return out;
    }

    /** For goods-like follows the stored type is the goods' own goods_type (the app sends "goods" for group goods too). */
    private static String storedType(Store st, String type, int id) throws ApiException {
        if ("shop".equals(type)) {
            if (st.find("shops", id) == null) throw new ApiException(0, "店铺不存在");
            return "shop";
        }
        JsonObject g = st.find("goods", id);
        if (g == null) throw new ApiException(0, "商品不存在");
        return Store.str(g, "goods_type");
    }

    /** A follow of the user on id; type null means any goods-like type. */
    static JsonObject findFollow(Store st, int uid, int id, String type) {
        for (JsonObject f : st.where("follows", "user_id", uid)) {
            String t = Store.str(f, "type");
            if (Store.num(f, "follow_id") == id && (type == null ? !"shop".equals(t) : type.equals(t))) return f;
        }
        return null;
    }

    // ---- shared builders ----

    /** One goods as the app's list items read it (GoodsModel / ShopNewGoodsModel / GuessYouLike / recommend …). */
    static JsonObject card(Store st, JsonObject g) {
        JsonObject o = new JsonObject();
        int id = Store.num(g, "id");
        String type = Store.str(g, "goods_type");
        o.addProperty("id", id);
        o.addProperty("goods_id", id);
        o.addProperty("name", Store.str(g, "name"));
        o.addProperty("main_graph", Store.str(g, "main_graph"));
        o.addProperty("image", Store.str(g, "main_graph"));
        o.addProperty("price", Store.str(g, "price"));
        o.addProperty("market_price", Store.str(g, "market_price"));
        o.addProperty("score", Store.num(g, "score"));
        o.add("flag", g.get("flag").deepCopy());
        o.add("label", g.get("label").deepCopy());
        int comments = st.where("comments", "goods_id", id).size();
        o.addProperty("comment_num", comments);
        o.addProperty("comment_num_text", comments + "条评价");
        int sales = Store.num(g, "sales_num");
        o.addProperty("sales_num", sales);
        o.addProperty("payment_num", sales);
        o.addProperty("payment_num_text", sales + "人付款");
        int collections = 0;
        for (JsonObject f : st.where("follows", "follow_id", id)) if (!"shop".equals(Store.str(f, "type"))) collections++;
        o.addProperty("collection_num", collections);
        o.addProperty("shop_id", Store.num(g, "shop_id"));
        o.addProperty("goods_type", type);
        o.addProperty("activity_type", "groups".equals(type) ? "group" : type);
        o.addProperty("online_status", onSale(g) ? "normal" : "hidden");
        o.addProperty("createtime", Store.num(g, "createtime"));
        if (g.has("group")) {
            JsonObject gr = g.getAsJsonObject("group");
            o.addProperty("people_num", Store.num(gr, "people_num"));
            o.addProperty("alone_price", Store.str(gr, "alone_price"));
        }
        return o;
    }

    /** A coupon as MyCouponBean reads it; status = the user already claimed it. */
    static JsonObject coupon(Store st, JsonObject c, JsonObject user) {
        JsonObject o = new JsonObject();
        String type = Store.str(c, "type");
        String amount = Store.str(c, "amount");
        double with = Store.dbl(c, "with_amount");
        o.addProperty("id", Store.num(c, "id"));
        o.addProperty("coupon_id", Store.num(c, "id"));
        o.addProperty("shop_id", Store.num(c, "shop_id"));
        o.addProperty("name", Store.str(c, "name"));
        o.addProperty("text", Store.str(c, "name"));
        o.addProperty("type", type);
        o.addProperty("price", "discount".equals(type) ? amount : Store.str(c, "amount"));
        o.addProperty("price_text", "discount".equals(type) ? amount + "折" : "shipping".equals(type) ? "包邮" : trimZeros(amount));
        o.addProperty("coupon_text", with > 0 ? "满" + trimZeros(Store.str(c, "with_amount")) + "可用" : "无门槛");
        o.addProperty("with_amount", Store.str(c, "with_amount"));
        o.addProperty("amount", amount);
        o.addProperty("end_time", Store.num(c, "end_time"));
        o.addProperty("expired_text", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Store.num(c, "end_time") * 1000L)));
        boolean taken = false;
        if (user != null) {
            for (JsonObject uc : st.where("user_coupons", "user_id", user.get("id").getAsInt())) {
                if (Store.num(uc, "coupon_id") == Store.num(c, "id")) taken = true;
            }
        }
        o.addProperty("status", taken);
        return o;
    }

    static boolean couponFits(JsonObject c, JsonObject g) {
        int shop = Store.num(c, "shop_id");
        if (shop != 0 && shop != Store.num(g, "shop_id")) return false;
        JsonArray ids = c.has("goods_ids") ? c.getAsJsonArray("goods_ids") : new JsonArray();
        return ids.size() == 0 || ids.contains(new JsonPrimitive(Store.num(g, "id")));
    }

    /** The shop card on goods details (info / shopInfo). */
    static JsonObject shopInfo(Store st, int shopId, JsonObject user) {
        JsonObject sh = st.find("shops", shopId);
        JsonObject o = new JsonObject();
        if (sh == null) return o;
        o.addProperty("id", shopId);
        o.addProperty("name", Store.str(sh, "name"));
        o.addProperty("shop_logo", Store.str(sh, "logo"));
        o.addProperty("logo", Store.str(sh, "logo"));
        int fans = ShopApi.fans(st, shopId);
        o.addProperty("follow_text", fans + "人关注");
        o.addProperty("is_follow", user != null && ShopApi.follows(st, user, shopId));
        for (String k : new String[]{"describe_degree", "service_degree", "deliver_degree"}) {
            String v = Store.str(sh, k);
            o.addProperty(k, v);
            double d = Store.dbl(sh, k);
            o.addProperty(k + "_level", d >= 4.8 ? "高" : d >= 4.5 ? "中" : "低");
        }
        return o;
    }

    static boolean onSale(JsonObject g) {
        return "normal".equals(Store.str(g, "status"));
    }

    /** id and every descendant category id; null for 0 (no filter). */
    static Set<Integer> categoryIds(Store st, int id) {
        if (id == 0) return null;
        Set<Integer> out = new LinkedHashSet<>();
        List<Integer> todo = new ArrayList<>();
        todo.add(id);
        while (!todo.isEmpty()) {
            int c = todo.remove(0);
            if (!out.add(c)) continue;
            for (JsonObject ch : st.where("categories", "pid", c)) todo.add(Store.num(ch, "id"));
        }
        return out;
    }

    static List<JsonObject> children(Store st, int pid) {
        List<JsonObject> rows = new ArrayList<>(st.where("categories", "pid", pid));
        rows.sort(Comparator.comparingInt((JsonObject c) -> -Store.num(c, "weigh")));
        return rows;
    }

    /** The 3-level category tree (SortModel); with only, just the branches holding those leaf ids. */
    static JsonArray tree(Store st, Set<Integer> only) {
        JsonArray out = new JsonArray();
        for (JsonObject top : children(st, 0)) {
            JsonObject t = category(top);
            JsonArray mids = new JsonArray();
            for (JsonObject mid : children(st, Store.num(top, "id"))) {
                JsonObject m = category(mid);
                JsonArray leaves = new JsonArray();
                for (JsonObject leaf : children(st, Store.num(mid, "id"))) {
                    if (only == null || only.contains(Store.num(leaf, "id"))) leaves.add(category(leaf));
                }
                m.add("childlist", leaves);
                if (only == null || leaves.size() > 0) mids.add(m);
            }
            t.add("childlist", mids);
            JsonObject advert = null;
            for (JsonObject a : st.where("adverts", "modules", "category")) {
                if (Store.num(a, "category_id") == Store.num(top, "id")) advert = CommonApi.advert(a);
            }
            t.addProperty("has_advert", advert != null);
            if (advert != null) t.add("advert", advert);
            if (only == null || mids.size() > 0) out.add(t);
        }
        return out;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = idName(Store.num(c, "id"), Store.str(c, "name"));
        o.addProperty("pid", Store.num(c, "pid"));
        o.addProperty("image", Store.str(c, "image"));
        return o;
    }

    static JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static int catOf(Store st, int goodsId) {
        JsonObject g = st.find("goods", goodsId);
        return g == null ? 0 : Store.num(g, "category_id");
    }

    private static String trimZeros(String money) {
        if (money == null) return "";
        return money.contains(".") ? money.replaceAll("0+$", "").replaceAll("\\.$", "") : money;
    }
}
