/*
 * Runs three requests through RetrofitUtil, each on the io scheduler with its result on the main
 * thread. The rule list is fetched once in initData. The balance is fetched on every onResume, so
 * it is current after returning from payment. The order is created when the recharge button is
 * clicked. The rule grid and the amount field share state: tapping a rule marks it and copies its
 * price into the field, but the field stays editable, so createRechargeOrder compares the typed
 * amount with the rule again before it sends the rule id.
 */
package com.cyrador.merchant.viewmodel.activity.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.RechargeRulesAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.CreateRechargeOrderResult;
import com.cyrador.merchant.bean.RechargeRules;
import com.cyrador.merchant.bean.merchant.MerchantData;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 充值：当前余额、充值规则（点选规则或输入其他金额），生成充值订单后进入 RechargeActivity 选择支付方式。
 * extra "rechange_balance"（来自支付页的“去充值”）原样传给 RechargeActivity，充值成功后回到支付页。
 */
public class RechangeRulesActivity extends BaseActivity {

    @BindView(R.id.gv_recharge_rules)
    GridView gvRechargeRules;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_recharge_notice)
    TextView tvRechargeNotice;
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.iv_recharge_banner)
    ImageView ivRechargeBanner;
    @BindView(R.id.et_recharge_amount)
    EditText etRechargeAmount;
    @BindView(R.id.tv_entry_recharge)
    TextView tvEntryRecharge;
    @BindView(R.id.ll_recharge_content)
    LinearLayout llRechargeContent;

    private RechargeRulesAdapter adapter;
    /**
     * Starts empty and is replaced by the server list. Grid clicks index into it by position, so
     * it must be the same list the adapter shows.
     */
    private ArrayList<RechargeRules> rules = new ArrayList<>();
    /**
     * Stays set after the user edits the amount; it only counts at order time if its price still
     * equals the amount.
     */
    private RechargeRules selectedRule;
    /**
     * Never null after initWidget. The value "rechange_balance" marks the flow that came from the
     * payment page.
     */
    private String rechange_balance = "";
    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rechange_rules);
        // Binding happens before super.onCreate so the @BindView fields exist when the base class
        // calls initWidget.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("充值");
        llRight.setVisibility(View.GONE);
        ivRechargeBanner.setVisibility(View.GONE);
        llLeft.setOnClickListener(this);
        tvEntryRecharge.setOnClickListener(this);
        rechange_balance = getIntent().getStringExtra("rechange_balance");
        if (rechange_balance == null) {
            rechange_balance = "";
        }
        // A missing config entry or one without a value shows an empty notice instead of failing.
        ConfigBean notice = Common.getConfigByKey(sharePreferenceUtil, mContext, "RECHARGE_NOTICE");
        tvRechargeNotice.setText(notice == null || notice.getValue() == null ? "" : notice.getValue());
        adapter = new RechargeRulesAdapter(mContext);
        gvRechargeRules.setAdapter(adapter);
        gvRechargeRules.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中规则，金额填入输入框
                for (int i = 0; i < rules.size(); i++) {
                    rules.get(i).setSelected(i == position);
                }
                selectedRule = rules.get(position);
                // A rule without a price is still selected but leaves the amount field as it was.
                if (!BaseUtil.isEmpty(selectedRule.getPayablePrice())) {
                    // The price is shown with two decimals: "100" becomes "100.00", and "99.995"
                    // becomes "100.00" by HALF_UP rounding.
                    etRechargeAmount.setText(new BigDecimal(selectedRule.getPayablePrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        getRechargeRules();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than initData so the balance refreshes each time the screen
        // returns to the front, e.g. after a payment.
        getBalance();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_entry_recharge:
                createRechargeOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 获取充值规则
     */
    private void getRechargeRules() {
        RetrofitUtil.getInstance().getServer()
                .getRechargeRulesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<RechargeRules>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<RechargeRules>> entity) throws Exception {
                        // Only code 100 with content replaces the list; any other reply shows the
                        // server message, and the grid keeps its previous rules.
                        if (entity.getCode() == 100 && entity.getContent() != null) {
                            rules = entity.getContent();
                            adapter.setData(rules);
                        } else {
                            CustomToast.show(mContext, entity.getMessage(), 2000);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 获取当前余额
     */
    private void getBalance() {
        RetrofitUtil.getInstance().getServer()
                .getMerchantRelatedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MerchantData>() {
                    @Override
                    protected void onSuccess(ResponseEntity<MerchantData> entity) throws Exception {
                        if (entity.getCode() == 100 && entity.getContent() != null) {
                            BigDecimal balance = entity.getContent().getBalance();
                            if (balance == null) {
                                // A missing balance is shown as "0.00" rather than failing on
                                // null.
                                balance = BigDecimal.ZERO;
                            }
                            // Rounded to two places, e.g. 12.345 is shown as "12.35".
                            tvCurrentBalance.setText("" + balance.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 生成充值订单：金额与选中规则一致时带上规则 id，否则按输入的金额充值
     */
    private void createRechargeOrder() {
        String amount = etRechargeAmount.getText().toString().trim();
        BigDecimal payable = null;
        try {
            // "" and "abc" throw NumberFormatException and end up as null; "10.005" becomes 10.01.
            payable = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            payable = null;
        }
        // Rejects an empty or invalid amount as well as zero and negative amounts, e.g. "0" or
        // "-5".
        if (payable == null || payable.compareTo(BigDecimal.ZERO) <= 0) {
            CustomToast.show(mContext, "请选择或输入充值金额", 2000);
            return;
        }
        String ruleId = "";
        if (selectedRule != null && !BaseUtil.isEmpty(selectedRule.getPayablePrice())
                && new BigDecimal(selectedRule.getPayablePrice()).compareTo(payable) == 0) {
            ruleId = selectedRule.getId() == null ? "" : String.valueOf(selectedRule.getId());
        }
        // The loading dialog is closed in both callbacks, so it never stays open after the reply.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        RetrofitUtil.getInstance().getServer()
                .createRechargeOrder(payable.toString(), ruleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CreateRechargeOrderResult>() {
                    @Override
                    protected void onSuccess(ResponseEntity<CreateRechargeOrderResult> entity) throws Exception {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (entity.getCode() == 100 && entity.getContent() != null) {
                            CreateRechargeOrderResult result = entity.getContent();
                            Intent intent = new Intent(mContext, RechargeActivity.class);
                            // The payment screen gets the price, gift and order number from the
                            // server's reply, not from the typed amount.
                            intent.putExtra("payablePrice", result.getPayablePrice());
                            intent.putExtra("giftAmount", result.getGiftAmount());
                            intent.putExtra("orderNo", result.getOrderNo());
                            intent.putExtra("rechange_balance", rechange_balance);
                            startActivity(intent);
                            // This screen closes only in the flow that came from the payment page,
                            // so finishing RechargeActivity leads back there. Otherwise this
                            // screen stays open under it and refreshes the balance in onResume.
                            if ("rechange_balance".equals(rechange_balance)) {
                                finish();
                            }
                        } else {
                            CustomToast.show(mContext, entity.getMessage(), 2000);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
    }
}
