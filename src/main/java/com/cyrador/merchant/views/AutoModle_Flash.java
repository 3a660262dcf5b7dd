/*
 * Builds the flash-sale block of the home page: a horizontal list of flash products, an
 * hours/minutes/seconds countdown, and a header that opens the full flash-sale list. getView reads
 * the remaining time and sale code from the HomeFlashModle, sets up the adapter and starts a
 * one-second Timer. Each tick runs on the Timer's thread and posts to the Handler, which either
 * refreshes the countdown or, once time runs out, stops the timer and sends a local broadcast with
 * the sale code. Callers should call cancelTimer when the block is discarded.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.HomeFlashSaleAdapter;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.bean.HomeFlashModle;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.flash_goods.FlashGoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.goods.flash_goods.FlashGoodsListActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 限时抢购（秒杀）模块
 */
public class AutoModle_Flash {

    private Context context;
    private View mView;
    HomeFlashModle flashModle;
    /**
     * Used only as a constructor argument to HomeFlashSaleAdapter, as is isShowPrice.
     */
    private int sreendW;
    private boolean isShowPrice;

    RecyclerView fragmentHomeFlashsaleRv;
    RelativeLayout fragmentHomeFlashsaleBottom;
    TextView homeTimeH1;
    TextView homeTimeM1;
    TextView homeTimeS1;
    private MyGridView myGridview;
    /**
     * Remaining time in milliseconds, read once in getView and never decremented. The live value
     * is always left_time - time_count * 1000.
     */
    private long left_time;

    private Timer timer;
    /**
     * Number of one-second ticks since startTimer, which resets it to 0.
     */
    private int time_count;
    private String code;
    /**
     * One Intent is reused for every end-of-countdown broadcast; its code extra is overwritten
     * each time.
     */
    private Intent broadIntent = new Intent("android.intent.action.Flash_Time");
    private ViewGroup.LayoutParams layoutParams;

    private ImageView hot_bottom;
    private Urls mUrls;

    public AutoModle_Flash(Context context, HomeFlashModle flashModle, int sreendW, boolean isShowPrice) {
        this(context, flashModle, sreendW, isShowPrice, null);

    }

    public AutoModle_Flash(Context context, HomeFlashModle flashModle, int sreendW, boolean isShowPrice, Urls mUrls) {
        this.context = context;
        this.flashModle = flashModle;
        this.sreendW = sreendW;
        this.isShowPrice = isShowPrice;
        this.mUrls = mUrls;
    }

