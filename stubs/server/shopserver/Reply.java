// Part of the shop server stand-in (stubs/server): a successful answer with its own code and msg.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
    public final int code;
    public final String msg;
    public final Object data;
    /** Keys sent beside code/msg/time/data (e.g. the goods list's common_search). */
    final JsonObject extra = new JsonObject();

    public Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public Reply with(String key, JsonElement value) {
        extra.add(key, value);
        return this;
    }
}
