// Stand-in server module: the "my" pages. The merchant's related data (relatedData), merchant
// certification, the wallet (customer/account/wallet/...: balance, pay password set by SMS code,
// password-free payment on/off), trading records, recharge rules and recharge orders with their
// payment requests (customer/order/recharge...), red packets and their exchange for points, point
// records, experience details, product requests, quarantine reports (and the goods of the paid
// orders they are asked for), the goods often bought and the image upload token. The order counts of relatedData are
// CartOrderApi's.
// State: a "wallets" row per merchant (balance, points, payPassword as the MD5 the app sends,
// payNonPasswordFlag). Password-free payment is switched on or off with the pay password, checked
// as the wallet payment checks it (payPasswordMatches);
// experience is the merchant row's "experience" (as GoodsApi reads it for the VIP level). A
// recharge order is created unpaid ("status" "1"); the billing stand-ins answer unpaid, so only
// rechargePaid(order) (status "2") changes the wallet. Other modules may use the public helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.fail;

public class PersonApi implements StubServer.Module {
    private static final String M = "customer/account/merchant/";
    private static final String W = "customer/account/wallet/";
    /** The key the app encrypts the pay password with (utils/AesUtils callers). */
    private static final String AES_KEY = "AES_KEY_16_CHARS";
    private static final String[] TRADING_KINDS = {"orderTradingRecord", "rechargeTradingRecord", "orderRefundTradingRecord"};
    private static int orderSeq;

    @Override
    public void register(StubServer s) {
        // ---- the "my" page and the merchant ----
        s.get(M + "relatedData", req -> {
            JsonObject m = req.merchant;
            JsonObject w = wallet(m);
            JsonObject merchant = AccountApi.merchantJson(m);
            for (String f : new String[]{"storePreviewImageURL", "businessLicenceImageURL", "wxOpenId", "wxNickName", "wxHeadImgURL"}) {
                merchant.addProperty(f, Store.str(m, f));
            }
            merchant.add("points", w.get("points"));
            JsonObject o = new JsonObject();
            o.add("merchant", merchant);
            o.addProperty("balance", money(w, "balance"));
            o.addProperty("checkin", today("yyyy-MM-dd").equals(Store.str(m, "lastCheckinDate")));
            int usable = 0;
            for (JsonObject rp : Store.where("redPackets", "merchantId", m.get("id").getAsLong())) if ("0".equals(redPacketStatus(rp))) usable++;
            o.addProperty("redPacketNum", String.valueOf(usable));
            JsonObject level = level(m);
            o.addProperty("level", level == null ? null : Store.str(level, "name"));
            JsonObject counts = new JsonObject();
            for (String type : new String[]{"unpaid", "undeliveredUniteUnreceived", "afterSaleService", "unevaluated"}) {
                counts.addProperty(type, String.valueOf(CartOrderApi.orderCount(m, type)));
            }
            o.add("list", counts);
            return o;
        });

        // certification: a JSON body of bean.Merchant (region ids, name, address, image keys)
        s.post(M + "certification", req -> {
            String name = req.nonBlank("merchantName"), address = req.nonBlank("address");
            if (name == null) return fail("请输入店铺名称");
            if (address == null) return fail("请输入详细地址");
            JsonObject province = region(req.param("provinceId"), 1, 0), city = region(req.param("cityId"), 2, id(province));
            JsonObject district = region(req.param("districtId"), 3, id(city));
            if (province == null || city == null || district == null) return fail("请选择所在地区");
            JsonObject street = req.nonBlank("streetId") == null ? null : region(req.param("streetId"), 4, id(district));
            if (req.nonBlank("streetId") != null && street == null) return fail("街道不存在");
            String shopImage = req.nonBlank("storePreviewImageURL"), licence = req.nonBlank("businessLicenceImageURL");
            if (shopImage == null || licence == null) return fail("请上传门店照片和营业执照");
            JsonObject m = req.merchant;
            m.addProperty("merchantName", name);
            m.addProperty("address", address);
            m.addProperty("provinceId", id(province));
            m.addProperty("cityId", id(city));
            m.addProperty("districtId", id(district));
            if (street != null) m.addProperty("streetId", id(street));
            m.addProperty("storePreviewImageURL", shopImage);
            m.addProperty("businessLicenceImageURL", licence);
            m.addProperty("certificationStatus", "1");
            return StubServer.envelope(StubServer.OK, "认证信息已提交，请等待审核", null);
        });

        // ---- wallet ----
        s.get(W + "get", req -> Store.copyWithout(wallet(req.merchant), "payPassword"));

        // "true" when a pay password is set, "false" when not (as the callers read it)
        s.get(W + "passwordIsEmpty", req -> String.valueOf(Store.str(wallet(req.merchant), "payPassword") != null));

        s.get(W + "sendMsgCode", req -> {
            Store.issueSmsCode(Store.str(req.merchant, "telephone"));
            return StubServer.envelope(StubServer.OK, "验证码已发送", null);
        });

        // sets or changes the pay password (its MD5), checked by the SMS code
        s.post(W + "updatePassword", req -> {
            String password = req.nonBlank("password");
            if (password == null || !password.matches("[0-9a-fA-F]{32}")) return fail("支付密码格式不正确");
            if (!Store.useSmsCode(Store.str(req.merchant, "telephone"), req.nonBlank("msgCode"))) return fail("验证码错误或已过期");
            wallet(req.merchant).addProperty("payPassword", password.toLowerCase());
            return StubServer.envelope(StubServer.OK, "修改成功", null);
        });

        s.post(W + "freePassword/enable", req -> freePassword(req, "1"));
        s.post(W + "freePassword/disable", req -> freePassword(req, "0"));

        // ---- trading records: all, or one kind (the last path segment) ----
        s.get(M + "myTradingRecord", req -> tradingRecords(req, null));
        s.get(M + "myTradingRecord/{}", req -> {
            for (String k : TRADING_KINDS) if (k.equals(req.var(0))) return tradingRecords(req, k);
            return fail("记录类型不存在");
        });

        // ---- recharge ----
        s.get("customer/order/rechargeRules/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : Store.table("rechargeRules")) out.add(Store.copyWithout(r));
            return out;
        });

