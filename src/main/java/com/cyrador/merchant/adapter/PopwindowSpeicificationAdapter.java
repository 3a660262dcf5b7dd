/*
 * Binds product specifications into RecyclerView rows, each with name, price, unit, promotion
 * labels, a struck-through original price and add and subtract icons. On every bind it reloads the
 * saved cart list through SharePreferenceUtil. When a cart entry matches the row's specification
 * id and has no activity code, the row shows that entry's quantity and how many units must ship
 * from the backup stock. Stock below one greys the row and marks the ProductInfo as gone. Taps on
 * the add or subtract icon go to the OnBuyButtonClickListener with the adapter position and row
 * view, and this adapter changes no quantities itself.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PopwindowSpeicificationAdapter extends RecyclerView.Adapter<PopwindowSpeicificationAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private ArrayList<ProductInfo> specificationList = new ArrayList<>();
    /**
     * Reloaded from preferences on each bind and cast to cart entries during matching.
     */
    private List<Serializable> shoppingCardProductList;
    private SharePreferenceUtil sharePreferenceUtil;
    private OnBuyButtonClickListener onBuyButtonClickListener = null;
    private boolean isEnable = true;

    public PopwindowSpeicificationAdapter(OnBuyButtonClickListener onBuyButtonClickListener, SharePreferenceUtil sharePreferenceUtil) {
        this.onBuyButtonClickListener = onBuyButtonClickListener;
        this.sharePreferenceUtil = sharePreferenceUtil;
    }

    /**
     * Null is ignored, but an empty list is accepted and clears the rows; the list is stored by
     * reference.
     */
    public void setData(ArrayList<ProductInfo> specificationList) {
        if (specificationList != null) {
            this.specificationList = specificationList;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here from the parent, and onBindViewHolder uses it to read
        // preferences.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_list_sub_item, parent, false);
        return new ViewHolder(view, onBuyButtonClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (specificationList != null) {
            // Read again for every row bound, so cart changes saved elsewhere appear on the next
            // refresh.
            shoppingCardProductList = sharePreferenceUtil.getList(context, "shoppingCardProductList");
            // The quantity, subtract and backup-stock views start hidden because holders are
            // reused, and are shown only when a matching cart entry is found below.
            holder.ivSubSpecificationNum.setVisibility(View.GONE);
            holder.etSpecificationNum.setVisibility(View.GONE);
            holder.tvSpecificationSlaveNum.setVisibility(View.GONE);
            ProductInfo productInfo = specificationList.get(position);
            holder.tvSpecificationName.setText(productInfo.getName());
            holder.tvSpecificationVipPrice.setText(productInfo.getPrice() + "");
            holder.tvSpecificationUnit.setText("/" + productInfo.getUnit());
            holder.ivAddSpecificationNum.setVisibility(View.VISIBLE);

            /**
             * 促销标签
             */
            holder.tvPriceOffLabel.setVisibility(View.GONE);
            holder.tvHotSaleLabel.setVisibility(View.GONE);
            holder.tvNewProductLabel.setVisibility(View.GONE);


            // Each known zone code turns on one label after all three were hidden above. Unknown
            // codes are ignored, and a repeated code just shows the same label again.
            ArrayList<String> promotionZoneList = productInfo.getPromotionZoneList();
            if (promotionZoneList != null && promotionZoneList.size() > 0) {
                for (String zone : promotionZoneList) {
                    switch (zone) {
                        case "hot_sale":
                            holder.tvHotSaleLabel.setVisibility(View.VISIBLE);
                            break;

                        case "price_cut":
                            holder.tvPriceOffLabel.setVisibility(View.VISIBLE);
                            break;

                        case "new_product":
                            holder.tvNewProductLabel.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }


            // setFlags replaces the paint's flags with only the strike-through flag.
            holder.tvSpecificationOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The original price is shown with one decimal, rounded half up, so "12.35" becomes
            // "￥12.4". It is parsed before the "0" check, so it must always be a numeric string.
            holder.tvSpecificationOldPrice.setText("￥" + new BigDecimal(productInfo.getOriPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
            // Only the exact string "0" is matched here. Other values are compared numerically,
            // and compareTo ignores scale, so price "9.9" against original "9.90" gives 0 and the
            // old price stays hidden.
            if ("0".equals(productInfo.getOriPrice())) {
                holder.tvSpecificationOldPrice.setVisibility(View.GONE);
            } else {
                BigDecimal oriPrice = new BigDecimal(productInfo.getOriPrice());
                BigDecimal price = new BigDecimal(productInfo.getPrice());
                int result = price.compareTo(oriPrice);
                if (result == 0) {
                    holder.tvSpecificationOldPrice.setVisibility(View.GONE);
                } else {
                    holder.tvSpecificationOldPrice.setVisibility(View.VISIBLE);
                }
            }

            // Quantity is parsed as a float and must be at least 1 for the row to count as in
            // stock, so "0.5" is treated as sold out.
            float fProQuantity = Float.parseFloat(productInfo.getQuantity());
            if (fProQuantity >= 1) {
                productInfo.setHasGone(false);

                if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                    // The raw cast treats every saved element as a ShopCartInfo; any other type
                    // throws ClassCastException here.
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        // Only entries without an activity code are matched. If several match, the
                        // last one's values remain on screen.
                        if (productInfo.getId().equals(shopCartInfo.getSpecificationId()) && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            holder.ivSubSpecificationNum.setVisibility(View.VISIBLE);
                            holder.etSpecificationNum.setVisibility(View.VISIBLE);
                            holder.etSpecificationNum.setText(shopCartInfo.getQuantity());

                            // Local stock is total quantity minus backup-stock quantity, truncated
                            // and floored at zero. For example, quantity 10.7 and backup 3 give
                            // 7.7, which truncates to 7.
                            BigDecimal stockCount = new BigDecimal(productInfo.getQuantity()).
                                    subtract(new BigDecimal(productInfo.getSlaveCityQuantity())).
                                    setScale(0, BigDecimal.ROUND_DOWN);
                            if (stockCount.compareTo(new BigDecimal(0)) < 0) {
                                stockCount = new BigDecimal(0);
                            }
                            // Continuing that example, a cart quantity of 9 exceeds 7 and the
                            // backup quantity is not "0", so the row shows "2件需从备仓发货". A cart
                            // quantity of 7 or less clears and hides that text.
                            if (new BigDecimal(shopCartInfo.getQuantity()).compareTo(stockCount) > 0 && !"0".equals(productInfo.getSlaveCityQuantity())) {
                                String slaveCityQuantityNUm = new BigDecimal(shopCartInfo.getQuantity()).subtract(stockCount).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货";
                                holder.tvSpecificationSlaveNum.setText(slaveCityQuantityNUm);
                                holder.tvSpecificationSlaveNum.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvSpecificationSlaveNum.setText("");
                                holder.tvSpecificationSlaveNum.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // In-stock colours are set on every bind because a recycled holder may carry the
                // grey colours of a sold-out row.
                holder.tvSpecificationUnit.setTextColor(Color.parseColor("#000000"));
                holder.tvSpecificationName.setTextColor(Color.parseColor("#666666"));
                holder.tvSpecificationVipPrice.setTextColor(Color.parseColor("#ff4242"));
                holder.tvSpecificationOldPrice.setTextColor(Color.parseColor("#666666"));
                holder.tvSpecificationPricePreJin.setTextColor(Color.parseColor("#666666"));
            } else {
                // The flag is written onto the shared ProductInfo, so other code reading this item
                // sees the sold-out state after the bind.
                productInfo.setHasGone(true);

                holder.tvSpecificationUnit.setTextColor(Color.parseColor("#b2b2b2"));
                holder.tvSpecificationName.setTextColor(Color.parseColor("#b2b2b2"));
                holder.tvSpecificationVipPrice.setTextColor(Color.parseColor("#b2b2b2"));
                holder.tvSpecificationOldPrice.setTextColor(Color.parseColor("#b2b2b2"));
                holder.tvSpecificationPricePreJin.setTextColor(Color.parseColor("#b2b2b2"));
            }


            // The text is cleared when there is no description, so a recycled row does not keep
            // another product's per-unit price.
            if (!BaseUtil.isEmpty(productInfo.getSubUnitPriceDescription())) {
                holder.tvSpecificationPricePreJin.setText(productInfo.getSubUnitPriceDescription());
            } else {
                holder.tvSpecificationPricePreJin.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return specificationList.size();
    }

    /**
     * Caches the row's child views once per holder and forwards icon taps to the listener given at
     * creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private OnBuyButtonClickListener onBuyButtonClickListener;

        private TextView tvSpecificationName; // 规格名称
        private TextView tvSpecificationOldPrice; // 规格老价格
        private TextView tvSpecificationVipPrice; // 规格VIP价格
        private TextView tvSpecificationUnit; // 单位
        private ImageView ivAddSpecificationNum; // 加
        private ImageView ivSubSpecificationNum; // 减
        private TextView etSpecificationNum; // 购买件数
        private TextView tvHotSaleLabel;//热销标签
        private TextView tvNewProductLabel;//新品标签
        private TextView tvPriceOffLabel;//降价标签

        private TextView tvSpecificationSlaveNum; // 从备仓发货文字
        private TextView tvSpecificationPricePreJin; // 换算后每斤价格

        public ViewHolder(View itemView, OnBuyButtonClickListener onBuyButtonClickListener) {
            super(itemView);
            this.rootView = itemView;
            this.onBuyButtonClickListener = onBuyButtonClickListener;

            tvSpecificationName = (TextView) itemView.findViewById(R.id.tv_specification_name);
            tvSpecificationOldPrice = (TextView) itemView.findViewById(R.id.tv_specification_old_price);
            tvSpecificationVipPrice = (TextView) itemView.findViewById(R.id.tv_specification_vip_price);
            tvSpecificationUnit = (TextView) itemView.findViewById(R.id.tv_specification_unit);

            ivAddSpecificationNum = (ImageView) itemView.findViewById(R.id.iv_add_specification_num);
            ivSubSpecificationNum = (ImageView) itemView.findViewById(R.id.iv_sub_specification_num);
            etSpecificationNum = (TextView) itemView.findViewById(R.id.et_specification_num);
            tvHotSaleLabel = (TextView) itemView.findViewById(R.id.tv_hot_sale_label);
            tvNewProductLabel = (TextView) itemView.findViewById(R.id.tv_new_product_label);
            tvPriceOffLabel = (TextView) itemView.findViewById(R.id.tv_price_off_label);

            tvSpecificationSlaveNum = (TextView) itemView.findViewById(R.id.tv_specification_slave_num);
            tvSpecificationPricePreJin = (TextView) itemView.findViewById(R.id.tv_specification_price_pre_jin);

            // Only the add and subtract icons are clickable; the rest of the row does not reach
            // the listener.
            ivAddSpecificationNum.setOnClickListener(this);
            ivSubSpecificationNum.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (onBuyButtonClickListener != null) {
                // getAdapterPosition reports the row's current position and can be
                // RecyclerView.NO_POSITION if the item was removed before layout finished.
                onBuyButtonClickListener.onClick(view, getAdapterPosition(), rootView);
            }
        }
    }

    /**
     * Receives the tapped icon, its adapter position and the whole row view, so the caller can
     * tell add from subtract by the view and read sibling views from the row.
     */
    public interface OnBuyButtonClickListener {
        void onClick(View view, int position, View rootView);
    }

}
