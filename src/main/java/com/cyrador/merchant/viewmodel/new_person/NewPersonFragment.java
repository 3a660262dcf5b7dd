/*
 * Drives a merchant "personal center" screen that shows wallet balance, points, red packet count,
 * member level, avatar, phone number, order-count badges and a horizontal list of recharge rules.
 * Values arrive through LiveEventBus keys named "NewPersonFragment_*", and each observer
 * registered in initLiveData writes one payload into a bound view. onResume and
 * onHiddenChanged(false) ask the view model to reload merchant data, config and recharge rules,
 * which feed those observers. The isEnable flag is cleared while the fragment is hidden, and
 * onClick drops taps while it is false. Taps open other activities or config-driven web pages,
 * start a recharge order, or begin customer service by chat login or by a confirmed phone call.
 */
package com.cyrador.merchant.viewmodel.new_person;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.PersonRechargeRulsAdapter;
import com.cyrador.merchant.bean.CreateRechargeOrderResult;
import com.cyrador.merchant.bean.RechargeRules;
import com.cyrador.merchant.bean.RechargeRulesRes;
import com.cyrador.merchant.bean.ServiceInfo;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.im.activity.ChatActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.address.ManagerAddressActivity;
import com.cyrador.merchant.viewmodel.activity.message.MessageSubscribeActivity;
import com.cyrador.merchant.viewmodel.activity.order.OrderListActivity;
import com.cyrador.merchant.viewmodel.activity.person.MyRedPacketActivity;
import com.cyrador.merchant.viewmodel.activity.person.MyWallectActivity2;
import com.cyrador.merchant.viewmodel.activity.person.PersonInfoActivity;
import com.cyrador.merchant.viewmodel.activity.person.ProductNeedActivity;
import com.cyrador.merchant.viewmodel.activity.person.SettingActivity;
import com.cyrador.merchant.viewmodel.activity.person.StockSubscribeActivity;
import com.cyrador.merchant.viewmodel.activity.person.quarantine_report.QuarantineReportActivity;
import com.cyrador.merchant.viewmodel.activity.recharge.RechargeActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.views.ActionSheet;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.MyToastWindow;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view model type parameter ties this fragment to NewPersonFragmentViewModel. Fields such as
 * mViewModel, mContext, rootView and sharePreferenceUtil are not declared here, so they come from
 * the base class. The base onClick is invoked first, then this class handles the click.
 */
public class NewPersonFragment extends BaseFragment<NewPersonFragmentViewModel> {

