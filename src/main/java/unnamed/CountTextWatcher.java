/*
 * Keeps the quantity field of the hotel service screen at 1 or more and sends each valid value to
 * the activity.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvetia.travel.activity.hotel.HotelServiceActivity;

/**
 * 数量: 至少为 1
 */
public class CountTextWatcher implements TextWatcher {
    private final HotelServiceActivity activity;

    public CountTextWatcher(HotelServiceActivity activity) {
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
        int count;
        try {
            // Empty text, non-digits and numbers too large for an int all throw
            // NumberFormatException and are treated as 0.
            count = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            // Writing "1" back fires this watcher again; that pass parses 1 and reaches
            // setItemCount, so the activity still gets a count of 1.
            HotelServiceActivity.getCountEdit(activity).setText("1");
            return;
        }
        HotelServiceActivity.setItemCount(activity, count);
    }
}
