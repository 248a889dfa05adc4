package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.HotelDetailActivity;

/**
 * 酒店详情右上角的消息按钮 (界面上是不可用的)
 */
public class TopBarRightListener implements View.OnClickListener {
    /**
     * The activity argument is ignored, and clicks do nothing.
     */
    public TopBarRightListener(HotelDetailActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
