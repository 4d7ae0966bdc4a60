package com.android.jjsg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jjsg.R;
import com.android.jjsg.bean.TuiGuangItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 首页轮播图，每张图对应一个小圆点
 */
public class ViewPagerAdapterEx extends PagerAdapter {
	ArrayList<ImageView> views = new ArrayList<ImageView>();

	public ViewPagerAdapterEx(Context context, int width,
			ArrayList<TuiGuangItem> list, LinearLayout circleGroup) {
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			loadImage(imageView, list.get(i).getImage());
			views.add(imageView);

			ImageView circle = new ImageView(context);
			circle.setImageResource(R.drawable.dot);
			circle.setPadding(4, 4, 4, 4);
			circle.setSelected(i == 0);
			circleGroup.addView(circle);
		}
	}

	/**
	 * 在子线程中下载图片
	 */
	private void loadImage(final ImageView imageView, final String url) {
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					imageView.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
