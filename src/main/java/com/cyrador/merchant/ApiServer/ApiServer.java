/*
 * Declares the backend HTTP contract of the merchant app as a Retrofit service. Each abstract
 * method pairs an HTTP verb and a relative path with arguments that fill path placeholders, the
 * query string or a JSON body. Retrofit generates the implementation, and each call returns an
 * RxJava Observable that sends its request once subscribed and emits the decoded response. Every
 * method except getVersion and getWxInfo decodes into ResponseEntity wrapping a typed payload. The
 * interface keeps no state; the order-related calls are keyed by the same orderNo path value, so
 * lookups, cancellation and payments need an order number obtained from an earlier call.
 */
package com.cyrador.merchant.ApiServer;

import com.google.gson.JsonObject;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.AppointDay;
import com.cyrador.merchant.bean.BrandTypeCategory;
import com.cyrador.merchant.bean.CategoryBannerBean;
import com.cyrador.merchant.bean.CreateOrderResult;
import com.cyrador.merchant.bean.CreateRechargeOrderResult;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.bean.GoodsList;
import com.cyrador.merchant.bean.HomeAdvertisementBean;
import com.cyrador.merchant.bean.HomeBase;
import com.cyrador.merchant.bean.HomeBulletinNewsInfo;
import com.cyrador.merchant.bean.IndexTabBean;
import com.cyrador.merchant.bean.LoginParamsBean;
import com.cyrador.merchant.bean.LoginResultBean;
import com.cyrador.merchant.bean.MemberCenterBean;
import com.cyrador.merchant.bean.MerchantTypeCategory;
import com.cyrador.merchant.bean.OrderConfirmRes;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.PostOrder;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.QuarantineReportBean;
import com.cyrador.merchant.bean.RechargeRules;
import com.cyrador.merchant.bean.ServiceBean;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.VersionBean;
import com.cyrador.merchant.bean.VersonInfo;
import com.cyrador.merchant.bean.WXPaySuceryBean;
import com.cyrador.merchant.bean.WxLoginResult;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;
import com.cyrador.merchant.bean.evaluation.ScoreReasonBean;
import com.cyrador.merchant.bean.merchant.MerchantData;
import com.cyrador.merchant.bean.merchant.MerchantDataRes;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.bean.message.SystemMessageRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.bean.order.OrderRechargeInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServer {

    /**
     * Unlike most calls here, the login data travels as a request body. The Retrofit instance's
     * converter serializes LoginParamsBean, and the payload inside ResponseEntity is decoded as
     * LoginResultBean. The field names of LoginParamsBean therefore become the JSON keys the
     * server reads.
     */
    @POST("customer/account/merchant/merchantOfLoginMsg")
    Observable<ResponseEntity<LoginResultBean>> login(@Body LoginParamsBean loginParams);

    //获取短信验证码用于手机验证码登录
    @GET("customer/account/merchant/loginMsgCode")
    Observable<ResponseEntity<ArrayList<ConfigBean>>> getVerificationCodeForSmsLogin(@Query("telephone") String phone);

    /**
     * Asks the server to send an SMS code to the given number on the WeChat-binding route.
     * bindCommit later submits a code as msgCode together with the same kind of telephone value.
     * The payload is typed Object, so callers get no typed data back and can only rely on the
     * ResponseEntity wrapper.
     */
    @GET("customer/account/merchant/bindWeChatMsgCode")
    Observable<ResponseEntity<Object>> getVerificationCode(@Query("telephone") String phone);

    /**
     * All seven values are sent in the query string of a GET, and a null one, such as an absent
     * deviceTokens, is dropped from the URL instead of being sent empty. The payload is typed
     * Object, unlike bindCommit's LoginResultBean, so any login data must be read from the untyped
     * result.
     */
    @GET("customer/account/merchant/merchantOfWeChatLogin")
    Observable<ResponseEntity<Object>> wxLogin(@Query("openId") String openId, @Query("accessToken") String access_token,
                                                      @Query("deviceType") String deviceType, @Query("deviceTokens") String deviceTokens,
                                                      @Query("headImgURL") String headImgURL, @Query("nickName") String nickName,
                                                      @Query("shopId") String shopId);

    /**
     * Takes no parameters and returns the configuration entries as a list of ConfigBean inside the
     * wrapper. That element type is shared with getVerificationCodeForSmsLogin's declared payload.
     */
    @GET("customer/common/config/list")
    Observable<ResponseEntity<ArrayList<ConfigBean>>> getConfig();

    /**
     * Calls the same endpoint as getMerchantRelatedData but decodes the payload as MerchantDataRes
     * instead of MerchantData. Both methods bind to one server response, so any change to that
     * response shape has to stay compatible with both bean types.
     */
    @GET("customer/account/merchant/relatedData")
    Observable<ResponseEntity<MerchantDataRes>> getMerchant();

    /**
     * The path is relative, so the request resolves on the base URL (GlobalConfig.BASE_WEB). The response
     * type is VersionBean rather than ResponseEntity, so the usual response wrapper is not
     * applied. The timestamp query changes on every call, which keeps caches from returning an
     * older version file.
     */
    @GET("app/version.json")
    Observable<VersionBean<VersonInfo>> getVersion(@Query("timestamp") String timestamp);

    /**
     * Same URL and verb as getMerchant; only the payload type differs. Callers choose a bean by
     * choosing the method, and no request parameter tells the two apart.
     */
    @GET("customer/account/merchant/relatedData")
    Observable<ResponseEntity<MerchantData>> getMerchantRelatedData();

    /**
     * 获取购物车商品列表
     */
    @GET("customer/order/shoppingCart/list")
    @Headers("api-version: 2")
    Observable<ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>>> getShoppingCardList(@Query("shopId") String shopId);

    /**
     * 获取购物车商品列表
     */
    @GET("customer/order/shoppingCart/list")
    Observable<ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>>> getShoppingCardCount(@Query("shopId") String shopId);

    /**
     * 修改购物车里的商品数量
     */
    @PATCH("customer/order/shoppingCart/{shoppingCardId}")
    Observable<ResponseEntity<String>> updateShoppingCartProduct(@Path("shoppingCardId") String shoppingCardId,
                                                                 @Query("quantity") String quantity,
                                                                 @Query("version") String version);

    /**
     * 商品加入购物车
     */
    @POST("customer/order/shoppingCart")
    Observable<ResponseEntity<String>> addProductToShoppingCart(@Body PostAddToCart params);


    /**
     * 返回商品详情
     */
    @GET("customer/product/product/get/{productId}")
    Observable<ResponseEntity<Product>> getProductInfo(@Path("productId") String productId, @Query("shopId") String shopId);


    /**
     * The value bound to the path fills the same URL position that getProductInfo fills with
     * productId, because both use the template product/get/{...}. The second argument is what
     * reaches the server as the shopId query. For example, the call ("A", "B") requests
     * product/get/A?shopId=B.
     */
    @GET("customer/product/product/get/{shopId}")
    Observable<ResponseEntity<Product>> getWebProductInfo(@Path("shopId")  String shopId, @Query("shopId") String Id);

    /**
     * 活动商品详情
     */
    @GET("customer/product/product/activityProduct/{activityProductId}")
    Observable<ResponseEntity<Product>> getActivityProductDetail(@Path("activityProductId") String activityProductId);

    /**
     * 获取商铺收藏的商品
     */
    @GET("customer/product/product/collectionProduct")
    Observable<ResponseEntity<ArrayList<Product>>> getMerchantCollect(@Query("shopId") String shopId);

    /**
     * Same endpoint, verb, parameter and payload type as getMerchantCollect, so the two methods
     * are interchangeable. A change to one has to be made to the other, or callers will see
     * different results for the same data.
     */
    @GET("customer/product/product/collectionProduct")
    Observable<ResponseEntity<ArrayList<Product>>> listMerchantCollectionProduct(@Query("shopId") String shopId);

    /**
     * Sends no parameters, so the server decides whose addresses to return from information
     * outside this signature. The full list arrives as ArrayList<Address>, while
     * getAddressByAddressid narrows the query by one id but still decodes a List.
     */
    @GET("customer/account/deliveryAddress/list")
    Observable<ResponseEntity<ArrayList<Address>>> getAddressList();

    /**
     * 根据地址ID获取地址
     */
    @GET("customer/account/deliveryAddress/get")
    Observable<ResponseEntity<List<Address>>> getAddressByAddressid(@Query("addressId") String addressId);

    /**
     * 获取购物车商品列表
     */
    @GET("customer/order/shoppingCart/list")
    Observable<ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>>> getShoppingCartList(@Query("shopId") String shopId);


    /**
     * 获取可选时间段
     */
    @GET("customer/order/order/listAppointTime")
    Observable<ResponseEntity<ArrayList<AppointDay>>> getAvailableTimeByAddressId(@Query("addressId") String addressId,
                                                                                  @Query("productPrice") String productPrice,
                                                                                  @Query("shoppingCartProductIds") String shoppingCartProductIds,
                                                                                  @Query("shopId") String shopId);

    /**
     * 修改默认地址
     */
    @POST("customer/account/deliveryAddress/setDefault/{addressId}")
    Observable<ResponseEntity<Object>> setDefaultAddress(@Path("addressId") String defaultId);


    /**
     * 购物车删除商品
     */
    @DELETE("customer/order/shoppingCart/{cartId}")
    Observable<ResponseEntity<Object>> deleteCartById(@Path("cartId") String cartId);


    /**
     * 适量购买模式下，根据购物车产品ID进行确认订单，计算金额
     */
    @GET("customer/order/order/orderConfirmFromShoppingCart/{cartids}")
    Observable<ResponseEntity<OrderConfirmRes.OrderConfirmInfo>> getOrderConfirmInfoFromShoppingCart(@Path(value = "cartids") String cartids,
                                                                                                     @Query("quantity") String quantity,
                                                                                                     @Query("shopId") String shopId);

    /**
     * 适量购买模式下，生成订单
     */
    @POST("customer/order/order/orderFromShoppingCart")
    Observable<ResponseEntity<CreateOrderResult>> createOrder(@Body PostOrder params);

    /**
     * 团购模式下，生成订单
     */
    @POST("customer/order/order/orderFromGroupBuying")
    Observable<ResponseEntity<CreateOrderResult>> createOrderFromGroupBuying(@Body PostOrder params);

    /**
     * 团购模式下，根据产品ID,购买数量进行确认订单，计算金额
     */
    @GET("customer/order/order/confirmOrderFromGroupBuying/{cartids}")
    Observable<ResponseEntity<OrderConfirmRes.OrderConfirmInfo>> confirmOrderFromGroupPurchase(@Path("cartids") String cartids,
                                                                                                @Query("purchaseNum") String purchaseNum,
                                                                                                @Query("shopId") String shopId);


    /**
     * 取消超时未支付订单
     */
    @POST("customer/order/order/{orderNo}/cancelTimeoutUnpaidOrder")
    Observable<ResponseEntity<Object>> cancelTimeoutUnpaidOrder(@Path("orderNo") String orderNo);

    /**
     * 查询订单
     */
    @GET("customer/order/order/detail/{orderNo}")
    Observable<ResponseEntity<OrderInfo>> getPayInfo(@Path("orderNo") String orderNo);

    /**
     * 校验订单支付是否需要密码
     */
    @GET("customer/order/orderPayment/isPayPasswordRequired/{orderNo}")
    Observable<ResponseEntity<Object>> isPayPasswordRequired(@Path("orderNo") String orderNo);

    /**
     * 阿里支付
     */
    @POST("customer/order/orderPayment/aliPay/{orderNo}")
    Observable<ResponseEntity<String>> orderAliPay(@Path("orderNo") String orderNo);

    /**
     * Uses the same orderNo path pattern as orderAliPay but a separate aliPayUms route, and it
     * also returns its payload as a String. Which of the two the app calls decides which
     * server-side Alipay route handles the order.
     */
    @POST("customer/order/orderPayment/aliPayUms/{orderNo}")
    Observable<ResponseEntity<String>> orderAliPayUms(@Path("orderNo") String orderNo);

    /**
     * 微信支付
     */
    @POST("customer/order/orderPayment/wxPay/{orderNo}")
    Observable<ResponseEntity<WXPaySuceryBean>> orderWXPay(@Path("orderNo") String orderNo);

    /**
     * 开通免密支付
     */
    @POST("customer/account/wallet/freePassword/enable")
    Observable<ResponseEntity<Object>> enableFreePassword(@Query("password") String password);

    /**
     * 余额支付使用免密功能下单
     */
    @POST("customer/order/orderPayment/yuePayFreePassword/{orderNo}")
    Observable<ResponseEntity<Object>> orderYuePayFreePassword(@Path("orderNo") String orderNo);

    /**
     * 余额支付
     */
    @POST("customer/order/orderPayment/yuePay/{orderNo}")
    Observable<ResponseEntity<Object>> orderYuePay(@Path("orderNo") String orderNo, @Body JsonObject payParams);

    /**
     * 货到付款
     */
    @POST("customer/order/orderPayment/codPay/{orderNo}")
    Observable<ResponseEntity<Object>> orderCodPay(@Path("orderNo") String orderNo);


    /**
     * 查询订单可用支付方式
     */
    @GET("customer/order/order/orderPayMethodList")
    Observable<ResponseEntity<ArrayList<String>>> getOrderPaymentMethods(@Query("orderNo") String orderNo);

    /**
     * 公司支付
     */
    @POST("customer/order/orderPayment/companyPay/{orderNo}")
    Observable<ResponseEntity<Object>> getCompanyPay(@Path("orderNo") String orderNo);

    /**
     * 收藏某个商品
     */
    @POST("customer/product/product/collectionProduct/{productId}")
    Observable<ResponseEntity<Object>> addCollect(@Path("productId") String productId);


    /**
     * Shares the collectionProduct/{productId} path with addCollect; the verb alone decides the
     * action, POST to add and DELETE to remove. The productId passed here must be the same kind of
     * id that addCollect received.
     */
    @DELETE("customer/product/product/collectionProduct/{productId}")
    Observable<ResponseEntity<Object>> deleteCollectById(@Path("productId") String productId);

    /**
     * 获取有效地址的省级与城市数据
     */
    @GET("customer/common/availableAreas/{provinces}")
    Observable<ResponseEntity<ArrayList<ProvincesAndCitiesBean>>> availableAreas(@Path("provinces") String province);


    /**
     * 获取到货订阅列表
     */
    @GET("customer/account/subscribeStockUser/list")
    Observable<ResponseEntity<StockSubscribeRes>> getStockSubscribeList();


    /**
     * 获取地区列表
     */
    @GET("customer/common/availableAreas/provincesAndCities/")
    Observable<ResponseEntity<ArrayList<ProvincesAndCitiesBean>>> getAvaliableCity(@Query("location") String location);

    /**
     * 上报app错误信息
     */

    @POST("customer/common/appError")
    Observable<ResponseEntity<Object>> appError();

    /**
     * 获取购买过的产品
     */
    @GET("customer/order/order/listrecentpurchaseproducts")
    Observable<ResponseEntity<List<QuarantineReportBean>>> getListRecentpurChaseProducts(@Query("shopId") String shopId);

    /**
     * 获取检疫证
     */
    @GET("customer/product/productquarantinereport/getReport")
    Observable<ResponseEntity<List<QuarantineReportBean>>> getReport(@Query("productBasicInfoId") String productBasicInfoId);


    /**
     * 商品分类
     */
    @GET("customer/product/productCategory/0")
    Observable<ResponseEntity<List<Goods>>> productCategory(@Query("shopId") String shopId);

    /**
     * 删除到货订阅商品
     */

    @POST("customer/account/subscribeStockUser/batchDelete")
    Observable<ResponseEntity<Object>> deleteProductFromSubscribe(@Query("productIds") String productIds,
                                                                  @Query("specificationIds") String specificationIds);

    /**
     * 查询全部商品列表
     */
    @GET("customer/product/product/list")
    Observable<ResponseEntity<ArrayList<Product>>> getProductList(@Query("shopId") String shopId,
                                                                  @Query("categoryId") String categoryId,
                                                                  @Query("brandId") String brandId,
                                                                  @Query("merchantTypeId") String merchantTypeId,
                                                                  @Query("saleSortDirection") String saleSortDirection,
                                                                  @Query("priceSortDirection") String priceSortDirection,
                                                                  @Query("productEvent") String productEvent,
                                                                  @Query("pageIndex") String pageIndex,
                                                                  @Query("pageSize") String pageSize,
                                                                  @Query("rootCategoryId") String rootCategoryId);

    /**
     * 订阅商品
     */
    @POST("customer/account/subscribeStockUser/save")
    Observable<ResponseEntity<Object>> subscribeStock(@Query("productId") String productId,
                                                      @Query("specificationId") String specificationId);


    /**
     * 商品专区（推荐、搜索、常买等）
     */
    @GET("customer/product/indexTab/{dataUrl}")
    Observable<ResponseEntity<ArrayList<Product>>> getHomeTabCommonProductList(@Path("dataUrl") String dataUrl,
                                                                               @Query("shopId") String shopId);

    /**
     * 获取快讯列表
     */
    @GET("customer/market/news/list")
    Observable<ResponseEntity<ArrayList<HomeBulletinNewsInfo>>> getBulletinNewsList(@Query("limit") String limit,
                                                                                     @Query("page") String pageNumber,
                                                                                     @Query("id") String id,
                                                                                     @Query("shopId") String shopId);

    /**
     * 获取指定栏位的广告
     * 参数：shopId	String	是	商铺ID
     * showLocation	String(Enum)	是	广告展示位置
     * HOME_PAGE - 首页
     * CATEGORY_PAGE - 分类页
     * MALL_PAGE - 商城页
     * DETAIL_PAGE - 商品详情页
     */
    @GET("customer/market/banner/getBanner")
    Observable<ResponseEntity<HomeAdvertisementBean>> getAdvertisementUrl(
            @Query("shopId") String shopId, @Query("showLocation") String showLocation);

    /**
     * 参数：shopId	商铺ID	String	是
     * recommendAmount	期望获得的条数	是
     */
    @GET("customer/product/recommend/listRecommendProduct")
    Observable<ResponseEntity<ArrayList<Product>>> getHomeRecommendProductList(@Query("shopId") String shopId,
                                                                               @Query("recommendAmount") String recommendAmount);

    /**
     * 参数：
     * shopId，商铺ID
     * productCategoryId：商品分类ID
     */
    @GET("customer/market/bannerProductCategory/listBannerProductCategory")
    Observable<ResponseEntity<ArrayList<CategoryBannerBean>>> getCategoryBannerList(@Query("shopId") String shopId,
                                                                                    @Query("productCategoryId") String productCategoryId);

    /**
     * Fetches categories grouped by the server for one shop, decoded as a list of GoodsList.
     * productCategory, by contrast, asks for category 0 and decodes plain Goods.
     */
    @GET("customer/product/productCategory/allCategoriesByGroup")
    Observable<ResponseEntity<ArrayList<GoodsList>>> getAllCategoriesByGroup(@Query("shopId") String shopId);

    /**
     * 获取品牌专区
     */
    @GET("customer/product/productBrand/list")
    Observable<ResponseEntity<ArrayList<Goods>>> getBrandTypeSubCategory();

    /**
     * Overloads the no-argument getBrandTypeSubCategory on the same productBrand/list endpoint.
     * This version adds the shopId query and decodes elements as BrandTypeCategory instead of
     * Goods. Java picks the overload by its arguments, so dropping shopId at a call site silently
     * switches the element type.
     */
    @GET("customer/product/productBrand/list")
    Observable<ResponseEntity<ArrayList<BrandTypeCategory>>> getBrandTypeSubCategory(@Query("shopId") String shopId);

    /**
     * 获取商户分类
     * 参数：shopId	String	商铺ID
     */
    @GET("customer/product/merchantTypes")
    Observable<ResponseEntity<ArrayList<MerchantTypeCategory>>> getMerchantTypesSubCategory(@Query("shopId") String shopId);


    /**
     * Paged by pageIndex and scoped by shopId, sent as a GET. getSimilarProducts reaches the same
     * path with POST, takes pageSize and no shopId, so the two can yield different pages for the
     * same product.
     */
    @GET("customer/product/product/listSimilarProduct")
    Observable<ResponseEntity<ArrayList<Product>>> listSimilarProduct(@Query("productId") String productId,
                                                                      @Query("pageIndex") String pageIndex,
                                                                      @Query("shopId") String shopId);

    /**
     * 查询信息中心列表
     */
    @POST("customer/account/message/listMessages")
    Observable<ResponseEntity<SystemMessageRes>> getSystemListMessages(@Query("shopId") String shopId,
                                                                       @Query("readFlag") String readFlag,
                                                                       @Query("subscribeId") String subscribeId,
                                                                       @Query("page") String pageIndex,
                                                                       @Query("limit") String limit);

    /**
     * 检查支付密码是否为空
     */
    @GET("customer/account/wallet/passwordIsEmpty")
    Observable<ResponseEntity<String>> isPasswordEmpty();

    /**
     * 根据购物车推荐商品
     */
    @GET("customer/product/recommendByProduct/listRecommendProductByShoppingCart")
    Observable<ResponseEntity<ArrayList<Product>>> listRecommendProductByShoppingCart(@Query("shopId") String shopId,
                                                                                      @Query("recommendAmount") String recommendAmount,
                                                                                      @Query("citySpecificationIds") String citySpecificationIds);


    /**
     * 商品详情 推荐更多
     */
    @POST("customer/product/recommendByProduct/listRecommendProduct")
    Observable<ResponseEntity<ArrayList<Product>>> listRecommendProduct(@Query("productBasicInfoId") String productBasicInfoId,
                                                                        @Query("shopId") String shopId);

    /**
     * 客服名称
     */
    @GET("customer/account/serviceChat/getServiceNameFromApp")
    Observable<ResponseEntity<ServiceBean>> getServiceName();


    /**
     * 标记消息已读
     */
    @POST("customer/account/message/updateReaded")
    Observable<ResponseEntity<Object>> updateReaded(@Query("messageId") String messageId);


    /**
     * 打开APP发送打点任务
     */
    @POST("customer/common/checkPoint/openApp")
    Observable<ResponseEntity<Object>> openAppRecord(@Query("shopId") String shopId);


    /**
     * 获取消息中心数据
     */
    @GET("customer/account/message/messageCenter")
    Observable<ResponseEntity<ArrayList<SubscribeMessageBean>>> setMessageNum(@Query("shopId") String shopId);


    /**
     * 获取浏览过的商品
     */
    @GET("customer/product/product/listMerchantBrowseProduct")
    Observable<ResponseEntity<ArrayList<Product>>> lookHistory(@Query("shopId") String shopId);

    /**
     * 常买商品
     */
    @GET("customer/product/product/listOftenBuyProduct")
    Observable<ResponseEntity<ArrayList<Product>>> alwasBuy(@Query("shopId") String shopId);


    /**
     * 绑定
     */
    @GET("customer/account/merchant/bindWeChat")
    Observable<ResponseEntity<LoginResultBean>> bindCommit(@Query("openId") String openId,
                                                           @Query("nickName") String nickName,
                                                           @Query("headImgURL") String headImgURL,
                                                           @Query("telephone") String telephone,
                                                           @Query("msgCode") String msgCode,
                                                           @Query("shopId") String shopId);

    /**
     * 获取首页标签
     */
    @GET("customer/product/indexTab")
    Observable<ResponseEntity<ArrayList<IndexTabBean>>> getIndexTab();

    /**
     * 充值规则列表
     */
    @GET("customer/order/rechargeRules/list")
    Observable<ResponseEntity<ArrayList<RechargeRules>>> getRechargeRulesList();


    /**
     * 生成充值订单
     */
    @POST("customer/order/rechargeOrder")
    Observable<ResponseEntity<CreateRechargeOrderResult>> createRechargeOrder(@Query("payablePrice") String payablePrice,
                                                                              @Query("rechargeRuleId") String rechargeRuleId);

    /**
     * 查询充值订单
     */
    @GET("customer/order/rechargeOrder/detail/{orderNo}")
    Observable<ResponseEntity<OrderRechargeInfo>> getRechargePayInfo(@Path("orderNo") String orderNo);

    /**
     * 获取首页模板内容
     */
    @GET("customer/product/indexTemplate")
    Observable<ResponseEntity<Object>> getHomeIndexContent(@Query("shopId") String shopId);

    /**
     * 获取首页需要的其他数据
     */
    @GET("customer/product/indexBaseData")
    Observable<ResponseEntity<HomeBase>> getHomeIndexBaseData(@Query("shopId") String shopId);


    /**
     * 获取会员信息
     */
    @GET("customer/account/merchantvipinfo/getMyVipInfo")
    Observable<ResponseEntity<MemberCenterBean>> getMyInfo();

    /**
     * 获取促销信息
     */
    @GET("customer/account/message/listHomeMessage")
    Observable<ResponseEntity<Object>> getPromotionMessage(@Query("shopId") String shopId,
                                                           @Query("priority") String priority);


    /**
     * Returns only the id of the shop the server links to an address, as a plain String payload.
     * The list variants below return every candidate shop as SwitchShopBean.
     */
    @GET("customer/account/merchantShop/getRelatedShopIdByAddress")
    Observable<ResponseEntity<String>> getShopByAddress(@Query("addressId") String addressId);

    /**
     * Identical in endpoint, verb, parameter and payload to getShopListByAddress. Either name
     * yields the list of SwitchShopBean for the address.
     */
    @GET("customer/account/merchantShop/getShopListByAddress")
    Observable<ResponseEntity<List<SwitchShopBean>>> getShopIdListByAddressId(@Query("addressId") String addressId);

    /**
     * Duplicate of getShopIdListByAddressId under another name. Keep the two in step if the
     * endpoint or its payload changes.
     */
    @GET("customer/account/merchantShop/getShopListByAddress")
    Observable<ResponseEntity<List<SwitchShopBean>>> getShopListByAddress(@Query("addressId") String addressId);


    /**
     * Coordinates are passed as strings under the query names lat and lng, so callers format the
     * numbers themselves. A null coordinate is omitted from the URL rather than sent empty.
     */
    @GET("customer/account/merchantShop/getShopListByLocation")
    Observable<ResponseEntity<List<SwitchShopBean>>> getShopListByLocation(@Query("lat") String latitude,
                                                                           @Query("lng") String longitude);

    /**
     * Asks the server to associate the chosen shop with an address. It is typically paired with a
     * shop picked from the address-based list calls. Both values are query parameters, and the
     * payload is typed Object, so only the wrapper's outcome is usable.
     */
    @GET("customer/account/merchantShop/relateShopId")
    Observable<ResponseEntity<Object>> relatedChooseShopIdByAddressId(@Query("shopId") String shopId,
                                                                      @Query("addressId") String addressId);

    //埋点
    @POST("customer/common/checkPoint/addShoppingCart")
    Observable<ResponseEntity<Object>> burialPointViewAddShoppingCart(@Query("appType") String appType,
                                                                      @Query("productId") String productId,
                                                                      @Query("specificationId") String specificationId,
                                                                      @Query("source") String source,
                                                                      @Query("appVersion") String appVersion,
                                                                      @Query("shopId") String shopId);

    /**
     * Like the other checkPoint calls, it sends everything as query parameters on a POST with no
     * body and ignores any payload. Argument order differs between these methods, and here shopId
     * is third rather than last. Retrofit maps by annotation name, so a call site that passes
     * positions in the wrong order sends swapped values with no error.
     */
    @POST("customer/common/checkPoint/viewBanner")
    Observable<ResponseEntity<Object>> viewBanner(@Query("appType") String appType,
                                                  @Query("bannerId") String bannerId,
                                                  @Query("shopId") String shopId,
                                                  @Query("imageUrl") String imageUrl,
                                                  @Query("source") String source,
                                                  @Query("appVersion") String appVersion);

    /**
     * Records which root and sub category was viewed. The type query carries a caller-chosen label
     * whose accepted values are defined by the server, not here. appType and appVersion go first
     * and last in the same pattern as burialPointViewAddShoppingCart.
     */
    @POST("customer/common/checkPoint/viewProductCategory")
    Observable<ResponseEntity<Object>> viewProductCategoryBurialPoint(@Query("appType") String appType,
                                                                      @Query("rootCategoryId") String rootCategoryId,
                                                                      @Query("subCategoryId") String subCategoryId,
                                                                      @Query("type") String type,
                                                                      @Query("appVersion") String appVersion,
                                                                      @Query("shopId") String shopId);

    /**
     * The smallest of the tracking calls, carrying only the app identity, the product and the
     * shop. Its four arguments are all strings, so the compiler cannot catch a call site that
     * swaps productId and shopId.
     */
    @POST("customer/common/checkPoint/viewProduct")
    Observable<ResponseEntity<Object>> viewProduct(@Query("appType") String appType,
                                                   @Query("productId") String productId,
                                                   @Query("appVersion") String appVersion,
                                                   @Query("shopId") String shopId);
    /**
     * 获取微信用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WxLoginResult> getWxInfo(@Query("access_token") String accessToken, @Query("openid") String openid);

    /**
     * 获取评价配置
     */
    @GET("customer/account/newEvaluationConfig/listAll")
    Observable<ResponseEntity<List<ScoreReasonBean>>> newEvaluationConfig(@Query("shopId") String shopId);

    /*arriveFlag	String	否	ALL,OFF,ON，默认值为ALL，ALL用于获取全部订阅商品，ON获取已经到货的商品，OFF获取未到货的商品
    shopId	string	    是	    当前选中的店铺id*/
    @GET("customer/account/subscribeStockUser/subscribeProductList")
    Observable<ResponseEntity<List<StockSubscribeBean>>> subscribeProductList(@Query("arriveFlag") String arriveFlag, @Query("shopId") String shopId);

    /**
     * Hits the same listSimilarProduct path as listSimilarProduct, but with POST. It sends
     * pageSize and productId without a shopId, so the server receives no shop scope from this
     * call. Choose between the two methods by the verb and parameters the server expects.
     */
    @POST("customer/product/product/listSimilarProduct")
    Observable<ResponseEntity<ArrayList<Product>>> getSimilarProducts(@Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize,
                                                                      @Query("productId") String productId);
}
