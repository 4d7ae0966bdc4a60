/*
 * Home screen that loads two things when it opens: banner posters for a ViewPager with dot
 * indicators, and a list of up to ten news titles shown as tappable rows. Each request's callback
 * id is turned into a Handler message, and the handler builds the banner adapter or the news rows
 * from the parsed JSON. Searches start from either the Enter key in the search box or the search
 * button, and both go through handleSeach. The `$Click` methods take a View, the signature Android
 * requires for layout onClick handlers, and each one opens a list or search screen.
 */
package com.android.jjsg.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jjsg.R;
import com.android.jjsg.act.business.BusinessListAct;
import com.android.jjsg.act.product.ProductListAct;
import com.android.jjsg.act.zixun.ZiXunDetailAct;
import com.android.jjsg.act.zixun.ZiXunItem;
import com.android.jjsg.act.zixun.ZiXunListAct;
import com.android.jjsg.adapter.ViewPagerAdapterEx;
import com.android.jjsg.bean.TuiGuangItem;
import com.android.jjsg.interfaces.OnDataCallBack;
import com.android.jjsg.utils.JsonUtils;
import com.android.jjsg.utils.NetWorkUtils;
import com.android.jjsg.utils.Utils;

import java.util.ArrayList;

/**
 * 软件入口主界面
 * 
 */
public class HomePageAct extends Activity implements OnDataCallBack {
	String TAG = HomePageAct.class.getSimpleName();
	ViewPager mViewPager;
	ViewPagerAdapterEx pageAdapter;
	/**
	 * Screen width in pixels, read once in onCreate and passed to the banner adapter.
	 */
	int width;
	HomePageAct instance;
	NetWorkUtils netWorkUtils;
	EditText editSearch;
	LinearLayout zixunLayout;
	LinearLayout circleGroup;
	Button moreBtn;
	ArrayList<ZiXunItem> adList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();

		setContentView(R.layout.activity_homepage);
		instance = this;
		initMainViews();
		// Both requests are started one after another without waiting, so either one may finish
		// first; each result fills only its own area.
		initSpreadData();
		initZixunData();
	}

	/**
	 * 初始化界面
	 */
	private void initMainViews() {
		mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
		editSearch = (EditText) this.findViewById(R.id.searchEdit);
		zixunLayout = (LinearLayout) this.findViewById(R.id.advisoryLayout);
		circleGroup = (LinearLayout) this.findViewById(R.id.circleImagesGroup);
		moreBtn = (Button) this.findViewById(R.id.advisory_more_btn);
		editSearch.clearFocus();
		editSearch.setOnKeyListener(keyListener);
		mViewPager.setOnPageChangeListener(new PageChangeListener());
		netWorkUtils = new NetWorkUtils(this, this);
	}

	/**
	 * 获取轮播的图片
	 */
	private void initSpreadData() {
		String url = "http://203.0.113.10/api/app/poster/index?app_id=199";
		netWorkUtils.requestDoGet(url, 10005);
	}

	private void initZixunData() {
		String url = "http://203.0.113.10/api/app/information/public_list?app_id=199&count=10";
		netWorkUtils.requestDoGet(url, 10000);
	}

	/**
	 * 初始化资讯信息
	 */
	private void initAdvisory() {
		// An empty list leaves the existing rows and the hidden More button unchanged.
		if (!adList.isEmpty()) {
			// Clears earlier rows so that a second result does not add duplicate titles.
			zixunLayout.removeAllViews();
			LayoutInflater layoutInflater = getLayoutInflater();
			for (int i = 0; i < adList.size(); i++) {
				View itemView = layoutInflater.inflate(
						R.layout.homepage_advisory_item, null);
				TextView titleView = (TextView) itemView
						.findViewById(R.id.advisory_title);
				ZiXunItem item = adList.get(i);
				titleView.setText(item.getZiXunTitle());
				zixunLayout.addView(itemView);
				// The tag carries the item, so one shared click listener can find which news entry
				// was tapped.
				itemView.setTag(item);
				itemView.setOnClickListener(listener);
			}
			// The More button appears only after at least one news row has been added.
			moreBtn.setVisibility(View.VISIBLE);
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ZiXunItem item = (ZiXunItem) v.getTag();
			if (item != null) {
				Intent intent = new Intent(instance, ZiXunDetailAct.class);
				intent.putExtra("infoId", item.getZiXunId());
				instance.startActivity(intent);
			}
		}
	};

	/**
	 * 监听搜索框的回车
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {

			// Only key-down is handled, so one Enter press starts a single search and not one for
			// the key-up as well.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					Utils.hideInputMethod(instance);
					handleSeach();
					break;
				}
			}
			// Returning false lets the EditText also handle the key in its default way.
			return false;
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 10006) {
				String result = (String) msg.obj;
				ArrayList<TuiGuangItem> list = JsonUtils
						.parseTuiGuangData(result);
				// A new adapter is built for each banner response, with the dot container handed
				// to it.
				pageAdapter = new ViewPagerAdapterEx(instance, width, list,
						circleGroup);
				mViewPager.setAdapter(pageAdapter);
			} else if (what == 10001) {
				String result = (String) msg.obj;
				// Replaces the whole news list with the parsed result before the rows are rebuilt.
				adList = JsonUtils.parseInfoMationList(result);
				initAdvisory();
			}
		}
	};

	@Override
	public void onCallbackSuccessed(int callBackId, String result) {
		Message msg = null;
		if (callBackId == 10005) {
			msg = handler.obtainMessage(
					10006, result);
			handler.sendMessage(msg);
		} else if (callBackId == 10000) {
			msg = handler.obtainMessage(10001,
					result);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onCallbackFailed(int callBackId) {

	}

	/**
	 * ViewPager监听，用于切换小圆点的选中状态
	 * 
	 * 
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// Marks only the dot whose index matches the page: with three dots and index 1, only
			// the second dot is selected.
			for (int i = 0; i < circleGroup.getChildCount(); i++) {
				ImageView raido = (ImageView) circleGroup.getChildAt(i);
				if (i == index) {
					raido.setSelected(true);
				} else {
					raido.setSelected(false);
				}
			}
		}
	}

	/**
	 * 处理搜素
	 */
	private void handleSeach() {
		// Only empty text is rejected; text made of spaces is still sent as the query.
		if (!TextUtils.isEmpty(editSearch.getText())) {
			String searchTxt = editSearch.getText().toString();
			Intent intent = new Intent(this, SearchAct.class);
			// The query is passed to the search screen under the extra key "q".
			intent.putExtra("q", searchTxt);
			this.startActivity(intent);
		} else {
			Toast.makeText(this, R.string.search_txt_empty, Toast.LENGTH_SHORT)
					.show();
		}

	}

	// 以下为按钮点击事件
	public void industryBtn$Click(View view) {
		Intent intent = new Intent(this, ZiXunListAct.class);
		this.startActivity(intent);
	}

	public void productBtn$Click(View view) {
		Intent intent = new Intent(this, ProductListAct.class);
		this.startActivity(intent);
	}

	public void memberBtn$Click(View view) {
		Intent intent = new Intent(this, BusinessListAct.class);

		this.startActivity(intent);
	}

	public void searchBtn$Click(View view) {
		handleSeach();
	}

	public void moreBtn$Click(View view) {
		// Opens the same news list screen as industryBtn$Click.
		Intent intent = new Intent(this, ZiXunListAct.class);
		this.startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
