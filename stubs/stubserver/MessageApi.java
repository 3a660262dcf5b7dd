// Stand-in server module: the merchant's messages (customer/account/message/...: the message centre
// with one entry per subscribed kind, the messages of a kind or of a priority, read marks, the
// home promotion messages; the plain list hrds/messageList) and the subscriptions to the kinds
// (customer/account/subscribe/...). Kinds are the "subscribes" table; a merchant subscribes to
// every kind unless a "subscribeSettings" row says subscribeFlag "0". A message row belongs to one
// merchant, has a kind (subscribeId), a priority ("2" promotion), an optional shopId (blank: every
// shop) and readFlag "0"/"1". Other modules send messages through notify(...). Also the IM
// account of the customer service (customer/account/serviceChat/...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.fail;

/**
 * register binds each path to a handler lambda that works on req.merchant, and most of those
 * handlers go through messages(): it filters that merchant's rows by the request's shopId plus any
 * given kind, readFlag and priority, then sorts them by createDateTime and then id, newest first,
 * so row 0 is always the latest message that the message centre shows. subscribed() counts a kind
 * with no settings row as subscribed, and both the centre and notify rely on it. Page and limit
 * pass through number(), which keeps them at 1 or more and uses the default when the value is
 * missing or not a number.
 */
public class MessageApi implements StubServer.Module {
    private static final String MSG = "customer/account/message/";

