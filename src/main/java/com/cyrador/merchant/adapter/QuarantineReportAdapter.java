/*
 * Binds quarantine report items to list rows through the shared BaseAdapter and its view holder,
 * showing each item's preview image and name. setData replaces the list and addData appends to it;
 * each refreshes only when given a non-null list.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.QuarantineReportBean;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.cyrador.merchant.viewmodel.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

//检疫报告adapter
public class QuarantineReportAdapter extends BaseAdapter<QuarantineReportBean> {

    /**
     * A null list is ignored, and the current rows stay as they are. The given list is held
     * directly, so a later addData appends into the caller's list.
     */
    public void setData(List<QuarantineReportBean> mDatas) {
        if(null != mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }

    public void addData(List<QuarantineReportBean> list) {
        // A null list is ignored. A non-null list, even an empty one, still triggers a refresh.
        if(null != list){
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    public QuarantineReportAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, QuarantineReportBean quarantineReportBean) {
        ImageView img = holder.getView(R.id.iv_logo);
        // A load starts only for a non-null, non-empty URL. RGB_565 drops the alpha channel and
        // uses two bytes per pixel, and the placeholder shows until the download finishes.
        if(null != quarantineReportBean.getProductPreviewImageURL()
                &&quarantineReportBean.getProductPreviewImageURL().length() > 0) {
            Picasso.get()
                    .load(quarantineReportBean.getProductPreviewImageURL())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.img_loading)
                    .into(img);
        }
        TextView textView = holder.getView(R.id.tv_name);
        // The name is set on every bind, whether or not an image URL exists.
        textView.setText(quarantineReportBean.getName());
    }
}
