package com.android.jjsg.act;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiServer;

/**
 * 测试用：启动替代服务器，等待子线程的请求
 */
public class TestServer {
	static String base;

	/** 以code登录后打开界面，等待它的请求完成 */
	public static <T extends Activity> T open(Class<T> screen, String code) throws Exception {
		if (base == null) {
			base = ApiServer.start("stubs/data.json");
		}
		System.setProperty("jjsg.server", base);
		RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0).edit().putString("code", code).commit();
		T act = Robolectric.setupActivity(screen);
		await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return act;
	}

	/** 运行主线程的Handler，直到done成立（10秒内不成立则失败） */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** act打开的下一个界面应是screen */
	public static Intent opened(Activity act, Class<?> screen) {
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
