/*
 * Shows one list row per HotelModel, filling the hotel picture, name, street and distance into a
 * recycled row layout. getView inflates a row once and caches its child views in a Hold stored as
 * the row's tag. Later calls reuse that holder, so each position only rebinds its data. Items are
 * read by position from the list reference handed to the constructor.
 */
package com.alvetia.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelModel;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ChatRoomListAdater extends BaseAdapter {

	private Context context;

	// 集合
	private ArrayList<HotelModel> list;

	public ChatRoomListAdater(Context context, ArrayList<HotelModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay tied to positions rather than to particular
		// hotels.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold = null;
		if (convertView == null) {
			hold = new Hold();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_room, null);
			hold.ivRoom = (RoundedImageView) convertView.findViewById(R.id.iv_chat_room);
			hold.tvName = (TextView) convertView.findViewById(R.id.tv_chatroom_name);
			hold.tvSum = (TextView) convertView.findViewById(R.id.tv_chatroom_sum);
			hold.tvHotel = (TextView) convertView.findViewById(R.id.tv_chatroom_hotel);
			hold.tvDis = (TextView) convertView.findViewById(R.id.tv_chatroom_dis);
			convertView.setTag(hold);
		}else {
			hold  = (Hold) convertView.getTag();
		}
		// These views are rebound on each call because a recycled row still holds the values of
		// the position it showed before.
		LYImageManager.showImage(list.get(position).getHotelPicUrl(), hold.ivRoom, R.mipmap.ic_pic_default);
		hold.tvName.setText(list.get(position).getHotelName());
		hold.tvHotel.setText(list.get(position).getStreet());
		hold.tvDis.setText(list.get(position).getDistance());

		return convertView;
	}
	/**
	 * Keeps the row's child views so findViewById runs only when a row is first inflated.
	 */
	class Hold {
		RoundedImageView ivRoom;
		TextView  tvName,tvSum,tvHotel,tvDis;
	}
}
