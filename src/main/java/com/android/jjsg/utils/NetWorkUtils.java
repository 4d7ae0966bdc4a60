package com.android.jjsg.utils;

import android.content.Context;

import com.android.jjsg.interfaces.OnDataCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求，在子线程中执行，结果通过OnDataCallBack返回
 */
public class NetWorkUtils {
	OnDataCallBack callBack;

	public NetWorkUtils(Context context, OnDataCallBack callBack) {
		this.callBack = callBack;
	}

	public void requestDoGet(String url, int id) {
		request(url, id, null);
	}

	public void requestDoPost(String url, int id, List<NameValuePair> params) {
		request(url, id, params);
	}

	private void request(final String url, final int id,
			final List<NameValuePair> params) {
		new Thread() {
			public void run() {
				try {
					// 设置了jjsg.server时，由它代替服务器地址
					String server = System.getProperty("jjsg.server");
					String path = server == null ? url : url.replace(
							"http://203.0.113.10", server);
					HttpURLConnection conn = (HttpURLConnection) new URL(path)
							.openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (params != null) {
						StringBuilder body = new StringBuilder();
						for (NameValuePair pair : params) {
							body.append(body.length() == 0 ? "" : "&")
									.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
									.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
						}
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(body.toString().getBytes("UTF-8"));
						out.close();
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream result = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						result.write(buffer, 0, n);
					}
					in.close();
					callBack.onCallbackSuccessed(id, result.toString("UTF-8"));
				} catch (Exception e) {
					callBack.onCallbackFailed(id);
				}
			}
		}.start();
	}
}
