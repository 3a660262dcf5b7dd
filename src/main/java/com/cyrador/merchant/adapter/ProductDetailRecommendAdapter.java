/*
 * Binds a list of Product records into recommendation rows of a RecyclerView, each with an image,
 * name, weight text and either prices or a fixed login-prompt text, depending on the flag given at
 * construction. Binding reads each product's specification list through two static helpers that
 * reduce its price strings to one two-decimal string. Row taps go through each ViewHolder to the
 * listener handed in by the caller, together with the adapter position.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductDetailRecommendAdapter extends RecyclerView.Adapter<ProductDetailRecommendAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so outside changes to the list appear only after
     * notifyDataSetChanged; a null list is accepted and counts as zero rows.
     */
    private ArrayList<Product> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Fixed for the adapter's lifetime; when false, rows show no prices at all.
     */
    private boolean isShowPrice;

    public ProductDetailRecommendAdapter(ArrayList<Product> data, OnItemClickListener onItemClickListener, boolean isShowPrice) {
        this.data = data;
        this.onItemClickListener = onItemClickListener;
        this.isShowPrice = isShowPrice;
    }

    /**
     * A null argument is ignored and the current list stays, so this cannot be used to clear the
     * rows.
     */
    public void setData(ArrayList<Product> value) {
        if (value != null) {
            data = value;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public ProductDetailRecommendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_detail_recommend, viewGroup, false);
        ProductDetailRecommendAdapter.ViewHolder holder = new ProductDetailRecommendAdapter.ViewHolder(view, onItemClickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDetailRecommendAdapter.ViewHolder viewHolder, int i) {
        // Guards against a null or empty list, although getItemCount already reports zero rows in
        // that case.
        if (data != null && data.size() > 0) {
            Product product = data.get(i);
            if (!BaseUtil.isEmpty(product.getProductPreviewImageURL())) {
                // the tag holds the URL already loaded, so a recycled view is not reloaded for the same image
                if (!product.getProductPreviewImageURL().equals(viewHolder.itemProductRecommendImg.getTag())) {
                    viewHolder.itemProductRecommendImg.setTag(product.getProductPreviewImageURL());
                    // RGB_565 stores two bytes per pixel instead of four and has no alpha channel,
                    // which lowers memory use for list thumbnails.
                    Picasso.get().load(product.getProductPreviewImageURL())
                            .config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading)
                            .into(viewHolder.itemProductRecommendImg);
                }
            } else {
                // Clearing the tag means that a later product with a URL bound to this recycled
                // view will not match a stale tag, so its image is loaded.
                viewHolder.itemProductRecommendImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading)
                        .into(viewHolder.itemProductRecommendImg);
            }
            viewHolder.itemProductRecommendName.setText(product.getName());
            // Set on every bind so the original price always appears struck through, whichever
            // view was recycled.
            viewHolder.itemHomeFlashMarkeprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.itemProductRecommendWeight.setText(BaseUtil.getWeight(product.getProductSpecificationList()));
            if(isShowPrice){
                // Both sides are strings, so equality is textual: for example "12.00" against
                // "8.00" shows the struck original price. When no original price is above zero,
                // getorPrice returns "" while getPrice returns "0.00", so the view is shown with
                // empty text.
                if (!getorPrice(product.getProductSpecificationList()).equals(getPrice(product.getProductSpecificationList()))) {
                    viewHolder.itemHomeFlashMarkeprice.setVisibility(View.VISIBLE);
                    viewHolder.itemHomeFlashMarkeprice.setText(getorPrice(product.getProductSpecificationList()));
                } else {
                    viewHolder.itemHomeFlashMarkeprice.setVisibility(View.GONE);
                }

                viewHolder.itemProductRecommendPrice.setText(getPrice(product.getProductSpecificationList()));
            } else {
                viewHolder.itemProductRecommendPrice.setText("价格登录可见");
            }
        }
    }


    /**
     * Scans the original prices of all specifications for a minimum and maximum, each starting at
     * 0 and taken from the first nonzero value seen. Float.valueOf throws NumberFormatException on
     * text that is not a number. An empty list leaves both at 0 and returns "".
     */
    public static String getorPrice(ArrayList<ProductInfo> value) {
        float min = 0f;
        float max = 0f;
        for (ProductInfo info : value) {
            float current = Float.valueOf(info.getOriPrice());
            if (min == 0f) {
                min = current;
            }
            if (max == 0f) {
                max = current;
            }
            if (current > max) {
                max = current;
            }
            if (current < min) {
                min = current;
            }
        }
        // Prices "4" then "0" give max 4 and then min 0, so this branch returns max as "4.00"; new
        // BigDecimal(float) keeps the float's exact binary value, and the rounding to two places
        // hides that.
        if (min == 0f && max > 0f) {
            //当最大值是大于0的时候
            BigDecimal maxBg = new BigDecimal(max);
            BigDecimal maxBigDecimal = maxBg.setScale(2, BigDecimal.ROUND_HALF_UP);
            return maxBigDecimal.toString();
        } else {
            // Prices "12.5" and "8" give min 8.0, which becomes the string "8", then "8.00" at two
            // decimals. The trimmed maxStr is computed but never returned.
            if (min > 0f && max > 0f) {
                String minStr = min + "";
                String maxStr = max + "";
                if (minStr.endsWith(".0")) {
                    minStr = minStr.substring(0, minStr.lastIndexOf(".0"));
                }
                if (maxStr.endsWith(".0")) {
                    maxStr = maxStr.substring(0, maxStr.lastIndexOf(".0"));
                }
                //当最大值和最小值都是大于0的时候
                BigDecimal minBg = new BigDecimal(minStr);
                BigDecimal minBigDecimal = minBg.setScale(2, BigDecimal.ROUND_HALF_UP);
                return minBigDecimal+"";
            } else {
                return "";
            }
        }
    }

    /**
     * Same scan as getorPrice, but over the current prices; only the fallback differs, which is
     * "0.00" instead of "", so the price view never shows empty text.
     */
    public static String getPrice(ArrayList<ProductInfo> value) {
        float min = 0f;
        float max = 0f;
        for (ProductInfo info : value) {
            float current = Float.valueOf(info.getPrice());
            if (min == 0f) {
                min = current;
            }
            if (max == 0f) {
                max = current;
            }
            if (current > max) {
                max = current;
            }
            if (current < min) {
                min = current;
            }
        }
        if (min == 0f && max > 0f) {
            //当最大值是大于0的时候
            BigDecimal maxBg = new BigDecimal(max);
            BigDecimal maxBigDecimal = maxBg.setScale(2, BigDecimal.ROUND_HALF_UP);
            return maxBigDecimal.toString();
        } else {
            // Prices "5" and "3.5" give min 3.5, whose string "3.5" becomes "3.50".
            if (min > 0f && max > 0f) {
                String minStr = min + "";
                String maxStr = max + "";
                if (minStr.endsWith(".0")) {
                    minStr = minStr.substring(0, minStr.lastIndexOf(".0"));
                }
                if (maxStr.endsWith(".0")) {
                    maxStr = maxStr.substring(0, maxStr.lastIndexOf(".0"));
                }
                //当最大值和最小值都是大于0的时候
                BigDecimal minBg = new BigDecimal(minStr);
                BigDecimal minBigDecimal = minBg.setScale(2, BigDecimal.ROUND_HALF_UP);
                return minBigDecimal+"";
            } else {
                return "0.00";
            }
        }
    }

    @Override
    public int getItemCount() {
        // Matches the null handling in the constructor and binder, so a null list shows no rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the row's child views once per inflation, so binding does not repeat the findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView itemProductRecommendImg;
        private ImageView itemProductRecommendHasGoneImg;
        private TextView itemProductRecommendName;
        private TextView itemProductRecommendWeight;
        private TextView itemProductRecommendPrice;
        private OnItemClickListener onItemClickListener;
        private TextView itemHomeFlashMarkeprice;

        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemProductRecommendImg = itemView.findViewById(R.id.item_product_recommend_img);
            itemProductRecommendHasGoneImg = itemView.findViewById(R.id.iv_product_recommend_has_gone_img);
            itemProductRecommendName = itemView.findViewById(R.id.item_product_recommend_name);
            itemProductRecommendWeight = itemView.findViewById(R.id.item_product_recommend_weight);
            itemProductRecommendPrice = itemView.findViewById(R.id.item_product_recommend_price);
            itemHomeFlashMarkeprice = itemView.findViewById(R.id.item_home_flash_markeprice);
            // The whole row, not a single child view, receives the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was
                // removed before the next layout pass, so listeners may receive -1.
                onItemClickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the caller and passed in the adapter's constructor; it receives the tapped
     * row view and its adapter position.
     */
    public interface OnItemClickListener {
        public void onClick(View v, int position);
    }
}
