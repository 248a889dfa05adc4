/*
 * Shows a three-column grid of topics from the given models. Tapping one starts the publish screen
 * with that topic's name, its id and the caller's entrance string, then closes the dialog.
 */
package com.alvetia.travel.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.PublicActiviteDialogAdapter;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.ui.activities.PublishActivitiesActivity;

import java.util.List;

/**
 * 发布活动前选主题: 点一个主题即打开发布活动界面 (带主题名, 主题 id 与入口)
 */
public class PublishActivitiesDialog extends Dialog {

    public PublishActivitiesDialog(final Activity activity, final List<PublicActivitesModel> models, final String entrance) {
        super(activity, R.style.dialog);
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        // The adapter gets the same list the click handler indexes, so that list must not change
        // in between or a tap may pick the wrong topic.
        grid.setAdapter(new PublicActiviteDialogAdapter(activity, models));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PublicActivitesModel model = models.get(position);
                Intent intent = new Intent(activity, PublishActivitiesActivity.class);
                // These extra keys must match what the publishing screen reads.
                intent.putExtra("ACTIVITE_NAME", model.getType_name());
                intent.putExtra("ACTIVITE_ID", model.getId());
                intent.putExtra("ENTRANCE", entrance);
                activity.startActivity(intent);
                // The dialog is dismissed after startActivity so it is not still shown over the
                // calling screen when the user returns.
                dismiss();
            }
        });
        setContentView(grid);
    }
}
