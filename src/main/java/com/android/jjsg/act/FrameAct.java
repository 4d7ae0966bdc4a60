package com.android.jjsg.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.jjsg.R;

/**
 * 启动界面，进入首页、商友圈和设置
 */
public class FrameAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
	}

	public void homeBtn$Click(View view) {
		startActivity(new Intent(this, HomePageAct.class));
	}

	public void friendsBtn$Click(View view) {
		startActivity(new Intent(this, FriendsAct.class));
	}

	public void settingsBtn$Click(View view) {
		startActivity(new Intent(this, SettingsAct.class));
	}
}
