/*
 * Holds the merchant profile screen's state and turns server replies into events on LiveEventBus
 * channels named with the NewPersonFragment_ prefix, which the screen observes. Each public
 * request method delegates to NewPersonFragmentModel and handles the result on the main thread.
 * Code 100 updates fields or shared preferences, or posts events; other codes and failures mostly
 * show the message as a toast. getMerchantRelatedData chains into setMessageNum on success, and
 * getRechargeRulesList reads selectedRechargeRulsId to pick the preselected rule.
 */
package com.cyrador.merchant.viewmodel.new_person;

import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.CreateRechargeOrderResult;
import com.cyrador.merchant.bean.RechargeRules;
import com.cyrador.merchant.bean.RechargeRulesRes;
import com.cyrador.merchant.bean.ServiceBean;
import com.cyrador.merchant.bean.merchant.Merchant;
import com.cyrador.merchant.bean.merchant.MerchantData;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class NewPersonFragmentViewModel extends BaseViewModel {

    /**
     * 商家信息
     */
    private MerchantData merchantData;
    /**
     * 判断是否签到
     */
    private boolean isCheckin;
    /**
     * 电话号码
     */
    private String merchantTelephone = "";
    /**
     * 微信头像
     */
    private String wxHeadImgURL = "";

    /**
     * 微信openId
     */
    private String wxOpenId = "";

    /**
     * 微信名称
     */
    private String wxNickName = "";

    /**
     * 选中的充值规则
     */
    private Integer selectedRechargeRulsId;

    /**
     * 选中的充值规则
     */
    private int rulsPosition = -1;
    /**
     * 是否能充值
     */
    private boolean isEnableToRecharge = true;

    /**
     * Filled by getConfig from the CUSTOMER_SERVICE_TELEPHONE entry. It stays null until that
     * request succeeds.
     */
    private String serviceTelephone;

    /**
     * 余额充值规则
     */
    private RechargeRulesRes rechargeRulesRes;

    /**
     * The only path to the server in this class. It is created eagerly and never replaced.
     */
    private NewPersonFragmentModel model = new NewPersonFragmentModel();

    /**
     * 商家相关数据接口
     */
    public void getMerchantRelatedData() {
        model.getMerchantRelatedData(new OnResponseCallback<MerchantData>() {
            @Override
            public void onSuccess(ResponseEntity<MerchantData> result) throws Exception {
                // Only code 100 takes the success branch. Any other code shows the server message
                // and leaves every field unchanged.
                if (result.getCode() == 100) {
                    merchantData = result.getContent();
                    // The balance is rounded to two decimals with half-up rounding before it
                    // becomes a string. For example, a balance of 12.345 is posted as "12.35".
                    String wallet = "" + merchantData.getBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
                    LiveEventBus.get().with("NewPersonFragment_showWallet").post(wallet);
                    BigDecimal decimal = new BigDecimal(merchantData.getMerchant().getPoints()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    LiveEventBus.get().with("NewPersonFragment_showPoints").post(decimal);
                    isCheckin = merchantData.isCheckin();
                    LiveEventBus.get().with("NewPersonFragment_isCheckin").post(isCheckin);
                    // An empty red-packet count is posted as "0", so the screen always gets a
                    // value to show.
                    if (BaseUtil.isEmpty(merchantData.getRedPacketNum())) {
                        LiveEventBus.get().with("NewPersonFragment_redpacktNum").post("0");
                    } else {
                        LiveEventBus.get().with("NewPersonFragment_redpacktNum").post(merchantData.getRedPacketNum());
                    }
                    LiveEventBus.get().with("NewPersonFragment_setLevel").post(merchantData.getLevel());
                    HashMap<String, String> list = merchantData.getList();
                    LiveEventBus.get().with("NewPersonFragment_showOrderNum").post(list);
                    // Starts a second request for the unread-message flag. That request runs on
                    // its own and finishes after this callback has returned.
                    setMessageNum();
                    Merchant merchant = merchantData.getMerchant();
                    if (merchant != null) {
                        // The number is masked only when it has exactly 11 characters: the first
                        // three and last four are kept around four asterisks. For example,
                        // "13812345678" is shown as "138****5678". Any other length leaves
                        // merchantTelephone and the displayed number unchanged.
                        if (!merchant.getTelephone().equals("") && merchant.getTelephone().length() == 11) {
                            merchantTelephone = merchant.getTelephone();
                            String prefix = merchant.getTelephone().substring(0, 3);
                            String suffix = merchant.getTelephone().substring(7, 11);
                            LiveEventBus.get().with("NewPersonFragment_showTelephone").post(prefix + "****" + suffix);
                        }
                        // The WeChat fields are overwritten even when the server sends empty
                        // values; only the head image is posted to the screen.
                        wxHeadImgURL = merchant.getWxHeadImgURL();
                        LiveEventBus.get().with("NewPersonFragment_showHeadImg").post(wxHeadImgURL);
                        wxNickName = merchant.getWxNickName();
                        wxOpenId = merchant.getWxOpenId();

                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failure shows the exception message and leaves the fields cached from earlier
                // calls as they were.
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 获取余额充值规则
     */
    public void getRechargeRulesList() {

        model.getRechargeRulesList(new OnResponseCallback<ArrayList<RechargeRules>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<RechargeRules>> result) throws Exception {
                if (result.getCode() == 100) {
                    // A new holder replaces the previous one on every successful reply, even when
                    // the list is empty. In that case nothing is preselected and no adapter event
                    // is posted.
                    rechargeRulesRes = new RechargeRulesRes();

                    ArrayList<RechargeRules> list = result.getContent();
                    rechargeRulesRes.setContent(list);
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    //默认选中数据
                    boolean isInit = false;
                    // If a rule id was chosen earlier through setSelectedRechargeRulsId, the
                    // matching rule is marked selected and rulsPosition is left as it was. If no
                    // rule matches, or none was chosen, the first rule is selected and
                    // rulsPosition becomes 0.
                    if (selectedRechargeRulsId != null) {
                        for (RechargeRules rechargeRules : list) {
                            if (rechargeRules.getId().equals(selectedRechargeRulsId)) {
                                rechargeRules.setSelected(true);//当前页面直接选中数据
                                isInit = true;
                            }
                        }
                    }
                    if (!isInit) {
                        RechargeRules rechargeRules = list.get(0);
                        rechargeRules.setSelected(true);
                        rulsPosition = 0;
                    }
                    // The posted list carries the selected flags set above, so the adapter can
                    // show the selection with no further lookup.
                    LiveEventBus.get().with("NewPersonFragment_rechargeRuleAdapterSetData").post(list);
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 新建充值订单
     */
    public void createRechargeOrder(String rechargeRuleId, String payType) {
        model.createRechargeOrder(rechargeRuleId, payType, new OnResponseCallback<CreateRechargeOrderResult>() {
            @Override
            public void onSuccess(ResponseEntity<CreateRechargeOrderResult> result) throws Exception {
                if (result.getCode() == 100) {
                    // isEnableToRecharge is set back to true on every outcome, whether success,
                    // error code or failure. The flag therefore never stays cleared after a
                    // request ends.
                    isEnableToRecharge = true;
                    CreateRechargeOrderResult createRechargeOrderResult = result.getContent();
                    APPLogger.e("devtag", "*******************************createRechargeOrder:" + createRechargeOrderResult);
                    // The whole order result is posted to the screen, which receives it on the
                    // NewPersonFragment_goToRechargeActivity channel.
                    LiveEventBus.get().with("NewPersonFragment_goToRechargeActivity").post(createRechargeOrderResult);
                } else {
                    // On an error code the message is shown twice, once as a window toast and once
                    // as a regular toast.
                    showWindowToast(result.getMessage());
                    isEnableToRecharge = true;
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
                isEnableToRecharge = true;
            }
        });
    }

    /**
     * 查看商家消息
     */
    public void setMessageNum() {
        model.setMessageNum(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<SubscribeMessageBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<SubscribeMessageBean>> result) throws Exception {
                if (result.getCode() == 100) {
                    ArrayList<SubscribeMessageBean> list = result.getContent();
                    // num keeps the last unread count it parsed, and the loop stops at the first
                    // positive one. For example, counts "", "0", "3" skip the empty entry, read 0,
                    // then read 3 and stop, so the flag is set to true. Counts "0", "" leave num
                    // at 0 and the flag false.
                    int num = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (BaseUtil.isEmpty(list.get(i).getUnread())) {
                            continue;
                        }
                        num = Integer.valueOf(list.get(i).getUnread());
                        if (num > 0) {
                            break;
                        }
                    }
                    if (num > 0) {
                        sharePreferenceUtil.setUnReadMsg(true);
                    }else {
                        sharePreferenceUtil.setUnReadMsg(false);
                    }
                    // Posts true whatever num was, so the screen learns that the stored unread
                    // flag has just been refreshed.
                    LiveEventBus.get().with("NewPersonFragment_showMsgPoint").post(true);
                }
            }

            // Failures are ignored, so the stored unread flag keeps its previous value.
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 获取配置信息
     */
    public void getConfig() {
        model.getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> result) throws Exception {
                if (result.getCode() == 100) {
                    ConfigBeanRes configBeanRes = new ConfigBeanRes();
                    configBeanRes.setContent(result.getContent());
                    // Each value containing "legacybrand" has every occurrence replaced by
                    // "currentbrand" before any key is checked. The keys below therefore see the
                    // rewritten value.
                    for (ConfigBean bean : result.getContent()) {
                        if (bean.getValue() != null) {
                            if (bean.getValue().contains("legacybrand")) {
                                String value = bean.getValue().replace("legacybrand", "currentbrand");
                                bean.setValue(value);
                            }
                        }
                        if ("CUSTOMER_SERVICE_TELEPHONE".equals(bean.getKey())) {
                            serviceTelephone = bean.getValue();
                            sharePreferenceUtil.setServicePhone(bean.getValue());
                        }
                        if ("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE".equals(bean.getKey())) {
                            sharePreferenceUtil.setMiniDays(bean.getValue());
                        }
                        // Only the exact string "false" turns the online service off. Any other
                        // value, including null, turns it on.
                        if ("ONLINE_CUSTOMER_SERVICE_STATUS".equals(bean.getKey())) {
                            if ("false".equals(bean.getValue())) {
                                sharePreferenceUtil.setIsOpenAlineService(false);
                            } else {
                                sharePreferenceUtil.setIsOpenAlineService(true);
                            }
                        }
                    }
                    // The config object is saved under the key "config" only after the loop has
                    // rewritten the values and stored the individual settings.
                    sharePreferenceUtil.saveObject(configBeanRes, "config");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 获取客服信息
     */
    public void getServiceName() {
        model.getServiceName(new OnResponseCallback<ServiceBean>() {
            @Override
            public void onSuccess(ResponseEntity<ServiceBean> result) throws Exception {
                if (result.getCode() == 100) {
                    ServiceBean serviceBean = result.getContent();
                    // Service info is posted only when the reply has a non-empty username.
                    // Otherwise a successful reply does nothing.
                    if (serviceBean != null && serviceBean.getServiceInfo() != null && !BaseUtil.isEmpty(serviceBean.getServiceInfo().getUsername())) {
                        LiveEventBus.get().with("NewPersonFragment_loginJmessage").post(serviceBean.getServiceInfo());
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Null until getMerchantRelatedData gets a reply with code 100, or until setMerchantData is
     * called.
     */
    public MerchantData getMerchantData() {
        return merchantData;
    }

    public void setMerchantData(MerchantData merchantData) {
        this.merchantData = merchantData;
    }

    public boolean isCheckin() {
        return isCheckin;
    }

    public void setCheckin(boolean checkin) {
        isCheckin = checkin;
    }

    public String getMerchantTelephone() {
        return merchantTelephone;
    }

    public void setMerchantTelephone(String merchantTelephone) {
        this.merchantTelephone = merchantTelephone;
    }

    public String getWxHeadImgURL() {
        return wxHeadImgURL;
    }

    public void setWxHeadImgURL(String wxHeadImgURL) {
        this.wxHeadImgURL = wxHeadImgURL;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public Integer getSelectedRechargeRulsId() {
        return selectedRechargeRulsId;
    }

    public void setSelectedRechargeRulsId(Integer selectedRechargeRulsId) {
        this.selectedRechargeRulsId = selectedRechargeRulsId;
    }

    /**
     * -1 means no rule position has been recorded. getRechargeRulesList sets it to 0 only when it
     * falls back to the first rule.
     */
    public int getRulsPosition() {
        return rulsPosition;
    }

    public void setRulsPosition(int rulsPosition) {
        this.rulsPosition = rulsPosition;
    }

    public boolean isEnableToRecharge() {
        return isEnableToRecharge;
    }

    /**
     * Nothing in this class sets the flag to false; createRechargeOrder only sets it back to true
     * when a request ends.
     */
    public void setEnableToRecharge(boolean enableToRecharge) {
        isEnableToRecharge = enableToRecharge;
    }

    public String getServiceTelephone() {
        return serviceTelephone;
    }

    public void setServiceTelephone(String serviceTelephone) {
        this.serviceTelephone = serviceTelephone;
    }

    /**
     * Null until the first successful getRechargeRulesList reply. After that it holds the latest
     * list, which may be empty.
     */
    public RechargeRulesRes getRechargeRulesRes() {
        return rechargeRulesRes;
    }

    public void setRechargeRulesRes(RechargeRulesRes rechargeRulesRes) {
        this.rechargeRulesRes = rechargeRulesRes;
    }
}
