/*
 * Lets a user set a new six-digit pay password, or change an existing one, confirmed by an SMS
 * code. The isReset extra only switches the title and the hint. Both modes send the same request.
 * sendMsgCode asks for the code and, on success, starts a 60-second countdown on the code button.
 * resetPayPasswordCommit validates the inputs in a fixed order, stops at the first failure with a
 * popup, and otherwise sends the MD5 of the password with the code. myToastWindow keeps the last
 * popup so that onDestroy can dismiss it.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.MD5Util;
import com.cyrador.merchant.utils.TimeCountUtil;
import com.cyrador.merchant.views.ClearPasswordEditText;
import com.cyrador.merchant.views.MyToastWindow;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/*
设置支付密码 ，忘记密码

 */
public class SettingPayPasswordActivity extends BaseActivity {

    @BindView(R.id.et_reset_new_password)
    ClearPasswordEditText etResetNewPassword;
    @BindView(R.id.et_reset_confirm_password)
    ClearPasswordEditText etResetConfirmPassword;
    @BindView(R.id.et_reset_verification_code)
    EditText etResetVerificationCode;
    @BindView(R.id.bt_reset_pay_password_commit)
    Button btResetPayPasswordCommit;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bt_verification_code)
    TextView btVerificationCode;

    /**
     * Only the most recent popup is kept. Each validation failure or server error replaces it, and
     * onDestroy dismisses whichever one is current.
     */
    private MyToastWindow myToastWindow;

    /**
     * The layout and bindings are set before super.onCreate, matching SettingFreePasswordActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_pay_password);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The root layout is not a bound field, so its listener is set by id. Tapping it hides the
        // keyboard in widgetClick.
        findViewById(R.id.ll_setting_pay_password).setOnClickListener(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        ivLeft.setOnClickListener(this);
        btResetPayPasswordCommit.setOnClickListener(this);
        btVerificationCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Defaults to false when the extra is absent, which gives the "set password" texts.
        boolean isReset = getIntent().getBooleanExtra("isReset", false);
        etResetNewPassword.setIsShowEye(false);
        etResetConfirmPassword.setIsShowEye(false);
        if (isReset) {
            title.setText("修改支付密码");
            etResetNewPassword.setHint("请输入您的新密码");
        } else {
            title.setText("设置支付密码");
            etResetNewPassword.setHint("请输入您要设置的支付密码");
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_reset_pay_password_commit://修改密码
                resetPayPasswordCommit();
                break;
            case R.id.bt_verification_code://发送验证码
                sendMsgCode();
                break;
            case R.id.ll_setting_pay_password:

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;

        }
    }

    //获取验证码
    private void sendMsgCode() {
        RetrofitUtils.get().url(mUrls.getModifyPayPasswordMsgCode)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(SettingPayPasswordActivity.this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // The countdown starts only on code "100". It counts 60000 ms in 1000 ms
                        // ticks on the code button.
                        if (response != null && "100".equals(response.optString("code"))) {

                            TimeCountUtil timer = new TimeCountUtil(SettingPayPasswordActivity.this, 60000L, 1000L, (Button) findViewById(R.id.bt_verification_code));
                            timer.start();
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception exp, int id) {
                    }
                });
    }

    /**
     * 重置支付密码（短信验证码）
     */
    private void resetPayPasswordCommit() {
        final String password = etResetNewPassword.getText().toString();
        String confirmPassword = etResetConfirmPassword.getText().toString();
        String verificationCode = etResetVerificationCode.getText().toString();

        //校验密码
        if (BaseUtil.isEmpty(password)) {
            myToastWindow = new MyToastWindow(SettingPayPasswordActivity.this, findViewById(R.id.ll_setting_pay_password), "密码不能为空", "", "好的");
            return;
        }

        if (password.length() != 6) {
            myToastWindow = new MyToastWindow(SettingPayPasswordActivity.this, findViewById(R.id.ll_setting_pay_password), "密码长度必须为6位", "", "好的");
            return;
        }
        if (!BaseUtil.isNumeric(password)) {
            myToastWindow = new MyToastWindow(SettingPayPasswordActivity.this, findViewById(R.id.ll_setting_pay_password), "密码只能为0-9的数字", "", "好的");
            return;
        }
        //确认密码
        if (!confirmPassword.equals(password)) {
            myToastWindow = new MyToastWindow(SettingPayPasswordActivity.this, findViewById(R.id.ll_setting_pay_password), "两次输入的密码不一致", "", "好的");
            return;
        }
        //校验 验证码
        if (BaseUtil.isEmpty(verificationCode)) {
            myToastWindow = new MyToastWindow(SettingPayPasswordActivity.this, findViewById(R.id.ll_setting_pay_password), "验证码不能为空", "", "好的");
            return;
        }
        //提交发送

        RetrofitUtils.post().url(mUrls.updatePayPassword)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addHeader("Content-Type", "application/json")
                .addParams("msgCode", verificationCode)
                .addParams("password", MD5Util.getMd5(password))
                .build()
                .execute(new JsonCallback(SettingPayPasswordActivity.this, false) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // On success the screen closes. A non-null failure shows the server's
                        // message in a popup, and a null reply does nothing.
                        if (response != null && "100".equals(response.optString("code"))) {
                            CustomToast.show(mContext, "修改成功", 2000);
                            finish();
                        } else if (response != null) {
                            myToastWindow = new MyToastWindow(SettingPayPasswordActivity.this, findViewById(R.id.ll_setting_pay_password), response.optString("message"), "", "好的");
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
        // Dismissing the popup here keeps it from outliving the activity's window.
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }
}
