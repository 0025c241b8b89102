package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 第二种显示样式(最热热销)
 */
public class SecondTypeBean {
	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner class; needs a SecondTypeBean instance.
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
	 * Same shape as ForthTypeBean.InfoIn and ThridTypeBean.InfoIn, but not interchangeable as
	 * types.
	 */
	public class InfoIn {
		public String city_code;// 显示内容的航线
		public String id;// 显示类型id
		public String img_url;// 显示图片的路径
		public String label_ids;// 显示内容的标签
		public String title;// 标题
		public String type;// 点击链接的类型
	}
}
