/*
 * Runs a nearby-place search when a category radio button is chosen on the place-selection screen,
 * using the button's label as the search term.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvetia.travel.activity.mine.activity.ActivityPlaceSelectActivity;

/**
 * 按类别 (酒店, 美食, 娱乐, 景点, 购物) 搜附近的地点
 */
public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final ActivityPlaceSelectActivity activity;

    public CheckedChangeListener(ActivityPlaceSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // The null check covers a cleared group, where checkedId matches no button. isChecked
        // skips events for a button that was unchecked, and the search is skipped until the
        // activity has created placeSearcher.
        if (button != null && button.isChecked() && activity.placeSearcher != null) {
            // The button's visible label is passed as both arguments, so the category text drives
            // the search.
            activity.placeSearcher.search(button.getText().toString(), button.getText().toString());
        }
    }
}
