/*
 * Drives the product grid of one secondary home tab. It loads a category's products, turns each
 * product into one row per specification, and reports every result to the screen by posting to
 * LiveEventBus channels whose keys start with mSource plus "HomeChildrenFragmentOther_". Cart,
 * favourite and restock-alert actions each call the model, and on a response code of 100 they
 * update the lists cached in sharePreferenceUtil and post UI updates. The screen sets fields such
 * as currentProductSpecification, goneProductId and goneProductInfo through setters, and callbacks
 * read them later, so they must be set before the matching action runs.
 */
package com.cyrador.merchant.viewmodel.fragment.home_children;

import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeProductBean;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 首页二级标签页对话框viewModel
 */
public class  HomeChildrenFragmentOtherViewModel extends BaseViewModel {
    /**
     * Every network request in this class goes through this model. Each method passes an anonymous
     * callback that treats only code 100 as success before it changes local state.
     */
    private HomeChildrenFragmentOtherModel model;
    /**
     * Holds the raw products from the last non-empty load. addCollect and deleteCollectById change
     * the cached favourites only while this list is non-empty.
     */
    private ArrayList<Product> dataList = new ArrayList<>();
    /**
     * Holds one row per product specification, rebuilt from dataList by parseProduct. onResume
     * uses its size to decide whether to ask the adapter to refresh.
     */
    private ArrayList<HomeProductBean> viewDataList = new ArrayList<>();
    /**
     * Its add count is the baseline that updateShoppingCartProduct compares a new quantity
     * against, and deleteCartById blanks it after a successful delete.
     */
    private HomeProductBean currentProductSpecification;//当前选中的商品规格
    private List<Serializable> shoppingCardProductList;// 购物车商品list,每次对购物车增删改操作后，需及时维护清空或者更新list
    private List<Serializable> collectProductList;// 收藏商品list,每次对收藏商品增删改操作后，需及时维护清空或者更新list
    private String subscribedProductId = "",subscribedSpecificationId = "";// 当前订阅的商品id,商品规格id
    private HomeProductBean goneProductInfo;//点击到货提醒时，当前选中的商品
    /**
     * Read by subscribeStock to fill subscribedProductId after a successful subscription. It stays
     * 0 until setGoneProductId is called.
     */
    private int goneProductId;
    /**
     * Replaced by the server list in getSubscribeStockUserList, and reloaded from preferences on
     * every checkIsSubscribed call.
     */
    private List<Serializable> stockSubscribeList;// 到货提醒订阅列表
    /**
     * Sent as the version argument of the banner and add-to-cart tracking requests. It stays null
     * until setCurrentVersion is called.
     */
    private String currentVersion;//当前版本信息
    private String mSource;//区分当前fragment对 dialog的livebus,含义相当于fragmentTag

