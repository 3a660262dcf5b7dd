/*
 * Holds the full request URL for each server endpoint as a public String field, each built as
 * GlobalConfig.BASE_WEB followed by one of two relative paths chosen by GlobalConfig.isNewUrl.
 * These are instance field initializers, so both GlobalConfig values are read once, when a Urls
 * object is constructed; changing them afterwards leaves an existing instance's strings as they
 * were. No separator is added between the base and the path, so whatever BASE_WEB ends with is
 * joined straight onto paths that start without a slash. Fields ending in a slash expect the
 * caller to append a further path segment, and fields containing %d are templates for
 * String.format.
 */
package com.cyrador.merchant.config;

/**
 * Server endpoints; GlobalConfig.isNewUrl selects the module-based paths over the legacy hrds paths.
 */
public class Urls {
    /**
     *  产品URL
     */
    public String getBrandTypeSubCategory = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/productBrand/list":"hrds/brands");
    public String getMerchantTypesSubCategory = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/merchantTypes":"hrds/merchantTypes");
    /**
     * In legacy mode the list path is plural (hrds/products) while the detail path further down is
     * singular (hrds/product/), so the two cannot be derived from one another by adding a slash.
     */
    public String getProductList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/list":"hrds/products");
    public String getSimilarProductList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/listSimilarProduct":"hrds/listSimilarProduct");
    public String getActivityProductDetail = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/activityProduct/":"hrds/activityProduct/");
    /**
     * The trailing slash means the caller appends the product id. The activity detail path above
     * likewise ends with a slash in both modes.
     */
    public String getProductDetail = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/get/":"hrds/product/");
    public String getActivityProductList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/activity":"hrds/activity");
    /**
     * This field and collectProduct below hold equal strings in both modes, for example BASE_WEB +
     * "hrds/collectionProduct/" in legacy mode, so the two cannot be told apart by their value.
     */
    public String getMerchantCollectionProductDetail = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/collectionProduct/":"hrds/collectionProduct/");
    public String collectProduct = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/product/collectionProduct/":"hrds/collectionProduct/");
    public String getProductAreas = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/productArea/areas":"hrds/areas");
    /**
     * The two modes differ in depth here: new mode uses the short productHotKeyword/list path,
     * while legacy keeps the longer listHotKeywordForSearchPage segment.
     */
    public String listHotKeywordForSearchPage = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/productHotKeyword/list":"hrds/productHotKeyword/listHotKeywordForSearchPage");
    /**
     * Although grouped with the product URLs, this entry and the one below sit under
     * customer/account in new mode rather than customer/product.
     */
    public String subscribeStock =GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/subscribeStockUser/save":"hrds/subscribeStockUser/save");
    public String deleteProductFromSubscribe =GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/subscribeStockUser/batchDelete":"hrds/subscribeStockUser/batchDelete");
    public String getProductDemandsList =GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/newProductDemand/listDemand":"hrds/newProductDemand/listDemand");
    public String addNewProductDemand =GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/newProductDemand/insertDemand":"hrds/newProductDemand/insertDemand");

    /**
     * 账户URL
     */
    public String loginByPassword = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/login":"hrds/token/merchant");
    /**
     * In legacy mode the login itself goes to hrds/token/, while the code it needs is requested
     * from hrds/merchant/loginMsgCode, so the two calls use different legacy resources.
     */
    public String loginByMessageCode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/merchantOfLoginMsg":"hrds/token/merchantOfLoginMsg");
    public String loginByWeChat = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/merchantOfWeChatLogin":"hrds/token/merchantOfWeChatLogin");
    public String getLoginMessageCode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/loginMsgCode":"hrds/merchant/loginMsgCode");
    public String getIsSetInterestMerchantTypeState = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/existInterest":"hrds/merchant/existInterest");
    /**
     * The bare merchant resource in either mode is a prefix of the other merchant paths; for
     * example, appending "/login" to the new-mode value gives the new-mode loginByPassword path.
     */
    public String registerMerchant = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant":"hrds/merchant");

