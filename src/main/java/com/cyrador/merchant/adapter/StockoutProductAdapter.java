/*
 * Binds out-of-stock cart items into RecyclerView rows. setData swaps in the list and redraws it.
 * onCreateViewHolder inflates a row and keeps the parent's context. onBindViewHolder fills in the
 * product name, the spec, the fastest-delivery text, the remote-shipment text and the preview
 * image through Picasso. The click listener and the enable flag are only stored here and read back
 * through their accessors.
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
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 缺货页面adapter
 */
public class StockoutProductAdapter extends RecyclerView.Adapter<StockoutProductAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later edits the caller makes to that list
     * show after the next notify.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> data = new ArrayList<>();
    /**
     * Set each time onCreateViewHolder runs, from the parent view; it stays null until the first
     * row is created.
     */
    private Context context;
    private OnViewClickListener onViewClickListener;
    private boolean isEnable = true;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    //给列表设置数据
    public void setData(ArrayList<ShopCartRes.ShopCartInfo> data) {
        // A null list is ignored and the old rows stay; an empty list is accepted and clears the
        // view.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        //布局加载器
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_stockout_product, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemStockoutProductImg;
        private TextView itemStockoutProductName;
        private TextView itemStockoutProductSpecName;
        private TextView itemStockoutProductFastTime;
        private TextView itemStockoutProductSlave;

        public ViewHolder(View view) {
            super(view);
            itemStockoutProductImg = view.findViewById(R.id.item_stockout_product_img);
            itemStockoutProductName = view.findViewById(R.id.item_stockout_product_name);
            itemStockoutProductSpecName = view.findViewById(R.id.item_stockout_product_specname);
            itemStockoutProductSlave = view.findViewById(R.id.item_stockout_product_slave);
            itemStockoutProductFastTime = view.findViewById(R.id.item_stockout_product_fast_time);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopCartRes.ShopCartInfo shopCartInfo = data.get(position);
        // A null entry leaves the recycled row showing whatever texts and image it last had.
        if (shopCartInfo != null) {
            //商品名称
            holder.itemStockoutProductName.setText(shopCartInfo.getProductName());
            //规格
            holder.itemStockoutProductSpecName.setText(shopCartInfo.getSpecificationName() + "/" + shopCartInfo.getSpecificationUnit());

            //最快x送达
            holder.itemStockoutProductFastTime.setText("最快" + shopCartInfo.getSubStore().getFastestDeliveryTime() + "送达");

            //异地发货： 批发市场-？？？ 发货： x件
            holder.itemStockoutProductSlave.setText(shopCartInfo.getSubStore().getSubStoreName() + "发货：" + shopCartInfo.getSlaveCityProductQuantity() + "件");



            // The tag holds the URL last assigned to this image view and is rewritten only when
            // the new URL differs.
            if (!BaseUtil.isEmpty(shopCartInfo.getProductPreviewImageURL())) {
                if (!shopCartInfo.getProductPreviewImageURL().equals(holder.itemStockoutProductImg.getTag())) {
                    holder.itemStockoutProductImg.setTag(shopCartInfo.getProductPreviewImageURL());
                }
                // RGB_565 stores two bytes per pixel and drops alpha, which halves memory compared
                // with ARGB_8888. The loading drawable shows until the download finishes, and
                // Picasso cancels any earlier request on the same view.
                Picasso.get().load(shopCartInfo.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_loading).into(holder.itemStockoutProductImg);
            } else {
                // Without a URL the loading drawable itself is loaded, so a recycled row drops the
                // previous product's picture.
                Picasso.get().load(R.drawable.img_loading).into(holder.itemStockoutProductImg);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the held list, so it changes only when setData swaps the list or the
        // caller edits it and notifies.
        return data.size();
    }

    /**
     * Callbacks for the add, subtract and edit actions, each given the clicked view and the
     * adapter position.
     */
    public interface OnViewClickListener {
        void onAdd(View v, int position);

        void onSub(View v, int position);

        void onEdit(View v, int position);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }


}
