/*
 * Single-choice list dialog: the caller's items fill the list and selectItem starts checked.
 * Tapping any row reports that row's text and index to yesClick and closes the dialog; the cancel
 * button reports noClick instead.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 单选列表 (年龄, 星座, 职业 ...): 选中一项即回调其文字与序号
 */
public class NearbyPeopleDialog extends AlertDialog {
    public interface ClickListener {
        void yesClick(String comStr, int item);

        void noClick();
    }

    public NearbyPeopleDialog(Activity activity, final String[] items, final ClickListener clickListener, int selectItem) {
        super(activity);
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_single_choice, items));
        // This only marks the current choice; no callback fires until the user taps a row.
        list.setItemChecked(selectItem, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array given to the adapter, so text and index
                // always match; tapping the third row sends items[2] and 2.
                clickListener.yesClick(items[position], position);
                // The list is not a dialog button, so the dialog has to be dismissed by hand here.
                dismiss();
            }
        });
        setView(list);
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListener.noClick();
            }
        });
    }
}
