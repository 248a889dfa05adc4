/*
 * Shows a list of ReportModel photos: each row loads its image from a fixed base address joined
 * with the model's relative path, and overlays a marker when the model is flagged as chosen. The
 * selection helpers keep row positions in checkState and then call notifyDataSetChanged so the
 * list redraws. getView takes the marker state from each model's choice flag.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ReportModel;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.utils.LYToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoListAdapter extends ArrayAdapter<ReportModel> {

	public static final String TAG = "PhotoListViewAdapter";

	LayoutInflater inflater;

	private Activity mContext;

	public MyPhotoListAdapter(Activity context, List<ReportModel> imageAndTexts,
			ListView listView) {

		// Passes 0 as the layout resource because getView inflates R.layout.my_photo itself
		// instead of using ArrayAdapter's default row view.
		super(context, 0, imageAndTexts);
		mContext = context;

	}

	public final class Holder {
		public ImageView tv; // ----------房间图片
		public CheckBox check; // ----------是否选中
	}

	private ArrayList AdapterDatas;

	/**
	 * Holds row positions, not model objects. When filled only through selectAll and invert, each
	 * index appears at most once.
	 */
	List<Integer> checkState = new ArrayList<Integer>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "position => " + position);
		Activity activity = (Activity) getContext();
		View rowView = convertView;

		// A recycled row is reused as it is; only a new row is inflated.
		if (rowView == null)
		{
			// Use LayoutInflator to inflate XML file into the a rowView
			// Inflate view from XML file
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.my_photo, null);
		}
		// Get the object of current position
		final ReportModel choiceModel = this.getItem(position);

		// 加载商家的图片
		ImageView contemtView = (ImageView) rowView
		.findViewById(R.id.my_photo);
		// The base address is prepended to getUrl(), so the model is expected to hold a path
		// relative to it rather than a full address.
		LYImageManager.showImage("https://files.travelapp.example/api/v1"+choiceModel.getUrl(), contemtView, 0);
		
		ImageView choiceImg = (ImageView) rowView
				.findViewById(R.id.check_state);
		
		if(choiceModel.isChoice()){
			choiceImg.setImageResource(R.mipmap.choose);
		}else{
			// A transparent resource hides the marker while the ImageView keeps its space and
			// stays clickable.
			choiceImg.setImageResource(R.color.transparent);
		}
		
		choiceImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				LYToastUtil.showShortToast(mContext, "跳转");
			
			}
		});

		return rowView;

	}

	/**
	 * Only shows the toast and redraws, so callers must already have removed the items from the
	 * backing list.
	 */
	public void update() {

		LYToastUtil.showShortToast(mContext, "所选图片已删除");

		notifyDataSetChanged();
	}

	public void selectAll() {
		// Clearing first stops repeated calls from adding the same positions twice.
		checkState.clear();
		for (int i = 0; i < getCount(); i++) {
			checkState.add(i);
		}
		notifyDataSetChanged();
	}

	public void invert() {
		for (int i = 0; i < getCount(); i++) {
			if (checkState.contains(i)) {
				// Integer.valueOf makes this call remove(Object) rather than remove(int index).
				// For example, with checkState [0, 2] and three rows, invert ends with [1].
				checkState.remove(Integer.valueOf(i));
			} else {
				checkState.add(i);
			}
		}
		notifyDataSetChanged();
	}

	private XListView listView;

}
