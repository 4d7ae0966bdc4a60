// Stand-in for the Tencent QQ SDK (not the real SDK): only what SettingsAct calls.
// Sign-in is not rebuilt: login answers as one signed-in QQ user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	String appId;

	public static Tencent createInstance(String appId, Context context) {
		Tencent tencent = new Tencent();
		tencent.appId = appId;
		return tencent;
	}

	/**
	 * Calls listener synchronously here; the real SDK first opens QQ authorization.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		try {
			listener.onComplete(new JSONObject().put("openid", "openid-" + appId)
					.put("access_token", "token-" + appId));
		} catch (JSONException e) {
			listener.onError(new UiError());
		}
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			IRequestListener listener, Object state) {
		try {
			// 只有user/get_simple_userinfo：已登录用户的昵称
			listener.onComplete(new JSONObject().put("nickname", "QQ用户"), state);
		} catch (JSONException e) {
			listener.onJSONException(e, state);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
