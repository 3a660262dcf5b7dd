/*
 * Supplies a list of orders to an Android list view, one row per order, and turns taps on a row's
 * action buttons into Handler messages for whoever owns the handler. getView inflates or reuses a
 * row and reaches its views through a ViewHolder kept in the row's tag. It then fills the
 * thumbnails, product summary, quantity total, status label, prices and buttons from the OrderInfo
 * at that position. Which buttons appear depends on order status, evaluation status and the time
 * since delivery, measured against the refund window passed to the constructor. Binding also
 * rewrites each order's price strings on the bean to two decimals.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.OrderProduct;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setData. setData replaces this list rather than
     * copying into it.
     */
    private ArrayList<OrderInfo> data = new ArrayList<>();
    /**
     * Receives one message per button tap. When it is null, taps do nothing.
     */
    private Handler handler;
    /**
     * Number of hours after delivery during which a refund button may stay visible.
     */
    private int refundAvailableHours;

    public OrderAdapter(Context context, Handler handler,int refundAvailableHours) {
        this.context = context;
        this.handler=handler;
        this.refundAvailableHours=refundAvailableHours;
    }

    /**
     * Null is ignored and the current list stays. Otherwise the caller's list object itself
     * becomes the backing list, followed by a refresh.
     */
    public void setData(ArrayList<OrderInfo> data) {
        if (data!=null){
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current backing list. A null or empty list is ignored, so no refresh is
     * triggered for nothing.
     */
    public void addData(ArrayList<OrderInfo> arrayList){
        if (arrayList!=null&&!arrayList.isEmpty()){
            data.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<OrderInfo> getData(){
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable when setData swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A row is inflated only when no recycled view is passed in. The holder is stored in the
        // tag so reuse skips the view lookups.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder!=null){
            final OrderInfo info = data.get(position);
            // All binding below runs only when the order has at least one product snapshot. With
            // an empty list the row is returned unchanged.
            if (info.getOrderProductSnapshotList().size()>=1){
                OrderProduct product=info.getOrderProductSnapshotList().get(0);
                if (!BaseUtil.isEmpty(product.getProductPreviewImageURL())){
                    viewHolder.itemOrderImg.setTag(product.getProductPreviewImageURL());
                    Picasso.get().load(product.getProductPreviewImageURL())
                            .placeholder(R.drawable.img_loading)
                            .into(viewHolder.itemOrderImg);
                }else {
                    // Without a preview URL, the loading drawable itself is shown.
                    Picasso.get().load(R.drawable.img_loading)
                            .into(viewHolder.itemOrderImg);
                }

                viewHolder.itemOrderNo.setText("订单编号:"+info.getOrderNo());

                // Extra thumbnails start hidden because a reused row may have shown them for an
                // earlier order.
                viewHolder.itemOrderImg2.setVisibility(View.GONE);
                viewHolder.itemOrderImg3.setVisibility(View.GONE);
                // With several products, the single-product text block gives way to up to three
                // thumbnails. For example, 3 or more products show img, img2 and img3, and any
                // product past the third gets no thumbnail.
                if (info.getOrderProductSnapshotList().size()>1){
                    viewHolder.itemOrderProductInfo.setVisibility(View.GONE);
                    viewHolder.itemOrderImg2.setVisibility(View.VISIBLE);
                    if (!BaseUtil.isEmpty(info.getOrderProductSnapshotList().get(1).getProductPreviewImageURL())){
                        viewHolder.itemOrderImg2.setTag(info.getOrderProductSnapshotList().get(1).getProductPreviewImageURL());
                        Picasso.get().load(info.getOrderProductSnapshotList().get(1).getProductPreviewImageURL())
                                .placeholder(R.drawable.img_loading)
                                .into(viewHolder.itemOrderImg2);
                    }else {
                        Picasso.get().load(R.drawable.img_loading).into(viewHolder.itemOrderImg2);
                    }
                    if (info.getOrderProductSnapshotList().size()>2){
                        viewHolder.itemOrderImg3.setVisibility(View.VISIBLE);
                        if (!BaseUtil.isEmpty(info.getOrderProductSnapshotList().get(2).getProductPreviewImageURL())){
                            viewHolder.itemOrderImg3.setTag(info.getOrderProductSnapshotList().get(2).getProductPreviewImageURL());
                            Picasso.get().load(info.getOrderProductSnapshotList().get(2).getProductPreviewImageURL())
                                    .placeholder(R.drawable.img_loading)
                                    .into(viewHolder.itemOrderImg3);
                        }else {
                            Picasso.get().load(R.drawable.img_loading).into(viewHolder.itemOrderImg3);
                        }

                    }
                }else {
                    // With exactly one product, its name, specification and unit price are shown
                    // instead of extra thumbnails.
                    viewHolder.itemOrderProductInfo.setVisibility(View.VISIBLE);
                    viewHolder.itemOrderName.setText(product.getProductName());
                    OrderProduct orderProduct = info.getOrderProductSnapshotList().get(0);
                    viewHolder.itemOrderProductSpecification.setText(orderProduct.getSpecificationName());

                    // A unit price that is not numeric is not written. For example, "12.345" with
                    // unit "kg" becomes "￥12.35/kg" under half-up rounding.
                    if(BaseUtil.isNumericByBigDecimal(orderProduct.getSpecificationUnitPrice())){
                        BigDecimal decimal = new BigDecimal(orderProduct.getSpecificationUnitPrice());
                        viewHolder.itemOrderProductUnitPrice.setText("￥" + decimal.setScale(2, BigDecimal.ROUND_HALF_UP)+"/"+orderProduct.getUnit());
                    }
                }
                // Sums purchased quantities over all products and skips entries that are not
                // numeric. For example, "2", "x" and "1.5" add up to 3.5, shown as 共3.5件.
                if (info.getOrderProductSnapshotList()!=null && info.getOrderProductSnapshotList().size()>0){
                    Iterator<OrderProduct> iterator = info.getOrderProductSnapshotList().iterator();
                    BigDecimal numBig = new BigDecimal(0);
                    while (iterator.hasNext()){
                        OrderProduct orderProduct = iterator.next();
                        if (BaseUtil.isNumericByBigDecimal(orderProduct.getPurchasedNum())) {
                            numBig = numBig.add(new BigDecimal(orderProduct.getPurchasedNum()));
                        }
                    }
                    viewHolder.tvTotalOrderProductNum.setText("共" + numBig.toString()+"件");
                }

                String payablePrice = info.getPayablePrice();
                if (!BaseUtil.isEmpty(payablePrice)){
                    // The bean's payable price is overwritten with its two-decimal form, so "9.5"
                    // is shown as "9.50" and later readers of the bean also see "9.50".
                    info.setPayablePrice(new BigDecimal(payablePrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
                //订单状态 0：已取消 1：未支付 2：未发货 3/4：待收货 5：已完成 6：待出库
                String status = "";
                // -1 as an ARGB color is opaque white. A status matching no case keeps this color
                // and an empty label.
                int statusColor = -1;
                // All four action buttons start hidden, so a reused row never keeps buttons from
                // another order's status. Each case turns on only the buttons it needs.
                viewHolder.itemOrderCancle.setVisibility(View.GONE);
                viewHolder.itemOrderTopay.setVisibility(View.GONE);
                viewHolder.itemOrderToEvaluation.setVisibility(View.GONE);
                viewHolder.itemOrderRefund.setVisibility(View.GONE);
                switch (info.getOrderStatus()){
                    case "0":
                        statusColor = context.getResources().getColor(R.color.order_cancel_text);
                        status = "已取消";
                        viewHolder.itemOrderCancle.setVisibility(View.GONE);
                        viewHolder.itemOrderTopay.setVisibility(View.GONE);
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_cancel);
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        break;
                    case "1":
                        statusColor = context.getResources().getColor(R.color.order_unpay_text);
                        status = "未支付";
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_unpay);
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        viewHolder.itemOrderTopay.setVisibility(View.VISIBLE);
                        viewHolder.itemOrderCancle.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams) viewHolder.itemOrderCancle.getLayoutParams();
                        //添加取消按钮的时候清除掉与父布局对齐的布局属性
                        cancelParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT,0);
                        cancelParams.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.item_order_topay);
                        // LayoutParams margins are in pixels, so this gap is 12 px whatever the
                        // screen density.
                        cancelParams.rightMargin=12;
                        break;
                    case "2":
                        //已支付不显示支付按钮
                        statusColor = context.getResources().getColor(R.color.order_in_transit_text);
                        status = "未发货";
                        viewHolder.itemOrderCancle.setVisibility(View.GONE);
                        viewHolder.itemOrderTopay.setVisibility(View.GONE);
                        viewHolder.itemOrderRefund.setVisibility(View.VISIBLE);
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_in_stransit);
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        break;
                    // Only the cancel button shows here, and the pay button stays hidden.
                    case "6":
                        statusColor = context.getResources().getColor(R.color.order_in_transit_text);
                        status = "待出库";
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_in_stransit);
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        viewHolder.itemOrderCancle.setVisibility(View.VISIBLE);
                        viewHolder.itemOrderTopay.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams cancelParams1 = (RelativeLayout.LayoutParams) viewHolder.itemOrderCancle.getLayoutParams();
                        //替换支付按钮之后与父布局居右
                        cancelParams1.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT,1);
                        cancelParams1.rightMargin=12;
                        break;
                    // Statuses 3 and 4 bind identically: the awaiting-receipt label, the
                    // in-transit style and a refund button.
                    case "3":
                        statusColor = context.getResources().getColor(R.color.order_in_transit_text);
                        status = "待收货";
                        viewHolder.itemOrderCancle.setVisibility(View.GONE);
                        viewHolder.itemOrderTopay.setVisibility(View.GONE);
                        viewHolder.itemOrderRefund.setVisibility(View.VISIBLE);
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_in_stransit);
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        break;
                    case "4":
                        statusColor = context.getResources().getColor(R.color.order_in_transit_text);
                        status = "待收货";
                        viewHolder.itemOrderCancle.setVisibility(View.GONE);
                        viewHolder.itemOrderTopay.setVisibility(View.GONE);
                        viewHolder.itemOrderRefund.setVisibility(View.VISIBLE);
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_in_stransit);
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        break;
                    // With evaluationStatus "0", both evaluation and refund buttons show. With
                    // "1", neither shows, and the label and color switch to the trade-complete
                    // pair. Any other value shows neither button but keeps the 已完成 label.
                    case "5":
                        statusColor = context.getResources().getColor(R.color.order_deliveried_text);
                        viewHolder.itemOrderCancle.setVisibility(View.GONE);
                        viewHolder.itemOrderTopay.setVisibility(View.GONE);
                        //evaluationStatus 0：未评价 1：已评价
                        if ("0".equals(info.getEvaluationStatus())){
                            viewHolder.itemOrderToEvaluation.setVisibility(View.VISIBLE);
                            viewHolder.itemOrderRefund.setVisibility(View.VISIBLE);
                            viewHolder.itemOrderToEvaluation.setBackgroundResource(R.drawable.shape_order_to_evaluation);
                        }
                        viewHolder.itemOrderStatus.setBackgroundResource(R.drawable.shape_order_deliveried);

                        if ("1".equals(info.getEvaluationStatus())){
                            //已评价显示为交易完成，并隐藏评价按钮
                            status = "交易完成";
                            statusColor = context.getResources().getColor(R.color.tv_red_new);
                            viewHolder.itemOrderToEvaluation.setVisibility(View.GONE);
                        }else {
                            status = "已完成";
                        }
                        viewHolder.itemOrderPayablePrice.setText("￥"+info.getPayablePrice());
                        break;
                    default:
                        break;
                }
                // Runs for every status. It puts the evaluation button back to the left of refund,
                // undoing the right-edge placement the refund-window step may have set on an
                // earlier bind of this reused row.
                RelativeLayout.LayoutParams evaluationParams = (RelativeLayout.LayoutParams) viewHolder.itemOrderToEvaluation.getLayoutParams();
                //添加评价按钮的时候清除掉与父布局对齐的布局属性
                evaluationParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT,0);
                evaluationParams.addRule(android.widget.RelativeLayout.LEFT_OF, R.id.item_order_refund);
                evaluationParams.rightMargin=12;

                //收货超过可退货时长后不显示退货按钮
                 if (info.getDeliveryTime()!=null){
                     Long currentTime = System.currentTimeMillis();
                     Long timeDiscount = currentTime - Long.valueOf(info.getDeliveryTime());
                     // refundAvailableHours * 60L * 60 * 1000 is computed in long arithmetic for
                     // the comparison. For example, 24 hours gives 86,400,000 ms.
                     if ((timeDiscount > refundAvailableHours * 60L * 60 * 1000)&&viewHolder.itemOrderRefund.getVisibility()==View.VISIBLE){
                         viewHolder.itemOrderRefund.setVisibility(View.GONE);
                         //替换退货按钮之后与父布局居右
                         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.itemOrderToEvaluation.getLayoutParams();
                         // Setting LEFT_OF to 0 removes that rule, so the evaluation button can
                         // take the right edge the refund button leaves.
                         params.addRule(android.widget.RelativeLayout.LEFT_OF, 0);
                         params.rightMargin=12;
                         params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT,1);
                     }
                 }

                // Order matters here: the paid label below overrides this one when the order is
                // paid or cancelled. For example, a cancelled order with paymentStatus "0" ends up
                // showing 实付金额. Other payment values leave the label text as it was.
                if ("0".equals(info.getPaymentStatus())){
                    //未支付显示应付金额
                    viewHolder.itemOrderPayablePriceText.setText("  应付金额:");
                }

                if ("1".equals(info.getPaymentStatus())||"0".equals(info.getOrderStatus())){
                    //已支付或已取消显示实付金额
                    viewHolder.itemOrderPayablePriceText.setText("  实付金额:");
                }

                // Label and color are applied once after the switch, so each case only has to
                // choose them.
                viewHolder.itemOrderStatus.setText(status);
                viewHolder.itemOrderStatus.setTextColor(statusColor);


                // Type "1" gets the pickup-time prefix and any other type gets the
                // scheduled-delivery prefix. Both format the same start and end times through
                // DateUtil.
                if ("1".equals(info.getType())){
                    viewHolder.itemOrderTime.setText("自提时间:" + DateUtil.getAvailablTime(info.getAppointDeliveryStartTime(),info.getAppointDeliveryEndTime()));
                }else {
                    viewHolder.itemOrderTime.setText("预约送达时间:"+DateUtil.getAvailablTime(info.getAppointDeliveryStartTime(),info.getAppointDeliveryEndTime()));
                }

                String productPrice = info.getProductPrice();
                if (!BaseUtil.isEmpty(productPrice)){
                    // Same two-decimal rewrite as the payable price, here applied to the order
                    // total shown below.
                    info.setProductPrice(new BigDecimal(productPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }

                viewHolder.itemOrderPrice.setText("订单总额:"+info.getProductPrice()+"元");

                // Each bind replaces the listener, so a tap reports the order and position last
                // bound to this row. The four buttons differ only in message.what: 1006 for pay,
                // 1007 for cancel, 120 for evaluation and 128 for refund. obj carries the
                // OrderInfo and arg1 the position.
                viewHolder.itemOrderTopay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler!=null){
                            Message message = new Message();
                            message.what = 1006;
                            message.obj = info;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        }
                    }
                });

                viewHolder.itemOrderCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler!=null){
                            Message message = new Message();
                            message.what = 1007;
                            message.obj = info;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        }
                    }
                });

                viewHolder.itemOrderToEvaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler!=null){
                            Message message = new Message();
                            message.what = 120;
                            message.obj = info;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        }
                    }
                });

                viewHolder.itemOrderRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler!=null){
                            Message message = new Message();
                            message.what = 128;
                            message.obj = info;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        }
                    }
                });

            }

        }
        // Returned even when binding was skipped, so the list always receives a row.
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_order_status)
        TextView itemOrderStatus;
        @BindView(R.id.item_order_no)
        TextView itemOrderNo;
        @BindView(R.id.item_order_no_rl)
        RelativeLayout itemOrderNoRl;
        @BindView(R.id.item_order_name)
        TextView itemOrderName;
        @BindView(R.id.item_order_time)
        TextView itemOrderTime;
        @BindView(R.id.item_order_price)
        TextView itemOrderPrice;
        @BindView(R.id.item_order_topay)
        TextView itemOrderTopay;
        /**
         * Cancel button. Its layout rules are rewritten per status: left of pay for status 1,
         * right-aligned for status 6.
         */
        @BindView(R.id.item_order_cancle)
        TextView itemOrderCancle;
        @BindView(R.id.item_order_action_rl)
        RelativeLayout itemOrderActionRl;
        @BindView(R.id.item_order_img)
        ImageView itemOrderImg;
        @BindView(R.id.item_order_payable_price)
        TextView itemOrderPayablePrice;
        @BindView(R.id.item_order_payable_price_text)
        TextView itemOrderPayablePriceText;
        @BindView(R.id.item_order_toevaluation)
        TextView itemOrderToEvaluation;
        /**
         * Refund button. The evaluation button is positioned relative to it.
         */
        @BindView(R.id.item_order_refund)
        TextView itemOrderRefund;
        @BindView(R.id.item_order_product_specification)
        TextView itemOrderProductSpecification;
        @BindView(R.id.item_order_product_unit_price)
        TextView itemOrderProductUnitPrice;
        /**
         * Container for the single-product name, specification and unit price. It is hidden when
         * an order has more than one product.
         */
        @BindView(R.id.item_order_product_info)
        LinearLayout itemOrderProductInfo;
        @BindView(R.id.tv_total_order_product_num)
        TextView tvTotalOrderProductNum;
        @BindView(R.id.item_order_img2)
        ImageView itemOrderImg2;
        @BindView(R.id.item_order_img3)
        ImageView itemOrderImg3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
