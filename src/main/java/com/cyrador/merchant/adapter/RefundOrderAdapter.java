/*
 * Renders refund applications as list rows: status text and color, order number, total refunded
 * quantity, application time, refund amount, and service charge. Each row also shows either the
 * single product's details or up to three product thumbnails. setData replaces the list with a
 * shallow copy and addData appends a copy; both skip null or empty input. getView reuses rows
 * through a ViewHolder kept in the view's tag, and writes default amounts into the bean itself
 * before displaying them.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.order.RefundOrderApplicationVO;
import com.cyrador.merchant.bean.order.RefundOrderProductSnapshot;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RefundOrderAdapter extends BaseAdapter {

    /**
     * The adapter owns this list, but it shares the beans inside it with callers, because clone
     * copies only the list.
     */
    private ArrayList<RefundOrderApplicationVO> data = new ArrayList<>();
    private Context context;

    public RefundOrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<RefundOrderApplicationVO> data) {
        // Null or empty input is ignored, so the rows already shown remain.
        if (null == data || data.isEmpty()) {
            return;
        }
        // A clone of the list means later changes to the caller's list do not reach the adapter.
        // The beans are still shared with the caller.
        this.data = (ArrayList<RefundOrderApplicationVO>) data.clone();
        notifyDataSetChanged();
    }

    public void addData(ArrayList<RefundOrderApplicationVO> data) {
        if (null == data || data.isEmpty()) {
            return;
        }
        // The incoming list is cloned before appending, so the appended beans are the same
        // instances as the caller's.
        this.data.addAll((ArrayList<RefundOrderApplicationVO>) data.clone());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RefundOrderApplicationVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // These are set by the status switch below and applied to the status text.
        int color = -1;
        String status = null;
        // A new row is inflated and bound once, and its holder is kept in the tag. Reused rows
        // fetch that holder back instead of looking up views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_after_sale_service_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != holder) {
            RefundOrderApplicationVO bean = data.get(position);
            // Each application needs at least one product snapshot. The first snapshot drives the
            // main image and the single-product details.
            RefundOrderProductSnapshot bean1 = bean.getRefundOrderProductSnapshotList().get(0);
            if (!BaseUtil.isEmpty(bean1.getProductPreviewImageURL())) {
                // The image tag remembers the URL last requested. A reused row that shows the same
                // product skips reloading it.
                if (!bean1.getProductPreviewImageURL().equals(holder.itemRefundOrderImg.getTag())) {
                    holder.itemRefundOrderImg.setTag(bean1.getProductPreviewImageURL());
                    Picasso.get().load(bean1.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_loading).into(holder.itemRefundOrderImg);//图片显示
                }
            } else {//图片占位显示
                // The tag is cleared so a later bind with any URL will load again.
                holder.itemRefundOrderImg.setTag(null);
                //图片显示，默认显示占位图
                Picasso.get().load(R.drawable.img_loading).into(holder.itemRefundOrderImg);
            }
            holder.itemRefundOrderNo.setText("订单编号:" + bean.getOrderNo());
            if (null != bean.getRefundOrderProductSnapshotList()) {
                // Refund quantities are summed as BigDecimal. For example, snapshots with 2 and 3
                // produce "共5件".
                BigDecimal count = new BigDecimal(0);
                for (RefundOrderProductSnapshot bean2 : bean.getRefundOrderProductSnapshotList()) {
                    count = count.add(new BigDecimal(bean2.getRefundNum()));
                }
                holder.itemRefundOrderLenght.setText("共" + count + "件");
            }
            //默认执手续费
            if (BaseUtil.isEmpty(bean.getPoundageAmount()) || "0".equals(bean.getPoundageAmount())) {
                // An empty or "0" poundage is stored back on the bean as "0.00", so it always
                // prints with two decimals.
                bean.setPoundageAmount("0.00");
            }
            // Only status "1" shows the bean's poundage. Statuses "0" and "2" both show a fixed
            // zero charge.
            switch (bean.getStatus()) {
                case "0":   //待审核
                    color = context.getResources().getColor(R.color.tv_red_shop);
                    status = "待审核";
                    holder.tvServiceCharge.setText("(手续费￥0.00)");
                    break;
                case "1": //审核通过
                    color = context.getResources().getColor(R.color.progress_color);
                    status = "审核通过";
                    holder.tvServiceCharge.setText("(手续费￥" + bean.getPoundageAmount() + ")");
                    break;
                case "2": //审核失败
                    color = context.getResources().getColor(R.color.order_in_transit_text);
                    status = "审核失败";
                    holder.tvServiceCharge.setText("(手续费￥0.00)");
                    break;
            }
            // An empty refund price becomes "0.00" on the bean, so the BigDecimal parse below gets
            // a numeric string.
            if (BaseUtil.isEmpty(bean.getRefundPrice())) {
                bean.setRefundPrice("0.00");
            }
            // Defaults the return shipping price on the bean, although this method does not read
            // it.
            if (BaseUtil.isEmpty(bean.getReturnShippingPrice())) {
                bean.setReturnShippingPrice("0.00");
            }

            holder.itemRefundOrderStatus.setText(status);
            holder.itemRefundOrderStatus.setTextColor(color);

            //申请时间
            holder.itemRefundOrderTime.setText("申请时间：" + DateUtil.getStrTime(bean.getTimestamp(), "yyyy-MM-dd HH:mm"));
            // The refund price is rounded half-up to two decimals. For example, "12.345" becomes
            // 12.35 and "12" becomes 12.00.
            BigDecimal price = new BigDecimal(bean.getRefundPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // A rejected application ("2") always shows ￥0.00, whatever its refund price.
            if ("2".equals(bean.getStatus())) {
                holder.itemRefundOrderPrice.setText("￥0.00");
            } else {
                holder.itemRefundOrderPrice.setText("￥" + price);
            }

            //初始化图片
            holder.itemRefundOrderImg2.setVisibility(View.GONE);
            // Both extra thumbnails are hidden first, so a reused row does not keep thumbnails
            // from a previous item.
            holder.itemRefundOrderImg3.setVisibility(View.GONE);

            // With more than one product, the text details are hidden and thumbnails show instead.
            // Two products show the second thumbnail; three or more also show the third. With four
            // products, for example, only the first three images appear.
            if (bean.getRefundOrderProductSnapshotList().size() > 1) {
                holder.llRefundProductInfo.setVisibility(View.GONE);
                holder.itemRefundOrderImg2.setVisibility(View.VISIBLE);
                holder.itemRefundOrderImg2.setTag(bean.getRefundOrderProductSnapshotList().get(1).getProductPreviewImageURL());
                Picasso.get().load(BaseUtil.getEncodeImgUrl(bean.getRefundOrderProductSnapshotList().get(1).getProductPreviewImageURL())).placeholder(R.drawable.img_loading).into(holder.itemRefundOrderImg2);
                if (bean.getRefundOrderProductSnapshotList().size() > 2) {
                    holder.itemRefundOrderImg3.setVisibility(View.VISIBLE);
                    holder.itemRefundOrderImg3.setTag(bean.getRefundOrderProductSnapshotList().get(2).getProductPreviewImageURL());
                    Picasso.get().load(BaseUtil.getEncodeImgUrl(bean.getRefundOrderProductSnapshotList().get(2).getProductPreviewImageURL())).placeholder(R.drawable.img_loading).into(holder.itemRefundOrderImg3);
                }
            } else {
                // A single product shows its name, specification and unit price instead of extra
                // thumbnails.
                holder.llRefundProductInfo.setVisibility(View.VISIBLE);
                holder.itemRefundOrderName.setText(bean1.getProductName());
                holder.itemRefundProductSpecification.setText(bean1.getSpecificationName());
                // Only a numeric unit price is formatted. For example, "8.5" with unit "kg" gives
                // "￥8.50/kg".
                if (BaseUtil.isNumericByBigDecimal(bean1.getSpecificationUnitPrice())) {
                    BigDecimal price1 = new BigDecimal(bean1.getSpecificationUnitPrice());
                    holder.itemRefundProductPrice.setText("￥" + price1.setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + bean1.getUnit());
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife fills the annotated fields from the ids when the holder
     * is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.item_refund_order_status)
        TextView itemRefundOrderStatus;
        @BindView(R.id.item_refund_order_no)
        TextView itemRefundOrderNo;
        @BindView(R.id.item_refund_order_no_rl)
        RelativeLayout itemRefundOrderNoRl;
        @BindView(R.id.item_refund_order_name)
        TextView itemRefundOrderName;
        @BindView(R.id.item_refund_order_lenght)
        TextView itemRefundOrderLenght;
        @BindView(R.id.item_refund_order_time)
        TextView itemRefundOrderTime;
        @BindView(R.id.item_refund_order_price)
        TextView itemRefundOrderPrice;
        @BindView(R.id.item_refund_order_action_rl)
        RelativeLayout itemRefundOrderActionRl;
        @BindView(R.id.item_refund_order_img)
        ImageView itemRefundOrderImg;
        @BindView(R.id.item_refund_order_price_text)
        TextView itemRefundOrderPriceText;
        @BindView(R.id.tv_service_charge)
        TextView tvServiceCharge;
        @BindView(R.id.item_refund_product_specification)
        TextView itemRefundProductSpecification;
        @BindView(R.id.item_refund_product_price)
        TextView itemRefundProductPrice;
        @BindView(R.id.item_refund_order_img2)
        ImageView itemRefundOrderImg2;
        @BindView(R.id.item_refund_order_img3)
        ImageView itemRefundOrderImg3;
        @BindView(R.id.ll_refund_product_info)
        LinearLayout llRefundProductInfo;

        /**
         * Called once per inflated row in getView. Reused rows get their holder from the view's
         * tag instead.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
