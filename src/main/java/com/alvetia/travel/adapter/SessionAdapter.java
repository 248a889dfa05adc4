package com.alvetia.travel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.axmpprock.model.LYSession;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseAdapter {

	List<LYSession> sessionList;
	Context mContext;


	public SessionAdapter(Context c, List<LYSession> list) {
		sessionList = list;
		mContext = c;

	}

	@Override
	public int getCount() {
		return sessionList != null ? sessionList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sessionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.message_item, null);
			// 使用 ViewHolder 模式复用条目视图
			holder = new ViewHolder();
			holder.msg_sender_avatar = (ImageView) convertView.findViewById(R.id.message_sender_avatar);
			holder.msg_sender_name = (TextView) convertView.findViewById(R.id.message_sender_name);
			holder.msg_content = (TextView) convertView.findViewById(R.id.message_content);
			holder.msg_date = (TextView) convertView.findViewById(R.id.message_date);
			holder.msg_amount = (TextView) convertView.findViewById(R.id.message_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LYSession session = sessionList.get(position);
		String fromRoom = session.getFromRoom();

		Log.i("消息", fromRoom + "-----" + session.toString());

		if (fromRoom != null && !fromRoom.equals("")) {
			Group group = UserManager.getInstance(mContext).getGroupByGroupName(fromRoom);
			Log.i("消息列表", "---------------" + (group == null));
			if (group != null) {
				String name = group.getRoomTitle();

				if (name != null && !name.equals("null") && !name.equals("")) {

					holder.msg_sender_name.setText(name);
					Log.i("消息列表", "*************" + name);
				} else {
					Log.i("消息列表", "*************null");
					holder.msg_sender_name.setText("群组");
				}
				holder.msg_sender_avatar.setOnClickListener(null);
			} else {
				notifyDataSetChanged();
				holder.msg_sender_name.setText("群组");
			}
			holder.msg_sender_avatar.setImageResource(R.mipmap.group_room_avatar);
			
		} else {
			
			holder.msg_sender_avatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							User u = DBHelper.getInstance(mContext)
									.getUserById(session.getFromUser().toUpperCase());
							if (u != null) {
								String id = u.getRealUserId();
								JumpPage.toUserInfoView(mContext, id);
							}
						}
					});

			final ImageView imageView = holder.msg_sender_avatar;
			final TextView textView = holder.msg_sender_name;
			final String id = session.getFromUser().toUpperCase();

			ArrayList<String> uids = new ArrayList<String>();
			uids.add(id);

			UserManager.UserManagerParams uP = new UserManager.UserManagerParams(uids,
					new UserManager.UserManagerListener() {

						@Override
						public void onReceiveUserResult(UserManager.UserManagerResult uResult) {

							boolean shouldRefresh = false;
							if (uResult.isFromRemote) {
								if (textView.getTag().toString() == uResult.taskId) {
									shouldRefresh = true;
								}
							} else {
								shouldRefresh = true;
							}

							if (shouldRefresh) {
								if (uResult.backUsers != null) {
									User user = uResult.backUsers.get(id);
									if (user != null) {
										DBHelper.getInstance(mContext).insertOrUpdateUser(user);

										textView.setText(user.getUserName());

										String url = user.getAvatarUrl();
										if (!url.contains("https://files.example"))
											url = "https://files.example" + url;
										LYImageManager.ImageManagerParams iconP = new LYImageManager.ImageManagerParams(
												url,
												new LYImageManager.ImageManagerListener() {
													@Override
													public void onReceiveImage(
															LYImageManager.ImageManagerResult mResult) {
														Log.i("本地头像　task id 比较:",
																"result task id:"
																		+ mResult.taskId
																		+ " icon task id:"
																		+ imageView.getTag().toString());
														if (mResult.taskId == imageView.getTag().toString()) {
															imageView.setImageBitmap(mResult.image);
														}
													}
												}, new LYImageManager.ImageSize(80, 80));

										imageView.setTag(LYImageManager
												.getInstance().getImage(iconP));
									}
								} else {
									Log.d("SessionAdapter", "无法获取到用户的信息, 服务器数据错误");
								}
							}
						}
					});

			// 异步 拿到 远程数据
			textView.setTag(UserManager.getInstance(mContext).getUserById(uP));
		}

		holder.msg_content.setText(session.getContent());

		int unReadAmount = session.getUnReadAmount();

		Log.d("SessionAdapter", "unReadAmount:" + unReadAmount);

		// 显示 未读数量

		if (unReadAmount == 0) {
			holder.msg_amount.setBackgroundDrawable(null);
			holder.msg_amount.setText("");
		} else {
			holder.msg_amount.setBackgroundResource(R.drawable.button_circle_red);
			if (unReadAmount > 99)
				holder.msg_amount.setText("99+");
			else
				holder.msg_amount.setText(unReadAmount + "");
		}

		// 消息的最后时间
		String date = LYTimeUtil.getInstance().parseTime(
				Long.parseLong(session.getTimeStamp()));

		holder.msg_date.setText(date);
		return convertView;
	}

	class ViewHolder {
		ImageView msg_sender_avatar;
		TextView msg_sender_name;
		TextView msg_content;
		TextView msg_date;
		TextView msg_amount;
	}
}
