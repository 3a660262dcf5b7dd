/*
 * A button asks the server for a register code for the typed phone number. The RegisterModel built
 * in onCreate is not kept here; the presenter field is filled only through setPresenter. A click
 * on the code button passes the register-code url and the trimmed phone to the presenter, and the
 * reply returns in getVerificationCode. On success the button becomes a 60-second countdown;
 * otherwise the server's message appears in a MyToastWindow.
 */
package com.cyrador.merchant.viewmodel.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.TimeCountUtil;
import com.cyrador.merchant.views.ClearEditText;
import com.cyrador.merchant.views.MyToastWindow;

import org.json.JSONObject;

/**
 * 注册页面: asks the server for a register code for the phone typed (RegisterModel).
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.register)
    LinearLayout register;
    @BindView(R.id.et_register_telephone)
    ClearEditText etRegisterTelephone;
    @BindView(R.id.bt_register_get_code)
    Button btRegisterGetCode;

    private RegisterContract.Presenter presenter;
    private MyToastWindow myToastWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Created before super.onCreate, ahead of any click that uses the presenter.
        new RegisterModel(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        btRegisterGetCode.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_get_code:
                // Only surrounding spaces are removed; an empty field is passed on as "".
                presenter.getVerificationCode(mUrls.getRegisterMsgCode, etRegisterTelephone.getText().toString().trim());
                break;
        }
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void getVerificationCode(JSONObject response) {
        // optString turns a numeric code into text, so both 100 and "100" in the reply count as
        // success.
        if (response != null && "100".equals(response.optString("code"))) {
            CustomToast.show(this, "验证码发送成功", 2000);
            // Counts 60000 ms in 1000 ms steps on the code button.
            new TimeCountUtil(this, 60000L, 1000L, btRegisterGetCode).start();
        } else {
            // A null reply shows an empty message. The window is anchored to the root layout and
            // kept so that onDestroy can dismiss it.
            myToastWindow = new MyToastWindow(this, register, response == null ? "" : response.optString("message"), "", "好的");
        }
    }

    // Like LostPasswordActivity's network errors: nothing is shown.
    @Override
    public void showErrer(int status) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed with the activity, so it does not outlive its window.
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }
}
