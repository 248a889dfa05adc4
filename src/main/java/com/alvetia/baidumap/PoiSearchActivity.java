/*
 * Lets the user edit an address that starts out as the "street" extra. It hands the address back
 * to the caller through setResult, together with the coordinates the screen was launched with,
 * then closes.
 */
package com.alvetia.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 活动地址的选择: 输入地址后确定, 结果码 19, extra "address", "lat", "lng" (坐标沿用传入的)
 */
public class PoiSearchActivity extends Activity {
    /**
     * Used as the result code in place of RESULT_OK, so the caller's onActivityResult receives 19
     * for this answer.
     */
    private static final int ACTIVITIES_ADDRESS = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText address = new EditText(this);
        address.setText(getIntent().getStringExtra("street"));
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("address", address.getText().toString().trim());
                // The coordinates are passed through unchanged from the "latitude" and "lontitude"
                // extras, defaulting to 0 when absent; the edited address never changes them.
                data.putExtra("lat", getIntent().getDoubleExtra("latitude", 0));
                data.putExtra("lng", getIntent().getDoubleExtra("lontitude", 0));
                setResult(ACTIVITIES_ADDRESS, data);
                finish();
            }
        });
        layout.addView(address);
        layout.addView(sure);
        setContentView(layout);
    }
}
