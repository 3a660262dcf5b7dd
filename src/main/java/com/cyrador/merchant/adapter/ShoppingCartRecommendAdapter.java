/*
 * Shows recommended products in a RecyclerView, one row per Product with image, name, price and
 * specification text, plus cart controls. Taps on the row, the add icon, the subtract icon and the
 * quantity text all go through the ViewHolder to one OnItemClickListener. The listener receives
 * the tapped view, the adapter position and the row's root view. For a product with a single
 * specification, each bind rereads the saved cart list from SharePreferenceUtil and shows the cart
 * quantity when that specification is in the cart without an activity code. Products with several
 * specifications show a different add icon and no quantity controls.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车推荐商品
 */
public class ShoppingCartRecommendAdapter extends RecyclerView.Adapter<ShoppingCartRecommendAdapter.ViewHolder> {

    /**
     * Held by reference: setData and the constructor store the caller's list itself, so later
     * changes to it appear after the next notify.
     */
    private ArrayList<Product> data = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any holder it creates is
     * bound; it is used only to read the cart list.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Cart snapshot reloaded on each bind of a single-specification row; its elements are read as
     * ShopCartRes.ShopCartInfo.
     */
    private List<Serializable> shoppingCardProductList;
    private SharePreferenceUtil sharePreferenceUtil;

    public interface OnItemClickListener {
        /**
         * view is the clicked view (the row, the add icon, the subtract icon or the quantity
         * text), while viewRepet is the row's root view, so implementations must tell the four
         * apart by view.
         */
        void onItemClick(View view, int position, View viewRepet);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivItemProductImg;
        private TextView tvItemProductName;
        private TextView tvItemSpecificationName;
        private TextView tvItemEditNum;
        private TextView tvItemSpecificationPrice;
        private ImageView ivItemAddShoppingCart;
        private ImageView ivItemSubShoppingCart;
        private OnItemClickListener onItemClickListener;
        private View rootView;

        public ViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.onItemClickListener = onItemClickListener;
            this.rootView = view;
            // The root and three children share this holder as their listener, so a single onClick
            // serves all four.
            rootView.setOnClickListener(this);
            ivItemProductImg = view.findViewById(R.id.iv_item_product_img);
            tvItemProductName = view.findViewById(R.id.tv_item_product_name);
            tvItemSpecificationName = view.findViewById(R.id.tv_item_specification_name);
            tvItemEditNum = view.findViewById(R.id.tv_item_edit_shopping_cart);
            tvItemSpecificationPrice = view.findViewById(R.id.tv_item_specification_price);
            ivItemAddShoppingCart = view.findViewById(R.id.iv_item_add_shopping_cart);
            ivItemSubShoppingCart = view.findViewById(R.id.iv_item_sub_shopping_cart);

            ivItemAddShoppingCart.setOnClickListener(this);
            ivItemSubShoppingCart.setOnClickListener(this);
            tvItemEditNum.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is being
            // updated, and that value is passed on unchanged.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, getAdapterPosition(), rootView);
        }
    }

    public ShoppingCartRecommendAdapter(ArrayList<Product> data, OnItemClickListener onItemClickListener, SharePreferenceUtil sharePreferenceUtil) {
        this.data = data;
        this.onItemClickListener = onItemClickListener;
        this.sharePreferenceUtil = sharePreferenceUtil;
    }

    /**
     * A null list is ignored and leaves the current rows in place; any other list replaces them
     * without being copied.
     */
    public void setData(ArrayList<Product> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public ShoppingCartRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder has no parent to take a context from.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_recommend_layout,
                parent, false);
        return new ShoppingCartRecommendAdapter.ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final ShoppingCartRecommendAdapter.ViewHolder holder, final int position) {

        if (data != null) {
            final Product product = data.get(position);
            // The URL is kept in the image view's tag so a rebind with the same URL skips a new
            // Picasso load; RGB_565 stores two bytes per pixel instead of four.
            if (!BaseUtil.isEmpty(product.getProductPreviewImageURL())) {
                //提高流畅度
                if (!product.getProductPreviewImageURL().equals(holder.ivItemProductImg.getTag())) {
                    holder.ivItemProductImg.setTag(product.getProductPreviewImageURL());
                    Picasso.get().load(product.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                            .into(holder.ivItemProductImg);
                }
            } else {
                // The tag is cleared here. If a recycled view later gets back its old URL,
                // that image is reloaded over the placeholder.
                holder.ivItemProductImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.ivItemProductImg);
            }
            holder.tvItemProductName.setText(product.getName());

            String lowerScopePrice = BaseUtil.getPrice(product.getProductSpecificationList());
            //规格
            String productSpecification = BaseUtil.getWeight(product.getProductSpecificationList());

            holder.tvItemSpecificationPrice.setText(lowerScopePrice);
            holder.tvItemSpecificationName.setText(productSpecification);
            // With several specifications the add icon becomes a more-options icon and the
            // quantity controls are hidden. Both branches use the specification list, and the else
            // branch reads entry 0, so every product needs at least one specification.
            if (product.getProductSpecificationList().size() > 1) {
                holder.ivItemAddShoppingCart.setImageResource(R.drawable.more_product_ico);
                holder.ivItemSubShoppingCart.setVisibility(View.GONE);
                holder.tvItemEditNum.setVisibility(View.GONE);
            } else {
                // Reread on every bind, so counts changed elsewhere appear whenever the row is
                // redrawn.
                shoppingCardProductList = sharePreferenceUtil.getList(context, "shoppingCardProductList");
                holder.ivItemAddShoppingCart.setImageResource(R.drawable.shopping_cart_add_num);

                final ProductInfo productInfo = product.getProductSpecificationList().get(0);
                // Reset first because holders are recycled; the quantity controls reappear only on
                // a cart match below.
                holder.tvItemEditNum.setText("");
                holder.ivItemSubShoppingCart.setVisibility(View.GONE);
                holder.tvItemEditNum.setVisibility(View.GONE);

                // The quantity must be a numeric string or parseFloat throws. For example, "0.5"
                // gives 0.5, below 1, so no cart quantity is shown even if the item is in the
                // cart.
                float available = Float.parseFloat(productInfo.getQuantity());
                if (available >= 1) {
                    productInfo.setHasGone(false);
                    if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                        // The double cast reads the stored Serializables as ShopCartInfo, so an
                        // element of another type throws ClassCastException here. Entries with an
                        // activity code are passed over, and if several entries match, the last
                        // one's quantity is the one left showing.
                        for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                            if (productInfo.getId().equals(shopCartInfo.getSpecificationId()) &&
                                    BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                                holder.ivItemSubShoppingCart.setVisibility(View.VISIBLE);
                                holder.tvItemEditNum.setVisibility(View.VISIBLE);
                                holder.tvItemEditNum.setText(shopCartInfo.getQuantity());
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
