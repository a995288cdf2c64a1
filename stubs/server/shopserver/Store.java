// Part of the shop server stand-in (stubs/server): the in-memory table store, seeded from seed.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Tables of JSON rows; every row that has an id keeps it under "id" as an integer. */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** mobile → (event → code) */
    private final Map<String, Map<String, String>> sms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store() {
        this(System.getProperty("shopserver.seed", "stubs/server/seed.json"));
    }

    public Store(String seedPath) {
        Path p = Paths.get(seedPath);
        if (!Files.exists(p)) {
            System.out.println("[shopserver] no seed file at " + p.toAbsolutePath() + ", starting empty");
            return;
        }
        try {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
                if (!t.getValue().isJsonArray()) continue;
                List<JsonObject> rows = table(t.getKey());
                for (JsonElement r : t.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + p, e);
        }
    }

    /** The live rows of a table; creates an empty table when missing. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject find(String table, int id) {
        String key = String.valueOf(id);
        for (JsonObject r : table(table)) {
            if (key.equals(str(r, "id"))) return r;
        }
        return null;
    }

    /** Rows whose value under key equals value, compared as strings. */
    public synchronized List<JsonObject> where(String table, String key, Object value) {
        String v = String.valueOf(value);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (v.equals(str(r, key))) out.add(r);
        }
        return out;
    }

    /** Adds the row, giving it the next integer id when it has none (ids are never reused); returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        Integer next = nextIds.get(table);
        if (next == null) {
            next = 1;
            for (JsonObject r : table(table)) next = Math.max(next, num(r, "id") + 1);
        }
        if (!row.has("id")) row.addProperty("id", next);
        nextIds.put(table, Math.max(next, num(row, "id") + 1));
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, int id) {
        JsonObject r = find(table, id);
        return r != null && table(table).remove(r);
    }

    public synchronized String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user.get("id").getAsInt());
        return t;
    }

    /** The user row of a token, or null when the token is unknown or its user is gone. */
    public synchronized JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    /** Drops every token of a user (logout everywhere, account deletion, password change). */
    public synchronized void dropTokens(int userId) {
        Iterator<Map.Entry<String, Integer>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == userId) it.remove();
        }
    }

    public static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes and keeps a 6-digit code for the mobile and event; it is printed, not sent. */
    public synchronized String newSmsCode(String mobile, String event) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.computeIfAbsent(mobile, k -> new HashMap<>()).put(String.valueOf(event), code);
        System.out.println("[shopserver] SMS code for " + mobile + " (" + event + "): " + code);
        return code;
    }

    /** The code kept for the mobile and event, or null (what the printed message would show). */
    public synchronized String smsCode(String mobile, String event) {
        Map<String, String> m = sms.get(mobile);
        return m == null ? null : m.get(String.valueOf(event));
    }

    /**
     * True when the code was issued to the mobile for the event (event null: for any event).
     * With consume, a matching code is used up.
     */
    public synchronized boolean checkSms(String mobile, String event, String code, boolean consume) {
        Map<String, String> m = sms.get(mobile);
        if (m == null || code == null || code.isEmpty()) return false;
        Iterator<Map.Entry<String, String>> it = m.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            if ((event == null || e.getKey().equals(event)) && e.getValue().equals(code)) {
                if (consume) it.remove();
                return true;
            }
        }
        return false;
    }

    /** A value of the "config" table (name → value), "" when absent. */
    public synchronized String config(String name) {
        List<JsonObject> rows = where("config", "name", name);
        return rows.isEmpty() ? "" : str(rows.get(0), "value");
    }

    /** Rows of one page (page counts from 1) as a JSON array. */
    public static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (JsonObject r : pageRows(rows, page, size)) out.add(r);
        return out;
    }

    /** Rows of one page (page counts from 1). */
    public static List<JsonObject> pageRows(List<JsonObject> rows, int page, int size) {
        int from = Math.min((Math.max(page, 1) - 1) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** The value under key as a string, or null when absent or JSON null. */
    static String str(JsonObject r, String key) {
        JsonElement e = r.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject r, String key) {
        String s = str(r, key);
        if (s == null || s.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject r, String key) {
        String s = str(r, key);
        if (s == null || s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
