/*
 * Checks form input from EditText fields and trims it first. At the first failure it writes a
 * Chinese message into the tip TextView and returns false; otherwise it clears the tip and returns
 * true. checkTelephone and checkPassword accept a null tip view; checkCity and
 * checkConfirmPassword need one. Phone format is left to BaseUtil.isPhoneValid.
 */
package com.cyrador.merchant.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入信息的检查
 */
public class CheckUserInput {

	/**
	 * 检查手机号
	 * @param et_telephone
	 * @param tv_tip
	 * @return
     */
	public static Boolean checkTelephone(EditText et_telephone, TextView tv_tip){
		// 获取手机号的输入信息
		String mobile = et_telephone.getText().toString().trim();

		// The text was trimmed, so whitespace-only input counts as empty.
		if (TextUtils.isEmpty(mobile)) {
			if(null != tv_tip) {
				tv_tip.setText("手机号不能为空");
			}
			return false;
		}else{
			if(null != tv_tip){
				tv_tip.setText("");
			}
		}
		// 判断手机号码是否有效
		if(!BaseUtil.isPhoneValid(mobile)){
			if(null != tv_tip){
				tv_tip.setText("手机号码格式不正确");
			}
			return false;
		}else{
			if(null != tv_tip){
				tv_tip.setText("");
			}
		}
		return true;
	}

	/**
	 * 检查
	 * @param city
	 * @param tv_tip
     * @return
     */
	public static Boolean checkCity(String city, TextView tv_tip){
		// A city value of "0" counts as nothing selected.
		if (TextUtils.isEmpty(city) || "0".equals(city)) {
			tv_tip.setText("请选择所在城市");
			return false;
		}else{
			tv_tip.setText("");
		}
		return true;
	}

	/**
	 *
	 * @param et_password
	 * @param tv_tip
     * @return
     */
	public static Boolean checkPassword(EditText et_password, TextView tv_tip){
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(password)){
			if(null != tv_tip){
				tv_tip.setText("密码不能为空");
			}
			return false;
		}else{
			if(null != tv_tip){
				tv_tip.setText("");
			}
		}

		// Six characters after trimming is the shortest password accepted; surrounding spaces do
		// not count.
		if(password.length()<6){
			if(null != tv_tip){
				tv_tip.setText("密码长度需大于6");
			}
			return false;
		}else{
			if(null != tv_tip){
				tv_tip.setText("");
			}
		}
		return true;
	}

	/**
	 * 检查密码
	 * @param et_password
	 * @param et_confirm_password
	 * @param tv_next_tip
     * @return
     */
	public static Boolean checkConfirmPassword(EditText et_password, EditText et_confirm_password, TextView tv_next_tip){
		String confirmPassword = et_confirm_password.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPassword)){
			tv_next_tip.setText("确认密码不能为空");
			return false;
		}
		// Both fields are trimmed before comparing, so " abc" and "abc" count as equal.
		if(!password.equals(confirmPassword)){
			tv_next_tip.setText("密码不一致");
			return false;
		}else{
			tv_next_tip.setText("");
		}
		return true;
	}

	/**
	 * 检查验证码
	 * @param et_sms
	 * @return
     */
	public static Boolean checkVerificationCode(EditText et_sms){
		// Only checks that the code is not blank; length and content are not checked, and no tip
		// is shown.
		String smsCode = et_sms.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			return false;
		}
		return true;
	}
}
