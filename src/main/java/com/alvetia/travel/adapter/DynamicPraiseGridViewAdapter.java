/*
 * Shows the praise avatars of a dynamic post as a grid of round images. The cells come from the
 * trimmed list dealPraises, while praises holds the full list. Each cell is a square whose side is
 * fixed once in the constructor from the screen width. When isExceedNum is set, the last cell
 * becomes a "more" cell showing the full praise count, and tapping it opens
 * DynamicPraiseListActivity with the full list. Tapping an avatar opens that user's info page.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.DynamicPraiseModel;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.dynamic.DynamicPraiseListActivity;
import com.alvetia.travel.util.DeviceUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicPraiseGridViewAdapter extends BaseAdapter {

	/**
	 * Total praise count as text. It is refreshed from praises.size() on every getView and parsed
	 * back to an int when the "more" cell is tapped.
	 */
	private String praises_lenth;
	private Context context;
	/**
	 * Full praise list. Its size is the number shown in the "more" cell, and the whole list is
	 * passed to the list page.
	 */
	private ArrayList<DynamicPraiseModel.Praise> praises = new ArrayList<>();
	private ArrayList<DynamicPraiseModel.Praise> dealPraises = new ArrayList<>();

	// 屏幕宽度
	private int screenWidth;

	// 距边界距离
	private int totalMarginWidth;
	// 点赞列表末尾更多靠右距离 ： paddingRight
	private int width_more_horizontalSpacing;
	private int length;

	// 是否超出要求显示范围
	private boolean isExceedNum;

	/**
	 * 头像及“更多”的宽高
	 */
	private int width;

	private LayoutInflater inflater;

	/**
	 * View type values must lie between 0 and getViewTypeCount() - 1, so these two match the count
	 * of 2.
	 */
	private final static int TYPE_MORE = 0;
	private final static int TYPE_ADD = 1;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public DynamicPraiseGridViewAdapter(Context context, ArrayList<DynamicPraiseModel.Praise> praises, int screenWidth,
			int totalMarginWidth, int width_more_horizontalSpacing, int length, boolean isExceedNum,
			ArrayList<DynamicPraiseModel.Praise> dealPraises, ImageLoader imageLoader,
			DisplayImageOptions options) {
		this.context = context;
		this.praises = praises;
		this.imageLoader = imageLoader;
		this.options = options;
		this.screenWidth = screenWidth;
		// A zero width makes the adapter measure the screen itself, which needs context to be an
		// Activity because of the cast.
		if (this.screenWidth == 0) {
			this.screenWidth = DeviceUtil.getWidthPixels((Activity) context);
		}
		this.totalMarginWidth = totalMarginWidth;
		this.width_more_horizontalSpacing = width_more_horizontalSpacing;
		this.length = length;
		this.dealPraises = dealPraises;
		this.isExceedNum = isExceedNum;
		this.inflater = LayoutInflater.from(context);

		// Nine cells share the remaining width. For example, screenWidth 1080, length 60 and
		// spacing 30 give (1080 - 60 - 30) / 9 = 110 px per side, and integer division drops any
		// remainder.
		width = (this.screenWidth - length - width_more_horizontalSpacing) / 9;
	}

	@Override
	public int getCount() {
		return dealPraises.size();
	}

	@Override
	public Object getItem(int position) {
		return dealPraises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With isExceedNum set, only the last position is TYPE_MORE. For example, 9 shown praises
		// give avatars at 0 to 7 and the "more" cell at 8. Without isExceedNum, every position is
		// an avatar.
		return isExceedNum && position >= dealPraises.size() - 1 ? position == dealPraises.size() - 1 ? TYPE_MORE : -1
				: TYPE_ADD;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private LinearLayout.LayoutParams params;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_roundedimageview, null);
			viewHolder.imageView = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);

			viewHolder.imageView.setOval(true);
			viewHolder.imageView.setBorderWidth(context.getResources().getDimension(R.dimen.dimen_0_5));
			viewHolder.imageView.setBorderColor(context.getResources().getColor(R.color.color_F2F2F2));
			// The image and the "more" text share one square LayoutParams, so both kinds of cell
			// keep the same size and line up.
			params = new LinearLayout.LayoutParams(width, width);
			viewHolder.imageView.setLayoutParams(params);
			viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.tv_more.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 点赞总数
		 */
		praises_lenth = String.valueOf(praises.size());

		int type = this.getItemViewType(position);

		// Both branches set the visibility of both views, because a recycled view may come from
		// the other type.
		if (type == TYPE_ADD) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.tv_more.setVisibility(View.GONE);

			imageLoader.displayImage(dealPraises.get(position).getLike_user_avater_Url(), viewHolder.imageView,
					options);

			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener reads dealPraises at click time, so it uses the list as it is
					// then, not as it was when the cell was bound.
					JumpPage.toUserInfoView(context, String.valueOf(dealPraises.get(position).getLike_user_id()));
				}
			});

		} else if (type == TYPE_MORE) {

			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.tv_more.setVisibility(View.VISIBLE);
			viewHolder.tv_more.setText(praises_lenth);

			viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 跳转到点赞列表页面
					 */
					Intent intent = new Intent(DynamicPraiseGridViewAdapter.this.context,
							DynamicPraiseListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("praises", praises);
					bundle.putInt("screenWidth", screenWidth);
					bundle.putInt("praises_lenth", Integer.valueOf(praises_lenth));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * Neither setter notifies the adapter, so the caller has to call notifyDataSetChanged for the
	 * grid to redraw.
	 */
	public void setArrayList(ArrayList<DynamicPraiseModel.Praise> alist) {
		this.praises = alist;
	}

	public void setArrayDealList(ArrayList<DynamicPraiseModel.Praise> arrayList) {
		dealPraises = arrayList;
	}

	/**
	 * 可复用的ViewHolder
	 *
	 */
	private class ViewHolder {
		RoundedImageView imageView;
		TextView tv_more;
	}
}
