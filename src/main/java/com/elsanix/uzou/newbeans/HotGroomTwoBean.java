package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 暖心推荐（成团好物到港请求访问）
 */
public class HotGroomTwoBean {
	public GroomTwoInfo message;
	public boolean result;

	public static class GroomTwoInfo {
		public String createTime;// 创建时间
		public String detail;// 详情
		/**
		 * Here details is a list directly, unlike HotGroomBean where it wraps contents.
		 */
		public ArrayList<AppInfo> details;
		public String id;// 数据段id
		public String layout;// 样式
		public String name;// 名字
		public String operateId;// 操作id：系统
		public String platformType;// APP
		public String positionType;
		public String status;// 是否可用
		public String type;// 数据段中的种类
		public String updateTime;// 修改时间
	}

	public static class AppInfo {
		public String city_code;// 起飞城市code
		public String id;// 数据段中的id
		public String img_url;// 图片地址
		public String mark;// 分类
		public String title;// 标题
		/**
		 * Stored as a String, so compare values as text.
		 */
		public String type;// 1、单品
								// 2、机酒
	}

}
