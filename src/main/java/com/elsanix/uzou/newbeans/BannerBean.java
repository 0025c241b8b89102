package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * banner(轮播图图)
 */
public class BannerBean {

	public BannerInfo message;
	/**
	 * Defaults to false when never set.
	 */
	public boolean result;

	/**
	 * Static nested classes can be built without a BannerBean instance.
	 */
	public static class BannerInfo {
		public String createTime;// 创建时间
		public String id;// 图片跳转详情页面id
		public String layout;// 是轮播图还是内容标题
		public String name;// 名称
		public String operateId;// 创建人
		public String platformType;// 平台类型id
		public String positionType;// 数据段位置id
		public String status;// 是否可用
		public String type;// 数据段样式
		public String updateTime;// 更新时间
		public ArrayList<AppInfo> details;
	}

	public static class AppInfo {
		public String id;// 跳转本地地址
		public String img_url;// banner图路径
		public String link_url;// 跳转外链地址
	}
}