    /**
     * 订单URL
     */
    public String getOrderConfirmInfoFromShoppingCart = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/orderConfirmFromShoppingCart/":"hrds/orderConfirmFromShoppingCart/");
    /**
     * String.format(cancelOrder, 42) yields BASE_WEB + "customer/order/order/42/cancel" in new
     * mode or BASE_WEB + "hrds/orders/42/cancel" in legacy mode; %d needs an integral argument,
     * and passing a String throws IllegalFormatConversionException.
     */
    public String cancelOrder = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/%d/cancel":"hrds/orders/%d/cancel");
    /**
     * Same template pattern as the cancel path above, with the order id placed before the final
     * segment in both modes.
     */
    public String cancelTimeoutUnpaidOrder = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/%d/cancelTimeoutUnpaidOrder":"hrds/orders/%d/cancelTimeoutUnpaidOrder");
    /**
     * In legacy mode this is the order list path plus a slash, so appending id 42 gives BASE_WEB +
     * "hrds/orders/42"; new mode inserts a separate detail segment instead.
     */
    public String getOrderDetail = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/detail/":"hrds/orders/");
    public String getOrderList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/list":"hrds/orders");
    public String getRefundOrderList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/refundOrders":"hrds/refundOrders");
    public String refundOrderByMerchant = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/refundOrderByMerchant":"hrds/refundOrderByMerchant");
    public String getRefundReasonList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/listReturnCause":"hrds/listReturnCause");
    public String getRefundAbleProductNum = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/order/refundAbleProductNum":"hrds/refundAbleProductNum");
    public String getRechargeRulesList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/rechargeRules/list":"hrds/rechargeRules");
    public String createRechargeOrder = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/rechargeOrder":"hrds/rechargeOrder");
    /**
     * In legacy mode listing and adding share "hrds/shoppingCart"; only new mode gives the list
     * its own /list segment.
     */
    public String getShoppingCartList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/shoppingCart/list":"hrds/shoppingCart");
    public String addProductToShoppingCart = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/shoppingCart":"hrds/shoppingCart");
    /**
     * Delete and update below are equal strings in both modes and end with a slash for an appended
     * segment.
     */
    public String deleteProductFromShoppingCart = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/shoppingCart/":"hrds/shoppingCart/");
    public String updateShoppingCartProduct = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/shoppingCart/":"hrds/shoppingCart/");
    /**
     * The placeholder sits in a different position in each mode: formatting with 7 gives
     * "customer/order/rechargePayment/aliPay/7" in new mode but "hrds/rechargeOrder/7/aliPay" in
     * legacy mode. The template therefore has to be passed through String.format; appending the id
     * to the end would give a wrong legacy path. The WeChat Pay path below follows the same
     * layout.
     */
    public String rechargeOrderAliPay = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/rechargePayment/aliPay/%d":"hrds/rechargeOrder/%d/aliPay");
    public String rechargeOrderWxPay = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/rechargePayment/wxPay/%d":"hrds/rechargeOrder/%d/wxPay");
    public String getRechargeOrderPaymentMethods = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/rechargePayment/rechargePayMethodList":"hrds/rechargePayMethods");

    /**
     * 地址URL
     */
    public String addAddress = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/deliveryAddress/insert":"hrds/deliveryAddress");
    /**
     * In legacy mode add, update and list all use the same "hrds/deliveryAddress" string; new mode
     * gives each its own insert, update or list segment.
     */
    public String updateAddress = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/deliveryAddress/update":"hrds/deliveryAddress");
    public String listAddress = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/deliveryAddress/list":"hrds/deliveryAddress");
    /**
     * The legacy path here uses a separate defaultDeliveryAddress resource rather than a segment
     * under deliveryAddress, and it ends with a slash for an appended segment.
     */
    public String setDefaultAddress = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/deliveryAddress/setDefault/":"hrds/defaultDeliveryAddress/");
    /**
     * The legacy value is the shared deliveryAddress path plus a trailing slash, so the caller
     * appends the segment directly; new mode uses a delete/ segment instead.
     */
    public String deleteAddress = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/deliveryAddress/delete/":"hrds/deliveryAddress/");
    /**
     * Both modes end with a slash, so the caller appends a further segment; new mode places this
     * path under customer/common rather than customer/account.
     */
    public String getAvailableAreas = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/common/availableAreas/":"hrds/availableAreas/");
    public String getDistributionScopeListByCityName = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/common/distribution/listScopeByCityName":"hrds/distribution/listScopeByCityName");

