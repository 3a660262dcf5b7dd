/*
 * Shows the order screen as five tabs, each backed by one list fragment that is created on first
 * visit and then hidden and shown rather than replaced. initWidget reads the starting tab from the
 * intent and passes it to setCheckedItem. After that, every tab change flows from the radio group
 * listener into showFragment, which keeps the fragments array and currentIndex in step. The tabs
 * array, ORDER_TYPES and the fragments array share one index, so their order must match.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.viewmodel.fragment.after_sale_service.AfterSaleServiceFragment;
import com.cyrador.merchant.viewmodel.fragment.order.OrderFragment;

/**
 * 我的订单：按状态分页签的订单列表。
 * extra "select_index" 选中的页签：0 全部，1 待付款，2 待收货（含待发货），3 退换货（售后），4 待评价。
 * 订单页签的 message 即订单列表请求的 type：""、"unpaid"、"undeliveredUniteUnreceived"、"unevaluated"。
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Indexed like tabs. Its length also sizes the fragments array, and each entry is handed as
     * the type to the fragment created for that tab.
     */
    private static final String[] ORDER_TYPES = {"", "unpaid", "undeliveredUniteUnreceived", "afterSaleService", "unevaluated"};
    /**
     * Only this tab gets AfterSaleServiceFragment; every other index gets OrderFragment.
     */
    private static final int AFTER_SALE_INDEX = 3;

    private LinearLayout llLeft;
    private TextView title;
    private RadioGroup rgOrderList;
    private RadioButton[] tabs;
    private Fragment[] fragments = new Fragment[ORDER_TYPES.length];
    /**
     * -1 means no fragment is shown yet, so the first showFragment call has nothing to hide.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up before super.onCreate, so the fields are already set for
        // whatever the base class runs during its own onCreate.
        setContentView(R.layout.activity_order_list);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        title = (TextView) findViewById(R.id.title);
        rgOrderList = (RadioGroup) findViewById(R.id.rg_order_list);
        tabs = new RadioButton[]{
                (RadioButton) findViewById(R.id.rb_order_all),
                (RadioButton) findViewById(R.id.rb_order_unpaid),
                (RadioButton) findViewById(R.id.rb_order_unreceived),
                (RadioButton) findViewById(R.id.rb_order_after_sale),
                (RadioButton) findViewById(R.id.rb_order_unevaluated)};
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("我的订单");
        llLeft.setOnClickListener(this);
        rgOrderList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    // Only the checked tab turns red; all the others go back to dark grey.
                    tabs[i].setTextColor(tabs[i].getId() == checkedId ? Color.parseColor("#fa0009") : Color.parseColor("#333333"));
                }
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i].getId() == checkedId) {
                        showFragment(i);
                        break;
                    }
                }
            }
        });
        int index = getIntent().getIntExtra("select_index", 0);
        setCheckedItem(index);
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 选中某个页签（0 全部，1 待付款，2 待收货，3 退换货，4 待评价），越界时选中全部
     */
    public void setCheckedItem(int index) {
        // For example, a select_index of 7 or -1 selects tab 0.
        if (index < 0 || index >= tabs.length) {
            index = 0;
        }
        if (tabs[index].isChecked()) {
            // Checking a button that is already checked fires no change event, so the fragment is
            // shown directly. showFragment then returns early if that tab is already the current
            // one.
            showFragment(index);
        } else {
            // Fires the listener above, which recolours the tabs and shows the fragment.
            tabs[index].setChecked(true);
        }
    }

    private void showFragment(int index) {
        // Re-selecting the current tab leaves the fragments untouched.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            if (index == AFTER_SALE_INDEX) {
                fragments[index] = AfterSaleServiceFragment.newInstance(index, ORDER_TYPES[index]);
            } else {
                fragments[index] = OrderFragment.newInstance(index, ORDER_TYPES[index]);
            }
            // Added once on the first visit; later visits only show it, so its list state survives
            // tab switches.
            transaction.add(R.id.fl_order_list_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Does not throw if the activity state has already been saved, at the cost of the change
        // possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
