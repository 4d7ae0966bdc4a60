package com.android.jjsg.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.jjsg.R;
import com.android.jjsg.act.business.BusinessListAct;
import com.android.jjsg.act.product.ProductListAct;
import com.android.jjsg.act.zixun.ZiXunDetailAct;
import com.android.jjsg.act.zixun.ZiXunListAct;
import com.android.jjsg.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageActTest {
	HomePageAct act;

	@Before
	public void setUp() throws Exception {
		act = TestServer.open(HomePageAct.class, "");
	}

	@Test
	public void postersAndNewsFromServer() throws Exception {
		TestServer.await(() -> act.circleGroup.getChildCount() == 3 && act.pageAdapter.getCount() == 3
				&& act.zixunLayout.getChildCount() == 3 && ((ImageView) act.mViewPager.getChildAt(0)).getDrawable() != null);
		act.mViewPager.setCurrentItem(2);
		assertTrue(act.circleGroup.getChildAt(2).isSelected());
		assertFalse(act.circleGroup.getChildAt(0).isSelected());
		act.zixunLayout.getChildAt(1).performClick();
		assertEquals("102", TestServer.opened(act, ZiXunDetailAct.class).getStringExtra("infoId"));
		act.moreBtn.performClick();
		TestServer.opened(act, ZiXunListAct.class);
	}

	@Test
	public void searchWithTextOrEmpty() {
		act.editSearch.setText("沙发");
		act.findViewById(R.id.searchBtn).performClick();
		assertEquals("沙发", TestServer.opened(act, SearchAct.class).getStringExtra("q"));
		act.editSearch.setText("");
		act.editSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals(act.getString(R.string.search_txt_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void entryButtons() {
		act.findViewById(R.id.industryBtn).performClick();
		TestServer.opened(act, ZiXunListAct.class);
		act.findViewById(R.id.productBtn).performClick();
		TestServer.opened(act, ProductListAct.class);
		act.findViewById(R.id.memberBtn).performClick();
		TestServer.opened(act, BusinessListAct.class);
	}

	@Test
	public void answersThatDoNotParse() {
		assertTrue(JsonUtils.parseTuiGuangData("<html>").isEmpty());
		assertNull(JsonUtils.parseBindState("{\"error\":\"invalid code\"}"));
	}
}
