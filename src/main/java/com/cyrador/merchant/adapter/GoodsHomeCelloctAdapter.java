/*
 * Feeds a ListView with home-page product rows: image, name, description, price with a
 * struck-through original price, promotion labels, a collect icon, stock state and cart quantity
 * controls. setData replaces the list and records the selected type, and addData appends to it.
 * getView reads the saved collect ids and cart list from SharePreferenceUtil on every bind. Taps
 * are not handled here; they become Messages sent to the Handler given at construction, carrying
 * the row's bean or a map of its views. getView and the collect tap both read selectedType, which
 * only setData assigns, so setData must run before rows are shown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.HomeProductBean;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsHomeCelloctAdapter extends BaseAdapter {

    /**
     * Compared with RECOMMEND_TYPE in two places: to decide whether the collect icon reflects the
     * saved list, and whether a collect tap carries a message code and product id.
     */
    private String selectedType;
    private static final String RECOMMEND_TYPE = "recommend";

    /**
     * Overwritten from preferences on every getView call, so at any moment it holds whatever list
     * the most recent row bind read.
     */
    private List<Serializable> shoppingCardProductList;

    private Context context;
    private Handler handler;
    private ArrayList<HomeProductBean> data = new ArrayList<HomeProductBean>();
    /**
     * Checked only by the add, subtract and quantity taps; the collect tap ignores it.
     */
    private boolean enable = true;
    private boolean isLogin;
    private SharePreferenceUtil sharePreferenceUtil;

    public GoodsHomeCelloctAdapter(Context context, Handler handler, SharePreferenceUtil sharePreferenceUtil) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        isLogin = sharePreferenceUtil.getIsLoginIn();

    }

    /**
     * selectedType is updated even when data is null, but then the old list stays and no refresh
     * happens. ArrayList.clone copies only the list, so the beans are shared with the caller, and
     * getView changes them (description, cart count, sold-out flag).
     */
    public void setData(ArrayList<HomeProductBean> data, String selectedType) {
        this.selectedType = selectedType;
        if (data != null) {
            this.data = (ArrayList<HomeProductBean>) data.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored; otherwise the items go after the current ones and the list
     * refreshes.
     */
    public void addData(ArrayList<HomeProductBean> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<HomeProductBean>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HomeProductBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when the list has none to recycle; the holder rides in the
        // view's tag so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_collect, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            final HomeProductBean info = data.get(position);
            // 产品图片
            if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                // The image view's tag remembers the URL last loaded into it, so a recycled row
                // that gets the same URL again skips a new Picasso request.
                if (!info.getProductPreviewImageURL().equals(viewHolder.itemCollectImg.getTag())) {
                    viewHolder.itemCollectImg.setTag(info.getProductPreviewImageURL());
                    Picasso.get().load(info.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading).into(viewHolder.itemCollectImg);
                }
            } else {
                Picasso.get().load(R.drawable.img_loading).into(viewHolder.itemCollectImg);
            }

            // ------------------商品描述
            if (info.getDescription() == null) {
                // A null description is replaced with "" on the bean itself, so later binds and
                // other readers of the bean see an empty string.
                info.setDescription("");
            }
            if (BaseUtil.isEmpty(info.getDescription())) {
                viewHolder.itemProductDescription.setVisibility(View.GONE);
            } else {
                viewHolder.itemProductDescription.setText(info.getDescription());
                viewHolder.itemProductDescription.setVisibility(View.VISIBLE);
            }

            // ---------------- 收藏操作-----------------
            if (selectedType.equals(RECOMMEND_TYPE)) {
                viewHolder.ivItemProductCollectOrDelete.setImageResource(R.drawable.collect_ico);
                List collectProductList = sharePreferenceUtil.getList(context, "collectProductList");
                if (collectProductList != null) {
                    for (String productID : (List<String>) collectProductList) {
                        if (productID.equals(info.getProductId())) {
                            viewHolder.ivItemProductCollectOrDelete.setImageResource(R.drawable.product_collect);
                        }
                    }
                }
            }

            viewHolder.itemCollectName.setText(info.getProductName());

            // 点击收藏或者取消收藏
            viewHolder.ivItemProductCollectOrDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message message = new Message();
                        if (selectedType.equals(RECOMMEND_TYPE)) {
                            //首页推荐收藏
                            message.what = 124;
                            // The product id must be a decimal integer string; otherwise
                            // Integer.parseInt throws NumberFormatException inside the click.
                            message.arg1 = Integer.parseInt(info.getProductId());
                        }
                        handler.sendMessage(message);
                    }
                }
            });

            //获取购物车列表
            shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(context, "shoppingCardProductList");
            viewHolder.tvSpecificationName.setText(info.getSpecificationName());
            if (!BaseUtil.isEmpty(info.getPrice())) {
                // The price is rounded to one decimal half-up, e.g. "12.34" shows as 12.3 and
                // "12.35" as 12.4.
                viewHolder.tvVipPrice.setText("" + new BigDecimal(info.getPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
            }
            viewHolder.tvVipPrice.setVisibility(View.VISIBLE);

            // ------------进行标签显示-----------------
            viewHolder.priceOffLabel.setVisibility(View.GONE);
            viewHolder.hotSaleLabel.setVisibility(View.GONE);
            viewHolder.newProductLabel.setVisibility(View.GONE);
            ArrayList<String> promotion = info.getPromotionZoneList();
            if (promotion != null){
                if (promotion != null && promotion.size() > 0){
                    for (String label :promotion){
                        switch (label){
                            case "price_cut":
                                viewHolder.priceOffLabel.setVisibility(View.VISIBLE);
                                break;
                            case "hot_sale":
                                viewHolder.hotSaleLabel.setVisibility(View.VISIBLE);
                                break;
                            case "new_product":
                                viewHolder.newProductLabel.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }


            // ----------------------------------------文字设置完成

            viewHolder.tvOldpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The original price must parse as a BigDecimal; it gets the same one-decimal rounding
            // as the price, with a ￥ prefix.
            viewHolder.tvOldpPrice.setText("￥" + new BigDecimal(info.getOriPrice()).
                    setScale(1, BigDecimal.ROUND_HALF_UP)); //设置原价

            //原价判断
            if ("0".equals(info.getOriPrice())) {
                viewHolder.tvOldpPrice.setVisibility(View.GONE);
            } else if (BaseUtil.isEmpty(info.getPrice()) || new BigDecimal(info.getPrice()).compareTo(new BigDecimal(info.getOriPrice())) >= 0) {
                viewHolder.tvOldpPrice.setVisibility(View.GONE);
            } else {
                viewHolder.tvOldpPrice.setVisibility(View.VISIBLE);
            }

            // -----------------添加数量控制相关
            viewHolder.addNum.setVisibility(View.VISIBLE);
            viewHolder.subNum.setVisibility(View.GONE);
            viewHolder.editNum.setVisibility(View.GONE);
            viewHolder.tvSlaveNum.setText("");
            info.setAddShopNum("");
            // 库存大于等于1表示有货
            if (Float.parseFloat(info.getQuantity()) >= 1) {
                info.setHasGone(false);
                viewHolder.ll_stock_ing.setVisibility(View.GONE);
                if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                    for (ShopCartRes.ShopCartInfo product : (List<ShopCartRes.ShopCartInfo>) (Object) shoppingCardProductList) {
                        // Only cart entries with the same specification id and an empty activity
                        // code count. If several match, the last one's quantity is what stays
                        // shown.
                        if (info.getSpecificationId().equals(product.getSpecificationId()) && BaseUtil.isEmpty(product.getActivityCode())) {
                            viewHolder.subNum.setVisibility(View.VISIBLE);
                            viewHolder.editNum.setVisibility(View.VISIBLE);
                            viewHolder.editNum.setText(product.getQuantity());
                            info.setAddShopNum(product.getQuantity());

                            // Primary stock is total minus the backup-warehouse quantity, rounded
                            // down and clamped at zero. Quantity 10.5 with 3 gives 7; if 9 are in
                            // the cart, the text reads "2件需从备仓发货".
                            BigDecimal bigDecimal = new BigDecimal(info.getQuantity()).
                                    subtract(new BigDecimal(info.getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
                            if (bigDecimal.compareTo(new BigDecimal(0)) < 0) {
                                bigDecimal = new BigDecimal(0);
                            }
                            // The backup note appears only when the cart quantity exceeds primary
                            // stock and the backup quantity is not the string "0".
                            if (new BigDecimal(product.getQuantity()).compareTo(bigDecimal) > 0 && !"0".equals(info.getSlaveCityQuantity())) {
                                viewHolder.tvSlaveNum.setText(new BigDecimal(product.getQuantity()).subtract(bigDecimal).
                                        setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
                                viewHolder.tvSlaveNum.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.tvSlaveNum.setText("");
                                viewHolder.tvSlaveNum.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    viewHolder.tvSlaveNum.setVisibility(View.GONE);
                }

                // In-stock rows restore the normal text colors, because a recycled row may still
                // carry the sold-out colors.
                viewHolder.tvSpecificationName.setTextColor(Color.parseColor("#333333"));
                viewHolder.tvVipPrice.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.tvMoney.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.tvOldpPrice.setTextColor(Color.parseColor("#8F8F8F"));
                viewHolder.tvPreJin.setTextColor(Color.parseColor("#333333"));
                viewHolder.itemCollectName.setTextColor(Color.parseColor("#333333"));

            } else { // 售磬
                // Sold-out rows show the stock overlay, set hasGone, and switch every text to the
                // same color.
                viewHolder.ll_stock_ing.setVisibility(View.VISIBLE);
                info.setHasGone(true);
                viewHolder.tvSpecificationName.setTextColor(Color.parseColor("#b2b2b2"));
                viewHolder.tvVipPrice.setTextColor(Color.parseColor("#b2b2b2"));
                viewHolder.tvMoney.setTextColor(Color.parseColor("#b2b2b2"));
                viewHolder.itemCollectName.setTextColor(Color.parseColor("#b2b2b2"));
                viewHolder.tvOldpPrice.setTextColor(Color.parseColor("#b2b2b2"));
                viewHolder.tvPreJin.setTextColor(Color.parseColor("#b2b2b2"));
            }

            if (BaseUtil.isEmpty(info.getSubUnitPriceDescription())) {
                viewHolder.tvPreJin.setText("");
            } else {
                viewHolder.tvPreJin.setText(info.getSubUnitPriceDescription());
            }
            // A new map is built on each bind and captured by the listeners below, so the handler
            // receives the views and bean of this row's latest bind and can update the quantity
            // display directly.
            final Map<String, Object> viewMap = new HashMap<>();
            viewMap.put("addNum", viewHolder.addNum);
            viewMap.put("subNumImg", viewHolder.subNum);
            viewMap.put("textNum", viewHolder.editNum);
            viewMap.put("slaveNum", viewHolder.tvSlaveNum);
            viewMap.put("homeProductBean", info);

            viewHolder.addNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (handler != null && isEnable()) {
                        Message message = new Message();
                        // A sold-out product sends code 144 with the bean, its product id, and
                        // arg2 set to 1 when isSimilar holds and 0 otherwise. Otherwise code 138
                        // sends the view map, the specification id and the product id.
                        if (info.isHasGone()) {
                            message.what = 144;
                            message.obj = info;
                            message.arg1 = Integer.parseInt(info.getProductId());
                            message.arg2 = info.isSimilar() ? 1 : 0;
                        } else {
                            // 加入购物车
                            message.what = 138;
                            message.obj = viewMap;
                            message.arg1 = Integer.parseInt(info.getSpecificationId());
                            message.arg2 = Integer.parseInt(info.getProductId());
                        }
                        handler.sendMessage(message);
                    }

                }
            });
            viewHolder.subNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null && isEnable()) {
                        Message message = new Message();
                        // The subtract tap sends code 139 with the view map and specification id,
                        // again only while enabled.
                        message.what = 139;
                        message.obj = viewMap;
                        message.arg1 = Integer.parseInt(info.getSpecificationId());
                        handler.sendMessage(message);
                    }

                }
            });
            viewHolder.editNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (handler != null && isEnable()) {
                        Message message = new Message();
                        // A tap on the quantity text sends code 140 with the same payload as the
                        // subtract tap.
                        message.what = 140;
                        message.obj = viewMap;
                        message.arg1 = Integer.parseInt(info.getSpecificationId());
                        handler.sendMessage(message);
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields from the row view through the binding class, which
     * assigns them directly, so they cannot be private.
     */
    class ViewHolder {

        @BindView(R.id.item_collect_name)
        TextView itemCollectName;
        @BindView(R.id.item_collect_img)
        ImageView itemCollectImg;
        @BindView(R.id.tv_item_product_collect_specification)
        TextView tvSpecificationName;
        @BindView(R.id.tv_item_product_collect_vip_price)
        TextView tvVipPrice;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_item_product_collect_old_price)
        TextView tvOldpPrice;//原价
        @BindView(R.id.tv_item_product_collect_pre_jin)
        TextView tvPreJin;
        @BindView(R.id.tv_hot_sale_label)
        TextView hotSaleLabel;
        @BindView(R.id.tv_new_product_label)
        TextView newProductLabel;
        @BindView(R.id.tv_price_off_label)
        TextView priceOffLabel;
        @BindView(R.id.et_specification_num)
        TextView editNum;
        //增加数量部分
        @BindView(R.id.iv_sub_specification_num)
        ImageView subNum;
        @BindView(R.id.iv_add_specification_num)
        ImageView addNum;
        @BindView(R.id.iv_item_product_collect_or_delete)
        ImageView ivItemProductCollectOrDelete;
        @BindView(R.id.tv_item_product_collect_description)
        TextView itemProductDescription;
        @BindView(R.id.tv_specification_slave_num)
        TextView tvSlaveNum;
        @BindView(R.id.ll_stock_ing)
        LinearLayout ll_stock_ing;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * False makes the add, subtract and quantity taps do nothing; the collect tap still goes
     * through.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
