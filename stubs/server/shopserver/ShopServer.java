// Part of the shop server stand-in (stubs/server): the HTTP frame serving the app's /api endpoints on localhost.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Answers every request with the envelope {"code","msg","time","data"}; code 1 is success.
 * Requests are handled one at a time on the server thread.
 */
public class ShopServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();

    private ShopServer(int port) throws IOException {
        UserApi.register(this);
        CommonApi.register(this);
        GoodsApi.register(this);
        ShopApi.register(this);
        CartOrderApi.register(this);
        GroupScoreApi.register(this);
        AccountApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/img/", this::image);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** Serves path (exact match, any method) with api; a later route for the same path replaces it. */
    public void route(String path, Api api) {
        routes.put(path, api);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject env = new JsonObject();
        try {
            Api api = routes.get(ex.getRequestURI().getPath());
            if (api == null) {
                status = 404;
                env.addProperty("code", 0);
                env.addProperty("msg", "no such endpoint: " + ex.getRequestURI().getPath());
                env.add("data", new JsonPrimitive(""));
            } else {
                Object out;
                try {
                    out = api.handle(new Req(ex, store));
                    if (out instanceof Reply) {
                        Reply r = (Reply) out;
                        env.addProperty("code", r.code);
                        env.addProperty("msg", r.msg);
                        env.add("data", toJson(r.data));
                        for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) env.add(e.getKey(), e.getValue());
                    } else {
                        env.addProperty("code", 1);
                        env.addProperty("msg", "ok");
                        env.add("data", toJson(out));
                    }
                } catch (ApiException e) {
                    if (e.code == 401) status = 401;
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                    // a failed call carries no data unless it has some (typed models read data as an object)
                    if (e.data != null) env.add("data", toJson(e.data));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            env = new JsonObject();
            env.addProperty("code", 0);
            env.addProperty("msg", "server error: " + e);
            env.add("data", new JsonPrimitive(""));
        }
        env.addProperty("time", System.currentTimeMillis() / 1000);
        // Images of the seed data are served by this server itself (see image()).
        byte[] bytes = GSON.toJson(env).replace(IMAGE_HOST, url() + "img/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static final String IMAGE_HOST = "https://img.shop.example/";

    private static byte[] placeholder;

    /** Every image is the same small solid placeholder PNG, drawn once. */
    private void image(HttpExchange ex) throws IOException {
        byte[] png = placeholder();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xF5A623));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            placeholder = png.toByteArray();
        }
        return placeholder;
    }

    private static JsonElement toJson(Object data) {
        if (data == null) return new JsonPrimitive("");
        if (data instanceof JsonElement) return (JsonElement) data;
        return GSON.toJsonTree(data);
    }

    /** java shopserver.ShopServer [httpPort (8080)] [chatPort (8283)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int port2 = args.length > 1 ? Integer.parseInt(args[1]) : 8283;
        ShopServer s = start(port);
        ChatPushServer.start(port2);
        System.out.println("[shopserver] shop server at " + s.url());
        System.out.println("[shopserver] chat push server at ws://127.0.0.1:" + port2 + "/");
        Thread.currentThread().join();
    }
}
