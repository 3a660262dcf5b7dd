/*
 * Lists the user's red packets for one status, passed as type at construction. The type picks the
 * background and stamp images for every row. setData replaces the rows with a shallow copy,
 * addData appends to them, and both refresh the list. Per row, getView fills the source and shop
 * labels from two lookup maps set through setters. It formats the amount and the minimum spend to
 * two decimals and builds the validity text from the expiry flag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.MyRedPacket;
import com.cyrador.merchant.utils.BaseUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/*
* 我的红包适配器
* */
public class MyRedPacketAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private ArrayList<MyRedPacket> data = new ArrayList<>();
    /**
     * Fixed for the adapter's life and switched on in getView. A null type makes that switch throw
     * NullPointerException.
     */
    private String type;
    /**
     * Maps comeFromType codes to source labels. While it is null, the source label stays hidden.
     */
    private HashMap<String, String> redPacketDict;
    /**
     * Maps shop ids to shop labels. While it is null, the shop label stays hidden.
     */
    private HashMap<String, String> redPacketShopType;

    //红包来源字典
    public HashMap<String, String> getRedPacketDict() {
        return redPacketDict;
    }
    public void setRedPacketDict(HashMap<String, String> redPacketDict) {
        this.redPacketDict = redPacketDict;
    }

    //商家红包字典
    public void setRedPacketShopType(HashMap<String, String> redPacketShopType) {
        this.redPacketShopType = redPacketShopType;
    }

    public MyRedPacketAdapter(Context context, String type) {      //传递参数
        this.context = context;
        this.type = type;
    }

    //更新我的红包
    public void setData(ArrayList<MyRedPacket> list) {
        // A null list is ignored; an empty list clears the adapter. A shallow copy is stored, so
        // later changes to the caller's list are not seen.
        if (list != null) {      //不为null
            data = (ArrayList<MyRedPacket>) list.clone();   //克隆
            notifyDataSetChanged();
        }
    }
    //追加我的红包
    public void addData(ArrayList<MyRedPacket> list) {
        // A null or empty list is ignored and nothing refreshes. Rows are appended after the
        // existing ones, so 10 + 10 gives 20, and duplicates are kept.
        if (list != null && !list.isEmpty()) {
            data.addAll((ArrayList<MyRedPacket>) list.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyRedPacket getItem(int position) {
        // Returns the typed entry. The position must be inside data or this throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //---------------------------视图处理
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myredpacket, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyRedPacket myRedPacket = data.get(position);   //获取数据源

        // A null entry returns the row as is, with whatever the recycled view showed before.
        if (myRedPacket != null && holder != null) {   //不空

            /*1、红包状态
            0未使用 1已使用 2已过期*/
            switch (type) {
                // A type other than "0", "1" or "2" sets no images, so a recycled row keeps its
                // previous ones.
                case "0":     //未使用
                    holder.itemMyredpacketImg.setImageResource(R.drawable.redpacket_unuse);
                    // Clears the stamp, because a recycled view may still hold a used or expired
                    // stamp.
                    holder.itemMyredpacketUsedImg.setImageDrawable(null);
                    break;
                case "1":   //已使用
                    holder.itemMyredpacketImg.setImageResource(R.drawable.redpacket_used);
                    holder.itemMyredpacketUsedImg.setImageResource(R.drawable.icon_used_img);
                    break;
                case "2":   //已过期
                    holder.itemMyredpacketImg.setImageResource(R.drawable.redpacket_overtime);
                    holder.itemMyredpacketUsedImg.setImageResource(R.drawable.icon_overtime_img);
                    break;
            }

            /*2、红包来源*/
            holder.itemMyredpacketSourceTv.setVisibility(View.GONE);   //默认隐藏
            // The source label shows only when the code is non-empty, the map is set and the map
            // has the code. It is hidden first so a recycled row doesn't keep an old source.
            if (!BaseUtil.isEmpty(myRedPacket.getComeFromType()) && redPacketDict != null && redPacketDict.containsKey(myRedPacket.getComeFromType())) {

                holder.itemMyredpacketSourceTv.setVisibility(View.VISIBLE);
                holder.itemMyredpacketSourceTv.setText(redPacketDict.get(myRedPacket.getComeFromType()));   //红包来源
            }

            /*3、商家红包*/
            holder.itemMyRedpacketShopTv.setVisibility(View.GONE);   //默认隐藏
            // The shop label is hidden first for the same reason. It shows only when the shop id
            // is non-empty, the map is set and the map has the id.
            if (!BaseUtil.isEmpty(myRedPacket.getShopId()) && redPacketShopType != null) {

                Log.e("redPacketShopType", redPacketShopType.toString() + "---" + myRedPacket.getShopId());
                if (redPacketShopType.containsKey(myRedPacket.getShopId())) {
                    holder.itemMyRedpacketShopTv.setVisibility(View.VISIBLE);
                    holder.itemMyRedpacketShopTv.setText(redPacketShopType.get(myRedPacket.getShopId()));
                }
            }

            //红包金额 amount
            if (!BaseUtil.isEmpty(myRedPacket.getAmount())) {
                // The amount is rounded half up to two places, so "5" shows as "5.00元红包". A
                // non-numeric string throws NumberFormatException. An empty amount clears the text.
                holder.itemMyredpacketNameTv.setText(new BigDecimal(myRedPacket.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元红包");
            } else {
                holder.itemMyredpacketNameTv.setText("");
            }

            /*4、有效时间 expiryDate*/
            if ("0".equals(myRedPacket.getExpiryDateFlag())) {   //非永久
                holder.itemMyredpacketTimeTv.setText("有效期:" + myRedPacket.getExpiryDate());
            }
            // If the flag is neither "0" nor "1", the time text is not set and a recycled row
            // keeps the previous packet's validity text.
            if ("1".equals(myRedPacket.getExpiryDateFlag())) {  //永久
                holder.itemMyredpacketTimeTv.setText("有效期:" + "永久有效");
            }

            /*5、使用条件 amountCondition*/
            //使用条件|"消费金额[满+元可以使用]"
            if (!BaseUtil.isEmpty(myRedPacket.getAmountCondition())) {
                // Example: "100" shows 满100.00元可以使用, and "9.995" rounds half up to 10.00. A
                // non-numeric string throws NumberFormatException.
                holder.itemMyredpacketConditionTv.setText("满" + new BigDecimal(myRedPacket.getAmountCondition()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元可以使用");
            } else {
                holder.itemMyredpacketConditionTv.setText("");
            }
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, so each id must
     * exist in item_myredpacket.
     */
    static class ViewHolder {
        @BindView(R.id.item_myredpacket_img)
        ImageView itemMyredpacketImg;
        @BindView(R.id.item_myredpacket_used_img)
        ImageView itemMyredpacketUsedImg;
        @BindView(R.id.item_myredpacket_source_tv)
        TextView itemMyredpacketSourceTv;
        @BindView(R.id.item_myredpacket_name_tv)
        TextView itemMyredpacketNameTv;
        @BindView(R.id.item_myredpacket_time_tv)
        TextView itemMyredpacketTimeTv;
        @BindView(R.id.item_myredpacket_condition_tv)
        TextView itemMyredpacketConditionTv;
        @BindView(R.id.item_myredpacket_shop_tv)
        TextView itemMyRedpacketShopTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
