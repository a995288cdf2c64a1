// Part of the shop server stand-in (stubs/server): the chat push server the app's websocket client connects to.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Every connection gets a client id, sent as {"type":"init","client_id":"…"}; the app binds that id
 * to its login with /api/notice/bind, and /api/notice/send pushes each message to the receiver's
 * bound clients as {"type":"message","createtime":…,"form":{"id":…},"message":{"type":…,"content":{"text":…}}}.
 * A client may send {"type":"ping"} and gets {"type":"pong"}.
 */
public class ChatPushServer extends WebSocketServer {
    private static volatile ChatPushServer current;

    private final Map<String, WebSocket> clients = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    private ChatPushServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    /** Starts on 127.0.0.1 (port 0 takes a free port) and waits until it listens. */
    public static ChatPushServer start(int port) {
        ChatPushServer s = new ChatPushServer(port);
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("chat push server did not start on port " + port);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (s.startError != null) throw new IllegalStateException("cannot start the chat push server on port " + port, s.startError);
        current = s;
        return s;
    }

    /** The running server, or null. */
    static ChatPushServer current() {
        return current;
    }

    @Override
    public void stop() {
        if (current == this) current = null;
        try {
            super.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        clients.clear();
    }

    /** True while a client with that id is connected. */
    boolean online(String clientId) {
        WebSocket ws = clientId == null ? null : clients.get(clientId);
        return ws != null && ws.isOpen();
    }

    /** Sends text to the client; 1 when it was sent, 0 when the client is gone. */
    int push(String clientId, String text) {
        WebSocket ws = clientId == null ? null : clients.get(clientId);
        if (ws == null || !ws.isOpen()) return 0;
        ws.send(text);
        return 1;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        conn.setAttachment(id);
        clients.put(id, conn);
        JsonObject init = new JsonObject();
        init.addProperty("type", "init");
        init.addProperty("client_id", id);
        conn.send(init.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Object id = conn.getAttachment();
        if (id != null) clients.remove(id.toString());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JsonElement e = JsonParser.parseString(message);
            if (e.isJsonObject() && e.getAsJsonObject().has("type") && "ping".equals(e.getAsJsonObject().get("type").getAsString())) {
                JsonObject pong = new JsonObject();
                pong.addProperty("type", "pong");
                conn.send(pong.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON: nothing to answer
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
