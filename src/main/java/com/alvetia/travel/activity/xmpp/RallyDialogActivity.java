/*
 * Shows a contact dialog in which tapping the phone text opens the dialer with that text as the
 * number; either choice closes the dialog.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;

/**
 * 意见反馈右上角: 联系客服 (客服电话, 点了拨号)
 */
public class RallyDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rally_dialog);
        findViewById(R.id.tv_rally_phone).setOnClickListener(this);
        findViewById(R.id.tv_rally_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rally_phone) {
            // ACTION_DIAL only fills in the dialer and needs no call permission; the number is
            // whatever the text view shows.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText())));
        }
        finish();
    }
}
