/*
 * Holds the root view of one activity list row and looks up each child view by id on the first
 * call to its getter, caching the result in a field so later calls skip findViewById. Each getter
 * casts the found view to its declared type, so a layout that puts another view type under that id
 * throws ClassCastException. If the id is absent, the field stays null and the lookup repeats on
 * every later call.
 */
package com.alvetia.travel.viewmodel;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.image.LYRadiusImageView;

public class ActivitiesListModel {
	private LYRadiusImageView picture;
	private TextView hotelName;
	private TextView charge;
	private TextView title;
	private TextView distance;
	private TextView date;
	private TextView address;
	private TextView responseNum;
	private TextView stage;
	private LinearLayout lay;
	private TextView delete;
	private TextView isPerson;
	private GridView userUrl;
	private View baseView;

	/**
	 * baseView is the root that every lookup searches; no method here replaces it after
	 * construction.
	 */
	public ActivitiesListModel(View view) {
		baseView = view;
	}

	/**
	 * The cast requires the layout to declare the library's rounded image view under this id.
	 */
	public LYRadiusImageView getPicture() {
		if (picture == null)
			picture = (LYRadiusImageView) baseView
					.findViewById(R.id.main_activity_list_activities_pic);
		return picture;
	}

	public TextView getDelete() {
		if (delete == null)
			delete = (TextView) baseView.findViewById(R.id.tv_delete_activities);
		return delete;
	}

	/**
	 * The hotel name, charge, title, distance, date, address, response count and stage texts all
	 * come from nearby_activities_* ids in the same row layout.
	 */
	public TextView getHotelName() {
		if (hotelName == null)
			hotelName = (TextView) baseView.findViewById(R.id.nearby_activities_hotel_name);
		return hotelName;
	}
	public TextView getIsPerson() {
		if (isPerson == null)
			isPerson = (TextView) baseView.findViewById(R.id.tv_isPerson);
		return isPerson;
	}
	public TextView getCharge() {
		if (charge == null)
			charge = (TextView) baseView.findViewById(R.id.nearby_activities_free);
		return charge;
	}

	public TextView getTitle() {
		if (title == null)
			title = (TextView) baseView.findViewById(R.id.nearby_activities_title);
		return title;
	}

	public TextView getDistance() {
		if (distance == null)
			distance = (TextView) baseView.findViewById(R.id.nearby_activities_distance);
		return distance;
	}

	public TextView getDate() {
		if (date == null)
			date = (TextView) baseView.findViewById(R.id.nearby_activities_date);
		return date;
	}

	public TextView getAddress() {
		if (address == null)
			address = (TextView) baseView.findViewById(R.id.nearby_activities_address);
		return address;
	}

	public TextView getResponseNum() {
		if (responseNum == null)
			responseNum = (TextView) baseView.findViewById(R.id.nearby_activities_respon_people_num);
		return responseNum;
	}

	public TextView getStage() {
		if (stage == null)
			stage = (TextView) baseView.findViewById(R.id.nearby_activities_stage);
		return stage;
	}
	/**
	 * Cast to a plain GridView, so any GridView subclass in the layout also satisfies it.
	 */
	public GridView getUserUrl() {
		if (userUrl == null)
			userUrl = (GridView) baseView.findViewById(R.id.list_activities_grid_user_photo);
		return userUrl;
	}
	public LinearLayout getLay() {
		if (lay == null)
			lay = (LinearLayout) baseView.findViewById(R.id.to_near_content_my);
		return lay;
	}	public LinearLayout getLayout() {
		if (lay == null)
			lay = (LinearLayout) baseView.findViewById(R.id.to_near_content_details);
		return lay;
	}	public LinearLayout getMainlay() {
		if (lay == null)
			lay = (LinearLayout) baseView.findViewById(R.id.to_near_content_main);
		return lay;
	}
}
