package com.android.jjsg.act.zixun;

/**
 * 资讯
 */
public class ZiXunItem {
	String ziXunId;
	String ziXunTitle;

	public ZiXunItem(String ziXunId, String ziXunTitle) {
		this.ziXunId = ziXunId;
		this.ziXunTitle = ziXunTitle;
	}

	public String getZiXunId() {
		return ziXunId;
	}

	public String getZiXunTitle() {
		return ziXunTitle;
	}
}
