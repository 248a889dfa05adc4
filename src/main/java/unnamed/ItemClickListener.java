package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.BlackListActivity;

/**
 * 列表的行点击. 黑名单: 问是否把这个人移出黑名单
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private BlackListActivity blackListActivity;

    public ItemClickListener(BlackListActivity activity) {
        this.blackListActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (blackListActivity != null && position < blackListActivity.blacklist.size()) {
            blackListActivity.selectedPosition = position;
            blackListActivity.confirmDialog = new ConfirmDialog(blackListActivity, blackListActivity.dialogButtonListener, "",
                    blackListActivity.getString(R.string.blacklist_dialog5), blackListActivity.getString(R.string.cancel),
                    blackListActivity.getString(R.string.public_ok));
            blackListActivity.confirmDialog.show();
        }
    }
}
