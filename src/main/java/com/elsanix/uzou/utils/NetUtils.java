/*
 * Asks the ConnectivityManager for the active network and reports whether it is connected. With no
 * active network it returns false.
 */
package com.elsanix.uzou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	/**
     * 判断当前网络是否可用
     */
    public static boolean isNet(Context context){
    	ConnectivityManager  conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);//网络管理器
    	NetworkInfo networkInfo = conn.getActiveNetworkInfo();//网络信息
    	return networkInfo==null?false:networkInfo.isConnected();
    }
}
