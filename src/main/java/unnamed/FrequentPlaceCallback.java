/*
 * Input dialog listener for the frequent place field: on completion it stores the text on
 * MineInfoActivity, shows it in the label and switches the label to the highlight colour; cancel
 * changes nothing.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.MineInfoActivity;

/**
 * 输入的常驻地点
 */
public class FrequentPlaceCallback implements InputDialog.Listener {
    private MineInfoActivity activity;

    public FrequentPlaceCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String text, String label) {
        // The text is stored as given, an empty string included.
        activity.frequentPlace = text;
        activity.frequentPlaceText.setText(text);
        activity.frequentPlaceText.setTextColor(ContextCompat.getColor(activity, R.color.color_FF6E00));
    }

    @Override
    public void cancel(String text, String label) {
    }
}
