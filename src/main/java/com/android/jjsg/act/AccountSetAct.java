package com.android.jjsg.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.android.jjsg.R;
import com.android.jjsg.bean.BindItem;

/**
 * 同步设置：同步产品、同步资讯
 */
public class AccountSetAct extends Activity {
	String type;
	CheckBox productCb;
	CheckBox infoCb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);
		productCb = (CheckBox) findViewById(R.id.syncProduct);
		infoCb = (CheckBox) findViewById(R.id.syncInfo);
		type = getIntent().getStringExtra("type");
		BindItem item = (BindItem) getIntent().getSerializableExtra("item");
		String sync = "";
		if (item != null) {
			sync = "sina".equals(type) ? item.getSinaSync() : item.getQqSync();
		}
		productCb.setChecked(sync.contains("product"));
		infoCb.setChecked(sync.contains("information"));
	}

	public void saveBtn$Click(View view) {
		String sync = productCb.isChecked() ? "product" : "";
		if (infoCb.isChecked()) {
			sync += sync.length() > 0 ? "#information" : "information";
		}
		Intent data = new Intent();
		data.putExtra("type", type);
		data.putExtra("sync", sync);
		setResult(9987, data);
		finish();
	}
}
