/*
 * Click handler that hands the quit action to ChattingActivity.postRoomInfo for the activity it
 * was built with; the request and its outcome are handled there.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 酒店聊天室右上角: 退出聊天室 */
public class RoomQuitClickListener implements View.OnClickListener {
    private final ChattingActivity activity;

    public RoomQuitClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChattingActivity.postRoomInfo(activity);
    }
}
