package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 志愿者风采展(第五种)
 */
public class HotSpreadBean {

	public AllInfo message;
	public boolean result;

	public class AllInfo {
		public String createTime;// 增加时间
		public String detail;
		public OutInfo details;
		public String id;// id
		public String layout;// 布局
		public String mark;// 推荐标语
		public String name;// 名称
		public String operateId;// 操作者id
		public String platformType;// 平台类型
		public String positionType;// 数据段类型
		public String status;// 是否可用
		public String type;// 数据类型
		public String updateTime;// 修改时间

		/**
		 * Non-static and nested inside AllInfo, so creating one needs an AllInfo, which in turn
		 * needs a HotSpreadBean.
		 */
		public class OutInfo {

			public ArrayList<InInfo> contents;
			public String id;// id
			public String title;// 标题
		}

		public class InInfo {
			public String id;// 行程id
			public String label_ids;// 国家id
			public String name;// 行程名称
			public String type;
		}
	}
}
