// Stand-in server module: which shop serves a delivery address (customer/account/merchantShop/...).
// A shop serves the points inside its available areas (polygons of the "availableAreas" table);
// the shop chosen for an address is kept on the address row ("relatedShopId").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.StubServer.fail;

public class ShopApi implements StubServer.Module {
    private static final String S = "customer/account/merchantShop";

    @Override
    public void register(StubServer s) {
        // the shop chosen for the address as text; "0" when none is chosen yet (or it no longer
        // serves the address); code 98 when no shop serves the address at all
        s.get(S + "/getRelatedShopIdByAddress", req -> {
            JsonObject a = AddressApi.own(req, req.nonBlank("addressId"));
            if (a == null) return fail("地址不存在");
            List<JsonObject> shops = Store.shopsForAddress(a);
            if (shops.isEmpty()) return fail(98, "当前地址不在配送范围内，请重新选择地址");
            String chosen = Store.str(a, "relatedShopId");
            for (JsonObject shop : shops) {
                if (Store.str(shop, "id").equals(chosen)) return chosen;
            }
            return "0";
        });

        s.get(S + "/getShopListByAddress", req -> {
            JsonObject a = AddressApi.own(req, req.nonBlank("addressId"));
            if (a == null) return fail("地址不存在");
            return toJson(Store.shopsForAddress(a));
        });

        s.get(S + "/getShopListByLocation", req -> {
            try {
                return toJson(Store.shopsAt(Double.parseDouble(req.param("lat")), Double.parseDouble(req.param("lng"))));
            } catch (RuntimeException e) {
                return fail("位置信息有误");
            }
        });

        // chooses the shop for the address; answers the shop id as text
        s.get(S + "/relateShopId", req -> {
            JsonObject a = AddressApi.own(req, req.nonBlank("addressId"));
            if (a == null) return fail("地址不存在");
            JsonObject shop = Store.find("shops", req.nonBlank("shopId"));
            if (shop == null) return fail("店铺不存在");
            // a shop marked "closed" is still listed but refuses to be chosen
            if (shop.has("closed")) return fail("该店铺暂停营业");
            boolean serves = false;
            for (JsonObject o : Store.shopsForAddress(a)) serves |= o == shop;
            if (!serves) return fail("该店铺不配送此地址");
            String id = Store.str(shop, "id");
            a.addProperty("relatedShopId", id);
            req.merchant.addProperty("currentShopId", id);
            return id;
        });
    }

    /** A shop as bean.SwitchShopBean reads it (id as text), with its phone, hours and position. */
    public static JsonObject toJson(JsonObject shop) {
        JsonObject o = shop.deepCopy();
        o.addProperty("id", Store.str(shop, "id"));
        return o;
    }

    private static JsonArray toJson(List<JsonObject> shops) {
        JsonArray out = new JsonArray();
        for (JsonObject shop : shops) out.add(toJson(shop));
        return out;
    }
}
