/*
 * Shows a post's comments as rows with a round avatar, the commenter's name and the text. A reply
 * gets a colored prefix naming the user it answers. getView builds or recycles a row, and
 * setupItemViewData fills it. The REFRESHED_TYPE and REFRESHED_POSITION setters let a caller limit
 * avatar loading: with type 0 every bound row loads its avatar, otherwise only the row at
 * REFRESHED_POSITION does. Tapping an avatar opens that commenter's profile page.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.DynamicCommentModel;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.util.DeviceUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicCommentAdapter extends BaseAdapter {
	private final String TAG = "DynamicCommentAdapter";
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<DynamicCommentModel.Comment> comments = new ArrayList<DynamicCommentModel.Comment>();
	private int screenWidth;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int width;
	private LinearLayout.LayoutParams params;
	/**
	 * These scratch fields are overwritten on each bind and hold only the values of the last row
	 * filled.
	 */
	private String target_user_name;
	private int target_comment_id;
	private String content;
	private SpannableString ss;

	private int REFRESHED_TYPE = 0;
	private int REFRESHED_POSITION = -1;

	public DynamicCommentAdapter(Context context,
			ArrayList<DynamicCommentModel.Comment> comments, int screenWidth,
			ImageLoader imageLoader, DisplayImageOptions options) {
		super();
		this.context = context;
		this.comments = comments;
		this.screenWidth = screenWidth;
		this.imageLoader = imageLoader;
		this.options = options;
		// A width of 0 means the width is read from the Activity, so the context must then be an
		// Activity.
		if (this.screenWidth == 0) {
			this.screenWidth = DeviceUtil.getWidthPixels((Activity) context);
		}
		// Avatars are one eleventh of the screen width; for example, 1080 px gives 98 px squares.
		this.width = this.screenWidth / 11;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dynamic_comment, null);
			viewHolder.iv_avatar = (RoundedImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);

			// Avatar styling is applied only at inflation, since recycled rows keep it.
			viewHolder.iv_avatar.setOval(true);
			viewHolder.iv_avatar.setBorderWidth(context.getResources()
					.getDimension(R.dimen.dimen_0_5));
			viewHolder.iv_avatar.setBorderColor(context.getResources().getColor(
					R.color.color_F2F2F2));
			params = new LinearLayout.LayoutParams(width, width);
			viewHolder.iv_avatar.setLayoutParams(params);
			viewHolder.iv_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setupItemViewData(viewHolder, position);
		return convertView;
	}

	private void setupItemViewData(final ViewHolder viewHolder,
			final int position) {
		if (REFRESHED_TYPE == 0) {
			imageLoader.displayImage(comments.get(position)
					.getComment_user_avater_Url(), viewHolder.iv_avatar, options);
		} else if (position == REFRESHED_POSITION) {
			imageLoader.displayImage(comments.get(position)
					.getComment_user_avater_Url(), viewHolder.iv_avatar,
					options);
		}
		viewHolder.tv_name.setText(comments.get(position)
				.getComment_user_name());

		target_comment_id = comments.get(position).getTarget_comment_id();
		content = comments.get(position).getContent();
		// A negative target comment id marks a top-level comment, shown as plain text.
		if (target_comment_id < 0) {
			viewHolder.tv_content.setText(content);
		} else {
			target_user_name = comments.get(position).getTarget_user_name();
			content = "回复 " + target_user_name + " " + content;
			ss = new SpannableString(content);
			// The colored span covers only the target name, after the three-character prefix of
			// two characters and a space. For a name "Ann" the span runs from 3 to 6.
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.color_839EB4)), 3, target_user_name.length() + 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			viewHolder.tv_content.setText(ss);
		}

		// 点击跳转到用户详情界面
		viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comment is read when the avatar is tapped, so it comes from whichever list
				// is current at that moment.
				JumpPage.toUserInfoView(context, String.valueOf(comments.get(
						position).getComment_user_id()));

			}
		});
	}

	public void setArrayList(ArrayList<DynamicCommentModel.Comment> comments) {
		// Only the reference is swapped; the caller refreshes the adapter afterwards.
		this.comments = comments;
	}
	public void setREFRESHED_TYPE(int REFRESHED_TYPE) {
		this.REFRESHED_TYPE = REFRESHED_TYPE;
	}

	public void setREFRESHED_POSITION(int REFRESHED_POSITION) {
		this.REFRESHED_POSITION = REFRESHED_POSITION;
	}

	private class ViewHolder {
		private RoundedImageView iv_avatar;
		private TextView tv_name, tv_content;

	}
}