    /**
     * 账户URL
     */
    public String getMerchantRelatedData = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/relatedData":"hrds/merchant/relatedData");
    public String submitCertification = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/certification":"hrds/merchant/certification");
    public String saveMerchatInterest = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/saveMerchatInterest":"hrds/merchant/saveMerchatInterest");
    public String getRegisterMsgCode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/registerMsgCode":"hrds/merchant/registerMsgCode");
    public String getResetMsgCode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/resetMsgCode":"hrds/merchant/resetMsgCode");
    public String getResetPasswordToken = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/resetPasswordToken":"hrds/merchant/resetPasswordToken");
    public String updatePassword = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/password":"hrds/merchant/password");
    public String updateCurrentCity = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/currentCity":"hrds/merchant/currentCity");
    public String getExperienceDetail = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/getMyExperienceDetail":"hrds/merchant/getMyExperienceDetail");
    public String getTradingRecordList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/myTradingRecord":"hrds/merchant/myTradingRecord");
    /**
     * Equal to the trading record list path plus a trailing slash in both modes, so the caller
     * appends the type segment straight after it.
     */
    public String getTradingRecordByType = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/myTradingRecord/":"hrds/merchant/myTradingRecord/");
    public String bindWeChat = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/bindWeChat":"hrds/merchant/bindWeChat");
    public String unbindWeChat = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/unbindWeChat":"hrds/merchant/unbindWeChat");
    public String bindWeChatMsgCode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchant/bindWeChatMsgCode":"hrds/merchant/bindWeChatMsgCode");
    public String listRedPacket = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchantRedPacket/listRedPacket":"hrds/merchantRedPacket/listRedPacket");
    public String pointsExchangeRedPacket = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchantRedPacket/pointsExchangeRedPacket":"hrds/merchantRedPacket/pointsExchangeRedPacket");
    /**
     * The legacy rules path hrds/redPacket is a different resource from the hrds/merchantRedPacket
     * paths used by the two entries above.
     */
    public String listRedPacketExchangeRules = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/redPacket/list":"hrds/redPacket");
    public String listPointRecord = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/pointRecord/list":"hrds/pointRecord/list");

    /**
     * 普通URL
     */
    public String getMerchantImageUploadToken = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/common/uploadImage":"hrds/token/uploadImage");

    /**
     * 评论URL
     */
    public String listAllNewEvaluationConfig = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/newEvaluationConfig/listAll":"hrds/newEvaluationConfig/listAll");
    /**
     * In new mode, recording an evaluation goes under customer/order, while listing the evaluation
     * config above goes under customer/account.
     */
    public String newEvaluationRecord = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/order/evaluationRecord":"hrds/newEvaluationRecord/evaluationRecord");

    /**
     * 消息URL
     */
    public String getMessageCenterInfo = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/message/messageCenter":"hrds/message/messageCenter");
    public String getMessageDetailList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/message/listMessages":"hrds/message/listMessages");
    public String updateReaded = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/message/updateReaded":"hrds/message/updateReaded");
    /**
     * Like updateReaded above, this differs between modes only by the customer/account versus hrds
     * prefix.
     */
    public String updateReadedBySubscribeId = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/message/updateReadedBySubscribeId":"hrds/message/updateReadedBySubscribeId");
    public String getSubscribeTypeList = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/subscribe/listSubscribe":"hrds/subscribe/listSubscribe");
    public String changeSubscribeState = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/subscribe/updateSubscribeFlag":"hrds/subscribe/updateSubscribeFlag");

    /**
     * 钱包URL
     */
    public String getWallet = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/wallet/get":"hrds/wallet/get");
    public String isPasswordEmpty = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/wallet/passwordIsEmpty":"hrds/wallet/passwordIsEmpty");
    public String getModifyPayPasswordMsgCode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/wallet/sendMsgCode":"hrds/wallet/sendMsgCode");
    public String updatePayPassword = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/wallet/updatePassword":"hrds/wallet/updatePassword");
    public String enableFreePassword = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/wallet/freePassword/enable":"hrds/wallet/freePassword/enable");
    public String disableFreePassword = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/wallet/freePassword/disable":"hrds/wallet/freePassword/disable");
    
    /**
     * 其他URL
     */
    public String inviteQRcode = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/market/merchantInvitationRelationship/miniProgramInvitationQRCode":"customer/market/merchantInvitationRelationship/miniProgramInvitationQRCode");
    /**
     * Both branches here are the same string, as with the invitation QR code path above, so
     * isNewUrl does not change this endpoint.
     */
    public String addLookHistory = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/product/productBrowseRecord/insert":"customer/product/productBrowseRecord/insert");
    /**
     * Unlike its neighbours, this entry differs between modes
     * (merchantShop/getRelatedShopIdByAddress versus userShop/getShopByAddress), and neither
     * branch uses the hrds prefix.
     */
    public String getShopByAddress = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/merchantShop/getRelatedShopIdByAddress":"customer/account/userShop/getShopByAddress");
    /**
     * Both branches are identical, and this deliveryAddress/get path is separate from the list
     * path used by listAddress in new mode.
     */
    public String getAddressName = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/deliveryAddress/get":"customer/account/deliveryAddress/get");
    /**
     * Both branches are identical, so the flag does not change this endpoint.
     */
    public String getServiceName = GlobalConfig.BASE_WEB + (GlobalConfig.isNewUrl?"customer/account/serviceChat/getServiceNameFromApp":"customer/account/serviceChat/getServiceNameFromApp");
}
