/*
 * Holds the login token, login status, user type and registration token on the app-wide
 * Application object. Any Activity that casts getApplication(), as BaseUI does, reads and writes
 * the same values. Nothing here saves them, and each is null until its setter runs.
 */
package com.elsanix.uzou;

import android.app.Application;

/**
 * 全局数据：登录令牌、登录状态、用户类型、注册令牌
 */
public class MyApplication extends Application {

	private String token;// 登录令牌
	private String status;// "1" 为已登录
	private String userType;// 用户类型
	private String registToken;// 注册令牌

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getRegistToken() {
		return registToken;
	}

	public void setRegistToken(String registToken) {
		this.registToken = registToken;
	}
}
