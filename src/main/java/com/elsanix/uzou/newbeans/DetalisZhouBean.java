/*
 * message lists AllInfo groups, each pairing a zhou string with a list of airport Info records.
 */
package com.elsanix.uzou.newbeans;

import java.util.ArrayList;

/**
 * 详情中的周
 */
public class DetalisZhouBean {

	public ArrayList<AllInfo> message;
	public boolean result;

	/**
	 * Non-static inner class, so direct construction needs an enclosing DetalisZhouBean instance.
	 */
	public class AllInfo {
		public ArrayList<Info> data;
		public String zhou;
	}

	public class Info {
		public String bureausList;// 同样的航班飞到的所有出发地
		public String code;// 机场code
		public String englishName;// 机场英文名
		public String fullName;// 机场完整名
		public String id;// 机场Id
		public String name;// 机场名称
	}
}
