/*
 * Fills a grid with cells that each show a type name under an image, with both views sized so
 * three cells fit across the screen after a fixed 114dp allowance. The constructor measures the
 * screen once and builds the shared layout params and Universal Image Loader options, and getView
 * applies them to every cell. setModels only swaps the list reference, so the grid refreshes only
 * after notifyDataSetChanged is called.
 */
package com.alvetia.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.util.DeviceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PublicActiviteDialogAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<PublicActivitesModel> models = new ArrayList<PublicActivitesModel>();

	private int screenWidth;
	private int itemWitdh;

	private LinearLayout.LayoutParams imageLayoutParams;
	private LinearLayout.LayoutParams textLayoutParams;

	// 图片加载类
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public PublicActiviteDialogAdapter(Context context,
			List<PublicActivitesModel> models) {
		this.context = context;
		this.models = models;
		inflater = LayoutInflater.from(context);

		screenWidth = new DeviceUtil(context).getScreenWidth();
		// Suppose the screen is 1080 pixels wide and dip2px gives 342 for 114dp. Each cell is then
		// (1080 - 342) / 3 = 246 pixels, and integer division drops any remainder.
		itemWitdh = (screenWidth - DeviceUtil.dip2px(context, 114)) / 3;

		// Images are square, itemWitdh on each side. The text below them matches that width and
		// wraps its height.
		imageLayoutParams = new LinearLayout.LayoutParams(itemWitdh, itemWitdh);
		textLayoutParams = new LinearLayout.LayoutParams(itemWitdh,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		imageLoader = ImageLoader.getInstance();

		// Both caches are on, and bitmaps decode as RGB_565 (two bytes per pixel) with
		// power-of-two subsampling. The translucent color stands in while loading, for an empty
		// URI and on failure, and the reset clears a recycled cell's old picture before the new
		// load.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true) // 缓存磁盘卡
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
				.resetViewBeforeLoading(true).showImageForEmptyUri(R.color.color_80000000)// 设置图片Uri为空的时候显示的图片
				.showImageOnFail(R.color.color_80000000)// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnLoading(R.color.color_80000000)// 设置图片在下载期间显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
				
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.item_public_activite_gridview, null);
			viewHodler.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			
			viewHodler.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);

			// Layout params are set only when a cell is inflated, since a recycled cell keeps
			// them.
			viewHodler.tv_tag.setLayoutParams(textLayoutParams);
			viewHodler.iv_tag.setLayoutParams(imageLayoutParams);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		viewHodler.tv_tag.setText(models.get(position).getType_name());
		imageLoader.displayImage(models.get(position).getUrl(), viewHodler.iv_tag, options);

		return convertView;
	}

	private class ViewHodler {

		TextView tv_tag;
		ImageView iv_tag;
	}

	public void setModels(List<PublicActivitesModel> models) {
		this.models = models;
	}

}
