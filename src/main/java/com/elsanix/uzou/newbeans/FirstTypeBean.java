package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 一种显示样式(初Groom行星)
 */
public class FirstTypeBean {

	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner classes here need a FirstTypeBean instance to be created.
	 */
	public class AllInfo {
		public String createTime;// 创建时间
		/**
		 * A single Info object, not a list; the list of items is Info.contents.
		 */
		public Info details;
		public String id;// id
		public String layout;// 占位符
		public String name;// 名称
		public String operationId;// 操作者
		public String platformType;// 平台类型的id
		public String positionType;// 数据段位置的id
		public String status;// 是否可用
		public String updateTime;// 修改时间
	}

	public class Info {
		public ArrayList<FristInfo> contents;// 显示的具体内容
		public String id;// 显示类型的id
		public String name;// 显示类型中文名
	}

	public class FristInfo {
		public String id;// 显示图片的id
		public String img_url;// 显示图片的URL
		public String link_url;// 详情的跳转URL
		public String mark;// 显示的description
		public String title;// 图片上的标题
		public String type;// 跳转详情的特定标识id
	}
}
