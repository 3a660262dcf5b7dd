/*
 * Receives WeChat callbacks by extending the SDK's WXCallbackActivity; onCreate adds nothing
 * beyond the superclass.
 */
package com.cyrador.merchant.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
