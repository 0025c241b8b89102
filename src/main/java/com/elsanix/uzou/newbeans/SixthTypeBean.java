package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 第六种显示样式（猜你喜欢）
 */
public class SixthTypeBean {
	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner class; created only through a SixthTypeBean instance.
	 */
	public class AllInfo {
		public InfoOut details;
		public String id;// 数据类型
		public String layout;// 显示样式的标识
		public String platformType;// 平台类型
		public String positionType;// 数据段位置id
		public String type;// 数据类型id
	}

	/**
	 * No id field here, unlike the InfoOut of the other display types.
	 */
	public class InfoOut {
		public ArrayList<InfoIn> contents;// 显示具体内容
		public String name;// 数据name
	}

	public class InfoIn {
		public String bigpicture;// 标题图片
		public String carouselpicture;// 轮播图片
		public String code;// 编码
		public String currency;// 货币类型单位
		public String id;// 商品id
		public String introduction;// 商品简介
		/**
		 * Prices are int: whole numbers only, 0 when never set.
		 */
		public int lowestPrice_tob;// 商品b端价格
		public int lowestPrice_tob_cny;// 商品转化汇率
		public int lowestPrice_toc;// 商品c端价格
		public int lowestPrice_toc_cny;// 商品转化汇率
		public String name;// 商品名称
		public String new_templet;// 初国间国内
		public String product_type;// 商品所属分类
		public String shop_log;// 供应商logo
		public String shop_name;// 供应商名字
		public String shopsid;// 供应商id
		public String symbol;// 货币单位
		public String tobtoctype;// TOC
	}
}
