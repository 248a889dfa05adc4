/*
 * Caches the child views of one nearby-people list row: each getter searches baseView by id once,
 * keeps the result, and repeats the search only while the field is still null.
 */
package com.alvetia.travel.viewmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.image.LYCircleImageView;

public class NearbyPeopleListModel {
	private LYCircleImageView picture;
	private TextView nearByPeopleName;
	private TextView newTime;
	private TextView distance;
	private TextView sexAndAge;
	private TextView theme;
	private View baseView;
	private ImageView vipImage;
	
	/**
	 * baseView is the row root that every getter searches.
	 */
	public NearbyPeopleListModel(View view) {
		baseView = view;
	}

	/**
	 * The cast requires the layout to declare the library's circular image view under
	 * people_nearby_listView_pic.
	 */
	public LYCircleImageView getPicture() {
		if (picture == null)
			picture = (LYCircleImageView) baseView
					.findViewById(R.id.people_nearby_listView_pic);
		return picture;
	}

	public TextView getNearByPeopleName() {
		if (nearByPeopleName == null)
			nearByPeopleName = (TextView) baseView
					.findViewById(R.id.people_nearby_name);
		return nearByPeopleName;
	}

	public TextView getNewTime() {
		if (newTime == null)
			newTime = (TextView) baseView.findViewById(R.id.people_nearby_time);
		return newTime;
	}

	public TextView getDistance() {
		if (distance == null)
			distance = (TextView) baseView
					.findViewById(R.id.people_nearby_distance);
		return distance;
	}

	public TextView getSexAndAge() {
		if (sexAndAge == null)
			sexAndAge = (TextView) baseView
					.findViewById(R.id.people_nearby_sex_age);
		return sexAndAge;
	}

	/**
	 * Reads people_nearby_title, which this class exposes as the theme text.
	 */
	public TextView getTheme() {
		if (theme == null)
			theme = (TextView) baseView.findViewById(R.id.people_nearby_title);
		return theme;
	}

}
