/*
 * Lists the products of an order for a refund, one ListView row per product. Each row has an
 * image, name, specification, unit price times purchased count, a selection checkbox, and plus,
 * count and minus controls. The caller fills rows through setData or addData. It receives every
 * tap as a Message on the Handler it supplied, tagged with the row position; the adapter itself
 * changes no counts or selection. The enable flag, set from outside, switches all four controls
 * off at once without rebinding.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.OrderProduct;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderRefundGoodsAdapter extends BaseAdapter {
    /**
     * Starts empty so that getCount works before any data arrives.
     */
    private ArrayList<OrderProduct> data = new ArrayList<>();
    private Context context;
    private boolean enable = true;
    /**
     * Receives the row events; its owner decides what each what code does to the data.
     */
    private Handler handler;

    public OrderRefundGoodsAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Null is ignored and the old rows stay. Otherwise the caller's list is kept as is, so later
     * changes to it show after the next refresh.
     */
    public void setData(ArrayList<OrderProduct> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<OrderProduct> data) {
        if (data != null && !data.isEmpty()) {
            // A shallow copy: the list object is new, but the OrderProduct elements are the
            // caller's own. Null or empty input causes no refresh.
            final ArrayList<OrderProduct> orderProducts = (ArrayList<OrderProduct>) data.clone();
            this.data.addAll(orderProducts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a product when the data
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the view tag; a recycled row reuses that
        // holder.
        if (view == null) {
            // Inflated without a parent, so the layout params of the row's root are not applied
            // from XML.
            view = LayoutInflater.from(context).inflate(R.layout.item_refund_order_product, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OrderProduct orderProduct = data.get(position);
        // A null entry leaves a recycled row showing its previous product, though the listeners
        // below are still reset.
        if (orderProduct != null) {

            if (!BaseUtil.isEmpty(orderProduct.getProductPreviewImageURL())) {
                Picasso.get().load(orderProduct.getProductPreviewImageURL())
                        .config(Bitmap.Config.RGB_565)//设置色彩
                        .placeholder(R.drawable.img_loading)
                        .into(holder.itemRefundOrderProductImage);
            }else {
                Picasso.get().load(R.drawable.img_loading).into(holder.itemRefundOrderProductImage);
            }

            holder.itemRefundOrderProductName.setText(orderProduct.getProductName());//商品名称
            holder.itemRefundOrderSpecificationName.setText(orderProduct.getSpecificationName());//商品规格

            // 设置文本+的数量
            if ("0".equals(orderProduct.getRefundNum())) {
                if (new BigDecimal(orderProduct.getPurchasedNum()).compareTo(new BigDecimal(0)) <= 0) {
                    holder.tvRefundOrderEditNum.setText("0");
                } else {
                    holder.tvRefundOrderEditNum.setText("1");
                }
            } else {
                holder.tvRefundOrderEditNum.setText(orderProduct.getRefundNum());
            }

            if (!BaseUtil.isEmpty(orderProduct.getSpecificationUnitPrice())) {
                // Rounded half up to two places, so "5.5" with purchased "3" and unit "kg" reads
                // "5.50元x3kg".
                BigDecimal specificationPrice = new BigDecimal(orderProduct.getSpecificationUnitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                holder.itemRefundOrderSpecificationPrice.setText(specificationPrice + "元x" + orderProduct.getPurchasedNum() + orderProduct.getUnit());// 商品单价
            } else {
                holder.itemRefundOrderSpecificationPrice.setText("");
            }

            // The checked state is read from the product on each bind. A visual toggle from a tap
            // therefore lasts only until the row is rebound, unless the handler's owner updates
            // the flag.
            holder.itemRefundOrderCheckbox.setChecked(orderProduct.getSelectedFlag());
        }
        // Listeners are replaced on every bind, so the captured position matches the row a
        // recycled view now shows.
        final ViewHolder finalHolder = holder;
        // Sends what 1000 with arg1 set to the position and no obj.
        holder.itemRefundOrderCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnable())
                    return;
                if (finalHolder != null) {
                    Message message = new Message();
                    message.what=1000;
                    message.arg1=position;
                    handler.sendMessage(message);
                }
            }
        });

        // Plus sends what 129. obj is the count TextView, so the handler can write the new count
        // into the visible row.
        holder.tvRefundOrderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnable())
                    return;
                if (finalHolder != null) {
                    Message message=new Message();
                    message.what=129;
                    message.arg1=position;
                    message.obj=finalHolder.tvRefundOrderEditNum;
                    handler.sendMessage(message);
                }
            }
        });

        // Carries the same payload as plus and minus, under what 131.
        holder.tvRefundOrderEditNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnable()) {
                    if (finalHolder != null) {
                        Message message=new Message();
                        message.what=131;
                        message.arg1=position;
                        message.obj=finalHolder.tvRefundOrderEditNum;
                        handler.sendMessage(message);
                    }
                }
            }
        });

        // Minus sends what 130 with the same position and count view.
        holder.tvRefundOrderSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnable())
                    return;
                if (finalHolder != null) {
                    Message message=new Message();
                    message.what=130;
                    message.arg1=position;
                    message.obj=finalHolder.tvRefundOrderEditNum;
                    handler.sendMessage(message);
                }
            }
        });

        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinding class, so every
     * annotated id must exist in item_refund_order_product.
     */
    static class ViewHolder {
        @BindView(R.id.item_refund_order_checkbox)
        CheckBox itemRefundOrderCheckbox;
        @BindView(R.id.item_refund_order_product_image)
        ImageView itemRefundOrderProductImage;
        @BindView(R.id.item_refund_order_product_name)
        TextView itemRefundOrderProductName;
        @BindView(R.id.item_refund_order_specification_name)
        TextView itemRefundOrderSpecificationName;
        @BindView(R.id.item_refund_order_specification_price)
        TextView itemRefundOrderSpecificationPrice;
        @BindView(R.id.tv_refund_order_add)
        TextView tvRefundOrderAdd;
        @BindView(R.id.tv_refund_order_edit_num)
        TextView tvRefundOrderEditNum;
        @BindView(R.id.tv_refund_order_subtract)
        TextView tvRefundOrderSubtract;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
