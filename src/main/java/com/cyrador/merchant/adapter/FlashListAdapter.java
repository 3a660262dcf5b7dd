/*
 * Renders flash-sale products in a list. Each bind fills names, prices and stock state from a
 * FlashProductInfo and merges in the quantity from the saved shopping cart. It also records, per
 * position, whether the product is sold out in hasGoneArr, which getHasGone exposes. Taps on the
 * buy icon, the subtract icon and the quantity text send a Message with the product and its
 * position to the handler, so cart changes happen outside this class. Prices show only when
 * isShowPrice is true, and setData and addData take shallow copies of the incoming list.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class FlashListAdapter extends BaseAdapter {

    /***
     * 数据
     */
    private ArrayList<FlashProductInfo> data = new ArrayList<>();

    /**
     * Sold-out flags by position, filled lazily in getView. It holds entries only for rows already
     * bound, so its size can be less than getCount. Replacing the data does not clear it.
     */
    private ArrayList<Boolean> hasGoneArr = new ArrayList<>();
    /**
     * 用来更新购物车数量的Handler
     */
    private Handler handler;
    /***
     * 上下文
     */
    private Context context;

    /**
     * Source of the saved cart list, which is read on each bind.
     */
    private SharePreferenceUtil sharePreferenceUtil;
    private int screedW;
    /**
     * Cart entries as last read in getView; every bind overwrites them.
     */
    private List<Serializable> shoppingCardProductList;
    private boolean isShowPrice;

    public FlashListAdapter(Context context, Handler handler, SharePreferenceUtil sharePreferenceUtil, boolean isShowPrice) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.isShowPrice = isShowPrice;
    }

    /**
     * 直接为数据赋值
     *
     * @param list
     */
    public void setData(ArrayList<FlashProductInfo> list) {
        // Null or empty input is ignored, so an empty result leaves the previous products on
        // screen. Otherwise the list is cloned, so later changes to the caller's list do not
        // change the rows, though the product objects inside are shared.
        if (list != null && !list.isEmpty()) {
            data = (ArrayList<FlashProductInfo>) list.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addData(ArrayList<FlashProductInfo> list) {
        if (list != null && !list.isEmpty()) {
            // Appends after the existing rows, so new positions continue from the old count. For
            // example, 20 rows plus 10 gives positions 20 to 29.
            data.addAll((ArrayList<FlashProductInfo>) list.clone());
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see entries that later binds update.
     */
    public ArrayList<Boolean> getHasGone() {
        return hasGoneArr;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FlashProductInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flashproduct, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Reads the cart from preferences on every row bind, so quantities reflect the latest
            // saved cart.
            shoppingCardProductList = sharePreferenceUtil.getList(context, "shoppingCardProductList");
            final FlashProductInfo info = data.get(position);
            holder.itemHomeName.setText(info.getProductName());
            // Two spaces separate brand and area. A null value shows as the text null through
            // string concatenation.
            holder.itemHomeBrands.setText(info.getBrandName() + "  " + info.getAreaName());
            holder.itemHomeWeight.setText(info.getSpecificationName() + "/" + info.getUnit());
            // Without price permission, the market price is hidden and the price text shows a
            // fixed notice instead.
            if (isShowPrice) {
                holder.itemHomeMarkeprice.setVisibility(View.VISIBLE);
                if (!BaseUtil.isEmpty(info.getOriginalPrice())) {
                    // Prices are rounded to one decimal place, half up; for example "12.35" shows
                    // as ￥12.4 and "12.34" as ￥12.3. An empty price clears the text.
                    holder.itemHomeMarkeprice.setText("￥"+new BigDecimal(info.getOriginalPrice()).setScale(1, RoundingMode.HALF_UP));
                } else {
                    holder.itemHomeMarkeprice.setText("");
                }
                if (!BaseUtil.isEmpty(info.getActivityPrice())) {
                    // The activity price gets no currency sign here, unlike the market price, but
                    // it uses the same rounding.
                    holder.itemHomePrice.setText("" + new BigDecimal(info.getActivityPrice()).setScale(1, RoundingMode.HALF_UP));
                } else {
                    holder.itemHomePrice.setText("");
                }
            } else {
                holder.itemHomeMarkeprice.setVisibility(View.GONE);
                holder.itemHomePrice.setText("价格登录可见");
            }
            // Draws the market price struck through on every bind.
            holder.itemHomeMarkeprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Resets visibility and colors to the in-stock defaults before the stock check. A
            // recycled view may come from a sold-out row with a hidden buy icon and grey text.
            holder.itemFlashProductSpecificationNum.setVisibility(View.GONE);
            holder.itemFlashproductSubSpecificationNum.setVisibility(View.GONE);
            holder.itemHomeBuy.setVisibility(View.VISIBLE);
            holder.itemHomeName.setTextColor(Color.BLACK);
            holder.itemHomeWeight.setTextColor(Color.BLACK);
            holder.itemHomePrice.setTextColor(Color.parseColor("#fa4f35"));
            // One entry per position: the list grows up to this row, and a rebind overwrites it.
            while (hasGoneArr.size() <= position) {
                hasGoneArr.add(false);
            }
            // A product counts as in stock only when its stock number is non-empty and parses to
            // at least 1. For example, "3" is in stock, while "0" or an empty value is sold out.
            if (!BaseUtil.isEmpty(info.getStockNum()) && Integer.parseInt(info.getStockNum()) >= 1) {
                holder.itemFlashproductHasGoneImg.setVisibility(View.GONE);
                hasGoneArr.set(position, false);
                // The count defaults to 0 and stays hidden unless a cart entry matches.
                holder.itemFlashProductSpecificationNum.setText("0");
                if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                    // Walks the saved cart, treating its entries as ShopCartInfo. A match needs
                    // both the specification id and the activity code. If several entries match,
                    // the quantity of the last one wins.
                    for (ShopCartRes.ShopCartInfo shoppingCardInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        if (info.getSpecificationId().equals(shoppingCardInfo.getSpecificationId()) && info.getActivityCode().equals(shoppingCardInfo.getActivityCode())) {
                            holder.itemFlashproductSubSpecificationNum.setVisibility(View.VISIBLE);
                            holder.itemFlashProductSpecificationNum.setVisibility(View.VISIBLE);
                            holder.itemFlashProductSpecificationNum.setText(shoppingCardInfo.getQuantity());
                        }
                    }
                }
            } else {
                // Sold-out rows show the marker, hide the buy icon and turn the name, weight,
                // price and currency text grey.
                holder.itemFlashproductHasGoneImg.setVisibility(View.VISIBLE);
                hasGoneArr.set(position, true);
                holder.itemHomeBuy.setVisibility(View.GONE);
                holder.itemHomeName.setTextColor(Color.parseColor("#8e8e8e"));
                holder.itemHomeWeight.setTextColor(Color.parseColor("#8e8e8e"));
                holder.itemHomePrice.setTextColor(Color.parseColor("#8e8e8e"));
                holder.tv_money.setTextColor(Color.parseColor("#8e8e8e"));
            }
            // Listeners are set anew on each bind and capture this row's info and position, so a
            // recycled view reports the product it now shows. The handler receives what 1006 with
            // obj set to info and arg1 set to position.
            holder.itemHomeBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1006;
                        message.obj = info;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
            // Sends the same message shape with what 1007, from the subtract icon.
            holder.itemFlashproductSubSpecificationNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1007;
                        message.obj = info;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
            // Sends the same message shape with what 1010, from the quantity text.
            holder.itemFlashProductSpecificationNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1010;
                        message.obj = info;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
            // The URL kept in the view's tag skips reloading when the same image is bound again to
            // this view.
            if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                if (!info.getProductPreviewImageURL().equals(holder.itemHomeImg.getTag())) {
                    holder.itemHomeImg.setTag(info.getProductPreviewImageURL());
                    Picasso.get().load(info.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_loading).into(holder.itemHomeImg);
                }
            } else {
                // Without a URL, the loading drawable is shown directly.
                Picasso.get().load(R.drawable.img_loading).into(holder.itemHomeImg);
            }
        }
        return convertView;
    }

    /***
     * 优化用的ViewHolder
     */
    static class ViewHolder {
        /**
         * ButterKnife.bind in the constructor fills each field from the id given in its
         * annotation.
         */
        @BindView(R.id.iv_flashproduct_has_gone_img)
        ImageView itemFlashproductHasGoneImg;
        @BindView(R.id.item_flashproduct_img)
        ImageView itemHomeImg;
        @BindView(R.id.item_flashproduct_name)
        TextView itemHomeName;
        @BindView(R.id.item_flashproduct_brands)
        TextView itemHomeBrands;
        @BindView(R.id.item_flashproduct_weight)
        TextView itemHomeWeight;
        @BindView(R.id.item_flashproduct_markeprice)
        TextView itemHomeMarkeprice;
        @BindView(R.id.item_flashproduct_price)
        TextView itemHomePrice;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.item_flashproduct_buy)
        ImageView itemHomeBuy;
        @BindView(R.id.item_flashproduct_specification_num)
        TextView itemFlashProductSpecificationNum;
        @BindView(R.id.item_flashproduct_sub_specification_num)
        ImageView itemFlashproductSubSpecificationNum;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
