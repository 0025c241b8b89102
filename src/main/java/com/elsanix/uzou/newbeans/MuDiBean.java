package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 目的地（第四种显示样式）
 */
public class MuDiBean {

	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner class; needs a MuDiBean instance.
	 */
	public class AllInfo {
		public String createTime;// 创建时间
		/**
		 * A list of LeftInfo, each with its own contents list; both stay null until set.
		 */
		public ArrayList<LeftInfo> details;
		public String id;// 数据类型
		public String mark;// 显示样式的标识
		public String name;// 标签名
		public String operationId;// 执行者
		public String platformType;// 平台类型
		public String positionType;// 数据段位置id
		public String status;// 是否可用
		public String updateTime;// 更新时间
	}

	public class LeftInfo {
		public String city;// 显示内容的航线
		public ArrayList<RightInfo> contents;// 显示具体内容
		public String id;// 显示类型id
		public String name;// 数据name
		public String type;// 类型
	}

	public class RightInfo {
		public String layout;// 显示样式
		public String promotion_id;// 推广id
		public String promotion_type;// 推广分类
	}
}
