package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 商品内容
 */
public class ProductBean {

	public AllInfo message;
	public boolean result;

	/**
	 * Non-static inner class; creating one needs a ProductBean instance.
	 */
	public class AllInfo {
		public int currPage;// 当前页数
		public ArrayList<Info> data;
		/**
		 * A String, while the other paging fields are int; convert before doing arithmetic.
		 */
		public String firstResult;// 某页第一个显示数据在数据表中的位置
		public int pageSize;// 每页显示多少条数据
		public int totalPage;// 总共多少页
		public int totalRecords;// 总共有多少条纪律
	}

	public class Info {
		public String bigPicture;// 商品详情大图
		public String carouselPicture;// 商品跳转轮播图
		public String classid;// 商品所属标签
		public String code;// 编号
		public String currency;// 商品货币类型
		public String id;// 商品id
		public String introduction;// 说明
		public String keyWords;// 关键字
		/**
		 * Prices are int, so they carry no fractional part, and unset ones read 0.
		 */
		public int lowestPriceToB;// B商品最低价
		public int lowestPriceTobCny;// B商品标准汇率
		public int lowestPriceToc;// 商品最低价
		public int lowestPriceTocCny;// 转换汇率
		public String name;// 名称
		public String nationalRate;// 国家汇率
		public String newTemplet;// 新展示
		public String passAddress;// 目的地城市
		public String productType;// 商品管理员分类*
		public String relationTag;// 商品多标签
		public String relationclassid;// 商品逗号后的id
		public String releaseType;// 商品类型*发布类型:课年度设置
		public String shopLogo;// 供应商logo
		public String shopName;// 供应商名字
		public String shopsid;// 供应商id
		public String startAddress;// 出发城市
		public String symbol;// 货币符号
		public String tobtocType;// tob
	}

}
