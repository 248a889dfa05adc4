/*
 * Implements the empty SearchDialog listener interface; the constructor keeps nothing and the
 * class has no behavior.
 */
package unnamed;

import com.alvetia.travel.activity.near.GridNearPeopleActivity;

/**
 * SearchDialog 的回调 (程序里没有创建那个对话框)
 */
public class SearchDialogItemListener implements SearchDialog.SearchDialogListener {
    public SearchDialogItemListener(GridNearPeopleActivity activity) {
    }
}
