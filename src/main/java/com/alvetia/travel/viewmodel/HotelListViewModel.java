/*
 * Caches the child views of one hotel list row: each getter finds its view by id under baseView on
 * its first call and returns the stored field afterwards. A missing id leaves the field null, so
 * the search repeats on later calls.
 */
package com.alvetia.travel.viewmodel;

import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.image.LYRadiusImageView;
import com.dalsanex.arocklite.view.LYGridViewOnScroll;

public class HotelListViewModel {
	private LYRadiusImageView picture ;
	private TextView hotelName ;
	private TextView location ;
	private TextView distance ;
	private TextView money ;
	private TextView hotelType ;
	private LYGridViewOnScroll gridview ;
	private View baseView;
	public HotelListViewModel(View view) {
		baseView = view;
	}
	
	/**
	 * Returns the root passed to the constructor, the view that every lookup searches.
	 */
	public View getBaseView(){
		return baseView;
	}
	/**
	 * The cast requires a rounded image view under hotel_list_pic.
	 */
	public LYRadiusImageView getPicture() {
		if(picture == null)
			picture  = (LYRadiusImageView) baseView.findViewById(R.id.hotel_list_pic);
		return picture;
	}

	public TextView getHotelName() {
		if(hotelName == null)
			hotelName  = (TextView) baseView.findViewById(R.id.hotel_list_title);
		return hotelName;
	}

	public TextView getLocation() {
		if(location == null)
			location  = (TextView) baseView.findViewById(R.id.hotel_list_address);
		return location;
	}

	public TextView getMoney() {
		if(money == null)
			money = (TextView) baseView.findViewById(R.id.hotel_list_price);
		return money;
	}
	public TextView getHotelType() {
		if(hotelType == null)
			hotelType = (TextView) baseView.findViewById(R.id.hotel_list_type);
		return hotelType;
	}
	public TextView getDistance() {
		if(distance == null)
			distance  = (TextView) baseView.findViewById(R.id.hotel_list_distance);
		return distance;
	}
	/**
	 * The photo grid is cast to the library's LYGridViewOnScroll, so the layout must declare that
	 * type under hotel_list_grid_user_photo.
	 */
	public LYGridViewOnScroll getGridview() {
		if(gridview == null)
			gridview  = (LYGridViewOnScroll) baseView.findViewById(R.id.hotel_list_grid_user_photo);
		return gridview;
	}
	
}
