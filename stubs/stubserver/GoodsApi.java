// Stand-in server module: the main screen and the goods (customer/product/..., customer/market/...,
// the stock subscriptions of customer/account/subscribeStockUser/..., the VIP info of the member
// centre and the version file app/version.json). Goods rows of the seed carry their specifications
// ("specs": price, oriPrice, quantity = stock, ...) and the shops that sell them ("shopIds"); flash
// sales and group buyings run for "durationMinutes" from their first use after a reset, so their
// left time is counted from now. Collections, stock subscriptions, browse records and search
// keywords are kept per merchant in their tables. Other modules (cart, orders) may use the public
// static helpers: spec(id), goodsOfSpec(id), product(goods, shopId), flashItem(code, specId).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class GoodsApi implements StubServer.Module {
    private static final String P = "customer/product/";
    private static final String SUB = "customer/account/subscribeStockUser/";

    @Override
    public void register(StubServer s) {
        // ---- home ----
        s.openGet(P + "indexTab", req -> Store.table("indexTabs"));
        s.openGet(P + "indexTab/{}", req -> products(tabGoods(req.var(0), shop(req)), req));
        s.openGet(P + "indexBaseData", req -> {
            JsonObject o = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonObject b : inShop(Store.table("homeBanners"), shop(req))) {
                JsonObject x = new JsonObject();
                x.addProperty("bannerId", Store.str(b, "id"));
                x.addProperty("imageUrl", url(Store.str(b, "imageUrl")));
                x.addProperty("type", Store.str(b, "type"));
                x.addProperty("detailUrl", url(Store.str(b, "detailUrl")));
                x.addProperty("productIdList", Store.str(b, "productIdList"));
                banners.add(x);
            }
            // a shop without banners gets no banner list
            if (banners.size() > 0) o.add("banners", banners);
            o.add("rootCategories", categoryList("0"));
            o.addProperty("merchantLevelName", req.merchant == null ? null : Store.str(level(req.merchant), "name"));
            return o;
        });
        s.openGet(P + "indexTemplate", req -> homeModules(req));
        s.openGet(P + "recommend/listRecommendProduct", req -> {
            List<JsonObject> list = goods(shop(req));
            list.removeIf(g -> !inStock(g));
            sortByInterest(list, req.merchant);
            return products(page(list, 0, intOf(req.param("recommendAmount"), 15)), req);
        });
        s.openGet("customer/market/news/list", req -> {
            List<JsonObject> list = inShop(Store.table("news"), shop(req));
            list.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "newsStartTime")).reversed());
            String first = req.nonBlank("id");
            list.sort(Comparator.comparing((JsonObject n) -> !Store.str(n, "id").equals(first)));
            return news(page(list, intOf(req.param("page"), 1) - 1, intOf(req.param("limit"), 10)));
        });
        s.openGet("customer/market/banner/getBanner", req -> {
            for (JsonObject a : inShop(Store.where("ads", "showLocation", req.nonBlank("showLocation")), shop(req))) {
                JsonObject x = Store.copyWithout(a, "id", "showLocation", "shopIds");
                x.addProperty("imageUrl", url(Store.str(a, "imageUrl")));
                x.addProperty("detailUrl", url(Store.str(a, "detailUrl")));
                return x;
            }
            return null;
        });
        s.get("customer/account/merchantvipinfo/getMyVipInfo", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("merchantLevelName", Store.str(level(req.merchant), "name"));
            o.addProperty("experience", String.valueOf(experience(req.merchant)));
            return o;
        });
        // the version file that ApiServer.getVersion reads on BASE_WEB
        s.openGet("app/version.json", req -> {
            JsonObject v = Store.where("appVersions", "platform", "android").get(0).deepCopy();
            v.remove("platform");
            v.addProperty("downloadUrl", url("app/merchant-" + Store.str(v, "version") + ".apk"));
            JsonObject o = StubServer.ok(null).body.getAsJsonObject();
            o.add("android", v);
            return new StubServer.Reply(200, o);
        });

        // ---- categories, brands, areas, keywords ----
        s.openGet(P + "productCategory/allCategoriesByGroup", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject root : Store.where("categories", "parentId", "0")) {
                String id = Store.str(root, "id");
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", Store.str(root, "name"));
                JsonArray groups = new JsonArray();
                for (JsonObject sub : Store.where("categories", "parentId", id)) {
                    JsonObject group = null;
                    for (JsonElement g : groups) {
                        if (g.getAsJsonObject().get("groupName").getAsString().equals(Store.str(sub, "groupName"))) group = g.getAsJsonObject();
                    }
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("groupName", Store.str(sub, "groupName"));
                        group.add("subCategoryList", new JsonArray());
                        groups.add(group);
                    }
                    group.getAsJsonArray("subCategoryList").add(goodsBean(sub, id));
                }
                o.add("groups", groups);
                JsonArray brands = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject g : goods(shop(req))) {
                    String b = Store.str(g, "brandId");
                    if (!id.equals(Store.str(root(g), "id")) || seen.contains(b)) continue;
                    seen.add(b);
                    JsonObject x = new JsonObject();
                    x.addProperty("id", b);
                    x.addProperty("name", Store.str(Store.find("brands", b), "name"));
                    brands.add(x);
                }
                o.add("brands", brands);
                out.add(o);
            }
            return out;
        });
        s.openGet(P + "productCategory/{}", req -> categoryList(req.var(0)));
        s.openGet(P + "productBrand/list", req -> {
            if (req.param("shopId") == null) {
                JsonArray flat = new JsonArray();
                for (JsonObject b : Store.table("brands")) flat.add(goodsBean(b, null));
                return flat;
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : Store.table("brands")) {
                JsonObject group = null;
                for (JsonElement g : out) {
                    if (g.getAsJsonObject().get("groupName").getAsString().equals(Store.str(b, "groupName"))) group = g.getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("groupName", Store.str(b, "groupName"));
                    group.add("subBrandList", new JsonArray());
                    out.add(group);
                }
                group.getAsJsonArray("subBrandList").add(goodsBean(b, null));
            }
            return out;
        });
        s.openGet(P + "productArea/areas", req -> Store.table("productAreas"));
        s.openGet(P + "productHotKeyword/list", req -> {
            List<JsonObject> list = new ArrayList<>(Store.table("hotKeywords"));
            list.sort(Comparator.comparingInt((JsonObject k) -> -k.get("count").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject k : page(list, 0, 10)) {
                JsonObject x = new JsonObject();
                x.addProperty("keyword", Store.str(k, "keyword"));
                out.add(x);
            }
            return out;
        });
        s.openGet("customer/market/bannerProductCategory/listBannerProductCategory", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : inShop(Store.where("categoryBanners", "categoryId", req.nonBlank("productCategoryId")), shop(req))) {
                JsonObject x = Store.copyWithout(b, "categoryId", "shopIds");
                x.addProperty("id", Store.str(b, "id"));
                x.addProperty("imageUrl", url(Store.str(b, "imageUrl")));
                x.addProperty("detailUrl", url(Store.str(b, "detailUrl")));
                out.add(x);
            }
            return out;
        });

        // ---- goods lists and detail ----
        s.openGet(P + "product/list", this::productList);
        s.openGet(P + "product/get/{}", req -> {
            JsonObject g = Store.find("goods", req.var(0));
            String shop = req.nonBlank("shopId");
            if (g == null || (shop != null && !sells(g, shop))) return fail("商品不存在或已下架");
            return product(g, shop);
        });
        StubServer.Handler similar = req -> {
            JsonObject g = Store.find("goods", req.nonBlank("productId"));
            if (g == null) return fail("商品不存在");
            return products(page(similar(g, shop(req)), intOf(req.param("pageIndex"), 0), intOf(req.param("pageSize"), 10)), req);
        };
        s.openGet(P + "product/listSimilarProduct", similar);
        s.openPost(P + "product/listSimilarProduct", similar);
        s.openPost(P + "recommendByProduct/listRecommendProduct", req -> {
            List<JsonObject> list = Store.where("goods", "productBasicInfoId", req.nonBlank("productBasicInfoId"));
            if (list.isEmpty()) return fail("商品不存在");
            JsonObject g = list.get(0);
            List<JsonObject> out = goods(shop(req));
            out.removeIf(o -> o == g || !inStock(o));
            out.sort(Comparator.comparing((JsonObject o) -> root(o) != root(g)).thenComparingInt(o -> -o.get("sales").getAsInt()));
            return products(page(out, 0, 6), req);
        });
        s.openGet(P + "product/activity", req -> {
            JsonObject sale = req.nonBlank("code") == null ? first(inShop(Store.table("flashSales"), shop(req)))
                    : first(Store.where("flashSales", "code", req.nonBlank("code")));
            if (sale == null) return fail("活动不存在");
            JsonObject o = flashSale(sale);
            JsonArray items = new JsonArray();
            for (JsonElement e : page(toList(o.getAsJsonArray("list")), Math.max(intOf(req.param("pageIndex"), 1), 1) - 1, intOf(req.param("pageSize"), 10))) items.add(e);
            o.add("list", items);
            return o;
        });
        s.openGet(P + "product/activityProduct/{}", req -> {
            String id = req.var(0);
            for (JsonObject sale : Store.table("flashSales")) {
                for (JsonElement i : sale.getAsJsonArray("items")) {
                    if (Store.str(i.getAsJsonObject(), "id").equals(id)) {
                        JsonObject o = flashSale(sale);
                        JsonArray one = new JsonArray();
                        one.add(flashItemJson(sale, i.getAsJsonObject()));
                        o.add("list", one);
                        return o;
                    }
                }
            }
            for (JsonObject gb : Store.table("groupBuyings")) {
                for (JsonElement d : gb.getAsJsonArray("details")) {
                    if (Store.str(d.getAsJsonObject(), "id").equals(id) || Store.str(gb, "id").equals(id)) {
                        JsonObject o = groupDetailJson(gb, d.getAsJsonObject());
                        o.addProperty("code", Store.str(gb, "code"));
                        o.addProperty("leftTime", leftTime(gb));
                        return o;
                    }
                }
            }
            return fail("活动商品不存在");
        });
        s.get(P + "product/listMerchantBrowseProduct", req -> {
            List<JsonObject> rows = mine("browseRecords", req);
            rows.sort(Comparator.comparingLong((JsonObject r) -> -r.get("time").getAsLong()));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : rows) {
                JsonObject g = Store.find("goods", Store.str(r, "productId"));
                if (g != null && (shop(req) == null || sells(g, shop(req)))) list.add(g);
            }
            return products(list, req);
        });
        s.post(P + "productBrowseRecord/insert", req -> {
            JsonObject g = Store.find("goods", req.nonBlank("productId"));
            if (g == null) return fail("商品不存在");
            JsonObject r = null;
            for (JsonObject o : mine("browseRecords", req)) if (Store.str(o, "productId").equals(Store.str(g, "id"))) r = o;
            if (r == null) {
                r = own(req, g);
                Store.insert("browseRecords", r);
            }
            r.addProperty("shopId", shop(req));
            r.addProperty("time", System.currentTimeMillis());
            return null;
        });

        // ---- collections: the product id in the path ----
        s.get(P + "product/collectionProduct", req -> {
            List<JsonObject> rows = mine("collections", req);
            rows.sort(Comparator.comparingLong((JsonObject r) -> -r.get("time").getAsLong()));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : rows) {
                JsonObject g = Store.find("goods", Store.str(r, "productId"));
                if (g != null && (shop(req) == null || sells(g, shop(req)))) list.add(g);
            }
            return products(list, req);
        });
        // content is "" when not collected (the app tests for an empty text)
        s.get(P + "product/collectionProduct/{}", req -> {
            JsonObject c = collection(req, req.var(0));
            return c == null ? "" : c;
        });
        s.post(P + "product/collectionProduct/{}", req -> {
            JsonObject g = Store.find("goods", req.var(0));
            if (g == null) return fail("商品不存在");
            if (collection(req, req.var(0)) != null) return fail("已收藏该商品");
            JsonObject c = own(req, g);
            c.addProperty("time", System.currentTimeMillis());
            Store.insert("collections", c);
            return StubServer.envelope(StubServer.OK, "收藏成功", null);
        });
        s.delete(P + "product/collectionProduct/{}", req -> {
            JsonObject c = collection(req, req.var(0));
            if (c == null) return fail("未收藏该商品");
            Store.table("collections").remove(c);
            return StubServer.envelope(StubServer.OK, "已取消收藏", null);
        });

        // ---- stock subscriptions of sold-out specifications ----
        s.post(SUB + "save", req -> {
            JsonObject spec = spec(req.nonBlank("specificationId"));
            JsonObject g = goodsOfSpec(req.nonBlank("specificationId"));
            if (spec == null || !Store.str(g, "id").equals(req.nonBlank("productId"))) return fail("商品规格不存在");
            if (spec.get("quantity").getAsDouble() >= 1) return fail("该商品有货，可直接购买");
            if (subscription(req, Store.str(spec, "id")) != null) return fail("已订阅该商品");
            JsonObject r = own(req, g);
            r.addProperty("specificationId", Store.str(spec, "id"));
            r.addProperty("shopId", shop(req));
            r.addProperty("time", System.currentTimeMillis());
            Store.insert("stockSubscriptions", r);
            return StubServer.envelope(StubServer.OK, "订阅成功", null);
        });
        s.post(SUB + "batchDelete", req -> {
            String specs = req.nonBlank("specificationIds");
            if (specs == null) return fail("请选择商品");
            int n = 0;
            for (String id : specs.split(",")) {
                JsonObject r = subscription(req, id.trim());
                if (r != null && Store.table("stockSubscriptions").remove(r)) n++;
            }
            return n == 0 ? fail("订阅不存在") : StubServer.envelope(StubServer.OK, "已取消订阅", null);
        });
        s.get(SUB + "list", req -> {
            JsonObject o = new JsonObject();
            o.add("records", subscriptions(req, "ALL"));
            return o;
        });
        s.get(SUB + "subscribeProductList", req -> subscriptions(req, req.nonBlank("arriveFlag") == null ? "ALL" : req.nonBlank("arriveFlag")));
    }

    // ---- goods lists ----

    private Object productList(StubServer.Req req) {
        String shop = shop(req);
        List<JsonObject> list = goods(shop);
        String ids = req.nonBlank("productIds");
        if (ids != null) {
            List<JsonObject> picked = new ArrayList<>();
            for (String id : ids.split(",")) {
                JsonObject g = Store.find("goods", id.trim());
                if (g != null && list.contains(g) && !picked.contains(g)) picked.add(g);
            }
            list = picked;
        }
        String cat = req.nonBlank("categoryId"), rootCat = req.nonBlank("rootCategoryId");
        String brand = req.nonBlank("brandId"), type = req.nonBlank("merchantTypeId"), area = req.nonBlank("areaId");
        String zone = req.nonBlank("promotionZone"), events = req.nonBlank("productEvent");
        String kw = req.nonBlank("keyword");
        list.removeIf(g -> (cat != null && !cat.equals(Store.str(g, "categoryId")) && !cat.equals(Store.str(root(g), "id")))
                || (rootCat != null && !rootCat.equals(Store.str(root(g), "id")))
                || (brand != null && !brand.equals(Store.str(g, "brandId")))
                || (area != null && !area.equals(Store.str(g, "areaId")))
                || (type != null && !containsText(g.getAsJsonArray("merchantTypeIds"), type))
                || (zone != null && !hasZone(g, zone))
                || (events != null && !hasZones(g, events.split(",")))
                || (kw != null && !matches(g, kw)));
        if (kw != null && "true".equals(req.param("recordKey"))) recordKeyword(kw);
        if (req.nonBlank("saleSortDirection") != null) {
            Comparator<JsonObject> c = Comparator.comparingInt(g -> g.get("sales").getAsInt());
            list.sort("1".equals(req.nonBlank("saleSortDirection")) ? c.reversed() : c);
        } else if (req.nonBlank("priceSortDirection") != null) {
            Comparator<JsonObject> c = Comparator.comparing(GoodsApi::minPrice);
            list.sort("1".equals(req.nonBlank("priceSortDirection")) ? c.reversed() : c);
        }
        return products(page(list, intOf(req.param("pageIndex"), 0), intOf(req.param("pageSize"), 10)), req);
    }

    /**
     * The goods of a home tab (the app tells the tabs apart by these names): "/hotSale" by sales,
     * "/newProduct" and "/priceCut" the goods of those promotion zones, "/<root category id>".
     */
    private static List<JsonObject> tabGoods(String dataUrl, String shop) {
        List<JsonObject> list = goods(shop);
        if ("hotSale".equals(dataUrl)) {
            list.sort(Comparator.comparingInt(g -> -g.get("sales").getAsInt()));
            return page(list, 0, 20);
        }
        if ("newProduct".equals(dataUrl) || "priceCut".equals(dataUrl)) {
            list.removeIf(g -> !hasZone(g, "newProduct".equals(dataUrl) ? "new_product" : "price_cut"));
            return list;
        }
        list.removeIf(g -> !dataUrl.equals(Store.str(root(g), "id")));
        return list;
    }

    private static List<JsonObject> similar(JsonObject g, String shop) {
        List<JsonObject> list = goods(shop);
        list.removeIf(o -> o == g || !inStock(o) || root(o) != root(g));
        list.sort(Comparator.comparing((JsonObject o) -> !Store.str(o, "categoryId").equals(Store.str(g, "categoryId")))
                .thenComparingInt(o -> -o.get("sales").getAsInt()));
        return list;
    }

    /** Goods of the merchant's interests (merchant types) first, then by sales. */
    private static void sortByInterest(List<JsonObject> list, JsonObject merchant) {
        JsonArray interests = merchant == null ? null : merchant.getAsJsonArray("interests");
        list.sort(Comparator.comparing((JsonObject g) -> {
            if (interests == null) return true;
            for (JsonElement t : g.getAsJsonArray("merchantTypeIds")) {
                for (JsonElement i : interests) if (t.getAsString().equals(i.getAsString())) return false;
            }
            return true;
        }).thenComparingInt(g -> -g.get("sales").getAsInt()));
    }

    private static boolean matches(JsonObject g, String keyword) {
        String text = (Store.str(g, "name") + " " + Store.str(g, "description") + " " + Store.str(Store.find("brands", Store.str(g, "brandId")), "name")
                + " " + Store.str(Store.find("categories", Store.str(g, "categoryId")), "name") + " " + Store.str(root(g), "name")).toLowerCase(Locale.ROOT);
        for (String w : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(w)) return false;
        }
        return true;
    }

    private static void recordKeyword(String kw) {
        for (JsonObject k : Store.table("hotKeywords")) {
            if (kw.equals(Store.str(k, "keyword"))) {
                k.addProperty("count", k.get("count").getAsInt() + 1);
                return;
            }
        }
        JsonObject k = new JsonObject();
        k.addProperty("keyword", kw);
        k.addProperty("count", 1);
        Store.table("hotKeywords").add(k);
    }

    // ---- home modules ----

    private static JsonArray homeModules(StubServer.Req req) {
        String shop = shop(req);
        JsonArray out = new JsonArray();
        for (JsonObject m : Store.table("homeModules")) {
            String name = Store.str(m, "name");
            JsonElement content = null;
            if ("flashSale".equals(name)) {
                JsonObject sale = first(inShop(Store.table("flashSales"), shop));
                if (sale != null && leftTime(sale) > 0) content = flashSale(sale);
            } else if ("groupBuying".equals(name)) {
                JsonObject gb = first(inShop(Store.table("groupBuyings"), shop));
                if (gb != null && leftTime(gb) > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", Store.str(gb, "code"));
                    o.addProperty("leftTime", leftTime(gb));
                    JsonArray details = new JsonArray();
                    for (JsonElement d : gb.getAsJsonArray("details")) details.add(groupDetailJson(gb, d.getAsJsonObject()));
                    o.add("details", details);
                    content = o;
                }
            } else if ("news".equals(name)) {
                List<JsonObject> list = inShop(Store.table("news"), shop);
                list.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "newsStartTime")).reversed());
                content = news(page(list, 0, 5));
            } else if (name.startsWith("ad_") && (shop == null || sells(m, shop))) {
                JsonArray items = new JsonArray();
                for (JsonElement e : m.getAsJsonArray("items")) {
                    JsonObject x = e.getAsJsonObject().deepCopy();
                    x.addProperty("adImgUrl", url(Store.str(x, "adImgUrl")));
                    if ("WebView".equals(Store.str(x, "jumpType"))) x.addProperty("detailUrl", url(Store.str(x, "detailUrl")));
                    items.add(x);
                }
                content = items;
            }
            if (content == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.add("content", content);
            out.add(o);
        }
        return out;
    }

    /** A flash sale as bean.FlashProduct reads it (all its items). */
    private static JsonObject flashSale(JsonObject sale) {
        JsonObject o = new JsonObject();
        o.addProperty("code", Store.str(sale, "code"));
        o.addProperty("name", Store.str(sale, "name"));
        o.addProperty("bannerUrl", url(Store.str(sale, "bannerUrl")));
        o.addProperty("leftTime", leftTime(sale));
        JsonArray list = new JsonArray();
        for (JsonElement i : sale.getAsJsonArray("items")) list.add(flashItemJson(sale, i.getAsJsonObject()));
        o.add("list", list);
        return o;
    }

    private static JsonObject flashItemJson(JsonObject sale, JsonObject item) {
        JsonObject spec = spec(Store.str(item, "specificationId"));
        JsonObject g = goodsOfSpec(Store.str(item, "specificationId"));
        JsonObject o = describe(g);
        o.addProperty("id", Store.str(item, "id"));
        o.addProperty("activityId", Store.str(sale, "id"));
        o.addProperty("activityCode", Store.str(sale, "code"));
        o.addProperty("productId", Store.str(g, "id"));
        o.addProperty("productName", Store.str(g, "name"));
        o.addProperty("specificationId", Store.str(spec, "id"));
        o.addProperty("specificationName", Store.str(spec, "name"));
        o.addProperty("unit", Store.str(spec, "unit"));
        o.addProperty("activityPrice", Store.str(item, "activityPrice"));
        o.addProperty("originalPrice", Store.str(spec, "price"));
        o.addProperty("stockNum", Store.str(item, "stockNum"));
        return o;
    }

    /** A group-buying detail as bean.GroupPurchaseProductBean reads it. */
    private static JsonObject groupDetailJson(JsonObject gb, JsonObject d) {
        JsonObject spec = spec(Store.str(d, "citySpecificationId"));
        JsonObject g = goodsOfSpec(Store.str(d, "citySpecificationId"));
        JsonObject o = describe(g);
        o.remove("remark");
        o.remove("productDetailImageURLs");
        for (String f : new String[]{"id", "sortNo", "price", "openUpNum", "addUpPurchaseNum", "maxPurchaseNum", "appointShipDay"}) {
            o.addProperty(f, Store.str(d, f));
        }
        o.addProperty("groupBuyingId", Store.str(gb, "id"));
        o.addProperty("cityProductId", Store.str(g, "id"));
        o.addProperty("cityProductName", Store.str(g, "name"));
        o.addProperty("citySpecificationId", Store.str(spec, "id"));
        o.addProperty("citySpecificationName", Store.str(spec, "name"));
        o.addProperty("originPrice", Store.str(spec, "price"));
        o.addProperty("productRemark", Store.str(g, "remark"));
        o.addProperty("productDetailImageUrls", urls(Store.str(g, "productDetailImageURLs")));
        return o;
    }

    /** Milliseconds left of a flash sale or group buying; its end is fixed at its first use. */
    private static long leftTime(JsonObject activity) {
        if (!activity.has("endTime")) {
            activity.addProperty("endTime", System.currentTimeMillis() + activity.get("durationMinutes").getAsLong() * 60000L);
        }
        return activity.get("endTime").getAsLong() - System.currentTimeMillis();
    }

    private static JsonArray news(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            JsonObject x = Store.copyWithout(n, "shopIds");
            x.addProperty("id", Store.str(n, "id"));
            x.addProperty("previewImageUrl", url(Store.str(n, "previewImageUrl")));
            out.add(x);
        }
        return out;
    }

    /** The child categories of a parent ("0": the root categories) as bean.Goods. */
    private static JsonArray categoryList(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.where("categories", "parentId", parentId)) out.add(goodsBean(c, parentId));
        return out;
    }

    /** A category or brand as bean.Goods reads it. */
    private static JsonObject goodsBean(JsonObject row, String fatherId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(row, "id"));
        o.addProperty("name", Store.str(row, "name"));
        o.addProperty("previewImageURL", url(Store.str(row, "previewImageURL")));
        if (fatherId != null) o.addProperty("fatherId", fatherId);
        if (Store.str(row, "groupName") != null) o.addProperty("groupName", Store.str(row, "groupName"));
        return o;
    }

    // ---- member centre ----

    private static long experience(JsonObject merchant) {
        JsonElement e = merchant.get("experience");
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The highest VIP level whose experience the merchant has reached. */
    private static JsonObject level(JsonObject merchant) {
        JsonObject best = null;
        for (JsonObject l : Store.table("vipLevels")) {
            if (experience(merchant) >= l.get("experience").getAsLong()
                    && (best == null || l.get("experience").getAsLong() > best.get("experience").getAsLong())) best = l;
        }
        return best;
    }

    // ---- stock subscriptions and collections ----

    private static JsonArray subscriptions(StubServer.Req req, String arriveFlag) {
        JsonArray out = new JsonArray();
        String shop = req.nonBlank("shopId");
        for (JsonObject r : mine("stockSubscriptions", req)) {
            JsonObject spec = spec(Store.str(r, "specificationId"));
            JsonObject g = goodsOfSpec(Store.str(r, "specificationId"));
            if (spec == null || (shop != null && !sells(g, shop))) continue;
            boolean arrived = spec.get("quantity").getAsDouble() >= 1;
            // ON or "1" (StockSubscribeFragment's arrived tab): arrived; OFF or "0": not yet
            if (("ON".equals(arriveFlag) || "1".equals(arriveFlag)) && !arrived || ("OFF".equals(arriveFlag) || "0".equals(arriveFlag)) && arrived) continue;
            JsonObject o = new JsonObject();
            o.addProperty("productId", Store.str(g, "id"));
            o.addProperty("productName", Store.str(g, "name"));
            o.addProperty("productPreviewImageURL", url(Store.str(g, "productPreviewImageURL")));
            o.addProperty("specificationId", Store.str(spec, "id"));
            o.addProperty("specificationName", Store.str(spec, "name"));
            JsonObject s = specJson(g, spec);
            for (String f : new String[]{"unit", "price", "quantity", "slaveCityQuantity", "available", "stockOutReasonName", "estimateReturnTime"}) o.add(f, s.get(f));
            o.addProperty("similar", !similar(g, shop).isEmpty());
            o.addProperty("hasGone", !arrived);
            out.add(o);
        }
        return out;
    }

    private static JsonObject subscription(StubServer.Req req, String specId) {
        for (JsonObject r : mine("stockSubscriptions", req)) if (Store.str(r, "specificationId").equals(specId)) return r;
        return null;
    }

    private static JsonObject collection(StubServer.Req req, String productId) {
        for (JsonObject r : mine("collections", req)) if (Store.str(r, "productId").equals(productId)) return r;
        return null;
    }

    /** The rows of a table that belong to the request's merchant. */
    private static List<JsonObject> mine(String table, StubServer.Req req) {
        return Store.where(table, "merchantId", Store.str(req.merchant, "id"));
    }

    /** A new row of the request's merchant about the goods. */
    private static JsonObject own(StubServer.Req req, JsonObject g) {
        JsonObject r = new JsonObject();
        r.addProperty("merchantId", req.merchant.get("id").getAsLong());
        r.addProperty("productId", g.get("id").getAsLong());
        return r;
    }

    // ---- goods and specifications (also for other modules) ----

    /** The shop of the request: the shopId parameter, else the merchant's current shop, else null (all shops). */
    static String shop(StubServer.Req req) {
        String s = req.nonBlank("shopId");
        return s != null ? s : Store.str(req.merchant, "currentShopId");
    }

    /** The goods that the shop sells (all goods when shop is null), in seed order. */
    public static List<JsonObject> goods(String shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Store.table("goods")) if (shop == null || sells(g, shop)) out.add(g);
        return out;
    }

    public static boolean sells(JsonObject row, String shop) {
        JsonArray shops = row.getAsJsonArray("shopIds");
        if (shops == null) return true;
        for (JsonElement e : shops) if (e.getAsString().equals(shop)) return true;
        return false;
    }

    private static List<JsonObject> inShop(List<JsonObject> rows, String shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (shop == null || sells(r, shop)) out.add(r);
        return out;
    }

    /** The specification row with that id (its "quantity" is the stock), or null. */
    public static JsonObject spec(String specId) {
        JsonObject g = goodsOfSpec(specId);
        if (g == null) return null;
        for (JsonElement s : g.getAsJsonArray("specs")) if (Store.str(s.getAsJsonObject(), "id").equals(specId)) return s.getAsJsonObject();
        return null;
    }

    /** The goods row that holds the specification, or null. */
    public static JsonObject goodsOfSpec(String specId) {
        for (JsonObject g : Store.table("goods")) {
            for (JsonElement s : g.getAsJsonArray("specs")) {
                if (Store.str(s.getAsJsonObject(), "id").equals(specId)) return g;
            }
        }
        return null;
    }

    /** The flash-sale item of the activity code for the specification (its activityPrice, stockNum), or null. */
    public static JsonObject flashItem(String activityCode, String specId) {
        for (JsonObject sale : Store.where("flashSales", "code", activityCode)) {
            for (JsonElement i : sale.getAsJsonArray("items")) {
                if (Store.str(i.getAsJsonObject(), "specificationId").equals(specId)) return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods as bean.Product reads it, with its specifications. */
    public static JsonObject product(JsonObject g, String shop) {
        JsonObject o = describe(g);
        o.addProperty("id", Store.str(g, "id"));
        o.addProperty("productBasicInfoId", Store.str(g, "productBasicInfoId"));
        o.addProperty("name", Store.str(g, "name"));
        JsonArray specs = new JsonArray();
        for (JsonElement s : g.getAsJsonArray("specs")) specs.add(specJson(g, s.getAsJsonObject()));
        o.add("productSpecificationList", specs);
        o.addProperty("similar", !similar(g, shop).isEmpty());
        o.addProperty("showSpecification", false);
        return o;
    }

    /** The descriptive fields that Product, FlashProductInfo and GroupPurchaseProductBean share. */
    private static JsonObject describe(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"description", "remark", "factoryName", "saveMethod", "qualityGuaranteePeriod"}) o.addProperty(f, Store.str(g, f));
        o.addProperty("brandName", Store.str(Store.find("brands", Store.str(g, "brandId")), "name"));
        o.addProperty("areaName", Store.str(Store.find("productAreas", Store.str(g, "areaId")), "name"));
        o.addProperty("productPreviewImageURL", url(Store.str(g, "productPreviewImageURL")));
        o.addProperty("productDetailImageURLs", urls(Store.str(g, "productDetailImageURLs")));
        o.addProperty("productDescriptionImageURLs", urls(Store.str(g, "productDescriptionImageURLs")));
        return o;
    }

    /** A specification as bean.ProductInfo reads it: numbers as text, "price_cut" when cheaper than oriPrice. */
    private static JsonObject specJson(JsonObject g, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "unit", "weight", "price", "oriPrice", "pricePerJin"}) o.addProperty(f, Store.str(s, f));
        o.addProperty("productId", Store.str(g, "id"));
        o.addProperty("subUnitPriceDescription", "￥" + Store.str(s, "pricePerJin") + "/斤");
        o.addProperty("quantity", num(s, "quantity"));
        o.addProperty("slaveCityQuantity", num(s, "slaveCityQuantity"));
        o.addProperty("bufferQuantity", "0");
        o.addProperty("transshipmentGoodsNum", "0");
        o.addProperty("available", Store.str(s, "available") == null ? "1" : Store.str(s, "available"));
        o.addProperty("isAppDisplay", "1");
        o.addProperty("stockOutReasonName", Store.str(s, "stockOutReasonName"));
        o.addProperty("estimateReturnTime", Store.str(s, "estimateReturnTime"));
        JsonArray zones = s.has("promotionZoneList") ? s.getAsJsonArray("promotionZoneList").deepCopy() : new JsonArray();
        if (new BigDecimal(Store.str(s, "price")).compareTo(new BigDecimal(Store.str(s, "oriPrice"))) < 0) zones.add("price_cut");
        o.add("promotionZoneList", zones);
        o.addProperty("hasGone", s.get("quantity").getAsDouble() < 1);
        return o;
    }

    private static JsonArray products(List<JsonObject> goods, StubServer.Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) out.add(product(g, shop(req)));
        return out;
    }

    private static boolean hasZone(JsonObject g, String zone) {
        for (JsonElement s : g.getAsJsonArray("specs")) {
            if (containsText(specJson(g, s.getAsJsonObject()).getAsJsonArray("promotionZoneList"), zone)) return true;
        }
        return false;
    }

    private static boolean hasZones(JsonObject g, String[] zones) {
        for (String z : zones) if (!z.trim().isEmpty() && !hasZone(g, z.trim())) return false;
        return true;
    }

    private static boolean inStock(JsonObject g) {
        for (JsonElement s : g.getAsJsonArray("specs")) if (s.getAsJsonObject().get("quantity").getAsDouble() >= 1) return true;
        return false;
    }

    private static BigDecimal minPrice(JsonObject g) {
        BigDecimal min = null;
        for (JsonElement s : g.getAsJsonArray("specs")) {
            BigDecimal p = new BigDecimal(Store.str(s.getAsJsonObject(), "price"));
            if (min == null || p.compareTo(min) < 0) min = p;
        }
        return min;
    }

    /** The root category of the goods. */
    private static JsonObject root(JsonObject g) {
        JsonObject c = Store.find("categories", Store.str(g, "categoryId"));
        while (c != null && !"0".equals(Store.str(c, "parentId"))) c = Store.find("categories", Store.str(c, "parentId"));
        return c;
    }

    // ---- small helpers ----

    /** A path of the seed as a URL of this server (absolute URLs stay as they are). */
    private static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        String base = StubServer.baseUrl();
        return base == null ? path : base + path;
    }

    private static String urls(String paths) {
        if (paths == null || paths.isEmpty()) return "";
        List<String> out = new ArrayList<>();
        for (String p : paths.split(",")) out.add(url(p.trim()));
        return String.join(",", out);
    }

    private static String num(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "0" : new BigDecimal(v.getAsString()).stripTrailingZeros().toPlainString();
    }

    private static int intOf(String s, int dflt) {
        try {
            return s == null || s.trim().isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(index, 0) * size; i < list.size() && out.size() < size; i++) out.add(list.get(i));
        return out;
    }

    private static boolean containsText(JsonArray a, String text) {
        for (JsonElement e : a) if (e.getAsString().equals(text)) return true;
        return false;
    }

    private static List<JsonElement> toList(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e);
        return out;
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
