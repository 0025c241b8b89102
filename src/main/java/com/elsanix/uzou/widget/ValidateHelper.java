/*
 * Static, stateless format checks that accept a string only when the whole of it fits the phone or
 * email pattern.
 */
package com.elsanix.uzou.widget;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidateHelper {

	/** 大陆手机号：11位，1开头，第二位3-9 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 邮箱：本地部分@域名，域名至少含一个点 */
	private static final Pattern EMAIL = Pattern.compile(
			"^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	private ValidateHelper() {
	}

	/**
	 * 是否为有效的手机号码，null 返回 false
	 */
	public static boolean isPhoneNumberValid(String phone) {
		// Example: 13812345678 passes; 12812345678 fails on its second digit.
		return phone != null && PHONE.matcher(phone).matches();
	}

	/**
	 * 是否为邮箱地址，null 返回 false
	 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
