/*
 * Shows and toggles the merchant's password-free payment switch. initData asks the server for the
 * wallet state and sets both the switch image and isOpen from payNonPasswordFlag. A tap on the
 * switch first checks whether a pay password exists. If none exists, an alert sends the user to
 * SettingPayPasswordActivity. If one exists, PayPasswordDialog collects the password, which is
 * hashed, timestamped and encrypted, then sent to the enable or disable endpoint, chosen by the
 * current isOpen. A successful reply dismisses the dialog and flips isOpen and the image together,
 * so the two always agree.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.order.WalletPassword;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.AesUtils;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.MD5Util;
import com.cyrador.merchant.views.PayPasswordDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/*
免密支付设置Activity

 */
public class SettingFreePasswordActivity extends BaseActivity {


    /**
     * The switch image; its background is set to image_subscribe when isOpen is "1" and
     * image_unsubscribe when it is "0".
     */
    @BindView(R.id.iv_is_free_password)
    ImageView ivIsFreePassword;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;


    /**
     * Root content area; tapping it hides the soft keyboard.
     */
    @BindView(R.id.ll_setting_free_password_content)
    LinearLayout llSettingFreePasswordContent;

    /**
     * Holds the most recently shown dialog so that the open and close callbacks can dismiss it
     * once the server accepts the password.
     */
    private PayPasswordDialog payPasswordDialog;
    /**
     * "0" means off and "1" means on. It stays null until the wallet request succeeds, and while
     * it is null a completed password entry sends neither request.
     */
    private String isOpen;

