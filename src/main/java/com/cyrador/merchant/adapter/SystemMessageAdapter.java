/*
 * Shows system messages in a ListView and turns a tap on a row into navigation that is handed to
 * the page's Handler. getView binds the title, content, time, an optional image and an unread dot.
 * It also attaches a touch listener that highlights the row, records its position in index and
 * dispatches on the message's projectType. The order and product types first fetch details over
 * the network and post the parsed object to the Handler; the other types post the message or its
 * project id directly. Each handled tap also calls updateIsReaded, whose success callback marks
 * the row at index as read.
 */
package com.cyrador.merchant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.message.SystemMessageBean;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SystemMessageAdapter extends BaseAdapter {

    /**
     * Always a private list: setData and addData clone the incoming lists. ArrayList.clone is
     * shallow, though, so the beans themselves are still shared with the caller.
     */
    private ArrayList<SystemMessageBean> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Receives every navigation request. The codes used are 146, 115, 1105, 116 and 124, each
     * paired with its own payload: a project id string, the bean twice, an OrderInfo and a
     * Product.
     */
    private Handler handler;
    /**
     * Position of the row last released. updateIsReaded's callback reads it when the server
     * answers, so at that moment it points at whichever row was tapped most recently.
     */
    private int index;

    private Urls mUrls;
    public SystemMessageAdapter(Context context, Handler handler, Urls urls) {
        this.handler = handler;
        this.context = context;
        this.mUrls = urls;
    }

    public void setData(ArrayList<SystemMessageBean> arrayList) {
        if (arrayList != null) {
            // A null list keeps the current rows; any other list, even an empty one, replaces
            // them.
            this.arrayList = (ArrayList<SystemMessageBean>) arrayList.clone();
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<SystemMessageBean> arrayList) {
        // Null and empty lists are skipped, so no redraw happens when there is nothing to add.
        if (arrayList != null && !arrayList.isEmpty()) {
            this.arrayList.addAll((ArrayList<SystemMessageBean>) arrayList.clone());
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
        // Positions double as ids, so ids are not stable across setData or addData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent discards the layout_ attributes on the item's root, so
            // the list applies its own default sizes to it.
            view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
            viewHolder = new ViewHolder(view);
            // The holder is stored in the view's tag, so a recycled convertView reuses the views
            // it has already looked up.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final SystemMessageBean systemMessageBean = arrayList.get(position);
        if (systemMessageBean != null) {
            viewHolder.tvSystemMessageContent.setText(systemMessageBean.getContent());
            viewHolder.tvSystemMessageTime.setText(systemMessageBean.getCreateDateTime());
            viewHolder.tvSystemMessageTitle.setText(systemMessageBean.getTitle());
            if (!BaseUtil.isEmpty(systemMessageBean.getProjectImg())) {
                viewHolder.ivSystemMessageImage.setVisibility(View.VISIBLE);
                Picasso.get().load(systemMessageBean.getProjectImg()).config(Bitmap.Config.RGB_565)
                        .into(viewHolder.ivSystemMessageImage);
            } else {
                // The image view is only hidden, so a recycled row later bound to a message with an
                // image shows it again.
                viewHolder.ivSystemMessageImage.setVisibility(View.GONE);
            }
            // Only readFlag "0" shows the dot. Any other value, including null, clears it, which
            // matters because rows are recycled.
            if ("0".equals(systemMessageBean.getReadFlag())) {
                viewHolder.tvSystemMessageUnRead.setText("●");
            } else {
                viewHolder.tvSystemMessageUnRead.setText("");
            }
        }
        // Captured in a final local so the anonymous listener can change this row's background.
        final LinearLayout llContent = viewHolder.llContent;
        // A new listener is set on every bind, capturing this call's position and bean, so a
        // recycled row acts on the message it now shows.
        viewHolder.llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A fresh local on each event, so the checks on it pass at DOWN and in the default
                // branch. An ACTION_CANCEL therefore resets the border just as UP does.
                Boolean isSelect  = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isSelect) {
                            llContent.setBackgroundResource(R.drawable.shape_listview_selected_border);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Recorded before any request is sent, so that updateIsReaded's callback
                        // marks this row.
                        index = position;
                        isSelect=false;
                        llContent.setBackgroundResource(R.drawable.shape_listview_unselected_border);
                        // A missing projectType counts as an empty one, so the tap opens nothing.
                        String projectType = systemMessageBean.getProjectType() == null ? "" : systemMessageBean.getProjectType();
                        int type = -1;

                        /**
                         *  0：订单变更的详情传order对象
                            1：促销活动spu
                            2：商品到货sku
                            3：每日特价抢券
                            4：回传cashId
                         */

                        switch (projectType){

                            // The server type picks the same case below: "0" order, "1" category,
                            // "2" product detail, "3" coupon, "4" cash id; any other value leaves
                            // -1 and nothing happens.
                            case "0":
                                type = 0;
                                break;
                            case "1":
                                type = 1;
                                break;
                            case "2":
                                type = 2;
                                break;
                            case "3":
                                type = 3;
                                break;
                            case "4":
                                type = 4;
                                break;
                            default:break;
                        }
                        switch (type) {
                            case 0:
                                /**
                                 * 这里只有一个订单id，需要先根据id查询信息
                                 */
                                String projectId0 = systemMessageBean.getProjectId();
                                // The read update below is sent right away, alongside the order
                                // lookup, not after the lookup succeeds.
                                getOrderInfo(projectId0);
                                updateIsReaded(systemMessageBean);
                                break;
                            case 1:
                                //跳转到分类页
                                Message msg1 = new Message();
                                // Code 146 carries only the project id string, not the bean.
                                msg1.what=146;
                                msg1.obj = systemMessageBean.getProjectId();
                                handler.sendMessage(msg1);
                                updateIsReaded(systemMessageBean);
                                break;
                            case 2:
                                //跳转到商品详情
                                String projectId2 = systemMessageBean.getProjectId();
                                getProductInfo(projectId2);
                                updateIsReaded(systemMessageBean);
                                break;
                            case 3:
                                //每日特价抢券，把消息交给页面处理
                                Message msg3 = new Message();
                                // Code 115 here and code 1105 below both pass the whole bean,
                                // leaving the page to read the fields it needs.
                                msg3.what= 115;
                                msg3.obj = systemMessageBean;
                                handler.sendMessage(msg3);
                                updateIsReaded(systemMessageBean);
                                break;
                            case 4:
                                //回传cashId，把消息交给页面处理
                                Message msg4 = new Message();
                                msg4.what=1105;
                                msg4.obj = systemMessageBean;
                                handler.sendMessage(msg4);
                                updateIsReaded(systemMessageBean);
                                break;
                        }

                        break;
                    default:
                        if (isSelect) {
                            llContent.setBackgroundResource(R.drawable.shape_listview_unselected_border);
                        }
                        break;
                }
                // Returning true claims the gesture, so MOVE and UP keep reaching this listener,
                // and llContent's own onTouchEvent, along with any click handling in it, is
                // skipped.
                return true;
            }
        });

        return view;
    }

    /**
     * Shows the loading dialog, then asks the order-detail endpoint about projectId using the
     * stored token. A code of 100 means success: the content JSON is parsed into OrderInfo and
     * posted to the handler as message 116. Every callback path ends by closing the dialog.
     */
    public OrderInfo getOrderInfo(String projectId) {
        showLoadinView();
        // The id is appended directly onto getOrderDetail, so that URL has to end where an id
        // belongs.
        String s = mUrls.getOrderDetail+projectId;
        SharePreferenceUtil sharePreferenceUtil=new SharePreferenceUtil(context);
        RetrofitUtils.get()
                .url(s)
                .addHeader("Authorization",sharePreferenceUtil.getToken())
                .addHeader("Content-Type","application/json")
                .addHeader("api-version","2")
                .addHeader("platform","android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        CustomToast.show(context,"网络连接失败",2000);
                        // Closes the dialog through the shared mWeiboDialog field, which
                        // showLoadinView set before the request.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response && "100".equals(response.optString("code"))) {
                            Gson gson = new Gson();
                            OrderInfo orderInfo = gson.fromJson(response.optString("content"), OrderInfo.class);
                            if (handler != null) {
                                Message message = new Message();
                                //推送消息跳转到详情页
                                message.what = 116;
                                message.obj = orderInfo;
                                handler.sendMessage(message);
                            }
                        }else {
                            // A code other than 100 shows the server's message text for 2000 ms.
                            CustomToast.show(context,response.optString("message"),2000);
                        }
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });

        // 结果通过 handler 异步送出
        return null;
    }

    /**
     * Set by showLoadinView and closed by getOrderInfo's callbacks; only the most recently created
     * dialog is held.
     */
    private Dialog mWeiboDialog;

    private void showLoadinView(){
        mWeiboDialog = WeiboDialogUtils
                .createLoadingDialog(context, "加载中...");

    }

    /**
     * 更新已读状态
     * @param systemMessageBean
     *
     */
    public void updateIsReaded(SystemMessageBean systemMessageBean){

        SharePreferenceUtil sharePreferenceUtil=new SharePreferenceUtil(context);

        // getId() has to be non-null, since toString is called on it while the request is built;
        // the value is sent as the messageId parameter.
        RetrofitUtils.post().url(mUrls.updateReaded).addParams("messageId",systemMessageBean.getId().toString())

                .addHeader("Authorization",sharePreferenceUtil.getToken())
                .addHeader("api-version","2")
                .addHeader("platform","android")
                .addHeader("Content-Type","application/json")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response && "100".equals(response.optString("code"))) {
                            // Marks the row at index rather than the bean passed in. No
                            // notifyDataSetChanged follows, so the dot changes the next time the
                            // row is bound.
                            SystemMessageBean systemMessageBean = arrayList.get(index);
                            // 将对象中的readstatus改为已读
                            systemMessageBean.setReadFlag("1");
                            arrayList.set(index,systemMessageBean);
                        }
                    }
                });
    }

    //商品详情页面 根据id查询数据
    private void getProductInfo(String productId) {
        //构建请求
        String s = mUrls.getProductDetail+productId;

        // Looks up the product by id with the same headers as the order lookup. A code of 100 with
        // parsed content that is not null is posted as message 124. Failures do nothing: no dialog
        // is opened and no toast is shown.
        SharePreferenceUtil sharePreferenceUtil=new SharePreferenceUtil(context);
        RetrofitUtils.get()
                .url(s)
                .addHeader("Authorization",sharePreferenceUtil.getToken())
                .addHeader("Content-Type","application/json")
                .addHeader("api-version","2")
                .addHeader("platform","android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response && "100".equals(response.optString("code"))) {
                            Gson gson = new Gson();
                            Product product = gson.fromJson(response.optString("content"), Product.class);
                            if (handler != null && product != null) {
                                Message message = new Message();
                                message.what = 124;
                                message.obj = product;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }


    /**
     * ButterKnife.bind fills these fields in the constructor through
     * SystemMessageAdapter$ViewHolder_ViewBinding, which assigns them directly, so they cannot be
     * private.
     */
    static class ViewHolder {
        @BindView(R.id.iv_system_message_image)
        ImageView ivSystemMessageImage;
        @BindView(R.id.tv_system_message_content)
        TextView tvSystemMessageContent;
        @BindView(R.id.tv_system_message_time)
        TextView tvSystemMessageTime;
        @BindView(R.id.tv_system_message_title)
        TextView tvSystemMessageTitle;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_system_message_un_read)
        TextView tvSystemMessageUnRead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
