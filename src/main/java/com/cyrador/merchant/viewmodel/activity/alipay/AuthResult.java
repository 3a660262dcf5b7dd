/*
 * The constructor does all the work in two passes: it first copies three entries of the raw map,
 * then splits the copied result string and fills the three codes from matching segments. The
 * getters only return those fields, so anything not found, or a null map, reads as null.
 */
package com.cyrador.merchant.viewmodel.activity.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：读取 PayTask / AuthTask 返回的结果表（resultStatus / result / memo），
 * 并从 result 字符串（"key=value&key=value"）中取出 result_code、auth_code、alipay_open_id。
 * resultStatus 为 "9000" 且 result_code 为 "200" 表示授权成功。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets 为 true 时去掉值两边的引号（"..."）
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        // Other keys are ignored; a key missing from the map leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // With no result text the second pass is skipped and the three codes stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Segments are matched by prefix, unknown ones are skipped, and a repeated key keeps its
        // last value; for example a=1&result_code="X" with removeBrackets true gives resultCode X.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id=")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code=")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one double quote from each end, each end on its own, so a value with only a
     * leading quote loses just that one.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Callers have already checked the prefix with startsWith, so the substring never goes out of
     * range.
     */
    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    @Override
    public String toString() {
        // resultCode and alipayOpenId are not part of this text.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
