/*
 * Lists point records. Each row shows the record's description, a signed amount coloured by
 * reason, the creation time, the reason title and an image. setData replaces the list with a
 * shallow copy and addData appends; both ignore null or empty input and trigger a redraw. getView
 * reuses ViewHolders kept as view tags and skips reloading an image when the row's ImageView
 * already carries the same URL as its tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import com.cyrador.merchant.bean.ScoreRecordeInfo;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ScoreRecordeAdapter extends BaseAdapter {
    private final Context context;
    private Resources resources;
    /**
     * Starts empty, so addData can append before any setData.
     */
    private ArrayList<ScoreRecordeInfo> data = new ArrayList<>();

    public ScoreRecordeAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public void setData(ArrayList<ScoreRecordeInfo> data) {
        if (data != null && !data.isEmpty()) {
            this.data = (ArrayList<ScoreRecordeInfo>) data.clone();
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<ScoreRecordeInfo> data) {
        if (data != null && !data.isEmpty()) {
            // Appends after the existing rows in the order given; a null or empty list changes
            // nothing and does not redraw.
            this.data.addAll((ArrayList<ScoreRecordeInfo>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ScoreRecordeInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score_recode, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScoreRecordeInfo scoreRecodeInfo = data.get(position);
        // When the record is null or no holder is found, the row is returned without rebinding.
        if (scoreRecodeInfo != null && holder != null) {
            holder.itemScoreContentTv.setText(scoreRecodeInfo.getReasonDescription());
            String operator = "";
            // Reason ids 0, 3 and 4 give a + sign in buyspectv2_color, and 1 and 2 give a - sign
            // in common_text_gray. Any other id adds no sign and sets no colour. A switch on a
            // null String throws NullPointerException.
            switch (scoreRecodeInfo.getReasonId()) {
                case "0":
                    holder.itemScoreRecodeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.buyspectv2_color));
                    operator = "+";
                    break;
                case "1":
                    holder.itemScoreRecodeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray));
                    operator = "-";
                    break;
                case "2":
                    holder.itemScoreRecodeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray));
                    operator = "-";
                    break;
                case "3":
                    holder.itemScoreRecodeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.buyspectv2_color));
                    operator = "+";
                    break;
                case "4":
                    holder.itemScoreRecodeAmountTv.setTextColor(ContextCompat.getColor(context, R.color.buyspectv2_color));
                    operator = "+";
                    break;
                default:
                    break;
            }
            // Rounded half up to one decimal, e.g. 2.25 becomes 2.3 and shows as "+2.3" for reason
            // 0; with no matching reason it shows as "2.3".
            BigDecimal amount = new BigDecimal(scoreRecodeInfo.getAmount()).setScale(1, BigDecimal.ROUND_HALF_UP);
            holder.itemScoreRecodeAmountTv.setText(operator + amount);
            holder.itemScoreRecodeTimeTv.setText(scoreRecodeInfo.getCreateDateTime());
            holder.itemScoreRecodeResouceTv.setText(scoreRecodeInfo.getReasonTitle());
            if (!BaseUtil.isEmpty(scoreRecodeInfo.getImageUrl())) {
                // The tag holds the URL last requested for this ImageView, so a recycled row that
                // already shows this image skips the load.
                if (!scoreRecodeInfo.getImageUrl().equals(holder.itemScoreRecodeImg.getTag())) {
                    holder.itemScoreRecodeImg.setTag(scoreRecodeInfo.getImageUrl());
                    // RGB_565 keeps two bytes per pixel with no alpha, and img_loading stays
                    // visible until the picture is ready.
                    Picasso.get().load(scoreRecodeInfo.getImageUrl())
                            .config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_loading).into(holder.itemScoreRecodeImg);
                }
            } else {
                // The tag is reset here, so a later load of that same old URL on this view is not
                // skipped by the tag check above.
                holder.itemScoreRecodeImg.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.itemScoreRecodeImg);
            }
        }

        return convertView;
    }

    /**
     * One instance per inflated row, kept as the row's tag. Its five fields are filled by
     * ButterKnife.bind through ScoreRecordeAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.item_score_recode_img)
        ImageView itemScoreRecodeImg;
        @BindView(R.id.item_score_recode_resouce_tv)
        TextView itemScoreRecodeResouceTv;
        @BindView(R.id.item_score_recode_amount_tv)
        TextView itemScoreRecodeAmountTv;
        @BindView(R.id.item_score_content_tv)
        TextView itemScoreContentTv;
        @BindView(R.id.item_score_recode_time_tv)
        TextView itemScoreRecodeTimeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
