package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 筛选
 */
public class ScreenBean {

	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner classes; each needs a ScreenBean instance to be created.
	 */
	public class AllInfo {
		public ArrayList<AllLabel> allLabels;
		public ArrayList<PassInfo> pass;// 进行容器分类
		public ArrayList<StartInfo> start;
	}

	public class AllLabel {
		public ArrayList<Labels> commAssortmentLabels;
		public String iconUrl;
		public String id;// 商品分类id
		public String jumpLink;// 跳转地址
		public String labelRelation;// 父标签
		public String mark;// 商品描述
		public String name;// 商品分类名
		public String select;// 商品是否选中
		public String sort;// 商品排序 正序 排
		public String status;// 是否可用
		public String type;// 商品分类类型 1，商品 2:供应商
	}

	public class Labels {
		public String id;// 标签id
		public String labelType;// 标签的id 1 商品类型 2 主题
		public String mark;// 标签描述
		public String name;// 标签名称
		public String productType;// 是否可以用的分类
		public String sort;// 排序
		public String status;// 是否可用
	}

	public class PassInfo {
		public ArrayList<CityInfo> city;// 多个国家data的data
		public NationalInfo national;
	}

	/**
	 * Same fields as PassInfo but a separate type; values cannot be assigned across without
	 * copying.
	 */
	public class StartInfo {
		public ArrayList<CityInfo> city;// 多个国家data的data
		public NationalInfo national;
	}

	public class NationalInfo {
		public String code;// 国家code
		public String id;// 国家id
		public String name;// 国家名字
	}

	public class CityInfo {
		public String code;// 全球城市code
		/**
		 * City id is an int while NationalInfo.id is a String; unset it reads 0, not null.
		 */
		public int id;// 全球城市id
		public String name;// 全球城市名字
	}
}
