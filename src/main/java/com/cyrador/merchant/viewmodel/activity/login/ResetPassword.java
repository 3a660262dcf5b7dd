/*
 * Second step of password recovery. It reads the reset token and phone number from the launching
 * intent, checks the new password and its confirmation, and sends the password to the
 * updatePassword endpoint as a PATCH request. A "100" reply sets result code 1 with the phone
 * number and closes, which lets LostPasswordActivity pass the number on to its own caller. Other
 * replies show the server's message in a popup. Editing either password field clears the matching
 * info label.
 */
package com.cyrador.merchant.viewmodel.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.views.ClearPasswordEditText;
import com.cyrador.merchant.views.MyToastWindow;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ResetPassword extends BaseActivity{
    private ClearPasswordEditText et_reset_password_password;
    private ClearPasswordEditText et_reset_password_confirm_password;
    private TextView tv_reset_password_telephone_info;
    private TextView tv_reset_password_confirm_password_info;
    private MyToastWindow myToastWindow;
    /**
     * Reset token from LostPasswordActivity's verification step; read in onCreate and appended to
     * the update URL.
     */
    private String token;
    /**
     * Phone number from the intent, returned unchanged to the caller after a successful reset.
     */
    private String telephone;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Taps on the root layout reach onClick, which hides the soft keyboard.
        findViewById(R.id.reset_password).setOnClickListener(this);

        et_reset_password_password = (ClearPasswordEditText) findViewById(R.id.et_reset_password_password);
        et_reset_password_password.setIsShowEye(true);
        tv_reset_password_telephone_info = (TextView) findViewById(R.id.tv_reset_password_telephone_info);

        et_reset_password_confirm_password = (ClearPasswordEditText) findViewById(R.id.et_reset_password_confirm_password);
        et_reset_password_confirm_password.setIsShowEye(true);
        tv_reset_password_confirm_password_info = (TextView) findViewById(R.id.tv_reset_password_confirm_password_info);

        et_reset_password_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the label only when it holds text, so typing while the label is already
                // empty makes no setText call.
                if (!BaseUtil.isEmpty(tv_reset_password_telephone_info.getText().toString())) {
                    tv_reset_password_telephone_info.setText("");
                }
            }
        });

        et_reset_password_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!BaseUtil.isEmpty(tv_reset_password_confirm_password_info.getText().toString())) {
                    tv_reset_password_confirm_password_info.setText("");
                }
            }
        });

        // Extras are read at the end of onCreate; each is null if the activity was started without
        // it.
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        telephone = intent.getStringExtra("telephone");
    }

    public void resetPasswordCancel(View view) {
        // Finishes with no result data, so LostPasswordActivity's onActivityResult sees null and
        // stays open.
        finish();
    }

    /**
     * Runs the checks in order and stops at the first that fails. For example, "abc" fails the
     * 6-character minimum before the confirmation is examined, while "abcdef" with "abcdeg" passes
     * three checks and stops at the mismatch.
     */
    public void resetPassword(View view) {
        if (TextUtils.isEmpty(et_reset_password_password.getText().toString())) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.reset_password), "密码不能为空", "", "好的");

            return;
        }

        if (et_reset_password_password.getText().toString().length() < 6) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.reset_password), "密码不能小于6位", "", "好的");
            return;
        }

        if (TextUtils.isEmpty(et_reset_password_confirm_password.getText().toString())) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.reset_password), "确认密码不能为空", "", "好的");
            return;
        }

        if (!et_reset_password_confirm_password.getText().toString().equals(et_reset_password_password.getText().toString())) {
            myToastWindow = new MyToastWindow(this, findViewById(R.id.reset_password), "密码不一致", "", "好的");
            return;
        }

        // Uri.encode percent-encodes the password so characters such as & or = cannot split the
        // query string; the token is appended as received.
        String url = mUrls.updatePassword + "?password=" + Uri.encode(et_reset_password_password.getText().toString().trim()) + "&resetPasswordToken=" + this.token;
        // PATCH with an empty JSON object as the body; the password and token travel only in the
        // query string.
        RetrofitUtils.patch().url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .requestBody("{}")
                .build()
                .execute(new JsonCallback(mContext, false) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        Log.i("resetPassword", response.toString());
                        // On code "100" the phone from the intent is returned with result code 1,
                        // which LostPasswordActivity forwards to its own caller; other codes keep
                        // this screen open and show the server's message.
                        if (response != null && "100".equals(response.optString("code"))) {
                            CustomToast.show(ResetPassword.this, "重置密码成功", 2000);
                            Intent intent = new Intent();
                            intent.putExtra("telephone", telephone);
                            setResult(1, intent);
                            finish();
                        } else {
                            myToastWindow = new MyToastWindow(ResetPassword.this, findViewById(R.id.reset_password), response.optString("message"), "", "好的");
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_password:
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses only the last popup created, then clears the field.
        super.onDestroy();
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }

    }
}
