// State of the stand-in API server (see StubServer): tables of JSON rows, seeded from
// /stubserver/seed.json (each top-level array there is a table), plus the sessions and the SMS
// codes "sent". Everything lives in memory; StubServer.start() calls reset(). Requests are served
// one at a time under the Store.class lock, so modules need no locking of their own.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    /** How long an SMS code stays valid. */
    public static final long SMS_CODE_TTL_MS = 5 * 60 * 1000L;

    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static final Map<String, Long> sessions = new HashMap<>();
    private static final Map<String, String[]> smsCodes = new HashMap<>();
    private static final Map<String, Long> resetTokens = new HashMap<>();
    private static int codeSeq;

    private Store() {
    }

    /** Drops all state and loads the seed again. */
    public static synchronized void reset() {
        tables.clear();
        sessions.clear();
        smsCodes.clear();
        resetTokens.clear();
        codeSeq = 0;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/stubserver/seed.json not on the class path");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tables ----

    /** The rows of a table (created empty if the seed has none); the list itself is the state. */
    public static synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row whose "id" equals id (compared as text), or null. */
    public static synchronized JsonObject find(String table, Object id) {
        if (id == null) return null;
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsString().equals(id.toString())) return row;
        }
        return null;
    }

    /** Rows whose field equals value (compared as text). */
    public static synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            JsonElement v = row.get(field);
            if (v != null && !v.isJsonNull() && value != null && v.getAsString().equals(value.toString())) out.add(row);
        }
        return out;
    }

    /** Adds the row with the next free numeric id and returns that id. */
    public static synchronized long insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : table(table)) {
            if (r.has("id")) max = Math.max(max, r.get("id").getAsLong());
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return max + 1;
    }

    /** A copy of the row without the given fields: for answers that must not show them. */
    public static JsonObject copyWithout(JsonObject row, String... fields) {
        JsonObject c = row.deepCopy();
        for (String f : fields) c.remove(f);
        return c;
    }

    /** The text of a field, or null when missing or JSON null. */
    public static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    // ---- merchants and sessions ----

    public static synchronized JsonObject merchantByPhone(String telephone) {
        List<JsonObject> m = where("merchants", "telephone", telephone);
        return m.isEmpty() ? null : m.get(0);
    }

    /** Opens a session for the merchant and returns its token. */
    public static synchronized String login(JsonObject merchant) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, merchant.get("id").getAsLong());
        return token;
    }

    /** The merchant of a session token, or null. */
    public static synchronized JsonObject merchantOfToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : find("merchants", id);
    }

    // ---- SMS codes ----

    /** "Sends" a new 6-digit code to the phone: it replaces the phone's previous code. */
    public static synchronized String issueSmsCode(String telephone) {
        codeSeq++;
        String code = String.format("%06d", (Math.abs(telephone.hashCode()) + codeSeq * 7919) % 1000000);
        smsCodes.put(telephone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_CODE_TTL_MS)});
        return code;
    }

    /** The last code sent to the phone while it is still valid, else null (for tests). */
    public static synchronized String lastSmsCode(String telephone) {
        String[] c = smsCodes.get(telephone);
        if (c == null || System.currentTimeMillis() > Long.parseLong(c[1])) return null;
        return c[0];
    }

    /** True when the code is the phone's valid last code; a matching code is used up. */
    public static synchronized boolean useSmsCode(String telephone, String code) {
        String last = telephone == null ? null : lastSmsCode(telephone);
        if (last == null || !last.equals(code)) return false;
        smsCodes.remove(telephone);
        return true;
    }

    // ---- password reset tokens ----

    public static synchronized String issueResetToken(JsonObject merchant) {
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(token, merchant.get("id").getAsLong());
        return token;
    }

    /** The merchant of a reset token, which is used up; null if unknown. */
    public static synchronized JsonObject useResetToken(String token) {
        Long id = token == null ? null : resetTokens.remove(token);
        return id == null ? null : find("merchants", id);
    }

    // ---- areas ----

    /** True when the point lies inside one of the rings of the area's coordinatesList. */
    public static boolean areaContains(JsonObject area, double lat, double lng) {
        JsonArray rings = area.getAsJsonArray("coordinatesList");
        if (rings == null) return false;
        for (JsonElement ring : rings) {
            JsonArray pts = ring.getAsJsonArray();
            boolean in = false;
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                JsonObject a = pts.get(i).getAsJsonObject(), b = pts.get(j).getAsJsonObject();
                double ay = a.get("lat").getAsDouble(), ax = a.get("lng").getAsDouble();
                double by = b.get("lat").getAsDouble(), bx = b.get("lng").getAsDouble();
                if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
            }
            if (in) return true;
        }
        return false;
    }

    /** The shops whose available areas hold the point, in shop order. */
    public static synchronized List<JsonObject> shopsAt(double lat, double lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : table("shops")) {
            for (JsonObject area : where("availableAreas", "shopId", shop.get("id").getAsString())) {
                if (areaContains(area, lat, lng)) {
                    out.add(shop);
                    break;
                }
            }
        }
        return out;
    }

    /** The shops that serve an address row (by its lat/lng); empty if it has no position. */
    public static synchronized List<JsonObject> shopsForAddress(JsonObject address) {
        try {
            return shopsAt(Double.parseDouble(str(address, "lat")), Double.parseDouble(str(address, "lng")));
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
