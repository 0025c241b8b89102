package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 暖心推荐（成团好物从请求）
 */
public class HotGroomBean {

	public GroomInfo message;
	public boolean result;

	/**
	 * Static nested classes; each can be created on its own.
	 */
	public static class GroomInfo {
		public String createTime;// 创建时间
		/**
		 * A single Info, not a list; the list is Info.contents, null until set.
		 */
		public Info details;
		public String id;// 数据类型
		public String layout;// 显示样式的标识
		public String name;// 标签名
		public String operateId;// 执行者
		public String platformType;// 平台类型
		public String positionType;// 数据段位置id
		public String status;// 是否可用
		public String type;// 数据类型id
		public String updateTime;// 更新时间
	}

	public static class Info {
		public ArrayList<AppInfo> contents;// 显示详情
		public String id;// 暖心推荐数据id
		public String title;
	}

	public static class AppInfo {
		public String city_code;
		public String id;// 父id
		public String label_ids;// 父标签品类id
		public String link_url;// 跳转外链地址
		public String name;// 模块名字
		public String type;
	}
}
