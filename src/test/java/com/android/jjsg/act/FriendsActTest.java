package com.android.jjsg.act;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.android.jjsg.act.product.ProductDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsActTest {
	FriendsAct act;

	void scrollToEnd() {
		act.listView.setSelection(act.listView.getCount() - 2);
		shadowOf(getMainLooper()).idle();
		act.listView.onScrollStateChanged(act.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void firstPageAndTap() throws Exception {
		act = TestServer.open(FriendsAct.class, "demo");
		assertEquals(10, act.adapter.getCount());
		act.listView.performItemClick(null, 1, 1);
		assertEquals("21", TestServer.opened(act, ProductDetailAct.class).getStringExtra("pId"));
	}

	@Test
	public void morePagesUntilEmpty() throws Exception {
		act = TestServer.open(FriendsAct.class, "demo");
		scrollToEnd();
		TestServer.await(() -> act.adapter.getCount() == 11);
		scrollToEnd();
		TestServer.await(() -> "暂无更多信息".equals(ShadowToast.getTextOfLatestToast()));
		scrollToEnd();
		assertEquals(3, act.page);
	}

	@Test
	public void unknownCodeShowsEmptyTips() throws Exception {
		act = TestServer.open(FriendsAct.class, "nobody");
		assertEquals(View.VISIBLE, act.emptyTv.getVisibility());
	}

	@Test
	public void refreshBroadcastReloads() throws Exception {
		act = TestServer.open(FriendsAct.class, "demo");
		scrollToEnd();
		TestServer.await(() -> act.adapter.getCount() == 11);
		act.sendBroadcast(new Intent("com.android.jjsg199.Refresh"));
		TestServer.await(() -> act.adapter.getCount() == 10);
	}
}
