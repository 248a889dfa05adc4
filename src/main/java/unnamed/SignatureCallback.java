/*
 * Applies text from the input dialog as the user's signature: it stores the text on the activity,
 * shows it in two text views and recolours one of them; cancel changes nothing.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.MineInfoActivity;

/**
 * 输入的个性签名
 */
public class SignatureCallback implements InputDialog.Listener {
    private MineInfoActivity activity;

    public SignatureCallback(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String text, String label) {
        activity.signature = text;
        activity.signatureText.setText(text);
        activity.signatureText.setTextColor(ContextCompat.getColor(activity, R.color.color_FF6E00));
        activity.mottoText.setText("签名：" + text);
    }

    @Override
    public void cancel(String text, String label) {
    }
}