        // a recharge order: a rule's amount (with its gift), or any amount without a rule
        s.post("customer/order/rechargeOrder", req -> {
            BigDecimal payable;
            try {
                payable = new BigDecimal(req.param("payablePrice").trim()).setScale(2, RoundingMode.HALF_UP);
            } catch (RuntimeException e) {
                return fail("请输入充值金额");
            }
            if (payable.signum() <= 0) return fail("充值金额必须大于0");
            JsonObject rule = null;
            if (req.nonBlank("rechargeRuleId") != null) {
                rule = Store.find("rechargeRules", req.nonBlank("rechargeRuleId"));
                if (rule == null) return fail("充值规则不存在");
                if (new BigDecimal(Store.str(rule, "payablePrice")).compareTo(payable) != 0) return fail("充值金额与规则不符");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", newOrderNo());
            order.addProperty("merchantId", req.merchant.get("id").getAsLong());
            order.addProperty("rechargeRuleId", rule == null ? null : Store.str(rule, "id"));
            order.addProperty("payablePrice", payable.toPlainString());
            order.addProperty("giftAmount", rule == null ? "0.00" : Store.str(rule, "giftAmount"));
            order.addProperty("giftExperience", rule == null ? "0" : Store.str(rule, "giftExperience"));
            order.addProperty("status", "1");
            order.addProperty("createDateTime", today("yyyy-MM-dd HH:mm:ss"));
            Store.insert("rechargeOrders", order);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"payablePrice", "giftAmount", "orderNo"}) o.add(f, order.get(f));
            return o;
        });

        s.get("customer/order/rechargeOrder/detail/{}", req -> {
            JsonObject order = rechargeOrder(req, req.var(0));
            return order == null ? fail("充值订单不存在") : Store.copyWithout(order, "merchantId");
        });

        s.get("customer/order/rechargePayment/rechargePayMethodList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : Store.table("rechargePayMethods")) out.add(Store.str(m, "code"));
            return out;
        });

        // payment requests for the billing stand-ins; the order stays unpaid until one pays it
        s.post("customer/order/rechargePayment/aliPay/{}", req -> payRequest(req, "ali"));
        s.post("customer/order/rechargePayment/aliPayUms/{}", req -> payRequest(req, "alipayums"));
        s.post("customer/order/rechargePayment/wxPay/{}", req -> payRequest(req, "weixin"));

        // ---- red packets and points ----
        // status "0" usable, "1" used, "2" expired; pageIndex from 1
        s.get("customer/account/merchantRedPacket/listRedPacket", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rp : Store.where("redPackets", "merchantId", req.merchant.get("id").getAsLong())) {
                if (req.nonBlank("status") == null || req.nonBlank("status").equals(redPacketStatus(rp))) rows.add(rp);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> -r.get("id").getAsLong()));
            JsonArray records = new JsonArray();
            for (JsonObject rp : page(rows, req.param("pageIndex"), req.param("pageSize"))) {
                JsonObject o = Store.copyWithout(rp, "merchantId");
                o.addProperty("id", Store.str(rp, "id"));
                o.addProperty("status", redPacketStatus(rp));
                records.add(o);
            }
            JsonObject sources = new JsonObject(), shops = new JsonObject(), dict = new JsonObject();
            for (JsonObject t : Store.table("redPacketSources")) sources.addProperty(Store.str(t, "code"), Store.str(t, "name"));
            for (JsonObject shop : Store.table("shops")) shops.addProperty(Store.str(shop, "id"), Store.str(shop, "name"));
            dict.add("merchantRedPacketComeFromType", sources);
            dict.add("redPacketShopMap", shops);
            JsonObject o = new JsonObject();
            o.addProperty("total", rows.size());
            o.add("records", records);
            o.add("dict", dict);
            return o;
        });

        s.get("customer/account/redPacket/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : Store.table("redPacketRules")) {
                JsonObject o = Store.copyWithout(r, "validDays");
                o.addProperty("id", Store.str(r, "id"));
                out.add(o);
            }
            return out;
        });

        // exchanges points for a red packet of the rule, valid for its validDays from today
        s.get("customer/account/merchantRedPacket/pointsExchangeRedPacket", req -> {
            JsonObject rule = Store.find("redPacketRules", req.nonBlank("redPacketId"));
            if (rule == null) return fail("红包不存在");
            JsonObject w = wallet(req.merchant);
            long cost = new BigDecimal(Store.str(rule, "exchangePoint")).longValue();
            if (w.get("points").getAsDouble() < cost) return fail("积分不足");
            JsonObject rp = new JsonObject();
            rp.addProperty("merchantId", req.merchant.get("id").getAsLong());
            for (String f : new String[]{"amount", "amountCondition"}) rp.add(f, rule.get(f));
            rp.addProperty("comeFromType", "POINTS_EXCHANGE");
            rp.addProperty("shopId", "");
            rp.addProperty("expiryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + rule.get("validDays").getAsLong() * 86400000L)));
            rp.addProperty("expiryDateFlag", "0");
            rp.addProperty("status", "0");
            Store.insert("redPackets", rp);
            addPoints(req.merchant, -cost, "积分兑换红包", "兑换" + Store.str(rule, "amount") + "元红包");
            return StubServer.envelope(StubServer.OK, "兑换成功", Store.copyWithout(rp, "merchantId"));
        });

        // point records, newest first; page from 1
        s.get("customer/account/pointRecord/list", req -> {
            List<JsonObject> rows = Store.where("pointRecords", "merchantId", req.merchant.get("id").getAsLong());
            rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createDateTime")).thenComparingLong(r -> r.get("id").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject r : page(rows, req.param("page"), req.param("limit"))) out.add(Store.copyWithout(r, "merchantId"));
            return out;
        });

        // ---- experience: the records and the experience at the end of each of the last 7 days ----
        s.get(M + "getMyExperienceDetail", req -> {
            List<JsonObject> rows = Store.where("experienceRecords", "merchantId", req.merchant.get("id").getAsLong());
            rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createDateTime")).reversed());
            JsonArray records = new JsonArray();
            for (JsonObject r : rows) records.add(r.deepCopy());
            JsonArray snapshots = new JsonArray();
            long now = System.currentTimeMillis();
            for (int i = 6; i >= 0; i--) {
                Date day = new Date(now - i * 86400000L);
                String end = new SimpleDateFormat("yyyyMMdd").format(day) + "235959";
                long exp = experience(req.merchant);
                for (JsonObject r : rows) if (Store.str(r, "createDateTime").compareTo(end) > 0) exp -= new BigDecimal(Store.str(r, "growthValue")).longValue();
                JsonObject o = new JsonObject();
                o.addProperty("date", new SimpleDateFormat("MM-dd").format(day));
                o.addProperty("experience", String.valueOf(exp));
                snapshots.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("experienceGrowthRecord", records);
            o.add("merchantExperienceSnapshot", snapshots);
            return o;
        });

        // ---- product requests ----
        s.get("customer/product/newProductDemand/listDemand", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : Store.where("productDemands", "merchantId", req.merchant.get("id").getAsLong())) {
                if (req.nonBlank("shopId") == null || req.nonBlank("shopId").equals(Store.str(d, "shopId"))) rows.add(d);
            }
            rows.sort(Comparator.comparingLong((JsonObject d) -> -d.get("id").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject d : rows) out.add(Store.copyWithout(d, "merchantId"));
            return out;
        });

        // a JSON body: productName, categoryId, brandName, specificationName, barCode,
        // monthlyConsumption, remark, shopId and imageUrl (uploaded keys, comma separated)
        s.post("customer/product/newProductDemand/insertDemand", req -> {
            if (req.nonBlank("productName") == null) return fail("请输入商品名称");
            JsonObject category = Store.find("categories", req.nonBlank("categoryId"));
            if (req.nonBlank("categoryId") != null && category == null) return fail("商品分类不存在");
            JsonObject d = new JsonObject();
            d.addProperty("merchantId", req.merchant.get("id").getAsLong());
            for (String f : new String[]{"shopId", "productName", "brandName", "categoryId", "specificationName", "barCode", "monthlyConsumption", "remark", "imageUrl"}) {
                d.addProperty(f, req.nonBlank(f) == null ? "" : req.nonBlank(f));
            }
            d.addProperty("categoryName", category == null ? "" : Store.str(category, "name"));
            d.addProperty("status", "0");
            d.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            d.add("handleTime", null);
            return StubServer.envelope(StubServer.OK, "提交成功", String.valueOf(Store.insert("productDemands", d)));
        });

        // ---- quarantine reports of a product ----
        s.get("customer/product/productquarantinereport/getReport", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : Store.where("quarantineReports", "productBasicInfoId", req.nonBlank("productBasicInfoId"))) out.add(report(r));
            return out;
        });

        // the goods of the merchant's paid orders (for the shop, if given), most recent first
        s.get("customer/order/order/listrecentpurchaseproducts", req -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : Store.where("orders", "merchantId", req.merchant.get("id").getAsLong())) {
                if ("01".contains(String.valueOf(Store.str(o, "orderStatus")))) continue;
                if (req.nonBlank("shopId") == null || req.nonBlank("shopId").equals(Store.str(o, "shopId"))) orders.add(o);
            }
            orders.sort(Comparator.comparingLong(PersonApi::orderTime).reversed());
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : orders) {
                for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
                    JsonObject goods = GoodsApi.goodsOfSpec(Store.str(e.getAsJsonObject(), "specificationId"));
                    if (goods == null || seen.contains(Store.str(goods, "productBasicInfoId"))) continue;
                    seen.add(Store.str(goods, "productBasicInfoId"));
                    JsonObject r = new JsonObject();
                    r.addProperty("productBasicInfoId", Store.str(goods, "productBasicInfoId"));
                    out.add(report(r));
                }
            }
            return out;
        });

        // ---- goods often bought: of the paid orders, most bought first (the collections tab) ----
        s.get("customer/product/product/listOftenBuyProduct", req -> {
            String shop = req.nonBlank("shopId");
            java.util.Map<JsonObject, Integer> bought = new java.util.LinkedHashMap<>();
            for (JsonObject o : Store.where("orders", "merchantId", req.merchant.get("id").getAsLong())) {
                if ("01".contains(String.valueOf(Store.str(o, "orderStatus")))) continue;
                for (JsonElement e : o.getAsJsonArray("orderProductSnapshotList")) {
                    JsonObject goods = GoodsApi.goodsOfSpec(Store.str(e.getAsJsonObject(), "specificationId"));
                    if (goods == null || (shop != null && !GoodsApi.sells(goods, shop))) continue;
                    bought.merge(goods, Integer.parseInt(Store.str(e.getAsJsonObject(), "purchasedNum")), Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>(bought.keySet());
            rows.sort(Comparator.comparingInt((JsonObject g) -> -bought.get(g)));
            JsonArray out = new JsonArray();
            for (JsonObject g : rows) out.add(GoodsApi.product(g, shop));
            return out;
        });

        // ---- the upload token (Qiniu, see UploadApi) for a bucket ----
        s.get("customer/common/uploadImage", req -> {
            String bucket = req.nonBlank("bucket");
            if (bucket == null) return fail("bucket不能为空");
            String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            JsonObject issued = new JsonObject();
            issued.addProperty("bucket", bucket);
            // In this stub the token is the fixed word "stubserver", then the merchant id, then
            // the URL-safe Base64 put policy. A Qiniu upload token is the access key, then the
            // URL-safe Base64 HMAC-SHA1 signature of the encoded policy made with the secret key,
            // then the encoded policy. This token carries no signature, so Qiniu itself would
            // refuse it.
            issued.addProperty("token", "stubserver:" + req.merchant.get("id").getAsString() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            Store.insert("uploadTokens", issued); // UploadApi takes only these
            return Store.str(issued, "token");
        });
    }

    // ---- helpers for this and other modules ----

    /** The wallet row of the merchant (created empty on first use). */
    public static JsonObject wallet(JsonObject merchant) {
        List<JsonObject> w = Store.where("wallets", "merchantId", merchant.get("id").getAsLong());
        if (!w.isEmpty()) return w.get(0);
        JsonObject row = new JsonObject();
        row.addProperty("merchantId", merchant.get("id").getAsLong());
        row.addProperty("balance", "0.00");
        row.addProperty("points", 0);
        row.add("payPassword", null);
        row.addProperty("payNonPasswordFlag", "0");
        Store.insert("wallets", row);
        return row;
    }

    /** Adds (or with a negative amount takes) balance and writes the trading record of that kind. */
    public static void addBalance(JsonObject merchant, BigDecimal amount, String kind, String orderNo, String type, String content) {
        JsonObject w = wallet(merchant);
        w.addProperty("balance", new BigDecimal(money(w, "balance")).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject r = new JsonObject();
        r.addProperty("merchantId", merchant.get("id").getAsLong());
        r.addProperty("kind", kind);
        r.addProperty("orderNo", orderNo);
        r.addProperty("type", type);
        r.addProperty("typeIconUrl", "");
        r.addProperty("content", content);
        r.addProperty("amount", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.addProperty("amountSymbol", amount.signum() < 0 ? "-" : "+");
        r.addProperty("tradingDateTime", today("yyyy-MM-dd HH:mm:ss"));
        Store.insert("tradingRecords", r);
    }

    /** Adds (or takes) points with a point record: reasonId "0" a gain, "2" a deduction (ScoreRecordeAdapter signs it), amount unsigned. */
    public static void addPoints(JsonObject merchant, long amount, String title, String description) {
        JsonObject w = wallet(merchant);
        w.addProperty("points", w.get("points").getAsLong() + amount);
        JsonObject r = new JsonObject();
        r.addProperty("merchantId", merchant.get("id").getAsLong());
        r.addProperty("reasonId", amount < 0 ? "2" : "0");
        r.addProperty("reasonTitle", title);
        r.addProperty("reasonDescription", description);
        r.addProperty("amount", String.valueOf(Math.abs(amount)));
        r.addProperty("imageUrl", "");
        r.addProperty("createDateTime", today("yyyy-MM-dd HH:mm:ss"));
        Store.insert("pointRecords", r);
    }

    /** Adds (or takes) experience with a record; source "1" recharge, "2" order, "3" refund. */
    public static void addExperience(JsonObject merchant, long value, String source, String description, String orderNo) {
        merchant.addProperty("experience", experience(merchant) + value);
        JsonObject r = new JsonObject();
        r.addProperty("merchantId", merchant.get("id").getAsLong());
        r.addProperty("recordDescription", description);
        r.addProperty("growthValue", String.valueOf(value));
        r.addProperty("createDateTime", today("yyyyMMddHHmmss"));
        r.addProperty("orderNo", orderNo);
        r.addProperty("experienceCoefficient", "1");
        r.addProperty("experienceSource", source);
        Store.insert("experienceRecords", r);
    }

    /** "0" usable, "1" used, "2" expired (an unused, dated packet past its expiry date). */
    public static String redPacketStatus(JsonObject rp) {
        if ("1".equals(Store.str(rp, "status"))) return "1";
        String expiry = Store.str(rp, "expiryDate");
        if ("0".equals(Store.str(rp, "expiryDateFlag")) && expiry != null && !expiry.isEmpty() && expiry.compareTo(today("yyyy-MM-dd")) < 0) return "2";
        return "0";
    }

    /** A paid recharge: balance + payable + gift, the gift experience, status "2". */
    public static void rechargePaid(JsonObject order) {
        if (!"1".equals(Store.str(order, "status"))) return;
        JsonObject m = Store.find("merchants", Store.str(order, "merchantId"));
        BigDecimal amount = new BigDecimal(Store.str(order, "payablePrice")).add(new BigDecimal(Store.str(order, "giftAmount")));
        addBalance(m, amount, "rechargeTradingRecord", Store.str(order, "orderNo"), "充值", "余额充值");
        long exp = Long.parseLong(Store.str(order, "giftExperience"));
        if (exp != 0) addExperience(m, exp, "1", "充值赠送经验", Store.str(order, "orderNo"));
        order.addProperty("status", "2");
        order.addProperty("payTime", today("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * The pay password check of the wallet payment and of password-free payment: the app sends
     * AES(JSON {password: MD5 of the password, timestamp}) in Base64 (utils/AesUtils with the key
     * AES_KEY); true when the decrypted MD5 is the wallet's.
     */
    public static boolean payPasswordMatches(JsonObject wallet, String secure) {
        String pw = Store.str(wallet, "payPassword");
        if (pw == null || secure == null) return false;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            String json = new String(c.doFinal(Base64.getMimeDecoder().decode(secure)), StandardCharsets.UTF_8);
            return pw.equalsIgnoreCase(Store.str(JsonParser.parseString(json).getAsJsonObject(), "password"));
        } catch (Exception e) {
            return false;
        }
    }

    public static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- private ----

    private static StubServer.Reply freePassword(StubServer.Req req, String flag) {
        JsonObject w = wallet(req.merchant);
        if (Store.str(w, "payPassword") == null) return fail("请先设置支付密码");
        if (req.nonBlank("password") == null) return fail("请输入支付密码");
        if (!payPasswordMatches(w, req.nonBlank("password"))) return fail("支付密码错误");
        w.addProperty("payNonPasswordFlag", flag);
        return StubServer.envelope(StubServer.OK, "1".equals(flag) ? "免密支付已开通" : "免密支付已关闭", null);
    }

    private static JsonObject tradingRecords(StubServer.Req req, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Store.where("tradingRecords", "merchantId", req.merchant.get("id").getAsLong())) {
            if (kind == null || kind.equals(Store.str(r, "kind"))) rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "tradingDateTime")).thenComparingLong(r -> r.get("id").getAsLong()).reversed());
        JsonArray records = new JsonArray();
        for (JsonObject r : page(rows, req.param("pageIndex"), req.param("pageSize"))) records.add(Store.copyWithout(r, "merchantId", "kind"));
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("records", records);
        return o;
    }

    private static JsonObject rechargeOrder(StubServer.Req req, String orderNo) {
        for (JsonObject o : Store.where("rechargeOrders", "orderNo", orderNo)) {
            if (Store.str(o, "merchantId").equals(Store.str(req.merchant, "id"))) return o;
        }
        return null;
    }

    /** What the pay SDK stand-ins take: an Alipay order string, or WeChat's PayReq fields. */
    private static Object payRequest(StubServer.Req req, String method) {
        JsonObject order = rechargeOrder(req, req.var(0));
        if (order == null) return fail("充值订单不存在");
        if (!"1".equals(Store.str(order, "status"))) return fail("订单已支付");
        if (Store.where("rechargePayMethods", "code", method).isEmpty()) return fail("暂不支持该支付方式");
        order.addProperty("payMethod", method);
        String no = Store.str(order, "orderNo"), price = Store.str(order, "payablePrice");
        if (!"weixin".equals(method)) {
            // An Alipay app-payment order string carries app_id, method, biz_content, charset,
            // sign_type, timestamp, version and a sign. This one holds only the order number,
            // amount, subject and the method code, with no signature, so the real Alipay SDK would
            // reject it.
            return "out_trade_no=" + no + "&total_amount=" + price + "&subject=recharge&method=" + method;
        }
        JsonObject o = new JsonObject();
        o.addProperty("appid", "wx-stub-app");
        o.addProperty("partnerid", "stub-partner");
        o.addProperty("prepayid", "prepay-" + no);
        o.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("package", "Sign=WXPay");
        // WeChat Pay signs an app PayReq over its sorted appid, noncestr, package, partnerid,
        // prepayid and timestamp with the merchant's API key. Here the sign is AccountApi.md5 of
        // only the order number and price, and appid and partnerid are fixed values, so the real
        // WeChat SDK would not accept this request.
        o.addProperty("sign", AccountApi.md5(no + price));
        return o.toString();
    }

    private static JsonObject report(JsonObject r) {
        JsonObject o = new JsonObject();
        String basicId = Store.str(r, "productBasicInfoId");
        JsonObject goods = first(Store.where("goods", "productBasicInfoId", basicId));
        o.addProperty("productBasicInfoId", basicId);
        o.addProperty("name", Store.str(goods, "name"));
        o.addProperty("productPreviewImageURL", Store.str(goods, "productPreviewImageURL"));
        o.addProperty("batch", Store.str(r, "batch"));
        // the report image's full address (QuarantineReportDownloadActivity loads it as it comes)
        String report = Store.str(r, "report");
        o.addProperty("report", report == null || report.startsWith("http") ? report : StubServer.baseUrl() + report);
        return o;
    }

    /** An order's time: its orderTime, or for a seed order not yet prepared, now less its age. */
    private static long orderTime(JsonObject order) {
        String t = Store.str(order, "orderTime");
        if (t != null) return Long.parseLong(t);
        return System.currentTimeMillis() - (order.has("ageMinutes") ? order.get("ageMinutes").getAsLong() * 60000L : 0);
    }

    private static JsonObject level(JsonObject merchant) {
        JsonObject best = null;
        for (JsonObject l : Store.table("vipLevels")) {
            if (experience(merchant) >= l.get("experience").getAsLong()
                    && (best == null || l.get("experience").getAsLong() > best.get("experience").getAsLong())) best = l;
        }
        return best;
    }

    private static long experience(JsonObject merchant) {
        JsonElement e = merchant.get("experience");
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The region with that id at that level under that parent, or null. */
    private static JsonObject region(String id, int level, long parentId) {
        JsonObject r = id == null ? null : Store.find("regions", id.trim());
        if (r == null || r.get("level").getAsInt() != level || r.get("parentId").getAsLong() != parentId) return null;
        return r;
    }

    private static long id(JsonObject row) {
        return row == null ? -1 : row.get("id").getAsLong();
    }

    private static String money(JsonObject row, String field) {
        return new BigDecimal(Store.str(row, field)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static synchronized String newOrderNo() {
        return today("yyyyMMddHHmmss") + String.format("%03d", ++orderSeq % 1000);
    }

    /** The rows of a page (index from 1, size default 10). */
    private static List<JsonObject> page(List<JsonObject> rows, String index, String size) {
        int i, n;
        try {
            i = Math.max(1, Integer.parseInt(index.trim()));
        } catch (RuntimeException e) {
            i = 1;
        }
        try {
            n = Math.max(1, Integer.parseInt(size.trim()));
        } catch (RuntimeException e) {
            n = 10;
        }
        List<JsonObject> out = new ArrayList<>();
        for (int k = (i - 1) * n; k < rows.size() && out.size() < n; k++) out.add(rows.get(k));
        return out;
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
