/*
 * Full-screen image viewer. The caller passes an ImagesBrowseModel holding URLs and a start
 * position, a ViewPager shows one ImageView per URL, and a counter reads "n/total". Tapping any
 * image closes the screen.
 */
package com.sina.sinaraider.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.sinaraider.R;
import com.sina.sinaraider.returnmodel.ImagesBrowseModel;

import java.util.List;

/**
 * 大图浏览：从给定位置开始左右翻看图片
 */
public class ImageBrowseActivity extends Activity {
	/**
	 * Intent key for the model; start and onCreate must use the same key.
	 */
	private static final String EXTRA_MODEL = "images_browse_model";

	private List<String> urls;
	private TextView indexView;

	public static void start(Context context, ImagesBrowseModel model) {
		Intent intent = new Intent(context, ImageBrowseActivity.class);
		intent.putExtra(EXTRA_MODEL, model);
		// A non-Activity context has no task to start into, so NEW_TASK is needed in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browse_activity);
		ImagesBrowseModel model = (ImagesBrowseModel) getIntent().getSerializableExtra(EXTRA_MODEL);
		urls = model.getImageUrlArray();
		indexView = (TextView) findViewById(R.id.image_index);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Set after the adapter so the pager knows the count. Reading getCurrentItem instead of
		// curPos shows the page the pager actually accepted; for example, curPos 5 with 3 URLs is
		// clamped to 2 and shows "3/3".
		pager.setCurrentItem(model.getCurPos());
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Positions are zero-based, so position 0 of 4 images shows "1/4".
		indexView.setText((position + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its ImageView, so an identity comparison matches a page to its
			// view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh ImageView is created for each page, and destroyItem only removes it from the
			// container.
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView);
			// ImageLoader fills the view after it has been attached.
			ImageLoader.getInstance().displayImage(urls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
