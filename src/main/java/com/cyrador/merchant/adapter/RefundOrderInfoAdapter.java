/*
 * Feeds a list of refund order product snapshots to an AdapterView, one row per snapshot showing
 * its image, name, specification and a unit price line. setData replaces the list with a shallow
 * copy and addData appends one; both ignore null or empty input and then ask the view to redraw.
 * getView reuses a row's ViewHolder from the view tag. It stores the last requested image URL as
 * the ImageView's tag, so a recycled row does not request the same picture again.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.order.RefundOrderProductSnapshot;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RefundOrderInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 and addData can append before any setData.
     */
    private ArrayList<RefundOrderProductSnapshot> data = new ArrayList<>();

    public RefundOrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<RefundOrderProductSnapshot> data) {
        // A null or empty list leaves the current rows as they are, so this method cannot clear
        // the adapter.
        if (data != null && !data.isEmpty()) {
            // ArrayList.clone copies the list but not the snapshots, so adding to or removing from
            // the caller's list later does not change these rows.
            this.data = (ArrayList<RefundOrderProductSnapshot>) data.clone();
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<RefundOrderProductSnapshot> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<RefundOrderProductSnapshot>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RefundOrderProductSnapshot getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id names a place in the list rather than a
        // particular snapshot.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, layout attributes on the item layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_order_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            RefundOrderProductSnapshot refundOrderItemModel = data.get(position);
            if (!BaseUtil.isEmpty(refundOrderItemModel.getProductPreviewImageURL())) {
                // The tag holds the URL last requested for this ImageView. When it matches, the
                // load is skipped, so a recycled row with the same image does not fetch it again.
                if (!refundOrderItemModel.getProductPreviewImageURL().equals(holder.itemRefundOrderInfoImg.getTag())) {
                    holder.itemRefundOrderInfoImg.setTag(refundOrderItemModel.getProductPreviewImageURL());
                    // RGB_565 decodes at two bytes per pixel with no alpha, half the memory of
                    // ARGB_8888, and img_loading is shown until the picture arrives.
                    Picasso.get().load(refundOrderItemModel.getProductPreviewImageURL())
                            .config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_loading).into(holder.itemRefundOrderInfoImg);
                }
            } else {
                // The tag is cleared here, so if this view later gets a row whose URL equals the
                // old one, it is loaded again.
                holder.itemRefundOrderInfoImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.itemRefundOrderInfoImg);
            }
            // Rounded half up to two decimals, e.g. 3 becomes 3.00 and 2.5 becomes 2.50.
            BigDecimal specificationUnitPrice = new BigDecimal(refundOrderItemModel.getSpecificationUnitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
            holder.itemRefundOrderInfoName.setText(refundOrderItemModel.getProductName());
            holder.itemRefundOrderInfoSpecification.setText(refundOrderItemModel.getSpecificationName());
            // Reads as unit price per unit, then the count times the unit, e.g. price 3.00, unit
            // kg and refund number 2 give "3.00元/kgx2kg".
            holder.itemRefundOrderInfoPriceNum.setText(specificationUnitPrice + "元/"
                    + refundOrderItemModel.getUnit() + "x" + refundOrderItemModel.getRefundNum() + refundOrderItemModel.getUnit());
        }
        return convertView;
    }

    /**
     * Holds the four row views, which ButterKnife.bind fills through
     * RefundOrderInfoAdapter$ViewHolder_ViewBinding. There is one instance per inflated row, kept
     * as that row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.item_refund_order_info_img)
        ImageView itemRefundOrderInfoImg;
        @BindView(R.id.item_refund_order_info_name)
        TextView itemRefundOrderInfoName;
        @BindView(R.id.item_refund_order_info_specification)
        TextView itemRefundOrderInfoSpecification;
        @BindView(R.id.item_refund_order_info_price_num)
        TextView itemRefundOrderInfoPriceNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
