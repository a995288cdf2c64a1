// Part of the shop server stand-in (stubs/server): shop home, shop goods and categories, shop info, shop search, followed shops.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** /api/shop/* and /api/user/followshoplist. */
class ShopApi {

    static void register(ShopServer s) {
        Store st = s.store();

        s.route("/api/shop/shopList", req -> {
            String search = UserApi.trim(req.param("search"));
            String shopType = UserApi.trim(req.param("shop_type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sh : st.table("shops")) {
                if (!search.isEmpty() && !Store.str(sh, "name").contains(search) && !sellsMatching(st, sh, search)) continue;
                if ("self".equals(shopType) && Store.num(sh, "self_operate") != 1) continue;
                rows.add(sh);
            }
            String sort = UserApi.trim(req.param("sort"));
            Comparator<JsonObject> c;
            if ("sales_num".equals(sort)) c = Comparator.comparingInt(sh -> -sales(st, Store.num(sh, "id")));
            else if ("describe_degree".equals(sort)) c = Comparator.comparingDouble(sh -> -Store.dbl(sh, "describe_degree"));
            else c = Comparator.comparingInt(sh -> -fans(st, Store.num(sh, "id")));
            rows.sort(c.thenComparingInt(sh -> Store.num(sh, "id")));
            JsonArray out = new JsonArray();
            for (JsonObject sh : Store.pageRows(rows, req.intParam("page", 1), GoodsApi.PAGE)) {
                JsonObject o = shop(st, sh, req.user());
                List<JsonObject> goods = shopGoods(st, Store.num(sh, "id"), "goods");
                GoodsApi.sort(goods, "sales_num", "desc");
                JsonArray top = new JsonArray();
                for (JsonObject g : Store.pageRows(goods, 1, 3)) top.add(GoodsApi.card(st, g));
                o.add("goods", top);
                out.add(o);
            }
            return out;
        });

        s.route("/api/shop/shopcategory", req -> {
            JsonObject sh = shopOrFail(st, req.intParam("id", 0));
            Set<Integer> leaves = new LinkedHashSet<>();
            for (JsonObject g : st.where("goods", "shop_id", Store.num(sh, "id"))) {
                if (GoodsApi.onSale(g)) leaves.add(Store.num(g, "category_id"));
            }
            return GoodsApi.tree(st, leaves);
        });

        s.route("/api/shop/index", req -> {
            JsonObject sh = shopOrFail(st, req.intParam("id", 0));
            int id = Store.num(sh, "id");
            JsonObject data = new JsonObject();
            data.add("info", shop(st, sh, req.user()));
            List<JsonObject> goods = shopGoods(st, id, "goods");
            GoodsApi.sort(goods, "sales_num", "desc");
            JsonArray sales = new JsonArray();
            for (JsonObject g : Store.pageRows(goods, 1, 3)) sales.add(GoodsApi.card(st, g));
            data.add("sales", sales);
            GoodsApi.sort(goods, "weigh", "desc");
            JsonArray likes = new JsonArray();
            for (JsonObject g : Store.pageRows(goods, req.intParam("page", 1), GoodsApi.PAGE)) likes.add(GoodsApi.card(st, g));
            data.add("likes", likes);
            return data;
        });

        s.route("/api/shop/shopinfo", req -> shop(st, shopOrFail(st, req.intParam("id", 0)), req.user()));

        s.route("/api/shop/shopgoods", req -> shopGoodsPage(st, req, "goods"));
        s.route("/api/shop/shopgroups", req -> shopGoodsPage(st, req, "groups"));

        s.route("/api/shop/getShopLocation", req -> {
            JsonObject sh = st.find("shops", req.intParam("shop_id", 0));
            // the map screen reads the failure message from data
            if (sh == null) throw new ApiException(0, "店铺不存在", "店铺不存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(sh, "id"));
            o.addProperty("name", Store.str(sh, "name"));
            o.addProperty("address", Store.str(sh, "address"));
            o.addProperty("latitude", Store.str(sh, "lat"));
            o.addProperty("longitude", Store.str(sh, "lng"));
            o.addProperty("tel", Store.str(sh, "tel"));
            o.addProperty("logo", Store.str(sh, "logo"));
            return o;
        });

        s.route("/api/user/followshoplist", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.where("follows", "user_id", user.get("id").getAsInt())) {
                if ("shop".equals(Store.str(f, "type"))) rows.add(f);
            }
            rows.sort(Comparator.comparingDouble((JsonObject f) -> -Store.dbl(f, "createtime")));
            JsonArray out = new JsonArray();
            for (JsonObject f : Store.pageRows(rows, req.intParam("page", 1), GoodsApi.PAGE)) {
                JsonObject sh = st.find("shops", Store.num(f, "follow_id"));
                if (sh == null) continue;
                JsonObject card = shop(st, sh, user);
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(f, "id"));
                o.addProperty("shop_id", Store.num(sh, "id"));
                o.add("shop", card);
                o.add("shopinfo", card.getAsJsonObject("shopinfo"));
                o.addProperty("createtime", Store.num(f, "createtime"));
                out.add(o);
            }
            return out;
        });
    }

    /** shopgoods / shopgroups: one shop's goods, searched, sorted (sort = field, order = asc/desc) and paged. */
    private static JsonArray shopGoodsPage(Store st, Req req, String goodsType) throws ApiException {
        JsonObject sh = shopOrFail(st, req.intParam("id", 0));
        String search = UserApi.trim(req.param("search"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : shopGoods(st, Store.num(sh, "id"), goodsType)) {
            if (search.isEmpty() || Store.str(g, "name").contains(search)) rows.add(g);
        }
        GoodsApi.sort(rows, req.param("sort"), req.param("order"));
        JsonArray out = new JsonArray();
        for (JsonObject g : Store.pageRows(rows, req.intParam("page", 1), GoodsApi.PAGE)) out.add(GoodsApi.card(st, g));
        return out;
    }

    /** A shop as ShopInfoModel / ShopHomepageModel.info / ShopListModel / FocusShopModel read it. */
    static JsonObject shop(Store st, JsonObject sh, JsonObject user) {
        int id = Store.num(sh, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("shop_id", id);
        o.addProperty("name", Store.str(sh, "name"));
        o.addProperty("logo", Store.str(sh, "logo"));
        o.addProperty("image", Store.str(sh, "image"));
        o.addProperty("shop_type_text", Store.num(sh, "self_operate") == 1 ? "自营" : "企业店铺");
        long years = Math.max(1, (UserApi.now() - Store.num(sh, "createtime")) / (365L * 86400));
        o.addProperty("year_num_text", "开店" + years + "年");
        o.addProperty("like", fans(st, id));
        o.addProperty("follow", user != null && follows(st, user, id) ? 1 : 0);
        o.addProperty("address", Store.str(sh, "address"));
        o.addProperty("address_city", Store.str(sh, "city"));
        o.addProperty("shop_profile", Store.str(sh, "description"));
        o.addProperty("tel", Store.str(sh, "tel"));
        o.addProperty("to_user", Store.str(sh, "to_user"));
        for (String k : new String[]{"describe_degree", "service_degree", "deliver_degree"}) o.addProperty(k, Store.str(sh, k));
        JsonObject info = new JsonObject();
        info.addProperty("logo", Store.str(sh, "logo"));
        info.addProperty("address_city", Store.str(sh, "city"));
        o.add("shopinfo", info);
        return o;
    }

    static int fans(Store st, int shopId) {
        int n = 0;
        for (JsonObject f : st.where("follows", "follow_id", shopId)) if ("shop".equals(Store.str(f, "type"))) n++;
        return n;
    }

    static boolean follows(Store st, JsonObject user, int shopId) {
        for (JsonObject f : st.where("follows", "user_id", user.get("id").getAsInt())) {
            if ("shop".equals(Store.str(f, "type")) && Store.num(f, "follow_id") == shopId) return true;
        }
        return false;
    }

    private static JsonObject shopOrFail(Store st, int id) throws ApiException {
        JsonObject sh = st.find("shops", id);
        if (sh == null) throw new ApiException(0, "店铺不存在");
        return sh;
    }

    private static List<JsonObject> shopGoods(Store st, int shopId, String goodsType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : st.where("goods", "shop_id", shopId)) {
            if (goodsType.equals(Store.str(g, "goods_type")) && GoodsApi.onSale(g)) rows.add(g);
        }
        return rows;
    }

    private static boolean sellsMatching(Store st, JsonObject sh, String search) {
        for (JsonObject g : shopGoods(st, Store.num(sh, "id"), "goods")) if (Store.str(g, "name").contains(search)) return true;
        return false;
    }

    private static int sales(Store st, int shopId) {
        int n = 0;
        for (JsonObject g : st.where("goods", "shop_id", shopId)) n += Store.num(g, "sales_num");
        return n;
    }
}
