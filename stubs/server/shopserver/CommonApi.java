// Part of the shop server stand-in (stubs/server): adverts, areas, uploads, hot words, version, articles, help and share data.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** /api/common/* (but categories), /api/system/version, /api/article/*, /api/index/getHelpData, /api/share/*. */
class CommonApi {

    static void register(ShopServer s) {
        Store st = s.store();

        s.route("/api/common/advertisement", req -> {
            String modules = UserApi.trim(req.param("modules"));
            List<Integer> chain = areaChain(st, req.intParam("area_id", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.where("adverts", "modules", modules)) {
                int area = Store.num(a, "area_id");
                if (area == 0 || chain.contains(area)) rows.add(a);
            }
            rows.sort(Comparator.comparingInt((JsonObject a) -> -Store.num(a, "weigh")));
            JsonArray out = new JsonArray();
            for (JsonObject a : rows) out.add(advert(a));
            return out;
        });

        s.route("/api/common/getAreaId", req -> {
            JsonObject province = area(st, 0, req.param("province"));
            if (province == null) throw new ApiException(0, "暂未开通该地区");
            JsonObject data = new JsonObject();
            JsonObject found = province;
            data.addProperty("province_id", Store.num(province, "id"));
            JsonObject city = area(st, Store.num(province, "id"), req.param("city"));
            if (city != null) {
                found = city;
                data.addProperty("city_id", Store.num(city, "id"));
                JsonObject district = area(st, Store.num(city, "id"), req.param("area"));
                if (district != null) found = district;
            }
            data.addProperty("area_id", Store.num(found, "id"));
            data.addProperty("name", Store.str(found, "name"));
            return data;
        });

        Api upload = req -> {
            if (req.files().isEmpty()) throw new ApiException(0, "没有上传文件");
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String dir = UserApi.trim(req.param("pathname"));
            JsonArray out = new JsonArray();
            for (String name : req.files()) {
                String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
                String url = "/uploads/" + (dir.isEmpty() || "null".equals(dir) ? "" : dir + "/") + day + "/"
                        + Store.hash(name + System.nanoTime()).substring(0, 16) + ext;
                JsonObject f = new JsonObject();
                f.addProperty("url", url);
                f.addProperty("cdnurl", "https://img.shop.example" + url);
                f.addProperty("name", name);
                out.add(f);
            }
            return new Reply(1, "上传成功", out);
        };
        s.route("/api/common/upload", upload);
        // the report and feedback screens upload before submitting even when no picture was picked
        s.route("/api/common/uploadMany", req -> req.files().isEmpty() ? new Reply(1, "上传成功", new JsonArray()) : upload.handle(req));

        s.route("/api/common/searchList", req -> {
            String flag = UserApi.trim(req.param("flag"));
            List<JsonObject> rows = new ArrayList<>(flag.isEmpty() ? st.table("hot_words") : st.where("hot_words", "flag", flag));
            rows.sort(Comparator.comparingInt((JsonObject w) -> -Store.num(w, "weigh")));
            JsonArray out = new JsonArray();
            for (JsonObject w : Store.pageRows(rows, req.intParam("page", 1), 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(w, "id"));
                o.addProperty("keywords", Store.str(w, "word"));
                out.add(o);
            }
            return out;
        });

        s.route("/api/system/version", req -> {
            String latest = st.config("android_version");
            String mine = UserApi.trim(req.param("user_version"));
            JsonObject data = new JsonObject();
            data.addProperty("version", mine);
            data.addProperty("newversion", latest);
            data.addProperty("content", st.config("version_content"));
            data.addProperty("downloadurl", st.config("android_download"));
            data.addProperty("enforce", 0);
            data.addProperty("is_update", compareVersion(latest, mine) > 0 ? 1 : 0);
            return data;
        });

        s.route("/api/article/list", req -> {
            String type = UserApi.trim(req.param("type"));
            List<JsonObject> rows = new ArrayList<>(type.isEmpty() ? st.table("articles") : st.where("articles", "type", type));
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.pageRows(rows, req.intParam("page", 1), 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(a, "id"));
                o.addProperty("title", Store.str(a, "title"));
                o.addProperty("image", Store.str(a, "image"));
                o.addProperty("createtime", Store.num(a, "createtime"));
                out.add(o);
            }
            return out;
        });

        s.route("/api/article/detail", req -> {
            JsonObject a = st.find("articles", req.intParam("id", 0));
            if (a == null) throw new ApiException(0, "文章不存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(a, "id"));
            o.addProperty("title", Store.str(a, "title"));
            o.addProperty("image", Store.str(a, "image"));
            o.addProperty("content", Store.str(a, "content"));
            o.addProperty("createtime", Store.num(a, "createtime"));
            return o;
        });

        s.route("/api/index/getHelpData", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("tel_phone", st.config("tel_phone"));
            o.addProperty("buy_phone", st.config("buy_phone"));
            o.addProperty("work_time", st.config("work_time"));
            return o;
        });

        s.route("/api/share/getShare", req -> {
            int id = req.intParam("share_id", 0);
            String type = UserApi.trim(req.param("type"));
            JsonObject o = new JsonObject();
            String base = st.config("share_url");
            if ("group_detail".equals(type)) {
                o.addProperty("title", "快来和我一起拼团吧");
                o.addProperty("content", "拼团价更优惠，邀请好友一起成团");
                o.addProperty("image", "https://img.shop.example/share/group.png");
                o.addProperty("link_url", base + "group_detail/" + id);
                return o;
            }
            JsonObject g = st.find("goods", id);
            if (g == null) throw new ApiException(0, "商品不存在");
            o.addProperty("title", Store.str(g, "name"));
            o.addProperty("content", "¥" + Store.str(g, "price") + " " + Store.str(g, "name"));
            o.addProperty("image", Store.str(g, "main_graph"));
            o.addProperty("link_url", base + (type.isEmpty() ? "goods" : type) + "/" + id);
            return o;
        });

        s.route("/api/share/getShareImg", req -> {
            int id = req.intParam("goods_id", 0);
            if (st.find("goods", id) == null) throw new ApiException(0, "商品不存在");
            JsonObject o = new JsonObject();
            o.addProperty("image", "https://img.shop.example/poster/"
                    + (req.intParam("is_integral_goods", 0) == 1 ? "integral_" : "goods_") + id + ".png");
            return o;
        });

        s.route("/api/share/shareRegister", req -> {
            JsonObject user = req.requireUser();
            int uid = user.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("image", "https://img.shop.example/poster/register_" + uid + ".png");
            o.addProperty("url", st.config("share_url") + "register?invite_id=" + uid);
            o.addProperty("invite_id", uid);
            return o;
        });
    }

