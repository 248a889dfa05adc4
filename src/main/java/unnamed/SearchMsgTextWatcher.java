/*
 * Text watcher that calls SearchMsgActivity.triggerSearch after every edit, including deleting
 * down to empty. The before and during callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvetia.travel.activity.xmpp.SearchMsgActivity;

/** 输入变了就重新搜索 */
public class SearchMsgTextWatcher implements TextWatcher {
    private final SearchMsgActivity activity;

    public SearchMsgTextWatcher(SearchMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, so each typed or deleted character starts a new search.
        SearchMsgActivity.triggerSearch(activity);
    }
}
