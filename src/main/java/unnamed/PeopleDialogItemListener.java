/*
 * Applies the sex filter picked in the list dialog, remembering the picked position on the
 * activity.
 */
package unnamed;

import com.alvetia.travel.activity.near.GridNearPeopleActivity;

/**
 * 酒店附近的人筛选: 0 全部, 1 男, 2 女
 */
public class PeopleDialogItemListener implements ListPickerDialog.ListPickerDialogListener {
    private final GridNearPeopleActivity activity;

    public PeopleDialogItemListener(GridNearPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * Position 1 gives 1, position 2 gives 0, and 0 or any other position gives -1.
     */
    static int sexOf(int position) {
        return position == 1 ? 1 : position == 2 ? 0 : -1;
    }

    @Override
    public void onSelected(int position) {
        activity.searchIndex = position;
        // The other filter arguments stay fixed at "all", 0, -1 and -1.
        activity.fragment.reloadWithFilter(sexOf(position), "all", 0, -1, -1);
    }
}