    /**
     * ButterKnife binds each annotated view by id. The four order-count badges are set INVISIBLE
     * rather than GONE when their count is zero, so the surrounding layout keeps its size.
     */
    @BindView(R.id.un_evaluation_order_num_text_view)
    TextView unEvaluationOrderNumTextView;
    @BindView(R.id.unreceived_order_num_text_view)
    TextView unreceivedOrderNumTextView;
    @BindView(R.id.unpaid_order_num_text_view)
    TextView unpaidOrderNumTextView;
    @BindView(R.id.after_sale_order_num_text_view)
    TextView afterSaleOrderNumTextView;
    @BindView(R.id.unread_message_number_text_view)
    TextView unreadMessageNumberTextView;
    @BindView(R.id.person_address)
    RelativeLayout personAddress;
    @BindView(R.id.person_myredpackect)
    LinearLayout personMyredpackect;
    @BindView(R.id.person_custom)
    RelativeLayout personCustom;
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;
    @BindView(R.id.message_ll)
    LinearLayout messageLl;
    @BindView(R.id.person_wallet_tv)
    TextView personWalletTv;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.person_all_order_layout)
    RelativeLayout personAllOrderLayout;
    @BindView(R.id.person_unpaid_order_layout)
    RelativeLayout personUnpaidOrderLayout;
    @BindView(R.id.person_after_sale_order_layout)
    RelativeLayout personAfterSaleOrderLayout;
    @BindView(R.id.person_un_evaluation_order_layout)
    RelativeLayout personUnEvaluationOrderLayout;
    @BindView(R.id.person_unreceived_order_layout)
    RelativeLayout personUnreceivedOrderLayout;
    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @BindView(R.id.rl_vip_info_text)
    RelativeLayout rlVipInfoText;
    @BindView(R.id.rl_wallect)
    LinearLayout rlWallectText;
    @BindView(R.id.person_product_need)
    RelativeLayout personProductNeed;
    @BindView(R.id.person_all)
    RelativeLayout personAll;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    @BindView(R.id.person_stock_subscribe)
    RelativeLayout personStockSubscribe;
    /**
     * Released in onDestroyView when non-null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_level_num)
    TextView tvLevelNum;
    @BindView(R.id.tv_person_redpackt_num)
    TextView tvPersonRedpacktNum;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.ll_person_point)
    LinearLayout llPersonPoint;
    @BindView(R.id.iv_go_to_vip_center)
    ImageView ivGoToVipCenter;
    @BindView(R.id.rl_person_recharge_more)
    RelativeLayout rlPersonRechargeMore;
    @BindView(R.id.rv_person_recharge)
    RecyclerView rvPersonRecharge;
    @BindView(R.id.tv_person_to_rechange)
    TextView tvPersonToRecharge;
    @BindView(R.id.merchant_telephone_tv)
    TextView merchantTelephoneTv;
    @BindView(R.id.person_invite)
    RelativeLayout personInvite;
    @BindView(R.id.quarantine_report)
    RelativeLayout quarantineReport;


    /**
     * Bundle keys that newInstance uses to store its two arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private int mParam1;
    private String mParam2;

    /**
     * Rebuilt on every showSelectService call rather than reused.
     */
    private ActionSheet mActionSheetPay;
    /**
     * Request code passed to requestPermissions in callPhone and matched in
     * onRequestPermissionsResult. Both places must use the same constant, or a granted permission
     * will never lead to toCall.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    /**
     * Request code for starting PersonInfoActivity for a result.
     */
    private static final int PERSON_INFO_RESULT = 1;
    /**
     * Dismissed and set to null in onDestroyView when present.
     */
    private MyToastWindow myToastWindow;
    /**
     * Last wallet balance parsed from the wallet event. At or above 100000 it is overwritten by
     * the whole number of ten-thousands, so it does not always hold the raw balance.
     */
    private BigDecimal balanceBig;
    /**
     * True while the fragment is visible. onHiddenChanged sets it false on hide and true on show,
     * and onResume sets it true. onClick returns early while it is false.
     */
    private boolean isEnable = true;
    /**
     * Created in initWidget. The rule-list event replaces its data, and its item listener keeps
     * exactly one rule selected.
     */
    private PersonRechargeRulsAdapter personRechargeRulsAdapter;
    /**
     * The phone-call confirm popup. It is set in showCallPhoneDailog and set back to null whenever
     * either button dismisses it, so a second tap on a button finds null and does nothing.
     */
    private ConfirmWindow confirmWindow;

    public NewPersonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewPersonFragment.
     */
    public static NewPersonFragment newInstance(int param1, String param2) {
        // Puts both parameters in the arguments bundle, so the system can rebuild the fragment
        // with the same arguments.
        NewPersonFragment fragment = new NewPersonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returns false to the base class's immersion-bar hook for this fragment.
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_person;
    }

    @Override
    protected NewPersonFragmentViewModel setViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes and is the single instance behind mViewModel.
        return ViewModelProviders.of(this).get(NewPersonFragmentViewModel.class);
    }

    @Override
    protected void initLiveData() {
        // The base registration runs before this fragment's observers. Each observer is bound to
        // this fragment's lifecycle through observe(this, ...).
        super.initLiveData();

        //显示钱包信息
        LiveEventBus.get().with("NewPersonFragment_showWallet", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String wallet) {
                // The null check skips updates that arrive when the view is not bound.
                if (personWalletTv != null) {
                    // The wallet string is parsed as a decimal. Example: "123456.78" is at least
                    // 100000, so it is divided by 10000 to scale 0 with ROUND_DOWN, giving 12, and
                    // shown as "12万". "99999.99" is below the threshold, so the original string is
                    // shown unchanged.
                    balanceBig = new BigDecimal(wallet);
                    if (balanceBig.compareTo(new BigDecimal("100000")) >= 0) {
                        balanceBig = balanceBig.divide(new BigDecimal("10000"), 0, BigDecimal.ROUND_DOWN);
                        personWalletTv.setText(balanceBig + "万");
                    } else {
                        personWalletTv.setText(wallet);
                    }
                }
            }
        });

        //显示积分
        LiveEventBus.get().with("NewPersonFragment_showPoints", BigDecimal.class).observe(this, new Observer<BigDecimal>() {
            @Override
            public void onChanged(@Nullable BigDecimal decimal) {
                // Uses the same 100000 threshold as the wallet, with the constant as the receiver
                // of compareTo. Example: 250000 becomes 25 and shows "25万", while 99999 shows
                // "99999". Unlike the wallet observer, this one has no check that the view is
                // bound.
                if (new BigDecimal("100000").compareTo(decimal) <= 0) {
                    BigDecimal decimal1 = decimal.divide(new BigDecimal("10000"), 0, BigDecimal.ROUND_DOWN);
                    tvPoints.setText(decimal1 + "万");
                } else {
                    tvPoints.setText(decimal.toString());
                }
            }
        });

        //是否显示签到标志
        LiveEventBus.get().with("NewPersonFragment_isCheckin", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean checkedIn) {
                // Unboxes the flag. When the user has checked in, the sign-in marker is hidden
                // with INVISIBLE, so its space stays reserved. Otherwise it is shown.
                if (checkedIn) {
                    tvSignIn.setVisibility(View.INVISIBLE);
                } else {
                    tvSignIn.setVisibility(View.VISIBLE);
                }
            }
        });

        //显示红包数量
        LiveEventBus.get().with("NewPersonFragment_redpacktNum", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String num) {
                // Shows the red packet count string exactly as received.
                tvPersonRedpacktNum.setText(num);
            }
        });

        //显示订单数量
        LiveEventBus.get().with("NewPersonFragment_showOrderNum", HashMap.class).observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap map) {
                // The map holds String counts under "unpaid", "undeliveredUniteUnreceived",
                // "afterSaleService" and "unevaluated". Each badge is handled the same way: hidden
                // when its key is missing or equals "0", otherwise made visible with the count, or
                // "99+" when the count is above 99.
                if (map != null) {
                    String unpaidCount = (String) map.get("unpaid");
                    if (unpaidOrderNumTextView != null) {
                        if (unpaidCount == null || "0".equals(unpaidCount)) {
                            unpaidOrderNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            unpaidOrderNumTextView.setVisibility(View.VISIBLE);
                            // Examples: "150" shows "99+" and "42" shows "42". A non-numeric value
                            // such as "abc" is shown as it is, because isBiggerThanNinetyNine
                            // returns false for it.
                            if (isBiggerThanNinetyNine(unpaidCount)) {
                                unpaidOrderNumTextView.setText("99+");
                            } else {
                                unpaidOrderNumTextView.setText(unpaidCount);
                            }
                        }
                    }
                    if (unreceivedOrderNumTextView != null) {
                        // The unreceived badge reads this combined key. Its text is set before the
                        // badge is made visible, while the unpaid badge sets visibility first.
                        String unreceivedCount = (String) map.get("undeliveredUniteUnreceived");
                        if (unreceivedCount == null || "0".equals(unreceivedCount)) {
                            unreceivedOrderNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            if (isBiggerThanNinetyNine(unreceivedCount)) {
                                unreceivedOrderNumTextView.setText("99+");
                            } else {
                                unreceivedOrderNumTextView.setText(unreceivedCount);
                            }

                            unreceivedOrderNumTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (afterSaleOrderNumTextView != null) {
                        String afterSaleCount = (String) map.get("afterSaleService");
                        if (afterSaleCount == null || "0".equals(afterSaleCount)) {
                            afterSaleOrderNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            if (isBiggerThanNinetyNine(afterSaleCount)) {
                                afterSaleOrderNumTextView.setText("99+");
                            } else {
                                afterSaleOrderNumTextView.setText(afterSaleCount);
                            }
                            afterSaleOrderNumTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (unEvaluationOrderNumTextView != null) {
                        String unevaluatedCount = (String) map.get("unevaluated");
                        if (unevaluatedCount == null || "0".equals(unevaluatedCount)) {
                            unEvaluationOrderNumTextView.setVisibility(View.INVISIBLE);
                        } else {
                            if (isBiggerThanNinetyNine(unevaluatedCount)) {
                                unEvaluationOrderNumTextView.setText("99+");
                            } else {
                                unEvaluationOrderNumTextView.setText(unevaluatedCount);
                            }
                            unEvaluationOrderNumTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        //显示电话
        LiveEventBus.get().with("NewPersonFragment_showTelephone", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String telephone) {
                // Shows the merchant telephone when the view is bound. A null payload clears the
                // text.
                if (merchantTelephoneTv != null) {
                    merchantTelephoneTv.setText(telephone);
                }
            }
        });

        //显示头像
        LiveEventBus.get().with("NewPersonFragment_showHeadImg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String headImg) {
                // A non-empty URL is passed through BaseUtil.getEncodeImgUrl and loaded with the
                // default avatar as placeholder. An empty or null URL loads the default avatar
                // directly, so an old image does not stay in place.
                if (!BaseUtil.isEmpty(headImg)) {
                    Picasso.get()
                            .load(BaseUtil.getEncodeImgUrl(headImg))
                            .placeholder(R.drawable.avatar)
                            .into(ivPersonHead);
                } else {
                    Picasso.get()
                            .load(R.drawable.avatar)
                            .into(ivPersonHead);
                }
            }
        });

        //设置充值列表
        LiveEventBus.get().with("NewPersonFragment_rechargeRuleAdapterSetData", ArrayList.class).observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(@Nullable ArrayList list) {
                // Replaces the adapter's rule list with the received list. The selection state
                // lives on each RechargeRules item.
                personRechargeRulsAdapter.setData(list);
            }
        });

        // Fired after a recharge order is created. Opens RechargeActivity with the payable price,
        // the gift amount and the order number from the result.
        LiveEventBus.get().with("NewPersonFragment_goToRechargeActivity", CreateRechargeOrderResult.class).observe(this, new Observer<CreateRechargeOrderResult>() {
            @Override
            public void onChanged(@Nullable CreateRechargeOrderResult result) {
                Intent intent=new Intent(mContext, RechargeActivity.class);
                intent.putExtra("payablePrice", result.getPayablePrice());
                intent.putExtra("giftAmount", result.getGiftAmount());
                intent.putExtra("orderNo", result.getOrderNo());
                startActivity(intent);
            }
        });

        // The Boolean payload is ignored. setMsgPointShow reads the unread state from preferences
        // on its own.
        LiveEventBus.get().with("NewPersonFragment_showMsgPoint", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                setMsgPointShow();
            }
        });

        // The received ServiceInfo supplies the chat target's username and nickname to
        // loginJmessage.
        LiveEventBus.get().with("NewPersonFragment_loginJmessage", ServiceInfo.class).observe(this, new Observer<ServiceInfo>() {
            @Override
            public void onChanged(@Nullable ServiceInfo info) {
                loginJmessage(info);
            }
        });

        LiveEventBus.get().with("NewPersonFragment_setLevel", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String level) {
                // Shows the member level text as received.
                tvLevelNum.setText(level);
            }
        });

    }

    @Override
    protected void initWidget() {
        // Every clickable area passes this fragment as its listener, so all taps go through
        // onClick and its isEnable gate.
        personAddress.setOnClickListener(this);
        personMyredpackect.setOnClickListener(this);
        personCustom.setOnClickListener(this);
        settingLl.setOnClickListener(this);
        messageLl.setOnClickListener(this);
        rlVipInfoText.setOnClickListener(this);
        personAfterSaleOrderLayout.setOnClickListener(this);
        personAllOrderLayout.setOnClickListener(this);
        personUnpaidOrderLayout.setOnClickListener(this);
        personUnreceivedOrderLayout.setOnClickListener(this);
        personUnEvaluationOrderLayout.setOnClickListener(this);
        ivGoToVipCenter.setOnClickListener(this);
        rlWallectText.setOnClickListener(this);
        ivPersonHead.setOnClickListener(this);
        personStockSubscribe.setOnClickListener(this);
        personProductNeed.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        llPersonPoint.setOnClickListener(this);
        rlPersonRechargeMore.setOnClickListener(this);
        tvPersonToRecharge.setOnClickListener(this);
        personInvite.setOnClickListener(this);
        quarantineReport.setOnClickListener(this);

        // Lays the recharge rules out as a single horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRechargeRulsAdapter = new PersonRechargeRulsAdapter(new PersonRechargeRulsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap is ignored when the rules are not loaded or the list is empty. It is also
                // ignored while the view model reports recharge as disabled, which onClick sets
                // while an order is being created. Otherwise every rule is deselected, then the
                // tapped one is selected, so at most one rule is marked. notifyDataSetChanged
                // redraws all items so the old selection clears.
                RechargeRulesRes rechargeRulesRes = mViewModel.getRechargeRulesRes();
                if (rechargeRulesRes == null || rechargeRulesRes.getContent() == null || rechargeRulesRes.getContent().size() < 1) {
                    return;
                }
                if (!mViewModel.isEnableToRecharge()) {
                    return;
                }
                for (RechargeRules rules : rechargeRulesRes.getContent()) {
                    rules.setSelected(false);
                }
                mViewModel.setRulsPosition(position);
                // The view model keeps both the position, used by the recharge button, and the
                // rule id.
                mViewModel.setSelectedRechargeRulsId(rechargeRulesRes.getContent().get(position).getId());
                rechargeRulesRes.getContent().get(position).setSelected(true);
                personRechargeRulsAdapter.notifyDataSetChanged();
            }
        });
        rvPersonRecharge.setLayoutManager(manager);
        rvPersonRecharge.setAdapter(personRechargeRulsAdapter);

        ((MyRadioButton) getActivity().findViewById(R.id.rb_shopcart)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_tab4), null, null);
    }

    /**
     * Left empty. Reloading is done in onResume and onHiddenChanged instead.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // The base handler runs before the visibility gate, so base-class click handling still
        // happens while the fragment is hidden.
        super.onClick(view);
        //页面隐藏时不响应点击
        if (!isEnable) {
            return;
        }
        switch (view.getId()) {
            case R.id.person_address:
                //收货地址
                startActivity(new Intent(mContext, ManagerAddressActivity.class));
                break;
            // Needs loaded merchant data. Without it the tap is ignored. The merchant's points are
            // passed to MyRedPacketActivity as the "score" extra.
            case R.id.person_myredpackect:
                //我的红包
                if (mViewModel.getMerchantData() == null || mViewModel.getMerchantData().getMerchant() == null) {
                    return;
                }
                Intent intent = new Intent(mContext, MyRedPacketActivity.class);
                intent.putExtra("score", mViewModel.getMerchantData().getMerchant().getPoints());
                startActivity(intent);
                break;
            // The page URL comes from the MERCHANT_INVITE_CENTER config entry. When that entry is
            // missing the tap does nothing. The service telephone is passed along too.
            case R.id.person_invite:
                //邀新有礼
                ConfigBean invite = Common.getConfigByKey(sharePreferenceUtil, getContext(), "MERCHANT_INVITE_CENTER");
                if (invite == null) return;
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("load_url", invite.getValue());
                intent2.putExtra("service_telephone", mViewModel.getServiceTelephone());
                startActivity(intent2);
                break;
            case R.id.quarantine_report:
                //检疫报告
                startActivity(new Intent(mContext, QuarantineReportActivity.class));
                break;
            case R.id.person_custom:
                // When online service is enabled in preferences, an action sheet offers chat or
                // phone. Otherwise the phone confirm popup opens directly.
                if (sharePreferenceUtil.getIsOpenAlineService()) {
                    showSelectService();
                } else {
                    showCallPhoneDailog();
                }
                break;
            case R.id.setting_ll:
                //设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.message_ll:
                //消息
                startActivity(new Intent(mContext, MessageSubscribeActivity.class));
                break;
            // Both views share the member-center handler, which opens the URL from the
            // VIP_CENTER_URL config entry.
            case R.id.rl_vip_info_text:
            case R.id.iv_go_to_vip_center:
                //会员中心
                ConfigBean vip = Common.getConfigByKey(sharePreferenceUtil, getContext(), "VIP_CENTER_URL");
                if (vip == null) return;
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("load_url", vip.getValue());
                startActivity(intent1);
                break;
            case R.id.person_all_order_layout:
                //所有订单
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.person_unpaid_order_layout:
                //待付款
                Intent intentPayment = new Intent(getActivity(), OrderListActivity.class);
                // Each order shortcut opens OrderListActivity with a different "select_index": 1
                // unpaid, 2 unreceived, 3 after-sale, 4 unevaluated. The all-orders entry sends no
                // index.
                intentPayment.putExtra("select_index", 1);
                startActivity(intentPayment);
                break;
            case R.id.person_unreceived_order_layout:
                //待发货
                Intent intentReceied = new Intent(getActivity(), OrderListActivity.class);
                intentReceied.putExtra("select_index", 2);
                startActivity(intentReceied);
                break;
            case R.id.person_after_sale_order_layout:
                //退换货
                Intent intentOrderReturns = new Intent(getActivity(), OrderListActivity.class);
                intentOrderReturns.putExtra("select_index", 3);
                startActivity(intentOrderReturns);
                break;
            case R.id.person_un_evaluation_order_layout:
                //待评价
                Intent intentEvaluation = new Intent(getActivity(), OrderListActivity.class);
                intentEvaluation.putExtra("select_index", 4);
                startActivity(intentEvaluation);
                break;
            case R.id.iv_person_head:
                //个人信息
                Intent intentUser = new Intent(mContext, PersonInfoActivity.class);
                intentUser.putExtra("openId", mViewModel.getWxOpenId());
                intentUser.putExtra("headUrl", mViewModel.getWxHeadImgURL());
                intentUser.putExtra("wxNick", mViewModel.getWxNickName());
                intentUser.putExtra("telephone", mViewModel.getMerchantTelephone());
                // Started for a result with PERSON_INFO_RESULT. onActivityResult only calls super,
                // so the refreshed profile comes from onResume running on return.
                startActivityForResult(intentUser, PERSON_INFO_RESULT);
                break;
            case R.id.rl_wallect:
                //钱包
                startActivity(new Intent(mContext, MyWallectActivity2.class));
                break;
            case R.id.person_product_need:
                //缺货登记
                startActivity(new Intent(mContext, ProductNeedActivity.class));
                break;
            case R.id.person_stock_subscribe:
                //到货订阅
                startActivity(new Intent(mContext, StockSubscribeActivity.class));
                break;
            case R.id.ll_person_point:
                //积分中心
                ConfigBean integral = Common.getConfigByKey(sharePreferenceUtil, getContext(), "MERCHANT_POINT_CENTER_URL");
                if (integral == null) return;
                Intent intent3 = new Intent(mContext, WebViewActivity.class);
                intent3.putExtra("load_url", integral.getValue());
                // Opens the points center page with webType "sign_in". The tap is ignored when
                // MERCHANT_POINT_CENTER_URL is not configured.
                intent3.putExtra("webType", "sign_in");
                startActivity(intent3);

                break;
            case R.id.rl_person_recharge_more:
                //充值查看更多
                ConfigBean recharge = Common.getConfigByKey(sharePreferenceUtil, getContext(), "RECHARGE_CENTER_URL");
                if (recharge == null) return;
                Intent intent4 = new Intent(mContext, WebViewActivity.class);
                intent4.putExtra("load_url", recharge.getValue());
                // Opens the recharge center page with webType "rechange_rules" and an empty
                // payType.
                intent4.putExtra("webType", "rechange_rules");
                intent4.putExtra("payType", "");
                startActivity(intent4);
                break;
            case R.id.tv_person_to_rechange:
                // Works only while recharge is enabled, a rule position of 0 or more is stored,
                // and the list is non-empty. Recharge is disabled before the order is created, so
                // repeated taps and rule changes are ignored until it is enabled again. Example:
                // with position 2 selected, the third rule's payable price as a string and its id
                // as a string are sent.
                RechargeRulesRes content = mViewModel.getRechargeRulesRes();
                if (mViewModel.isEnableToRecharge()) {
                    if (mViewModel.getRulsPosition() <= -1 || null == content || content.getContent() == null || content.getContent().size() <= 0) {
                        return;
                    }
                    mViewModel.setEnableToRecharge(false);
                    mViewModel.createRechargeOrder(content.getContent().get(mViewModel.getRulsPosition()).getPayablePrice().toString(), "" + content.getContent().get(mViewModel.getRulsPosition()).getId());
                }
                break;
            // ConfirmWindow is built with this fragment as its listener, so its two buttons arrive
            // here. Cancel only dismisses the popup. Confirm dismisses it and then calls
            // callPhone, but only if the popup was still showing.
            case R.id.confirm_cancel://取消

                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.confirm_sure://确定

                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    callPhone();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables clicks and starts three reloads whose results come back through the event
        // observers.
        isEnable = true;
        mViewModel.getMerchantRelatedData();
        mViewModel.getConfig();
        mViewModel.getRechargeRulesList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding swaps the bottom tab icon to its left variant and blocks clicks. Showing restores
        // the icon, re-enables clicks and reloads the data. onHiddenChanged runs on show and hide
        // transactions, which do not trigger onResume, so both paths refresh.
        if (hidden) {
            ((MyRadioButton) getActivity().findViewById(R.id.rb_shopcart)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_tab4_left), null, null);
            isEnable = false;
        } else {
            ((MyRadioButton) getActivity().findViewById(R.id.rb_shopcart)).
                    setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_tab4), null, null);
            isEnable = true;
            //刷新个人信息状态
            mViewModel.getMerchantRelatedData();
            mViewModel.getConfig();
            mViewModel.getRechargeRulesList();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings when an unbinder is present.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Dismisses the toast popup so it does not outlive the fragment's view.
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置消息红点是否显示
     */
    public void setMsgPointShow() {
        // Returns when the view is not bound. Otherwise the red dot follows the unread flag in
        // preferences, and INVISIBLE keeps the layout stable.
        if (unreadMessageNumberTextView == null) {
            return;
        }
        if (sharePreferenceUtil.isUnReadMsg()) {
            unreadMessageNumberTextView.setVisibility(View.VISIBLE);
        } else {
            unreadMessageNumberTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示选择客服弹层
     */
    private void showSelectService() {
        // Item 0 asks the view model for service info, which leads to the chat login event. Item 1
        // opens the phone confirm popup. Cancelling does nothing.
        mActionSheetPay = new ActionSheet(getActivity());
        mActionSheetPay.addMenuItem("在线客服")
                .addMenuItem("拨打客服电话");
        mActionSheetPay.setTitle("请选择客服");
        mActionSheetPay.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int itemIndex, String itemName) {
                switch (itemIndex) {
                    case 0:
                        mViewModel.getServiceName();
                        break;
                    case 1://拨打电话
                        showCallPhoneDailog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mActionSheetPay.show();
    }

    /**
     * 显示拨打电话弹层
     */
    private void showCallPhoneDailog() {
        // Logs the service telephone. A null number prints as "null".
        Log.e("sharePreferenceUtil", mViewModel.getServiceTelephone() + "");
        // No popup opens when the service telephone is empty. Otherwise a confirm popup that shows
        // the number is centered over the person_all view in the root layout.
        if (!BaseUtil.isEmpty(mViewModel.getServiceTelephone())) {
            confirmWindow = new ConfirmWindow(getActivity(), this, "拨打电话" + mViewModel.getServiceTelephone(), "取消", "拨打");
            confirmWindow.showAtLocation((View) rootView.findViewById(R.id.person_all), Gravity.CENTER, 0, 0);
        }
    }

    private void loginJmessage(final ServiceInfo serviceInfo) {
        // Logs in to JMessage with the phone number stored in preferences. The callback treats
        // result code 0 as success and any other code as failure.
        JMessageClient.login(sharePreferenceUtil.getPhoneNum(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int i, String msg) {
                if (i == 0) {
                    // The callback may run after the fragment has been detached.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("targetId", serviceInfo.getUsername()); // 客服用户名
                    intent.putExtra("nickName", serviceInfo.getNickname());//客服昵称
                    // The chat screen also gets the app key and an empty draft.
                    intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
                    intent.putExtra("draft", "");
                    getActivity().startActivity(intent);
                } else {
                    // On failed login, shows a 2000 ms toast suggesting phone service.
                    CustomToast.show(mContext, "连接在线客服失败，请使用电话客服", 2000);
                }
            }
        });
    }

    /**
     * 数量是否大于99
     */
    private boolean isBiggerThanNinetyNine(String unpaidCount) {
        // Returns false for empty or non-numeric strings. Otherwise it parses the string and
        // compares it with 99. Example: "100" returns true, and "99" returns false.
        if (BaseUtil.isEmpty(unpaidCount) || !BaseUtil.isNumeric(unpaidCount)) {
            return false;
        } else {
            if (Integer.valueOf(unpaidCount) <= 99) {
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Checks the CALL_PHONE permission first. When it is missing, a request is made with
     * MY_PERMISSIONS_REQUEST_CALL_PHONE and the call is left to onRequestPermissionsResult. When
     * granted, the call starts at once.
     */
    private void callPhone() {
        // Check whether the permission is already granted or not.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            toCall();
        }
    }

    private void toCall() {
        // ACTION_CALL dials the number directly and needs CALL_PHONE. Nothing starts when the
        // service telephone is empty.
        String mobileStr = mViewModel.getServiceTelephone();
        Intent localIntent = new Intent(Intent.ACTION_CALL);
        if (!BaseUtil.isEmpty(mobileStr)) {
            localIntent.setData(Uri.parse("tel:" + mobileStr));
            startActivity(localIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This method is called when the user accept or decline the permission.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // grantResults can be empty when the request is interrupted, so the length check comes
            // before indexing. A denial shows a short toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意拨打电话
                toCall();
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
