/*
 * Shows the result of a WeChat Pay request and reports it to the rest of the app. onCreate and
 * onNewIntent each pass the current intent to the WeChat API object, which calls back onResp.
 * onResp either sets a success text or shows a failure toast, sends a matching broadcast limited
 * to this app's package, and finishes in every branch.
 */
package com.cyrador.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.utils.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @BindView(R.id.result_text_tv)
    TextView resultTextTv;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);

        // Both intent handlers use this object, so onCreate must run before onNewIntent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent sintent) {
        super.onNewIntent(sintent);
        // Lets a later getIntent return this newer intent instead of the launching one.
        setIntent(sintent);
        api.handleIntent(sintent, this);
    }

    //接收请求
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //接收返回响应
    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are checked; any other type is reported as a failure.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e("wxPaymentInfo", baseResp.errCode + "---" + new Gson().toJson(baseResp).toString());
            // Only errCode 0 counts as success; every nonzero code takes the failure branch.
            if (baseResp.errCode == 0) {
                resultTextTv.setText("支付成功!");
                // setPackage keeps the broadcast inside this app's own receivers.
                sendBroadcast(new Intent("android.intent.action.wxPaySuccessReceiver").setPackage(getPackageName()));
                finish();
            } else {
                CustomToast.show(this, "支付失败", 2000);
                sendBroadcast(new Intent("android.intent.action.wxPayFailReceiver").setPackage(getPackageName()));
                finish();
            }
        } else {
            CustomToast.show(this, "支付失败", 2000);
            sendBroadcast(new Intent("android.intent.action.wxPayFailReceiver").setPackage(getPackageName()));
            finish();
        }
    }
}
