/*
 * Describes one recommendation block: message carries block metadata plus a details list of
 * AppInfo items, and result is a boolean flag.
 */
package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 特值好物（优质供应商全球购）
 */
public class HotProductBean {
	public ProductInfo message;
	public boolean result;

	public static class ProductInfo {
		public ArrayList<AppInfo> details;
		public String id;
		public String layout;
		public String platformType;
		public String positionType;
		public String type;
	}

	public static class AppInfo {
		public String class_type;// 活动类型
		public String currency;// 货币可类型
		public String explain1;// 供应商名称
		public String explain2;// 活动说明
		public String id;// id
		public String load_path;// 跳转路径
		public String picture_url;// 图片地址
		public String product_id;// 推广id
		public String product_name;// 产品名称
		public String symbol;// 货币符号
		/**
		 * Unlike the String fields, these int fields default to 0, not null, when never assigned.
		 */
		public int ratevisamoney;
		public int visamoney;
	}
}
