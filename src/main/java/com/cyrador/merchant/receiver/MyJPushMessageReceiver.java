/*
 * Receives JPush results for alias operations and records only a success in shared preferences.
 * Every other listed error code is just logged under the tag "kzg". A code not listed in the
 * switch does nothing, so the stored flag keeps whatever value it had.
 */
package com.cyrador.merchant.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.utils.SharePreferenceUtil;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Calls super first, then branches on the result's error code. Zero is the only code with an
     * effect beyond logging.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int code = jPushMessage.getErrorCode();
        switch (code) {
            case 0:
                APPLogger.e("kzg","*******************************成功");
                // A new SharePreferenceUtil is built from the receiver's context on each callback.
                // Only success writes this flag, and no failure branch sets it back to false.
                new SharePreferenceUtil(context).setJPushAliasIsSuccese(true);
                break;
            // Each non-zero case below only logs its description; none of them retries or changes
            // stored state.
            case 6001:
                APPLogger.e("kzg","*******************************tag/alias 参数不能为空");
                break;
            case 6002:
                APPLogger.e("kzg","*******************************网络连接超时");
                break;
            case 6003:
                APPLogger.e("kzg","*******************************talias 字符串不合法");
                break;
            case 6004:
                APPLogger.e("kzg","*******************************alias 超长。最多 40 个字节");
                break;
            case 6009:
                APPLogger.e("kzg","*******************************未知错误");
                break;
            case 6011:
                APPLogger.e("kzg","*******************************短时间内操作过于频繁");
                break;
            case 6012:
                APPLogger.e("kzg","*******************************在 JPush 服务 stop 状态下设置了alias，需要调用" +
                        "resumePush 恢复");
                break;
            case 6014:
                APPLogger.e("kzg","*******************************服务器繁忙,建议重试");
                break;
            case 6015:
                APPLogger.e("kzg","*******************************tappkey 在黑名单中");
                break;
            case 6022:
                APPLogger.e("kzg","*******************************alias 操作正在进行中，暂时不能进行其他 alias 操作");
                break;
            case 6020:
                APPLogger.e("kzg","*******************************ag/alias 操作暂停，建议过一段时间再设置");
                break;
            case 6024:
                APPLogger.e("kzg","*******************************服务器内部错误");
                break;
            // Negative codes are handled in the same switch as the positive ones. Codes 6002 and
            // -994 log the same text.
            case -994:
                APPLogger.e("kzg","*******************************网络连接超时");
                break;
            case -996:
                APPLogger.e("kzg","*******************************t网络连接断开");
                break;
        }
    }
}
