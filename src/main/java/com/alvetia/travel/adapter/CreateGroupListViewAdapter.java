/*
 * Lists users for building a group; each row shows an avatar, a name and a check mark, and tapping
 * a row toggles whether that position is selected. Selected positions live in a set, so recycled
 * rows redraw their check marks from it. Each toggle is reported to CreateGroupActivity, which
 * must be the context. When a user lacks a real name, the row asks UserManager for the profile by
 * phone number, and the callback stores the result through DBHelper and updates the name and
 * avatar.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.contacts.CreateGroupActivity;
import com.alvetia.travel.viewmodel.HotelListViewModel;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateGroupListViewAdapter extends ArrayAdapter<User> {

	public static final String TAG = "CreateGroupListViewAdapter";
	private ListView listView;
	private Context	mContext;
	/**
	 * Stores row positions, not user ids, so a selection stays with its position if the list
	 * contents change.
	 */
	private Set<Integer> selectedPositions = new HashSet<Integer>();
	
	public CreateGroupListViewAdapter(Activity act,
			List<User> imageAndTexts, ListView listview) {
		super(act, 0, imageAndTexts);
		this.listView = listview;
		mContext = act;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final int index = position;
		Activity activity = (Activity) this.getContext();
		View rowView = null;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.list_group_create, null);
			HotelListViewModel viewCache = new HotelListViewModel(
					rowView);
			rowView.setTag(viewCache);
		} else {
			rowView = convertView;
			HotelListViewModel viewCache = (HotelListViewModel) rowView
					.getTag();
		}
		final User user = getItem(position);

		final LYCircleImageView pic = (LYCircleImageView) rowView.findViewById(R.id.create_group_list_user_photo);
		String url = user.getAvatarUrl();
		// Relative avatar paths get the file host prefixed; a path that already contains the host
		// is left unchanged.
		if (!url.contains("https://files.example")) {
			url = "https://files.example" + url;
		}
		LYImageManager.showImage(url, pic, R.mipmap.default_avatar);
		// Tapping the avatar hands this row's user to the activity's showUser instead of toggling
		// the selection.
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CreateGroupActivity) mContext).showUser(user);
			}
		});

		final TextView name = (TextView) rowView.findViewById(R.id.create_group_list_user_name);
		String uName = user.getUserName();
		final String id = user.getCellphone();
		// A null name, or the generic name compared here, triggers a lookup by phone number
		// instead.
		if (uName != null && !uName.equals("欢旅用户")) {
			name.setText(uName);
		} else {
			ArrayList<String> uids = new ArrayList<String>();
			uids.add(id);
			UserManager.UserManagerParams uP = new UserManager.UserManagerParams(
					uids, new UserManager.UserManagerListener() {
				@Override
				public void onReceiveUserResult(
						UserManager.UserManagerResult uResult) {
					boolean shouldRefresh = false;
					if (uResult.isFromRemote) {
						// A remote result refreshes the row only when the name view's tag matches
						// the result's task id. The tag is set from getUserById below, so a row
						// recycled for another user ignores an older reply. Results that are not
						// remote apply at once.
						if (name.getTag().toString() == uResult.taskId) {
							shouldRefresh = true;
						}
					} else {
						shouldRefresh = true;
					}
					if (shouldRefresh) {
						if (uResult.backUsers != null) {
							// The user is looked up by the same phone number that was sent in the
							// request.
							User user = uResult.backUsers.get(id);
							DBHelper.getInstance(mContext)
									.insertOrUpdateUser(user);
							name.setText(user.getUserName());
							String url = user.getAvatarUrl();
							if (!url.contains("https://files.example")) {
								url = "https://files.example" + url;
							}
							LYImageManager.showImage(url, pic,
									R.mipmap.default_avatar);
						} else {
							Log.d("FriendsListAdapter",
									"无法获取到用户的信息, 服务器数据错误");
						}
					}
				}// end callback

			});
			// 设置唯一的taskId并从网络上请求
			name.setTag(UserManager.getInstance(mContext).getUserById(uP));
		}
		final ImageView sure = (ImageView) rowView.findViewById(R.id.create_group_list_user_choice);
		// The check mark is derived from selectedPositions, not from whatever a recycled view
		// showed last.
		sure.setVisibility(selectedPositions.contains(index) ? View.VISIBLE : View.GONE);
		
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.create_group_list_user_photo) {
					return;
				}
				// The check mark's current visibility decides the direction of the toggle, and the
				// set and the activity are updated alongside it.
				if(sure.getVisibility() == View.GONE){
					sure.setVisibility(View.VISIBLE);
					selectedPositions.add(index);
					((CreateGroupActivity) mContext).choiceUser(index);
				}
				else if(sure.getVisibility() == View.VISIBLE){
					sure.setVisibility(View.GONE);
					selectedPositions.remove(index);
					((CreateGroupActivity) mContext).giveupUser(index);
				}
			}
		});
		
		
		return rowView;
	}

}
