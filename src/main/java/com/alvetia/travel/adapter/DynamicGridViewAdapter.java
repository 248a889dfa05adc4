/*
 * Sizes and fills the image grid of a post: one large square when the post has a single image,
 * otherwise squares a third of the free width. The constructor converts the dp margin to pixels,
 * computes both sizes and picks one LayoutParams. getView applies those params to each newly
 * inflated cell. Images then load by URL through the supplied ImageLoader and options.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.model.DynamicDetailsModel;
import com.alvetia.travel.util.DeviceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicGridViewAdapter extends BaseAdapter {
	private static final String TAG = "DynamicGridViewAdapter";
	private Context context;
	private LayoutInflater inflater;
	private List<DynamicDetailsModel.Image> imageList = new ArrayList<DynamicDetailsModel.Image>();
	private boolean isOneImage;
	private ArrayList<String> arrayList = new ArrayList<String>();
	private DynamicDetailsModel.Image image = new DynamicDetailsModel().new Image();
	private int screenWidth;
	private LinearLayout.LayoutParams params;
	private float scale;
	private int totalMarginWidth;// dp
	private int width_one;
	private int width_more;
	private int width_more_horizontalSpacing;
	private int length;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 *
	 * @param context
	 * @param imageList
	 * @param screenWidth
	 * @param isOneImage
	 *            此动态是否只有一张图片
	 * @param totalMarginWidth
	 *            dp
	 * @param imageLoader
	 * @param options
	 */
	public DynamicGridViewAdapter(Context context,
			List<DynamicDetailsModel.Image> imageList, int screenWidth, boolean isOneImage,
			int totalMarginWidth, ImageLoader imageLoader,
			DisplayImageOptions options) {
		super();
		this.context = context;
		this.imageList = imageList;
		this.isOneImage = isOneImage;
		this.screenWidth = screenWidth;
		this.imageLoader = imageLoader;
		this.options = options;
		// A width of 0 is replaced by the Activity's screen width, so the context must then be an
		// Activity.
		if (this.screenWidth == 0) {
			this.screenWidth = DeviceUtil.getWidthPixels((Activity) context);
		}
		this.totalMarginWidth = totalMarginWidth;
		inflater = LayoutInflater.from(context);

		scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel; for example, 20 dp at density 3 gives 60 px.
		length = (int) (totalMarginWidth * scale + 0.5f);// dp转为对应的px
		width_one = this.screenWidth - length;
		// Six dp of total spacing is taken out between the three columns.
		width_more_horizontalSpacing = (int) (6 * scale + 0.5f);// 表示距离
		// For example, a 1080 px screen with a 60 px margin and 18 px spacing gives (1080 - 60 -
		// 18) / 3 = 334 px per cell.
		width_more = (this.screenWidth - length - width_more_horizontalSpacing) / 3;

		// The cell size is fixed here, so calling setOneImage later does not resize cells.
		if (isOneImage) {
			params = new LinearLayout.LayoutParams(width_one, width_one);
		} else {
			params = new LinearLayout.LayoutParams(width_more, width_more);
		}
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_image_auto, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_image);
			// Inflated cells share one LayoutParams object, so all of them get the same square
			// size.
			viewHolder.imageView.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(imageList.get(position).getUrl(),
				viewHolder.imageView, options);
		return convertView;
	}

	public void setImageList(List<DynamicDetailsModel.Image> imageList) {
		// Only the reference is replaced; notifyDataSetChanged must follow for the grid to redraw.
		this.imageList = imageList;
	}

	public void setOneImage(boolean isOneImage) {
		this.isOneImage = isOneImage;
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
