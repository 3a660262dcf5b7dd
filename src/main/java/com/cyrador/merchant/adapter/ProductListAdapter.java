/*
 * Renders a ListView of products. Each row shows an image, name, price and favourite icon, plus an
 * inline list of specification sub-rows with stock, prices, promotion labels and cart quantity.
 * getView reads the favourite ids and cart contents from SharePreferenceUtil on every call. Taps
 * on a row's controls become Message objects sent to the Handler given at construction. The enable
 * flag is shared by all rows: an add tap clears it, and later add, subtract and quantity taps are
 * then ignored until setEnable(true) runs. isShowPrice, fixed at construction, swaps price fields
 * for a login prompt text.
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
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class ProductListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rebuilt on every getView call. It collects the quantity of each in-stock specification, and
     * its size after the loop decides whether the whole row is shown as in stock.
     */
    private List<String> integerList;
    /**
     * Cart entries reloaded from preferences on each getView call. They are read as
     * ShopCartRes.ShopCartInfo when matched against a specification id.
     */
    private List<Serializable> shoppingCardProductList;
    private ArrayList<Product> dataList = new ArrayList<>();
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Receives every message built by the click listeners below. The add, subtract and quantity
     * listeners skip sending when it is null.
     */
    private Handler handler;
    /**
     * Gate shared by the add, subtract and quantity buttons of every row; only the add button
     * closes it.
     */
    private boolean enable = true;
    /**
     * Specifications of the product bound most recently; each getView call overwrites it.
     */
    private ArrayList<ProductInfo> specificationList;
    /**
     * When false, prices are hidden or replaced by the login prompt text.
     */
    private boolean isShowPrice;

    public ProductListAdapter(Context context, SharePreferenceUtil sharePreferenceUtil, Handler handler,
                              boolean isShowPrice) {
        this.context = context;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.handler = handler;
        this.isShowPrice = isShowPrice;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise a shallow copy is stored: later
     * changes to the caller's list do not affect the adapter, but the Product objects are shared.
     */
    public void setData(ArrayList<Product> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList = (ArrayList<Product>) dataList.clone();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits made through it change the data the adapter
     * shows, without a refresh.
     */
    public ArrayList<Product> getData() {
        return this.dataList;
    }

    /**
     * Appends a shallow copy. Null or empty input returns before notifyDataSetChanged, so nothing
     * redraws.
     */
    public void addData(ArrayList<Product> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        this.dataList.addAll((ArrayList<Product>) dataList.clone());
        notifyDataSetChanged();
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The add button's click passes false. Unless something calls this again with true, every
     * later add, subtract and quantity tap in every row is ignored.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Product getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than products.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // Rows are recycled. A new row inflates item_product_list and keeps its ViewHolder in the
        // tag; a recycled row reuses that tag. Every field below is therefore set on each call, so
        // values from an earlier product do not carry over.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset first, because the branch below hides it again for expanded rows.
        viewHolder.tvProductLsitPrice.setVisibility(View.VISIBLE);
        final Product product = dataList.get(position);
        // Changes the shared Product itself, so later reads see an empty description instead of
        // null.
        if (product.getDescription() == null) {
            product.setDescription("");
        }
        integerList = new ArrayList<>();
        integerList.clear();
        viewHolder.itemProductDescription.setText(product.getDescription());
        // 默认所有商品为展开状态
        product.setShowSpecification(true);

        viewHolder.ivIsShowSpecification.setVisibility(View.GONE);

        // The flag was just set to true, so this branch runs for every product. The specification
        // list is shown, the price summary is hidden, and the similar-product label is hidden
        // unless isSimilar.
        if (product.isShowSpecification()) {
            viewHolder.llItemSpecificationList.setVisibility(View.VISIBLE);
            viewHolder.ivIsShowSpecification.setImageResource(R.drawable.specification_hide_ico);
            if (!product.isSimilar()) {
                viewHolder.tvLikeProduct.setVisibility(View.GONE);
            }
            viewHolder.tvProductLsitPrice.setVisibility(View.GONE);
        } else {
            viewHolder.llItemSpecificationList.setVisibility(View.GONE);
            viewHolder.ivIsShowSpecification.setImageResource(R.drawable.specification_show_ico);
            viewHolder.tvLikeProduct.setVisibility(View.GONE);
        }

        // RGB_565 uses two bytes per pixel instead of four and has no alpha. When there is no URL,
        // the loading drawable is loaded into the view, so a recycled row does not keep the
        // previous product's image.
        if (!BaseUtil.isEmpty(product.getProductPreviewImageURL())) {
            Picasso.get().load(product.getProductPreviewImageURL())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.img_loading)
                    .into(viewHolder.ivProductListImg);
        } else {
            Picasso.get().load(R.drawable.img_loading).into(viewHolder.ivProductListImg);
        }
        viewHolder.tvProductListName.setText(product.getName());
        specificationList = product.getProductSpecificationList();
        if (isShowPrice) {
            // The summary price comes from BaseUtil.getPrice over all of this product's
            // specifications.
            viewHolder.tvProductLsitPrice.setText(BaseUtil.getPrice(specificationList));
        } else {
            viewHolder.tvProductLsitPrice.setText("价格登录可见");
        }
        // First reset to the plain icon. It switches to the favourite icon when the product id
        // equals any id in the stored favourite list; a null list leaves the plain icon.
        viewHolder.ivProductListCollect.setImageResource(R.drawable.collect_ico);
        List<String> collectProductList = (List<String>) (List<?>) sharePreferenceUtil.getList(context, "collectProductList");
        if (collectProductList != null) {
            for (String productId : collectProductList) {
                if (productId.equals(product.getId())) {
                    viewHolder.ivProductListCollect.setImageResource(R.drawable.product_collect);
                }
            }
        }
        // Read again for every row, so cart changes show on the next redraw without the adapter
        // being told.
        shoppingCardProductList = sharePreferenceUtil.getList(context, "shoppingCardProductList");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout layout = view.findViewById(R.id.ll_item_specification_list);
        //一定要有这个手动操作 ，不然会出现规格重复
        layout.removeAllViews();
        // One sub-row per specification; getProductSpecificationList must not return null here, or
        // the loop throws.
        for (final ProductInfo productInfo : specificationList) {
            View specificationView = layoutInflater.inflate(R.layout.item_product_list_sub_item, null);
            final RelativeLayout subLayout = specificationView.findViewById(R.id.rl_item_specification_root);
            subLayout.setEnabled(false);
            subLayout.setFocusable(false);
            TextView tvSpecificationName = subLayout.findViewById(R.id.tv_specification_name);
            TextView tvSpecificationPricePreJin = subLayout.findViewById(R.id.tv_specification_price_pre_jin);
            TextView tvSpecificationSlaveNum = subLayout.findViewById(R.id.tv_specification_slave_num);
            tvSpecificationName.setText(productInfo.getName());
            TextView tvSpecificationPrice = subLayout.findViewById(R.id.tv_specification_vip_price);
            TextView tvMoney = subLayout.findViewById(R.id.tv_money);

            TextView tvUnit = subLayout.findViewById(R.id.tv_specification_unit);
            // The unit is shown after a slash, e.g. unit "box" shows "/box".
            tvUnit.setText("/" + productInfo.getUnit());
            if (isShowPrice) {
                // Prices are strings parsed as BigDecimal and rounded half up to one decimal, e.g.
                // "12.35" shows as 12.4. A non-numeric string throws NumberFormatException.
                tvSpecificationPrice.setText(new BigDecimal(productInfo.getPrice()).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
                tvSpecificationPrice.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.VISIBLE);
            } else {
                tvSpecificationPrice.setText("价格登录可见");
                tvSpecificationPrice.setVisibility(View.GONE);
                tvMoney.setVisibility(View.GONE);
            }

            // 商品打标签集合
            TextView tvHotSaleLabel = subLayout.findViewById(R.id.tv_hot_sale_label);
            TextView tvNewProductLabel = subLayout.findViewById(R.id.tv_new_product_label);
            TextView tvPriceOffLabel = subLayout.findViewById(R.id.tv_price_off_label);
            // All three labels are hidden first. Each known zone code in the list then turns its
            // own label on, so several can show at once. Unknown codes change nothing.
            tvPriceOffLabel.setVisibility(View.GONE);
            tvHotSaleLabel.setVisibility(View.GONE);
            tvNewProductLabel.setVisibility(View.GONE);
            ArrayList<String> promotionZoneList = productInfo.getPromotionZoneList();
            if (promotionZoneList != null && promotionZoneList.size() > 0) {
                for (String promotionZone : promotionZoneList) {
                    switch (promotionZone) {
                        case "price_cut": {
                            //降价
                            tvPriceOffLabel.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "hot_sale": {
                            //热卖
                            tvHotSaleLabel.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "new_product": {
                            //新品
                            tvNewProductLabel.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }


            //加上删除线
            final TextView tvSpecificationOldPrice = subLayout.findViewById(R.id.tv_specification_old_price);
            tvSpecificationOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Shown with a yuan sign and one decimal, e.g. "15" becomes "￥15.0".
            tvSpecificationOldPrice.setText("￥" + new BigDecimal(productInfo.getOriPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
            // Hidden when the original price is the literal "0", or when the current price is not
            // below it. For example, price 10 with original 12 shows it; price 12 with original 12
            // hides it.
            if ("0".equals(productInfo.getOriPrice())) {
                tvSpecificationOldPrice.setVisibility(View.GONE);
            } else {
                if (new BigDecimal(productInfo.getPrice()).compareTo(new BigDecimal(productInfo.getOriPrice())) >= 0) {
                    tvSpecificationOldPrice.setVisibility(View.GONE);
                } else {
                    tvSpecificationOldPrice.setVisibility(View.VISIBLE);
                }
            }
            // Hidden in every case when prices are not shown.
            if (!isShowPrice) {
                tvSpecificationOldPrice.setVisibility(View.GONE);
            }
            layout.addView(subLayout);
            final ImageView ivAddSpecification = subLayout.findViewById(R.id.iv_add_specification_num);
            final ImageView ivSubSpecification = subLayout.findViewById(R.id.iv_sub_specification_num);
            final TextView editSpecification = subLayout.findViewById(R.id.et_specification_num);
            final ImageView iv_add_to_subscribe_stock = subLayout.findViewById(R.id.iv_add_to_subscribe_stock);
            // Default state shows only the add button. The subtract button and quantity appear
            // only for a matching cart entry below.
            ivAddSpecification.setVisibility(View.VISIBLE);
            ivSubSpecification.setVisibility(View.GONE);
            editSpecification.setVisibility(View.GONE);
            iv_add_to_subscribe_stock.setVisibility(View.GONE);
            // A specification counts as in stock when its quantity is at least 1. The value is
            // parsed as a float, so "0.5" counts as out of stock and a non-numeric value throws.
            if (Float.parseFloat(productInfo.getQuantity()) >= 1f) {
                // The add button's click reads hasGone to choose which message to send.
                productInfo.setHasGone(false);
                integerList.add(productInfo.getQuantity());
                if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>)
                            (List<?>) shoppingCardProductList) {
                        // Only a matching cart entry with no activity code shows the subtract
                        // button and quantity. An entry with an activity code leaves them hidden.
                        if (productInfo.getId().equals(shopCartInfo.getSpecificationId())) {
                            if (BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                                ivSubSpecification.setVisibility(View.VISIBLE);
                                editSpecification.setVisibility(View.VISIBLE);
                                editSpecification.setText(shopCartInfo.getQuantity());

                                // 本地库存不足时才显示需从备仓发货的数量
                                BigDecimal stock = new BigDecimal(productInfo.getQuantity())
                                        .subtract(new BigDecimal(productInfo.getSlaveCityQuantity()))
                                        .setScale(0, BigDecimal.ROUND_DOWN);
                                // stock is local stock: the total minus the slave-city quantity,
                                // truncated and floored at zero. For example, quantity 10 with
                                // slave 4 gives 6; quantity 3 with slave 5 gives -2, which becomes
                                // 0.
                                if (stock.compareTo(new BigDecimal(0)) < 0) {
                                    stock = new BigDecimal(0);
                                }
                                // The note appears only when the cart quantity exceeds local stock
                                // and the slave quantity is not "0". For example, stock 6 with
                                // cart 8 shows 2 items; cart 5 hides the note.
                                if (new BigDecimal(shopCartInfo.getQuantity()).compareTo(stock) <= 0 ||
                                        "0".equals(productInfo.getSlaveCityQuantity())) {
                                    tvSpecificationSlaveNum.setVisibility(View.GONE);
                                    tvSpecificationSlaveNum.setText("");
                                } else {
                                    tvSpecificationSlaveNum.setVisibility(View.VISIBLE);
                                    tvSpecificationSlaveNum.setText(new BigDecimal(shopCartInfo.getQuantity()).
                                            subtract(stock).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
                                }

                            }
                        }
                    }
                } else {
                    // With an empty or missing cart, the note is hidden.
                    tvSpecificationSlaveNum.setVisibility(View.GONE);
                }
                tvSpecificationPricePreJin.setTextColor(Color.parseColor("#333333"));
            } else {
                // Out of stock: the texts are greyed out. The add button still shows, but it sends
                // a different message.
                productInfo.setHasGone(true);
                TextView tvSpecificationUnit = subLayout.findViewById(R.id.tv_specification_unit);
                tvSpecificationUnit.setTextColor(Color.parseColor("#b2b2b2"));
                tvSpecificationName.setTextColor(Color.parseColor("#b2b2b2"));
                tvSpecificationPrice.setTextColor(Color.parseColor("#b2b2b2"));
                tvMoney.setTextColor(Color.parseColor("#b2b2b2"));
                tvSpecificationOldPrice.setTextColor(Color.parseColor("#b2b2b2"));
                tvSpecificationPricePreJin.setTextColor(Color.parseColor("#b2b2b2"));
            }
            //规格展示
            if (!BaseUtil.isEmpty(productInfo.getSubUnitPriceDescription())) {
                tvSpecificationPricePreJin.setText(productInfo.getSubUnitPriceDescription());
            } else {
                tvSpecificationPricePreJin.setText("");
            }
            if (!isShowPrice) {
                tvSpecificationPricePreJin.setText("价格登录可见");
                tvSpecificationPricePreJin.setTextColor(Color.parseColor("#ff4242"));
            }
            // The ProductInfo is stored in the sub-row's tag. Messages 121, 122 and 123 carry
            // subLayout as obj, so the receiver gets both the sub-row's views and this tag.
            subLayout.setTag(productInfo);


            ivAddSpecification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gate is closed before sending, so a quick second add tap is dropped. In
                    // stock, the message is 121 with the sub-row, the specification id and the
                    // product id. Out of stock, it is 144 with the ProductInfo, the product id and
                    // 1 or 0 for isSimilar. Ids must be integer strings, or parseInt throws.
                    if (handler != null && isEnable()) {
                        setEnable(false);
                        Message msg = new Message();
                        if (productInfo.isHasGone()) {
                            msg.what = 144;
                            msg.obj = productInfo;
                            msg.arg1 = Integer.parseInt(product.getId());
                            msg.arg2 = product.isSimilar() ? 1 : 0;
                        } else {
                            msg.what = 121;
                            msg.obj = subLayout;
                            msg.arg1 = Integer.parseInt(productInfo.getId());
                            msg.arg2 = Integer.parseInt(product.getId());
                        }
                        handler.sendMessage(msg);
                    }
                }
            });

            ivSubSpecification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike add, this tap does not close the gate, so each repeated tap sends its
                    // own message.
                    if (handler != null && isEnable()) {
                        Message msg = new Message();
                        msg.what = 122;
                        msg.obj = subLayout;
                        msg.arg1 = Integer.parseInt(productInfo.getId());
                        handler.sendMessage(msg);
                    }
                }
            });
            editSpecification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gating as subtract; sends 123 with the sub-row and the specification
                    // id.
                    if (handler != null && isEnable()) {
                        Message msg = new Message();
                        msg.what = 123;
                        msg.obj = subLayout;
                        msg.arg1 = Integer.parseInt(productInfo.getId());
                        handler.sendMessage(msg);
                    }
                }
            });
            subLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*
                     * 这里不做任何事情，是为了阻止商品下选中和未选择的商品规格项
                     * 重新点击，而传递到前一层(商品层)去让上个页面去点击了下面的商品
                     * */
                }
            });
        }
        // A favourite tap sends 124 with the product id. The enable gate does not apply to it.
        viewHolder.ivProductListCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 124;
                msg.arg1 = Integer.parseInt(product.getId());
                handler.sendMessage(msg);
            }
        });
        // A product with no in-stock specification, including one with no specifications at all,
        // gets a grey name and shows ll_stock_ing; otherwise ll_stock_ing is hidden.
        if (integerList.size() > 0) {
            viewHolder.ll_stock_ing.setVisibility(View.GONE);
            viewHolder.tvProductListName.setTextColor(Color.parseColor("#333333"));
        } else {
            viewHolder.tvProductListName.setTextColor(Color.parseColor("#b2b2b2"));
            viewHolder.ll_stock_ing.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Its fields are filled by ProductListAdapter$ViewHolder_ViewBinding through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_product_list_img)
        ImageView ivProductListImg;
        @BindView(R.id.tv_product_list_name)
        TextView tvProductListName;
        @BindView(R.id.tv_product_list_price)
        TextView tvProductLsitPrice;
        @BindView(R.id.iv_product_list_collect)
        ImageView ivProductListCollect;
        @BindView(R.id.tv_like_product)
        TextView tvLikeProduct;
        @BindView(R.id.iv_is_show_specification)
        ImageView ivIsShowSpecification;
        @BindView(R.id.ll_item_specification_list)
        LinearLayout llItemSpecificationList;
        @BindView(R.id.item_product_description)
        TextView itemProductDescription;
        @BindView(R.id.ll_stock_ing)
        LinearLayout ll_stock_ing;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 方法：ListView局部刷新数据
     *
     * @param listView
     * @param changePosition 需要修改的数据的索引值
     */
    public void notifyDataSetChanged(ListView listView, int changePosition) {
        /****第一个可见条目位置 */
        int firstPosition = listView.getFirstVisiblePosition();
        /**最后一个可见条目位置 */
        int lastPosition = listView.getLastVisiblePosition();
        /**判断需要修改的数据索引是否在显示范围之内*/
        if (changePosition >= firstPosition && changePosition <= lastPosition) {
            /**获取到那个需要被刷新的view */
            View convertView = listView.getChildAt(changePosition - firstPosition);
            /**刷新这个view */
            getView(changePosition, convertView, listView);
        }
    }


}
