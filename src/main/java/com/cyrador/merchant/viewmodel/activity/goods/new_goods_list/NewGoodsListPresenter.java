/*
 * Presenter for the new goods list screen. It keeps the view and a Context and hooks itself into
 * the view as soon as it is built.
 */
package com.cyrador.merchant.viewmodel.activity.goods.new_goods_list;

import android.content.Context;

public class NewGoodsListPresenter implements NewGoodsListContract.Presenter {
    private NewGoodsListContract.View view;
    private Context context;


    public NewGoodsListPresenter(Context context, NewGoodsListContract.View view) {
        this.view = view;
        this.context = context;
        // Registering inside the constructor links the view to this presenter before any request
        // method can be called; a null view fails here.
        this.view.setPresenter(this);
    }

    @Override
    public void loadProducts(String shopId, String categoryId) {

    }

    @Override
    public void addCollect(String productId, String productType) {

    }

    @Override
    public void delectCollectById(String productId, String productType) {

    }

    @Override
    public void getShoppingCardCount(String userId, String shopId) {

    }

    @Override
    public void delectCartById(String cartId, String shopId) {

    }

    @Override
    public void updateShoppingCardProductNumByShoppingCardId(String shopCartId, String productNum) {

    }

    @Override
    public void addCart(String storeId, String num) {

    }

    @Override
    public void addSubscribStock(String storeId, String num) {

    }
}
