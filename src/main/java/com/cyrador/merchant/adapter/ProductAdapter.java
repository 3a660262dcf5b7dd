/*
 * Renders products in a list view, each with an image, name, description, summary price and one
 * inflated row per specification showing price, promotion labels, stock state and cart counters.
 * getView rebuilds every specification row on each call and reads the collected-product ids and
 * the cart from SharePreferenceUtil each time. The adapter never changes the cart or the
 * collection itself: clicks are posted as Message codes 121, 122, 123, 124 and 144 to the Handler
 * given to the constructor. setEnable gates only the specification buttons. setData replaces the
 * list and addData appends to it.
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

public class ProductAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setData or addData supplies products.
     */
    private ArrayList<Product> data = new ArrayList<>();
    /**
     * Read at click time by the plus, minus and count listeners, so changing it affects rows that
     * are already shown; the collect listener ignores it.
     */
    private boolean enable=true;
    private Context context;
    private Handler handler;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Reloaded from preferences in every getView and cast to cart entries when specifications are
     * matched by id.
     */
    private List<Serializable> shoppingCardProductList;
    /**
     * When false, every price is replaced by the text "价格登录可见" and original prices and package
     * text are hidden.
     */
    private boolean isShowPrice;
    private boolean isShowLike;
    /**
     * Collects the quantities of specifications with stock of at least 1 for the row being built;
     * its size decides whether the out-of-stock banner shows.
     */
    private List<String> integerList;

    public ProductAdapter(Context context, Handler handler, SharePreferenceUtil sharePreferenceUtil, boolean isShowPrice,boolean isShowLike) {
        this.context = context;
        this.handler = handler;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.isShowPrice = isShowPrice;
        this.isShowLike=isShowLike;
    }

    /**
     * A null argument is ignored, but an empty list is accepted and clears the adapter. The list
     * is cloned, so later changes to the caller's list are not seen here.
     */
    public void setData(ArrayList<Product> data) {
        if (data != null) {
            this.data = (ArrayList<Product>) data.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without notifying; otherwise a clone is appended after the
     * existing products.
     */
    public void addData(ArrayList<Product> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<Product>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Product getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current data.
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever products are replaced or inserted.
        return i;
    }

    /**
     * 缓存List的可重用View,  View滑出显示区域时就会被缓存，
     * 等待被ListView重用.即convertView这里缓存了之前在显示区域还没滑倒的View对象。
     * 当我们滑动到一个新的项时候(这个项在布局加载中并没有创建)，我们就可以拿到之前缓存的view来用。
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;

        if (convertView == null) {
            //将item_product.xml布局转换成view对象返回
            view = LayoutInflater.from(context).inflate(R.layout.item_product, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (holder != null) {
            final Product info = data.get(position);
            //存放库存不小于一的规格数量，非空即可点击购买
            integerList = new ArrayList<>();
            integerList.clear();

            // 加载图片
            if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                // The image view's tag holds the URL already loaded into it, so a recycled view
                // that shows the same product does not reload and flicker.
                if (!info.getProductPreviewImageURL().equals(holder.itemProductImg.getTag())) {
                    holder.itemProductImg.setTag(info.getProductPreviewImageURL());
                    Picasso.get().load(info.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading).into(holder.itemProductImg);
                }
            } else {
                // The tag is cleared so that the next product with a URL on this view always
                // triggers a load.
                holder.itemProductImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.itemProductImg);
            }

            // Null brand, area and description are replaced in place on the Product object stored
            // in data, not only for display.
            if (info.getBrandName()==null) {
                info.setBrandName("");
            }
            if (info.getAreaName()==null) {
                info.setAreaName("");
            }
            //商品描述空 加上为空判断
            if (info.getDescription()==null){
                info.setDescription("");
            }
            //设置商品描述
            holder.itemProductDescription.setText(info.getDescription());

            //无论是不是折扣商品，都显示其他规格
            info.setShowSpecification(true);
            holder.ivIsShowSpecification.setVisibility(View.GONE);
            holder.itemProductPrice.setVisibility(View.VISIBLE);

            // 是否展开规格
            if (info.isShowSpecification()) {
                holder.llItemProductSpecificationList.setVisibility(View.VISIBLE);
                holder.ivIsShowSpecification.setImageResource(R.drawable.specification_hide_ico);
                // 是否有相似商品
                if (info.isSimilar()) {
                    // Label visibility depends on the constructor flag; INVISIBLE keeps its space
                    // in the layout.
                    holder.tvLikeProduct.setVisibility(isShowLike ? View.VISIBLE : View.INVISIBLE);
                    // 隐藏多余价格
                    holder.itemProductPrice.setVisibility(View.GONE);
                } else {
                    holder.tvLikeProduct.setVisibility(View.GONE);
                    // 无相似商品时价格不可见，来占位
                    holder.itemProductPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.llItemProductSpecificationList.setVisibility(View.GONE);
                holder.ivIsShowSpecification.setImageResource(R.drawable.specification_show_ico);
                holder.tvLikeProduct.setVisibility(View.GONE);
            }

            //设置图标为原始图片
            holder.ivProductCollect.setImageResource(R.drawable.collect_ico);
            //判断商品是否被收藏
            List<String> collectProductList = (List<String>) sharePreferenceUtil.getList(context, "collectProductList");
            if (collectProductList != null) {
                for (String collectProduct : collectProductList) {
                    if (collectProduct.equals(info.getId())) {
                        holder.ivProductCollect.setImageResource(R.drawable.product_collect);
                    }
                }
            }

            holder.itemProductName.setText(info.getName());

            if (isShowPrice) {
                //商品规格各级价格的优惠价格
                holder.itemProductPrice.setText(BaseUtil.getPrice(info.getProductSpecificationList()));
            } else {
                holder.itemProductPrice.setText("价格登录可见");
            }
            shoppingCardProductList = sharePreferenceUtil.getList(context, "shoppingCardProductList");
            LayoutInflater inflater = LayoutInflater.from(context);

            LinearLayout specificationLl = view.findViewById(R.id.ll_item_product_specification_list);
            // The recycled container still holds the previous product's rows, so it is emptied
            // before rows are added.
            specificationLl.removeAllViews();
            // The specification list must be non-null; each entry gets one freshly inflated row.
            for (final ProductInfo productInfo : info.getProductSpecificationList()) {
                final RelativeLayout rlRoot = inflater.inflate(R.layout.item_product_list_sub_item, null).findViewById(R.id.rl_item_specification_root);
                TextView tvName = rlRoot.findViewById(R.id.tv_specification_name);
                final TextView tv_specification_price_pre_jin = rlRoot.findViewById(R.id.tv_specification_price_pre_jin);
                tvName.setText(productInfo.getName());


                TextView tvPrice = rlRoot.findViewById(R.id.tv_specification_vip_price);
                TextView tv_money = rlRoot.findViewById(R.id.tv_money);
                TextView tv_gg = rlRoot.findViewById(R.id.tv_specification_unit);
                TextView text_num = rlRoot.findViewById(R.id.tv_specification_slave_num);
                tv_gg.setText("/" + productInfo.getUnit());
                if (isShowPrice) {
                    // Price strings are parsed as BigDecimal, so non-numeric text throws. Prices
                    // are rounded half-up to one decimal, for example "12.35" gives 12.4 and
                    // "12.34" gives 12.3.
                    BigDecimal price = new BigDecimal(productInfo.getPrice());
                    tvPrice.setText("" + price.setScale(1, BigDecimal.ROUND_HALF_UP));
                    tvPrice.setVisibility(View.VISIBLE);
                    tv_money.setVisibility(View.VISIBLE);
                } else {
                    tvPrice.setText("价格登录可见");
                    tvPrice.setVisibility(View.GONE);
                    tv_money.setVisibility(View.GONE);
                }
                //菜品促销标签
                TextView hotSalePromotion = rlRoot.findViewById(R.id.tv_hot_sale_label);
                TextView newProductPromotion = rlRoot.findViewById(R.id.tv_new_product_label);
                TextView priceReductionPromotion = rlRoot.findViewById(R.id.tv_price_off_label);
                priceReductionPromotion.setVisibility(View.GONE);
                hotSalePromotion.setVisibility(View.GONE);
                newProductPromotion.setVisibility(View.GONE);
                // Only the codes hot_sale, new_product and price_cut show a label; other codes are
                // ignored, and several codes can show several labels.
                ArrayList<String> promotionZone = productInfo.getPromotionZoneList();
                if (promotionZone != null && promotionZone.size() > 0) {
                    for (String zone : promotionZone) {
                        switch (zone) {
                            case "hot_sale":
                                hotSalePromotion.setVisibility(View.VISIBLE);
                                break;
                            case "new_product":
                                newProductPromotion.setVisibility(View.VISIBLE);
                                break;
                            case "price_cut":
                                priceReductionPromotion.setVisibility(View.VISIBLE);
                        }
                    }
                }
                TextView tvORiPrice = rlRoot.findViewById(R.id.tv_specification_old_price);
                Paint tvORiPricePaint = tvORiPrice.getPaint();
                tvORiPricePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price is parsed before the "0" check, so it must be numeric even
                // when it will be hidden.
                tvORiPrice.setText("￥" + new BigDecimal(productInfo.getOriPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
                // The literal string "0" hides the original price; "0.0" falls through to the
                // numeric comparison. Otherwise it shows only when below the price, for example
                // price 8 and original 10 shows ￥10.0, while price 10 and original 9.5 hides it.
                if ("0".equals(productInfo.getOriPrice())) {
                    tvORiPrice.setVisibility(View.GONE);
                } else if (new BigDecimal(productInfo.getPrice()).compareTo(new BigDecimal(productInfo.getOriPrice())) >= 0) {
                    tvORiPrice.setVisibility(View.GONE);
                } else {
                    tvORiPrice.setVisibility(View.VISIBLE);
                }

                //不允许显示价格则隐藏原价
                if (!isShowPrice) {
                    tvORiPrice.setVisibility(View.GONE);
                }

                specificationLl.addView(rlRoot);

                final ImageView plus = rlRoot.findViewById(R.id.iv_add_specification_num);
                final ImageView subtract = rlRoot.findViewById(R.id.iv_sub_specification_num);
                final TextView et = rlRoot.findViewById(R.id.et_specification_num);
                final ImageView subscribeStock = rlRoot.findViewById(R.id.iv_add_to_subscribe_stock);
                // Only plus is shown by default; minus and the count appear when the specification
                // is in the cart without an activity code.
                plus.setVisibility(View.VISIBLE);
                subtract.setVisibility(View.GONE);
                et.setVisibility(View.GONE);
                subscribeStock.setVisibility(View.GONE);

                // Quantity is parsed as a float, and at least 1 counts as in stock, so "0.5" is
                // treated as out of stock.
                if (Float.parseFloat(productInfo.getQuantity()) >= 1) {
                    // The plus listener reads this flag at click time to choose between message
                    // 121 and message 144.
                    productInfo.setHasGone(false);
                    //商品库存
                    integerList.add(productInfo.getQuantity());
                    if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                        for (ShopCartRes.ShopCartInfo cart : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                            if (productInfo.getId().equals(cart.getSpecificationId())) {
                                //购物车列表中无活动id
                                if (BaseUtil.isEmpty(cart.getActivityCode())) {
                                    subtract.setVisibility(View.VISIBLE);

                                    et.setVisibility(View.VISIBLE);
                                    et.setText(cart.getQuantity());
                                    //主仓可发数量 = 库存 - 备仓数量，不小于0
                                    BigDecimal $productCount = new BigDecimal(productInfo.getQuantity()).subtract(new BigDecimal(productInfo.getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
                                    if ($productCount.compareTo(new BigDecimal(0)) < 0) {
                                        $productCount = new BigDecimal(0);
                                    }
                                    if (new BigDecimal(cart.getQuantity()).compareTo($productCount) > 0 && !"0".equals(productInfo.getSlaveCityQuantity())) {
                                        text_num.setVisibility(View.VISIBLE);
                                        text_num.setText(new BigDecimal(cart.getQuantity()).subtract($productCount).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
                                    } else {
                                        text_num.setVisibility(View.GONE);
                                        text_num.setText("");
                                    }

                                }
                            }
                        }
                    } else {
                        text_num.setVisibility(View.GONE);
                    }
                    tv_specification_price_pre_jin.setTextColor(Color.parseColor("#333333"));
                } else {
                    // Out-of-stock rows are greyed out and still keep the plus button, which then
                    // posts message 144.
                    productInfo.setHasGone(true);
                    TextView textView = rlRoot.findViewById(R.id.tv_specification_unit);
                    textView.setTextColor(Color.parseColor("#b2b2b2"));
                    tvName.setTextColor(Color.parseColor("#b2b2b2"));
                    tvPrice.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_money.setTextColor(Color.parseColor("#b2b2b2"));

                    tvORiPrice.setTextColor(Color.parseColor("#b2b2b2"));
                    tv_specification_price_pre_jin.setTextColor(Color.parseColor("#b2b2b2"));
                }
                //显示包装信息
                if (!BaseUtil.isEmpty(productInfo.getSubUnitPriceDescription())) {
                    tv_specification_price_pre_jin.setText(productInfo.getSubUnitPriceDescription());
                } else {
                    tv_specification_price_pre_jin.setText("");
                }

                //不允许显示价格则不显示包装信息
                if (!isShowPrice) {
                    tv_specification_price_pre_jin.setText("价格登录可见");
                    tv_specification_price_pre_jin.setTextColor(Color.parseColor("#ff4242"));
                }
                // Stores the specification on the row, which is then posted as message.obj for
                // codes 121 to 123.
                rlRoot.setTag(productInfo);

                // Does nothing when there is no handler or the adapter is disabled. Out of stock
                // posts 144 with the specification, the product id and a similar flag of 1 or 0;
                // in stock posts 121 with the row, the specification id and the product id. Both
                // ids must parse as int.
                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler != null&&isEnable()) {
                            Message message = new Message();
                            if (productInfo.isHasGone()) {
                                message.what = 144;
                                message.obj = productInfo;
                                message.arg1 = Integer.parseInt(info.getId());
                                message.arg2 = info.isSimilar() ? 1 : 0;

                            } else {
                                message.what = 121;
                                message.obj = rlRoot;
                                //点击的规格Id
                                message.arg1 = Integer.parseInt(productInfo.getId());
                                //商品Id
                                message.arg2 = Integer.parseInt(info.getId());
                            }

                            handler.sendMessage(message);
                        }
                    }
                });

                // Posts 122 with the row and the specification id; the count view posts 123 in the
                // same way.
                subtract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler != null&&isEnable()) {
                            Message message = new Message();
                            message.what = 122;
                            message.obj = rlRoot;
                            message.arg1 = Integer.parseInt(productInfo.getId());
                            handler.sendMessage(message);
                        }
                    }
                });

                et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler != null&&isEnable()) {
                            Message message = new Message();
                            message.what = 123;
                            message.obj = rlRoot;
                            message.arg1 = Integer.parseInt(productInfo.getId());
                            handler.sendMessage(message);
                        }
                    }
                });

                rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            //商品收藏、取消
            holder.ivProductCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Message message = new Message();
                    message.what = 124;
                    message.arg1 = Integer.parseInt(info.getId());
                    handler.sendMessage(message);
                }
            });

            // 有库存规格时隐藏缺货提示，文字颜色也要变化
            if (integerList.size() > 0) {
                holder.ll_stock_ing.setVisibility(View.GONE);
                holder.itemProductName.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.ll_stock_ing.setVisibility(View.VISIBLE);
                holder.itemProductName.setTextColor(Color.parseColor("#b2b2b2"));
            }

        }
        return view;
    }

    /**
     * Fields are filled by the generated binding when the holder is created and stay tied to one
     * inflated item view.
     */
    static class ViewHolder {
        @BindView(R.id.item_product_img)
        ImageView itemProductImg;
        @BindView(R.id.item_product_name)
        TextView itemProductName;
        @BindView(R.id.item_product_price)
        TextView itemProductPrice;
        @BindView(R.id.iv_product_collect)
        ImageView ivProductCollect;
        @BindView(R.id.ll_item_product_specification_list)
        LinearLayout llItemProductSpecificationList;
        @BindView(R.id.ll_stock_ing)
        LinearLayout ll_stock_ing;
        @BindView(R.id.iv_is_show_specification)
        ImageView ivIsShowSpecification;
        @BindView(R.id.tv_like_product)
        TextView tvLikeProduct;
        @BindView(R.id.item_product_description)
        TextView itemProductDescription;

        ViewHolder(View view) {
            // Throws when the item layout lacks any of the bound ids, so layout and fields must
            // change together.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * item 是否可点击
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * item 设置是否可点击
     */

    public void setEnable(boolean enable) {
        // Does not refresh the list; existing listeners pick up the new value on their next click.
        this.enable = enable;
    }
}
