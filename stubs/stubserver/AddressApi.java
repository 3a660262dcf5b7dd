// Stand-in server module: the merchant's delivery addresses (customer/account/deliveryAddress/...:
// list, get one, add, edit, delete, set the default), the regions and available areas of
// customer/common/... (provinces, cities, districts and streets of the "regions" table, where a
// province or city is offered when an available area lies in it; the polygons of a city) and the
// merchant's current city. An address row keeps the shop chosen for it in "relatedShopId" (see
// ShopApi); an address is accepted only inside an available area, and its province and city are
// those of that area, its district and street those of the nearest sample place
// (/baidu-places.json) of that city.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;

public class AddressApi implements StubServer.Module {
    private static final String A = "customer/account/deliveryAddress";
    private static final String AREAS = "customer/common/availableAreas/";

    @Override
    public void register(StubServer s) {
        s.get(A + "/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : mine(req)) out.add(toJson(a));
            return out;
        });

        s.get(A + "/get", req -> {
            JsonObject a = own(req, req.nonBlank("addressId"));
            return a == null ? fail("地址不存在") : toJson(a);
        });

        s.post(A + "/setDefault/{}", req -> {
            JsonObject a = own(req, req.var(0));
            if (a == null) return fail("地址不存在");
            for (JsonObject o : mine(req)) o.addProperty("defaultFlag", o == a ? "1" : "0");
            return StubServer.envelope(StubServer.OK, "设置成功", null);
        });

