/*
 * Builds the payment-data string for a card payment. CardService.payMode picks the format: the TLV
 * form from TPOSCommand when payMode is 0, or a plain concatenated string otherwise. buildPayData
 * first checks for a scanned pay code on device type 19, then requires the seed, POS and user
 * fields, and otherwise delegates to buildSecurityPayload. The static legacyMode and mode flags
 * steer both methods and are read on every call.
 */
package com.chinaums.pppay.payflow;

import android.content.Context;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TPOSCommand;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class PayDataBuilder {

    /**
     * When true, both methods use the shorter legacy layouts selected by mode, and only modes 0, 1
     * and 2 produce content.
     */
    public static boolean legacyMode;
    public static int mode;

    /**
     * With forTlv true, the "11"-prefixed string is returned as is. With false, it is fitted to a
     * 15-character field with space fill for the plain format.
     */
    private static String buildSecurityPayload(Context context, PosInfo posInfo, DefaultPayInfo defaultPayInfo,
            Boolean forTlv) {
        String result = "";
        // Amount, module number and version number are fitted to 10, 16 and 8 characters with zero
        // fill before they are joined.
        String amount = StringUtil.stringToCustomLengthWithZero(posInfo.payAmount, 10, 0);
        String moduleNum = StringUtil.stringToCustomLengthWithZero(posInfo.securityModuleNum, 16, 0);
        String versionNum = StringUtil.stringToCustomLengthWithZero(posInfo.posVersionNum, 8, 0);
        String payload = "";
        String joined = "";
        // All three legacy modes join the same three fields, without the seed or user data. Any
        // other mode leaves payload empty.
        if (legacyMode) {
            if (mode == 0) {
                joined = joined + amount;
                joined = joined + moduleNum;
                joined = joined + versionNum;
                payload = joined;
            } else if (mode == 1) {
                joined = joined + amount;
                joined = joined + moduleNum;
                joined = joined + versionNum;
                payload = joined;
            } else if (mode == 2) {
                joined = joined + amount;
                joined = joined + moduleNum;
                joined = joined + versionNum;
                payload = joined;
            }
        } else {
            // The non-legacy order is seed, amount, module number, version number, usrsysid,
            // account number, device id, then the literal "FF".
            result = defaultPayInfo.seed + amount + moduleNum + versionNum;
            payload = result + defaultPayInfo.usrsysid;
            result = payload + defaultPayInfo.accountNo;
            payload = result + Common.getDeviceId(context);
            payload = payload + "FF";
        }
        long currentSeconds = System.currentTimeMillis() / 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat.format(new Date(currentSeconds * 1000));
        // If the call throws, the trace is printed and the result becomes empty. The output is
        // then just "11", padded when forTlv is false.
        try {
            result = MposLib.a(payload, currentSeconds);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        result = "11" + result;
        return !forTlv.booleanValue() ? StringUtil.stringToCustomLengthWithChar(result, 15, 1, ' ') : result;
    }

    public static String buildPayData(PosInfo posInfo, DefaultPayInfo defaultPayInfo, Context context) {
        String value = "";
        // payMode 0 follows the same decisions as the plain branch below but passes the pieces to
        // TPOSCommand.createTLVPayData. The boolean argument is true only in the pay-code case.
        if (CardService.payMode == 0) {
            int deviceType = DeviceHelper.getDeviceType(context);
            value = DisplayViewPayActivity.payCode;
            if (!Common.isNullOrEmpty(value) && deviceType == 19) {
                return TPOSCommand.createTLVPayData("1", "00" + value, true, "", "");
            } else if (Common.isNullOrEmpty(defaultPayInfo.seed) || Common.isNullOrEmpty(posInfo.securityModuleNum) || Common.isNullOrEmpty(posInfo.posVersionNum) || Common.isNullOrEmpty(defaultPayInfo.usrsysid)) {
                return null;
            } else {
                if (!Common.isNullOrEmpty(defaultPayInfo.obfuscatedId)) {
                    return TPOSCommand.createTLVPayData("1", buildSecurityPayload(context, posInfo, defaultPayInfo, Boolean.valueOf(true)), false, defaultPayInfo.usrsysid, defaultPayInfo.obfuscatedId);
                }
                return null;
            }
        }
        int deviceType = DeviceHelper.getDeviceType(context);
        value = DisplayViewPayActivity.payCode;
        if (!Common.isNullOrEmpty(value) && deviceType == 19) {
            return "1" + StringUtil.stringToCustomLengthWithChar("00" + value, 15, 1, ' ');
        } else if (Common.isNullOrEmpty(defaultPayInfo.seed) || Common.isNullOrEmpty(posInfo.securityModuleNum) || Common.isNullOrEmpty(posInfo.posVersionNum) || Common.isNullOrEmpty(defaultPayInfo.usrsysid)) {
            return null;
        } else {
            if (!Common.isNullOrEmpty(defaultPayInfo.obfuscatedId)) {
                String securityPayload = buildSecurityPayload(context, posInfo, defaultPayInfo, Boolean.valueOf(false));
                String joined = "";
                if (legacyMode) {
                    if (mode == 0) {
                        joined = joined + "1";
                        value = joined + securityPayload;
                    } else if (mode == 1) {
                        joined = joined + "1";
                        value = joined + securityPayload;
                    } else if (mode == 2) {
                        joined = joined + "1";
                        value = joined + securityPayload;
                    } else {
                        return joined;
                    }
                    return value;
                } else {
                    return "1" + securityPayload + defaultPayInfo.usrsysid + defaultPayInfo.obfuscatedId;
                }
            }
            return null;
        }
    }
}
