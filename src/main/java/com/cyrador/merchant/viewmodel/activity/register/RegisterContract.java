/*
 * Declares the registration contract: the presenter requests a verification code for a phone
 * number, and the view receives the JSON reply or an int error status.
 */
package com.cyrador.merchant.viewmodel.activity.register;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

/**
 * 注册接口
 */
public class RegisterContract {
    public interface Presenter extends BasePresenter {

        void getVerificationCode(String url, String telephoneNumber);
    }

    public interface View extends BaseView<Presenter> {

        void getVerificationCode(JSONObject object);

        void showErrer(int status);
    }
}
