package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 特卖专区（第六种显示样式）
 */
public class FixthTypeBean {

	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner classes; each needs a FixthTypeBean instance to be created.
	 */
	public class AllInfo {
		public String createTime;// 创建时间
		public InfoOut details;
		public String id;// 数据类型
		public String layout;// 显示样式的标识
		public String name;// 标签名
		public String operationId;// 执行者
		public String platformType;// 平台类型
		public String positionType;// 数据段位置id
		public String status;// 是否可用
		public String type;// 数据类型id
		public String updateTime;// 更新时间
	}

	public class InfoOut {
		public ArrayList<InfoIn> contents;// 显示具体内容
		public String id;// 数据类型
		public String name;// 数据name
	}

	/**
	 * Same field names as other InfoIn classes, but a separate type, not assignable across.
	 */
	public class InfoIn {
		public String city_code;// 显示内容的航线
		public String id;// 显示类型id
		public String label_ids;// 显示产品的标签
		public String title;
	}
}
