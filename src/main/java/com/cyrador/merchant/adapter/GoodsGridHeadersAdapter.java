/*
 * Feeds a grid of goods in which each Goods becomes a cell with a square image and its name.
 * Through the StickyGridHeadersSimpleAdapter methods it also gives each position a header id and a
 * header view, taken from the item's group id and group name. Cell size is fixed once in the
 * constructor from the screen width passed in. getView and the header methods index the list
 * directly, while getItem guards against bad positions.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.views.stickygridheadersgridview.StickyGridHeadersSimpleAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 展示商品标题adapter
 */
public class GoodsGridHeadersAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    private GridView mGridView;
    private LayoutInflater mInflater;
    /**
     * Side of the square image in pixels: (screedW*3/4 - 20) / 3 in integer math, e.g. 1080 gives
     * (810 - 20) / 3 = 263.
     */
    private int img_wi;
    private ArrayList<Goods> subCategoryList = new ArrayList<>();
    private int screedW;

    public GoodsGridHeadersAdapter(Context context, GridView mGridView,int screedW) {
        mContext = context;
        this.mGridView = mGridView;
        this.screedW = screedW;
        img_wi = (screedW*3/4 - 10*2) / 3;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Null is ignored, but an empty list is accepted and clears the grid. The list is kept as the
     * caller's object.
     */
    public void setData(ArrayList<Goods> goodsList) {
        if (goodsList != null) {
            this.subCategoryList = goodsList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return subCategoryList.size();
    }

    /**
     * Out-of-range positions return a new empty Goods instead of throwing.
     */
    @Override
    public Goods getItem(int position) {
        if (subCategoryList.size() > position && position>=0) {
            return subCategoryList.get(position);
        } else {
            return new Goods();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_goods, null);
            holder = new ViewHolder(view);
            holder.itemGoodsImg = (ImageView) view.findViewById(R.id.item_goods_img);
            holder.itemGoodsTv = (TextView) view.findViewById(R.id.item_goods_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {
            Goods goodsItem = subCategoryList.get(position);
            // Assumes the image sits in a LinearLayout, since the cast fails otherwise; width and
            // height are both set to img_wi.
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.itemGoodsImg.getLayoutParams();
            linearParams.width = img_wi;
            linearParams.height = img_wi;
            holder.itemGoodsImg.setLayoutParams(linearParams);

            // The tag stores the loaded URL to skip reloading the same image. An empty URL resets
            // the tag so a later real URL is not skipped.
            if (!BaseUtil.isEmpty(goodsItem.getPreviewImageURL())) {
                if (!goodsItem.getPreviewImageURL().equals(holder.itemGoodsImg.getTag())) {
                    holder.itemGoodsImg.setTag(goodsItem.getPreviewImageURL());
                    Picasso.get().load(goodsItem.getPreviewImageURL())
                            .config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading)
                            .into(holder.itemGoodsImg);
                }
            } else {
                holder.itemGoodsImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading)
                        .into(holder.itemGoodsImg);
            }
            holder.itemGoodsTv.setText(goodsItem.getName());
        }
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        return subCategoryList.get(position).getGroupId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.item_goods_list_header, parent, false);
            holder.mTextView = (TextView) view.findViewById(R.id.header);
            holder.view_line = view.findViewById(R.id.view_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderViewHolder) view.getTag();
        }
        holder.mTextView.setText(subCategoryList.get(position).getGroupName());
        // Only the header at position 0 hides its divider line; every other header shows it.
        if(position==0){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 头部表述
     */
    public static class HeaderViewHolder {
        public TextView mTextView;
        public View view_line;
    }

    /**
     * Views of one grid cell, filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.item_goods_img)
        ImageView itemGoodsImg;
        @BindView(R.id.item_goods_tv)
        TextView itemGoodsTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