        // add: a JSON body of bean.address.Address; the first address becomes the default
        s.post(A + "/insert", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("merchantId", req.merchant.get("id").getAsLong());
            StubServer.Reply bad = fill(a, req);
            if (bad != null) return bad;
            a.addProperty("defaultFlag", mine(req).isEmpty() ? "1" : "0");
            return StubServer.envelope(StubServer.OK, "添加成功", String.valueOf(Store.insert("addresses", a)));
        });

        // edit: the same body with the id
        s.route("PUT", A + "/update", true, req -> {
            JsonObject a = own(req, req.nonBlank("id"));
            if (a == null) return fail("地址不存在");
            JsonObject edited = a.deepCopy();
            StubServer.Reply bad = fill(edited, req);
            if (bad != null) return bad;
            for (String f : edited.keySet()) a.add(f, edited.get(f));
            return StubServer.envelope(StubServer.OK, "修改成功", null);
        });

        // delete; when the default goes, the first address left becomes the default
        s.delete(A + "/delete/{}", req -> {
            JsonObject a = own(req, req.var(0));
            if (a == null) return fail("地址不存在");
            Store.table("addresses").remove(a);
            List<JsonObject> left = mine(req);
            if ("1".equals(Store.str(a, "defaultFlag")) && !left.isEmpty()) left.get(0).addProperty("defaultFlag", "1");
            return StubServer.envelope(StubServer.OK, "删除成功", null);
        });

        // regions, level by level: [{id, name}]
        s.openGet(AREAS + "provinces", req -> regions(0, 1));
        s.openGet(AREAS + "cities", req -> regions(number(req.param("provinceId")), 2));
        s.openGet(AREAS + "districts", req -> regions(number(req.param("cityId")), 3));
        s.openGet(AREAS + "streets", req -> regions(number(req.param("districtId")), 4));

        // provinces with their served cities; the city holding "location" (lat,lng) comes first
        s.openGet(AREAS + "provincesAndCities", req -> {
            String here = null;
            try {
                String[] ll = req.param("location").split(",");
                List<JsonObject> in = areasAt(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
                if (!in.isEmpty()) here = Store.str(in.get(0), "cityName");
            } catch (RuntimeException e) {
                // no usable location: plain order
            }
            JsonArray out = new JsonArray();
            for (JsonElement p : regions(0, 1)) {
                JsonObject province = p.getAsJsonObject();
                JsonArray cities = regions(province.get("id").getAsLong(), 2);
                JsonArray sorted = new JsonArray();
                for (JsonElement c : cities) if (c.getAsJsonObject().get("name").getAsString().equals(here)) sorted.add(c);
                for (JsonElement c : cities) if (!c.getAsJsonObject().get("name").getAsString().equals(here)) sorted.add(c);
                for (JsonElement c : sorted) c.getAsJsonObject().addProperty("id", c.getAsJsonObject().get("id").getAsString());
                province.addProperty("id", province.get("id").getAsString());
                province.add("cityList", sorted);
                out.add(province);
            }
            return out;
        });

        // the available areas (polygons) of a city, for the map
        s.openGet("customer/common/distribution/listScopeByCityName", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject area : Store.where("availableAreas", "cityName", req.nonBlank("cityName"))) out.add(area.deepCopy());
            return out;
        });

        s.patch("customer/account/merchant/currentCity", req -> {
            JsonObject city = Store.find("regions", req.nonBlank("cityId"));
            if (city == null || city.get("level").getAsInt() != 2) return fail("城市不存在");
            if (Store.where("availableAreas", "cityName", Store.str(city, "name")).isEmpty()) return fail("该城市暂未开通");
            req.merchant.addProperty("currentCityId", city.get("id").getAsLong());
            return StubServer.envelope(StubServer.OK, "切换成功", null);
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

    private static List<JsonObject> mine(StubServer.Req req) {
        return Store.where("addresses", "merchantId", Store.str(req.merchant, "id"));
    }

    /**
     * Checks the body of an add or edit and copies it into the row: names, phone, position inside
     * an available area, a shop that serves it; province and city from the area, district and
     * street from the nearest sample place. Returns the refusal, or null.
     */
    private static StubServer.Reply fill(JsonObject a, StubServer.Req req) {
        String[] required = {"merchantName", "店铺名称", "consigneeName", "收货人姓名", "consigneeTelephone", "联系电话", "consigneeAddress", "详细地址"};
        for (int i = 0; i < required.length; i += 2) {
            if (req.nonBlank(required[i]) == null) return fail("请输入" + required[i + 1]);
            a.addProperty(required[i], req.nonBlank(required[i]));
        }
        if (!req.nonBlank("consigneeTelephone").matches("1\\d{10}")) return fail("联系电话格式不正确");
        double lat, lng;
        try {
            lat = Double.parseDouble(req.param("lat"));
            lng = Double.parseDouble(req.param("lng"));
        } catch (RuntimeException e) {
            return fail("请选择收货地址");
        }
        List<JsonObject> areas = areasAt(lat, lng);
        if (areas.isEmpty()) return fail(98, "当前地址不在配送范围内，请重新选择地址");
        a.addProperty("lat", req.param("lat").trim());
        a.addProperty("lng", req.param("lng").trim());
        a.addProperty("description", req.param("description") == null ? "" : req.param("description"));
        String shopId = req.nonBlank("relatedShopId");
        if (shopId != null) {
            boolean serves = false;
            for (JsonObject shop : Store.shopsAt(lat, lng)) serves |= Store.str(shop, "id").equals(shopId);
            if (!serves) return fail("该店铺不配送此地址");
            a.addProperty("relatedShopId", shopId);
        } else {
            a.remove("relatedShopId");
        }
        a.addProperty("provinceName", Store.str(areas.get(0), "provinceName"));
        a.addProperty("cityName", Store.str(areas.get(0), "cityName"));
        JsonObject place = nearestPlace(Store.str(areas.get(0), "cityName"), lat, lng);
        a.addProperty("districtName", place == null ? "" : Store.str(place, "district"));
        a.addProperty("streetName", place == null ? "" : Store.str(place, "street"));
        return null;
    }

    private static List<JsonObject> areasAt(double lat, double lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject area : Store.table("availableAreas")) if (Store.areaContains(area, lat, lng)) out.add(area);
        return out;
    }

    /** The regions of a level under a parent; provinces and cities only where an area lies. */
    private static JsonArray regions(long parentId, int level) {
        JsonArray out = new JsonArray();
        for (JsonObject r : Store.where("regions", "parentId", parentId)) {
            if (r.get("level").getAsInt() != level) continue;
            String field = level == 1 ? "provinceName" : level == 2 ? "cityName" : null;
            if (field != null && Store.where("availableAreas", field, Store.str(r, "name")).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", r.get("id").getAsLong());
            o.addProperty("name", Store.str(r, "name"));
            out.add(o);
        }
        return out;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject nearestPlace(String city, double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        try (InputStream in = AddressApi.class.getResourceAsStream("/baidu-places.json")) {
            if (in == null) return null;
            JsonArray places = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("places");
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                if (!String.valueOf(city).equals(Store.str(p, "city"))) continue;
                double d = Math.pow(p.get("lat").getAsDouble() - lat, 2) + Math.pow(p.get("lng").getAsDouble() - lng, 2);
                if (d < bestD) {
                    bestD = d;
                    best = p;
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
        return best;
    }
}
