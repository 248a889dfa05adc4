package com.alvetia.travel.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 关于: 版本, 检查更新, 用户协议 */
@RunWith(RobolectricTestRunner.class)
public class AboutApplicationActivityTest {

    @Test
    public void showsVersionAndOpensTerms() {
        AboutApplicationActivity activity = Robolectric.buildActivity(AboutApplicationActivity.class).setup().get();
        TextView result = (TextView) activity.findViewById(R.id.check_version_result);
        // The version result and protocolUrl both come from server replies. Both are awaited
        // before clicking.
        assertTrue(TestBackend.idleUntil(() -> result.getText().length() > 0 && activity.protocolUrl != null));
        activity.findViewById(R.id.protocol).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        // The terms page receives the address in the "url" extra.
        assertEquals(activity.protocolUrl, terms.getStringExtra("url"));
        assertTrue(activity.protocolUrl.endsWith("/agreement.html"));
    }
}
