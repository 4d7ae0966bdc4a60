package com.android.jjsg.utils;

import com.android.jjsg.act.friend.FriendItem;
import com.android.jjsg.act.zixun.ZiXunItem;
import com.android.jjsg.bean.BindItem;
import com.android.jjsg.bean.TuiGuangItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的数据
 */
public class JsonUtils {

	public static ArrayList<TuiGuangItem> parseTuiGuangData(String result) {
		ArrayList<TuiGuangItem> list = new ArrayList<TuiGuangItem>();
		JSONArray array = parseArray(result);
		for (int i = 0; i < array.length(); i++) {
			list.add(new TuiGuangItem(array.optJSONObject(i).optString("image")));
		}
		return list;
	}

	public static ArrayList<ZiXunItem> parseInfoMationList(String result) {
		ArrayList<ZiXunItem> list = new ArrayList<ZiXunItem>();
		JSONArray array = parseArray(result);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			list.add(new ZiXunItem(obj.optString("id"), obj.optString("title")));
		}
		return list;
	}

	public static ArrayList<FriendItem> parseFriends(String result) {
		ArrayList<FriendItem> list = new ArrayList<FriendItem>();
		JSONArray array = parseArray(result);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			list.add(new FriendItem(obj.optString("id"), obj.optString("action"),
					obj.optString("name"), obj.optString("content")));
		}
		return list;
	}

	/**
	 * 列表数据，无法解析时（如code无效）为空
	 */
	static JSONArray parseArray(String result) {
		try {
			return new JSONArray(result);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/**
	 * 绑定状态，code无效时返回null
	 */
	public static BindItem parseBindState(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.has("error")) {
				return null;
			}
			return new BindItem(obj.optString("sina_token"), obj.optString("sina_sync"),
					obj.optString("qq_token"), obj.optString("qq_sync"));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 服务器拒绝了请求（code无效或未绑定微博）
	 */
	public static boolean checkInvalid(String result) {
		try {
			return new JSONObject(result).has("error");
		} catch (JSONException e) {
			return false;
		}
	}

	public static String parseRegistResult(String result) {
		try {
			return new JSONObject(result).getString("code");
		} catch (JSONException e) {
			return "";
		}
	}
}