    public View getView() {
        mView = LayoutInflater.from(context).inflate(R.layout.automodle_flash, null);

        fragmentHomeFlashsaleRv = (RecyclerView) mView.findViewById(R.id.auto_modle_falsh__rv);

        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragmentHomeFlashsaleRv.setLayoutManager(mManager);
        fragmentHomeFlashsaleRv.setNestedScrollingEnabled(false);

        hot_bottom = (ImageView) mView.findViewById(R.id.auto_modle_falsh__bottom);

        homeTimeH1 = (TextView) mView.findViewById(R.id.auto_modle_falsh_time_h1);
        homeTimeM1 = (TextView) mView.findViewById(R.id.auto_modle_falsh_time_m1);
        homeTimeS1 = (TextView) mView.findViewById(R.id.auto_modle_falsh_time_s1);

        RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.auto_modle_falsh__top);
        layoutParams = homeTimeH1.getLayoutParams();
        // layoutParams is the hour view's own params object, widened by 10 here. showLeftTime sets
        // it back on the view when the hours take three list entries.
        layoutParams.width = layoutParams.width + 10;
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FlashGoodsListActivity.class);
                // Passes the remaining time at the moment of the tap, so the list page can
                // continue the same countdown.
                intent.putExtra("left_time", left_time - time_count * 1000);
                intent.putExtra("code", code);
                context.startActivity(intent);
            }
        });
        left_time = flashModle.getContent().getLeftTime();
        code = flashModle.getContent().getCode();
        // 秒杀模块
        final HomeFlashSaleAdapter adapter = new HomeFlashSaleAdapter(flashModle.getContent().getList(), isShowPrice, sreendW);
        fragmentHomeFlashsaleRv.setAdapter(adapter);

        // Started only after left_time and code are read, because the first tick already subtracts
        // from left_time.
        startTimer();
        // 点击事件
        adapter.setOnItemClickListener(new HomeFlashSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getHasGone holds one flag per item, indexed like the product list. A true flag
                // fetches the regular product from the server first. A false flag opens the flash
                // detail page at once with the current remaining time.
                ArrayList<Boolean> tem = adapter.getHasGone();
                FlashProductInfo mFlashProductInfo = (FlashProductInfo) flashModle.getContent()
                        .getList().get(position);
                if (tem.get(position)) {
                    getProductInfo(mFlashProductInfo.getProductId(), tem.get(position));
                } else {
                    Intent intent = new Intent(context, FlashGoodsDetailActivity.class);
                    intent.putExtra("left_time", left_time
                            - time_count * 1000);
                    intent.putExtra("info", mFlashProductInfo);
                    intent.putExtra("source", "flashSale");
                    context.startActivity(intent);

                }
            }
        });
        return mView;
    }

    private void startTimer() {
        time_count = 0;
        // Cancelling an earlier timer keeps a second getView call from leaving two timers that
        // both advance time_count.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The display list is computed before time_count is advanced. With left_time =
                // 5000, the sixth tick shows 0, raises time_count to 6, finds 5000 - 6000 < -1 and
                // sends 1001, so that final list is never displayed.
                ArrayList<String> leftTimeList = DateUtil.getLeftTime(left_time
                        - time_count * 1000);
                time_count++;
                Message message = new Message();
                // 1001: 倒计时结束，1000: 刷新剩余时间
                if ((left_time - time_count * 1000) < -1) {
                    message.what = 1001;
                } else {
                    message.what = 1000;
                }
                message.obj = leftTimeList;
                // The tick runs on the Timer's thread, so it is handed to the Handler, which
                // updates views on its own thread.
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object, and that thread must have one.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    @SuppressWarnings("unchecked")
                    ArrayList<String> leftTime = (ArrayList<String>) msg.obj;
                    showLeftTime(leftTime);
                    break;

                case 1001:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // The broadcast goes through LocalBroadcastManager, so only receivers
                    // registered in this app for the Flash_Time action get the sale code.
                    broadIntent.putExtra("code", code);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
                    break;
                default:
                    break;
            }

        }

    };

    private void showLeftTime(ArrayList<String> leftTime) {
        if (homeTimeH1 != null) {
            // Entries are joined in pairs into hours, minutes and seconds. With more than six
            // entries the hour field takes three, and the wider params are applied so it fits.
            if (leftTime.size() <= 6) {
                homeTimeH1.setText(leftTime.get(0) + leftTime.get(1));
                homeTimeM1.setText(leftTime.get(2) + leftTime.get(3));
                homeTimeS1.setText(leftTime.get(4) + leftTime.get(5));
            }
            if (leftTime.size() > 6) {
                homeTimeH1.setLayoutParams(layoutParams);
                homeTimeH1.setText(leftTime.get(0) + leftTime.get(1) + leftTime.get(2));
                homeTimeM1.setText(leftTime.get(3) + leftTime.get(4));
                homeTimeS1.setText(leftTime.get(5) + leftTime.get(6));
            }

        }
    }


    /**
     * Fetches the regular product detail with a GET to the product-detail URL plus productId. The
     * request carries the stored token and current shop id, then opens GoodsDetailActivity with
     * the parsed Product and the hasGone flag.
     */
    private void getProductInfo(String productId, final Boolean hasGone) {
        SharePreferenceUtil mSp = new SharePreferenceUtil(context);
        RetrofitGetBuilder ret = RetrofitUtils.get();
        ret.url(mUrls.getProductDetail + productId)
                .addHeader("Authorization", mSp.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("shopId", mSp.getCurrentShopId())
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> request, Exception e,
                                        int id) {

                    }

                    @Override
                    public void onResponse(JSONObject res, int id)
                            throws JSONException {
                        Gson gson;
                        // Only a response whose code field is the string "100" opens the detail
                        // page. Any other code, or content that parses to null, does nothing.
                        if (res != null && "100".equals(res.optString("code"))) {
                            gson = new Gson();
                            Product product = gson.fromJson(
                                    res.optString("content"), Product.class);
                            if (product != null) {
                                // 进入产品详情页
                                Intent intent = new Intent(context, GoodsDetailActivity.class);
                                intent.putExtra("info", product);
                                intent.putExtra("hasGone", hasGone);
                                intent.putExtra("source", "flashSale");
                                context.startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * 解绑定时器
     */
    public void cancelTimer() {
        // Stops further ticks and countdown updates. Without this call the Timer's thread keeps
        // posting to the Handler every second until the countdown ends.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
