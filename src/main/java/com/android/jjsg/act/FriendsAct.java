/*
 * Shows a paged feed of activity items from the server and opens a detail screen when an item is
 * tapped. The first load (also triggered by a refresh broadcast) asks for page 1 behind a progress
 * dialog. Scrolling to the end asks for the next page once at least ten items are shown. Both
 * kinds of response are routed through the same Handler message, where page 1 replaces the list
 * and later pages append to it. `page` and `isLoadMoreing` are shared by the loaders, the
 * callbacks and the scroll listener, and together they keep at most one load-more request in
 * flight.
 */
package com.android.jjsg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jjsg.R;
import com.android.jjsg.act.business.BusinessDetailAct;
import com.android.jjsg.act.friend.FriendAdapter;
import com.android.jjsg.act.friend.FriendItem;
import com.android.jjsg.act.product.ProductDetailAct;
import com.android.jjsg.act.zixun.ZiXunDetailAct;
import com.android.jjsg.interfaces.OnDataCallBack;
import com.android.jjsg.utils.JsonUtils;
import com.android.jjsg.utils.NetWorkUtils;
import com.android.jjsg.utils.Utils;

import java.util.ArrayList;

/**
 * 商友圈动态
 * 
 */
public class FriendsAct extends Activity implements OnDataCallBack {
	String TAG = FriendsAct.class.getSimpleName();
	ListViewEx listView;
	ArrayList<FriendItem> friendsList;
	FriendAdapter adapter;
	FriendsAct instance;
	NetWorkUtils netWorkUtils;
	ProgressDialog dialog;
	SharedPreferences preference;
	TextView emptyTv;
	/**
	 * The page number sent with the next request; load-more increments it before requesting and
	 * rolls it back on failure.
	 */
	int page = 1;
	/**
	 * While true, further scroll-triggered loads are ignored; it is also left true once an empty
	 * later page shows that there is no more data.
	 */
	boolean isLoadMoreing = false;
	RefreshReceiver refreshReceiver;
	IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendslist);
		instance = this;
		initMainViews();
		initMainDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			registerReceiver(refreshReceiver, filter);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {

		}
	}

	public void initMainViews() {
		emptyTv = (TextView) this.findViewById(R.id.emptyTips);
		listView = (ListViewEx) this.findViewById(R.id.friendsLv);
		listView.setOnItemClickListener(itemListener);
		listView.setonLoadListener(loadListener);
		netWorkUtils = new NetWorkUtils(this, this);
		friendsList = new ArrayList<FriendItem>();
		preference = this.getSharedPreferences("preference", MODE_PRIVATE);
		refreshReceiver = new RefreshReceiver();
		filter = new IntentFilter();
		// The same action string is checked again in RefreshReceiver.onReceive.
		filter.addAction("com.android.jjsg199.Refresh");
	}

	public void initMainDatas() {
		if (Utils.isNetWrokAvaible(this)) {
			// Starting over from page 1 clears any end-of-data block left by an empty later page.
			isLoadMoreing = false;
			page = 1;
			dialog = ProgressDialog.show(this, "", "正在获取消息...", true, true);
			// The stored code is sent with the request, or an empty value when none has been
			// saved.
			String code = preference.getString("code", "");
			String url = "http://203.0.113.10/api/app/business/friend_action?app_id=199&code=" + code + "&page=" + page;
			netWorkUtils.requestDoGet(url, 10063);
		} else {
			Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
		}
	}

	public void loadMoreMainDatas() {
		if (Utils.isNetWrokAvaible(this)) {
			String code = preference.getString("code", "");
			String url = "http://203.0.113.10/api/app/business/friend_action?app_id=199&code=" + code + "&page=" + page;
			// Uses `page` as already incremented by the scroll listener; the distinct callback id
			// lets the callbacks tell this apart from a first load.
			netWorkUtils.requestDoGet(url, 10102);
		} else {
			Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCallbackSuccessed(int callBackId, String result) {
		Message msg = null;
		if (callBackId == 10063) {
			msg = handler.obtainMessage(
					10065, result);
			handler.sendMessage(msg);
		} else if (callBackId == 10102) {
			// Clearing the flag here lets the next scroll to the end trigger another page.
			isLoadMoreing = false;
			msg = handler.obtainMessage(
					10065, result);
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onCallbackFailed(int callBackId) {
		if (callBackId == 10063) {
			handler.sendEmptyMessage(10064);
		} else if (callBackId == 10102) {
			isLoadMoreing = false;
			// Undoes the increment made in onLoad, so the next attempt asks for the same page
			// again.
			page--;
			handler.sendEmptyMessage(10103);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 10065) {
				dialog.dismiss();
				String result = (String) msg.obj;
				ArrayList<FriendItem> tempList = JsonUtils
						.parseFriends(result);
				// An empty response from a later page means the end of the data; an empty page 1
				// means there is nothing to show at all.
				if (!tempList.isEmpty()) {
					if (page == 1) {
						// Page 1 replaces the existing items, so a refresh does not duplicate
						// entries.
						friendsList.clear();
					}
					friendsList.addAll(tempList);
					if (!friendsList.isEmpty()) {
						emptyTv.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						if (adapter == null) {
							adapter = new FriendAdapter(instance, friendsList,
									listView);
							listView.setAdapter(adapter);
							listView.setSelection(0);
						} else {
							adapter.updateDatas(friendsList);
						}
					}

				} else if (page != 1) {
					listView.getFootView().setVisibility(View.GONE);
					// Leaving the flag set stops further load-more requests until initMainDatas
					// resets it.
					isLoadMoreing = true;
					Toast.makeText(instance, "暂无更多信息", Toast.LENGTH_SHORT)
							.show();
				} else {
					emptyTv.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}

			} else if (what == 10064) {
				dialog.dismiss();
				Toast.makeText(instance, "获取商友圈信息失败", Toast.LENGTH_LONG)
						.show();
				Toast.makeText(instance, "点击商友圈刷新数据", Toast.LENGTH_LONG).show();

			} else if (what == 10103) {
				listView.getFootView().setVisibility(View.GONE);
				Toast.makeText(instance, "获取更多信息失败", Toast.LENGTH_SHORT).show();
			}

		}
	};

	ListViewEx.OnLoadListener loadListener = new ListViewEx.OnLoadListener() {

		@Override
		public void onLoad() {

			// A list with fewer than ten items is treated as complete: for example, 7 items
			// removes the footer and requests nothing more.
			if (friendsList.size() >= 10) {
				if (!isLoadMoreing) {
					if (Utils.isNetWrokAvaible(instance)) {
						isLoadMoreing = true;
						page++;
						// The footer is shown while the next page loads; the handler hides it on
						// failure or when no more data arrives.
						if (listView.getFootView().getVisibility() != View.VISIBLE) {
							listView.getFootView().setVisibility(View.VISIBLE);
						}
						loadMoreMainDatas();
					} else {
						Toast.makeText(instance, R.string.no_net,
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				if (listView.getFootView() != null) {
					listView.removeFooterView(listView.getFootView());
				}
			}

		}
	};

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// `position` indexes friendsList directly, so the list and the adapter must keep the
			// same order.
			FriendItem fitem = friendsList.get(position);
			String action = fitem.getAction();
			Intent intent = null;
			// The action code picks the detail screen and the extra key it expects; items with any
			// other action do nothing when tapped.
			if ("1".equals(action)) {
				intent = new Intent(instance, BusinessDetailAct.class);
				intent.putExtra("bId", fitem.getId());
			} else if ("2".equals(action)) {
				intent = new Intent(instance, ProductDetailAct.class);
				intent.putExtra("pId", fitem.getId());
			} else if ("4".equals(action)) {
				intent = new Intent(instance, ZiXunDetailAct.class);
				intent.putExtra("infoId", fitem.getId());
			}
			if (intent != null) {
				instance.startActivity(intent);
			}
		}

	};

	/**
	 * 刷新界面
	 * 
	 */
	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads from page 1, which replaces the current items once the response arrives.
			if (intent.getAction().equals("com.android.jjsg199.Refresh")) {
				initMainDatas();
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
