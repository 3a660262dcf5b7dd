/*
 * Shows a list of products, one row per Product, with a sub-row for each ProductInfo
 * specification. getView reuses rows through ViewHolder and loads the preview image with Picasso.
 * For each specification it inflates a sub-row and fills in its price, promotion labels and stock
 * state, plus the cart quantity taken from the preference list "shoppingCardProductList". Clicks
 * never change the data here: they post Messages with codes 1007, 124, 144, 121, 122 and 123 to
 * the Handler given to the constructor, which does the actual work. fragmentType picks between a
 * delete button and a collect toggle for each row.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * GoodsCelloctAdapter
 * 收藏商品
 */

public class GoodsCelloctAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    /**
     * Backing list. setData replaces it and addData appends to it; neither accepts null, so this
     * list is never null.
     */
    private ArrayList<Product> data = new ArrayList<>();
    /**
     * Only read and written through isEnable and setEnable; getView does not use it.
     */
    private boolean enable;
    /**
     * Rebuilt on every getView call with the quantities of specifications that have at least 1 in
     * stock. Its size then decides whether the row shows the out-of-stock strip, so it only holds
     * meaning during a single getView call.
     */
    private List<String> integerList;
    /**
     * Cart entries reloaded from preferences on every getView; each element is cast to
     * ShopCartRes.ShopCartInfo when matched against a specification.
     */
    private List<Serializable> shoppingCardProductList;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Exactly "collection" shows the delete button; any other value, null included, shows the
     * collect toggle.
     */
    private String fragmentType;

    /**
     * handler may be null. The delete and collect clicks then post nothing, but the
     * specification-row clicks call it directly.
     */
    public GoodsCelloctAdapter(Context context, Handler handler, SharePreferenceUtil sharePreferenceUtil, String fragmentType) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.fragmentType = fragmentType;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the rows. The caller's list is kept as
     * the same object, not copied.
     */
    public void setData(ArrayList<Product> data) {
        if (data != null && !data.isEmpty()) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Appends into the current list. After setData, that is the caller's own list, so the caller's
     * list grows too.
     */
    public void addData(ArrayList<Product> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Product getItem(int position) {
        // Indexes directly, so an out-of-range position throws IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        // New rows are inflated without a parent and carry their holder as the tag; recycled rows
        // get their holder back from that tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_collect, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {

            // Fresh list per row, so in-stock counts from the previous row do not carry over.
            integerList = new ArrayList<>();
            integerList.clear();
            final Product info = data.get(position);
            // The image view's tag remembers the loaded URL, so rebinding a row with the same URL
            // skips a second Picasso load. An empty URL loads the loading drawable instead.
            if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                if (!info.getProductPreviewImageURL().equals(holder.itemCollectImg.getTag())) {
                    holder.itemCollectImg.setTag(info.getProductPreviewImageURL());
                    Picasso.get().load(info.getProductPreviewImageURL())
                            .config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading)
                            .into(holder.itemCollectImg);
                }

            } else {
                Picasso.get().load(R.drawable.img_loading)
                        .into(holder.itemCollectImg);
            }
            // Null descriptions are replaced with "" on the Product itself, so the stored item
            // changes.
            if (info.getDescription() == null) {
                info.setDescription("");
            }
            holder.itemProductDescription.setText(info.getDescription());
            holder.itemCollectName.setText(info.getName());
            holder.itemCollectPrice.setText(BaseUtil.getPrice(info.getProductSpecificationList()));
            // Posts code 1007 with the whole Product as obj.
            holder.itemCollectDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1007;
                        message.obj = info;
                        handler.sendMessage(message);
                    }
                }
            });

            // Posts code 124 with the product id as arg1. Integer.parseInt throws
            // NumberFormatException when the id is not a plain integer.
            holder.ivItemProductCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 124;
                        message.arg1 = Integer.parseInt(info.getId());
                        handler.sendMessage(message);
                    }
                }
            });

            // Set to true on every bind, so the expanded branch below always runs and the
            // expand/collapse icon stays hidden.
            info.setShowSpecification(true);
            holder.ivIsShowSpecification.setVisibility(View.GONE);
            if (info.isShowSpecification()) {
                holder.llItemCollectProductSpecificationList.setVisibility(View.VISIBLE);
                holder.ivIsShowSpecification.setImageResource(R.drawable.specification_hide_ico);
                // Similar products hide the price. Other products hide the like label and make the
                // price INVISIBLE, which keeps its space in the layout.
                if (info.isSimilar()) {
                    holder.itemCollectPrice.setVisibility(View.GONE);
                } else {//不是主推
                    holder.tvLikeProduct.setVisibility(View.GONE);
                    holder.itemCollectPrice.setVisibility(View.INVISIBLE);
                }
            } else {//规格折叠
                holder.llItemCollectProductSpecificationList.setVisibility(View.GONE);
                holder.ivIsShowSpecification.setImageResource(R.drawable.specification_show_ico);
                holder.tvLikeProduct.setVisibility(View.GONE);
                holder.itemCollectPrice.setVisibility(View.VISIBLE);
            }

            //是否为收藏页面的点击
            if ("collection".equals(fragmentType)){
                holder.itemCollectDelete.setVisibility(View.VISIBLE);
                holder.ivItemProductCollect.setVisibility(View.GONE);
            }else {
                holder.itemCollectDelete.setVisibility(View.INVISIBLE);
                holder.ivItemProductCollect.setVisibility(View.VISIBLE);
                // Collected ids are read from preferences on each bind. The icon is reset to
                // collect_ico first so a recycled row does not keep the filled icon; it switches
                // to product_collect when any stored id equals this product's id.
                List<String>  collectProductListNew = (List<String>) (List) sharePreferenceUtil.getList(context,"collectProductList");
                holder.ivItemProductCollect.setImageResource(R.drawable.collect_ico);
                if(collectProductListNew != null){
                    for (String each_info : collectProductListNew) {
                        if (each_info.equals(info.getId())){
                            holder.ivItemProductCollect.setImageResource(R.drawable.product_collect);
                        }
                    }
                }

            }

            shoppingCardProductList = (List<Serializable>) sharePreferenceUtil
                    .getList(context, "shoppingCardProductList");



            LayoutInflater inflater = LayoutInflater.from(context);
            // This is the same container as holder.llItemCollectProductSpecificationList. Clearing
            // it stops a recycled row from piling up the previous product's sub-rows.
            LinearLayout ll_specification_root_parent = (LinearLayout) view.findViewById(R.id.ll_item_collect_product_specification_list);
            ll_specification_root_parent.removeAllViews();
            for (final ProductInfo productInfo : info.getProductSpecificationList()) {
                View view1 = inflater.inflate(R.layout.item_product_list_sub_item, null);
                final RelativeLayout rl_item_specification_root = (RelativeLayout) view1.findViewById(R.id.rl_item_specification_root);
                TextView tv_name = (TextView) rl_item_specification_root.findViewById(R.id.tv_specification_name);
                View view_line = rl_item_specification_root.findViewById(R.id.view_line);
                view_line.setVisibility(View.VISIBLE);
                final TextView tv_specification_price_pre_jin = rl_item_specification_root.findViewById(R.id.tv_specification_price_pre_jin);
                final TextView tv_specification_slave_num = rl_item_specification_root.findViewById(R.id.tv_specification_slave_num);
                tv_name.setText(productInfo.getName());
                final TextView tv_price = (TextView) rl_item_specification_root.findViewById(R.id.tv_specification_vip_price);
                TextView tv_money = (TextView) rl_item_specification_root.findViewById(R.id.tv_money);

                // Price rounded half-up to one decimal, e.g. "12.25" gives 12.3 and "8" gives 8.0.
                // An empty price leaves the layout's own text.
                if (!BaseUtil.isEmpty(productInfo.getPrice())) {
                    BigDecimal bigDecimal = new BigDecimal(productInfo.getPrice()).setScale(1, BigDecimal.ROUND_HALF_UP);
                    tv_price.setText(bigDecimal + "");
                }

                TextView tv_price_hot_sale = (TextView) rl_item_specification_root.findViewById(R.id.tv_hot_sale_label);
                TextView tv_price_new_product = (TextView) rl_item_specification_root.findViewById(R.id.tv_new_product_label);
                TextView tv_price_off = (TextView) rl_item_specification_root.findViewById(R.id.tv_price_off_label);

                // All three labels start hidden; each known zone string then shows its label.
                // Unknown strings are ignored and repeated strings do no harm.
                tv_price_off.setVisibility(View.GONE);
                tv_price_hot_sale.setVisibility(View.GONE);
                tv_price_new_product.setVisibility(View.GONE);

                ArrayList<String> strings = productInfo.getPromotionZoneList();

                if (strings != null && strings.size() > 0) {
                    for (String promotionZoneString : strings) {

                        switch (promotionZoneString) {
                            case "price_cut":
                                tv_price_off.setVisibility(View.VISIBLE);
                                break;
                            case "hot_sale":
                                tv_price_hot_sale.setVisibility(View.VISIBLE);
                                break;
                            case "new_product":
                                tv_price_new_product.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                }
                final TextView tv_specification_old_price = (TextView) rl_item_specification_root.findViewById(R.id.tv_specification_old_price);
                tv_specification_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price gets the same rounding, e.g. "15.04" shows as "￥15.0".
                tv_specification_old_price.setText("￥" + new BigDecimal(productInfo.getOriPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));

                // Hidden when oriPrice is exactly the string "0" ("0.0" does not match), or when
                // BigDecimal.equals finds it equal to the price. That check also compares scale,
                // so "10" and "10.0" count as different and the old price stays shown.
                if ("0".equals(productInfo.getOriPrice())) {
                    tv_specification_old_price.setVisibility(View.GONE);
                } else {
                    if (!BaseUtil.isEmpty(productInfo.getPrice()) && new BigDecimal(productInfo.getPrice()).equals(new BigDecimal(productInfo.getOriPrice()))) {
                        tv_specification_old_price.setVisibility(View.GONE);
                    } else {
                        tv_specification_old_price.setVisibility(View.VISIBLE);
                    }
                }

                TextView tv_specification_unit = (TextView) rl_item_specification_root.findViewById(R.id.tv_specification_unit);
                tv_specification_unit.setText("/" + productInfo.getUnit());
                ll_specification_root_parent.addView(rl_item_specification_root);
                final ImageView iv_add_specification_num = (ImageView) rl_item_specification_root.findViewById(R.id.iv_add_specification_num);
                final ImageView iv_sub_specification_num = (ImageView) rl_item_specification_root.findViewById(R.id.iv_sub_specification_num);
                final TextView et_specification_num = (TextView) rl_item_specification_root.findViewById(R.id.et_specification_num);
                final ImageView iv_add_to_subscribe_stock = (ImageView) rl_item_specification_root.findViewById(R.id.iv_add_to_subscribe_stock);

                // By default only the add button shows; the minus button and the quantity appear
                // below only when the cart holds this specification.
                iv_add_specification_num.setVisibility(View.VISIBLE);
                iv_sub_specification_num.setVisibility(View.GONE);
                et_specification_num.setVisibility(View.GONE);
                iv_add_to_subscribe_stock.setVisibility(View.GONE);

                // In stock means a parsed quantity of at least 1: "0.5" counts as out of stock,
                // "1" as in stock.
                if(Float.parseFloat(productInfo.getQuantity())>=1){

                    integerList.add(productInfo.getQuantity());
                    productInfo.setHasGone(false);
                    if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                        for (int n = 0; n < shoppingCardProductList.size(); n++) {
                            // Cart entries match on specification id. Only entries with an empty
                            // activityCode fill the quantity; if several match, the last one wins.
                            ShopCartRes.ShopCartInfo item_ShopCartInfo = (ShopCartRes.ShopCartInfo) shoppingCardProductList.get(n);
                            if (productInfo.getId().equals(item_ShopCartInfo.getSpecificationId())) {
                                if (BaseUtil.isEmpty(item_ShopCartInfo.getActivityCode())) {
                                    iv_sub_specification_num.setVisibility(View.VISIBLE);
                                    et_specification_num.setVisibility(View.VISIBLE);
                                    et_specification_num.setText(item_ShopCartInfo.getQuantity());
                                    // Main-stock share = quantity minus slaveCityQuantity, rounded
                                    // toward zero and floored at 0. For example, quantity 10 and
                                    // slave 3 give 7; a cart quantity of 9 then shows "2件需从备仓发货",
                                    // while 5 hides the label. A slave quantity of exactly "0"
                                    // always hides it.
                                    BigDecimal bigDecimal = new BigDecimal(productInfo.getQuantity()).subtract(new BigDecimal(productInfo.getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
                                    if (bigDecimal.compareTo(new BigDecimal(0)) < 0) {
                                        bigDecimal = new BigDecimal(0);
                                    }
                                    if ((new BigDecimal(item_ShopCartInfo.getQuantity())).compareTo(bigDecimal) > 0 &&
                                            !"0".equals(productInfo.getSlaveCityQuantity())) {
                                        tv_specification_slave_num.setText((new BigDecimal(item_ShopCartInfo.getQuantity())).subtract(bigDecimal).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
                                        tv_specification_slave_num.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_specification_slave_num.setText("");
                                        tv_specification_slave_num.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }else {
                        tv_specification_slave_num.setVisibility(View.GONE);
                    }

                } else {
                    // Out-of-stock specifications are flagged hasGone, which the add click below
                    // reads, and their texts turn grey.
                    productInfo.setHasGone(true);
                    tv_specification_unit.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_name.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_price.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_money.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_specification_old_price.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_specification_price_pre_jin.setTextColor(Color.parseColor("#b2b2b2"));
                }

                if (!BaseUtil.isEmpty(productInfo.getSubUnitPriceDescription())) {
                    tv_specification_price_pre_jin.setText(productInfo.getSubUnitPriceDescription());
                } else {
                    tv_specification_price_pre_jin.setText("");
                }

                // The row carries its ProductInfo so a handler that gets the row view as obj can
                // read the specification back.
                rl_item_specification_root.setTag(productInfo);

                // Out of stock: posts 144 with the ProductInfo, the product id and a similar flag
                // of 1 or 0. In stock: posts 121 with the row view, the specification id and the
                // product id.
                iv_add_specification_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        if (productInfo.isHasGone()) {
                            message.what = 144;
                            message.obj = productInfo;
                            Log.e("productInfo",productInfo.toString());
                            message.arg1 = Integer.parseInt(info.getId());//商品id
                            message.arg2 = info.isSimilar() ? 1 : 0;//是否为显示SimilarRibbonProductList
                        } else {
                            message.what = 121;
                            message.obj = rl_item_specification_root;
                            message.arg1 = Integer.parseInt(productInfo.getId());
                            message.arg2 = Integer.parseInt(info.getId());//商品id
                        }
                        handler.sendMessage(message);
                    }
                });


                // Posts 122 with the row view and the specification id.
                iv_sub_specification_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 122;
                        message.obj = rl_item_specification_root;
                        message.arg1 = Integer.parseInt(productInfo.getId());
                        handler.sendMessage(message);
                    }
                });

                // Posts 123 when the quantity text is tapped, with the row view and the
                // specification id.
                et_specification_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 123;
                        message.obj = rl_item_specification_root;
                        message.arg1 = Integer.parseInt(productInfo.getId());
                        handler.sendMessage(message);
                    }
                });

                // An empty listener makes the row clickable, so taps on it are used up here and
                // trigger nothing.
                rl_item_specification_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // When no specification reached quantity 1, or the list was empty, the name turns grey
            // and the stock strip shows.
            if (integerList.size() >0){
                holder.ll_stock_ing.setVisibility(View.GONE);
                holder.itemCollectName.setTextColor(Color.parseColor("#333333"));
            }else {
                holder.ll_stock_ing.setVisibility(View.VISIBLE);
                holder.itemCollectName.setTextColor(Color.parseColor("#b2b2b2"));
            }
        }
        return view;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    class ViewHolder {
        @BindView(R.id.item_collect_delete)
        ImageView itemCollectDelete;
        @BindView(R.id.item_collect_name)
        TextView itemCollectName;
        @BindView(R.id.item_collect_img)
        ImageView itemCollectImg;
        @BindView(R.id.item_collect_price)
        TextView itemCollectPrice;
        @BindView(R.id.ll_item_collect_product_specification_list)
        LinearLayout llItemCollectProductSpecificationList;
        @BindView(R.id.ll_stock_ing)
        LinearLayout ll_stock_ing;
        @BindView(R.id.iv_is_show_specification)
        ImageView ivIsShowSpecification;
        @BindView(R.id.tv_like_product)
        TextView tvLikeProduct;
        @BindView(R.id.item_product_description)
        TextView itemProductDescription;
        @BindView(R.id.iv_item_product_collect)
        ImageView ivItemProductCollect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
