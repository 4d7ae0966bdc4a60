/*
 * Shows and changes the user's social-account settings: whether Sina Weibo and QQ are bound, and
 * whether the user follows on Sina. Each server call goes through NetWorkUtils with a request id.
 * onCallbackSuccessed and onCallbackFailed turn that id into a handler message code, and
 * handleMessage then updates the views, the preferences and the BuyiDB copy of the binding.
 * Binding QQ runs in a chain: Tencent login, then a user-info request, then a create_binding POST,
 * then a reload of the binding state. Every server request sends the "code" string stored in
 * SharedPreferences, and exitBtn$Click clears it.
 */
package com.android.jjsg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jjsg.R;
import com.android.jjsg.bean.BindItem;
import com.android.jjsg.db.BuyiDB;
import com.android.jjsg.interfaces.OnDataCallBack;
import com.android.jjsg.utils.JsonUtils;
import com.android.jjsg.utils.NetWorkUtils;
import com.android.jjsg.utils.Utils;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsAct extends Activity implements OnDataCallBack {

	String TAG = "SettingsAct";

	TextView guanzhuSinaTv;
	// 新浪微博
	TextView guanzhuState;
	TextView sinaStateTv;
	// QQ空间
	TextView bindQzoneTv;
	TextView qzoneStateTv;

	/**
	 * Holds this activity so the handler and the anonymous listeners can use it as a Context,
	 * where `this` would mean the inner object.
	 */
	SettingsAct instance;

	SharedPreferences preference;

	BuyiDB database;
	/**
	 * Set only when a 10083 message parses; it is passed to AccountSetAct and edited in
	 * onActivityResult.
	 */
	BindItem bindItem;

	NetWorkUtils netWorkUtils;

	ProgressDialog dialog;

	/**
	 * These flags match the status text: the two bind flags choose between starting a bind and
	 * opening the account settings, and guanzhuSina stops a second follow request.
	 */
	boolean sinaBindState = false;
	boolean qqBindState = false;
	boolean guanzhuSina = false;

	Tencent mTencent;

	/**
	 * Filled by the QQ login listener and joined later as token#openId for the bind request.
	 */
	String token;
	String openId;

	/**
	 * Created with the activity, so results posted from the network callbacks can touch views
	 * here. Codes come in pairs from the callback mapping: 10080/10079 for the follow result,
	 * 10083/10082 for the binding state, 10086 for the follow state and 10044/10043 for the bind
	 * result, while 11114 and 11115 drive the QQ steps.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result;
			int what = msg.what;
			if (what == 10080) {
				dialog.dismiss();
				result = (String) msg.obj;
				// The follow body is compared to the literal "true". Any other body goes through
				// JsonUtils.checkInvalid, which picks between the "bind Weibo first" toast and the
				// plain failure toast.
				if ("true".equals(result)) {
					guanzhuSina = true;
					// Storing the flag lets a later initDatas skip the server follow check.
					preference.edit().putBoolean("guanzhuSina", true).commit();
					guanzhuState.setText(R.string.already_guanzhu);
				} else {
					if (JsonUtils.checkInvalid(result)) {
						Toast.makeText(instance, "请去绑定微博，然后在关注", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(instance, "关注失败", Toast.LENGTH_SHORT).show();
					}

				}

			} else if (what == 10079) {
				dialog.dismiss();
				Toast.makeText(instance, "关注失败", Toast.LENGTH_SHORT).show();

			} else if (what == 10082) {
				dialog.dismiss();
				Toast.makeText(instance, "初始化信息失败", Toast.LENGTH_SHORT).show();
			} else if (what == 10083) {
				dialog.dismiss();
				result = (String) msg.obj;
				bindItem = JsonUtils.parseBindState(result);
				// A body that does not parse leaves the views and the database as they are.
				// Otherwise the stored state is deleted before the new one is added.
				if (bindItem != null) {
					database.delState();
					database.addState(bindItem);
					initDatas(bindItem);
				}

			} else if (what == 10086) {
				// No dialog is dismissed here, because requestGuanzhuState shows none. A body
				// other than "true" leaves the not-followed text unchanged.
				result = (String) msg.obj;
				if ("true".equals(result)) {
					guanzhuSina = true;
					preference.edit().putBoolean("guanzhuSina", true).commit();
					guanzhuState.setText(R.string.already_guanzhu);
				}
			} else if (what == 11114) {
				// 获取用户信息
				mTencent.requestAsync("user/get_simple_userinfo", null,
						"GET", new BaseApiListener(
								"get_simple_userinfo", false), null);

			} else if (what == 11115) {
				// 获取用户信息成功，之后绑定
				String nickName = (String) msg.obj;
				// Joins the access token and openid with '#', so token "abc" and openid "42" give
				// "abc#42". The QQ nickname is sent as the account.
				bindWeibo(token + "#" + openId, nickName);
			} else if (what == 10044) {
				// 绑定成功后，保存登录状态
				dialog.dismiss();
				result = (String) msg.obj;
				// The new code is saved before requestBindSate reads it, so the reload uses the
				// new code.
				String code = JsonUtils.parseRegistResult(result);
				preference.edit().putBoolean("login", true)
						.putString("code", code).commit();
				requestBindSate();

			}else if(what ==10043){
				dialog.dismiss();
				Toast.makeText(instance, "绑定QQ失败", Toast.LENGTH_SHORT).show();
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initMainViews must run before requestBindSate, which needs the preferences and
		// netWorkUtils.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		instance = this;

		initMainViews();
		requestBindSate();
	}

	public void initMainViews() {
		guanzhuSinaTv = (TextView) findViewById(R.id.guanzhuSinaTv);
		guanzhuState = (TextView) findViewById(R.id.sinaStateTv);
		sinaStateTv = (TextView) findViewById(R.id.bindSinaStateTv);
		bindQzoneTv = (TextView) findViewById(R.id.qzoneTxt);
		qzoneStateTv = (TextView) findViewById(R.id.bindQqStateTv);

		guanzhuSinaTv.setText(getString(R.string.guanzhu_sinaweibo)
				+ getString(R.string.app_name) + " 点击关注");

		database = new BuyiDB(this);
		netWorkUtils = new NetWorkUtils(this, this);

		// This instance runs the QQ login and the user-info request, and receives the login result
		// that onActivityResult passes on.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		preference = getSharedPreferences("preference", MODE_PRIVATE);
	}

	/**
	 * A token counts as unbound when it is null, empty or the text "null". The follow flag is read
	 * from preferences first, and the server is asked only when that flag is false.
	 */
	public void initDatas(BindItem item) {
		if (TextUtils.isEmpty(item.getSinaToken())
				|| "null".equals(item.getSinaToken())) {
			sinaBindState = false;
			sinaStateTv.setText(R.string.un_bind);
		} else {
			sinaBindState = true;
			sinaStateTv.setText(R.string.already_bind);
		}

		if (TextUtils.isEmpty(item.getQqToken())
				|| "null".equals(item.getQqToken())) {
			qqBindState = false;
			qzoneStateTv.setText(R.string.un_bind);
		} else {
			qqBindState = true;
			qzoneStateTv.setText(R.string.already_bind);
		}

		guanzhuSina = preference.getBoolean("guanzhuSina", false);
		if (guanzhuSina) {
			guanzhuSinaTv.setText(getString(R.string.guanzhu_sinaweibo)
					+ getString(R.string.app_name));
			guanzhuState.setText(R.string.already_guanzhu);

		} else {
			requestGuanzhuState();
		}

	}

	public void requestBindSate() {
		// The dialog can be cancelled and is closed by the 10082 or 10083 message.
		dialog = ProgressDialog.show(this, "", "正在初始化信息...", true, true);

		// An empty code is sent when none is stored.
		String code = preference.getString("code", "");
		String url = "http://203.0.113.10/api/app/user/get_binding?app_id=199&code="
				+ code;
		// Id 10081 comes back as 10083 on success or as 10082 on failure.
		netWorkUtils.requestDoGet(url, 10081);
	}

	public void requestGuanzhuState() {
		String code = preference.getString("code", "");
		String url = "http://203.0.113.10/api/app/app/is_follow?app_id=199&code="
				+ code + "&type=sina";
		// Id 10084 comes back as 10086 on success. Failure posts 10085, which handleMessage has no
		// branch for, so the view stays as it is.
		netWorkUtils.requestDoGet(url, 10084);
	}

	/**
	 * Posts the binding with type "qq" and a fixed sync value. Id 10042 comes back as 10044 or
	 * 10043, and both close the dialog shown by the QQ login listener.
	 */
	public void bindWeibo(String token, String account) {

		String url = "http://203.0.113.10/api/app/user/create_binding";
		String code = preference.getString("code", "");

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "qq"));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("account", account));
		params.add(new BasicNameValuePair("sync", "product#information"));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("app_id", "199"));

		netWorkUtils.requestDoPost(url, 10042, params);
	}

	public void guanzhuSina$Click(View view) {
		// Once followed, a click only shows a toast. Otherwise the network is checked before the
		// dialog opens and id 10078 is sent, which is answered by 10080 or 10079.
		if (!guanzhuSina) {
			if (Utils.isNetWrokAvaible(this)) {
				dialog = ProgressDialog.show(this, "", "正在提交关注信息...", true, true);
				String code = preference.getString("code", "");
				String url = "http://203.0.113.10/api/app/app/follow?app_id=199&code="
						+ code + "&type=sina";
				netWorkUtils.requestDoGet(url, 10078);
			} else {
				Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(this, "已关注", Toast.LENGTH_SHORT).show();
		}

	}

	public void sinaBind$Click(View view) {

		// When unbound, this opens AccountAct with request code 9993. When bound, it opens
		// AccountSetAct with the current bindItem and type "sina", using 9987.
		if (!sinaBindState) {
			Intent intent = new Intent(this, AccountAct.class);
			intent.putExtra("weibo", "sina");
			startActivityForResult(intent, 9993);
		} else {
			Intent intent = new Intent(this, AccountSetAct.class);
			intent.putExtra("item", bindItem);
			intent.putExtra("type", "sina");
			startActivityForResult(intent, 9987);
		}

	}

	public void qzoneBind$Click(View view) {
		if (!qqBindState) {
			// The listener shows the dialog first, then tries to read openid and access_token, and
			// sends 11114 whether or not those fields were read.
			IUiListener listener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					dialog = ProgressDialog.show(instance, "", "正在绑定用户信息...", true,
							true);
					if (values != null) {
						try {
							openId = values.getString("openid");
							token = values.getString("access_token");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					handler.sendEmptyMessage(11114);
				}
			};
			mTencent.login(this,
					"get_simple_userinfo,add_share,add_t,add_pic_t", listener);
		} else {
			Intent intent = new Intent(this, AccountSetAct.class);
			intent.putExtra("item", bindItem);
			intent.putExtra("type", "qq");
			startActivityForResult(intent, 9987);
		}
	}

	public void exitBtn$Click(View view) {
		// Clears login, code and the follow flag in one commit, then opens FrameAct and finishes
		// this screen.
		preference.edit().putBoolean("login", false).putString("code", "")
				.putBoolean("guanzhuSina", false).commit();

		Intent intent = new Intent(this, FrameAct.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Passes onComplete on to doComplete, which callers override. Errors and cancel do nothing, so
	 * they neither open nor close a dialog.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);

		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * doComplete reads the nickname and posts it as 11115, which moves the QQ flow on to
	 * bindWeibo. The exception callbacks are all empty.
	 */
	private class BaseApiListener implements IRequestListener {
		private String mScope = "all";
		private Boolean mNeedReAuth = false;

		public BaseApiListener(String scope, boolean needReAuth) {
			mScope = scope;
			mNeedReAuth = needReAuth;
		}

		@Override
		public void onComplete(final JSONObject response, Object state) {
			doComplete(response, state);
		}

		protected void doComplete(JSONObject response, Object state) {

			if (response != null) {
				try {
					String nickName = response.getString("nickname");
					Message msg = handler.obtainMessage(11115, nickName);
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onIOException(final IOException e, Object state) {
		}

		@Override
		public void onMalformedURLException(final MalformedURLException e,
				Object state) {
		}

		@Override
		public void onJSONException(final JSONException e, Object state) {
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,
				Object state) {

		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e,
				Object state) {

		}

		@Override
		public void onUnknowException(Exception e, Object state) {

		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {

		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException e, Object state) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch depends on resultCode. 9993 marks Sina as bound and reloads from the server.
		// 9987 copies the returned sync value into bindItem for the given type and rewrites the
		// stored state. Any other result goes to mTencent, which completes the QQ login.
		if (resultCode == 9993) {
			sinaBindState = true;
			sinaStateTv.setText(R.string.already_bind);
			requestBindSate();
		} else if (resultCode == 9987) {
			String type = data.getStringExtra("type");
			String sync = data.getStringExtra("sync");
			if ("sina".equals(type)) {
				bindItem.setSinaSync(sync);
			} else if ("qq".equals(type)) {
				bindItem.setQqSync(sync);

			}

			database.delState();
			database.addState(bindItem);

		} else {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onCallbackSuccessed(int callBackId, String result) {
		// Maps each request id to a handler code and carries the response body as msg.obj; ids not
		// listed are ignored.
		Message msg;
		if (callBackId == 10078) {
			msg = handler.obtainMessage(10080, result);
			handler.sendMessage(msg);
		} else if (callBackId == 10081) {
			msg = handler.obtainMessage(10083, result);
			handler.sendMessage(msg);
		} else if (callBackId == 10084) {
			msg = handler.obtainMessage(10086, result);
			handler.sendMessage(msg);
		} else if(callBackId == 10042){
			msg = handler.obtainMessage(10044,result);
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onCallbackFailed(int callBackId) {
		// A failure has no body, so only an empty message is sent.
		if (callBackId == 10078) {
			handler.sendEmptyMessage(10079);
		} else if (callBackId == 10081) {
			handler.sendEmptyMessage(10082);
		} else if (callBackId == 10084) {
			handler.sendEmptyMessage(10085);
		}else if(callBackId == 10042){
			handler.sendEmptyMessage(10043);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only calls the super implementation.
		super.onConfigurationChanged(newConfig);
	}

}
