/*
 * Screen for recovering a lost password by phone. The user enters an 11-digit number and requests
 * an SMS code from the getResetMsgCode endpoint, then submits the number and code to
 * getResetPasswordToken. A response code of "100" counts as success; any other code shows the
 * server's message in a MyToastWindow popup. On success the returned token and phone are handed to
 * ResetPassword through startActivityForResult. When that screen returns data, this activity
 * passes the phone number back to its own caller with result code 1 and closes.
 */
package com.cyrador.merchant.viewmodel.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.CheckUserInput;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.TimeCountUtil;
import com.cyrador.merchant.viewmodel.activity.EditViewAndImmersionBug;
import com.cyrador.merchant.views.ClearEditText;
import com.cyrador.merchant.views.MyToastWindow;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LostPasswordActivity extends BaseActivity {

    private ClearEditText et_lost_password_telephone;
    private EditText et_lost_password_verification_code;
    /**
     * Holds only the most recently opened popup so onDestroy can dismiss it; each new popup
     * overwrites this reference.
     */
    private MyToastWindow myToastWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lostpassword);
        EditViewAndImmersionBug.assistActivity(findViewById(R.id.lost_password));
        // Asks the system for dark status bar icons, suited to a light status bar background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        et_lost_password_telephone = (ClearEditText) findViewById(R.id.et_lost_password_telephone);
        et_lost_password_verification_code = (EditText) findViewById(R.id.et_lost_password_verification_code);
        // Taps on this central container are routed to onClick below, which hides the soft
        // keyboard.
        findViewById(R.id.ll_lost_password_center).setOnClickListener(this);

        // A phone keypad is shown for the number and a numeric keypad for the code.
        et_lost_password_telephone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_lost_password_verification_code.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void lostPasswordCancel(View view) {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no data.
        finish();
    }

    public void getVerificationCodeForlostPassword(View view) {
        // Both checks use the trimmed text, so spaces around the number are ignored. Any other
        // length, for example a 10-digit number, stops at the format message and sends no request.
        if (TextUtils.isEmpty(et_lost_password_telephone.getText().toString().trim())) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.lost_password), "手机号不能为空", "", "好的");
            return;
        }
        if (et_lost_password_telephone.getText().toString().trim().length() != 11) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.lost_password), "手机号格式不正确", "", "好的");
            return;
        }

        // Sends the trimmed phone as the telephone parameter with the api-version 2 and platform
        // headers; the reply reaches the callback below as a JSONObject.
        RetrofitUtils.get().url(mUrls.getResetMsgCode)
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("telephone", et_lost_password_telephone.getText().toString().trim())
                .build()
                .execute(new JsonCallback(mContext, false) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        Log.i("getVerificationCode", response.toString());
                        // Code "100" is the only success value; any other code, or a missing one,
                        // takes the else branch and shows the server's message text.
                        if (response != null && "100".equals(response.optString("code"))) {
                            CustomToast.show(LostPasswordActivity.this, "验证码发送成功", 2000);
                            // A new TimeCountUtil is created for each successful send, with 60000
                            // ms total and 1000 ms steps, bound to the get-code button and started
                            // at once.
                            TimeCountUtil timeCountUtil = new TimeCountUtil(LostPasswordActivity.this, 60000L,
                                    1000L, (Button) findViewById(R.id.bt_getVerificationCode));
                            timeCountUtil.start();

                        } else {
                            myToastWindow = new MyToastWindow(LostPasswordActivity.this, findViewById(R.id.lost_password), response.optString("message"), "", "好的");
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * Repeats the two phone checks from getVerificationCodeForlostPassword, then requires a
     * verification code before asking the server for a reset token.
     */
    public void verifyTelephone(View view) {
        if (TextUtils.isEmpty(et_lost_password_telephone.getText().toString().trim())) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.lost_password), "手机号不能为空", "", "好的");
            return;
        }
        if (et_lost_password_telephone.getText().toString().trim().length() != 11) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.lost_password), "手机号格式不正确", "", "好的");
            return;
        }
        // Stays true only when the code check passes; on failure the popup is shown and no request
        // is made.
        boolean isAllTrue = true;

        if (!CheckUserInput.checkVerificationCode(et_lost_password_verification_code)) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.lost_password), "请输入验证码", "", "好的");
            isAllTrue = false;
        }

        if (isAllTrue) {
            RetrofitUtils.get().url(mUrls.getResetPasswordToken)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("api-version", "2")
                    .addHeader("platform", "android")
                    .addParams("telephone", et_lost_password_telephone.getText().toString().trim())
                    .addParams("msgCode", et_lost_password_verification_code.getText().toString().trim())
                    .build()
                    .execute(new JsonCallback(mContext, false) {
                        @Override
                        public void onResponse(JSONObject response, int id) throws JSONException {
                            Log.i("getVerificationCode", response.optString("code"));
                            if (response != null && "100".equals(response.optString("code"))) {
                                CustomToast.show(LostPasswordActivity.this, "验证成功", 2000);
                                // The reset token arrives in the content field and is passed, with
                                // the trimmed phone, to ResetPassword; request code 2 marks this
                                // launch.
                                String token = response.optString("content");
                                Intent send = new Intent(LostPasswordActivity.this, ResetPassword.class);
                                send.putExtra("token", token);
                                send.putExtra("telephone", et_lost_password_telephone.getText().toString().trim());
                                startActivityForResult(send, 2);
                                // Shown after the fixed success toast, so the server's own message
                                // text also appears.
                                CustomToast.show(LostPasswordActivity.this, response.optString("message"), 2000);
                            } else {
                                myToastWindow = new MyToastWindow(LostPasswordActivity.this, findViewById(R.id.lost_password), response.optString("message"), "", "好的");
                            }
                        }

                        @Override
                        public void onError(Call<ResponseBody> call, Exception e, int id) {

                        }
                    });

        }
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then reacts only to the central
        // container, and other ids do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_lost_password_center:
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The entered code is cleared on every return. Any non-null result data, whatever the
        // request or result code, forwards the telephone extra to this screen's caller with result
        // code 1 and finishes. ResetPassword supplies such data only after a successful reset, so
        // a cancelled reset leaves this screen open.
        super.onActivityResult(requestCode, resultCode, data);
        et_lost_password_verification_code.setText("");
        if (data != null) {
            String telephone = data.getStringExtra("telephone");
            Intent send = new Intent();
            send.putExtra("telephone", telephone);
            setResult(1, send);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last popup if one exists and drops the reference, so the popup is not left
        // attached to a destroyed activity.
        super.onDestroy();
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }



}
