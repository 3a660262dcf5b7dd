/*
 * Lists point exchange red packets, one row each with its amount, the points it costs and its
 * minimum spend, and reports a tap on a row's exchange image to a Handler. setData stores a
 * shallow copy of non-empty input. setHandler supplies the Handler, and setEnable turns that
 * reporting off or on. Rows reuse ViewHolders kept as view tags, and each getView call attaches a
 * fresh click listener carrying that row's position.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.RedPacket;
import com.cyrador.merchant.utils.BaseUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 积分
 */

public class ScoreChangeAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<RedPacket> data = new ArrayList<>();
    /**
     * Receives message 1009 when a row's exchange image is tapped; while it is null, taps do
     * nothing.
     */
    private Handler handler;
    /**
     * Read when a click happens, not when the listener is made, so setEnable(false) also stops
     * taps on rows already on screen.
     */
    private boolean enable = true;

    public ScoreChangeAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<RedPacket> data) {
        if (data != null && !data.isEmpty()) {
            this.data = (ArrayList<RedPacket>) data.clone();
            notifyDataSetChanged();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RedPacket getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score_change, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text views are cleared when a field is empty, so a recycled row does not keep the
        // previous item's name or condition.
        RedPacket redPacket = data.get(position);
        if (redPacket != null) {
            if (!BaseUtil.isEmpty(redPacket.getAmount())) {
                // Rounded half up to two decimals and given a suffix, e.g. an amount of 5 shows as
                // "5.00元积分红包".
                holder.itemScoreName.setText(new BigDecimal(redPacket.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元积分红包");
            } else {
                holder.itemScoreName.setText("");
            }
            holder.itemScoreNumber.setText("需要" + redPacket.getExchangePoint() + "积分兑换");
            if (!BaseUtil.isEmpty(redPacket.getAmountCondition())) {
                // A condition of 100, for example, reads "满100.00元可以使用".
                holder.itemScoreCondition.setText("满" + new BigDecimal(redPacket.getAmountCondition()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元可以使用");
            } else {
                holder.itemScoreCondition.setText("");
            }
            // A new listener replaces the old one on every bind, so a recycled row reports the
            // position it now shows, not the one it was built for.
            holder.itemScoreChangeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null && enable) {
                        Message message = new Message();
                        // what 1009 tells the Handler which event this is, and arg1 carries the
                        // row index, which the receiver can pass to getItem.
                        message.what = 1009;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_score_default_img)
        ImageView itemScoreDefaultImg;
        @BindView(R.id.item_score_change_img)
        ImageView itemScoreChangeImg;
        @BindView(R.id.item_score_name)
        TextView itemScoreName;
        @BindView(R.id.item_score_number)
        TextView itemScoreNumber;
        @BindView(R.id.item_score_condition)
        TextView itemScoreCondition;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