    public HomeChildrenFragmentOtherViewModel() {
        model = new HomeChildrenFragmentOtherModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-notifies the adapter only when rows already exist, so returning to a tab that never
        // loaded anything posts no event.
        if(viewDataList!=null&&viewDataList.size()>0){
            LiveEventBus.get().with(mSource+"HomeChildrenFragmentOther_adapterNotify").post(true);
        }
    }
    /**
     * desc：获取首页二级标签商品列表
     */
    public void getHomeTabCommonProductList(String sortId) {
        // 取路径中的第二段作为分类id
        String[] pathParams = sortId.split("/");
        // sortId must contain at least one "/". Both "tab/123" and "/123" yield "123", because a
        // leading slash produces an empty first element. A string without "/" throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        String firstCategoryId = pathParams[1];
        model.getHomeTabCommonProductList(firstCategoryId, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<Product>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> responseEntity) throws Exception {
                // The refresh indicator is stopped before the code is checked, so it ends on every
                // response, successful or not.
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isRefresh").post(false);
                // Any code other than 100 is handled the same way as an empty list: the empty
                // layout is shown.
                if(responseEntity.getCode()==100){
                    ArrayList<Product> list = responseEntity.getContent();
                    if(list!=null&&list.size()>0){
                        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEmptyLayout").post(false);
                        // dataList and viewDataList are replaced only for a non-empty result. An
                        // empty or failed load shows the empty layout but keeps the previous rows
                        // in memory.
                        dataList = list;
                        viewDataList = parseProduct(dataList);
                        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetData").post(viewDataList);
                    }else{
                        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEmptyLayout").post(true);
                    }
                }else{
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEmptyLayout").post(true);
                }

            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isRefresh").post(false);
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEmptyLayout").post(true);
            }
        });
    }
    /**
     * desc：修改购物车商品数量
     */
    public void updateShoppingCartProduct(String shopcartId,final String num) {
        model.updateShoppingCartProduct(shopcartId,num,"2.0.7+", new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> responseEntity) throws Exception {
               if(responseEntity.getCode()==100){
                    // The server answers with the quantity it actually accepted. When that differs
                    // from the request, the user sees the remaining stock and the plus button is
                    // disabled. For example, asking for "5" with "3" in stock returns "3".
                    if (!num.equals(responseEntity.getContent())) {
                        showWindowToast("超过数量范围，剩余库存为"+responseEntity.getContent());
                        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addNumIsClickable").post(false);
                    } else {
                        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addNumIsClickable").post(true);
                        // currentProductSpecification must be set through its setter before this
                        // response arrives, because its previous cart count is read here.
                        String addToCartNumString = currentProductSpecification.getAddShopNum();
                        if(BaseUtil.isNumeric(addToCartNumString)&&BaseUtil.isNumeric(num)) {
                            float addToCartNum = Float.parseFloat(addToCartNumString);
                            float editCartNum = Float.parseFloat(num);
                            // The fly-to-cart animation plays only when the count goes up, for
                            // example from "2" to "3". Lowering it from "3" to "2", or either
                            // value failing BaseUtil.isNumeric, plays nothing.
                            if (editCartNum > addToCartNum) {
                                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addCartAnimation").post(true);
                            }
                        }
                    }
                   // The count posted to the adapter is the server's content, not the requested
                   // num, so a capped request shows the capped quantity. This post happens on
                   // every code 100, whether or not the quantity was capped.
                   try{
                       ModifyCartNumBean modifyCartNumBean = new ModifyCartNumBean();
                       modifyCartNumBean.setShopCartId(shopcartId);
                       modifyCartNumBean.setNum(responseEntity.getContent());
                       LiveEventBus.get().with(mSource+ "HomeChildrenFragmentOther_modifyNum").post(modifyCartNumBean);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                }
            }
            // A failed update changes nothing on screen and leaves the plus button in its previous
            // state.
            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {

            }
        });
    }
    /**
     * desc：添加商品到购物车
     */
    public void addProductToShoppingCart(PostAddToCart postAddToCart,String num,String productId,int checkPointSource) {
        // The loading indicator stays visible until one of the two callbacks calls hideLoading.
        showLoading();
        model.addProductToShoppingCart(postAddToCart, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                hideLoading();
                if(responseEntity.getCode()==100){
                    // Tracking is sent only after the server accepts the item, not when the
                    // request fails.
                    burialPointViewAddShoppingCart(productId,postAddToCart.getSpecificationId(),checkPointSource);
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addCartAnimation").post(true);
                    ModifyCartNumBean modifyCartNumBean = new ModifyCartNumBean();
                    // No cart id is set here, and the requested num is posted unchanged. This
                    // differs from updateShoppingCartProduct, which posts the figure the server
                    // returned.
                    modifyCartNumBean.setShopCartId(null);
                    modifyCartNumBean.setNum(num);
                    LiveEventBus.get().with(mSource+ "HomeChildrenFragmentOther_modifyNum").post(modifyCartNumBean);
                }else{
                    showToast(responseEntity.getMessage());
                }
                // The adapter is re-enabled on both success and error codes, and again in
                // onFailure, so a rejected add never leaves it disabled.
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetEnable").post(true);
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetEnable").post(true);
            }
        });
    }

    /**
     * desc：商品埋点上报：添加购物车
     */
    public void burialPointViewAddShoppingCart(String productId,String specificationId,int checkPointSource) {
        // Fire-and-forget call. checkPointSource is turned into a string by concatenation, so 3
        // becomes "3", and both callbacks ignore the outcome.
        model.burialPointViewAddShoppingCart("android", productId,specificationId,""+checkPointSource,currentVersion,sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            }
        });
    }

    /**
     * desc：把商品从购物车删除
     */
    public void deleteCartById(String goodsId) {
        showLoading();
        model.deleteCartById(goodsId,new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                hideLoading();
                if(responseEntity.getCode()==100){
                    // 删除操作后维护本地暂存的购物车数据
                    currentProductSpecification.setAddShopNum("");
                    // Just before this, the selected specification's add count is reset to the
                    // empty string, so currentProductSpecification must be non-null whenever a
                    // delete succeeds.
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEditCartNumView").post(false);
                    // The cart is reread from preferences rather than taken from the field. Every
                    // element is cast to ShopCartRes.ShopCartInfo, so that key must hold only such
                    // objects, as written by getShoppingCardCount and this method.
                    shoppingCardProductList = sharePreferenceUtil.getList(null,"shoppingCardProductList");
                    int totalCount = 0;// 重新计算购物车总数
                    Iterator<Serializable> shoppingCardIterator = shoppingCardProductList.iterator();
                    while(shoppingCardIterator.hasNext()){
                        ShopCartRes.ShopCartInfo shopCartInfo = (ShopCartRes.ShopCartInfo)shoppingCardIterator.next();
                        if(shopCartInfo.getId().equals(goodsId)){
                            // The deleted line's quantity is zeroed before it is summed, so it
                            // adds nothing. With lines of 2 and 3 and the second one deleted,
                            // totalCount ends at 2. Every quantity must parse as an int.
                            shopCartInfo.setQuantity("0");
                            shoppingCardIterator.remove();
                        }
                        totalCount+=Integer.parseInt(shopCartInfo.getQuantity());//排除了数量为0的商品
                    }
                    // Both the pruned list and the new total are stored, and then the total is
                    // posted on the setShopCartNum channel.
                    sharePreferenceUtil.putList(null,"shoppingCardProductList",shoppingCardProductList);
                    sharePreferenceUtil.setShoppingCardCount(totalCount);
                    LiveEventBus.get().with(mSource+ "HomeChildrenFragmentOther_setShopCartNum").post(totalCount);
                    // The plus button is re-enabled after a delete, undoing any earlier disable
                    // from a capped update.
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addNumIsClickable").post(true);
                }else{
                    showToast("删除此商品失败");
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * desc：收藏商品
     */
    public void addCollect(String productId) {
        showLoading();
        model.addCollect(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                hideLoading();
                if(responseEntity.getCode()==100){
                    showToast("加入收藏！");
                    // The favourite id is cached only when products are loaded. With an empty
                    // dataList the server call still succeeds, but nothing is stored locally.
                    if(dataList!=null&&dataList.size()>0){
                        if(collectProductList==null){
                            // The list is created on the first favourite. Each success appends the
                            // id without checking whether it is already present.
                            collectProductList = new ArrayList<>();
                        }
                        collectProductList.add(productId);
                        sharePreferenceUtil.putList(null,"collectProductList",collectProductList);
                    }
                    // The adapter is notified only on code 100; error codes show the server
                    // message and post nothing.
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterNotify").post(true);
                }else{
                    showToast(responseEntity.getMessage());
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * desc：从收藏列表删除商品
     */
    public void deleteCollectById(String productId) {
        showLoading();
        model.deleteCollectById(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                hideLoading();
                if(responseEntity.getCode()==100){
                    showToast("移出收藏！");
                    // Removes only the first matching id, because the loop breaks after it. The
                    // search is skipped when dataList is empty or the list was never created.
                    if(dataList!=null&&dataList.size()>0){
                        if(collectProductList!=null){
                            Iterator<Serializable> shoppingCardIterator = collectProductList.iterator();
                            while(shoppingCardIterator.hasNext()){
                                String itemProductId = (String)shoppingCardIterator.next();
                                if(itemProductId.equals(productId)){
                                    shoppingCardIterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // The list is stored whether or not the search ran, and the adapter is
                    // notified afterwards.
                    sharePreferenceUtil.putList(null,"collectProductList",collectProductList);
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterNotify").post(true);
                }else{
                    showToast(responseEntity.getMessage());
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * desc：订阅商品到货提醒
     */
    public void subscribeStock(String productId,String specificationId) {
        model.subscribeStock(productId, specificationId,new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                if(responseEntity.getCode()==100){
                    // 订阅商品至本地缓存
                    StockSubscribeBean stockSubscribeBean = new StockSubscribeBean();
                    stockSubscribeBean.setProductId(productId);
                    stockSubscribeBean.setSpecificationId(specificationId);
                    // The new subscription is appended to the cached list at once. Then
                    // getSubscribeStockUserList refetches the server list and, if it returns
                    // records, overwrites this cache.
                    List stockSubscribeList = sharePreferenceUtil.getList(null,"stockSubscribeList");
                    stockSubscribeList.add(stockSubscribeBean);
                    sharePreferenceUtil.putList(null,"stockSubscribeList",stockSubscribeList);
                    getSubscribeStockUserList();
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText").post("已订阅");
                    // The remembered ids come from goneProductId and goneProductInfo, not from the
                    // arguments, so both setters must be called before subscribing. An id of 42 is
                    // stored as "42".
                    subscribedProductId = goneProductId + "";
                    subscribedSpecificationId = goneProductInfo.getSpecificationId();
                    showToast("订阅成功，商品到货时会及时通知您");
                }else{
                    showToast(responseEntity.getMessage());
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                showToast(e.getMessage());
            }
        });
    }
    /**
     * desc：从到货提醒列表删除商品
     */
    public void deleteProductFromSubscribe(String productId,String specificationId) {
        model.deleteProductFromSubscribe(productId, specificationId,new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                // The label is blanked before the code is checked, so every response clears it
                // first. Only a success then sets the subscribe prompt text.
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText").post("");
                if(responseEntity.getCode()==100){
                    showToast("已移除到货提醒");
                    // The remembered subscription is cleared only when both the product id and the
                    // specification id match it. Removing a different item leaves it untouched.
                    if(productId.equals(subscribedProductId)&&specificationId.equals(subscribedSpecificationId)) {
                        subscribedProductId = "";
                        subscribedSpecificationId = "";
                    }
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText").post("加入到货提醒");
                    // Refreshes the subscription list from the server so later checkIsSubscribed
                    // calls no longer see the removed item.
                    getSubscribeStockUserList();
                }else{
                    showToast(responseEntity.getMessage());
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                showToast(e.getMessage());
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText").post("");
            }
        });
    }

    /**
     * desc：获得购物车商品总数
     */
    public void getShoppingCardCount() {
        model.getShoppingCartList(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> responseEntity) throws Exception {
                if(responseEntity.getCode()==100){
                    ArrayList<ShopCartRes.ShopCartInfo> list = responseEntity.getContent();
                    int totalCount = 0;
                    // A null or empty cart gives a total of 0. Each quantity must parse as an int;
                    // for example, quantities "2" and "5" give 7.
                    if(list!=null&&list.size()>=1){
                        for(ShopCartRes.ShopCartInfo shopCartInfo:list){
                            totalCount+=Integer.parseInt(shopCartInfo.getQuantity());
                        }
                    }
                    sharePreferenceUtil.setShoppingCardCount(totalCount);
                    // The list is stored under this key even when it is null, and deleteCartById
                    // later reads it back from the same key.
                    sharePreferenceUtil.putList(null,"shoppingCardProductList",list);
                    LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setShopCartNum").post(totalCount);
                }
                // The adapter is re-enabled whatever the code, and also in onFailure.
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetEnable").post(true);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetEnable").post(true);
            }
        });
    }
    /**
     * desc：获得到货提醒用户列表
     */
    public void getSubscribeStockUserList() {
        model.getSubscribeStockUserList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> responseEntity) throws Exception {
                if(responseEntity.getCode()==100){
                    // On code 100, getContent must be non-null, because getRecords is called on it
                    // directly.
                    ArrayList<StockSubscribeBean> list = responseEntity.getContent().getRecords();
                    List<Serializable> recordList = new ArrayList<>();
                    // When the records are null, the previous stockSubscribeList is kept, both in
                    // memory and in preferences.
                    if(list!=null){
                        recordList.addAll(list);
                        stockSubscribeList = recordList;
                        sharePreferenceUtil.putList(null,"stockSubscribeList",stockSubscribeList);
                    }
                    APPLogger.e("kzg","*******************************stockSubscribeList:"+stockSubscribeList);
                }
                // The label is blanked on every outcome, including error codes and failures.
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText").post("");
            }
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText").post("");
            }
        });
    }
    /**
     * desc：banner点击、展示埋点接口
     */
    public void viewBanner(String bannerType, String bannerId, String banRduanner) {
        // Fire-and-forget tracking call. Both callbacks are empty, so a failure is neither shown
        // nor retried.
        model.viewBanner("android",bannerType ,sharePreferenceUtil.getCurrentShopId(), bannerId, banRduanner, currentVersion, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {}
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {}
        });
    }
    /**
     * desc 判断用户是否已经添加到货提醒，返回null时，showToast提醒
     */
    public Boolean checkIsSubscribed(String productId){
        // Returns a Boolean so that null can signal an empty productId, after showing a toast.
        // Callers must check for null before unboxing.
        boolean isSubscribedStock = false;
        // Reloaded from preferences on every call, replacing the in-memory field even before the
        // id check.
        stockSubscribeList = sharePreferenceUtil.getList(null,"stockSubscribeList");
        if(BaseUtil.isEmpty(productId)){
            showToast("获取商品信息失败，请重试");
            return null;
        }
        if(stockSubscribeList!=null&&stockSubscribeList.size()>=1){
            for(StockSubscribeBean stockSubscribeBean:(List<StockSubscribeBean>)(List)stockSubscribeList){
                // The argument is compared with each entry's specification id, not its product id.
                // The loop does not stop at a match, and the result is true if any entry matches.
                if(productId.equals(stockSubscribeBean.getSpecificationId())){
                    isSubscribedStock = true;
                }
            }
        }
        return isSubscribedStock;
    }
    public ArrayList<Product> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<Product> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<HomeProductBean> getViewDataList() {
        return viewDataList;
    }

    public void setViewDataList(ArrayList<HomeProductBean> viewDataList) {
        this.viewDataList = viewDataList;
    }

    public HomeProductBean getCurrentProductSpecification() {
        return currentProductSpecification;
    }

    public void setCurrentProductSpecification(HomeProductBean currentProductSpecification) {
        this.currentProductSpecification = currentProductSpecification;
    }

    public List<Serializable> getShoppingCardProductList() {
        return shoppingCardProductList;
    }

    public void setShoppingCardProductList(List shoppingCardProductList) {
        this.shoppingCardProductList = shoppingCardProductList;
    }

    public List<Serializable> getCollectProductList() {
        return collectProductList;
    }

    public void setCollectProductList(List<Serializable> collectProductList) {
        this.collectProductList = collectProductList;
    }

    public String getSubscribedProductId() {
        return subscribedProductId;
    }

    public void setSubscribedProductId(String subscribedProductId) {
        this.subscribedProductId = subscribedProductId;
    }
    public String getSubscribedSpecificationId() {
        return subscribedSpecificationId;
    }

    public void setSubscribedSpecificationId(String subscribedSpecificationId) {
        this.subscribedSpecificationId = subscribedSpecificationId;
    }
    public HomeProductBean getGoneProductInfo() {
        return goneProductInfo;
    }

    public void setGoneProductInfo(HomeProductBean goneProductInfo) {
        this.goneProductInfo = goneProductInfo;
    }
    public int getGoneProductId() {
        return goneProductId;
    }

    public void setGoneProductId(int goneProductId) {
        this.goneProductId = goneProductId;
    }

    public List<Serializable> getStockSubscribeList() {
        return stockSubscribeList;
    }

    public void setStockSubscribeList(List stockSubscribeList) {
        this.stockSubscribeList = stockSubscribeList;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
    /**
     * Must be called before any action that posts an event, because every event key is built from
     * mSource. A null value becomes the text "null" in the key.
     */
    public void setmSource(String mSource) {
        this.mSource = mSource;
    }

    /**
     * desc：按照规格层级拆分商品，每个规格生成一条展示数据
     */
    private ArrayList<HomeProductBean> parseProduct(ArrayList<Product> homeProductOriginList){
        // Each ProductInfo becomes one row that copies its own price, stock and unit fields plus
        // the parent's name, image, description, id and similar flag. A product with a null or
        // empty specification list produces no rows, so two products with 3 and 0 specifications
        // yield 3 rows.
        ArrayList<HomeProductBean> homeProductBeanList = new ArrayList<>();
        if(homeProductOriginList!=null&&homeProductOriginList.size()>=1){
            for(Product product:homeProductOriginList){
                ArrayList<ProductInfo> productSpecificationList = product.getProductSpecificationList();
                if(productSpecificationList!=null&&productSpecificationList.size()>=1){
                    for(ProductInfo productInfo:productSpecificationList){
                        HomeProductBean homeProductBean = new HomeProductBean();
                        // Every row built from the same product holds the same Product reference,
                        // so changes made through one row's product are visible through its
                        // siblings.
                        homeProductBean.setProduct(product);
                        homeProductBean.setAvailable(productInfo.getAvailable());
                        homeProductBean.setBufferQuantity(productInfo.getBufferQuantity());
                        homeProductBean.setHasGone(productInfo.isHasGone());
                        homeProductBean.setIsAppDisplay(productInfo.getIsAppDisplay());
                        homeProductBean.setOriPrice(productInfo.getOriPrice());
                        homeProductBean.setPrice(productInfo.getPrice());
                        homeProductBean.setPricePerJin(productInfo.getPricePerJin());
                        homeProductBean.setProductName(product.getName());
                        homeProductBean.setProductPreviewImageURL(product.getProductPreviewImageURL());
                        homeProductBean.setPromotionZoneList(productInfo.getPromotionZoneList());
                        homeProductBean.setSlaveCityQuantity(productInfo.getSlaveCityQuantity());
                        homeProductBean.setSpecificationName(productInfo.getName());
                        homeProductBean.setSubUnitPriceDescription(productInfo.getSubUnitPriceDescription());
                        homeProductBean.setTransshipmentGoodsNum(productInfo.getTransshipmentGoodsNum());
                        homeProductBean.setUnit(productInfo.getUnit());
                        homeProductBean.setDescription(product.getDescription());
                        homeProductBean.setProductId(product.getId());
                        homeProductBean.setQuantity(productInfo.getQuantity());
                        homeProductBean.setSimilar(product.isSimilar());
                        homeProductBean.setSpecificationId(productInfo.getId());
                        homeProductBean.setWeight(productInfo.getWeight());
                        homeProductBeanList.add(homeProductBean);
                    }
                }
            }
        }
        return homeProductBeanList;
    }
}
