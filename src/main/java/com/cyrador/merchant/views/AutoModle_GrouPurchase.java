/*
 * Builds the home-page group-purchase block. getView inflates the layout, fills a vertical
 * RecyclerView with the model's product details and starts a countdown that ticks once per second
 * from the model's remaining time. A Timer thread works out each tick and posts it through the
 * handler. The handler either updates the hour, minute and second views or, once time has run out,
 * stops the timer and sends a local broadcast with the model's code. The Timer task and the item
 * click handler share the tick counter time_count, so a product opened mid-countdown gets the
 * remaining time as of the last tick.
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
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.HomeGroupPurchaseAdapter;
import com.cyrador.merchant.bean.GroupPurchaseMode;
import com.cyrador.merchant.bean.GroupPurchaseProductBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GroupPurchaseGoodsDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 团购商品
 */
public class AutoModle_GrouPurchase {
    private View mView;
    private Context context;
    /**
     * Ticks counted since startTimer; each tick is taken as 1000 off left_time.
     */
    private int time_count;
    private Timer timer;
    /**
     * Reused for every expiry broadcast; the code extra is overwritten each time it is sent.
     */
    private Intent broadIntent = new Intent("android.intent.action.Flash_Time");
    /**
     * Remaining time read from the model in getView, in the same unit as the 1000-per-tick step.
     */
    private long left_time;
    private String code;
    TextView homeTimeH1, homeTimeM1, homeTimeS1;
    /**
     * The hour view's own layout params, with 10 added to the width in getView; showLeftTime
     * applies them again only when hours take three list entries.
     */
    private ViewGroup.LayoutParams layoutParams;
    private MyGridView myGridview;
    RecyclerView fragmentHomeFlashsaleRv;
    GroupPurchaseMode groupPurchaseModle;
    private final int sreendW;
    private boolean isShowPrice;

    public AutoModle_GrouPurchase(Context context, GroupPurchaseMode groupPurchaseModle, int sreendW,
                                  boolean isShowPrice) {
        this.context = context;
        this.groupPurchaseModle = groupPurchaseModle;
        this.sreendW = sreendW;
        this.isShowPrice = isShowPrice;
    }

    public View getView() {
        mView = LayoutInflater.from(context).inflate(R.layout.automodle_group_purchase, null);
        fragmentHomeFlashsaleRv = (RecyclerView) mView.findViewById(R.id.auto_modle_group_purchase_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentHomeFlashsaleRv.setLayoutManager(manager);
        homeTimeH1 = (TextView) mView.findViewById(R.id.auto_modle_group_purchase_time_h1);
        homeTimeM1 = (TextView) mView.findViewById(R.id.auto_modle_group_purchase_time_m1);
        homeTimeS1 = (TextView) mView.findViewById(R.id.auto_modle_group_purchase_time_s1);
        layoutParams = homeTimeH1.getLayoutParams();
        layoutParams.width = layoutParams.width + 10;
        left_time = groupPurchaseModle.getContent().getLeftTime();
        code = groupPurchaseModle.getContent().getCode();
        HomeGroupPurchaseAdapter adapter = new HomeGroupPurchaseAdapter(groupPurchaseModle.getContent().getDetails(),
                isShowPrice);
        fragmentHomeFlashsaleRv.setAdapter(adapter);
        // Starts after left_time is read, because every tick is computed from it; calling getView
        // again restarts the count at zero.
        startTimer();
        adapter.setOnItemClickListener(new HomeGroupPurchaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                GroupPurchaseProductBean bean = groupPurchaseModle.getContent().getDetails().get(i);
                // Blank counts are written back to the bean in the details list as "0", so the
                // BigDecimal parsing below gets a number; a bean with both counts blank then
                // counts as sold out.
                if (BaseUtil.isEmpty(bean.getMaxPurchaseNum())) {
                    bean.setMaxPurchaseNum("0");
                }
                if (BaseUtil.isEmpty(bean.getAddUpPurchaseNum())) {
                    bean.setAddUpPurchaseNum("0");
                }
                BigDecimal max = new BigDecimal(bean.getMaxPurchaseNum());
                BigDecimal add_up = new BigDecimal(bean.getAddUpPurchaseNum());
                // compareTo ignores scale, so "5" and "5.0" are equal; only an exact match stops
                // the detail page from opening.
                if (add_up.compareTo(max) == 0) {
                    CustomToast.show(context, "此团购商品已售完", 2000);
                    return;
                }
                Intent intent = new Intent(context, GroupPurchaseGoodsDetailActivity.class);
                // Sends the time left at the last tick, e.g. left_time 60000 after 5 ticks sends
                // 55000.
                intent.putExtra("left_time", (left_time - time_count * 1000));
                intent.putExtra("info", bean);
                intent.putExtra("source", "index");
                context.startActivity(intent);
            }
        });

        return mView;
    }

    /**
     * Made with the default constructor, so it runs on the looper of the thread that builds this
     * object, and the Timer thread posts here to touch views only on that thread; what 1000
     * carries the digit list to show, 1001 means the countdown has ended.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    ArrayList<String> leftTime = (ArrayList<String>) msg.obj;
                    showLeftTime(leftTime);
                    break;
                case 1001:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Receivers registered with LocalBroadcastManager for this action get the code
                    // of the block whose time ran out.
                    broadIntent.putExtra("code", code);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
                    break;
            }
        }
    };

    private void startTimer() {
        // Resetting the counter and cancelling any earlier timer keeps a second call from running
        // two countdowns at once.
        time_count = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // First tick after one second, then one every second; each formats the value before
        // incrementing and checks it after, e.g. left_time 3000 shows 3000, 2000, 1000, and the
        // fourth tick reaches -1000, below -1, so it sends 1001 and that list is not shown.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ArrayList<String> leftTime = DateUtil.getLeftTime(left_time - time_count * 1000);
                time_count++;

                Message msg = new Message();
                if ((left_time - time_count * 1000) < -1) {
                    msg.what = 1001;
                } else {
                    msg.what = 1000;
                }
                msg.obj = leftTime;
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    private void showLeftTime(ArrayList<String> list) {
        if (homeTimeH1 != null) {
            // Six entries are split two per view; more than six give hours three entries plus the
            // wider params, e.g. seven entries go 3, 2, 2.
            if (list.size() <= 6) {
                homeTimeH1.setText(list.get(0) + list.get(1));
                homeTimeM1.setText(list.get(2) + list.get(3));
                homeTimeS1.setText(list.get(4) + list.get(5));
            }
            if (list.size() > 6) {
                homeTimeH1.setLayoutParams(layoutParams);
                homeTimeH1.setText(list.get(0) + list.get(1) + list.get(2));
                homeTimeM1.setText(list.get(3) + list.get(4));
                homeTimeS1.setText(list.get(5) + list.get(6));
            }
        }
    }

    /**
     * Until this runs or time runs out, the Timer keeps posting to the handler even after the view
     * is gone.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
