/*
 * Describes one recommendation block: message holds block metadata and a details list of AppInfo
 * supplier entries, plus a boolean result flag.
 */
package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 爆款推荐（专属定制旅游）
 */
public class HotShopBean {
	public ShopInfo message;
	public boolean result;

	public static class ShopInfo {
		public ArrayList<AppInfo> details;
		public String id;
		public String layout;
		public String platformType;
		public String positionType;
		public String type;
	}

	/**
	 * Static nested class, so it can be created without an enclosing HotShopBean.
	 */
	public static class AppInfo {
		public String address;// 供应商地址
		public String explain;// 供应商说明
		public String field1;// 操作场景
		public String field2;// 场景标签
		public String id;// id
		public String link;// 跳转路径
		public String name;// 供应商名称
		public String picture;// 图片地址
		public String shopid;// 供应商id
	}

}
