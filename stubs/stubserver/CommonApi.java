// Stand-in server module: customer/common/...: the client configuration (a key/value list,
// "config" table of the seed), the tracking events (kept in the "checkPoints" table) and the
// error reports of the app (kept in "appErrors").
package stubserver;

import com.google.gson.JsonObject;

/**
 * Returns the config table and stores each checkpoint or app error with merchant id and
 * parameters.
 */
public class CommonApi implements StubServer.Module {
    @Override
    public void register(StubServer s) {
        s.openGet("customer/common/config/list", req -> Store.table("config"));

        s.openPost("customer/common/checkPoint/{}", req -> {
            JsonObject e = new JsonObject();
            e.addProperty("event", req.var(0));
            e.addProperty("merchantId", Store.str(req.merchant, "id"));
            e.add("params", StubServer.json(req.params));
            Store.insert("checkPoints", e);
            return null;
        });

        s.openPost("customer/common/appError", req -> {
            JsonObject e = new JsonObject();
            e.addProperty("merchantId", Store.str(req.merchant, "id"));
            e.add("params", StubServer.json(req.params));
            Store.insert("appErrors", e);
            return null;
        });
    }
}
