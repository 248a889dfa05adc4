/*
 * Shows photo thumbnails in a GridView as square rounded images sized to one seventh of the screen
 * width, loaded through Universal Image Loader. Clicking a thumbnail opens
 * ViewPagerExample2Activity with the full image list and the clicked position, so the pager can
 * start at that photo. Row views are recycled through a viewHolder kept in each view's tag.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.ui.mine.ViewPagerExample2Activity;
import com.alvetia.travel.util.DeviceUtil;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PhotoViewAdapter extends BaseAdapter {

	public static final String TAG = "PhotoViewAdapter";

	private LayoutInflater mInflater;
	private ArrayList<ImageModel> imageMore;

	private ImageLoader imageLoader;
	private DisplayImageOptions picOptions;
	private Activity mContext;
	private GridView listView;

	private int width;
	private int screenWidth;

	private LinearLayout.LayoutParams params;

	public PhotoViewAdapter(Activity activity, ArrayList<ImageModel> imageMore,
			GridView listView) {
		this.mContext = activity;
		this.listView = listView;
		this.imageMore = imageMore;
		mInflater = LayoutInflater.from(activity);

		imageLoader = ImageLoader.getInstance();
		// These are the same loader options as the photo list: disk cache, power-of-two
		// subsampling, RGB_565 and the default picture for loading, failure and empty URLs.
		picOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.mipmap.ic_pic_default)
				.showImageOnFail(R.mipmap.ic_pic_default)
				.showImageOnLoading(R.mipmap.ic_pic_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		screenWidth = DeviceUtil.getWidthPixels(activity);
		// On a 1080 px screen each thumbnail is 1080/7 = 154 px square, using integer division.
		width = screenWidth / 7;

	}

	@Override
	public int getCount() {
		return this.imageMore.size();

	}

	@Override
	public Object getItem(int i) {
		return this.imageMore.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		final viewHolder holder;
		if (view == null) {
			holder = new viewHolder();
			view = mInflater.inflate(R.layout.photo, null);
			holder.img = (RoundedImageView) view.findViewById(R.id.photo);

			// The square size is applied only when a view is first inflated; recycled views keep
			// the parameters they already have.
			params = new LinearLayout.LayoutParams(width, width);
			holder.img.setLayoutParams(params);
			view.setTag(holder);
		} else {
			holder = (viewHolder) view.getTag();
		}
		imageLoader.displayImage(imageMore.get(i).getUrl(), holder.img,
				picOptions);

		// A new listener is attached on every bind so that it captures the current position i and
		// not the position the view had before it was recycled.
		holder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						ViewPagerExample2Activity.class);
				Bundle data = new Bundle();
				data.putSerializable("images", imageMore);
				// The whole list goes in as a Serializable extra, and "item" tells the pager which
				// photo to show first.
				intent.putExtra("images", imageMore);
				intent.putExtra("item", i);
				mContext.startActivity(intent);

			}
		});

		return view;
	}

	public final class viewHolder {
		public RoundedImageView img;
	}
}
