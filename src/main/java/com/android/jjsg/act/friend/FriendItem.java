package com.android.jjsg.act.friend;

/**
 * 商友动态：action 1 商家，2 产品，4 资讯
 */
public class FriendItem {
	String id;
	String action;
	String name;
	String content;

	public FriendItem(String id, String action, String name, String content) {
		this.id = id;
		this.action = action;
		this.name = name;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getAction() {
		return action;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