    /**
     * The layout is set and the views bound before super.onCreate runs, so the bound fields are
     * already populated while the base class's onCreate executes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_free_password);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        ivIsFreePassword.setOnClickListener(this);
        llLeft.setOnClickListener(this);
        llSettingFreePasswordContent.setOnClickListener(this);
        title.setText("免密支付");
    }

    @Override
    public void initData() {

        /*
        加载免密支付是否开启的数据
         */
        RetrofitUtils.get().url(mUrls.getWallet)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(SettingFreePasswordActivity.this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // Only code "100" counts as success. A null reply or any other code leaves
                        // the image and isOpen untouched.
                        if (response != null && "100".equals(response.optString("code"))) {
                            // The flag is compared as a string. Any value other than "0" or "1"
                            // matches neither branch, and isOpen keeps its previous value.
                            if ("0".equals(response.optJSONObject("content").optString("payNonPasswordFlag"))) {
                                ivIsFreePassword.setBackgroundResource(R.drawable.image_unsubscribe);
                                isOpen = "0";
                            }
                            if ("1".equals(response.optJSONObject("content").optString("payNonPasswordFlag"))) {
                                ivIsFreePassword.setBackgroundResource(R.drawable.image_subscribe);
                                isOpen = "1";
                            }


                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception exp, int id) {
                    }
                });


    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Both forgot-password ids open SettingPayPasswordActivity with isReset true, which
            // shows the "change password" title and hint.
            case R.id.tv_forget_the_password://忘记密码
            case R.id.tv_forget_the_password2://忘记密码2

                Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
                intent.putExtra("isReset", true);
                startActivity(intent);

                break;
            case R.id.ll_left:
                finish();
                break;
            case R.id.iv_is_free_password://功能开关

                // The switch is not flipped here. The state changes only after the server confirms
                // the password in openFreePassword or closeFreePassword.
                getPasswordIsEmpty();

                break;
            case R.id.ll_setting_free_password_content:

                // Clears focus-related keyboard state by hiding the IME for the tapped view's
                // window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                break;
            default:
                break;
        }

    }

    /*
    开通免密支付的请求
     */
    private void openFreePassword(String password) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The value passed in is the AES-encrypted JSON built in onInputOver, sent under the
        // "password" parameter.
        RetrofitUtils.post().url(mUrls.enableFreePassword)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("password",password)
                .build()
                .execute(new JsonCallback(SettingFreePasswordActivity.this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // On success, the server's message is shown, the dialog is closed and the
                        // state moves to on. On failure, the dialog stays open and isOpen is
                        // unchanged.
                        if (response != null && "100".equals(response.optString("code"))) {

                            CustomToast.show(mContext, response.optString("message"), 2000);

                            if (payPasswordDialog != null) {
                                payPasswordDialog.dismiss();
                            }

                            isOpen = "1";
                            ivIsFreePassword.setBackgroundResource(R.drawable.image_subscribe);
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception exp, int id) {
                    }
                });

    }

    /*
    取消免密支付的请求
     */
    private void closeFreePassword(String password) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Mirrors openFreePassword but calls the disable endpoint and, on success, moves the state
        // to off.
        RetrofitUtils.post().url(mUrls.disableFreePassword)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("password",password)
                .build()
                .execute(new JsonCallback(SettingFreePasswordActivity.this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (response != null && "100".equals(response.optString("code"))) {

                            CustomToast.show(mContext, response.optString("message"), 2000);

                            if (payPasswordDialog != null) {
                                payPasswordDialog.dismiss();
                            }
                            isOpen = "0";
                            ivIsFreePassword.setBackgroundResource(R.drawable.image_unsubscribe);
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception exp, int id) {
                    }
                });

    }


    /*
 显示支付密码对话框
  */
    private void showPasswordDailog() {

        // A new dialog is created on every call and replaces the stored reference, so only the
        // latest one can be dismissed by the callbacks.
        payPasswordDialog = new PayPasswordDialog(mContext, R.style.payPasswordDialog, SettingFreePasswordActivity.this);
        payPasswordDialog.setPayPasswordDialogListener(new PayPasswordDialog.PayPasswordDialogListener() {

            @Override
            public void checkBoxChecked(CheckBox checkbox) {

            }

            @Override
            public void onClose() {
                if (payPasswordDialog != null) {
                    payPasswordDialog.dismiss();
                }

            }

            @Override
            public void onInputOver(String password) {

                // The raw digits are MD5-hashed and paired with the current time formatted as
                // yyyyMMddHHmmss. Gson then serializes the pair to JSON, which AesUtils encrypts
                // with the literal key into a string.
                WalletPassword walletPassword = new WalletPassword();
                walletPassword.setPassword(MD5Util.getMd5(password));
                walletPassword.setTimestamp(DateUtil.getStrTime(System.currentTimeMillis() + "", "yyyyMMddHHmmss"));

                String content = new Gson().toJson(walletPassword);
                String pass = AesUtils.encryptToString(content, "AES_KEY_16_CHARS");

                // The request direction comes from the current state. For example, isOpen "0"
                // calls openFreePassword, while "1" calls closeFreePassword.
                if ("0".equals(isOpen)) {//开通免密支付
                    openFreePassword(pass);

                }
                if ("1".equals(isOpen)) {//取消免密支付
                    closeFreePassword(pass);

                }


            }

            @Override
            public void onDismiss() {


            }
        });

        // The window attributes are replaced with a fresh LayoutParams that pins the dialog to the
        // top of the screen, 50 pixels down.
        Window window = payPasswordDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.y = 50;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialogAnimotion);
        payPasswordDialog.show();
        // The checkbox is hidden after show, so this dialog only collects the password.
        payPasswordDialog.isShowCheckBox(false);
    }


    /*
    判断密码是否为空
     */
    public void getPasswordIsEmpty() {
        // In the reply, content "false" means no pay password is set, and "true" means one exists
        // and the password dialog can be shown.
        RetrofitUtils.get().url(mUrls.isPasswordEmpty)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(SettingFreePasswordActivity.this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (response != null && "100".equals(response.optString("code"))) {
                            if ("false".equals(response.optString("content"))) {//未设置支付密码  显示弹窗
                                // Confirming the alert opens SettingPayPasswordActivity with
                                // isReset false, which shows the "set pay password" title and
                                // hint.
                                AlertView alertView = new AlertView("提示", "为了您的支付安全，请先设置支付密码", null, new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
                                        intent.putExtra("isReset", false);
                                        startActivity(intent);
                                    }
                                });
                                alertView.show();
                            }
                            if ("true".equals(response.optString("content"))) {
                                showPasswordDailog();
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception exp, int id) {
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toggleSoftInput flips the current keyboard state, so it is called only when the keyboard
        // is judged to be showing, which hides it.
        if (isSoftShowing()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    //获取软键盘状态
    private boolean isSoftShowing() {
        //获取当前根视图在屏幕上显示的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        // The keyboard counts as shown when the visible frame's bottom is above two thirds of the
        // decor height. For example, with height 1920, the threshold is 1280, so a visible bottom
        // of 1100 returns true.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //获取View可见区域的bottom
        int visibleBottom = rect.bottom;
        // 若 可见区域 所置的距离 小于 根视图 2/3， 打断言软键盘已经 弹出
        return screenHeight * 2 / 3 > visibleBottom;
    }

}
