/*
 * Closes the identity authentication page when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;

/**
 * 返回
 */
public class TopBarBackClickListener implements View.OnClickListener {
    private final IdentityAuthenticationActivity activity;

    public TopBarBackClickListener(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
