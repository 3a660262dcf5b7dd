/*
 * Shows the products of an order being confirmed as RecyclerView rows, each with name,
 * specification, rounded unit price times quantity, and a preview image loaded through Picasso.
 * The list and context are given once in the constructor. onCreateViewHolder inflates a row and
 * the ViewHolder looks up its four views; onBindViewHolder then fills them from the product at
 * that position. The image view's tag holds the URL last requested for it, so rebinding a recycled
 * row to the same URL starts no new load.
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
import com.cyrador.merchant.bean.LatestProduct;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderConfirmProductAdapter extends RecyclerView.Adapter<OrderConfirmProductAdapter.ViewHolder> {

    private ArrayList<LatestProduct> latestProductInfoList = new ArrayList<>();
    private Context context;

    public OrderConfirmProductAdapter(ArrayList<LatestProduct> latestProductInfoList, Context context) {
        this.latestProductInfoList = latestProductInfoList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orderconfirm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A null or empty list leaves the row unbound rather than reading an element that does not
        // exist.
        if (latestProductInfoList == null || latestProductInfoList.size() < 1)
            return;
        LatestProduct latestProduct = latestProductInfoList.get(position);

        viewHolder.itemOrderConfirmName.setText(latestProduct.getProductName());//商品名称
        // Name and unit are joined with a slash, e.g. name "500" and unit "g" give "500/g".
        viewHolder.itemOrderConfirmSpec.setText(latestProduct.getSpecificationName() + "/" + latestProduct.getSpecificationUnit());// 商品规格

        // A missing price shows as 0. Otherwise the string is parsed and rounded half up to one
        // decimal, so "12.35" becomes 12.4 and "8" becomes 8.0.
        BigDecimal specificationPrice = new BigDecimal(0);
        if (!BaseUtil.isEmpty(latestProduct.getSpecificationPrice())) {
            specificationPrice = new BigDecimal(latestProduct.getSpecificationPrice()).setScale(1, BigDecimal.ROUND_HALF_UP);
        }
        viewHolder.itemOrderConfirmPrice.setText("￥ " + specificationPrice + "  X " + latestProduct.getQuantity());// 商品单价和数量

        if (!BaseUtil.isEmpty(latestProduct.getProductPreviewImageURL())) {
            // Skips the request when this holder already asked for this URL, so scrolling back to
            // a row neither refetches nor flashes the placeholder.
            if (!latestProduct.getProductPreviewImageURL().equals(viewHolder.itemOrderConfirmImg.getTag())) {
                viewHolder.itemOrderConfirmImg.setTag(latestProduct.getProductPreviewImageURL());
                Picasso.get().load(latestProduct.getProductPreviewImageURL())
                        .config(Bitmap.Config.RGB_565)//设置色彩
                        .placeholder(R.drawable.img_loading)
                        .into(viewHolder.itemOrderConfirmImg);
            }
        }else {
            // Without a URL the placeholder is loaded and the tag is cleared, so a later row with
            // the old URL reloads it.
            viewHolder.itemOrderConfirmImg.setTag(null);
            Picasso.get().load(R.drawable.img_loading).into(viewHolder.itemOrderConfirmImg);
        }
    }

    @Override
    public int getItemCount() {
        return latestProductInfoList.size();
    }

    /**
     * Caches the row's four views so that binding does not search the layout each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemOrderConfirmImg;
        private TextView itemOrderConfirmName;
        private TextView itemOrderConfirmSpec;
        private TextView itemOrderConfirmPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            itemOrderConfirmImg = itemView.findViewById(R.id.item_orderconfirm_img);
            itemOrderConfirmName = itemView.findViewById(R.id.item_orderconfirm_name);
            itemOrderConfirmSpec = itemView.findViewById(R.id.item_orderconfirm_spec);
            itemOrderConfirmPrice = itemView.findViewById(R.id.item_orderconfirm_price);
        }
    }
}
