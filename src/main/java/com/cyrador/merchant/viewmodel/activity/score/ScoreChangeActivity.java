/*
 * Lists red packets that can be bought with points and runs the exchange. initData loads the rules
 * into data, and the adapter reports a row tap to handler as message 1009 with the row index. The
 * handler records select_index, disables the adapter and shows a confirm window. Pressing
 * confirm_sure calls exchangeRedPacket for that row, and a successful reply subtracts the cost
 * from current_score and shows a success window. data, select_index and current_score are shared
 * by the handler, widgetClick and the network callbacks. The adapter stays disabled while a window
 * is open and is enabled again by any window button or reply.
 */
package com.cyrador.merchant.viewmodel.activity.score;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ScoreChangeAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.RedPacket;
import com.cyrador.merchant.bean.RedPacketListModle;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.ExchangeSuccessWindow;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 云钻积分
 */

public class ScoreChangeActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.score_list_top_rl)
    RelativeLayout scoreListTopRl;
    @BindView(R.id.score_list_bottom_img)
    ImageView scoreListBottomImg;
    @BindView(R.id.score_list_jifen_default_img)
    ImageView scoreListJifenDefaultImg;
    @BindView(R.id.score_list_jifen_tv)
    TextView scoreListJifenTv;
    @BindView(R.id.score_list_jifen_rl)
    RelativeLayout scoreListJifenRl;
    @BindView(R.id.score_list_lv)
    ListView scoreListLv;

    private ScoreChangeAdapter changeAdapter;

    /**
     * 红包数据列表
     */
    private ArrayList<RedPacket> data = new ArrayList<>();
    private Dialog mWeiboDialog;
    /**
     * Starts from the "score" Intent extra (0 when absent). After that it is updated only locally
     * from exchange results, never reloaded.
     */
    private float current_score;
    /**
     * -1 means no row has been chosen yet; the handler sets it.
     */
    private int select_index = -1;
    private ExchangeSuccessWindow successWindow;
    private ConfirmWindow confirmWindow;


    private static final int EXCHANGE_RED_PACKET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score_list);
        ButterKnife.bind(this);
        // Views are bound and the layout is set before super.onCreate runs.
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Asks for dark status bar icons over a light background.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void initWidget() {
        current_score = getIntent().getFloatExtra("score", 0);
        changeAdapter = new ScoreChangeAdapter(this);
        // The adapter reports row taps through this handler.
        changeAdapter.setHandler(handler);
        scoreListLv.setAdapter(changeAdapter);
        scoreListJifenTv.setText("云钻积分: " + current_score);
        title.setText("云钻积分");
        // Sends the back button's clicks to this activity's click handling, which widgetClick
        // switches on.
        llLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each show replaces mWeiboDialog, so the callbacks close whichever dialog was opened
        // last.
        showLoadinView();
        RetrofitGetBuilder getBuilder = RetrofitUtils.get().url(mUrls.listRedPacketExchangeRules);
        getBuilder.addHeader("Authorization", sharePreferenceUtil.getToken()).addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2").addHeader("platform", "android");
        getBuilder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                Gson g = new Gson();
                APPLogger.e("ffc", "redPachect   " + String.valueOf(response.toString()));
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                // Code "100" counts as success. Other codes, or an empty content list, leave the
                // current list and adapter unchanged.
                if (response != null && "100".equals(response.optString("code")))
                {
                    RedPacketListModle model = g.fromJson(response.toString(), RedPacketListModle.class);
                    if (model != null && model.getContent() != null && !model.getContent().isEmpty())
                    {
                        data = model.getContent();
                        changeAdapter.setData(data);
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * Sends the exchange request for one red packet id and, on success, updates the shown score
     * from the row at select_index.
     */
    private void exchangeRedPacket(String redPacketId) {
        showUpdatingView();
        RetrofitGetBuilder getBuilder = RetrofitUtils.get().url(mUrls.pointsExchangeRedPacket);
        getBuilder.addHeader("Authorization", sharePreferenceUtil.getToken()).addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2").addHeader("platform", "android");
        getBuilder.addParams("redPacketId", redPacketId);
        getBuilder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Gson g = new Gson();
                APPLogger.e("ffc", "redPachect   " + String.valueOf(response.toString()));
                // The adapter is enabled again on any reply, whether or not it succeeded.
                changeAdapter.setEnable(true);
                if (response != null && "100".equals(response.optString("code")))
                {
                   // Worked example: a score of 150.5 and a cost of "20.00" give 130.5 after
                   // subtracting. Rounding to two places gives 130.50, and the label shows "云钻积分:
                   // 130.5" because floatValue drops trailing zeros.
                   if (select_index != -1)
                   {
                       RedPacket rp = data.get(select_index);
                       // new BigDecimal(float) keeps the exact binary value: 100.1f becomes
                       // 100.0999984..., which the setScale(2) below brings back to 100.10.
                       BigDecimal bg1 = new BigDecimal(current_score);
                       BigDecimal bg2 = new BigDecimal(Float.valueOf(rp.getExchangePoint()));
                       float ss = bg1.subtract(bg2).floatValue();
                       APPLogger.e("ffc","current_score=="+current_score+"  bg1="+bg1.floatValue()+"  bg2="+bg2.floatValue()+"  ss="+ss);
                       BigDecimal result = new BigDecimal(ss).setScale(2,BigDecimal.ROUND_HALF_UP);
                       current_score = result.floatValue();
                       scoreListJifenTv.setText("云钻积分: " + result.floatValue());
                       // The amount was already rounded to two places by the handler when the row
                       // was tapped.
                       showExchangeSuccess(rp.getAmount());
                   }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                changeAdapter.setEnable(true);
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                Intent result = new Intent();
                // Returns RESULT_FIRST_USER with an empty Intent to the caller.
                setResult(RESULT_FIRST_USER,result);
                finish();
                break;
            // Both success-window buttons just close the window and enable the list again.
            case R.id.pop_exchange_all:
                if (successWindow != null && successWindow.isShowing())
                {
                    successWindow.dismiss();
                    successWindow = null;
                }
                changeAdapter.setEnable(true);
                break;
            case R.id.pop_exchange_bt:
                if (successWindow != null && successWindow.isShowing())
                {
                    successWindow.dismiss();
                    successWindow = null;
                }
                 changeAdapter.setEnable(true);
                break;
            // The confirm window is closed before the request. The row comes from the select_index
            // that the handler set when the window was opened.
            case R.id.confirm_sure:
                if (confirmWindow != null && confirmWindow.isShowing())
                {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                changeAdapter.setEnable(true);
                exchangeRedPacket(data.get(select_index).getId());
                break;
            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing())
                {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                changeAdapter.setEnable(true);
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog for the rules list is labelled "加载中..." (loading).
     */
    private void showLoadinView() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
    }

    private void showUpdatingView() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "数据提交中");
    }

    /**
     * The success window is centred on the root view score_list_all and shows the exchanged
     * amount.
     */
    private void showExchangeSuccess(String amount) {
        successWindow = new ExchangeSuccessWindow(this, this, amount);
        successWindow.showAtLocation((View) findViewById(R.id.score_list_all), Gravity.CENTER, 0, 0);
    }


    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity. Message 1009 carries the tapped row in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1009) {
                int position = msg.arg1;
                // Out-of-range positions are ignored, so no window opens and the adapter stays
                // enabled.
                if (position > -1 && position < data.size())
                {
                    changeAdapter.setEnable(false);
                    select_index = position;
                    RedPacket rp = data.get(position);
                    if (!BaseUtil.isEmpty(rp.getExchangePoint()))
                    {
                        // Rounding rewrites the RedPacket inside data, e.g. "15" becomes "15.00".
                        // A second tap on the same row rounds it again with no change.
                        rp.setExchangePoint(new BigDecimal(rp.getExchangePoint()).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
                    }
                    if (!BaseUtil.isEmpty(rp.getAmount()))
                    {
                        rp.setAmount(new BigDecimal(rp.getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
                    }
                    // The prompt reads "spend X points to exchange a Y yuan red packet?" with
                    // cancel and confirm buttons. widgetClick handles the confirm_cancel and
                    // confirm_sure clicks.
                    confirmWindow = new ConfirmWindow(ScoreChangeActivity.this, ScoreChangeActivity.this,"是否花费"+rp.getExchangePoint()+"点积分兑换"+rp.getAmount()+"元红包",
                            "取消", "确定");
                    confirmWindow.showAtLocation((View) findViewById(R.id.score_list_all), Gravity.CENTER, 0, 0);

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so that no confirm window is opened after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
