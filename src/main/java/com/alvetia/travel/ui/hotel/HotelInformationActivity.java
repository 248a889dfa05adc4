/*
 * Shows a hotel's selected amenities in a grid and its short description, both taken from the
 * "hotel" intent extra.
 */
package com.alvetia.travel.ui.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.HotelAmenitiesGridViewAdapter;
import com.alvetia.travel.model.AmenitiesModel;
import com.alvetia.travel.model.HotelModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

public class HotelInformationActivity extends LYParentActivity {

	private static final String TAG = "HotelInformationActivity";
	private LYCustomToolbar mToolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_info);

		initToolBar();
		initView();
	}

	private void initView() {

		HotelModel hotel = (HotelModel) getIntent().getSerializableExtra("hotel");

		GridView hotelInfoGradeview = (GridView) findViewById(R.id.hotel_info_gradeview);

		ArrayList<AmenitiesModel> list = new ArrayList<>();

		// Keeps only codes 102, 100, 98, 97, 93 and 82, in their original order; code 113 only
		// marks the hotel as having one. If 113 is missing, a made-up entry with code "-113" is
		// appended, e.g. codes [82, 5] show 82 and then "24小时热水". A null or empty amenity list
		// leaves the grid empty, with no made-up entry.
		if (hotel.getHotelAmenities() != null && hotel.getHotelAmenities().size() > 0) {
			boolean withHot = false;
			for (int i = 0; i < hotel.getHotelAmenities().size(); i ++) {
				// Each amenity code must parse as an integer, or initView throws.
				int code = Integer.parseInt(hotel.getHotelAmenities().get(i).getCode());
				if (code == 113)
					withHot = true;
				else if (code == 102 || code == 100 || code == 98 || code == 97 || code == 93 || code == 82)
					list.add(hotel.getHotelAmenities().get(i));
			}

			if (!withHot) {
				AmenitiesModel model = new AmenitiesModel();
				model.setCode("-113");
				model.setName("24小时热水");
				list.add(model);
			}
		}
		HotelAmenitiesGridViewAdapter gridViewAdapter = new HotelAmenitiesGridViewAdapter(HotelInformationActivity.this,
				list, hotelInfoGradeview);
		hotelInfoGradeview.setAdapter(gridViewAdapter);

		TextView hotelInfoTextView = (TextView) findViewById(R.id.hotel_info);
		// A missing description, or the literal text "null", shows as empty.
		hotelInfoTextView.setText((hotel.getShortDesc() == null || hotel.getShortDesc().equals("null")) ? "" : hotel.getShortDesc());
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(getTitle().toString());
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// 返回事件
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

}
