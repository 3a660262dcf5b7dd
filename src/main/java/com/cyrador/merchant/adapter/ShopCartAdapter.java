/*
 * Feeds a list of shopping-cart entries to a list view and turns taps on each row into Handler
 * messages. setData and addData first normalize entries through parseData, which fills missing
 * store records with zero stock and works out the cross-city quantity, then refresh the list.
 * getView binds one row at a time and recomputes that quantity together with the stock state,
 * stock-drop and price-change banners. The row's buttons never change the list themselves; they
 * post Messages whose what code names the button and whose arg1 is the row position, and the
 * enable flag (mirrored into an optional LiveData) decides whether any message is sent.
 * changeSelectAll flips the selection flag on every entry and redraws.
 */
package com.cyrador.merchant.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.cyrador.merchant.bean.StoreNumAndTime;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShopCartAdapter extends BaseAdapter {
    /**
     * setData stores the caller's list object itself, because parseData edits the entries in place
     * and returns the list it was given, so the caller and the adapter share the same entries.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> data = new ArrayList<>();
    private Context context;
    /**
     * Receives every click message; when it is null the row buttons do nothing.
     */
    private Handler handler;
    /**
     * Gates all five click listeners; starts true, so taps are posted until setEnable(false) is
     * called.
     */
    private boolean enable = true;
    /**
     * Optional observer of the enable flag; null when the two-argument constructor is used, in
     * which case setEnable only changes the field.
     */
    private MutableLiveData<Boolean> isEnableLiveData;

    public ShopCartAdapter(Context context, Handler handler, MutableLiveData<Boolean> isEnableLiveData) {
        this.context = context;
        this.handler = handler;
        this.isEnableLiveData = isEnableLiveData;
    }

    /**
     * Same as the main constructor with no LiveData to mirror the enable flag into.
     */
    public ShopCartAdapter(Context context, Handler handler) {
        this(context, handler, null);
    }


    /**
     * A null list is ignored and the previous rows stay on screen.
     */
    public void setData(ArrayList<ShopCartRes.ShopCartInfo> data) {
        if (data != null) {
            this.data = parseData(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * New entries go after the existing ones, so the positions already sent in messages stay
     * valid.
     */
    public void addData(ArrayList<ShopCartRes.ShopCartInfo> data) {
        if (data != null) {
            this.data.addAll(parseData(data));
            this.notifyDataSetChanged();
        }
    }

    /**
     * 改变商品是否被选中的状态
     *
     * @param isSelect true全选 false取消全选
     */
    public void changeSelectAll(boolean isSelect) {
        // When selecting, an entry stays unselected if it is unavailable or its stock, truncated
        // to a whole number, is below 1; for example stock "0.8" truncates to 0 and the entry is
        // set to false. Deselecting clears every entry unconditionally.
        if (data != null && !data.isEmpty()) {
            for (ShopCartRes.ShopCartInfo datum : data) {
                if (isSelect) {
                    BigDecimal bigDecimal = new BigDecimal(datum.getStockNum()).setScale(0, BigDecimal.ROUND_DOWN);
                    if ("0".equals(datum.getAvailable()) || Integer.parseInt(bigDecimal.toString()) < 1) {
                        datum.setSelect(!isSelect);
                    } else {
                        datum.setSelect(isSelect);
                    }
                } else {
                    datum.setSelect(isSelect);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ShopCartRes.ShopCartInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in a recycled row's tag, so view lookups happen only once per
        // inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Guards against a redraw for a position beyond the current list; the toast is shown
            // and the row is returned without being bound.
            if (data.size() <= position) {
                CustomToast.show(context, "数据错误，请刷新后重试", 2000);
                return convertView;
            }
            final ShopCartRes.ShopCartInfo info = data.get(position);
            holder.itemShopcartName.setText(info.getProductName());
            holder.itemShopcartSpecname.setText(info.getSpecificationName()
                    + "/" + info.getSpecificationUnit());
            // The price is shown at one decimal, half-up: "12.35" displays as 12.4. An empty price
            // clears the text.
            if (!BaseUtil.isEmpty(info.getSpecificationPrice())) {
                holder.itemShopcartPrice.setText("" + new BigDecimal(info.getSpecificationPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
            } else {
                holder.itemShopcartPrice.setText("");
            }
            holder.itemShopcartEdit.setText(info.getQuantity());
            // Total stock truncated toward zero, e.g. "3.9" becomes 3; the click listeners below
            // capture this value for their stock checks.
            final BigDecimal newStock = new BigDecimal(info.getStockNum()).setScale(0, BigDecimal.ROUND_DOWN);
            // Fills the same zero-stock defaults as parseData, for entries that were changed after
            // they were normalized.
            if (info.getLocalStore() == null) {
                StoreNumAndTime localStore = new StoreNumAndTime();
                localStore.setFastestDeliveryTime("");
                localStore.setStockNum("0");
                info.setLocalStore(localStore);
            }
            if (info.getSubStore() == null) {
                StoreNumAndTime localStore = new StoreNumAndTime();
                localStore.setFastestDeliveryTime("");
                localStore.setStockNum("0");
                info.setSubStore(localStore);
            }
            // Local stock is truncated and a negative value is raised to 0, so it can be
            // subtracted safely from the quantity below.
            BigDecimal newLocaltock = new BigDecimal(info.getLocalStore().getStockNum()).setScale(0, BigDecimal.ROUND_DOWN);
            if (newLocaltock.compareTo(new BigDecimal(0)) < 0) {
                newLocaltock = new BigDecimal(0);
            }
            // 跨城 数量
            if (new BigDecimal(info.getQuantity()).compareTo(newLocaltock) > 0
                    && !"0".equals(info.getAvailable())
                    && Integer.parseInt(newStock.toString()) >= 1
                    && !"0".equals(info.getSubStore().getStockNum())) {
                // Shows the cross-city part when the quantity exceeds local stock, the item is
                // available, total stock is at least 1 and the sub-store stock string is not
                // exactly "0". Example: quantity 5, local stock 3, total stock 10 gives "2件" and
                // stores "2". The extra total-stock test means this can overwrite the value
                // parseData stored.
                holder.llShoppingCartSlaveNum.setVisibility(View.VISIBLE);
                holder.vBottomLine.setVisibility(View.VISIBLE);
                holder.itemShopcartSlaveImg.setVisibility(View.VISIBLE);
                holder.tvShoppingCartSlaveNum.setText(new BigDecimal(info.getQuantity()).subtract(newLocaltock).setScale(0, BigDecimal.ROUND_DOWN) + "件");
                info.setSlaveCityProductQuantity("" + new BigDecimal(info.getQuantity()).subtract(newLocaltock).setScale(0, BigDecimal.ROUND_DOWN));
            } else {
                // In every other case the cross-city count is stored as "0"; the bottom line
                // becomes INVISIBLE so it keeps its space, while the other two views are removed
                // from the layout.
                holder.tvShoppingCartSlaveNum.setText("");
                holder.llShoppingCartSlaveNum.setVisibility(View.GONE);
                holder.vBottomLine.setVisibility(View.INVISIBLE);
                holder.itemShopcartSlaveImg.setVisibility(View.GONE);
                info.setSlaveCityProductQuantity("0");
            }
            // Posts what 1000 with the row position and the product name; the position is the one
            // captured when this row was last bound.
            holder.itemShopCartDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEnable() && handler != null) {
                        Message message = new Message();
                        message.what = 1000;
                        message.arg1 = position;
                        message.obj = info.getProductName();
                        handler.sendMessage(message);
                    }
                }
            });
            // The preview image is loaded into both the main and the cross-city image views;
            // without a URL both show the loading drawable.
            if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                if (!info.getProductPreviewImageURL().equals(holder.itemShopcartImg.getTag())) {
                    holder.itemShopcartImg.setTag(info.getProductPreviewImageURL());
                }

                Picasso.get()
                        .load(info.getProductPreviewImageURL())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.img_loading)
                        .into(holder.itemShopcartImg);
                Picasso.get()
                        .load(info.getProductPreviewImageURL())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.img_loading)
                        .into(holder.itemShopcartSlaveImg);
            } else {
                Picasso.get()
                        .load(R.drawable.img_loading)
                        .into(holder.itemShopcartImg);
                Picasso.get()
                        .load(R.drawable.img_loading)
                        .into(holder.itemShopcartSlaveImg);
            }

            // Chooses the checkbox drawable from the entry's selection flag on every bind, because
            // recycled rows keep the previous entry's background.
            if (info.isSelect()) {
                holder.itemShopcartSelect.setBackgroundResource(R.drawable.shopcart_option1);
            } else {
                holder.itemShopcartSelect.setBackgroundResource(R.drawable.shopcart_option0);
            }
            // Quantity truncated to a whole number, for comparison with the truncated stock in the
            // stock-drop check.
            BigDecimal quantity_old = new BigDecimal(info.getQuantity()).setScale(0, BigDecimal.ROUND_DOWN);
            // 处理商品状态
            if ("0".equals(info.getAvailable())) {
                // Three states: unavailable ("0"), in stock (total stock of at least 1) and
                // restocking. Only the first and last show the stock label and the delete button;
                // the plus and minus icons are the same in all three.
                holder.tvStockIng.setText("商品失效");
                holder.llStockIng.setVisibility(View.VISIBLE);
                holder.itemShopcartJia.setImageResource(R.drawable.select_goods_shop_cart);
                holder.itemShopcartJian.setImageResource(R.drawable.select_goods_shop_cart_reduce);
                holder.itemShopCartDelete.setVisibility(View.VISIBLE);
            } else {
                if (Integer.parseInt(newStock.toString()) >= 1) {
                    holder.llStockIng.setVisibility(View.GONE);
                    holder.itemShopcartJia.setImageResource(R.drawable.select_goods_shop_cart);
                    holder.itemShopcartJian.setImageResource(R.drawable.select_goods_shop_cart_reduce);
                    holder.itemShopCartDelete.setVisibility(View.GONE);
                } else {
                    holder.tvStockIng.setText("补货中");
                    holder.llStockIng.setVisibility(View.VISIBLE);
                    holder.itemShopcartJia.setImageResource(R.drawable.select_goods_shop_cart);
                    holder.itemShopcartJian.setImageResource(R.drawable.select_goods_shop_cart_reduce);
                    holder.itemShopCartDelete.setVisibility(View.VISIBLE);
                }
            }

            // 判断库存是否减低
            if (!BaseUtil.isEmpty(info.getStockNum()) && !"0".equals(info.getAvailable())) {
                // Shows the stock-drop banner when truncated stock is below the quantity but still
                // at least 1. Example: quantity 5, stock "3.7" gives 3 and "库存仅剩3件". Stock below 1
                // is handled as restocking above instead.
                if (newStock.compareTo(quantity_old) < 0 && newStock.compareTo(new BigDecimal(1)) >= 0) {
                    holder.llStockDown.setVisibility(View.VISIBLE);
                    holder.tvStockNewNum.setText("库存仅剩" + newStock + "件");
                } else {
                    // 隐藏库存降低
                    holder.llStockDown.setVisibility(View.GONE);
                }
            } else if ("0".equals(info.getAvailable())) {
                // 其他情况下，若商品失效隐藏
                holder.llStockDown.setVisibility(View.GONE);
            }
            // 判断价格是否改变
            BigDecimal newPrice = BaseUtil.isEmpty(info.getSpecificationPrice()) ? null : new BigDecimal(info.getSpecificationPrice()).setScale(1, BigDecimal.ROUND_HALF_UP);
            // Both prices are rounded to one decimal before the comparison, so differences below
            // the display precision do not show the banner. An empty price, like the shown price
            // above, shows no change.
            BigDecimal newPrice_last = new BigDecimal(info.getLastPrice()).setScale(1, BigDecimal.ROUND_HALF_UP);
            // Example: price 12.34 and last price 12.25 both round to 12.3, so the banner stays
            // hidden; with a last price of 12.0 the banner shows "￥12.0" struck through.
            if (newPrice == null || newPrice.compareTo(newPrice_last) == 0) {
                // 隐藏商品价格变更
                holder.llPriceUpdate.setVisibility(View.GONE);
            } else {
                // 显示商品价格变更
                holder.llPriceUpdate.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText("￥" + newPrice_last);
                holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }


            // Posts what 1004 for the quantity field. The message text is empty for an available,
            // stocked entry and otherwise gives the reason, and it is sent in both cases, so the
            // receiver decides whether to act.
            holder.itemShopcartEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = "";
                    if ("0".equals(info.getAvailable())) {
                        msg = "商品失效";
                    } else if (Integer.parseInt(newStock.toString()) < 1) {
                        msg = "商品暂无库存";
                    }

                    if (isEnable() && handler != null) {
                        Message message = new Message();
                        message.what = 1004;
                        message.arg1 = position;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                }
            });
            // Posts what 1003 for the select area, using the same message rule as the quantity
            // field.
            holder.itemShopcartSelectRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = "";
                    if ("0".equals(info.getAvailable())) {
                        msg = "商品失效";
                    } else if (Integer.parseInt(newStock.toString()) < 1) {
                        msg = "商品暂无库存";
                    }

                    if (isEnable() && handler != null) {
                        Message message = new Message();
                        message.what = 1003;
                        message.arg1 = position;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                }
            });

            // Posts what 1001 for the plus button, using the same message rule.
            holder.itemShopcartJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = "";
                    if ("0".equals(info.getAvailable())) {
                        msg = "商品失效";
                    } else if (Integer.parseInt(newStock.toString()) < 1) {
                        msg = "商品暂无库存";
                    }

                    if (isEnable() && handler != null) {
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = position;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                }
            });
            // Posts what 1002 for the minus button, using the same message rule.
            holder.itemShopcartJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = "";
                    if ("0".equals(info.getAvailable())) {
                        msg = "商品失效";
                    } else if (Integer.parseInt(newStock.toString()) < 1) {
                        msg = "商品暂无库存";
                    }

                    if (isEnable() && handler != null) {
                        Message message = new Message();
                        message.what = 1002;
                        message.arg1 = position;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                }
            });
        }
        // Returns the row even when no holder was found, which leaves it unbound.
        return convertView;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The LiveData is updated before the field, and setValue has to run on the main thread, so
     * this method must too.
     */
    public void setEnable(boolean enable) {
        if (isEnableLiveData != null) {
            isEnableLiveData.setValue(enable);
        }
        this.enable = enable;
    }

    /**
     * Edits each entry in place and returns the list it was given. Missing store records become
     * zero stock with an empty delivery time. The cross-city quantity is the quantity minus the
     * clamped local stock when the item is available and the sub-store stock is not "0"; for
     * example quantity 4 with local stock "1.5" gives "3". Unlike getView, there is no total-stock
     * check here.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> parseData(ArrayList<ShopCartRes.ShopCartInfo> data) {
        for (ShopCartRes.ShopCartInfo datum : data) {
            if (datum.getLocalStore() == null) {
                StoreNumAndTime localStore = new StoreNumAndTime();
                localStore.setFastestDeliveryTime("");
                localStore.setStockNum("0");
                datum.setLocalStore(localStore);
            }
            if (datum.getSubStore() == null) {
                StoreNumAndTime localStore = new StoreNumAndTime();
                localStore.setFastestDeliveryTime("");
                localStore.setStockNum("0");
                datum.setSubStore(localStore);
            }
            BigDecimal newLocaltock = new BigDecimal(datum.getLocalStore().getStockNum()).setScale(0, BigDecimal.ROUND_DOWN);
            if (newLocaltock.compareTo(new BigDecimal(0)) < 0) {
                newLocaltock = new BigDecimal(0);
            }
            // 跨城 数量
            if (new BigDecimal(datum.getQuantity()).compareTo(newLocaltock) > 0
                    && !"0".equals(datum.getAvailable())
                    && !datum.getSubStore().getStockNum().equals("0")) {
                datum.setSlaveCityProductQuantity("" + new BigDecimal(datum.getQuantity()).subtract(newLocaltock).setScale(0, BigDecimal.ROUND_DOWN));
            } else {
                datum.setSlaveCityProductQuantity("0");
            }

        }
        return data;
    }

    /**
     * Fields are filled by the generated binding class when the constructor calls
     * ButterKnife.bind; each id must exist in the row layout.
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
        @BindView(R.id.ll_stock_ing)
        LinearLayout llStockIng;
        @BindView(R.id.tv_stock_new_num)
        TextView tvStockNewNum;
        @BindView(R.id.ll_stock_down)
        RelativeLayout llStockDown;
        @BindView(R.id.tv_stock_ing)
        TextView tvStockIng;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.ll_price_update)
        LinearLayout llPriceUpdate;
        @BindView(R.id.item_shopcart_delete)
        ImageView itemShopCartDelete;
        @BindView(R.id.ll_shopping_cart_slave_num)
        LinearLayout llShoppingCartSlaveNum;
        @BindView(R.id.v_bottom_line)
        View vBottomLine;
        @BindView(R.id.tv_shopping_cart_slave_num)
        TextView tvShoppingCartSlaveNum;
        @BindView(R.id.item_shopcart_slave_img)
        ImageView itemShopcartSlaveImg;

        ViewHolder(View view) {
            // Binds against the inflated row passed in, so this holder must be created once per
            // inflated view and kept in that view's tag.
            ButterKnife.bind(this, view);
        }
    }
}