    static JsonObject advert(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(a, "id"));
        o.addProperty("title", Store.str(a, "title"));
        o.addProperty("images", Store.str(a, "images"));
        o.addProperty("type", Store.str(a, "type"));
        o.addProperty("relation_id", Store.num(a, "relation_id"));
        o.addProperty("goods_id", Store.num(a, "relation_id"));
        o.addProperty("url", Store.str(a, "url"));
        return o;
    }

    /** The area and its ancestors, innermost first; empty for 0 or an unknown id. */
    static List<Integer> areaChain(Store st, int id) {
        List<Integer> chain = new ArrayList<>();
        JsonObject a = id == 0 ? null : st.find("areas", id);
        while (a != null && !chain.contains(Store.num(a, "id"))) {
            chain.add(Store.num(a, "id"));
            int pid = Store.num(a, "pid");
            a = pid == 0 ? null : st.find("areas", pid);
        }
        return chain;
    }

    /** The child of pid named name; "深圳" also matches "深圳市". */
    private static JsonObject area(Store st, int pid, String name) {
        if (name == null || name.trim().isEmpty()) return null;
        String n = name.trim();
        for (JsonObject a : st.where("areas", "pid", pid)) {
            String an = Store.str(a, "name");
            if (an.equals(n) || an.startsWith(n) || n.startsWith(an)) return a;
        }
        return null;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
