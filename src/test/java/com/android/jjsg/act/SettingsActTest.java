package com.android.jjsg.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.jjsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActTest {
	SharedPreferences preference = RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0);
	SettingsAct act;

	@Test
	public void qqBindingThenSyncSettings() throws Exception {
		act = TestServer.open(SettingsAct.class, "");
		act.findViewById(R.id.qzoneBind).performClick();
		TestServer.await(() -> act.qqBindState && preference.getBoolean("login", false));
		assertEquals("已绑定", act.qzoneStateTv.getText().toString());

		act.findViewById(R.id.qzoneBind).performClick();
		Intent intent = TestServer.opened(act, AccountSetAct.class);
		AccountSetAct set = Robolectric.buildActivity(AccountSetAct.class, intent).setup().get();
		assertTrue(set.productCb.isChecked());
		set.productCb.setChecked(false);
		set.findViewById(R.id.saveBtn).performClick();
		ShadowActivity result = shadowOf(set);
		shadowOf(act).receiveResult(intent, result.getResultCode(), result.getResultIntent());
		Cursor cursor = act.database.getReadableDatabase().rawQuery("SELECT qq_sync FROM bind_state", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("information", cursor.getString(0));
		cursor.close();
	}

	@Test
	public void sinaBindingThenFollow() throws Exception {
		act = TestServer.open(SettingsAct.class, "");
		act.findViewById(R.id.sinaBind).performClick();
		Intent intent = TestServer.opened(act, AccountAct.class);
		AccountAct account = Robolectric.buildActivity(AccountAct.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) account.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				AccountAct.REDIRECT_URL + "#access_token=2.00abc&uid=1234");
		TestServer.await(() -> shadowOf(account).getResultCode() == 9993);
		shadowOf(act).receiveResult(intent, 9993, null);
		TestServer.await(() -> act.bindItem != null);

		act.findViewById(R.id.guanzhuSina).performClick();
		TestServer.await(() -> "已关注".equals(act.guanzhuState.getText().toString()));
		assertTrue(act.guanzhuSina && preference.getBoolean("guanzhuSina", false));
		assertEquals("已绑定", act.sinaStateTv.getText().toString());
	}

	@Test
	public void followWithoutWeibo() throws Exception {
		act = TestServer.open(SettingsAct.class, "demo");
		act.findViewById(R.id.guanzhuSina).performClick();
		TestServer.await(() -> "请去绑定微博，然后在关注".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logOut() throws Exception {
		act = TestServer.open(SettingsAct.class, "demo");
		act.findViewById(R.id.exitBtn).performClick();
		TestServer.opened(act, FrameAct.class);
		assertTrue(act.isFinishing());
		assertEquals("", preference.getString("code", null));
		assertFalse(preference.getBoolean("login", true));
	}
}
