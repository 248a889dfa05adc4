package com.alvetia.travel.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 主页: 五个 tab, 动态 tab 上的发布菜单 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class MainTest {

    @Test
    public void fiveTabsAndPublishMenuOnPosts() {
        SignTestSupport.signedInUser("13800000701", "abc123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.tabMenu);
        assertEquals(5, tabs.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fam_dynamic).getVisibility());

        tabs.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fam_dynamic).getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fam_dynamic).getVisibility());
    }
}
