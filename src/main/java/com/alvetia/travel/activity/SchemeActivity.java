/*
 * Routes a launching URI to a detail screen and then closes itself. Authority dynamics opens
 * DynamicDetailsActivity and authority activity opens ActivityDetailActivity, each with the last
 * path segment parsed as the integer id.
 */
package com.alvetia.travel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.mine.activity.ActivityDetailActivity;
import com.alvetia.travel.base.BaseActivity;

/**
 * 通过scheme链接唤起app的界面
 */
public class SchemeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Uri data = getIntent().getData();
		if (data != null) {
			// For the user authority or any other value, nothing is launched and finish is not
			// called.
			if (data.getAuthority().equals("dynamics")) {
				Intent intent = new Intent();
				intent.setClass(this, DynamicDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ISLOADDYNAMIC", true);
				// A non-numeric segment finishes the activity without launching anything.
				try {
					intent.putExtra("DINAMICID", Integer.valueOf(data.getLastPathSegment()));
				} catch (NumberFormatException e) {
					finish();
					return;
				}
				startActivity(intent);
				finish();
			} else if (data.getAuthority().equals("user")) {
				
			} else if (data.getAuthority().equals("activity")) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, ActivityDetailActivity.class);
				try {
					intent.putExtra("activityID", Integer.valueOf(data.getLastPathSegment()));
				} catch (NumberFormatException e) {
					finish();
					return;
				}
				startActivity(intent);
				finish();
			}
		}
	}

	
}
