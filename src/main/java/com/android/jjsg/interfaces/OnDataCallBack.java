package com.android.jjsg.interfaces;

/**
 * 网络请求回调
 */
public interface OnDataCallBack {
	void onCallbackSuccessed(int callBackId, String result);

	void onCallbackFailed(int callBackId);
}
