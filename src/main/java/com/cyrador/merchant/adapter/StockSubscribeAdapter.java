/*
 * Fills a ListView with stock-subscription rows, one StockSubscribeBean each, showing name,
 * specification and unit, a price with one decimal, an image and a selection mark. Taps do not
 * change data here. Each tap becomes a Message with its own what code, sent to the Handler given
 * at construction, unless the adapter is disabled, the handler is null or the item is marked
 * unavailable. Every notifyDataSetChanged reloads the saved cart list, and getView matches it by
 * specification id to show the cart quantity, subtract control and the part of the cart quantity
 * above main-city stock. With type "unArrived" rows show the stock-in notice and no quantity or
 * cart controls.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StockSubscribeAdapter extends BaseAdapter {

    /**
     * setData and addData store copies of the caller's lists, but the beans inside are shared, so
     * setSelect and setQuantity here also change the caller's objects.
     */
    private ArrayList<StockSubscribeBean> data = new ArrayList<>();
    private Context context;
    /**
     * Null until the first notifyDataSetChanged; until then no row can match the cart, so cart
     * controls stay hidden.
     */
    private List<Serializable> shoppingCardProductList;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Receives every tap message; when null, taps send nothing and only the unavailable-item toast
     * can appear.
     */
    private Handler handler;
    /**
     * While false, taps send no messages; drawing is unaffected and the unavailable-item toast
     * still shows.
     */
    private boolean enable = true;
    /**
     * Fixed for the adapter's lifetime; "unArrived" switches every row to the stock-in layout.
     */
    private String type;


    public StockSubscribeAdapter(Context context, Handler handler, SharePreferenceUtil sharePreferenceUtil, String type) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.type = type;
    }

    /**
     * A null list is ignored; an empty list clears the rows. The caller's list is copied, so
     * later changes to it do not affect the adapter.
     */
    public void setData(ArrayList<StockSubscribeBean> data) {
        if (data != null) {
            this.data = (ArrayList<StockSubscribeBean>) data.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is ignored; otherwise a copy of the list is appended after the current
     * rows and the list redrawn.
     */
    public void addData(ArrayList<StockSubscribeBean> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<StockSubscribeBean>) data.clone());
            notifyDataSetChanged();
        }
    }

    /**
     * Overridden so every refresh, including those from setData, addData and changeSelectAll, also
     * rereads the cart list from SharePreferenceUtil.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        shoppingCardProductList = sharePreferenceUtil.getList(context, "shoppingCardProductList");
    }

    /**
     * Sets every bean's select flag to the same value, then redraws; an empty list returns without
     * a redraw.
     */
    public void changeSelectAll(boolean select) {
        if (data == null || data.isEmpty()) return;
        for (StockSubscribeBean item : data) {
            item.setSelect(select);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public StockSubscribeBean getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so an id belongs to a slot, not to a bean.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the view's tag, and a recycled row reads it back, so
        // findViewById-style binding runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_subscribe, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // A position past the end leaves the row showing whatever it last drew and shows an
            // error toast instead of throwing.
            if (data.size() <= position) {
                CustomToast.show(context, "数据错误，请刷新后重试", 2000);
                return convertView;
            }
            final StockSubscribeBean item = data.get(position);
            final View finalConvertView = convertView;
            holder.itemShopcartName.setText(item.getProductName());
            holder.itemShopcartSpecname.setText(item.getSpecificationName() + "/" + item.getUnit());

            // The price is rounded half up to one decimal; for example "12.35" becomes "12.4元". A
            // non-numeric price throws NumberFormatException.
            if (!BaseUtil.isEmpty(item.getPrice())) {
                holder.itemShopcartPrice.setText(new BigDecimal(item.getPrice()).setScale(1,
                        BigDecimal.ROUND_HALF_UP) + "元");
            } else {
                holder.itemShopcartPrice.setText("");
            }

            // A recycled row may still show another item's controls, so every optional control is
            // hidden or emptied here and shown again only by the branches below.
            holder.itemShopcartDelete.setVisibility(View.GONE);
            holder.itemShopcartEdit.setVisibility(View.INVISIBLE);
            holder.itemShopcartJian.setVisibility(View.INVISIBLE);
            holder.itemShopcartJia.setVisibility(View.INVISIBLE);
            holder.tvSlaveNumNote.setText("");
            holder.tvSlaveNumNote.setVisibility(View.GONE);
            holder.tvShoppingCartSlaveNum.setText("");
            holder.vBottomLine.setVisibility(View.INVISIBLE);

            if (!BaseUtil.isEmpty(item.getProductPreviewImageURL())) {
                // Skipping the load when the tag already holds this URL avoids reloading the same
                // picture on every redraw.
                if (!item.getProductPreviewImageURL().equals(holder.itemShopcartImg.getTag())) {
                    holder.itemShopcartImg.setTag(item.getProductPreviewImageURL());
                    Picasso.get().load(item.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading).into(holder.itemShopcartImg);
                }
            } else {
                // Here the placeholder is set as the background, and the tag, any pending load and
                // any loaded image are cleared, so a recycled view does not keep a previous picture.
                Picasso.get().cancelRequest(holder.itemShopcartImg);
                holder.itemShopcartImg.setTag(null);
                holder.itemShopcartImg.setImageDrawable(null);
                holder.itemShopcartImg.setBackgroundResource(R.drawable.img_loading);
            }

            if (item.isSelect()) {
                holder.itemShopcartSelect.setBackgroundResource(R.drawable.shopcart_option1);
            } else {
                holder.itemShopcartSelect.setBackgroundResource(R.drawable.shopcart_option0);
            }

            // Tapping the selection area sends what 1003 with the row position in arg1; the
            // adapter does not toggle the flag itself.
            holder.itemShopcartSelectRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnable() && handler != null) {
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    }
                }
            });
            // Returns before any stock or cart logic, so in this mode the row keeps the hidden
            // controls set above and its quantity is never read.
            if ("unArrived".equals(type)) {
                holder.llStockIng.setVisibility(View.VISIBLE);
                return convertView;
            }

            // An empty quantity is written back to the bean as "0", so the item is then treated as
            // below one unit.
            if (BaseUtil.isEmpty(item.getQuantity())) {
                item.setQuantity("0");
            }
            final BigDecimal avaibQuantity = new BigDecimal(item.getQuantity());
            // Below one unit the text turns grey and hasGone is set (for example, "0.5" counts as
            // gone). The add tap later reads this flag to choose its message.
            if (avaibQuantity.compareTo(new BigDecimal(1)) < 0) {
                holder.itemShopcartName.setTextColor(Color.parseColor("#b2b2b2"));
                holder.itemShopcartSpecname.setTextColor(Color.parseColor("#b2b2b2"));
                item.setHasGone(true);
            } else {
                holder.itemShopcartName.setTextColor(Color.parseColor("#333333"));
                holder.itemShopcartSpecname.setTextColor(Color.parseColor("#333333"));
                item.setHasGone(false);
            }
            holder.itemShopcartJia.setVisibility(View.VISIBLE);
            holder.itemShopcartJia.setImageResource(R.drawable.shopping_cart_add_num);

            // Cart controls appear only for items with at least one unit. An item matches cart
            // entries with the same specification id and no activity code. The add icon stays
            // visible either way.
            if (shoppingCardProductList != null && shoppingCardProductList.size() > 0 &&
                    avaibQuantity.compareTo(new BigDecimal(1)) >= 0) {
                for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                    if (item.getSpecificationId().equals(shopCartInfo.getSpecificationId()) &&
                            BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                        holder.itemShopcartEdit.setVisibility(View.VISIBLE);
                        holder.itemShopcartJian.setVisibility(View.VISIBLE);
                        holder.itemShopcartEdit.setText(shopCartInfo.getQuantity());
                        holder.itemShopcartJia.setImageResource(R.drawable.shopping_cart_add_num);

                        // Main-city stock is quantity minus slave-city quantity, cut to a whole
                        // number and floored at zero. For example, quantity 10.5 and slave
                        // quantity 3 give 7. A cart quantity of 9 then exceeds it, and with slave
                        // stock above zero the row reports 2 units.
                        BigDecimal mainCityStorage = new BigDecimal(item.getQuantity()).
                                subtract(new BigDecimal(item.getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
                        if (mainCityStorage.compareTo(new BigDecimal(0)) < 0) mainCityStorage = new BigDecimal(0);
                        // The split notice needs the cart quantity above main-city stock and a
                        // sub-store stock other than "0"; otherwise it is cleared. The cart
                        // entry's getSubStore() must not be null here.
                        if (new BigDecimal(shopCartInfo.getQuantity()).compareTo(mainCityStorage) > 0 &&
                                !"0".equals(shopCartInfo.getSubStore().getStockNum())) {

                            if (!"unArrived".equals(type) && new BigDecimal(item.getSlaveCityQuantity()).compareTo(new BigDecimal(0)) > 0) {
                                holder.vBottomLine.setVisibility(View.VISIBLE);
                                holder.llShoppingCartSlaveNum.setVisibility(View.VISIBLE);
                                holder.tvShoppingCartSlaveNum.setText(new BigDecimal(shopCartInfo.getQuantity()).
                                        subtract(mainCityStorage).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
                            }
                        } else {
                            holder.llShoppingCartSlaveNum.setVisibility(View.GONE);
                            holder.tvShoppingCartSlaveNum.setText("");
                            holder.vBottomLine.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            if ("0".equals(item.getAvailable())) {
                holder.itemShopcartJia.setImageResource(R.drawable.shopping_cart_add_num);
                holder.itemShopcartJian.setImageResource(R.drawable.shopping_cart_sub_num);
            } else {
                holder.itemShopcartJia.setImageResource(R.drawable.shopping_cart_add_num);
                holder.itemShopcartJian.setImageResource(R.drawable.shopping_cart_sub_num);
            }

            // An edit tap on an item with available "0" only shows a toast; otherwise what 123
            // carries the row view, the specification id and the position.
            holder.itemShopcartEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(item.getAvailable())) {
                        CustomToast.show(context, "商品已下架", 2000);
                    } else {
                        if (handler != null && isEnable()) {
                            Message msg = new Message();
                            msg.what = 123;
                            msg.obj = finalConvertView;
                            // The specification id must be an integer string within int range, or
                            // parseInt throws.
                            msg.arg1 = Integer.parseInt(item.getSpecificationId());
                            msg.arg2 = position;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

            // The add tap on a gone item sends what 144 with the bean, its product id and 1 or 0
            // for the similar flag. An item in stock instead sends what 121 with the row view,
            // specification id and position.
            holder.itemShopcartJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(item.getAvailable())) {
                        CustomToast.show(context, "商品已下架", 2000);
                    } else {
                        if (handler != null && isEnable()) {
                            Message msg = new Message();

                            // hasGone comes from this row's last bind, not from a fresh stock
                            // check at tap time.
                            if (item.isHasGone()) {
                                msg.what = 144;
                                msg.obj = item;
                                msg.arg1 = Integer.parseInt(item.getProductId());
                                msg.arg2 = item.isSimilar() ? 1 : 0;
                            } else {
                                msg.what = 121;
                                msg.obj = finalConvertView;
                                msg.arg1 = Integer.parseInt(item.getSpecificationId());
                                msg.arg2 = position;
                            }
                            handler.sendMessage(msg);
                        }
                    }
                }
            });

            // The subtract tap sends what 122 with the same arguments as the edit tap.
            holder.itemShopcartJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(item.getAvailable())) {
                        CustomToast.show(context, "商品已下架", 2000);
                    } else {
                        if (handler != null && isEnable()) {
                            Message msg = new Message();
                            msg.what = 122;
                            msg.obj = finalConvertView;
                            msg.arg1 = Integer.parseInt(item.getSpecificationId());
                            msg.arg2 = position;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Listeners read the flag when tapped, so the change takes effect without redrawing any row.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * StockSubscribeAdapter$ViewHolder_ViewBinding fills these fields by assigning them directly,
     * so they must stay non-private.
     */
    static class ViewHolder {
        @BindView(R.id.item_shopcart_name)
        TextView itemShopcartName;
        @BindView(R.id.item_shopcart_select)
        ImageView itemShopcartSelect;
        @BindView(R.id.item_shopcart_img)
        ImageView itemShopcartImg;
        @BindView(R.id.item_shopcart_price)
        TextView itemShopcartPrice;
        @BindView(R.id.item_shopcart_specname)
        TextView itemShopcartSpecname;
        @BindView(R.id.item_shopcart_jian)
        ImageView itemShopcartJian;
        @BindView(R.id.item_shopcart_edit)
        TextView itemShopcartEdit;
        @BindView(R.id.item_shopcart_jia)
        ImageView itemShopcartJia;
        @BindView(R.id.item_shopcart_select_rl)
        RelativeLayout itemShopcartSelectRl;
        @BindView(R.id.ll_item_shopping_cart)
        LinearLayout llItemShoppingCart;
        @BindView(R.id.item_shopcart_delete)
        ImageView itemShopcartDelete;
        @BindView(R.id.ll_stock_ing)
        LinearLayout llStockIng;
        @BindView(R.id.tv_slave_num_note)
        TextView tvSlaveNumNote;
        @BindView(R.id.tv_shopping_cart_slave_num)
        TextView tvShoppingCartSlaveNum;
        @BindView(R.id.v_bottom_line)
        View vBottomLine;
        @BindView(R.id.ll_shopping_cart_slave_num)
        LinearLayout llShoppingCartSlaveNum;

        /**
         * Binding throws if any annotated id is missing from the row layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
