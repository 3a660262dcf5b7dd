// Stand-in server module: the merchant's delivery addresses (customer/account/deliveryAddress/...),
// as far as login and the splash need them: list, get one, set the default. An address row keeps
// the shop chosen for it in "relatedShopId" (see ShopApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;

public class AddressApi implements StubServer.Module {
    private static final String A = "customer/account/deliveryAddress";

    @Override
    public void register(StubServer s) {
        s.get(A + "/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.where("addresses", "merchantId", Store.str(req.merchant, "id"))) out.add(toJson(a));
            return out;
        });

        s.get(A + "/get", req -> {
            JsonObject a = own(req, req.nonBlank("addressId"));
            return a == null ? fail("地址不存在") : toJson(a);
        });

        s.post(A + "/setDefault/{}", req -> {
            JsonObject a = own(req, req.var(0));
            if (a == null) return fail("地址不存在");
            for (JsonObject o : Store.where("addresses", "merchantId", Store.str(req.merchant, "id"))) {
                o.addProperty("defaultFlag", o == a ? "1" : "0");
            }
            return StubServer.envelope(StubServer.OK, "设置成功", null);
        });
    }

    /** The address row of the request's merchant with that id, or null. */
    public static JsonObject own(StubServer.Req req, String addressId) {
        JsonObject a = Store.find("addresses", addressId);
        if (a == null || !Store.str(a, "merchantId").equals(Store.str(req.merchant, "id"))) return null;
        return a;
    }

    /** The address as bean.address.Address reads it, with its related shop filled in. */
    public static JsonObject toJson(JsonObject a) {
        JsonObject o = Store.copyWithout(a, "merchantId");
        o.addProperty("id", Store.str(a, "id"));
        JsonObject shop = Store.find("shops", Store.str(a, "relatedShopId"));
        o.addProperty("relatedShop", shop != null);
        o.addProperty("relatedShopId", shop == null ? null : Store.str(shop, "id"));
        o.addProperty("relatedShopName", shop == null ? null : Store.str(shop, "name"));
        return o;
    }
}
