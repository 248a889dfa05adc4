package com.alvetia.travel.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.application.AlvetiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginInfoDao;

/** 引导页: 翻到最后一页, 关闭引导后记下已看过并去登录 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void closingTheGuideMarksItSeenAndOpensLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
        // The pager adapter is set after setup returns.
        assertTrue(TestBackend.idleUntil(() -> pager.getAdapter() != null));
        // Jump to page index 2, where the close button is. Wait until that page is built.
        pager.setCurrentItem(2);
        assertTrue(TestBackend.idleUntil(() -> activity.findViewById(R.id.btn_close_guide) != null));

        activity.findViewById(R.id.btn_close_guide).performClick();

        // isFirstenter set to true records that the guide has been seen.
        assertTrue(LoginInfoDao.query(AlvetiaApplication.getInstance().getDatabase()).isFirstenter());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
