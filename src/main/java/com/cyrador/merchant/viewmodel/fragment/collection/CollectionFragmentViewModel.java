/*
 * Backs three product-list screens (collection, detail list, look history), chosen by
 * fragmentType, and the cart, favourite and stock-reminder actions done from them. Each action
 * calls the model with a callback, which posts results and UI signals to LiveEventBus channels
 * named by a fixed prefix plus fragmentType, so each screen type only hears its own events. Local
 * copies of favourite ids, cart lines and stock subscriptions are kept in sharePreferenceUtil and
 * rewritten after each successful request. Callers must set fragmentType and page_index before
 * loadProducts, and goneProductId and goneProductInfo before subscribeStock.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.arch.lifecycle.MutableLiveData;

import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * sharePreferenceUtil, showToast and showWindowToast are used unqualified here, so they come from
 * BaseViewModel.
 */
public class CollectionFragmentViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> adapterIsEnableLiveData = new MutableLiveData<>();
    /**
     * Makes every network request; each method hands it a callback whose onSuccess or onFailure
     * drives the event posts below.
     */
    private CollectionFragmentModel model;
    /**
     * Read by every list loader: 0 replaces the adapter list with the response, any other value
     * appends the response to it.
     */
    private int page_index;
    /**
     * Holds the list from the most recent first-page load; it is replaced by reference, not
     * copied, and is the list the per-position specification flags are written into.
     */
    private ArrayList<Product> data = new ArrayList<>();
    /**
     * Empty by default, which matches no case in loadProducts or burialPointViewAddShoppingCart;
     * it is also the suffix of every event channel name, so it must be set before any request.
     */
    private String fragmentType = "";
    /**
     * 收藏的fragment
     */
    private static final String COLLECTION_FRAGMENT = "collection";
    /**
     * 商品详情清单的fragment
     */
    private static final String DETAIL_LIST_FRAGMENT = "detailList";
    /**
     * 历史浏览记录的fragment
     */
    private static final String LOOK_HISTORY_FRAGMENT = "lookHistory";

    //是否显示选择规格窗口
    private ArrayList<Boolean> isShowSpecificationList = new ArrayList<>();
    //已订阅到货提醒的商品id（订阅成功后才会更新）
    private String subscribedProductId = "";
    /**
     * Paired with subscribedProductId; deleteProductFromSubscribe clears both only when both match
     * the ids it removed.
     */
    private String subscribedSpecificationId = "";
    //需要订阅的商品的信息
    private ProductInfo goneProductInfo;
    /**
     * Stored into subscribedProductId as text when a subscription succeeds, so it must match the
     * product being subscribed.
     */
    private int goneProductId;
    //本地已经收藏的商品
    private List<Serializable> collectProductList;
    /**
     * Cached copy of the stored stock subscriptions; getStockSubscribeList and checkIsSubscribed
     * both overwrite it from the server or from storage.
     */
    private List<Serializable> stockSubscribeList;
    //本地购物车中的商品
    private List<Serializable> shoppingCardProductList;
    /**
     * Sent as the version argument of the burial-point request; it stays null until
     * setCurrentVersion is called.
     */
    private String currentVersion;

    /**
     * Only the model is created here; all other state arrives through setters or request
     * callbacks.
     */
    public CollectionFragmentViewModel() {
        this.model = new CollectionFragmentModel();
    }

    /**
     * Dispatches on fragmentType to one of the three loaders, which share the same response
     * handling; an unknown or empty type sends no request.
     */
    public void loadProducts() {
        switch (fragmentType) {
            case COLLECTION_FRAGMENT:
                getMerchantCollect();
                break;
            case DETAIL_LIST_FRAGMENT:
                alwasBuy();
                break;
            case LOOK_HISTORY_FRAGMENT:
                lookHistory();
                break;
            default:
                break;
        }
    }

    //获取商品收藏列表
    public void getMerchantCollect() {
        // The request is scoped to the current shop id read from shared preferences.
        model.getMerchantCollect(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<Product>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> entity) throws Exception {
                // Posted first, on success and failure alike, so the pull-to-refresh indicator
                // stops whatever the response holds.
                LiveEventBus.get().with("CollectionFragment_stopRefresh_" + fragmentType).post(true);
                // Only code 100 reaches the list handling; any other code shows the empty layout.
                if (entity.getCode() == 100) {
                    ArrayList<Product> result = entity.getContent();
                    // A null or empty list shows the empty layout and leaves data and the adapter
                    // untouched.
                    if (result == null || result.isEmpty()) {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                    } else {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(false);

                        //首次加载，重置Adapter中的列表
                        if (page_index == 0) {
                            // A first page replaces data with the response object itself, so later
                            // flag writes and adapter changes share this list.
                            data = result;
                            // Flags are applied by position and indices past the end of data are
                            // skipped: flags [true, false, true] on 2 products set true on the
                            // first and false on the second.
                            if (isShowSpecificationList != null && isShowSpecificationList.size() > 0) {
                                for (int i = 0; i < isShowSpecificationList.size(); i++) {
                                    if (i < data.size()) {
                                        data.get(i).setShowSpecification(isShowSpecificationList.get(i));
                                    }
                                }
                            }
                            LiveEventBus.get().with("CollectionFragment_adapterSetData_" + fragmentType).post(data);
                        } else {
                            // On later pages the flags are written into the list already held in
                            // data, not into the new page; the new page goes to the adapter
                            // untouched.
                            if (isShowSpecificationList != null && isShowSpecificationList.size() > 0) {
                                for (int i = 0; i < isShowSpecificationList.size(); i++) {
                                    if (i < data.size()) {
                                        data.get(i).setShowSpecification(isShowSpecificationList.get(i));
                                    }
                                }
                            }
                            LiveEventBus.get().with("CollectionFragment_adapterAddData_" + fragmentType).post(entity.getContent());
                        }

                        //把收藏商品保存至本地
                        if (COLLECTION_FRAGMENT.equals(fragmentType)) {
                            List<String> stringList = new ArrayList<>();
                            if (result != null) {
                                for (Product product : result) {
                                    stringList.add(product.getId());
                                }
                            }
                            sharePreferenceUtil.putList(null, "collectProductList", stringList);
                        }
                    }
                } else {
                    // A non-100 code is treated like an empty result: the empty layout is shown.
                    LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                // A failed request only stops the refresh indicator; the list and empty layout
                // keep their current state.
                LiveEventBus.get().with("CollectionFragment_stopRefresh_" + fragmentType).post(true);
            }
        });
    }

    //获取清单中的商品
    public void alwasBuy() {
        // Same response handling as getMerchantCollect; its favourite-id saving runs only if
        // fragmentType is the collection type.
        model.alwasBuy(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<Product>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> entity) throws Exception {
                LiveEventBus.get().with("CollectionFragment_stopRefresh_" + fragmentType).post(true);
                if (entity.getCode() == 100) {
                    ArrayList<Product> result = entity.getContent();
                    if (result == null || result.isEmpty()) {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                    } else {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(false);

                        //首次加载，重置Adapter中的列表
                        if (page_index == 0) {
                            data = result;
                            if (isShowSpecificationList != null && isShowSpecificationList.size() > 0) {
                                for (int i = 0; i < isShowSpecificationList.size(); i++) {
                                    if (i < data.size()) {
                                        data.get(i).setShowSpecification(isShowSpecificationList.get(i));
                                    }
                                }
                            }
                            LiveEventBus.get().with("CollectionFragment_adapterSetData_" + fragmentType).post(data);
                        } else {
                            if (isShowSpecificationList != null && isShowSpecificationList.size() > 0) {
                                for (int i = 0; i < isShowSpecificationList.size(); i++) {
                                    if (i < data.size()) {
                                        data.get(i).setShowSpecification(isShowSpecificationList.get(i));
                                    }
                                }
                            }
                            LiveEventBus.get().with("CollectionFragment_adapterAddData_" + fragmentType).post(entity.getContent());
                        }

                        //把收藏商品保存至本地
                        if (COLLECTION_FRAGMENT.equals(fragmentType)) {
                            List<String> stringList = new ArrayList<>();
                            if (result != null) {
                                for (Product product : result) {
                                    stringList.add(product.getId());
                                }
                            }
                            sharePreferenceUtil.putList(null, "collectProductList", stringList);
                        }
                    }
                } else {
                    LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                LiveEventBus.get().with("CollectionFragment_stopRefresh_" + fragmentType).post(true);
            }
        });
    }

    //获取历史浏览商品信息
    public void lookHistory() {
        // Same response handling as the other two loaders, fed from the look-history request for
        // the current shop.
        model.lookHistory(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<Product>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> entity) throws Exception {
                LiveEventBus.get().with("CollectionFragment_stopRefresh_" + fragmentType).post(true);
                if (entity.getCode() == 100) {
                    ArrayList<Product> result = entity.getContent();
                    if (result == null || result.isEmpty()) {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                    } else {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(false);

                        //首次加载，重置Adapter中的列表
                        if (page_index == 0) {
                            data = result;
                            if (isShowSpecificationList != null && isShowSpecificationList.size() > 0) {
                                for (int i = 0; i < isShowSpecificationList.size(); i++) {
                                    if (i < data.size()) {
                                        data.get(i).setShowSpecification(isShowSpecificationList.get(i));
                                    }
                                }
                            }
                            LiveEventBus.get().with("CollectionFragment_adapterSetData_" + fragmentType).post(data);
                        } else {
                            if (isShowSpecificationList != null && isShowSpecificationList.size() > 0) {
                                for (int i = 0; i < isShowSpecificationList.size(); i++) {
                                    if (i < data.size()) {
                                        data.get(i).setShowSpecification(isShowSpecificationList.get(i));
                                    }
                                }
                            }
                            LiveEventBus.get().with("CollectionFragment_adapterAddData_" + fragmentType).post(entity.getContent());
                        }

                        //把收藏商品保存至本地
                        if (COLLECTION_FRAGMENT.equals(fragmentType)) {
                            List<String> stringList = new ArrayList<>();
                            if (result != null) {
                                for (Product product : result) {
                                    stringList.add(product.getId());
                                }
                            }
                            sharePreferenceUtil.putList(null, "collectProductList", stringList);
                        }
                    }
                } else {
                    LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                LiveEventBus.get().with("CollectionFragment_stopRefresh_" + fragmentType).post(true);
            }
        });
    }

    //根据id移除收藏商品
    public void deleteCollectById(String productId) {
        // On success the view is told to drop the item and redraw, and the stored favourite ids
        // lose the removed id.
        model.deleteCollectById(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    showToast("移出收藏成功");
                    if (COLLECTION_FRAGMENT.equals(fragmentType)) {
                        // The removeCollection event is sent only on the collection screen; other
                        // screens only redraw through adapterNotify.
                        LiveEventBus.get().with("CollectionFragment_removeCollection_" + fragmentType).post(true);
                    }
                    //移除成功后，如果数据集合空了，就显示占位图
                    if (data.isEmpty()) {
                        LiveEventBus.get().with("CollectionFragment_emptyLayoutIsShow_" + fragmentType).post(true);
                    }
                    //移除商品之后,本地保存的也需要移除
                    collectProductList = sharePreferenceUtil.getList(null, "collectProductList");
                    if (collectProductList != null) {
                        Iterator<Serializable> iterator = collectProductList.iterator();
                        while (iterator.hasNext()) {
                            String id = (String) iterator.next();
                            if (id.equals(productId)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    sharePreferenceUtil.putList(null, "collectProductList", collectProductList);
                    LiveEventBus.get().with("CollectionFragment_adapterNotify_" + fragmentType).post(true);
                } else {
                    showToast(entity.getMessage());
                }
                // Sent after both the code-100 branch and the error-message branch, but not from
                // onFailure.
                LiveEventBus.get().with("CollectionFragment_cancelWindowDismiss_" + fragmentType).post(true);
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                showToast(e.getMessage());
                // A transport failure re-enables the adapter instead of closing the cancel window.
                LiveEventBus.get().with("CollectionFragment_adapterEnable_" + fragmentType).post(true);
            }
        });
    }

    //添加收藏
    public void addCollect(String productId) {
        // Appends to collectProductList, so that list must already be set, through
        // setCollectProductList or an earlier deleteCollectById, before a successful response
        // arrives.
        model.addCollect(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    showToast("加入收藏！");
                    //加入成功之后本地保存的也需要刷新
                    collectProductList.add(productId);
                    sharePreferenceUtil.putList(null, "collectProductList", collectProductList);
                    LiveEventBus.get().with("CollectionFragment_adapterNotify_" + fragmentType).post(true);
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    public void deleteCartById(String id) {
        // On success the matching cart line leaves the stored cart list and the badge count is
        // recomputed from the remaining lines.
        model.deleteCartById(id, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    LiveEventBus.get().with("CollectionFragment_isShowEditCartNumView_" + fragmentType).post(false);
                    //重新设置一遍本地购物车商品列表
                    int total = 0;
                    shoppingCardProductList = sharePreferenceUtil.getList(null, "shoppingCardProductList");
                    Iterator<Serializable> iterator = shoppingCardProductList.iterator();
                    while (iterator.hasNext()) {
                        ShopCartRes.ShopCartInfo shopCartInfo = (ShopCartRes.ShopCartInfo) iterator.next();
                        if (shopCartInfo.getId().equals(id)) {
                            // The matched line's quantity is set to "0" before removal because the
                            // sum below still runs for it: lines with quantities 2, 3, 1 where the
                            // 3 is removed give total 3, not 6.
                            shopCartInfo.setQuantity("0");
                            iterator.remove();
                        }
                        // Each quantity is parsed with Integer.parseInt, so a non-numeric stored
                        // quantity throws NumberFormatException.
                        total += Integer.parseInt(shopCartInfo.getQuantity());
                    }
                    sharePreferenceUtil.putList(null, "shoppingCardProductList", shoppingCardProductList);
                    // The recomputed total is saved as the cart count and also posted so the badge
                    // shows it at once.
                    sharePreferenceUtil.setShoppingCardCount(total);
                    LiveEventBus.get().with("CollectionFragment_showCartNum_" + fragmentType).post(total);
                    // Deleting a line re-enables the add button, which updateShoppingCartProduct
                    // may have disabled.
                    LiveEventBus.get().with("CollectionFragment_addNumClickable_" + fragmentType).post(true);
                } else {
                    showToast("删除此商品失败");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    public void updateShoppingCartProduct(String id, String num) {
        // The server replies with the quantity it actually accepted, which may be lower than the
        // one requested.
        model.updateShoppingCartProduct(id, num, "2.0.7+", new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> entity) throws Exception {
                if (entity.getCode() == 100) {
                    // If the reply differs from the request, stock ran short: asking for "5" and
                    // getting "3" shows a remaining stock of 3 and disables the add button; an
                    // exact match enables it and plays the add animation.
                    if (!num.equals(entity.getContent())) {
                        showWindowToast("超过数量范围，剩余库存为"+entity.getContent());
                        LiveEventBus.get().with("CollectionFragment_addNumClickable_" + fragmentType).post(false);
                    } else {
                        LiveEventBus.get().with("CollectionFragment_addNumClickable_" + fragmentType).post(true);
                        LiveEventBus.get().with("CollectionFragment_showAddCartAnimation_" + fragmentType).post(new String(num));
                    }
                    // Posted in both cases with the server's quantity, so the row shows what the
                    // cart really holds, not what was asked.
                    ModifyCartNumBean modifyCartNumBean = new ModifyCartNumBean();
                    modifyCartNumBean.setShopCartId(id);
                    modifyCartNumBean.setNum(entity.getContent());
                    LiveEventBus.get().with("CollectionFragment_modifyNum_" + fragmentType).post(modifyCartNumBean);
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {

            }
        });
    }

    public void getShoppingCardCount() {
        // Fetches the whole cart for the current shop, sums the line quantities into the badge
        // count and stores the lines as the local cart list.
        model.getShoppingCardCount(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> entity) throws Exception {
                if (entity.getCode() == 100) {
                    ArrayList<ShopCartRes.ShopCartInfo> content = entity.getContent();
                    int count = 0;
                    // A null or empty cart leaves the count at 0, which is still saved and posted.
                    if (content == null || content.size() < 1) {
                    } else {
                        for (ShopCartRes.ShopCartInfo shopCartInfo : content) {
                            count += Integer.parseInt(shopCartInfo.getQuantity());
                        }
                    }
                    sharePreferenceUtil.setShoppingCardCount(count);
                    // The response list is stored as is, including null when the cart content is
                    // null.
                    sharePreferenceUtil.putList(null, "shoppingCardProductList", content);
                    LiveEventBus.get().with("CollectionFragment_showCartNum_" + fragmentType).post(count);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {

            }
        });
    }

    //添加到购物车
    public void addProductToShoppingCart(PostAddToCart addToCart, String amount, String productId) {
        // On success it records a burial-point event, plays the add animation and tells the row
        // its new quantity.
        model.addProductToShoppingCart(addToCart, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    burialPointViewAddShoppingCart(productId, addToCart.getSpecificationId());
                    LiveEventBus.get().with("CollectionFragment_showAddCartAnimation_" + fragmentType).post(new String(amount));
                    //刷新adapter商品列表中该商品的显示数量
                    ModifyCartNumBean modifyCartNumBean = new ModifyCartNumBean();
                    // No cart-line id is known after a fresh add, so the modifyNum event carries
                    // null and only the amount.
                    modifyCartNumBean.setShopCartId(null);
                    modifyCartNumBean.setNum(amount);
                    LiveEventBus.get().with("CollectionFragment_modifyNum_" + fragmentType).post(modifyCartNumBean);
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    //订阅该商品到货提醒
    public void subscribeStock(String productId, String specificationId) {
        // On success the new subscription is added to the stored list, the list is refreshed from
        // the server and this product is remembered as subscribed.
        model.subscribeStock(productId, specificationId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    StockSubscribeBean record = new StockSubscribeBean();
                    record.setProductId(productId);
                    record.setSpecificationId(specificationId);
                    // The local list gets the record at once, so checkIsSubscribed sees it before
                    // the server refresh started below completes.
                    List<Serializable> list = sharePreferenceUtil.getList(null, "stockSubscribeList");
                    list.add(record);
                    sharePreferenceUtil.putList(null, "stockSubscribeList", list);
                    getStockSubscribeList();
                    LiveEventBus.get().with("CollectionFragment_stockGonePopText_" + fragmentType).post(new String("已订阅"));
                    // The remembered pair comes from goneProductId and goneProductInfo, not from
                    // the arguments, so goneProductInfo must already be set when the response
                    // arrives.
                    subscribedProductId = goneProductId + "";
                    subscribedSpecificationId = goneProductInfo.getId();
                    showToast("订阅成功，商品到货时会及时通知您");
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    //取消订阅
    public void deleteProductFromSubscribe(String productIds, String specificationIds) {
        // On success the popup text is cleared and then set back to the add-reminder label, and
        // the stored subscription list is reloaded from the server.
        model.deleteProductFromSubscribe(productIds, specificationIds, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if (entity.getCode() == 100) {
                    LiveEventBus.get().with("CollectionFragment_stockGonePopText_" + fragmentType).post(new String(""));
                    showToast("已移除到货提醒");
                    //取消成功之后，去除标记过的商品数据
                    if (productIds.equals(subscribedProductId) && specificationIds.equals(subscribedSpecificationId)) {
                        subscribedProductId = "";
                        subscribedSpecificationId = "";
                    }
                    LiveEventBus.get().with("CollectionFragment_stockGonePopText_" + fragmentType).post(new String("加入到货提醒"));
                    getStockSubscribeList();
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                showToast(e.getMessage());
                // On failure only the popup text is cleared; the stored list is not reloaded.
                LiveEventBus.get().with("CollectionFragment_stockGonePopText_" + fragmentType).post(new String(""));
            }
        });
    }

    public void getStockSubscribeList() {
        // Replaces the cached and stored subscription list with the server's records and clears
        // the popup text on success and failure alike.
        model.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> entity) throws Exception {
                if (entity.getCode() == 100) {
                    //更新下数据
                    ArrayList<StockSubscribeBean> records = entity.getContent().getRecords();
                    List<Serializable> list = new ArrayList<>();
                    // A null records list leaves the cached and stored lists as they were; the
                    // popup text is still cleared.
                    if (records != null) {
                        list.addAll(records);
                        stockSubscribeList = list;
                        sharePreferenceUtil.putList(null, "stockSubscribeList", stockSubscribeList);
                    }
                    LiveEventBus.get().with("CollectionFragment_stockGonePopText_" + fragmentType).post("");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean android) throws Exception {
                LiveEventBus.get().with("CollectionFragment_stockGonePopText_" + fragmentType).post("");
            }
        });
    }

    /**
     * Totals price times quantity over the stored cart lines with BigDecimal, so decimal prices do
     * not pick up binary rounding error.
     */
    private String sumShoppingCardAmount() {
        List<Serializable> list = sharePreferenceUtil.getList(null, "shoppingCardProductList");
        Iterator<Serializable> iterator = list.iterator();
        BigDecimal total = new BigDecimal(0);
        while (iterator.hasNext()) {
            ShopCartRes.ShopCartInfo shopCartInfo = (ShopCartRes.ShopCartInfo) iterator.next();
            // The running total is rounded half-up to 2 places after each addition: a line priced
            // "3.335" with quantity "2" adds 6.670, which becomes 6.67.
            total = total.add(new BigDecimal(shopCartInfo.getSpecificationPrice()).multiply(new BigDecimal(shopCartInfo.getQuantity()))).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return total + "";
    }

    /**
     * Returns null when the id is empty, after showing an error toast, false when nothing is
     * stored, and otherwise whether any stored record matches; callers must handle all three
     * results.
     */
    public Boolean checkIsSubscribed(String productIds) {
        stockSubscribeList = sharePreferenceUtil.getList(null, "stockSubscribeList");
        if (BaseUtil.isEmpty(productIds)) {
            showToast("获取商品信息失败，请重试");
            return null;
        }
        if (stockSubscribeList == null || stockSubscribeList.size() < 1) {
            return false;
        } else {
            boolean isSubscribed = false;
            for (Serializable serializable : stockSubscribeList) {
                StockSubscribeBean record = (StockSubscribeBean) serializable;
                // The argument is compared with each record's specification id, not its product
                // id; with records for specification ids "7" and "9", passing "9" returns true.
                if (productIds.equals(record.getSpecificationId())) {
                    isSubscribed = true;
                }
            }
            return isSubscribed;
        }
    }

    //获取单次最大购买量
    public void getMaxQuantityNum(int maxQuantity) {
        // Scans the cached config for the first entry with key MAX_BUY_NUM; a non-empty value is
        // parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configBeanRes != null) {
            if (configBeanRes.getContent() != null) {
                for (ConfigBean configBean :
                        configBeanRes.getContent()) {
                    if ("MAX_BUY_NUM".equals(configBean.getKey())) {
                        String value = configBean.getValue();
                        if (!BaseUtil.isEmpty(value)) {
                            maxQuantity = Integer.parseInt(value);
                        }
                        break;
                    }
                }
            }
        }
    }

    public void burialPointViewAddShoppingCart(String productId, String specificationId) {
        // Each known fragment type maps to its own page-type code; an unknown type keeps 0, which
        // is sent as the string "0".
        int pageType = 0;
        switch (fragmentType) {
            case COLLECTION_FRAGMENT:
                pageType = 10;
                break;
            case DETAIL_LIST_FRAGMENT:
                pageType = 17;
                break;
            case LOOK_HISTORY_FRAGMENT:
                pageType = 18;
                break;
        }
        // Both handlers are empty, so a failed report is neither retried nor shown to the user.
        model.burialPointViewAddShoppingCart("android", productId, specificationId, pageType + "", currentVersion,
                sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity entity) throws Exception {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean android) throws Exception {

                    }
                });
    }

    public MutableLiveData<Boolean> getAdapterIsEnableLiveData() {
        return adapterIsEnableLiveData;
    }

    /**
     * Swaps the LiveData object itself; observers registered on the previous object stay on it and
     * will not get values posted to the new one.
     */
    public void setAdapterIsEnableLiveData(MutableLiveData<Boolean> adapterIsEnableLiveData) {
        this.adapterIsEnableLiveData = adapterIsEnableLiveData;
    }

    public int getPage_index() {
        return page_index;
    }

    /**
     * Set this before loadProducts: 0 makes the next response replace the list, any other value
     * makes it append.
     */
    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public ArrayList<Product> getData() {
        return data;
    }

    /**
     * Replaces the list that the flag loops and the first-page adapter event work on.
     */
    public void setData(ArrayList<Product> data) {
        this.data = data;
    }

    public String getFragmentType() {
        return fragmentType;
    }

    /**
     * Must be one of the three screen constants for loading and page-type mapping to work, and it
     * also renames every event channel used after the change.
     */
    public void setFragmentType(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    public ArrayList<Boolean> getIsShowSpecificationList() {
        return isShowSpecificationList;
    }

    /**
     * Flags are read by index against data on every successful load, so their order must follow
     * the product order.
     */
    public void setIsShowSpecificationList(ArrayList<Boolean> isShowSpecificationList) {
        this.isShowSpecificationList = isShowSpecificationList;
    }

    public ProductInfo getGoneProductInfo() {
        return goneProductInfo;
    }

    public void setGoneProductInfo(ProductInfo goneProductInfo) {
        this.goneProductInfo = goneProductInfo;
    }

    public int getGoneProductId() {
        return goneProductId;
    }

    /**
     * Becomes the remembered subscribed product id when the next subscribeStock succeeds.
     */
    public void setGoneProductId(int goneProductId) {
        this.goneProductId = goneProductId;
    }

    public List<Serializable> getCollectProductList() {
        return collectProductList;
    }

    /**
     * Must be non-null before addCollect gets a successful response, since that callback appends
     * to this list.
     */
    public void setCollectProductList(List<Serializable> collectProductList) {
        this.collectProductList = collectProductList;
    }

    public List<Serializable> getShoppingCardProductList() {
        return shoppingCardProductList;
    }

    public void setShoppingCardProductList(List<Serializable> shoppingCardProductList) {
        this.shoppingCardProductList = shoppingCardProductList;
    }

    public String getSubscribedProductId() {
        return subscribedProductId;
    }

    /**
     * Overwriting this changes which removal deleteProductFromSubscribe treats as the remembered
     * subscription.
     */
    public void setSubscribedProductId(String subscribedProductId) {
        this.subscribedProductId = subscribedProductId;
    }

    public String getSubscribedSpecificationId() {
        return subscribedSpecificationId;
    }

    public void setSubscribedSpecificationId(String subscribedSpecificationId) {
        this.subscribedSpecificationId = subscribedSpecificationId;
    }

    public void setStockSubscribeList(List<Serializable> stockSubscribeList) {
        this.stockSubscribeList = stockSubscribeList;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Needed before any add-to-cart success, since the burial-point request sends this value.
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
