/*
 * Fills ListView-style rows for flash-sale products and records, per position, whether each
 * product is out of stock. setData replaces the backing list and addData appends to it, and both
 * then ask the list view to redraw. getView reuses a ViewHolder kept in the row's tag and writes
 * name, brand and area, specification, prices or a login prompt, a square image and the sold-out
 * marker. As a side effect of binding, it fills hasGoneArr, which getHasGone hands out.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeFlashAdapter extends BaseAdapter {
    private Context context;
    private int screedW;
    private boolean isShowPrice;
    /**
     * Side length in pixels of the square product image, fixed at construction.
     */
    private final int img_wi;
    private ArrayList<FlashProductInfo> data = new ArrayList<FlashProductInfo>();
    /**
     * Index matches the position in data. Entries exist only up to the highest position bound so
     * far, so the list can be shorter than data.
     */
    private ArrayList<Boolean> hasGoneArr = new ArrayList<>();

    public HomeFlashAdapter(Context context, int screedW, boolean isShowPrice) {
        this.context = context;
        this.screedW = screedW;
        this.isShowPrice = isShowPrice;
        // Integer division truncates: with screedW 1080 this gives (1080 - 20) / 3 = 353.
        img_wi = (screedW - 20) / 3;
    }

    /**
     * A null or empty list is ignored, so the current rows stay and no redraw is requested. The
     * clone is shallow, so the caller and this adapter share the same FlashProductInfo objects.
     * hasGoneArr is not reset here; its entries are overwritten as rows are bound again.
     */
    public void setData(ArrayList<FlashProductInfo> clstr) {
        if (clstr != null && !clstr.isEmpty()) {
            data = (ArrayList<FlashProductInfo>) clstr.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * The same null-or-empty rule as setData applies. The new items follow the existing ones, so
     * earlier positions keep their indexes.
     */
    public void addData(ArrayList<FlashProductInfo> clstr) {
        if (clstr != null && !clstr.isEmpty()) {
            data.addAll((ArrayList<FlashProductInfo>) clstr.clone());
            notifyDataSetChanged();
        }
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
        // The id is just the position, so it does not follow an item across setData calls.
        return position;
    }

    /**
     * Returns the live list, not a copy, so callers see each later bind.
     */
    public ArrayList<Boolean> getHasGone() {
        return hasGoneArr;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homeproduct, null);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row so that a recycled convertView skips the view
            // lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            FlashProductInfo info = data.get(position);
            holder.itemHomeName.setText(info.getProductName());
            // Null brand or area is replaced by "" on the shared bean itself, so the joined text
            // never shows "null". For example, brand "A" with a null area shows "A  ".
            if (info.getBrandName() == null) {
                info.setBrandName("");
            }
            if (info.getAreaName() == null) {
                info.setAreaName("");
            }
            holder.itemHomeBrands.setText(info.getBrandName() + "  " + info.getAreaName());
            holder.itemHomeWeight.setText(info.getSpecificationName());
            if (isShowPrice) {
                holder.itemHomeMarkeprice.setVisibility(View.VISIBLE);
                if (!BaseUtil.isEmpty(info.getOriginalPrice())) {
                    // For example, an original price of "12.25" is rounded half-up to one decimal
                    // and shown as "12.3元". Text that is not a number makes the BigDecimal
                    // constructor throw NumberFormatException.
                    holder.itemHomeMarkeprice.setText(new BigDecimal(info.getOriginalPrice()).setScale(1, BigDecimal.ROUND_HALF_UP) + "元");
                } else {
                    holder.itemHomeMarkeprice.setText("");
                }
                if (!BaseUtil.isEmpty(info.getActivityPrice())) {
                    holder.itemHomePrice.setText(new BigDecimal(info.getActivityPrice()).setScale(1, BigDecimal.ROUND_HALF_UP) + "元");
                } else {
                    holder.itemHomePrice.setText("");
                }
            } else {
                // INVISIBLE keeps the struck-through price's space in the layout while hiding it.
                holder.itemHomeMarkeprice.setVisibility(View.INVISIBLE);
                holder.itemHomePrice.setText("登录可见");
            }
            // The strike-through is applied on every bind, in both branches, so a recycled row
            // keeps it.
            holder.itemHomeMarkeprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The cast requires the image's parent in item_homeproduct to be a RelativeLayout; any
            // other parent makes it throw ClassCastException.
            RelativeLayout.LayoutParams layout_i = (RelativeLayout.LayoutParams) holder.itemHomeImg.getLayoutParams();
            layout_i.width = img_wi;
            layout_i.height = img_wi;
            holder.itemHomeImg.setLayoutParams(layout_i);
            if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                // The tag remembers the URL last requested for this ImageView, so a recycled row
                // showing the same URL starts no new load. RGB_565 stores 2 bytes per pixel
                // instead of the 4 bytes of ARGB_8888.
                if (!info.getProductPreviewImageURL().equals(holder.itemHomeImg.getTag())) {
                    holder.itemHomeImg.setTag(info.getProductPreviewImageURL());
                    Picasso.get().load(info.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading).into(holder.itemHomeImg);
                }
            } else {
                // With no URL the placeholder is loaded directly, and the old URL tag is cleared.
                holder.itemHomeImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.itemHomeImg);
            }
            // 判断库存
            // One entry per position: the list grows up to this row, and a rebind overwrites it.
            while (hasGoneArr.size() <= position) {
                hasGoneArr.add(false);
            }
            // Empty stock, or stock below 1, counts as sold out: "0" gives true and "5" gives
            // false. Text that is not an integer, such as "3.0", makes parseInt throw
            // NumberFormatException.
            if (BaseUtil.isEmpty(info.getStockNum()) || Integer.parseInt(info.getStockNum()) < 1) {
                hasGoneArr.set(position, true);
                holder.ivHomeHasGoneImg.setVisibility(View.VISIBLE);
            } else {
                hasGoneArr.set(position, false);
                holder.ivHomeHasGoneImg.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * The fields are package-private so that the generated binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.item_home_img)
        ImageView itemHomeImg;
        @BindView(R.id.item_home_name)
        TextView itemHomeName;
        @BindView(R.id.item_home_brands)
        TextView itemHomeBrands;
        @BindView(R.id.item_home_weight)
        TextView itemHomeWeight;
        @BindView(R.id.item_home_markeprice)
        TextView itemHomeMarkeprice;
        @BindView(R.id.item_home_price)
        TextView itemHomePrice;
        @BindView(R.id.item_home_buy)
        TextView itemHomeBuy;
        @BindView(R.id.iv_home_has_gone_img)
        ImageView ivHomeHasGoneImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
