package com.android.jjsg.bean;

import java.io.Serializable;

/**
 * 新浪微博、QQ的绑定状态
 */
public class BindItem implements Serializable {
	String sinaToken;
	String sinaSync;
	String qqToken;
	String qqSync;

	public BindItem(String sinaToken, String sinaSync, String qqToken,
			String qqSync) {
		this.sinaToken = sinaToken;
		this.sinaSync = sinaSync;
		this.qqToken = qqToken;
		this.qqSync = qqSync;
	}

	public String getSinaToken() {
		return sinaToken;
	}

	public String getSinaSync() {
		return sinaSync;
	}

	public void setSinaSync(String sinaSync) {
		this.sinaSync = sinaSync;
	}

	public String getQqToken() {
		return qqToken;
	}

	public String getQqSync() {
		return qqSync;
	}

	public void setQqSync(String qqSync) {
		this.qqSync = qqSync;
	}
}
