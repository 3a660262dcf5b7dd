/*
 * Shows a list of subscription entries, each row with a title and an image whose background
 * reflects the subscribed flag. setData swaps in the caller's list and refreshes the rows. getView
 * binds a row and puts a click listener on the image. The listener posts the opposite flag, the
 * entry id and the saved token to the change-subscribe URL. When onResponse runs, it shows the
 * server message, writes the new flag into the list entry and redraws, so the image follows the
 * reply. Errors from the request are ignored and leave the row unchanged.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.message.UserSubscribeBean;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/*消息订阅的适配器*/
public class MessageSubscribeSettingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData is called. setData stores the caller's
     * list itself, so later changes to that list appear on the next refresh.
     */
    private ArrayList<UserSubscribeBean> arrayList = new ArrayList<>();
    private Urls mUrls;

    public MessageSubscribeSettingAdapter(Context context,Urls urls) {
        this.context = context;
        mUrls = urls;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setData(ArrayList<UserSubscribeBean> list) {
        if (list != null) {
            arrayList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. The holder is kept as the
            // view's tag, so a recycled row reuses its bound views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_subscribe_setting, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserSubscribeBean bean = arrayList.get(position);
        // A null entry returns the row untouched, so a recycled view keeps the previous entry's
        // title, image and click listener.
        if (bean == null) {
            return convertView;
        }
        holder.tvSubscribeTitle.setText(bean.getTitle());

        //0 未订阅 1 已订阅
        if ("0".equals(bean.getIsSubscribe())) {
            holder.ivIsSubscribe.setBackgroundResource(R.drawable.image_unsubscribe);
        }
        // A flag other than "0" or "1" leaves whatever background the recycled view showed before.
        if ("1".equals(bean.getIsSubscribe())) {
            holder.ivIsSubscribe.setBackgroundResource(R.drawable.image_subscribe);
        }

        //更改订阅状态
        holder.ivIsSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    final SharePreferenceUtil spUtil = new SharePreferenceUtil(context);
                    // Example: a current flag of "0" sends "1". Any other value, including "1" or
                    // null, sends "0".
                    final String subscribeFlag = "0".equals(bean.getIsSubscribe()) ? "1":"0";        //切换为相反状态

                    // The request carries the entry id and the new flag as params and the saved
                    // token as Authorization. A null id makes toString throw, the catch below
                    // prints it, and no request is sent.
                    RetrofitUtils.post().url(mUrls.changeSubscribeState)
                            .addHeader("Content-Type", "application/json")
                            .addHeader("api-version", "2")
                            .addHeader("platform", "android")
                            .addParams("subscribeId", bean.getId().toString())
                            .addParams("subscribeFlag", subscribeFlag)
                            .addHeader("Authorization", spUtil.getToken())
                            .addHeader("Content-Type", "application/json")
                            .build()
                            .execute(new JsonCallback(context) {
                                @Override
                                public void onError(Call<ResponseBody> call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(JSONObject object, int id) throws JSONException {

                                    CustomToast.show(context,object.optString("message"),2000);
                                    // Updates the entry at the position captured when this row was
                                    // bound, then refreshes so getView draws the new image.
                                    arrayList.get(position).setIsSubscribe(subscribeFlag);
                                    notifyDataSetChanged();
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, so each id must
     * exist in item_message_subscribe_setting.
     */
    static class ViewHolder {
        @BindView(R.id.tv_subscribe_title)
        TextView tvSubscribeTitle;
        @BindView(R.id.iv_is_subscribe)
        ImageView ivIsSubscribe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
