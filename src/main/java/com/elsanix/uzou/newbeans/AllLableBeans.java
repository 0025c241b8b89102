package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 所有的商品(商品分类展示)
 */
public class AllLableBeans {

	/**
	 * Null until assigned; a missing list is never replaced by an empty one here.
	 */
	public ArrayList<AllInfo> message;
	public boolean result;

	/**
	 * Non-static inner class: creating one needs an AllLableBeans instance, as outer.new
	 * AllInfo().
	 */
	public class AllInfo {
		public String iconUrl;// 商品icon_url
		public String id;// 商品分类id
		public String jumpLink;// 跳转地址
		public String labelRelation;// 父标签
		public String mark;// 商品描述
		public String name;// 商品分类名
		public String select;// 商品是否选中
		public String sort;// 商品排序 正序 排
		public String status;// 是否可用
		public String type;// 商品分类类型 1，成团2:。。
		public ArrayList<Info> commAssortmentLabels;
	}

	public class Info {
		public String id;// 标签id
		public String labelType;// 成团 1：到港货 2：。。。
		public String mark;// 标签描述
		public String name;// 标签名称
		public String productType;// 商品分类
		public String sort;// 商品排序 正序 排
		public String status;// 商品是否可用
	}
}
