/*
 * Loads and holds what a goods screen shows: a category sidebar, a banner and brand tags for each
 * category, a paged product list, and the favourite, cart and restock-alert actions on products.
 * Each public action either sends one request through GoodsFragmentModel or first updates the
 * local filter fields and then requests the list. Every callback reports back only by posting to
 * named LiveEventBus channels that start with goodsFragment_. The sidebar list data holds the real
 * categories first, then a merchant-type holder and a brand holder, and the selection logic relies
 * on that order. The filter fields and pageIndex are shared by all list methods, which build their
 * query in getParams and send it through getProductList, while favourite, cart and subscription
 * results are mirrored into lists cached through sharePreferenceUtil.
 */
package com.cyrador.merchant.viewmodel.fragment.goods;

import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.BrandTypeCategory;
import com.cyrador.merchant.bean.CategoryBannerBean;
import com.cyrador.merchant.bean.GetCategoryProductParamsBean;
import com.cyrador.merchant.bean.GoodGroups;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.bean.GoodsList;
import com.cyrador.merchant.bean.GroupBrandsBean;
import com.cyrador.merchant.bean.MerchantTypeCategory;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ServiceBean;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * No method here returns a result to the view, so a view sees outcomes only by observing the
 * goodsFragment_ keys. sharePreferenceUtil, showToast and showWindowToast are not declared in this
 * class and come from BaseViewModel.
 */
public class GoodsFragmentViewModel extends BaseViewModel {

    //商品分类数据(商家类型、品牌数据、商品分类)
    private ArrayList<GoodsList> data = new ArrayList<>();

    //商品列表数据
    private ArrayList<Product> productListData;

    //品牌列表数据(具体分组数据)
    private ArrayList<GoodGroups> bandsGroups = new ArrayList<>();

    //品牌列表
    private ArrayList<GoodsList> bandsData;

    //品牌列表的数据分组（品牌列表--》品牌分组--》品牌数据）
    private GoodsList bandsGoodsList;

    //商家类型列表数据(具体分组数据)
    private ArrayList<GoodsList> merchantTypeData;

    //商家分类分组
    private ArrayList<GoodGroups> merchantTypeGroups = new ArrayList<>();

    //商家类型数据
    private GoodsList merchantTypeList;

    //商品分类数据（具体分类数据）
    private ArrayList<GoodsList> categoriesGoodsList;

    //商品分类轮播图
    private ArrayList<CategoryBannerBean> bannerList;

    //商品类型ID和消息,用于判断显示第几个显示信息
    private String typeID,mMessage;

    //当前选中的范围key,用于确定请求列表的条件
    private String selectedType;

    //当前选中的范围id,用于确定请求列表的条件
    private String ResId;

    //商品分类详情的最高级ID:用于商品列表中分类后刷新最上层ID
    private String rootCategoriesId;

    //当前选中的品牌分类
    private ArrayList<GroupBrandsBean> currentSelectedGroup = new ArrayList<>();

    //收藏、购物车的购买数量、到货提醒缓存数据集合
    private List<Serializable> collectProductList,shoppingCardProductList,stockSubscribeList;

    //商品列表的条件
    private String sortRes,categoriesRes,typeRes,brandsRes,chooseBrandId = "";

    //商品列表页码
    private int pageIndex = 0;

    /**
     * getParams joins these labels into the productEvent query. selectProductEvent replaces the
     * list, and tab2MainGvClick and goodsBrandClick clear it.
     */
    private ArrayList<String> selectedLabel = new ArrayList<>();

    //已经到货提醒过的商品id
    private String subscribedProductId = "";

    //已经到货提醒过的商品规格id
    private String subscribedSpecificationId = "";

    //已经无库存的商品信息
    private ProductInfo goneProductInfo;

    //已经无库存的商品id
    private int goneProductId;

    //显示商家
    private static final String  MERCHANT_TYPE = "merchantType";

    //品牌分类
    private static final String  BANDS_TYPE = "bands";

    //商品分类
    private static final String  CATEGORIES_TYPE = "category";

    /**
     * Sends every network request in this class, and each result comes back through the
     * OnResponseCallback passed with the request.
     */
    private GoodsFragmentModel model = new GoodsFragmentModel();

    //当前手机版本号
    private String currentVersion;


    /**
     * 初始化分类列表数据
     */
    public void initData(){
        //初始化显示商家类型
        merchantTypeData = new ArrayList<>();
        // The holder is created before its request is sent because the getMerchantTypesSubCategory
        // callback fills this same object in place. The one-element merchantTypeData is what gets
        // appended to data and posted to the adapter, so data and the adapter hold the same object
        // reference.
        merchantTypeList = new GoodsList();
        merchantTypeData.add(merchantTypeList);

        //品牌专区固定显示
        bandsData = new ArrayList<>();
        // The same arrangement as the merchant-type holder: getBrandTypeSubCategory later fills
        // this object, and bandsData carries it into data.
        bandsGoodsList = new GoodsList();
        bandsData.add(bandsGoodsList);

        //请求顺序 1.商家分类 2.品牌分类 3.商品分类
        getMerchantTypesSubCategory();

        getBrandTypeSubCategory();

        // Of the three requests, only this one posts the sidebar data and stops the
        // pull-to-refresh on success. The other two only fill the holders, and they stop the
        // refresh only when they fail.
        getAllCategoriesByGroup();

        // Unread-message status is requested only for a logged-in user. Otherwise the stored
        // unread flag keeps its value.
        if (sharePreferenceUtil.getIsLoginIn())
            setMessageNum();
    }


