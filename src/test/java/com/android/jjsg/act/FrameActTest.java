package com.android.jjsg.act;

import com.android.jjsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActTest {

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		FrameAct act = TestServer.open(FrameAct.class, "");
		act.findViewById(R.id.homeBtn).performClick();
		TestServer.opened(act, HomePageAct.class);
		act.findViewById(R.id.friendsBtn).performClick();
		TestServer.opened(act, FriendsAct.class);
		act.findViewById(R.id.settingsBtn).performClick();
		TestServer.opened(act, SettingsAct.class);
	}
}
