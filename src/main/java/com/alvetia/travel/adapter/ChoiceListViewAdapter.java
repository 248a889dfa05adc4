/*
 * Binds ChoiceModel entries to list rows, showing each entry's name and a check image only for
 * chosen entries. The add, delete and update methods edit the same list object that was handed to
 * the ArrayAdapter superclass. None of them call notifyDataSetChanged, so callers must do so
 * before the rows change.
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

import java.util.ArrayList;
import java.util.List;

public class ChoiceListViewAdapter extends ArrayAdapter<ChoiceModel> {

	public static final String TAG = "ThemeListViewAdapter";
	private List<ChoiceModel> items;

	public ChoiceListViewAdapter(Activity act,
			List<ChoiceModel> imageAndTexts, ListView listview) {
		super(act, 0, imageAndTexts);
		items = imageAndTexts;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "position => " + position);
		Activity activity = (Activity) this.getContext();
		View rowView = null;
		// A recycled row must be reused as is, because every field is overwritten below.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.list_choice, null);
		}else {
			rowView = convertView;
		} 
		ChoiceModel choiceModel = getItem(position);

		TextView contemtView = (TextView)rowView.findViewById(R.id.choise_content);
		contemtView.setText(choiceModel.getName());
		
		ImageView choiceImg = (ImageView)rowView.findViewById(R.id.choise_true);  
		// Hiding must be explicit, since a recycled row may still show the image from its previous
		// entry.
		if (choiceModel.isChoice()) {
			choiceImg.setVisibility(View.VISIBLE);
		}else {
			choiceImg.setVisibility(View.GONE);
		}

		return rowView;
	}

	public void addItem(ChoiceModel item) {
		int length = items.size();
		items.add(length, item);
	}
	public void addAllItem(ArrayList<ChoiceModel> items) {
		this.items.addAll(items);	
	}
	
	public void addFreshItem (ChoiceModel item) {
		items.add(0, item);
	}
	
/**
 * 删除一項	
 * @param id
 */	public void deleteItem(String id) {

		// Only the first entry with a matching id is removed.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getId().equals(id)) {
				items.remove(i);
				break;
			}
		}
	}
/**
 * 更改是否選中
 */	public void updateIsChoice(ArrayList<ChoiceModel> choiceModels) {
	 // Matching is by name rather than id, and each incoming model updates only the first item
	 // with the same name. Names that match no item are ignored.
	 for (int j = 0; j < choiceModels.size(); j++) {
		 for (int i = 0; i < items.size(); i++) {
			 if (items.get(i).getName().equals(choiceModels.get(j).getName())) {
				items.get(i).setIsChoice(choiceModels.get(j).isChoice());
				break;
			}
		}
	}
	}


	
}
