/*
 * Keeps the shop-cart screen's state and talks to the server through ShopCartFragmentModel,
 * reporting every result to the UI as LiveEventBus posts on "ShopCartFragment_*" channels rather
 * than return values. getShoppingCardList is the central refresh: it splits the server list into
 * sellable items (data) and unsellable ones (unAvailableData), then asks for recommendations based
 * on the cart's specification ids. Quantity changes, additions and deletions each call the server,
 * then re-sync through getShoppingCardList, getShoppingCardCount or calculatePrice. calculatePrice
 * reads the isSelect flags on the items in data to post the total price, the item count and the
 * select-all state. A response code of 100 is treated as success throughout.
 */
package com.cyrador.merchant.viewmodel.shop_cart;

import android.arch.lifecycle.MutableLiveData;

import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartFragmentViewModel extends BaseViewModel {
    /**
     * Performs every network request; each result comes back through an OnResponseCallback.
     */
    private ShopCartFragmentModel model;
    /**
     * Read by updataNum, which applies the server-corrected quantity only while this holds false;
     * nothing here sets its value, so the UI must.
     */
    private MutableLiveData<Boolean> adapterIsEnable;
    /**
     * Sellable cart items, i.e. any item whose available flag is not "0"; replaced with a new list
     * on each successful refresh, so references obtained earlier go stale.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> data;
    private ArrayList<ShopCartRes.ShopCartInfo> selectedData;
    /**
     * Items whose available flag is "0"; rebuilt together with data.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> unAvailableData;
    /**
     * When true, the recommendation loaders always call the server; when false they skip the call
     * only if recommendData is non-empty.
     */
    private boolean isLoadRecommend;
    /**
     * Checked by the recommendation guards; only the setter fills it here, since results are
     * posted to the UI, not stored.
     */
    private ArrayList<Product> recommendData;
    /**
     * Read by updateCartNumByPopWindown to decide whether the recommendation list also needs a
     * redraw.
     */
    private Product selectProduct;
    private List<Serializable> shoppingCardProductList;
    /**
     * Last select-all state, recomputed by calculatePrice and reset to false when the cart comes
     * back empty.
     */
    private boolean selectall;//全选
    /**
     * Sent with each add-to-cart tracking call; stays null until setCurrentVersion is called.
     */
    private String currentVersion;

    /**
     * isLoadRecommend starts true so the first recommendation request is never skipped.
     */
    public ShopCartFragmentViewModel() {
        adapterIsEnable = new MutableLiveData<>();
        data = new ArrayList<>();
        selectedData = new ArrayList<>();
        unAvailableData = new ArrayList<>();

        isLoadRecommend = true;
        recommendData = new ArrayList<>();
        model = new ShopCartFragmentModel();
    }

    /**
     * Fetches server configuration, caches it under the "config" key and copies selected entries
     * into individual preferences.
     */
    public void getConfig() {
        model.getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> entity) throws Exception {
                if (entity.getCode() == 100) {
                    ConfigBeanRes configBeanRes = new ConfigBeanRes();
                    configBeanRes.setContent(entity.getContent());
                    // The container is saved once before the values are rewritten and again after
                    // the loop.
                    sharePreferenceUtil.saveObject(configBeanRes, "config");
                    for (ConfigBean bean : entity.getContent()) {
                        // A fixed substring in any value is replaced before the value is stored in
                        // the single-key preferences below.
                        if (bean.getValue() != null && bean.getValue().contains("alphacloud")) {
                            bean.setValue(bean.getValue().replace("alphacloud", "betabrand"));
                        }
                        if ("CUSTOMER_SERVICE_TELEPHONE".equals(bean.getKey())) {
                            sharePreferenceUtil.setServicePhone(bean.getValue());
                        }

                        if ("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE".equals(bean.getKey())) {
                            sharePreferenceUtil.setMiniDays(bean.getValue());
                        }

                        // Only the exact string "false" turns the online service off; any other
                        // value, including null, turns it on.
                        if ("ONLINE_CUSTOMER_SERVICE_STATUS".equals(bean.getKey())) {
                            if ("false".equals(bean.getValue())) {
                                sharePreferenceUtil.setIsOpenAlineService(false);
                            } else {
                                sharePreferenceUtil.setIsOpenAlineService(true);
                            }
                        }
                    }
                    // Second save, after the values in entity.getContent() have been rewritten by
                    // the loop.
                    sharePreferenceUtil.saveObject(configBeanRes, "config");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {

            }
        });
    }

    /**
     * Reloads the cart for the current shop and rebuilds data and unAvailableData, then posts the
     * list, the empty-layout flag and the refresh-stop signal.
     */
    public void getShoppingCardList() {
        // Select-all and the total are cleared before the request, so the UI shows zero until the
        // user selects items again.
        LiveEventBus.get().with("ShopCartFragment_isSelectAll").post(false);
        LiveEventBus.get().with("ShopCartFragment_showTotalPrice").post(new String("￥0.00"));
        model.getShoppingCardList(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> entity) throws Exception {
                // The delete button is shown first and hidden again at the end if both lists turn
                // out empty.
                LiveEventBus.get().with("ShopCartFragment_deleteButtonIsShow").post(new Boolean(true));

                if (entity.getCode() == 100) {
                    ArrayList<ShopCartRes.ShopCartInfo> shopCartInfos = entity.getContent();
                    if (entity != null) {
                        if (shopCartInfos != null && !shopCartInfos.isEmpty()) {
                            LiveEventBus.get().with("ShopCartFragment_isShowEmptyLayout").post(new Boolean(false));
                            sharePreferenceUtil.setHasShopCart(true);
                            // data holds only sellable items but is compared with the full new
                            // list, so a drop from 4 sellable items to a 3-item list re-enables
                            // recommendation loading.
                            if (data != null) {
                                if (data.size() > shopCartInfos.size()) {
                                    isLoadRecommend = true;
                                }
                            }

                            //分开可售和不可售 data:可售，unAvailableData:不可售
                            unAvailableData = new ArrayList<>();
                            data = new ArrayList<>();
                            for (ShopCartRes.ShopCartInfo shopCartInfo : shopCartInfos) {
                                // 可售：1 不可售： 0
                                if ("0".equals(shopCartInfo.getAvailable())) {
                                    unAvailableData.add(shopCartInfo);
                                } else {
                                    data.add(shopCartInfo);
                                }
                            }
                            // Only the sellable list is posted here; the unsellable list is
                            // signalled separately further down.
                            LiveEventBus.get().with("ShopCartFragment_shopCartListSetData").post(data);
                            // Joins the non-null specification ids of every item, sellable or not,
                            // with commas; for ids "11", null and "12" the result is "11,12".
                            String ids = "";
                            for (ShopCartRes.ShopCartInfo products : shopCartInfos) {
                                if (products.getSpecificationId() == null) {
                                    continue;
                                }
                                if (ids.length() < 1) {
                                    ids = products.getSpecificationId();
                                } else {
                                    ids += "," + products.getSpecificationId();
                                }
                            }
                            // Recommendations tied to the cart contents; on failure this falls
                            // back to the general list.
                            getShoppingCartRecommendProducts(ids);
                        } else {
                            // An empty or null list clears both lists, marks the shop as having no
                            // cart and shows the general recommendations instead.
                            data = new ArrayList<>();
                            unAvailableData = new ArrayList<>();
                            LiveEventBus.get().with("ShopCartFragment_shopCartListSetData").post(data);
                            sharePreferenceUtil.setHasShopCart(false);
                            if (data.isEmpty()) {
                                LiveEventBus.get().with("ShopCartFragment_isShowEmptyLayout").post(new Boolean(true));
                                selectall = false;
                                LiveEventBus.get().with("ShopCartFragment_isSelectAll").post(selectall);
                                LiveEventBus.get().with("ShopCartFragment_showTotalPrice").post(new String("￥0.00"));
                            }
                            isLoadRecommend = true;
                            loadRecommendProducts();
                        }
                        // Tells the UI to redraw unAvailableData after the split above.
                        LiveEventBus.get().with("ShopCartFragment_initUnAvailableProduct").post(new Boolean(true));
                    } else {
                        isLoadRecommend = true;
                        loadRecommendProducts();
                        if (data.isEmpty() && unAvailableData.isEmpty()) {
                            LiveEventBus.get().with("ShopCartFragment_isShowEmptyLayout").post(new Boolean(true));
                        }
                    }
                } else {
                    // A non-100 code shows the server message and still loads the general
                    // recommendations, while the previous lists stay in place.
                    showToast(entity.getMessage());
                    isLoadRecommend = true;
                    loadRecommendProducts();
                }
                // Sent on every success path so a pull-to-refresh indicator stops.
                LiveEventBus.get().with("ShopCartFragment_stopRefresh").post(new Boolean(true));
                // 如果商品列表和不可售商品列表都为空，则隐藏删除操作按钮
                if (data.isEmpty() && unAvailableData.isEmpty()) {
                    LiveEventBus.get().with("ShopCartFragment_deleteButtonIsShow").post(new Boolean(false));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {
                showToast(e.getMessage());
                // A failed request always shows the empty layout, whatever data still holds.
                LiveEventBus.get().with("ShopCartFragment_isShowEmptyLayout").post(new Boolean(true));
            }
        });
    }

    /**
     * 查询热卖商品
     */
    public void loadRecommendProducts() {
        // Skips the request only when loading is off and recommendations are already held; an
        // empty or null recommendData always lets the request through.
        if (!isLoadRecommend && recommendData != null && recommendData.size() > 0) {
            return;
        }
        // The fixed value "15" is passed as a string with the shop id; the returned products are
        // posted directly to the UI.
        model.getHomeRecommendProductList(sharePreferenceUtil.getCurrentShopId(), "15", new OnResponseCallback<ArrayList<Product>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> entity) throws Exception {
                if (entity.getCode() == 100) {
                    LiveEventBus.get().with("ShopCartFragment_showRecommendList").post(entity.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {

            }
        });
    }

    /**
     * Requests recommendations for the given comma-separated specification ids, under the same
     * skip rule as loadRecommendProducts.
     */
    public void getShoppingCartRecommendProducts(String id) {
        if (!isLoadRecommend && recommendData != null && recommendData.size() > 0) {
            return;
        }
        model.listRecommendProductByShoppingCart(sharePreferenceUtil.getCurrentShopId(), "15", id, new OnResponseCallback<ArrayList<Product>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> entity) throws Exception {
                if (entity.getCode() == 100) {
                    // The products and the ids string are posted together in one map under the
                    // keys "ProductList" and "ids".
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("ProductList", (ArrayList<Product>) entity.getContent());
                    objectMap.put("ids", id);
                    LiveEventBus.get().with("ShopCartFragment_showShopCartRecommendList").post(objectMap);
                } else {
                    // Both a non-100 code and a failure fall back to the general recommendation
                    // list.
                    loadRecommendProducts();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {
                loadRecommendProducts();
            }
        });
    }

    /**
     * Adds a product to the cart; on success it refreshes the list, sends a tracking event with
     * operation type 2 and posts the new quantity.
     */
    public void addProductToShoppingCart(PostAddToCart postAddToCart, String num, String productId) {
        model.addProductToShoppingCart(postAddToCart, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    getShoppingCardList();
                    burialPointViewAddShoppingCart(productId, postAddToCart.getSpecificationId(), 2);
                    ModifyCartNumBean modifyCartNumBean = new ModifyCartNumBean();
                    modifyCartNumBean.setNum(num);
                    // A null cart id in the posted quantity bean marks the change as coming from
                    // an addition rather than from an existing cart row.
                    modifyCartNumBean.setShopCartId(null);
                    LiveEventBus.get().with("ShopCartFragment_modifyNum").post(modifyCartNumBean);
                } else {
                    // On any failure the buy window is re-enabled so the user can try again.
                    LiveEventBus.get().with("ShopCartFragment_buyWindowIsEnable").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {
                showToast(e.getMessage());
                LiveEventBus.get().with("ShopCartFragment_buyWindowIsEnable").post(new Boolean(true));
            }
        });
    }

    /**
     * Sets the quantity of the cart row shopId; the server answers with the quantity it actually
     * applied.
     */
    public void updateShoppingCartProduct(String shopId, String num) {
        model.updateShoppingCartProduct(shopId, num, "2.0.7+", new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> entity) throws Exception {
                if (entity.getCode() == 100) {
                    String content;
                    // A different answer means stock ran short: asking for "5" with an answer of
                    // "3" shows the remaining-stock toast, disables the add button and stores "3".
                    if (!num.equals(entity.getContent())) {
                        content = entity.getContent();
                        showWindowToast("超过数量范围，剩余库存为" + content);
                        LiveEventBus.get().with("ShopCartFragment_addNumClickable").post(new Boolean(false));
                    } else {
                        content = num;
                        LiveEventBus.get().with("ShopCartFragment_addNumClickable").post(new Boolean(true));
                    }
                    ModifyCartNumBean modifyCartNumBean = new ModifyCartNumBean();
                    // The posted bean always carries the server's quantity; the local copy below
                    // gets the same value through content.
                    modifyCartNumBean.setNum(entity.getContent());
                    modifyCartNumBean.setShopCartId(shopId);
                    LiveEventBus.get().with("ShopCartFragment_modifyNum").post(modifyCartNumBean);

                    // Updates the matching row in data before calculatePrice, so the new total
                    // uses the new quantity.
                    updateCartNumByPopWindown(shopId, content);

                    calculatePrice();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {
            }
        });
    }

    /**
     * Sends a new quantity for cart row id and, when the adapter flag is false, writes the
     * server's figure back into shoppingtSelectedInfo.
     */
    public void updataNum(String id, int num, ShopCartRes.ShopCartInfo shoppingtSelectedInfo) {
        model.updateShoppingCartProduct(id, num + "", "2.0.7+", new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> entity) throws Exception {
                if (entity.getCode() == 100) {
                    // getValue() is unboxed directly, so the flag must have been set before any
                    // response arrives.
                    if (!adapterIsEnable.getValue()) {
                        if (!BaseUtil.isEmpty(entity.getContent())) {
                            // The server quantity is parsed as a float and truncated, so "3.0"
                            // becomes 3 and "3.9" also becomes 3.
                            int repertoryNum = (int) Float.parseFloat(entity.getContent());
                            shoppingtSelectedInfo.setQuantity(repertoryNum + "");
                            // The stored quantity is already the server's; the toast only tells
                            // the user that the request of num was cut down to available stock.
                            if (repertoryNum != num) {
                                showWindowToast("超过数量范围，剩余库存为" + repertoryNum);
                            }
                        }
                        LiveEventBus.get().with("ShopCartFragment_setAdapterEnable").post(new Boolean(true));
                        LiveEventBus.get().with("ShopCartFragment_shoppingCartNotify").post(new Boolean(true));
                        LiveEventBus.get().with("ShopCartFragment_resetIndex").post(new Boolean(true));
                        calculatePrice();
                    }
                    // The badge count is refreshed on every successful update, whatever the
                    // adapter flag holds.
                    getShoppingCardCount();
                } else {
                    showWindowToast(entity.getMessage());
                }
                // Posted after both success and error codes so the list accepts input again and
                // the input window closes.
                LiveEventBus.get().with("ShopCartFragment_setAdapterEnable").post(new Boolean(true));
                LiveEventBus.get().with("ShopCartFragment_inputWindowDismiss").post(new Boolean(true));
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {
                LiveEventBus.get().with("ShopCartFragment_setAdapterEnable").post(new Boolean(true));
            }
        });
    }

    /**
     * Deletes cart rows by id; on success it refreshes the cart, the badge count and the
     * recommendations.
     */
    public void deleteCartById(String id) {
        model.deleteCartById(id, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    LiveEventBus.get().with("ShopCartFragment_resetCartNumText").post(new Boolean(true));
                    showToast("从购物车中删除成功");
                    LiveEventBus.get().with("ShopCartFragment_setAdapterEnable").post(new Boolean(true));
                    getShoppingCardList();
                    // Checks data and unAvailableData as they stand when this line runs,
                    // independent of the refresh started just above.
                    if (data.isEmpty() && unAvailableData.isEmpty()) {
                        LiveEventBus.get().with("ShopCartFragment_isShowEmptyLayout").post(new Boolean(true));
                        sharePreferenceUtil.setHasShopCart(false);
                    }
                    getShoppingCardCount();
                    LiveEventBus.get().with("ShopCartFragment_shoppingCartRecommendNotify").post(new Boolean(true));
                } else {
                    showToast(entity.getMessage());
                }
                // Sent after both success and error codes so the adapter is re-enabled and both
                // dialogs close.
                LiveEventBus.get().with("ShopCartFragment_setAdapterEnable").post(new Boolean(true));
                LiveEventBus.get().with("ShopCartFragment_confirmWindowDismiss").post(new Boolean(true));
                LiveEventBus.get().with("ShopCartFragment_inputWindowDismiss").post(new Boolean(true));
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {
                showToast(e.getMessage());
                LiveEventBus.get().with("ShopCartFragment_setAdapterEnable").post(new Boolean(true));
                LiveEventBus.get().with("ShopCartFragment_confirmWindowDismiss").post(new Boolean(true));
            }
        });
    }

    /**
     * Fetches the cart again only to sum quantities for the badge, and caches that list in
     * preferences.
     */
    public void getShoppingCardCount() {
        model.getShoppingCardCount(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> entity) throws Exception {
                if (entity.getCode() == 100) {
                    int num = 0;
                    ArrayList<ShopCartRes.ShopCartInfo> shopCartInfos = entity.getContent();
                    // A null or empty list posts 0 and leaves num at 0 for the stored count.
                    if (shopCartInfos == null || shopCartInfos.size() < 1) {
                        LiveEventBus.get().with("ShopCartFragment_showCartNum").post(new Integer(0));
                    } else {
                        for (ShopCartRes.ShopCartInfo shopCartInfo : shopCartInfos) {
                            // Each quantity must be an integer string; "1.0" or null makes
                            // parseInt throw inside the callback.
                            num += Integer.parseInt(shopCartInfo.getQuantity());
                        }
                        LiveEventBus.get().with("ShopCartFragment_showCartNum").post(new Integer(num));
                    }
                    sharePreferenceUtil.setShoppingCardCount(num);
                    //购物车列表缓存
                    sharePreferenceUtil.putList(null, "shoppingCardProductList", shopCartInfos);
                    LiveEventBus.get().with("ShopCartFragment_buyWindowReload").post(new Boolean(true));
                    LiveEventBus.get().with("ShopCartFragment_shoppingCartRecommendNotify").post(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {

            }
        });
    }

    /**
     * Sets the quantity of the first row in data whose id equals mProductId; an empty id does
     * nothing, and rows only in unAvailableData are never changed.
     */
    private void updateCartNumByPopWindown(String mProductId, String num) {
        if (BaseUtil.isEmpty(mProductId)) {
            return;
        }

        for (ShopCartRes.ShopCartInfo shopCartInfo : data) {
            if (mProductId.equals(shopCartInfo.getId())) {
                shopCartInfo.setQuantity(num);
                // The recommendation list is redrawn only when the selected product has exactly
                // one specification.
                if (getSelectProduct() != null && getSelectProduct().getProductSpecificationList().size() == 1) {
                    LiveEventBus.get().with("ShopCartFragment_shoppingCartRecommendNotify").post(new Boolean(true));
                }
                LiveEventBus.get().with("ShopCartFragment_shoppingCartNotify").post(new Boolean(true));
                break;
            }
        }
    }

    // 更新价格
    public void calculatePrice() {
        // Sums price times quantity over selected rows of data and posts the total, the item count
        // and select-all; the posts are repeated on each pass of the loop, so the last pass sets
        // the final values.
        boolean selectFlag = true;
        int num = 0;
        BigDecimal priceBigDecimal = null;
        BigDecimal numBigDecimal = null;
        float price = 0;
        // An empty or null data list posts the current selectall value with a zero total and
        // quantity.
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    if (!BaseUtil.isEmpty(data.get(i).getSpecificationPrice()) && !BaseUtil.isEmpty(data.get(i).getQuantity())) {
                        // The sum is kept as a float and only turned into BigDecimal for display;
                        // rows "12.5" x 2 and "3" x 1 give price 28.0 and num 3.
                        price += Float.valueOf(data.get(i).getSpecificationPrice()) * Integer.valueOf(data.get(i).getQuantity());
                        num += Integer.valueOf(data.get(i).getQuantity());
                        // Reassigned only for rows that added to the sum, so they always match the
                        // running totals.
                        priceBigDecimal = new BigDecimal(price);
                        numBigDecimal = new BigDecimal(num);
                    } else {
                        showToast("获取数据错误，请稍后重试");
                    }
                } else {
                    //该商品不可售或库存小于1则跳过；可售并且库存大于0，则不能选择全选
                    BigDecimal stock = new BigDecimal(data.get(i).getStockNum()).setScale(0, BigDecimal.ROUND_DOWN);
                    // An unselected row keeps select-all on only if it is unsellable or its stock,
                    // rounded down, is below 1; a stock of "0.5" rounds to 0 and is skipped.
                    if ("0".equals(data.get(i).getAvailable()) || Integer.parseInt(stock.toString()) < 1) {
                        continue;
                    }
                    selectFlag = false;
                }

                // Until a selected row adds a positive amount, a pass posts "￥0.00" and "0"; the
                // 28.0 example posts "￥28.00" and "3".
                if (price > 0) {
                    LiveEventBus.get().with("ShopCartFragment_showTotalPrice").post("￥" + priceBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
                    LiveEventBus.get().with("shopcart_fragment_quantity").post(numBigDecimal + "");
                } else {
                    LiveEventBus.get().with("ShopCartFragment_showTotalPrice").post("￥0.00");
                    LiveEventBus.get().with("shopcart_fragment_quantity").post(0 + "");
                }

                // selectFlag only moves from true to false, so one selectable unselected row turns
                // select-all off for every later pass.
                if (selectFlag) {
                    selectall = true;
                    LiveEventBus.get().with("ShopCartFragment_isSelectAll").post(selectall);
                } else {
                    selectall = false;
                    LiveEventBus.get().with("ShopCartFragment_isSelectAll").post(selectall);
                }
            }

            // Sent once after the loop so the list redraws with the current selection.
            LiveEventBus.get().with("ShopCartFragment_shoppingCartNotify").post(new Boolean(true));
        } else {
            LiveEventBus.get().with("ShopCartFragment_isSelectAll").post(selectall);
            LiveEventBus.get().with("ShopCartFragment_showTotalPrice").post("￥0.00");
            LiveEventBus.get().with("shopcart_fragment_quantity").post(0 + "");
        }
    }

    /**
     * Returns the ids of selected rows in data joined by commas, such as "a,b" for rows a and b,
     * or null when none is selected.
     */
    public String getShopcartSelect() {
        StringBuffer buffer = new StringBuffer();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    buffer.append(data.get(i).getId());
                    buffer.append(",");
                }
            }
        }
        // The trailing comma is stripped; a buffer without one means nothing was appended.
        if (buffer.toString().endsWith(",")) {
            return buffer.toString().substring(0, buffer.toString().length() - 1);
        } else
            return null;
    }

    /**
     * Sends a tracking event with platform "android", the product and specification ids, the
     * operation type as a string, currentVersion and the current shop id; the response is ignored.
     */
    public void burialPointViewAddShoppingCart(String productId, String productSpecificationId, int opreationType) {
        model.burialPointViewAddShoppingCart("android", productId, productSpecificationId, opreationType + "", currentVersion, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean canShowTip) throws Exception {

            }
        });
    }


    /**
     * Returns the live list, so changes to its items' selection or quantity are what
     * calculatePrice and getShopcartSelect read.
     */
    public ArrayList<ShopCartRes.ShopCartInfo> getData() {
        return data;
    }

    /**
     * A value set here is replaced by the next successful getShoppingCardList.
     */
    public void setData(ArrayList<ShopCartRes.ShopCartInfo> data) {
        this.data = data;
    }

    public ArrayList<ShopCartRes.ShopCartInfo> getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(ArrayList<ShopCartRes.ShopCartInfo> selectedData) {
        this.selectedData = selectedData;
    }

    public ArrayList<ShopCartRes.ShopCartInfo> getUnAvailableData() {
        return unAvailableData;
    }

    public void setUnAvailableData(ArrayList<ShopCartRes.ShopCartInfo> unAvailableData) {
        this.unAvailableData = unAvailableData;
    }

    public Product getSelectProduct() {
        return selectProduct;
    }

    public void setSelectProduct(Product selectProduct) {
        this.selectProduct = selectProduct;
    }

    public List<Serializable> getShoppingCardProductList() {
        return shoppingCardProductList;
    }

    public void setShoppingCardProductList(List<Serializable> shoppingCardProductList) {
        this.shoppingCardProductList = shoppingCardProductList;
    }

    public boolean isLoadRecommend() {
        return isLoadRecommend;
    }

    public void setLoadRecommend(boolean loadRecommend) {
        isLoadRecommend = loadRecommend;
    }

    public boolean isSelectall() {
        return selectall;
    }

    public void setSelectall(boolean selectall) {
        this.selectall = selectall;
    }

    public ArrayList<Product> getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(ArrayList<Product> recommendData) {
        this.recommendData = recommendData;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * The same LiveData instance that updataNum reads, unless setAdapterIsEnable replaces it.
     */
    public MutableLiveData<Boolean> getAdapterIsEnable() {
        return adapterIsEnable;
    }

    public void setAdapterIsEnable(MutableLiveData<Boolean> adapterIsEnable) {
        this.adapterIsEnable = adapterIsEnable;
    }
}
