package com.android.jjsg.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jjsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动程序：替代服务器 + FrameAct，打印每个界面显示的文字（mvn -q test -Dtest=Start）
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FrameAct frame = TestServer.open(FrameAct.class, "demo");
		System.out.println("== FrameAct");
		print(frame.getWindow().getDecorView());
		for (int id : new int[] { R.id.homeBtn, R.id.friendsBtn, R.id.settingsBtn }) {
			frame.findViewById(id).performClick();
			Intent intent = shadowOf(frame).getNextStartedActivity();
			Activity act = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			long end = System.currentTimeMillis() + 2000;
			TestServer.await(() -> System.currentTimeMillis() > end);
			System.out.println("== " + act.getClass().getSimpleName());
			print(act.getWindow().getDecorView());
		}
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
