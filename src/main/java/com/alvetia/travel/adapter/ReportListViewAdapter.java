/*
 * Shows ReportModel rows in a list, inflating a report_choice row for each and setting its text
 * and a chosen or not-chosen image. The adapter holds the same list it hands to ArrayAdapter, so
 * the add, delete and update methods change the backing data directly. None of them calls
 * notifyDataSetChanged, so callers do that afterward to refresh the list.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

public class ReportListViewAdapter extends ArrayAdapter<ReportModel> {
	public static final String TAG = "ThemeListViewAdapter";

	private List<ReportModel> items;

	public ReportListViewAdapter(Activity activity, List<ReportModel> imageAndTexts, ListView listView) {
	    super(activity, 0, imageAndTexts);
	    items = imageAndTexts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "position => "+position);
		Activity activity = (Activity) getContext();
		View rowView = convertView;
		// Recycled rows are reused, and a new row is inflated only when none is offered.
		if (rowView == null) {
			// Inflate the list layout
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.report_choice, null);
		}

		// Set the text to the TextView and a default image
		ReportModel choiceModel = getItem(position);
		// Set the text to the TextView
		TextView contemtView = (TextView) rowView.findViewById(R.id.report_content);
		contemtView.setText(choiceModel.getText());
		// Set the default image
		ImageView choiceImg = (ImageView) rowView.findViewById(R.id.report_true);
		// Both branches set an image because a recycled row still shows its previous state.
		if(choiceModel.isChoice()==true)
			choiceImg.setImageResource(R.mipmap.choose);
		else 
			choiceImg.setImageResource(R.mipmap.not_choose);

		return rowView;
	}

	public void addItem(ReportModel item) {
		int length = items.size();
		// Inserting at index size appends, so a three-item list gets the item at index 3.
		items.add(length, item);
	}
	
	public void addAllItem(ArrayList<ReportModel> items) {
		this.items.addAll(items);
	}

	public void addFreshItem(ReportModel item) {
		// Index 0 puts the item on top and shifts existing rows down.
		items.add(0, item);
	}
	
	public void deleteItem(String id){
		for(int i=0; i<items.size(); i++){
			if(items.get(i).getId().equals(id)){
				items.remove(i);
				// Stops at the first matching id, so any later duplicates stay.
				break;
			}
		}
	}
	
	/**
	 * Rows are matched by text against each choice's name. Only the first row with that text is
	 * updated, and choices with no matching row are ignored.
	 */
	public void updateIsChoice(ArrayList<ChoiceModel> choiceModels) {
		for(int j = 0; j<choiceModels.size(); j++){
			for(int i = 0; i<items.size(); i++){
				if(items.get(i).getText().equals(choiceModels.get(j).getName())){
					items.get(i).setIsChoice(choiceModels.get(j).isChoice());
					break;
				}
			}
		}
	}
}
