/*
 * Stores the picked position on NearPeopleFragment and maps it to a sex value with
 * PeopleDialogItemListener.sexOf. It then reloads that fragment, and its grid fragment when
 * attached, with the same filter.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;

/**
 * 附近的人筛选: 0 全部, 1 男, 2 女
 */
public class SearchDialogListener implements ListPickerDialog.ListPickerDialogListener {
    private final NearPeopleFragment fragment;

    public SearchDialogListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
        fragment.searchIndex = position;
        int sex = PeopleDialogItemListener.sexOf(position);
        fragment.reloadWithFilter(sex, "all", 0, -1, -1);
        // isAdded skips a grid fragment that exists but is not attached.
        if (fragment.gridFragment != null && fragment.gridFragment.isAdded()) {
            fragment.gridFragment.reloadWithFilter(sex, "all", 0, -1, -1);
        }
    }
}
