/*
 * On click, asks the identity authentication page to run requestGuestInfo again.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;

/**
 * 身份验证页信息不全时重试: 重新取隐私政策地址
 */
public class ToastRetryClickListener implements View.OnClickListener {
    private final IdentityAuthenticationActivity activity;

    public ToastRetryClickListener(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestGuestInfo();
    }
}
