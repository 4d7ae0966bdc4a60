package com.android.jjsg.act.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jjsg.R;

import java.util.ArrayList;

/**
 * 商友圈列表
 */
public class FriendAdapter extends BaseAdapter {
	ArrayList<FriendItem> list;

	public FriendAdapter(Context context, ArrayList<FriendItem> list,
			ListView listView) {
		this.list = list;
	}

	public void updateDatas(ArrayList<FriendItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.friend_item, parent, false);
		}
		FriendItem item = list.get(position);
		((TextView) convertView.findViewById(R.id.friendName)).setText(item
				.getName());
		((TextView) convertView.findViewById(R.id.friendContent)).setText(item
				.getContent());
		return convertView;
	}
}
