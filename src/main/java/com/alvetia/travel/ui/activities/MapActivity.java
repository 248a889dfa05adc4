/*
 * Shows the map layout only; it sets no listeners and reads no intent data.
 */
package com.alvetia.travel.ui.activities;

import android.os.Bundle;

import com.alvetia.travel.R;
import com.dalsanex.arocklite.LYParentActivity;

public class MapActivity extends LYParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
    }
}
