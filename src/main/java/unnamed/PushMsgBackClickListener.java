/*
 * Finishes the push message screen on tap, returning to the screen below it in the back stack.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.PushMsgActivity;

/** 返回 */
public class PushMsgBackClickListener implements View.OnClickListener {
    private final PushMsgActivity activity;

    public PushMsgBackClickListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
