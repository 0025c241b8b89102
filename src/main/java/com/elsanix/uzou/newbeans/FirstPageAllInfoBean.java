package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * PositionType（官方顶中广推荐位）
 */
public class FirstPageAllInfoBean {

	public AllInfo message;
	public boolean result;

	/**
	 * Static nested, so Info can be built without a FirstPageAllInfoBean instance.
	 */
	public static class Info {
		public String layout;// 数据
		public String promotion_id;// 推广id
		public String promotion_type;// 推广分类
	}

	public static class AllInfo {
		public String createTime;// 创建
		public String id;// id
		public String mark;// 描述
		public String name;// 名称
		public String operationId;// 创建
		public String platformType;// 平台类型id
		public String positionType;// 数据段位置id
		public String status;// 状态
		/**
		 * Null until assigned; check before iterating.
		 */
		public ArrayList<Info> details;
	}
}
