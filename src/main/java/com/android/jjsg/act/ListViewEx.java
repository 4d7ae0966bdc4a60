package com.android.jjsg.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑动到底部时加载更多的ListView
 */
public class ListViewEx extends ListView implements AbsListView.OnScrollListener {
	OnLoadListener loadListener;
	TextView footView;

	public interface OnLoadListener {
		void onLoad();
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		footView = new TextView(context);
		footView.setText("正在加载...");
		footView.setPadding(20, 20, 20, 20);
		addFooterView(footView, null, false);
		setOnScrollListener(this);
	}

	public void setonLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public View getFootView() {
		return footView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && loadListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			loadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
