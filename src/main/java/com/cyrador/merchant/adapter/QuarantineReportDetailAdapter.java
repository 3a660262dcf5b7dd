/*
 * Binds quarantine reports to detail rows with the same list handling as the list adapter. Each
 * row shows the item's batch instead of its name, and its background is set to a fixed color on
 * every bind.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.QuarantineReportBean;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.cyrador.merchant.viewmodel.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

//检疫报告adapter
public class QuarantineReportDetailAdapter extends BaseAdapter<QuarantineReportBean> {

    /**
     * A null list is ignored. Otherwise the caller's list is held directly and the view refreshes.
     */
    public void setData(List<QuarantineReportBean> mDatas) {
        if(null != mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }

    public void addData(List<QuarantineReportBean> list) {
        // Appends into whatever list setData last stored. Null input is skipped, but an empty list
        // still triggers a refresh.
        if(null != list){
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    public QuarantineReportDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, QuarantineReportBean quarantineReportBean) {
        RelativeLayout rlBackground = holder.getView(R.id.rl_background);
        // The color is set on every bind, so a row's background never depends on the layout
        // default.
        rlBackground.setBackgroundColor(Color.parseColor("#f7f7f7"));
        ImageView img = holder.getView(R.id.iv_logo);
        // The image loads only for a non-empty URL, using the two-byte RGB_565 format and a
        // loading placeholder until the download completes.
        if(null != quarantineReportBean.getProductPreviewImageURL()
                &&quarantineReportBean.getProductPreviewImageURL().length() > 0) {
            Picasso.get()
                    .load(quarantineReportBean.getProductPreviewImageURL())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.img_loading)
                    .into(img);
        }
        TextView textView = holder.getView(R.id.tv_name);
        // The batch is shown here instead of the name used by the list adapter.
        textView.setText(quarantineReportBean.getBatch());
    }
}
