/*
 * Implements the empty PickerDialog.Listener interface, so there are no callbacks to handle.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;

/**
 * PickerDialog 的回调 (程序里没有创建那个对话框)
 */
public class PickerListener implements PickerDialog.Listener {
    public PickerListener(NearPeopleFragment fragment) {
    }
}
