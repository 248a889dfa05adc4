/*
 * Shows the hotel's name on one line and its city and street on the next, read from the launching
 * intent's "tilte", "city" and "street" extras; an absent extra prints as the text null.
 */
package com.alvetia.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 酒店位置 (本版没有百度地图: 显示酒店名, 城市与街道)
 */
public class GeoCoderDemo extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(30, 30, 30, 30);
        text.setText(getIntent().getStringExtra("tilte") + "\n" + getIntent().getStringExtra("city")
                + " " + getIntent().getStringExtra("street"));
        setContentView(text);
    }
}
