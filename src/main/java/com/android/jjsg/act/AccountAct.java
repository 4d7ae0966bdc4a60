package com.android.jjsg.act;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.jjsg.interfaces.OnDataCallBack;
import com.android.jjsg.utils.JsonUtils;
import com.android.jjsg.utils.NetWorkUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 绑定微博：在WebView中授权，回调地址带回access_token和uid后绑定
 */
public class AccountAct extends Activity implements OnDataCallBack {
	static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	AccountAct instance;
	String weibo;
	NetWorkUtils netWorkUtils;
	SharedPreferences preference;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String code = msg.what == 10044 ? JsonUtils
					.parseRegistResult((String) msg.obj) : "";
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(instance, "绑定新浪微博失败", Toast.LENGTH_SHORT).show();
			} else {
				preference.edit().putBoolean("login", true)
						.putString("code", code).commit();
				setResult(9993);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		weibo = getIntent().getStringExtra("weibo");
		netWorkUtils = new NetWorkUtils(this, this);
		preference = getSharedPreferences("preference", MODE_PRIVATE);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(REDIRECT_URL)) {
					Uri uri = Uri.parse(url.replace('#', '?'));
					bindWeibo(uri.getQueryParameter("access_token"),
							uri.getQueryParameter("uid"));
					return true;
				}
				return false;
			}
		});
		setContentView(webView);
		webView.loadUrl("https://api.weibo.com/oauth2/authorize?client_id=YOUR_SINA_APP_KEY&response_type=token&display=mobile&redirect_uri="
				+ REDIRECT_URL);
	}

	public void bindWeibo(String token, String account) {
		String url = "http://203.0.113.10/api/app/user/create_binding";
		String code = preference.getString("code", "");

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", weibo));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("account", account));
		params.add(new BasicNameValuePair("sync", "product#information"));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("app_id", "199"));

		netWorkUtils.requestDoPost(url, 10042, params);
	}

	@Override
	public void onCallbackSuccessed(int callBackId, String result) {
		handler.sendMessage(handler.obtainMessage(10044, result));
	}

	@Override
	public void onCallbackFailed(int callBackId) {
		handler.sendEmptyMessage(10043);
	}
}
