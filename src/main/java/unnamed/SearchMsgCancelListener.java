/*
 * Cancel button handler: finishing SearchMsgActivity closes the search and returns to the previous
 * screen.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.SearchMsgActivity;

/** 取消搜索 */
public class SearchMsgCancelListener implements View.OnClickListener {
    private final SearchMsgActivity activity;

    public SearchMsgCancelListener(SearchMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
