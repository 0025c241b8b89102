package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * Mark（八大星球）
 */
public class EightBigBean {

	public EightInfo message;
	public boolean result;

	/**
	 * Static nested, so it can be built without an EightBigBean instance.
	 */
	public static class EightInfo {
		public String createTime;// 创建时间
		public String detail;// 描述
		public String id;// 数据段id
		public String layout;// 样式
		public String name;// 名称
		public String operateId;// 创建人：
		public String platformType;// APP（平台）
		public String positionType;// 八大行星
		public String status;// 是否可用
		public String type;// 数据段样式的id
		public String updateTime;// 更新时间
		/**
		 * Null, not empty, when never assigned.
		 */
		public ArrayList<AppInfo> details;
	}

	public static class AppInfo {
		public String icon_url;// 显示图片
		public String id;// 数据段中八大星球的id
		public String label_ids;// 标签ids
		public String name;// 名
		public String product_type;// 数据段显示分类
		public String type;// 跳转的类型
	}
}