    /**
     * 请求品牌分类列表数据
     */
    public void getBrandTypeSubCategory(){
        // Each brand group becomes a GoodGroups carrying its sub-brand list. Every sub-brand gets
        // fatherId "-2", and the holder gets id "-2", the id that getAllCategoriesByGroup checks
        // to tell the brand holder apart from a real category. A non-100 code changes nothing and
        // shows no message.
        model.getBrandTypeSubCategory(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<BrandTypeCategory>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<BrandTypeCategory>> result) throws Exception {

                if (result.getCode() == 100){

                    ArrayList<BrandTypeCategory> list = result.getContent();

                    // A null or empty list keeps the previous bandsGroups, which is an empty list
                    // at first. The holder is then set to those old groups rather than cleared.
                    if (list!=null&&list.size()>0){

                        //封装数据
                        bandsGroups = new ArrayList<>();

                        for (int i=0;i<list.size();i++){
                            GoodGroups goodGroups = new GoodGroups();
                            BrandTypeCategory data = list.get(i);
                            goodGroups.setGroupName(data.getGroupName());
                            ArrayList<Goods> goodsList = data.getSubBrandList();

                            //为goodsList赋值fatherId
                            for (Goods subGoods:goodsList){
                                subGoods.setFatherId("-2");
                            }

                            goodGroups.setSubCategoryList(goodsList);
                            bandsGroups.add(goodGroups);
                        }
                    }

                    //显示品牌列表数据
                    if (bandsGroups!=null){
                        //添加数据到分组里
                        bandsGoodsList.setGroups(bandsGroups);
                        bandsGoodsList.setId("-2");
                    }


                }

            }

            // Failure only stops the refresh animation. Unlike the merchant-type request, it shows
            // no toast.
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                //停止下拉刷新动画
                LiveEventBus.get().with("goodsFragment_stopRefresh").post(new Boolean(true));
            }
        });
    }


    /**
     * 根据分类Id获取banner图
     */
    public void getCategoryBannerList(String productCategoryId){
        // Posts one of two things to goodsFragment_isShowBanner: the first banner's [width,
        // height] as Integers, or null to hide the area. Example: a first banner with height "300"
        // and width "750" posts [750, 300], width first.
        model.getCategoryBannerList(sharePreferenceUtil.getCurrentShopId(), productCategoryId, new OnResponseCallback<ArrayList<CategoryBannerBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<CategoryBannerBean>> result) throws Exception {

                if (result.getCode() == 100){

                    bannerList = result.getContent();
                    // When the first banner lacks a width or a height, nothing is posted at all.
                    // The empty-list, non-100 and failure cases, by contrast, all post null.
                    if (bannerList.size() > 0 ){

                        String imageHeight = bannerList.get(0).getHeight();
                        String imageWidth = bannerList.get(0).getWidth();

                        if (!BaseUtil.isEmpty(imageHeight)&&!BaseUtil.isEmpty(imageWidth)){
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // dimension, which leaves onSuccess before anything is posted.
                            int height = Integer.parseInt(imageHeight);
                            int witdh = Integer.parseInt(imageWidth);
                            ArrayList sizeList = new ArrayList();
                            sizeList.add(Integer.valueOf(witdh));
                            sizeList.add(Integer.valueOf(height));
                            LiveEventBus.get().with("goodsFragment_isShowBanner").post(sizeList);
                        }
                    }else{
                        LiveEventBus.get().with("goodsFragment_isShowBanner").post(null);
                    }

                }else
                    LiveEventBus.get().with("goodsFragment_isShowBanner").post(null);

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                LiveEventBus.get().with("goodsFragment_isShowBanner").post(null);

            }
        });
    }


    /**
     * 获取商家类型分类列表
     */
    public void getMerchantTypesSubCategory(){

        // Mirrors getBrandTypeSubCategory for merchant types, using fatherId and holder id "-1".
        // It shows the server message on a non-100 code and a toast on failure, besides stopping
        // the refresh.
        model.getMerchantTypesSubCategory(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<MerchantTypeCategory>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<MerchantTypeCategory>> result) throws Exception {

                if (result.getCode() == 100 ){

                    ArrayList<MerchantTypeCategory> list = result.getContent();
                    // A null or empty list keeps the previous merchantTypeGroups, which is an
                    // empty list at first. The holder is then given those old groups.
                    if (list !=null&&list.size()>0){
                        //封装数据
                        merchantTypeGroups = new ArrayList<>();

                        for (int i=0;i<list.size();i++){
                            GoodGroups goodGroups = new GoodGroups();
                            MerchantTypeCategory data = list.get(i);
                            goodGroups.setGroupName(data.getGroupName());
                            ArrayList<Goods> goodsList = data.getSubMerchantTypeList();

                            //为goodsList赋值fatherId
                            for (Goods subGoods:goodsList){
                                subGoods.setFatherId("-1");
                            }

                            goodGroups.setSubCategoryList(goodsList);
                            merchantTypeGroups.add(goodGroups);

                        }
                    }

                    //显示商家类型数据
                    if (merchantTypeGroups!=null){
                        //添加数据到分组里
                        merchantTypeList.setGroups(merchantTypeGroups);
                        merchantTypeList.setId("-1");

                    }

                }else{
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                //停止下拉刷新动画
                LiveEventBus.get().with("goodsFragment_stopRefresh").post(new Boolean(true));

                showToast(e.getMessage());

            }
        });

    }

    /**
     * 获取客服信息（点击唤起客服页面）
     */
    public void getServiceName(){
        // Only a service record with a non-empty username is posted to
        // goodsFragment_loginJmessage. A null record, missing service info or an empty username
        // ends without any post.
        model.getServiceName(new OnResponseCallback<ServiceBean>() {
            @Override
            public void onSuccess(ResponseEntity<ServiceBean> result) throws Exception {

                if (result.getCode() == 100){

                    ServiceBean serviceBean = result.getContent();

                    if (serviceBean !=null && serviceBean.getServiceInfo()!=null && !BaseUtil.isEmpty(serviceBean.getServiceInfo().getUsername())){

                        LiveEventBus.get().with("goodsFragment_loginJmessage").post(serviceBean.getServiceInfo());
                    }

                }else{
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                showToast(e.getMessage());

            }
        });

    }

    /**
     * 获取所有分类的列表
     */
    public void getAllCategoriesByGroup(){
        // Serves both the first load and pull-to-refresh. Both branches keep data in the order
        // real categories, merchant-type holder, brand holder, and selectedCategory depends on
        // that order.
        model.getAllCategoriesByGroup(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<GoodsList>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<GoodsList>> result) throws Exception {

                if (result.getCode() == 100){
                    //分类数据3层封装,最上层为商品分类,中间层为分组,最底层为分组详细数据

                    if (categoriesGoodsList!=null&&categoriesGoodsList.size()>=1){
                        //替换已经加入的id数据
                        data.removeAll(categoriesGoodsList);
                        // On refresh, entries equal to the previously loaded categories are
                        // removed and the new ones are inserted at index 0. The two holders
                        // therefore stay at the tail and are not posted to the adapter again.
                        categoriesGoodsList = result.getContent();
                        data.addAll(0,categoriesGoodsList);

                    }else{
                        //显示品牌专区和商家类型数据
                        merchantTypeList.setName("菜系专区");
                        bandsGoodsList.setName("品牌专区");
                        LiveEventBus.get().with("goodsFragment_categoriseAdapterAddData").post(merchantTypeData);
                        // On first load the two holder lists go to the adapter's add-data channel.
                        // data then becomes categories, merchant holder, brand holder. Example: 5
                        // categories give a data size of 7, with the holders at positions 5 and 6.
                        LiveEventBus.get().with("goodsFragment_categoriseAdapterAddData").post(bandsData);

                        categoriesGoodsList = result.getContent();
                        data.addAll(categoriesGoodsList);
                        data.addAll(merchantTypeData);
                        data.addAll(bandsData);
                    }


                    //显示分类选择项
                    LiveEventBus.get().with("goodsFragment_categoriseAdapterSetData").post(data);

                    //更新typeID
                    if (!"goods".equals(mMessage)){
                        // selectedCategory stores the clicked entry's id in mMessage, so a refresh
                        // returns to the entry last shown. Any value other than "goods" replaces
                        // typeID, and a null mMessage also clears it.
                        typeID = mMessage;
                    }

                    //判断是否有ID显示Id位置数据
                    if (!BaseUtil.isEmpty(typeID)){
                        // getIndexByTypeId returns 0 when the id is not in data, so an unknown id
                        // selects the first entry.
                        int index = getIndexByTypeId(typeID);

                        // Ids "-1" and "-2" belong to the merchant-type and brand holders, which
                        // are not product categories. For them, ResId and rootCategoriesId keep
                        // their old values, and only the scroll and group display are posted.
                        if (!"-1".equals(typeID) && !"-2".equals(typeID)) {
                            selectedType = CATEGORIES_TYPE;
                            ResId = data.get(index).getId();
                            //更新分类父类ID
                            rootCategoriesId = data.get(index).getId();
                        }

                        //显示对应标签位置数据(如果跳转进来有Id显示此Id所在位置及其对应分组数据,如果没有则显示第一个分组数据)
                        //滚动到所在位置
                        LiveEventBus.get().with("goodsFragment_changeTextLocation").post(new Integer(index));
                        //显示对应位置分组数据
                        LiveEventBus.get().with("goodsFragment_showGoodsViews").post(new Integer(index));
                    }else{
                        //默认显示第一个位置的数据
                        selectedType = CATEGORIES_TYPE;
                        // With no id to restore, the first entry is selected. It is a real
                        // category unless the category list was empty, in which case position 0 is
                        // the merchant-type holder.
                        ResId = data.get(0).getId();
                        //更新分类父类ID
                        rootCategoriesId=data.get(0).getId();

                        ArrayList<Goods> goodsList = GoodsGroupToGoodsList(data.get(0).getGroups());

                        LiveEventBus.get().with("goodsFragment_categoriseAdapterSetSelect").post(new Integer(0));
                        //第一次显示商品分类时显示第一个
                        LiveEventBus.get().with("goodsFragment_firstShowGoodsViews").post(goodsList);
                        //显示分类Banner区域图
                        getCategoryBannerList(data.get(0).getId());

                        //显示分类品牌数据
                        currentSelectedGroup = data.get(0).getBrands();
                        if (currentSelectedGroup!=null&&currentSelectedGroup.size()>=1){
                            // With more than six brands, a "更多" entry is inserted at index 5. The
                            // tag row then shows five brands, the "更多" tag, then the rest.
                            // Example: 8 brands become 9 entries, with brands at 0–4 and 6–8.
                            // selectedCategory strips such entries again, and positions given to
                            // goodsBrandClick count this entry.
                            if (currentSelectedGroup.size()>6){
                                //品牌标签超过6个显示更多标签
                                GroupBrandsBean brandsBean =new GroupBrandsBean();
                                brandsBean.setName("更多");
                                currentSelectedGroup.add(5,brandsBean);
                            }
                            //显示品牌分类数据
                            LiveEventBus.get().with("goodsFragment_setGoodsBrandsData").post(currentSelectedGroup);

                        }else{
                            // A null or empty brand list is posted unchanged, so the view gets it
                            // either way.
                            LiveEventBus.get().with("goodsFragment_setGoodsBrandsData").post(currentSelectedGroup);

                        }


                    }

                }else{
                    showToast(result.getMessage());
                }

                //停止下拉刷新动画
                LiveEventBus.get().with("goodsFragment_stopRefresh").post(new Boolean(true));
                
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                //停止下拉刷新动画
                LiveEventBus.get().with("goodsFragment_stopRefresh").post(new Boolean(true));

                showToast(e.getMessage());
            }
        });

    }


    /**
     * 添加收藏
     */
    public void addCollect(String productId){

        // The product id is appended to the cached "collectProductList" only while a product page
        // is loaded, but the adapter is notified on every success. Favouriting the same id twice
        // stores it twice.
        model.addCollect(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                if (result.getCode() ==100){

                    showToast("加入收藏！");
                    //收藏成功更新收藏数据
                    if (productListData !=null&& productListData.size()>0){

                        if (collectProductList ==null)
                            collectProductList = new ArrayList<>();

                        collectProductList.add(productId);
                        sharePreferenceUtil.putList(null, "collectProductList",collectProductList);
                    }

                    //更新商品列表数据
                    LiveEventBus.get().with("goodsFragment_productListAdapterNotify").post(new Boolean(true));

                }else{
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });

    }

    /**
     * 通过productId删除收藏夹中的商品
     */
    public void deleteCollectById(String productId){

        // Because of the break, only the first matching id is removed, so a duplicate left by
        // addCollect stays. The cache is written even when no page is loaded or the list is null.
        model.deleteCollectById(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                if (result.getCode() ==100 ){

                    //取消收藏成功更新收藏数据
                    if (productListData !=null&& productListData.size()>0){
                        if (collectProductList!=null){
                            //移除对应 productId
                            Iterator iter = collectProductList.iterator();
                            while (iter.hasNext()){
                                // The cast expects the cache to hold String ids, as addCollect
                                // stores them.
                                String id = (String) iter.next();
                                if (id.equals(productId)){
                                    iter.remove();
                                    break;
                                }

                            }
                        }
                    }
                    //更新收藏数据
                    sharePreferenceUtil.putList(null, "collectProductList",collectProductList);

                    //更新商品列表数据
                    LiveEventBus.get().with("goodsFragment_productListAdapterNotify").post(new Boolean(true));


                }else{
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });

    }


    /**
     * Requests page pageIndex of the current shop with a fixed page size of "10". productListData
     * holds only the last non-empty page received, not the whole list, and productListLoadMore
     * uses it to tell whether that page was full. Every response, good or bad, ends by stopping
     * the list refresh animation and posting false to goodsFragment_isLoadMore.
     */
    public void getProductList(GetCategoryProductParamsBean paramsBean){

        // A null parameter bean is rejected with a toast before any request. In that case neither
        // the refresh animation nor the load-more flag is reset.
        if (paramsBean ==null) {
            showToast("获取商品列表的参数不能为空");
            return ;
        }
        model.getProductList(sharePreferenceUtil.getCurrentShopId(), paramsBean.getCategoryId(), paramsBean.getBrandId(), paramsBean.getMerchantTypeId(), paramsBean.getSaleSortDirection(), paramsBean.getPriceSortDirection(), paramsBean.getProductEvent(), pageIndex+"", "10", paramsBean.getRootCategoryId(), new OnResponseCallback<ArrayList<Product>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> result) throws Exception {

                if (result.getCode() == 100){
                    ArrayList<Product> list = result.getContent();
                    if (list !=null&& list.size()>0){
                        // Example: page 0 with 10 items replaces the list. Page 1 with 4 items is
                        // then appended, and productListData holds just those 4.
                        productListData = list;
                        if (pageIndex ==0) {
                            //第一页数据替换
                            LiveEventBus.get().with("goodsFragment_productListAdapterSetData").post(productListData);
                        }else{
                            //追加数据
                            LiveEventBus.get().with("goodsFragment_productListAdapterAddData").post(productListData);
                        }

                    }else{
                        // An empty later page leaves the list as it is and steps the page index
                        // back, which is how the end of the list shows; an empty first page clears
                        // the list.
                        if (pageIndex ==0){
                            //置空
                            LiveEventBus.get().with("goodsFragment_productListAdapterSetData").post(new ArrayList());
                        }else{
                            //没有更多数据,回退页码
                            pageIndex --;
                        }

                    }
                }else{
                    //置空
                    LiveEventBus.get().with("goodsFragment_productListAdapterSetData").post(new ArrayList());
                    showToast(result.getMessage());
                }

                //停止下拉刷新动画
                LiveEventBus.get().with("goodsFragment_stopProductListRefresh").post(new Boolean(true));
                //恢复点击事件
                LiveEventBus.get().with("goodsFragment_isLoadMore").post(new Boolean(false));

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                showToast(e.getMessage());

                // On failure the shown list is emptied, whichever page was asked for. A later page
                // also steps pageIndex back, so the same page is requested next time.
                LiveEventBus.get().with("goodsFragment_productListAdapterSetData").post(new ArrayList());

                //回退页码
                if (pageIndex > 0)
                    pageIndex --;
                //停止下拉刷新动画
                LiveEventBus.get().with("goodsFragment_stopProductListRefresh").post(new Boolean(true));
                //恢复点击事件
                LiveEventBus.get().with("goodsFragment_isLoadMore").post(new Boolean(false));

            }
        });


    }

    /**
     * 下拉刷新列表
     */
    public void productListRefresh(){

        // Restarts from page 0 with the current filters. getParams never sets rootCategoryId, so
        // it is added here only while a brand is chosen, as goodsBrandClick does.
        pageIndex = 0;
        GetCategoryProductParamsBean paramsBean = getParams();
        //当选中品牌属性更新根分类ID
        if (!BaseUtil.isEmpty(chooseBrandId)){
            paramsBean.setRootCategoryId(rootCategoriesId);
        }
        getProductList(paramsBean);
    }

    /**
     * 上拉加载更多
     */
    public void productListLoadMore(){

        // A last page whose size is a multiple of 10 counts as full, which with a page size of 10
        // means exactly 10. Example: a last page of 10 requests page pageIndex+1, while a last
        // page of 4 requests nothing. If that next page comes back empty, getProductList steps
        // pageIndex back while productListData still holds the earlier full page, so the next pull
        // asks for the same page again. A null productListData requests nothing.
        if (productListData != null && productListData.size()%10 == 0){
            //满页则显示加载更多
            pageIndex ++;
            GetCategoryProductParamsBean paramsBean = getParams();
            //当选中品牌属性更新根分类ID
            if (!BaseUtil.isEmpty(chooseBrandId)){
                paramsBean.setRootCategoryId(rootCategoriesId);
            }
            getProductList(paramsBean);

        }

    }

    /**
     * 修改购物车商品数量
     */
    public void updateShoppingCartProduct(String shopCartId,String quantity){

        // The server answers with the quantity it actually set. When that differs from the
        // request, the remaining stock is shown and the add button is disabled. Otherwise the
        // button is re-enabled and the add animation plays. Either way the row shows the server's
        // number. Example: asking for "5" when 3 are left shows the warning with 3 and sets the
        // row to 3. The comparison is between strings, so "05" and "5" count as different.
        model.updateShoppingCartProduct(shopCartId, quantity, "2.0.7+", new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> result) throws Exception {

                if (result.getCode() == 100){

                    String num = result.getContent();

                    //判断请求数量是否正确：不正确显示正确数量
                    if (!quantity.equals(num)){
                        //超过库存提示
                        showWindowToast("超过数量范围，剩余库存为"+num);
                        //禁止继续增加数量
                        LiveEventBus.get().with("goodsFragment_addNumClickable").post(new Boolean(false));
                    }else{
                        //恢复事件
                        LiveEventBus.get().with("goodsFragment_addNumClickable").post(new Boolean(true));
                        //数量修改成功显示动画
                        LiveEventBus.get().with("goodsFragment_showAddCartAnimation").post(quantity);
                    }

                    //修改显示数量
                    ModifyCartNumBean bean = new ModifyCartNumBean();
                    bean.setNum(num);
                    bean.setShopCartId(shopCartId);

                    LiveEventBus.get().with("goodsFragment_modifyNum").post(bean);

                }else{
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                showToast(e.getMessage());

            }
        });

    }

    /**
     * 在商品列表初始化购物车数量
     */
    public void getShoppingCardCount(){

        // Sums the quantity of every cart line into the badge count. Example: lines of "2" and "3"
        // give 5, and a null or empty list gives 0. The count and the raw list, even a null one,
        // are stored as the cart cache that deleteCartById reads. A non-numeric quantity makes
        // parseInt throw before anything is posted. Non-100 codes and failures change nothing.
        model.getShoppingCardCount(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> result) throws Exception {

                if (result.getCode() == 100){

                    ArrayList<ShopCartRes.ShopCartInfo> list = result.getContent();
                    int num = 0;
                    if (list!=null&&list.size()>=1){
                        for (ShopCartRes.ShopCartInfo bean : list){
                            //计算总数
                            num += Integer.parseInt(bean.getQuantity());
                        }
                    }

                    LiveEventBus.get().with("goodsFragment_setCartNum").post(new Integer(num));
                    //更新缓存列表
                    sharePreferenceUtil.setShoppingCardCount(num);
                    //更新购物车中商品数量列表
                    sharePreferenceUtil.putList(null, "shoppingCardProductList",list);
                    //更新商品列表数据
                    LiveEventBus.get().with("goodsFragment_productListAdapterNotify").post(new Boolean(true));

                    //恢复按钮点击事件
                    LiveEventBus.get().with("goodsFragment_productListAdapterEnable").post(new Boolean(true));

                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }

    /**
     * 加入购物车（加号点击）
     */
    public void addProductToShoppingCart(PostAddToCart postAddToCart,String showNum,String productId){

        // The adapter is re-enabled first, for every response including failures, so its buttons
        // are released whatever the result.
        model.addProductToShoppingCart(postAddToCart, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                //恢复按钮点击事件
                LiveEventBus.get().with("goodsFragment_productListAdapterEnable").post(new Boolean(true));

                if (result.getCode() == 100){
                    //购买埋点
                    burialPointViewAddShoppingCart(productId,postAddToCart.getSpecificationId(),15);

                    //显示动画
                    LiveEventBus.get().with("goodsFragment_showAddCartAnimation").post(showNum);

                    //修改显示数量
                    ModifyCartNumBean bean = new ModifyCartNumBean();
                    bean.setNum(showNum);
                    bean.setShopCartId(null);

                    LiveEventBus.get().with("goodsFragment_modifyNum").post(bean);



                }else{
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                showToast(e.getMessage());

                LiveEventBus.get().with("goodsFragment_productListAdapterEnable").post(new Boolean(true));

            }
        });

    }


    /**
     * 从购物车中删除
     */
    public void deleteCartById(String shopCardId){

        // Rebuilds the badge count from the cached cart list instead of asking the server.
        model.deleteCartById(shopCardId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {

                if (result.getCode() == 100){

                    //关闭输入数量页面
                    LiveEventBus.get().with("goodsFragment_isShowEditCartNumView").post(new Boolean(false));

                    //更新缓存数据
                    shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(null,"shoppingCardProductList");
                    int num = 0;
                    Iterator iter = shoppingCardProductList.iterator();
                    while (iter.hasNext()){
                        ShopCartRes.ShopCartInfo bean = (ShopCartRes.ShopCartInfo) iter.next();
                        if (bean.getId().equals(shopCardId)){
                            // The deleted line's quantity is set to "0" before removal because the
                            // loop still adds that bean's quantity below. Example: lines A=2 and
                            // B=3 with B deleted give 2+0 = 2. Every line with a matching id is
                            // removed.
                            bean.setQuantity("0");
                            iter.remove();
                        }
                        num += Integer.parseInt(bean.getQuantity());
                    }
                    //更新缓存数据
                    sharePreferenceUtil.putList(null,"shoppingCardProductList",shoppingCardProductList);

                    sharePreferenceUtil.setShoppingCardCount(num);

                    LiveEventBus.get().with("goodsFragment_setCartNum").post(new Integer(num));

                    //恢复数量edit点击事件
                    LiveEventBus.get().with("goodsFragment_addNumClickable").post(new Boolean(true));



                }else{
                    // A non-100 code shows a fixed message rather than the server's.
                    showToast("删除此商品失败");
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });
    }


    /**
     * 设置无货提醒
     */
    public void subscribeStock(String productId,String specificationId){

        // On success the new subscription is appended to the cached "stockSubscribeList" and the
        // server list is then fetched. That fetch's callback replaces the cache whenever it
        // returns records.
        model.subscribeStock(productId, specificationId, new OnResponseCallback() {

            @Override
            public void onSuccess(ResponseEntity result) throws Exception {

                if (result.getCode() ==100){

                    //成功
                    StockSubscribeBean stockSubscribeBean = new StockSubscribeBean();
                    stockSubscribeBean.setProductId(productId);
                    stockSubscribeBean.setSpecificationId(specificationId);

                    List s = (List) sharePreferenceUtil.getList(null,"stockSubscribeList");

                    s.add(stockSubscribeBean);

                    sharePreferenceUtil.putList(null,"stockSubscribeList",s);

                    //请求到货订阅数据
                    getStockSubscribeList();

                    //更改显示内容content
                    LiveEventBus.get().with("goodsFragment_setStockGonPopText").post(new String("已订阅"));

                    // The remembered ids come from goneProductId and goneProductInfo, not from the
                    // parameters. setGoneProductId and setGoneProductInfo must therefore have been
                    // called for this product first, and deleteProductFromSubscribe compares
                    // against these values.
                    subscribedProductId = goneProductId +"";
                    subscribedSpecificationId = goneProductInfo.getId();

                    showToast("订阅成功，商品到货时会及时通知您");

                }else {
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });

    }

    /**
     * 取消设置无货提醒
     */
    public void deleteProductFromSubscribe(String productId,String specificationId){

        // The remembered subscription is cleared only when both the product id and the
        // specification id match it. Removing a different product keeps it.
        model.deleteProductFromSubscribe(productId, specificationId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {

                if (result.getCode() == 100){
                    showToast("已移除到货提醒");

                    //判断删除条件
                    if (productId.equals(subscribedProductId)&&specificationId.equals(subscribedSpecificationId)){
                        subscribedProductId = "";
                        subscribedSpecificationId = "";
                    }

                    //更改显示内容content
                    LiveEventBus.get().with("goodsFragment_setStockGonPopText").post(new String("加入到货提醒"));

                    //请求到货订阅数据
                    getStockSubscribeList();

                }else {
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                showToast(e.getMessage());

            }
        });

    }

    /**
     * 请求到货提醒集合
     */
    public void getStockSubscribeList(){
        // Copies the server records into a fresh list that becomes both stockSubscribeList and the
        // cache. Null records leave both unchanged. An empty text is posted on a 100 code and on
        // failure to the same channel that subscribeStock and deleteProductFromSubscribe use for
        // their labels.
        model.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> result) throws Exception {

                if (result.getCode() == 100){

                    StockSubscribeRes stockSubscribeRes = result.getContent();
                    ArrayList<StockSubscribeBean> list  = stockSubscribeRes.getRecords();

                    List ss = new ArrayList();
                    if (list!=null){
                        ss.addAll(list);
                        stockSubscribeList = ss;
                        sharePreferenceUtil.putList(null,"stockSubscribeList",stockSubscribeList);
                    }

                    //更改显示内容content
                    LiveEventBus.get().with("goodsFragment_setStockGonPopText").post(new String(""));
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                //更改显示内容content
                LiveEventBus.get().with("goodsFragment_setStockGonPopText").post(new String(""));

            }
        });

    }


    /**
     * 请求消息数量未读
     */
    public void setMessageNum(){
        // The unread flag becomes true exactly when some entry's unread count parses above zero.
        // The loop skips empty values and stops at the first positive one. Example: "", "0", "4"
        // give true, while "0", "0" give false. The red-dot signal is posted for any code, while a
        // failure does nothing at all.
        model.setMessageNum(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<SubscribeMessageBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<SubscribeMessageBean>> result) throws Exception {

                if (result.getCode() == 100){

                    ArrayList<SubscribeMessageBean> subscribeMessageBeans = result.getContent();

                    int unReadNum = 0;

                    for (int i = 0;i < subscribeMessageBeans.size();i ++){

                        String unread = subscribeMessageBeans.get(i).getUnread();
                        if (BaseUtil.isEmpty(unread))
                            continue;

                        unReadNum = Integer.valueOf(unread);
                        //获取有消息的就结束循环
                        if (unReadNum > 0){
                            break;
                        }
                    }
                    //设置未读消息数
                    if (unReadNum > 0)
                        sharePreferenceUtil.setUnReadMsg(true);
                    else
                        sharePreferenceUtil.setUnReadMsg(false);

                }

                //设置消息红点显示
                LiveEventBus.get().with("goodsFragment_setMsgPointShow").post(new String(""));

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }


    /**
     * 从提醒弹出框跳转商品详情
     */
    public void getProductInfo(String productId){

        // Only a non-null product is posted for opening its detail page. A success with no content
        // does nothing.
        model.getProductInfo(productId, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<Product>() {
            @Override
            public void onSuccess(ResponseEntity<Product> result) {

                if (result.getCode() ==100){
                    if (result.getContent() !=null)
                        LiveEventBus.get().with("goodsFragment_goToProductDetail").post(result.getContent());

                }else{
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

                showToast(e.getMessage());

            }
        });

    }


    //埋点请求
    public void viewProductCategoryBurialPoint(String pageType,String categoryId,String brandIds,String sourceType){

        // Tracking request for a category view. Both callbacks are empty, so its outcome never
        // reaches the user. currentVersion is whatever setCurrentVersion last stored, or null if
        // it was never set, and selectedCategory passes selectedType as pageType.
        model.viewProductCategoryBurialPoint("android", categoryId, brandIds, pageType, currentVersion, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }


    //加入购物车埋点请求
    public void burialPointViewAddShoppingCart(String productId,String productSpecId,int source){

        // source is sent as its decimal string, and addProductToShoppingCart passes 15. Like the
        // other tracking calls, its result is ignored.
        model.burialPointViewAddShoppingCart("android", productId, productSpecId, source + "", currentVersion, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }


    //banner点击埋点
    public void viewBanner(String bannerId,String bannerProductCategoryId,String bannerProductCategoryName){

        // Banner-click tracking. Its callbacks are empty, and it sends the same platform string
        // and version as the other tracking calls.
        model.viewBanner("android", bannerId, sharePreferenceUtil.getCurrentShopId(), bannerProductCategoryId, bannerProductCategoryName, currentVersion, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }


    /**
     *  商品分类查询
     */
    public void selectedCategory(int position){

        // Relies on the layout built by getAllCategoriesByGroup: the last position is the brand
        // holder, the one before it is the merchant-type holder, and every earlier one is a real
        // category. Example: with a data size of 7, position 6 selects brands, 5 selects merchant
        // types, and 0–4 select categories.
        GoodsList data = this.data.get(position);

        if (position ==this.data.size()-1){
            //选中品牌分类
            selectedType = BANDS_TYPE;
            //隐藏品牌分类标签
            LiveEventBus.get().with("goodsFragment_goneCategoryBrands").post(new Boolean(true));
        }

        // For either holder position ResId is left as it is. Apart from the category paths, only
        // setResId changes it, and initProductListData copies it into brandsRes or typeRes.
        if (position ==this.data.size()-2){
            //选中商家类型
            selectedType = MERCHANT_TYPE;
            //隐藏品牌分类标签
            LiveEventBus.get().with("goodsFragment_goneCategoryBrands").post(new Boolean(true));
        }


        //重置品牌
        chooseBrandId = "";

        // Any selection has already dropped the chosen brand at this point, so getParams stops
        // overriding brandId and the refresh methods stop adding rootCategoryId.
        if (position < this.data.size()-2){
            //选中商品分类
            selectedType = CATEGORIES_TYPE;
            ResId = this.data.get(position).getId();
            //更新分类父类ID
            rootCategoriesId = this.data.get(position).getId();
            //显示分类Banner区域图
            getCategoryBannerList(data.getId());

            // currentSelectedGroup is not reloaded for the new category here. This loop only
            // strips "更多" entries from the list it already holds, and the view receives the
            // position through goodsFragment_setGroupBrandData.
            if (currentSelectedGroup != null){
                Iterator<GroupBrandsBean> iter = currentSelectedGroup.iterator();
                while (iter.hasNext()){
                    GroupBrandsBean brandsBean = iter.next();
                    if ("更多".equals(brandsBean.getName())){
                        iter.remove();
                    }

                }
            }
            LiveEventBus.get().with("goodsFragment_setGroupBrandData").post(new Integer(position));

        }

        //分类浏览埋点
        viewProductCategoryBurialPoint(selectedType,this.data.get(position).getId(),"","category");

        //显示对应标签位置数据
        ArrayList<GoodGroups> groupsList = data.getGroups();
        if (groupsList !=null){
            ArrayList<Goods> goodsList = GoodsGroupToGoodsList(groupsList);
            // Storing the id in mMessage lets a later getAllCategoriesByGroup reselect this entry.
            // Holder ids "-1" and "-2" are restored there without touching ResId.
            mMessage = data.getId();
            LiveEventBus.get().with("goodsFragment_firstShowGoodsViews").post(goodsList);
        }

    }


    /**
     * 商品主页主标签栏点击
     */
    public void tab2MainGvClick(){

        //初始化为销量从高到低
        sortRes = "1";
        //清除选中的属性
        selectedLabel.clear();
        //初始化商品列表
        initProductListData();

    }


    /**
     * 排序商品点击查询事件
     */
    public void sortProduct(){

        //排序之后 加载更多
        pageIndex = 0;
        // sortRes is used exactly as last set, through setSortRes or by tab2MainGvClick and
        // goodsBrandClick. getParams maps it to sort directions.
        GetCategoryProductParamsBean paramsBean = getParams();
        //当选中品牌属性更新根分类ID
        if (!BaseUtil.isEmpty(chooseBrandId)){
            // Sorting, like selectProductEvent and goodsBrandClick, resets the page index to 0.
            paramsBean.setRootCategoryId(rootCategoriesId);
        }

        getProductList(paramsBean);

    }

    /**
     * 属性选择点击事件
     */
    public void selectProductEvent(ArrayList<String> selectedProductEvent){
        //属性选择后 重置页数 加载更多
        pageIndex = 0;

        // The caller's list is kept by reference, so later clear() calls in tab2MainGvClick and
        // goodsBrandClick also empty the caller's list.
        selectedLabel = selectedProductEvent;
        //确定查询条件 发送请求
        GetCategoryProductParamsBean paramsBean = getParams();
        //当选中品牌属性更新根分类ID
        if (!BaseUtil.isEmpty(chooseBrandId)){
            paramsBean.setRootCategoryId(rootCategoriesId);
        }

        getProductList(paramsBean);

    }

    /**
     * 品牌选择点击事件
     */
    public void goodsBrandClick(int position){
        //初始化为销量从高到低
        sortRes = "1";

        //清除选中的属性
        selectedLabel.clear();
        // position indexes currentSelectedGroup as displayed, which may include the "更多" entry.
        // categoriesRes is cleared so the query filters by brand plus rootCategoryId rather than
        // by category id. brandsRes and typeRes stay as they are, but chooseBrandId overrides
        // brandId in getParams.
        chooseBrandId = currentSelectedGroup.get(position).getId();
        //重置分类查询条件
        categoriesRes = "";
        //页码置为0
        pageIndex = 0;

        //确定查询条件 发送请求
        GetCategoryProductParamsBean paramsBean = getParams();
        //当选中品牌属性更新根分类ID
        paramsBean.setRootCategoryId(rootCategoriesId);

        getProductList(paramsBean);

    }


    /**
     * Builds the list query only from fields, leaving a bean property unset when its field is
     * empty. rootCategoryId is never set here; callers add it.
     */
    private GetCategoryProductParamsBean getParams(){

        GetCategoryProductParamsBean paramsBean = new GetCategoryProductParamsBean();

        if (!BaseUtil.isEmpty(categoriesRes)){
            paramsBean.setCategoryId(categoriesRes);
        }
        if (!BaseUtil.isEmpty(brandsRes)){
            paramsBean.setBrandId(brandsRes);
        }

        if (!BaseUtil.isEmpty(typeRes)){
            paramsBean.setMerchantTypeId(typeRes);
        }

        if (!BaseUtil.isEmpty(sortRes)){

            // "0" clears both directions, "1" and "2" set the sale direction to "1" and "0", and
            // "3" and "4" set the price direction to "1" and "0". Any other code sets neither.
            // Example: tab2MainGvClick's "1" sorts by sale direction "1".
            switch (sortRes){
                case "0":
                    paramsBean.setSaleSortDirection("");
                    paramsBean.setPriceSortDirection("");
                    break;
                case "1":
                    paramsBean.setSaleSortDirection("1");
                    break;
                case "2":
                    paramsBean.setSaleSortDirection("0");
                    break;
                case "3":
                    paramsBean.setPriceSortDirection("1");
                    break;
                case "4":
                    paramsBean.setPriceSortDirection("0");
                    break;
            }
        }

        //查询参数
        if (selectedLabel !=null){
            // Labels are joined with commas, so ["a","b","c"] gives "a,b,c". An empty list still
            // sets an empty productEvent, while a null list leaves it unset. An empty first label
            // is replaced by the next one, because the length test sees nothing accumulated yet.
            String eventString = "";
            for (String item : selectedLabel){
                if (eventString.length() < 1)
                    eventString = item;
                else
                    eventString = eventString + "," +item;
            }
            paramsBean.setProductEvent(eventString);
        }

        // Applied last, so a chosen brand overrides brandsRes.
        if (!BaseUtil.isEmpty(chooseBrandId)){
            paramsBean.setBrandId(chooseBrandId);
        }

        return paramsBean;
    }



    /**
     * 初始化商品列表
     */
    public void initProductListData(){

        //判断品牌分类
         if(BANDS_TYPE.equals(selectedType)){
             // selectedType decides which of the three condition fields receives ResId, and the
             // other two are cleared so only one filter is sent. A null selectedType changes none
             // of them. chooseBrandId is not cleared here, so getParams still applies it.
             brandsRes = ResId;
             typeRes = "";
             categoriesRes = "";
        }

        //判断商家类型
        if(MERCHANT_TYPE.equals(selectedType)){
            typeRes  = ResId;
            brandsRes = "";
            categoriesRes="";

        }

        //判断商品分组
        if (CATEGORIES_TYPE.equals(selectedType)){
            categoriesRes = ResId;
            brandsRes = "";
            typeRes = "";
        }

        // Always restarts from page 0 and, unlike the refresh and sort paths, never adds
        // rootCategoryId.
        pageIndex = 0;
        GetCategoryProductParamsBean paramsBean = getParams();

        getProductList(paramsBean);

    }


    /**
     * 判断该商品是否已经预约过到货提醒
     */
    public Boolean checkIsSubscribed(String specificationId){

        // Returns three states: null after a toast when the specification id is empty, true when
        // any cached subscription has that specification id, and false when none does or the cache
        // is empty. The cache is reloaded into stockSubscribeList on every call, before the empty
        // check.
        stockSubscribeList = (List<Serializable>) sharePreferenceUtil.getList(null,"stockSubscribeList");

        if (BaseUtil.isEmpty(specificationId)){
            showToast("获取商品信息失败，请重试");
            return null;
        }else{
            Boolean isStockOrder = false;
            if (stockSubscribeList !=null&&stockSubscribeList.size()>=1){
                for (StockSubscribeBean bean : (List<StockSubscribeBean>) (List) stockSubscribeList){
                    if (specificationId.equals(bean.getSpecificationId())){
                        isStockOrder = true;
                    }
                }

            }

            return isStockOrder;

        }

    }


    /**
     * 从点击的ID中找出标签的下标
     */
    public int getIndexByTypeId(String typeID){

        // Returns the position of the first entry with this id, or 0 when none matches. typeID
        // must be non-null, which getAllCategoriesByGroup ensures by checking it first.
        for (GoodsList item : data){
            if (typeID.equals(item.getId())){
                return data.indexOf(item);
            }
        }

        return 0;
    }

    /**
     * GoodsGroup转换为GoodsList
     */
    public ArrayList<Goods> GoodsGroupToGoodsList(ArrayList<GoodGroups> goodGroups){

        // Flattens the groups into one list in group order and writes each group's name into its
        // items, changing the Goods objects in place. A null argument yields an empty list.
        // Example: groups A[x,y] and B[z] give [x,y,z] with groupName A, A, B.
        ArrayList<Goods> goodsList = new ArrayList<>();

        if (goodGroups!=null){
            for (GoodGroups goodGroup : goodGroups){
                ArrayList<Goods> data = goodGroup.getSubCategoryList();
                //给goodsGroup的数据添加groupName属性（分组标题）
                for (Goods subGoods : data){
                    subGoods.setGroupName(goodGroup.getGroupName());
                }

                goodsList.addAll(data);
            }
        }

        return goodsList;
    }

    public ArrayList<GoodsList> getData() {
        return data;
    }

    /**
     * selectedCategory and getIndexByTypeId index this list and expect the merchant-type and brand
     * holders as its last two entries.
     */
    public void setData(ArrayList<GoodsList> data) {
        this.data = data;
    }

    /**
     * Holds only the last non-empty page received, not every loaded product.
     */
    public ArrayList<Product> getProductListData() {
        return productListData;
    }

    public void setProductListData(ArrayList<Product> productListData) {
        this.productListData = productListData;
    }

    public ArrayList<GoodGroups> getBandsGroups() {
        return bandsGroups;
    }

    public void setBandsGroups(ArrayList<GoodGroups> bandsGroups) {
        this.bandsGroups = bandsGroups;
    }

    public ArrayList<GoodsList> getBandsData() {
        return bandsData;
    }

    public void setBandsData(ArrayList<GoodsList> bandsData) {
        this.bandsData = bandsData;
    }

    public ArrayList<GoodsList> getMerchantTypeData() {
        return merchantTypeData;
    }

    public void setMerchantTypeData(ArrayList<GoodsList> merchantTypeData) {
        this.merchantTypeData = merchantTypeData;
    }

    public ArrayList<GoodGroups> getMerchantTypeGroups() {
        return merchantTypeGroups;
    }

    public void setMerchantTypeGroups(ArrayList<GoodGroups> merchantTypeGroups) {
        this.merchantTypeGroups = merchantTypeGroups;
    }

    public GoodsList getMerchantTypeList() {
        return merchantTypeList;
    }

    public void setMerchantTypeList(GoodsList merchantTypeList) {
        this.merchantTypeList = merchantTypeList;
    }

    public GoodsList getBandsGoodsList() {
        return bandsGoodsList;
    }

    public void setBandsGoodsList(GoodsList bandsGoodsList) {
        this.bandsGoodsList = bandsGoodsList;
    }

    public ArrayList<GoodsList> getCategoriesGoodsList() {
        return categoriesGoodsList;
    }

    public void setCategoriesGoodsList(ArrayList<GoodsList> categoriesGoodsList) {
        this.categoriesGoodsList = categoriesGoodsList;
    }

    public ArrayList<CategoryBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<CategoryBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public String getTypeID() {
        return typeID;
    }

    /**
     * getAllCategoriesByGroup overwrites this from mMessage unless mMessage is "goods".
     */
    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getmMessage() {
        return mMessage;
    }

    /**
     * "goods" keeps typeID as it is. Any other value, null included, replaces typeID on the next
     * category load.
     */
    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }


    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public String getResId() {
        return ResId;
    }

    /**
     * Read by initProductListData as the filter id for the current selectedType.
     */
    public void setResId(String resId) {
        ResId = resId;
    }


    public String getRootCategoriesId() {
        return rootCategoriesId;
    }

    /**
     * Sent as rootCategoryId only while a brand is chosen, or always by goodsBrandClick.
     */
    public void setRootCategoriesId(String rootCategoriesId) {
        this.rootCategoriesId = rootCategoriesId;
    }

    public ArrayList<GroupBrandsBean> getCurrentSelectedGroup() {
        return currentSelectedGroup;
    }

    public void setCurrentSelectedGroup(ArrayList<GroupBrandsBean> currentSelectedGroup) {
        this.currentSelectedGroup = currentSelectedGroup;
    }

    public List<Serializable> getCollectProductList() {
        return collectProductList;
    }

    public void setCollectProductList(List<Serializable> collectProductList) {
        this.collectProductList = collectProductList;
    }

    public String getSortRes() {
        return sortRes;
    }

    /**
     * Codes "0" to "4" are mapped to sort directions by getParams, and other codes set no
     * direction.
     */
    public void setSortRes(String sortRes) {
        this.sortRes = sortRes;
    }

    public String getCategoriesRes() {
        return categoriesRes;
    }

    public void setCategoriesRes(String categoriesRes) {
        this.categoriesRes = categoriesRes;
    }

    public String getTypeRes() {
        return typeRes;
    }

    public void setTypeRes(String typeRes) {
        this.typeRes = typeRes;
    }

    public String getBrandsRes() {
        return brandsRes;
    }

    public void setBrandsRes(String brandsRes) {
        this.brandsRes = brandsRes;
    }

    public String getChooseBrandId() {
        return chooseBrandId;
    }

    /**
     * A non-empty value overrides brandId and makes the refresh, load-more, sort and label paths
     * add rootCategoryId.
     */
    public void setChooseBrandId(String chooseBrandId) {
        this.chooseBrandId = chooseBrandId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Pages start at 0 and are sent as strings. productListLoadMore and the callbacks also move
     * this value.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public ArrayList<String> getSelectedLabel() {
        return selectedLabel;
    }

    public void setSelectedLabel(ArrayList<String> selectedLabel) {
        this.selectedLabel = selectedLabel;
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

    public void setSubscribedProductId(String subscribedProductId) {
        this.subscribedProductId = subscribedProductId;
    }

    public ProductInfo getGoneProductInfo() {
        return goneProductInfo;
    }

    /**
     * Read by subscribeStock after a successful subscription, which requires it to be non-null
     * then.
     */
    public void setGoneProductInfo(ProductInfo goneProductInfo) {
        this.goneProductInfo = goneProductInfo;
    }

    public int getGoneProductId() {
        return goneProductId;
    }

    /**
     * Read by subscribeStock as the remembered subscribed product id.
     */
    public void setGoneProductId(int goneProductId) {
        this.goneProductId = goneProductId;
    }

    public String getSubscribedSpecificationId() {
        return subscribedSpecificationId;
    }

    public void setSubscribedSpecificationId(String subscribedSpecificationId) {
        this.subscribedSpecificationId = subscribedSpecificationId;
    }

    /**
     * checkIsSubscribed overwrites this field from the cache on every call.
     */
    public void setStockSubscribeList(List<Serializable> stockSubscribeList) {
        this.stockSubscribeList = stockSubscribeList;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Sent with each of the three tracking requests.
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
