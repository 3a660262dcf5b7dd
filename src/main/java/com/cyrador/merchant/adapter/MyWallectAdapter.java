/*
 * Feeds a list view with trading records: each row shows the content, a signed amount rounded to
 * two decimals and colored by sign, the time, the type and a type icon loaded with Picasso.
 * setData replaces the list with a shallow copy and addData appends one. Both ignore null or empty
 * input and otherwise trigger a redraw. getView reuses recycled rows through a holder kept in the
 * row's tag, and the icon view's tag holds the URL last requested.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.TradingRecord;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyWallectAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is zero until setData or addData brings records.
     */
    private ArrayList<TradingRecord> data = new ArrayList<TradingRecord>();
    private Resources resources;

    public MyWallectAdapter(Context context){
        this.context = context;
        resources = context.getResources();

    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(ArrayList<TradingRecord> data) {
        // An empty list returns early, so it can never clear rows already shown.
        if(data == null || data.isEmpty()){
            return;
        }
        // Keeping a copy means later edits to the caller's list don't change the rows.
        this.data =(ArrayList<TradingRecord>) data.clone();
        notifyDataSetChanged();
    }

    /**
     * 为数据添加新数据
     * @param data
     */
    public void addData(ArrayList<TradingRecord> data){
        if(data == null || data.isEmpty()){
            return;
        }
        this.data.addAll((ArrayList<TradingRecord>) data.clone());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TradingRecord getItem(int position) {
        return  data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null){
            // With no parent given, the list does not apply the root layout params from the item
            // layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mywallect, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        TradingRecord  tr = data.get(position);

        // Returns the row unfilled when the record is null or a recycled view carries no holder.
        if(tr == null || vh == null ){
            return convertView;
        }
        vh.itemScoreContentTv.setText(tr.getContent());
        if("-".equals(tr.getAmountSymbol())){
            //金额减少
            vh.itemMywallectAmountTv.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
        }else{
            //金额增加
            vh.itemMywallectAmountTv.setTextColor(ContextCompat.getColor(context,R.color.buyspectv2_color));
        }
        // Both the color and the sign test for "-". Any other symbol, including null, shows "+",
        // so symbol "+" with amount 3.5 reads "+3.50".
        vh.itemMywallectAmountTv.setText(("-".equals(tr.getAmountSymbol()) ?"-" : "+") +  new BigDecimal(tr.getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP));
        //添加时间
        vh.itemMywallectTimeTv.setText(tr.getTradingDateTime());
        //添加来源
        vh.itemMywallectResouceTv.setText(tr.getType());
        //加载图片
        if (!BaseUtil.isEmpty(tr.getTypeIconUrl())) {
            // A reused row already tagged with this URL skips the reload, so scrolling back
            // doesn't restart the request.
            if (!tr.getTypeIconUrl().equals(vh.itemMywallectImg.getTag())) {
                vh.itemMywallectImg.setTag(tr.getTypeIconUrl());
                Picasso.get().load(tr.getTypeIconUrl())
                        .placeholder(R.drawable.img_loading)
                        .into(vh.itemMywallectImg);
            }
        } else {
            // Any pending load, the tag and the image loaded earlier are cleared from the
            // recycled view before the background is set.
            Picasso.get().cancelRequest(vh.itemMywallectImg);
            vh.itemMywallectImg.setTag(null);
            vh.itemMywallectImg.setImageDrawable(null);
            // The placeholder goes in as the background, since the image itself was cleared above.
            vh.itemMywallectImg.setBackgroundResource(R.drawable.img_loading);
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_mywallect_img)
        ImageView itemMywallectImg;
        @BindView(R.id.item_mywallect_resouce_tv)
        TextView itemMywallectResouceTv;
        @BindView(R.id.item_mywallect_amount_tv)
        TextView itemMywallectAmountTv;
        //积分来源内容
        @BindView(R.id.item_score_content_tv)
        TextView itemScoreContentTv;
        //积分来源时间
        @BindView(R.id.item_mywallect_time_tv)
        TextView itemMywallectTimeTv;

        ViewHolder(View view) {
            // Throws if any annotated id is missing from the inflated row.
            ButterKnife.bind(this, view);
        }
    }

}
