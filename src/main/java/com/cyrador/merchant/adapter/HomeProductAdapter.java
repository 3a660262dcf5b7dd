/*
 * Feeds a list of products to a list widget, one row per product. Each row shows name, brand and
 * area, weight, price and a square preview image. setData stores a copy of the list and asks for a
 * redraw. getView then fills rows, reusing row views through a ViewHolder kept in the view's tag.
 * Whether a real price or a fixed label appears, and the size of the image, are both set once in
 * the constructor.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeProductAdapter extends BaseAdapter {
    private Context context;
    private final int img_wi;
    private int screedW;
    private boolean isShowPrice;

    public HomeProductAdapter(Context context,int screedW,boolean isShowPrice) {
        this.context = context;
        this.screedW =screedW;
        this.isShowPrice=isShowPrice;
        // Three images fit across the screen after 20 px of spacing. With screedW 1080 the side is
        // (1080 - 20) / 3 = 353, because integer division drops the remainder.
        img_wi = (screedW-20)/3;
    }

    private ArrayList<Product> data = new ArrayList<>();

    public void setData(ArrayList<Product> data) {
        // A null or empty list is ignored, so the adapter keeps its earlier rows. The clone is
        // shallow: the adapter gets its own list but shares the Product objects with the caller.
        if (data != null && !data.isEmpty()) {
            this.data = (ArrayList<Product>) data.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Product getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row view is only built when there is no recycled one. Its holder is stored in
            // the tag so the else branch can recover it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homeproduct, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            final Product product = data.get(position);
            holder.itemHomeName.setText(product.getName());
            // Null brand or area is replaced by an empty string on the Product itself. The joined
            // text then never shows "null": brand "A" with no area gives "A  ".
            if(product.getBrandName() ==null){
                product.setBrandName("");
            }
            if(product.getAreaName()==null){
                product.setAreaName("");
            }
            holder.itemHomeBrands.setText(product.getBrandName() +"  "+product.getAreaName());
            holder.itemHomeWeight.setText(BaseUtil.getWeight(product.getProductSpecificationList()));
            // INVISIBLE hides the field but keeps its space, so the row layout does not shift.
            holder.itemHomeMarkeprice.setVisibility(View.INVISIBLE);
            if(isShowPrice){
                holder.itemHomePrice.setText(BaseUtil.getLowerPrice(product.getProductSpecificationList()));
            }else {
                holder.itemHomePrice.setText("登录可见");
            }
            // The cast requires the image's parent in the item layout to be a RelativeLayout.
            // Otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemHomeImg.getLayoutParams();
            layoutParams.width=img_wi;
            layoutParams.height=img_wi;
            holder.itemHomeImg.setLayoutParams(layoutParams);
            if(!BaseUtil.isEmpty(product.getProductPreviewImageURL())){
                // The image's tag remembers the last URL requested for it. When a recycled row
                // already shows the same URL, no new Picasso request is made.
                if(!product.getProductPreviewImageURL().equals(holder.itemHomeImg.getTag())){
                    holder.itemHomeImg.setTag(product.getProductPreviewImageURL());
                    Picasso.get().load(product.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565).placeholder( R.drawable.img_loading).into(holder.itemHomeImg);
                }
            }else{
                // With no URL the tag is cleared, so a later row with the previous URL loads it
                // again instead of keeping the placeholder.
                holder.itemHomeImg.setTag(null);
                Picasso.get().load( R.drawable.img_loading).into(holder.itemHomeImg);
            }

        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.item_home_img)
        ImageView itemHomeImg;
        @BindView(R.id.item_home_name)
        TextView itemHomeName;
        @BindView(R.id.item_home_brands)
        TextView itemHomeBrands;
        @BindView(R.id.item_home_weight)
        TextView itemHomeWeight;
        @BindView(R.id.item_home_markeprice)
        TextView itemHomeMarkeprice;
        @BindView(R.id.item_home_price)
        TextView itemHomePrice;
        @BindView(R.id.item_home_buy)
        TextView itemHomeBuy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
