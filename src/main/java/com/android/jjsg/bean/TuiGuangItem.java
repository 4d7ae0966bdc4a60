package com.android.jjsg.bean;

/**
 * 推广轮播图
 */
public class TuiGuangItem {
	String image;

	public TuiGuangItem(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
