// Stand-in server module: the cart (customer/order/shoppingCart...), ordering (confirm, delivery
// times, create from the cart or from a group buying), payment (customer/order/orderPayment/...:
// wallet with the pay password or password-free, cash on delivery, company pay; WeChat, Alipay and
// ChinaUMS only answer their order info: those bills are never paid here), the orders (list by
// state, detail, cancel, buy again, evaluation, refunds).
// Goods, prices and stock come from GoodsApi's "goods" table (a specification's "quantity" is the
// local stock, "slaveCityQuantity" the stock of the other warehouse); the wallet (balance, whole
// points worth 1 yuan each, the pay password's MD5, payNonPasswordFlag, optional nonPasswordLimit),
// the red packets ("redPackets", "redPacketSources"), trading, point and experience records are
// PersonApi's. Own tables: "shoppingCart", "orders" (OrderInfo fields plus merchantId, shopId, ...),
// "refundOrders", "evaluationRecords", "warehouses", "shippingRules", "deliveryTimeSlots",
// "payMethods", "refundReasons", "evaluationConfig".
// Order states: "0" cancelled, "1" unpaid, "2" paid not shipped, "3"/"4" on the way, "5" done,
// "6" cash on delivery waiting to leave the warehouse. Times are epoch milliseconds as text.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class CartOrderApi implements StubServer.Module {
    private static final String C = "customer/order/shoppingCart";
    private static final String O = "customer/order/order/";
    private static final String PAY = "customer/order/orderPayment/";
    private static final int APPOINT_DAYS = 3;
    private static final String TIMEOUT = "支付超时";

    @Override
    public void register(StubServer s) {
        // ---- cart ----
        s.get(C + "/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject line : mine("shoppingCart", req)) out.add(cartInfo(line, GoodsApi.shop(req)));
            return out;
        });
        s.post(C, req -> {
            String specId = req.nonBlank("specificationId");
            int qty = intOf(req.param("quantity"));
            String code = req.nonBlank("activityCode");
            if (GoodsApi.spec(specId) == null) return fail("商品不存在");
            if (qty < 1) return fail("数量有误");
            if (!sellable(specId, code, GoodsApi.shop(req))) return fail("该商品当前不可购买");
            JsonObject line = null;
            for (JsonObject l : mine("shoppingCart", req)) {
                if (specId.equals(Store.str(l, "specificationId")) && eq(code, Store.str(l, "activityCode"))) line = l;
            }
            int have = line == null ? 0 : line.get("quantity").getAsInt();
            int stock = stock(specId, code);
            if (have + qty > stock) return fail("库存不足，剩余库存为" + Math.max(0, stock - have));
            if (line == null) {
                line = new JsonObject();
                line.addProperty("merchantId", mid(req));
                line.addProperty("specificationId", specId);
                line.addProperty("activityCode", code);
                line.addProperty("lastPrice", money(price(specId, code)));
                Store.insert("shoppingCart", line);
            }
            line.addProperty("quantity", have + qty);
            line.addProperty("time", System.currentTimeMillis());
            return Store.str(line, "id");
        });
        // sets the quantity: answers the quantity taken, which is the stock when more is asked
        s.patch(C + "/{}", req -> {
            JsonObject line = own("shoppingCart", req.var(0), req);
            if (line == null) return fail("购物车中没有该商品");
            int qty = intOf(req.param("quantity"));
            if (qty < 1) {
                Store.table("shoppingCart").remove(line);
                return "0";
            }
            int taken = Math.min(qty, stock(Store.str(line, "specificationId"), Store.str(line, "activityCode")));
            if (taken < 1) return fail("库存不足");
            line.addProperty("quantity", taken);
            return String.valueOf(taken);
        });
        // deletes the lines of the comma-separated ids
        s.delete(C + "/{}", req -> {
            List<JsonObject> lines = new ArrayList<>();
            for (String id : req.var(0).split(",")) {
                JsonObject l = own("shoppingCart", id.trim(), req);
                if (l != null) lines.add(l);
            }
            if (lines.isEmpty()) return fail("购物车中没有该商品");
            Store.table("shoppingCart").removeAll(lines);
            return envelope(StubServer.OK, "删除成功", null);
        });
        // goods for the cart: in stock, not in the cart yet, the categories of the cart first
        s.get("customer/product/recommendByProduct/listRecommendProductByShoppingCart", req -> {
            String shop = GoodsApi.shop(req);
            List<String> inCart = new ArrayList<>(), cats = new ArrayList<>();
            String ids = req.nonBlank("citySpecificationIds");
            if (ids != null) for (String id : ids.split(",")) inCart.add(id.trim());
            for (JsonObject l : mine("shoppingCart", req)) inCart.add(Store.str(l, "specificationId"));
            for (String id : inCart) {
                JsonObject g = GoodsApi.goodsOfSpec(id);
                if (g != null) cats.add(Store.str(g, "categoryId"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : GoodsApi.goods(shop)) {
                boolean in = false, stocked = false;
                for (JsonElement sp : g.getAsJsonArray("specs")) {
                    in |= inCart.contains(Store.str(sp.getAsJsonObject(), "id"));
                    stocked |= sp.getAsJsonObject().get("quantity").getAsDouble() >= 1;
                }
                if (!in && stocked) list.add(g);
            }
            list.sort((a, b) -> {
                int c = Boolean.compare(!cats.contains(Store.str(a, "categoryId")), !cats.contains(Store.str(b, "categoryId")));
                return c != 0 ? c : b.get("sales").getAsInt() - a.get("sales").getAsInt();
            });
            JsonArray out = new JsonArray();
            int n = Math.max(1, intOf(req.param("recommendAmount") == null ? "15" : req.param("recommendAmount")));
            for (JsonObject g : list.subList(0, Math.min(n, list.size()))) out.add(GoodsApi.product(g, shop));
            return out;
        });

        // ---- ordering ----
        s.get(O + "orderConfirmFromShoppingCart/{}", req -> {
            Object lines = cartLines(req, req.var(0));
            return lines instanceof StubServer.Reply ? lines : confirmInfo(req, (List<Line>) lines, 0);
        });
        s.get(O + "confirmOrderFromGroupBuying/{}", req -> {
            Object lines = groupLines(req, req.var(0), req.param("purchaseNum"));
            if (lines instanceof StubServer.Reply) return lines;
            return confirmInfo(req, (List<Line>) lines, intOf(Store.str(groupDetail(req.var(0)), "appointShipDay")));
        });
        s.get(O + "listAppointTime", req -> {
            String addressId = req.nonBlank("addressId");
            if (addressId != null && AddressApi.own(req, addressId) == null) return fail("地址不存在");
            Object lines = cartLines(req, req.param("shoppingCartProductIds"));
            return appointDays(lines instanceof StubServer.Reply ? 0 : delay((List<Line>) lines));
        });
        s.post(O + "orderFromShoppingCart", req -> {
            Object lines = cartLines(req, req.param("shoppingCartProductIds"));
            return lines instanceof StubServer.Reply ? lines : createOrder(req, (List<Line>) lines, null);
        });
        s.post(O + "orderFromGroupBuying", req -> {
            String detailId = req.nonBlank("groupBuyingDetailId") != null ? req.nonBlank("groupBuyingDetailId") : req.nonBlank("shoppingCartProductIds");
            Object lines = groupLines(req, detailId, req.param("purchaseNum"));
            return lines instanceof StubServer.Reply ? lines : createOrder(req, (List<Line>) lines, groupDetail(detailId));
        });

        // ---- payment ----
        s.get(O + "orderPayMethodList", req -> {
            JsonObject o = order(req, req.nonBlank("orderNo"));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            return methods(req, o);
        });
        s.get(PAY + "isPayPasswordRequired/{}", req -> {
            JsonObject o = order(req, req.var(0));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            JsonObject w = PersonApi.wallet(req.merchant);
            if (!"1".equals(Store.str(w, "payNonPasswordFlag"))) return fail(99, "未开启免密支付");
            if (dec(Store.str(o, "payablePrice")).compareTo(freeLimit(w)) > 0) {
                return fail(98, "超出免密支付额度，请输入支付密码");
            }
            return ok();
        });
        s.post(PAY + "yuePay/{}", req -> {
            JsonObject o = order(req, req.var(0));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            JsonObject w = PersonApi.wallet(req.merchant);
            if (Store.str(w, "payPassword") == null) return fail("请先设置支付密码");
            if (!passwordMatches(w, req.param("secure"))) return fail("支付密码错误");
            return payByWallet(req, o, w);
        });
        s.post(PAY + "yuePayFreePassword/{}", req -> {
            JsonObject o = order(req, req.var(0));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            JsonObject w = PersonApi.wallet(req.merchant);
            if (!"1".equals(Store.str(w, "payNonPasswordFlag"))) return fail("未开启免密支付");
            if (dec(Store.str(o, "payablePrice")).compareTo(freeLimit(w)) > 0) return fail("超出免密支付额度");
            return payByWallet(req, o, w);
        });
        s.post(PAY + "codPay/{}", req -> payOther(req, "cod"));
        s.post(PAY + "companyPay/{}", req -> payOther(req, "company"));
        // third-party bills: the order info of the SDK call; the order stays unpaid
        s.post(PAY + "wxPay/{}", req -> {
            JsonObject o = order(req, req.var(0));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            JsonObject b = new JsonObject();
            // The WeChat SDK needs the app's registered appid and the merchant number behind a
            // real prepay order; this stub answers a fixed placeholder appid and partnerid, so the
            // SDK cannot open a payment with them.
            b.addProperty("appid", "YOUR_WX_APP_ID");
            b.addProperty("partnerid", "1900000109");
            // A real prepayid is issued by WeChat's unified order call; here it is only the order
            // number with a prefix.
            b.addProperty("prepayid", "wx" + Store.str(o, "orderNo"));
            b.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            b.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            b.addProperty("package", "Sign=WXPay");
            // WeChat signs the sorted key=value pairs with the merchant key appended; here the
            // sign is the uppercase MD5 of the JSON text, which WeChat would not accept.
            b.addProperty("sign", AccountApi.md5(b.toString()).toUpperCase());
            return b;
        });
        s.post(PAY + "aliPay/{}", req -> {
            JsonObject o = order(req, req.var(0));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            // Alipay's app order string is URL-encoded, carries biz_content, charset, timestamp
            // and version, and is signed with the app's RSA key; this stub lists only a few fields
            // and signs with the MD5 of the order number, so Alipay would reject it.
            return "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + Store.str(o, "orderNo")
                    + "&total_amount=" + Store.str(o, "payablePrice") + "&sign=" + AccountApi.md5(Store.str(o, "orderNo"));
        });
        s.post(PAY + "aliPayUms/{}", req -> {
            JsonObject o = order(req, req.var(0));
            StubServer.Reply no = unpayable(o);
            if (no != null) return no;
            JsonObject d = new JsonObject();
            d.addProperty("merOrderId", Store.str(o, "orderNo"));
            d.addProperty("totalAmount", dec(Store.str(o, "payablePrice")).movePointRight(2).intValue());
            // The qrCode is built from the order number rather than issued by Alipay, so scanning
            // it opens no real bill.
            d.addProperty("qrCode", "https://qr.alipay.com/" + Store.str(o, "orderNo"));
            return d.toString();
        });

        // ---- orders ----
        s.get(O + "list", req -> {
            List<JsonObject> list = orders(mid(req), req.param("type") == null ? "" : req.param("type"));
            int size = Math.max(1, intOf(req.param("pageSize") == null ? "10" : req.param("pageSize")));
            int from = Math.max(0, intOf(req.param("pageIndex"))) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(orderJson(list.get(i)));
            return out;
        });
        s.get(O + "detail/{}", req -> {
            JsonObject o = order(req, req.var(0));
            return o == null ? fail("订单不存在") : orderJson(o);
        });
        s.post(O + "{}/cancel", req -> {
            JsonObject o = order(req, req.var(0));
            if (o == null) return fail("订单不存在");
            String st = Store.str(o, "orderStatus");
            if (!"1".equals(st) && !"6".equals(st)) return fail("当前订单状态不能取消");
            String reason = req.nonBlank("cancelReason") != null ? req.nonBlank("cancelReason") : req.nonBlank("reason");
            cancel(o, reason == null ? "用户取消" : reason);
            return envelope(StubServer.OK, "订单已取消", null);
        });
        s.post(O + "{}/cancelTimeoutUnpaidOrder", req -> {
            JsonObject o = order(req, req.var(0));
            if (o == null) return fail("订单不存在");
            if ("0".equals(Store.str(o, "orderStatus")) && TIMEOUT.equals(Store.str(o, "cancelReason"))) return ok();
            if (!"1".equals(Store.str(o, "orderStatus"))) return fail(97, "订单状态已变更");
            if (!timedOut(o, 5000)) return fail(97, "订单未超时");
            cancel(o, TIMEOUT);
            return envelope(StubServer.OK, "订单已取消", null);
        });
        // buy again: the goods of the order back into the cart, as much as the stock allows
        s.post(O + "{}/buyAgain", req -> {
            JsonObject o = order(req, req.var(0));
            if (o == null) return fail("订单不存在");
            JsonArray ids = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
                String specId = Store.str(e.getAsJsonObject(), "specificationId");
                if (!sellable(specId, null, Store.str(o, "shopId"))) continue;
                JsonObject line = null;
                for (JsonObject l : mine("shoppingCart", req)) {
                    if (specId.equals(Store.str(l, "specificationId")) && Store.str(l, "activityCode") == null) line = l;
                }
                int have = line == null ? 0 : line.get("quantity").getAsInt();
                int qty = Math.min(have + intOf(Store.str(e.getAsJsonObject(), "purchasedNum")), stock(specId, null));
                if (qty <= have) continue;
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("merchantId", mid(req));
                    line.addProperty("specificationId", specId);
                    line.add("activityCode", null);
                    line.addProperty("lastPrice", money(price(specId, null)));
                    Store.insert("shoppingCart", line);
                }
                line.addProperty("quantity", qty);
                ids.add(Store.str(line, "id"));
            }
            if (ids.size() == 0) return fail("商品已售罄，无法加入购物车");
            return ids;
        });

        // ---- evaluation ----
        s.get("customer/account/newEvaluationConfig/listAll", req -> {
            JsonObject o = new JsonObject();
            o.add("0", new JsonArray());
            o.add("1", new JsonArray());
            for (JsonObject r : Store.table("evaluationConfig")) {
                o.getAsJsonArray("1".equals(Store.str(r, "evaluationType")) ? "1" : "0").add(Store.str(r, "reasonContent"));
            }
            return o;
        });
        s.post("customer/order/evaluationRecord", req -> {
            JsonObject o = order(req, req.nonBlank("orderNo"));
            if (o == null) return fail("订单不存在");
            if (!"5".equals(Store.str(o, "orderStatus"))) return fail("订单未完成，不能评价");
            if ("1".equals(Store.str(o, "evaluationStatus"))) return fail("该订单已评价");
            String type = req.nonBlank("evaluationType");
            if (!"0".equals(type) && !"1".equals(type)) return fail("请选择本次选购是否满意");
            String labels = req.param("serviceLabel") == null ? "" : req.param("serviceLabel").trim();
            if ("0".equals(type) && labels.isEmpty()) return fail("请至少选择一项不满意的理由");
            JsonObject r = new JsonObject();
            r.addProperty("merchantId", mid(req));
            r.addProperty("orderNo", Store.str(o, "orderNo"));
            r.addProperty("evaluationType", type);
            r.addProperty("serviceLabel", labels);
            r.addProperty("comment", req.param("comment"));
            r.addProperty("time", String.valueOf(System.currentTimeMillis()));
            Store.insert("evaluationRecords", r);
            o.addProperty("evaluationStatus", "1");
            return envelope(StubServer.OK, "感谢您的评价", null);
        });

        // ---- refunds ----
        s.get(O + "refundAbleProductNum", req -> {
            JsonObject o = order(req, req.nonBlank("orderNo"));
            if (o == null) return fail("订单不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
                JsonObject p = e.getAsJsonObject(), r = new JsonObject();
                r.addProperty("id", Store.str(p, "id"));
                r.addProperty("specificationId", Store.str(p, "specificationId"));
                r.addProperty("purchasedNum", String.valueOf(intOf(Store.str(p, "purchasedNum")) - intOf(Store.str(p, "refundNum"))));
                out.add(r);
            }
            return out;
        });
        StubServer.Handler reasons = req -> Store.table("refundReasons");
        s.get(O + "listReturnCause", reasons);
        s.post(O + "listReturnCause", reasons);
        s.post(O + "refundOrderByMerchant", req -> createRefund(req));
        s.get(O + "refundOrders", req -> {
            List<JsonObject> list = mine("refundOrders", req);
            list.sort((a, b) -> Long.compare(Long.parseLong(Store.str(b, "timestamp")), Long.parseLong(Store.str(a, "timestamp"))));
            int size = Math.max(1, intOf(req.param("pageSize") == null ? "10" : req.param("pageSize")));
            int from = Math.max(0, intOf(req.param("pageIndex"))) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(Store.copyWithout(list.get(i), "merchantId", "id"));
            return out;
        });
    }

    // ---- lines: what is bought, from the cart or from a group buying ----

    private static final class Line {
        String cartId, specId, code;
        int qty;
        BigDecimal price;
    }

    /** The own cart lines of the comma-separated ids, sellable and in stock; else a failure. */
    private static Object cartLines(StubServer.Req req, String ids) {
        if (ids == null || ids.trim().isEmpty()) return fail("请选择商品");
        List<Line> out = new ArrayList<>();
        String shop = GoodsApi.shop(req);
        for (String id : ids.split(",")) {
            JsonObject l = own("shoppingCart", id.trim(), req);
            if (l == null) return fail("购物车商品已变更，请刷新购物车");
            Line x = new Line();
            x.cartId = Store.str(l, "id");
            x.specId = Store.str(l, "specificationId");
            x.code = Store.str(l, "activityCode");
            x.qty = l.get("quantity").getAsInt();
            x.price = price(x.specId, x.code);
            String name = Store.str(GoodsApi.goodsOfSpec(x.specId), "name");
            if (!sellable(x.specId, x.code, shop)) return fail(name + "已失效，请重新选择");
            if (x.qty > stock(x.specId, x.code)) return fail(name + "库存不足");
            out.add(x);
        }
        return out;
    }

    private static JsonObject groupDetail(String detailId) {
        for (JsonObject gb : Store.table("groupBuyings")) {
            for (JsonElement d : gb.getAsJsonArray("details")) {
                if (Store.str(d.getAsJsonObject(), "id").equals(detailId)) return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The line of a group buying detail and a purchase count, checked against its limit and the stock. */
    private static Object groupLines(StubServer.Req req, String detailId, String purchaseNum) {
        JsonObject d = groupDetail(detailId);
        if (d == null) return fail("团购活动不存在");
        Line x = new Line();
        x.cartId = detailId;
        x.specId = Store.str(d, "citySpecificationId");
        x.qty = intOf(purchaseNum);
        x.price = dec(Store.str(d, "price"));
        int left = intOf(Store.str(d, "maxPurchaseNum")) - intOf(Store.str(d, "addUpPurchaseNum"));
        if (x.qty < 1) return fail("请输入购买数量");
        if (!sellable(x.specId, null, GoodsApi.shop(req))) return fail("该商品当前不可购买");
        if (x.qty > left) return fail("超出团购剩余数量" + Math.max(0, left));
        if (x.qty > stock(x.specId, null)) return fail("库存不足");
        List<Line> out = new ArrayList<>();
        out.add(x);
        return out;
    }

    private static BigDecimal productPrice(List<Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : lines) sum = sum.add(l.price.multiply(BigDecimal.valueOf(l.qty)));
        return sum;
    }

    /** Extra days before delivery when a line needs the other warehouse's stock. */
    private static int delay(List<Line> lines) {
        for (Line l : lines) {
            if (l.qty > num(GoodsApi.spec(l.specId), "quantity")) return intOf(config("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE", "0"));
        }
        return 0;
    }

    private static JsonObject confirmInfo(StubServer.Req req, List<Line> lines, int extraDays) {
        String shop = GoodsApi.shop(req);
        BigDecimal goods = productPrice(lines), shipping = shipping(shop, goods);
        JsonObject o = new JsonObject();
        JsonArray products = new JsonArray();
        for (Line l : lines) {
            JsonObject g = GoodsApi.goodsOfSpec(l.specId), sp = GoodsApi.spec(l.specId), p = new JsonObject();
            p.addProperty("id", l.cartId);
            p.addProperty("productName", Store.str(g, "name"));
            p.addProperty("productPreviewImageURL", image(g, shop));
            p.addProperty("specificationName", Store.str(sp, "name"));
            p.addProperty("specificationUnit", Store.str(sp, "unit"));
            p.addProperty("specificationPrice", money(l.price));
            p.addProperty("quantity", String.valueOf(l.qty));
            products.add(p);
        }
        o.add("latestProductInfoList", products);
        o.add("availableAppointDay", appointDays(delay(lines) + extraDays));
        JsonArray packets = new JsonArray();
        for (JsonObject r : usableRedPackets(req, shop, goods.add(shipping))) packets.add(redPacketJson(r));
        o.add("merchantRedPackets", packets);
        JsonObject from = new JsonObject();
        for (JsonObject t : Store.table("redPacketSources")) from.addProperty(Store.str(t, "code"), Store.str(t, "name"));
        o.add("merchantRedPacketComeFromType", from);
        o.addProperty("points", Store.str(PersonApi.wallet(req.merchant), "points"));
        o.addProperty("shippingPrice", money(shipping));
        o.addProperty("productPrice", money(goods));
        JsonArray houses = new JsonArray();
        for (JsonObject h : Store.table("warehouses")) {
            if (shop == null || shop.equals(Store.str(h, "shopId"))) houses.add(Store.copyWithout(h, "shopId"));
        }
        o.add("warehouseList", houses);
        return o;
    }

    /** The next APPOINT_DAYS days from tomorrow (plus the delay) with the time slots of the seed. */
    private static JsonArray appointDays(int delayDays) {
        JsonArray days = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (int d = 1 + delayDays; d <= APPOINT_DAYS + delayDays; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, d);
            JsonObject o = new JsonObject();
            o.addProperty("date", f.format(day.getTime()));
            JsonArray times = new JsonArray();
            for (JsonObject slot : Store.table("deliveryTimeSlots")) {
                JsonObject t = new JsonObject();
                t.addProperty("appointDeliveryStartTime", String.valueOf(at(day, Store.str(slot, "start"))));
                t.addProperty("appointDeliveryEndTime", String.valueOf(at(day, Store.str(slot, "end"))));
                t.addProperty("name", Store.str(slot, "name"));
                times.add(t);
            }
            o.add("availableTimeList", times);
            days.add(o);
        }
        return days;
    }

    private static long at(Calendar day, String hhmm) {
        Calendar c = (Calendar) day.clone();
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Builds the order (PostOrder in the body): totals, red packet, points, stock; empties the cart lines. */
    private static Object createOrder(StubServer.Req req, List<Line> lines, JsonObject groupDetail) {
        prepareSeedOrders();
        JsonObject body = req.body != null && req.body.isJsonObject() ? req.body.getAsJsonObject() : new JsonObject();
        boolean pickUp = "1".equals(req.nonBlank("type"));
        String shop = req.nonBlank("shopId") != null ? req.nonBlank("shopId") : GoodsApi.shop(req);
        JsonObject o = new JsonObject();
        if (pickUp) {
            JsonObject h = Store.find("warehouses", req.nonBlank("warehouseId"));
            if (h == null) return fail("请选择提货地址");
            String phone = req.nonBlank("telephone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的联系电话");
            o.addProperty("consigneeName", Store.str(req.merchant, "merchantName"));
            o.addProperty("consigneeTelephone", phone);
            o.addProperty("consigneeAddress", Store.str(h, "name") + " " + Store.str(h, "address"));
            for (String f : new String[]{"Province", "City", "District", "Street"}) {
                o.addProperty("address" + f + "Name", Store.str(h, f.toLowerCase() + "Name"));
            }
            o.addProperty("warehouseId", Store.str(h, "id"));
            if (shop == null) shop = Store.str(h, "shopId");
        } else {
            JsonObject a = AddressApi.own(req, req.nonBlank("addressId"));
            if (a == null) return fail("请选择收货地址");
            boolean served = shop == null;
            for (JsonObject sh : Store.shopsForAddress(a)) served |= Store.str(sh, "id").equals(shop);
            if (!served) return fail("当前地址不在该店铺配送范围内");
            o.addProperty("consigneeName", Store.str(a, "consigneeName"));
            o.addProperty("consigneeTelephone", Store.str(a, "consigneeTelephone"));
            o.addProperty("consigneeAddress", Store.str(a, "consigneeAddress"));
            for (String f : new String[]{"Province", "City", "District", "Street"}) {
                o.addProperty("address" + f + "Name", Store.str(a, f.toLowerCase() + "Name"));
            }
            o.addProperty("addressId", Store.str(a, "id"));
        }
        JsonObject time = body.has("appointTime") && body.get("appointTime").isJsonObject() ? body.getAsJsonObject("appointTime") : null;
        long start = time == null ? 0 : longOf(Store.str(time, "appointDeliveryStartTime"));
        long end = time == null ? 0 : longOf(Store.str(time, "appointDeliveryEndTime"));
        if (!pickUp && (start <= System.currentTimeMillis() || end < start)) return fail("请选择预约送达时间");
        BigDecimal goods = productPrice(lines), shipping = pickUp ? BigDecimal.ZERO : shipping(shop, goods);
        BigDecimal due = goods.add(shipping), red = BigDecimal.ZERO, points = BigDecimal.ZERO;
        JsonObject packet = null;
        if (req.nonBlank("merchantRedPacketId") != null) {
            for (JsonObject r : usableRedPackets(req, shop, due)) if (Store.str(r, "id").equals(req.nonBlank("merchantRedPacketId"))) packet = r;
            if (packet == null) return fail("红包不可用");
            red = dec(Store.str(packet, "amount")).min(due);
        }
        JsonObject w = PersonApi.wallet(req.merchant);
        if (req.nonBlank("points") != null) {
            points = dec(req.nonBlank("points")).setScale(0, RoundingMode.DOWN);
            if (points.signum() < 0 || points.compareTo(dec(Store.str(w, "points"))) > 0) return fail("积分不足");
            if (points.compareTo(due.subtract(red)) > 0) return fail("积分抵扣超出应付金额");
        }
        // all checked: take the stock, the red packet and the points
        JsonArray products = new JsonArray();
        long snap = nextSnapshotId();
        for (Line l : lines) {
            JsonObject p = snapshot(l.specId, snap++, shop);
            p.addProperty("specificationUnitPrice", money(l.price));
            p.addProperty("purchasedNum", String.valueOf(l.qty));
            p.addProperty("activityCode", l.code);
            takeStock(p, l.qty, l.code);
            products.add(p);
            if (groupDetail == null) Store.table("shoppingCart").remove(own("shoppingCart", l.cartId, req));
        }
        if (groupDetail != null) {
            groupDetail.addProperty("addUpPurchaseNum", String.valueOf(intOf(Store.str(groupDetail, "addUpPurchaseNum")) + lines.get(0).qty));
            o.addProperty("groupBuyingDetailId", Store.str(groupDetail, "id"));
        }
        String orderNo = nextOrderNo();
        if (packet != null) {
            packet.addProperty("status", "1");
            packet.addProperty("orderNo", orderNo);
            o.addProperty("merchantRedPacketId", Store.str(packet, "id"));
        }
        if (points.signum() > 0) PersonApi.addPoints(req.merchant, -points.longValue(), "订单抵扣", "订单" + orderNo + "使用积分");
        long now = System.currentTimeMillis();
        o.addProperty("orderNo", orderNo);
        o.addProperty("merchantId", mid(req));
        o.addProperty("shopId", shop);
        o.addProperty("type", pickUp ? "1" : groupDetail != null ? "4" : "0");
        o.addProperty("orderStatus", "1");
        o.addProperty("paymentStatus", "0");
        o.addProperty("evaluationStatus", "0");
        o.add("payMethod", null);
        o.addProperty("orderTime", String.valueOf(now));
        o.addProperty("appointDeliveryStartTime", start > 0 ? String.valueOf(start) : null);
        o.addProperty("appointDeliveryEndTime", end > 0 ? String.valueOf(end) : null);
        o.addProperty("productPrice", money(goods));
        o.addProperty("shippingPrice", money(shipping));
        o.addProperty("redPacketAmount", money(red));
        o.addProperty("pointDeductionPrice", money(points));
        o.addProperty("payablePrice", money(due.subtract(red).subtract(points)));
        o.addProperty("refundPrice", "0.00");
        o.addProperty("remark", req.param("remark"));
        o.add("orderProductSnapshotList", products);
        Store.table("orders").add(o);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", orderNo);
        r.addProperty("payablePrice", Store.str(o, "payablePrice"));
        return r;
    }

    /** An order product as bean.OrderProduct reads it (without price and count). */
    private static JsonObject snapshot(String specId, long id, String shop) {
        JsonObject g = GoodsApi.goodsOfSpec(specId), sp = GoodsApi.spec(specId), p = new JsonObject();
        p.addProperty("id", String.valueOf(id));
        p.addProperty("productId", Store.str(g, "id"));
        p.addProperty("productName", Store.str(g, "name"));
        p.addProperty("productPreviewImageURL", image(g, shop));
        p.addProperty("specificationId", specId);
        p.addProperty("specificationName", Store.str(sp, "name"));
        p.addProperty("unit", Store.str(sp, "unit"));
        p.addProperty("weight", Store.str(sp, "weight"));
        p.addProperty("refundNum", "0");
        return p;
    }

    /** Takes the count from the local stock first, then the other warehouse (kept on the snapshot to give back). */
    private static void takeStock(JsonObject p, int qty, String code) {
        JsonObject sp = GoodsApi.spec(Store.str(p, "specificationId"));
        int local = Math.min(qty, Math.max(0, num(sp, "quantity")));
        sp.addProperty("quantity", num(sp, "quantity") - local);
        sp.addProperty("slaveCityQuantity", num(sp, "slaveCityQuantity") - (qty - local));
        p.addProperty("localNum", local);
        p.addProperty("slaveNum", qty - local);
        JsonObject flash = code == null ? null : GoodsApi.flashItem(code, Store.str(p, "specificationId"));
        if (flash != null) flash.addProperty("stockNum", num(flash, "stockNum") - qty);
    }

    private static void cancel(JsonObject o, String reason) {
        for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
            JsonObject p = e.getAsJsonObject(), sp = GoodsApi.spec(Store.str(p, "specificationId"));
            if (sp != null && p.has("localNum")) {
                sp.addProperty("quantity", num(sp, "quantity") + num(p, "localNum"));
                sp.addProperty("slaveCityQuantity", num(sp, "slaveCityQuantity") + num(p, "slaveNum"));
            }
            JsonObject flash = Store.str(p, "activityCode") == null ? null : GoodsApi.flashItem(Store.str(p, "activityCode"), Store.str(p, "specificationId"));
            if (flash != null) flash.addProperty("stockNum", num(flash, "stockNum") + intOf(Store.str(p, "purchasedNum")));
        }
        JsonObject packet = Store.find("redPackets", Store.str(o, "merchantRedPacketId"));
        if (packet != null) {
            packet.addProperty("status", "0");
            packet.remove("orderNo");
        }
        JsonObject m = Store.find("merchants", Store.str(o, "merchantId"));
        String no = Store.str(o, "orderNo");
        long points = dec(Store.str(o, "pointDeductionPrice")).longValue();
        if (points > 0) PersonApi.addPoints(m, points, "订单取消", "订单" + no + "退还积分");
        if ("1".equals(Store.str(o, "paymentStatus"))) {
            BigDecimal paid = dec(Store.str(o, "payablePrice"));
            if ("yue".equals(Store.str(o, "payMethod"))) PersonApi.addBalance(m, paid, "orderRefundTradingRecord", no, "订单退款", "订单取消，退款到余额");
            long reward = paid.longValue();
            if (reward > 0) {
                PersonApi.addPoints(m, -reward, "订单取消", "订单" + no + "扣回奖励积分");
                PersonApi.addExperience(m, -reward, "3", "订单取消扣除经验", no);
            }
            o.addProperty("refundPrice", money(paid));
        }
        o.addProperty("orderStatus", "0");
        o.addProperty("cancelReason", reason);
    }

    // ---- payment ----

    /** Why the order can't be paid (93 cancelled or paid, 94 payment time over), or null. */
    private static StubServer.Reply unpayable(JsonObject o) {
        if (o == null) return fail("订单不存在");
        String st = Store.str(o, "orderStatus");
        if ("0".equals(st)) return TIMEOUT.equals(Store.str(o, "cancelReason")) ? fail(94, "订单支付已超时") : fail(93, "订单已取消，无法支付");
        if (!"1".equals(st)) return fail(93, "订单已支付");
        return null;
    }

    private static Object payByWallet(StubServer.Req req, JsonObject o, JsonObject w) {
        BigDecimal due = dec(Store.str(o, "payablePrice")), balance = dec(Store.str(w, "balance"));
        if (balance.compareTo(due) < 0) return fail("余额不足，请先充值");
        PersonApi.addBalance(req.merchant, due.negate(), "orderTradingRecord", Store.str(o, "orderNo"), "订单消费", "订单支付");
        paid(o, "yue", "2");
        return envelope(StubServer.OK, "支付成功", null);
    }

    /** Cash on delivery (the order waits to leave the warehouse, unpaid) and company pay (paid). */
    private static Object payOther(StubServer.Req req, String method) {
        JsonObject o = order(req, req.var(0));
        StubServer.Reply no = unpayable(o);
        if (no != null) return no;
        if (!methods(req, o).contains(method)) return fail("该订单不支持此支付方式");
        if ("cod".equals(method)) {
            o.addProperty("payMethod", "cod");
            o.addProperty("orderStatus", "6");
        } else {
            paid(o, "company", "2");
        }
        return envelope(StubServer.OK, "cod".equals(method) ? "下单成功，请在收货时付款" : "支付成功", null);
    }

    /** The pay methods of the "payMethods" table open to the merchant ("merchantIds"); no cash on delivery for a pick-up. */
    private static List<String> methods(StubServer.Req req, JsonObject o) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : Store.table("payMethods")) {
            JsonArray only = m.getAsJsonArray("merchantIds");
            boolean forMe = only == null;
            if (only != null) for (JsonElement e : only) forMe |= e.getAsString().equals(mid(req));
            if (forMe && !("cod".equals(Store.str(m, "method")) && "1".equals(Store.str(o, "type")))) out.add(Store.str(m, "method"));
        }
        return out;
    }

    /** Marks the order paid; the merchant gets a point and an experience point per whole yuan paid. */
    private static void paid(JsonObject o, String method, String status) {
        JsonObject m = Store.find("merchants", Store.str(o, "merchantId"));
        long reward = dec(Store.str(o, "payablePrice")).longValue();
        if (reward > 0) {
            PersonApi.addPoints(m, reward, "订单奖励", "订单" + Store.str(o, "orderNo"));
            PersonApi.addExperience(m, reward, "2", "订单获得经验", Store.str(o, "orderNo"));
        }
        o.addProperty("payMethod", method);
        o.addProperty("paymentStatus", "1");
        o.addProperty("orderStatus", status);
        o.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
    }

    /** The pay password check, the same as for password-free payment (PersonApi.payPasswordMatches). */
    private static boolean passwordMatches(JsonObject w, String given) {
        return PersonApi.payPasswordMatches(w, given);
    }

    // ---- refunds ----

    private static Object createRefund(StubServer.Req req) {
        JsonObject body = req.body != null && req.body.isJsonObject() ? req.body.getAsJsonObject() : null;
        if (body == null) return fail("退货信息有误");
        JsonObject o = order(req, Store.str(body, "orderNo"));
        if (o == null) return fail("订单不存在");
        String st = Store.str(o, "orderStatus");
        if (!"2345".contains(st) || !("1".equals(Store.str(o, "paymentStatus")) || "5".equals(st))) {
            return fail("当前订单状态不能申请退货");
        }
        long hours = intOf(config("REFUND_AVAILABLE_HOURS", "0"));
        if ("5".equals(st) && hours > 0 && System.currentTimeMillis() - longOf(Store.str(o, "deliveryTime")) > hours * 3600000L) {
            return fail("已超过可退货时间");
        }
        JsonObject reason = null;
        for (JsonObject r : Store.table("refundReasons")) if (Store.str(r, "returnCauseNo").equals(Store.str(body, "returnCause"))) reason = r;
        if (reason == null) return fail("请选择退货原因");
        if (Store.str(body, "description") == null || Store.str(body, "description").trim().isEmpty()) return fail("请输入退货说明");
        String images = Store.str(body, "imageURLs");
        if ("1".equals(Store.str(reason, "isNeedImage")) && (images == null || images.trim().isEmpty())) return fail("图片为必填");
        JsonArray wanted = body.has("refundOrderProductSnapshotList") && body.get("refundOrderProductSnapshotList").isJsonArray()
                ? body.getAsJsonArray("refundOrderProductSnapshotList") : new JsonArray();
        Map<JsonObject, Integer> take = new LinkedHashMap<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject(), p = null;
            for (JsonElement x : o.getAsJsonArray("orderProductSnapshotList")) {
                if (Store.str(x.getAsJsonObject(), "id").equals(Store.str(w, "id"))) p = x.getAsJsonObject();
            }
            int n = intOf(Store.str(w, "refundNum"));
            if (p == null || n < 1) return fail("退货商品有误");
            if (n > intOf(Store.str(p, "purchasedNum")) - intOf(Store.str(p, "refundNum"))) return fail(Store.str(p, "productName") + "超出可退数量");
            take.put(p, n);
            amount = amount.add(dec(Store.str(p, "specificationUnitPrice")).multiply(BigDecimal.valueOf(n)));
        }
        if (take.isEmpty()) return fail("请先选择需要退货的商品以及数量");
        amount = amount.min(dec(Store.str(o, "payablePrice")).subtract(dec(Store.str(o, "refundPrice")))).max(BigDecimal.ZERO);
        JsonObject r = new JsonObject();
        r.addProperty("merchantId", mid(req));
        r.addProperty("orderNo", Store.str(o, "orderNo"));
        r.addProperty("orderType", Store.str(o, "type"));
        r.addProperty("type", Store.str(body, "type") == null ? "1" : Store.str(body, "type"));
        r.addProperty("status", "0");
        r.addProperty("payMethod", Store.str(o, "payMethod"));
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        r.addProperty("returnCause", Store.str(reason, "returnCauseDescription"));
        r.addProperty("description", Store.str(body, "description"));
        r.addProperty("imageURLs", images);
        r.addProperty("refundPrice", money(amount));
        r.addProperty("poundageAmount", "0.00");
        r.addProperty("refundPointAmount", "0.00");
        r.addProperty("refundRedPacketAmount", "0.00");
        r.addProperty("returnShippingPrice", "0.00");
        r.add("auditDateTime", null);
        r.add("auditDescription", null);
        JsonArray list = new JsonArray();
        for (Map.Entry<JsonObject, Integer> e : take.entrySet()) {
            JsonObject p = e.getKey();
            p.addProperty("refundNum", String.valueOf(intOf(Store.str(p, "refundNum")) + e.getValue()));
            JsonObject x = Store.copyWithout(p, "localNum", "slaveNum", "activityCode");
            x.addProperty("refundNum", String.valueOf(e.getValue()));
            list.add(x);
        }
        r.add("refundOrderProductSnapshotList", list);
        Store.insert("refundOrders", r);
        o.addProperty("refundPrice", money(dec(Store.str(o, "refundPrice")).add(amount)));
        return envelope(StubServer.OK, "退货申请已提交，请等待审核", null);
    }

    // ---- orders ----

    /** The own order with that number (after the payment-time sweep), or null. */
    private static JsonObject order(StubServer.Req req, String orderNo) {
        sweep(mid(req));
        for (JsonObject o : mine("orders", req)) if (Store.str(o, "orderNo").equals(orderNo)) return o;
        return null;
    }

    /** The own orders of a list type, newest first: "", "unpaid", "undeliveredUniteUnreceived", "unevaluated". */
    private static List<JsonObject> orders(String merchantId, String type) {
        sweep(merchantId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.where("orders", "merchantId", merchantId)) {
            String st = Store.str(o, "orderStatus");
            boolean in = type.isEmpty()
                    || ("unpaid".equals(type) && "1".equals(st))
                    || ("undeliveredUniteUnreceived".equals(type) && "2346".contains(st))
                    || ("unevaluated".equals(type) && "5".equals(st) && "0".equals(Store.str(o, "evaluationStatus")));
            if (in) out.add(o);
        }
        out.sort((a, b) -> Long.compare(longOf(Store.str(b, "orderTime")), longOf(Store.str(a, "orderTime"))));
        return out;
    }

    /** Unpaid orders past PAYMENT_VALID_MINUTES are cancelled. */
    private static void sweep(String merchantId) {
        prepareSeedOrders();
        for (JsonObject o : Store.where("orders", "merchantId", merchantId)) {
            if ("1".equals(Store.str(o, "orderStatus")) && timedOut(o, 0)) cancel(o, TIMEOUT);
        }
    }

    private static boolean timedOut(JsonObject o, long grace) {
        long minutes = intOf(config("PAYMENT_VALID_MINUTES", "0"));
        return minutes > 0 && System.currentTimeMillis() + grace >= longOf(Store.str(o, "orderTime")) + minutes * 60000L;
    }

    private static JsonObject orderJson(JsonObject o) {
        JsonObject j = Store.copyWithout(o, "merchantId", "shopId", "addressId", "warehouseId", "merchantRedPacketId", "groupBuyingDetailId");
        for (JsonElement e : j.getAsJsonArray("orderProductSnapshotList")) {
            e.getAsJsonObject().remove("localNum");
            e.getAsJsonObject().remove("slaveNum");
        }
        return j;
    }

    private static String nextOrderNo() {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (int i = Store.table("orders").size() + 1; ; i++) {
            String no = day + String.format("%05d", i);
            if (Store.where("orders", "orderNo", no).isEmpty()) return no;
        }
    }

    private static long nextSnapshotId() {
        long max = 0;
        for (JsonObject o : Store.table("orders")) {
            for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) max = Math.max(max, longOf(Store.str(e.getAsJsonObject(), "id")));
        }
        return max + 1;
    }

    /**
     * Seeded orders give their goods (specificationId, purchasedNum), the address or warehouse and
     * "ageMinutes"; the rest is worked out here on each start: times relative to now, the goods'
     * names and prices, the totals (products + shipping - red packet - points). Done on the first
     * use after a start, when the server's address (for the image URLs) is known.
     */
    private static void prepareSeedOrders() {
        long now = System.currentTimeMillis();
        for (JsonObject o : Store.table("orders")) {
            if (!o.has("ageMinutes")) continue;
            long snap = nextSnapshotId();
            long age = o.remove("ageMinutes").getAsLong() * 60000L;
            String st = Store.str(o, "orderStatus");
            o.addProperty("orderTime", String.valueOf(now - age));
            if ("1".equals(Store.str(o, "paymentStatus"))) o.addProperty("payTime", String.valueOf(now - age + 60000L));
            if ("345".contains(st)) o.addProperty("deliveryTime", String.valueOf(now - age / 2));
            o.addProperty("appointDeliveryStartTime", String.valueOf(now - age / 2 - 3600000L));
            o.addProperty("appointDeliveryEndTime", String.valueOf(now - age / 2 + 3600000L));
            BigDecimal goods = BigDecimal.ZERO;
            for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject full = snapshot(Store.str(p, "specificationId"), snap++, Store.str(o, "shopId"));
                full.addProperty("specificationUnitPrice", Store.str(GoodsApi.spec(Store.str(p, "specificationId")), "price"));
                for (Map.Entry<String, JsonElement> f : full.entrySet()) if (!p.has(f.getKey())) p.add(f.getKey(), f.getValue());
                goods = goods.add(dec(Store.str(p, "specificationUnitPrice")).multiply(dec(Store.str(p, "purchasedNum"))));
            }
            JsonObject a = Store.find("addresses", Store.str(o, "addressId"));
            if (a != null) {
                o.addProperty("consigneeName", Store.str(a, "consigneeName"));
                o.addProperty("consigneeTelephone", Store.str(a, "consigneeTelephone"));
                o.addProperty("consigneeAddress", Store.str(a, "consigneeAddress"));
                for (String f : new String[]{"Province", "City", "District", "Street"}) o.addProperty("address" + f + "Name", Store.str(a, f.toLowerCase() + "Name"));
            }
            BigDecimal shipping = "1".equals(Store.str(o, "type")) ? BigDecimal.ZERO : shipping(Store.str(o, "shopId"), goods);
            BigDecimal red = dec(Store.str(o, "redPacketAmount")), points = dec(Store.str(o, "pointDeductionPrice"));
            o.addProperty("productPrice", money(goods));
            o.addProperty("shippingPrice", money(shipping));
            o.addProperty("redPacketAmount", money(red));
            o.addProperty("pointDeductionPrice", money(points));
            o.addProperty("payablePrice", money(goods.add(shipping).subtract(red).subtract(points)));
            if (!o.has("refundPrice")) o.addProperty("refundPrice", "0.00");
            if (!o.has("evaluationStatus")) o.addProperty("evaluationStatus", "0");
        }
    }

    // ---- cart view ----

    /** A cart line as bean.ShopCartRes.ShopCartInfo reads it, against the shop's goods. */
    private static JsonObject cartInfo(JsonObject line, String shop) {
        String specId = Store.str(line, "specificationId"), code = Store.str(line, "activityCode");
        JsonObject g = GoodsApi.goodsOfSpec(specId), sp = GoodsApi.spec(specId), o = new JsonObject();
        o.addProperty("id", Store.str(line, "id"));
        o.addProperty("specificationId", specId);
        o.addProperty("productName", Store.str(g, "name"));
        o.addProperty("productPreviewImageURL", g == null ? "" : image(g, shop));
        o.addProperty("specificationName", Store.str(sp, "name"));
        o.addProperty("specificationUnit", Store.str(sp, "unit"));
        o.addProperty("specificationPrice", sp == null ? Store.str(line, "lastPrice") : money(price(specId, code)));
        o.addProperty("lastPrice", Store.str(line, "lastPrice"));
        o.addProperty("quantity", Store.str(line, "quantity"));
        o.addProperty("stockNum", String.valueOf(sp == null ? 0 : Math.max(0, stock(specId, code))));
        o.addProperty("available", sellable(specId, code, shop) ? "1" : "0");
        o.addProperty("activityCode", code);
        int local = sp == null ? 0 : Math.max(0, num(sp, "quantity"));
        o.addProperty("slaveCityProductQuantity", String.valueOf(Math.max(0, line.get("quantity").getAsInt() - local)));
        JsonObject shopRow = Store.find("shops", shop);
        o.add("localStore", store(shopRow == null ? "本地仓" : Store.str(shopRow, "name"), local, "次日"));
        int days = 1 + intOf(config("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE", "0"));
        o.add("subStore", store("异地仓", sp == null ? 0 : Math.max(0, num(sp, "slaveCityQuantity")), days + "天后"));
        o.addProperty("select", false);
        return o;
    }

    private static JsonObject store(String name, int stock, String fastest) {
        JsonObject s = new JsonObject();
        s.addProperty("subStoreName", name);
        s.addProperty("stockNum", String.valueOf(stock));
        s.addProperty("fastestDeliveryTime", fastest);
        return s;
    }

    /** Whether the shop sells the specification now (and the flash sale holds it, for an activity code). */
    private static boolean sellable(String specId, String code, String shop) {
        JsonObject sp = GoodsApi.spec(specId), g = GoodsApi.goodsOfSpec(specId);
        if (sp == null || "0".equals(Store.str(sp, "available"))) return false;
        if (shop != null && !GoodsApi.sells(g, shop)) return false;
        return code == null || GoodsApi.flashItem(code, specId) != null;
    }

    /** Local + other warehouse stock; for a flash sale no more than its own stock. */
    private static int stock(String specId, String code) {
        JsonObject sp = GoodsApi.spec(specId);
        if (sp == null) return 0;
        int all = Math.max(0, num(sp, "quantity")) + Math.max(0, num(sp, "slaveCityQuantity"));
        JsonObject flash = code == null ? null : GoodsApi.flashItem(code, specId);
        return flash == null ? all : Math.min(all, num(flash, "stockNum"));
    }

    private static BigDecimal price(String specId, String code) {
        JsonObject flash = code == null ? null : GoodsApi.flashItem(code, specId);
        return dec(flash != null ? Store.str(flash, "activityPrice") : Store.str(GoodsApi.spec(specId), "price"));
    }

    private static String image(JsonObject g, String shop) {
        return Store.str(GoodsApi.product(g, shop), "productPreviewImageURL");
    }

    private static BigDecimal shipping(String shop, BigDecimal goods) {
        for (JsonObject r : Store.table("shippingRules")) {
            if (shop != null && shop.equals(Store.str(r, "shopId"))) {
                return goods.compareTo(dec(Store.str(r, "freeAbove"))) >= 0 ? BigDecimal.ZERO : dec(Store.str(r, "price"));
            }
        }
        return BigDecimal.ZERO;
    }

    // ---- wallet and red packets ----

    /** The most a password-free payment may be: the wallet's "nonPasswordLimit", else 500.00. */
    private static BigDecimal freeLimit(JsonObject wallet) {
        String v = Store.str(wallet, "nonPasswordLimit");
        return v == null ? new BigDecimal("500.00") : dec(v);
    }

    /**
     * The merchant's usable red packets (PersonApi.redPacketStatus "0") for the shop (shopId empty:
     * any shop; shop null: no check) whose amountCondition the amount reaches (any when null).
     */
    private static List<JsonObject> usableRedPackets(StubServer.Req req, String shop, BigDecimal amount) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine("redPackets", req)) {
            if (!"0".equals(PersonApi.redPacketStatus(r))) continue;
            String only = Store.str(r, "shopId");
            if (shop != null && only != null && !only.isEmpty() && !shop.equals(only)) continue;
            if (amount != null && dec(Store.str(r, "amountCondition")).compareTo(amount) > 0) continue;
            out.add(r);
        }
        return out;
    }

    private static JsonObject redPacketJson(JsonObject r) {
        JsonObject o = Store.copyWithout(r, "merchantId", "status", "orderNo");
        o.addProperty("id", Store.str(r, "id"));
        return o;
    }

    /** Counts for the "my" page (MerchantData.list): an order list type, or "afterSaleService" (refunds waiting for review). */
    public static long orderCount(JsonObject merchant, String type) {
        if ("afterSaleService".equals(type)) {
            long n = 0;
            for (JsonObject r : Store.where("refundOrders", "merchantId", Store.str(merchant, "id"))) if ("0".equals(Store.str(r, "status"))) n++;
            return n;
        }
        return orders(Store.str(merchant, "id"), type).size();
    }

    // ---- small helpers ----

    private static String mid(StubServer.Req req) {
        return Store.str(req.merchant, "id");
    }

    private static List<JsonObject> mine(String table, StubServer.Req req) {
        return Store.where(table, "merchantId", mid(req));
    }

    private static JsonObject own(String table, String id, StubServer.Req req) {
        JsonObject r = Store.find(table, id);
        return r != null && mid(req).equals(Store.str(r, "merchantId")) ? r : null;
    }

    static String config(String key, String dflt) {
        for (JsonObject c : Store.where("config", "key", key)) return Store.str(c, "value");
        return dflt;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static BigDecimal dec(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intOf(String s) {
        return dec(s).setScale(0, RoundingMode.DOWN).intValue();
    }

    private static long longOf(String s) {
        return dec(s).longValue();
    }

    private static int num(JsonObject row, String field) {
        return row == null ? 0 : intOf(Store.str(row, field));
    }
}