    @Override
    public void register(StubServer s) {
        // one entry per subscribed kind: its latest message and the unread count
        s.get(MSG + "messageCenter", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject kind : Store.table("subscribes")) {
                if (!subscribed(req.merchant, Store.str(kind, "id"))) continue;
                List<JsonObject> rows = messages(req, Store.str(kind, "id"), null, null);
                int unread = 0;
                for (JsonObject m : rows) if ("0".equals(Store.str(m, "readFlag"))) unread++;
                JsonObject o = new JsonObject();
                o.addProperty("subscribeId", kind.get("id").getAsLong());
                o.addProperty("subscribeCode", Store.str(kind, "code"));
                o.addProperty("subscribeTitle", Store.str(kind, "title"));
                o.addProperty("messageContent", rows.isEmpty() ? "暂无消息" : Store.str(rows.get(0), "content"));
                o.addProperty("messageDateTime", rows.isEmpty() ? "" : Store.str(rows.get(0), "createDateTime"));
                o.addProperty("unread", String.valueOf(unread));
                out.add(o);
            }
            return out;
        });

        // the messages of a kind, or by readFlag and priority; newest first, page from 1
        StubServer.Handler list = req -> {
            List<JsonObject> rows = messages(req, req.nonBlank("subscribeId"), req.nonBlank("readFlag"), req.nonBlank("priority"));
            int page = number(req.param("page"), 1), limit = number(req.param("limit"), 10);
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * limit; i < rows.size() && records.size() < limit; i++) records.add(toJson(rows.get(i)));
            JsonObject o = new JsonObject();
            o.addProperty("total", rows.size());
            o.add("records", records);
            return o;
        };
        s.get(MSG + "listMessages", list);
        s.post(MSG + "listMessages", list);

        s.post(MSG + "updateReaded", req -> {
            JsonObject m = Store.find("messages", req.nonBlank("messageId"));
            if (m == null || !Store.str(m, "merchantId").equals(Store.str(req.merchant, "id"))) return fail("消息不存在");
            m.addProperty("readFlag", "1");
            return null;
        });

        // marks read every message of a kind, or of a priority
        s.post(MSG + "updateReadedBySubscribeId", req -> {
            String kind = req.nonBlank("subscribeId"), priority = req.nonBlank("priority");
            if (kind == null && priority == null) return fail("参数错误");
            for (JsonObject m : messages(req, kind, null, priority)) m.addProperty("readFlag", "1");
            return StubServer.envelope(StubServer.OK, "已全部标为已读", null);
        });

        // the unread messages of a priority for the home page's bar
        s.get(MSG + "listHomeMessage", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : messages(req, null, "0", req.nonBlank("priority"))) out.add(toJson(m));
            return out;
        });

        // the plain message list: every message of the merchant
        s.get("hrds/messageList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : messages(req, null, null, null)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.get("id").getAsLong());
                o.addProperty("title", Store.str(m, "title"));
                String content = Store.str(m, "content");
                o.addProperty("introduction", content.length() > 20 ? content.substring(0, 20) + "…" : content);
                o.addProperty("content", content);
                out.add(o);
            }
            return out;
        });

        // the IM account of the customer service that the chat opens with (the first of "serviceAccounts")
        s.get("customer/account/serviceChat/getServiceNameFromApp", req -> {
            List<JsonObject> accounts = Store.table("serviceAccounts");
            if (accounts.isEmpty()) return fail("暂无在线客服");
            JsonObject info = new JsonObject();
            info.addProperty("username", Store.str(accounts.get(0), "username"));
            info.addProperty("nickname", Store.str(accounts.get(0), "nickname"));
            JsonObject o = new JsonObject();
            o.add("serviceInfo", info);
            return o;
        });

        // ---- subscriptions ----
        s.get("customer/account/subscribe/listSubscribe", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject kind : Store.table("subscribes")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", kind.get("id").getAsLong());
                o.addProperty("title", Store.str(kind, "title"));
                o.addProperty("isSubscribe", subscribed(req.merchant, Store.str(kind, "id")) ? "1" : "0");
                out.add(o);
            }
            return out;
        });

        s.post("customer/account/subscribe/updateSubscribeFlag", req -> {
            JsonObject kind = Store.find("subscribes", req.nonBlank("subscribeId"));
            String flag = req.nonBlank("subscribeFlag");
            if (kind == null) return fail("订阅类型不存在");
            if (!"0".equals(flag) && !"1".equals(flag)) return fail("参数错误");
            JsonObject row = setting(req.merchant, Store.str(kind, "id"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("merchantId", req.merchant.get("id").getAsLong());
                row.addProperty("subscribeId", kind.get("id").getAsLong());
                Store.insert("subscribeSettings", row);
            }
            row.addProperty("subscribeFlag", flag);
            return StubServer.envelope(StubServer.OK, "1".equals(flag) ? "订阅成功" : "已取消订阅", null);
        });
    }

    /**
     * Sends a message of the kind (subscribe code, e.g. "LOGISTICS_MESSAGE") to the merchant unless
     * the merchant is unsubscribed from it; projectType/projectId say what a tap opens (see
     * SystemMessageAdapter). Returns the message row, or null when not sent.
     */
    public static JsonObject notify(JsonObject merchant, String code, String shopId, String title, String content, String projectType, String projectId) {
        List<JsonObject> kinds = Store.where("subscribes", "code", code);
        if (kinds.isEmpty() || !subscribed(merchant, Store.str(kinds.get(0), "id"))) return null;
        JsonObject m = new JsonObject();
        m.addProperty("merchantId", merchant.get("id").getAsLong());
        m.addProperty("subscribeId", kinds.get(0).get("id").getAsLong());
        m.addProperty("priority", "PROMOTION_MESSAGE".equals(code) ? "2" : "1");
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("projectType", projectType == null ? "" : projectType);
        m.addProperty("projectId", projectId == null ? "" : projectId);
        m.addProperty("projectImg", "");
        m.addProperty("shopId", shopId == null ? "" : shopId);
        m.addProperty("readFlag", "0");
        m.addProperty("createDateTime", PersonApi.today("yyyy-MM-dd HH:mm:ss"));
        Store.insert("messages", m);
        return m;
    }

    private static boolean subscribed(JsonObject merchant, String subscribeId) {
        JsonObject row = setting(merchant, subscribeId);
        return row == null || !"0".equals(Store.str(row, "subscribeFlag"));
    }

    private static JsonObject setting(JsonObject merchant, String subscribeId) {
        for (JsonObject r : Store.where("subscribeSettings", "merchantId", merchant.get("id").getAsLong())) {
            if (Store.str(r, "subscribeId").equals(subscribeId)) return r;
        }
        return null;
    }

    /** The merchant's messages for the request's shop, filtered by the given values; newest first. */
    private static List<JsonObject> messages(StubServer.Req req, String subscribeId, String readFlag, String priority) {
        String shopId = req.nonBlank("shopId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.where("messages", "merchantId", req.merchant.get("id").getAsLong())) {
            String shop = Store.str(m, "shopId");
            if (shopId != null && shop != null && !shop.isEmpty() && !shop.equals(shopId)) continue;
            if (subscribeId != null && !subscribeId.equals(Store.str(m, "subscribeId"))) continue;
            if (readFlag != null && !readFlag.equals(Store.str(m, "readFlag"))) continue;
            if (priority != null && !priority.equals(Store.str(m, "priority"))) continue;
            out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createDateTime")).thenComparingLong(m -> m.get("id").getAsLong()).reversed());
        return out;
    }

    /** A message as bean.message.SystemMessageBean reads it. */
    private static JsonObject toJson(JsonObject m) {
        JsonObject o = Store.copyWithout(m, "merchantId", "subscribeId", "priority", "shopId");
        o.addProperty("id", m.get("id").getAsLong());
        return o;
    }

    private static int number(String s, int dflt) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
