/*
 * Feeds a photo grid of picked images that ends with an add tile while fewer than maxSum photos
 * are chosen. getCount reserves one extra slot for the tile, and getItemViewType separates photo
 * slots from that trailing slot. getView fills one square item layout either with the local file
 * through Universal Image Loader or with the add drawable. The square size comes from
 * setItemWidth, which the constructor calls with the screen width, and cells inflated afterwards
 * share its LayoutParams.
 */
package com.alvetia.travel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityPublishingAdapter extends BaseAdapter {
	private final static int TYPE_CATEGORY = 0;
	private final static int TYPE_ADD = 1;
	private Context context;
	private LayoutInflater inflater;
	private List<PhotoModel> albumList;
	/**
	 * These options are shared by the whole grid. RGB_565 uses two bytes per pixel, and
	 * power-of-two sampling decodes large photos at reduced size. Memory and disk caching let
	 * cells scrolled back into view reload quickly.
	 */
	public static DisplayImageOptions imageOptions;
	private int maxSum;

	private int horizentalNum = 4;// 每行个数
	private int itemWidth;
	private LinearLayout.LayoutParams itemLayoutParams;

	static {
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	public CommunityPublishingAdapter(Context context,
			ArrayList<PhotoModel> albumList, int maxSum) {
		super();
		this.context = context;
		this.albumList = albumList;
		this.maxSum = maxSum;
		inflater = LayoutInflater.from(context);
		// The context is cast to Activity to read the screen width, so the adapter must be built
		// with an Activity.
		setItemWidth(CommonUtils.getWidthPixels((Activity) context));
	}

	@Override
	public int getCount() {

		// The add tile stays while the count is at most maxSum - 1. For example, with maxSum 9,
		// eight photos give nine cells, the last being the tile; nine photos also give nine cells,
		// with no tile.
		return albumList.size() <= maxSum - 1 ? albumList.size() + 1 : albumList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return albumList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions inside the list are photos, and any position at or past its end is the add
		// tile. A negative position yields -1, which neither branch in getView handles.
		return (position < albumList.size() && position >= 0) ? TYPE_CATEGORY
				: (position >= albumList.size()) ? TYPE_ADD : -1;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the list recycle photo cells and add cells separately.
		return 2;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_album, null);
			viewHolder.iv_album = (ImageView) convertView
					.findViewById(R.id.iv_album);
			viewHolder.iv_album.setLayoutParams(itemLayoutParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int type = getItemViewType(position);
		if (type == TYPE_ADD) {
			// The drawable is cleared so that a photo left in this view does not cover the add
			// background.
			viewHolder.iv_album.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.iv_album.setImageDrawable(null);
			viewHolder.iv_album.setBackgroundResource(R.drawable.ic_add_pohto);
		} else if (type == TYPE_CATEGORY) {
			// The background is reset in case this view last showed the add tile.
			viewHolder.iv_album.setBackgroundResource(0);
			viewHolder.iv_album.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					"file://" + albumList.get(position).getOriginalPath(),
					viewHolder.iv_album, imageOptions);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_album;
	}

	// 设置列宽
	public void setItemWidth(int width) {
		int horizentalSpace = context.getResources().getDimensionPixelSize(
				R.dimen.dimen_4);// 图片水平间距
		// Subtracts two outer margins and two gaps per column, then divides by the column count.
		// For example, if width is 1080, dimen_10 is 30 and dimen_4 is 12, then (1080 - 60 - 96) /
		// 4 = 231 px per square.
		itemWidth = (width
				- context.getResources().getDimensionPixelSize(R.dimen.dimen_10)
				* 2 - horizentalSpace * 2 * horizentalNum)
				/ horizentalNum;
		itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
	}

	public void setAlbumList(List<PhotoModel> albumList) {
		// Only the reference is replaced; notifyDataSetChanged must follow for the grid to redraw.
		this.albumList = albumList;
	}
}
