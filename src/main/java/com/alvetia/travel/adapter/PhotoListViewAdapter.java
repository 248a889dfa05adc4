/*
 * Shows a list of photos from ImageModel URLs, one ImageView per row, loaded through Universal
 * Image Loader with shared display options. Row views are recycled through a viewHolder kept in
 * each view's tag. setImageMore swaps the list that getCount, getItem and getView read.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PhotoListViewAdapter extends BaseAdapter {

	public static final String TAG = "PhotoListViewAdapter";

	/**
	 * A single holder field is reassigned on every getView call; it holds only the holder of the
	 * row most recently bound.
	 */
	viewHolder holder = null;
	private LayoutInflater mInflater;
	private ArrayList<ImageModel> imageMore;

	private ImageLoader imageLoader;
	private DisplayImageOptions picOptions;


	public PhotoListViewAdapter(Activity activity, ArrayList<ImageModel> imageMore, XListView xlistview) {

		this.imageMore = imageMore;
		mInflater = LayoutInflater.from(activity);

		imageLoader = ImageLoader.getInstance();
		// Disk caching, power-of-two subsampling and RGB_565 (2 bytes per pixel instead of 4) keep
		// memory use down. resetViewBeforeLoading clears a recycled ImageView so it does not show
		// the previous row's photo, and the default picture covers loading, failed and empty URLs.
		picOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.mipmap.ic_pic_default)
				.showImageOnFail(R.mipmap.ic_pic_default)
				.showImageOnLoading(R.mipmap.ic_pic_default)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();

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

		if (view == null) {
			holder = new viewHolder();
			view = mInflater.inflate(R.layout.photo_list, null);
			holder.img = (ImageView) view.findViewById(R.id.photo_list);

			view.setTag(holder);
		} else {
			holder = (viewHolder) view.getTag();
		}
		
		// The options reset the recycled view before the new URL loads.
		imageLoader.displayImage(imageMore.get(i).getUrl(), holder.img,picOptions);
		
		return view;
	}

	public final class viewHolder {
		public ImageView img;
	}

	/**
	 * This only replaces the reference; the view updates after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setImageMore(ArrayList<ImageModel> imageMore) {
		this.imageMore = imageMore;
	}

}
