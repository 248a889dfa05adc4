package com.alvetia.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 举报: 选类型后才能提交, 提交后服务器记下举报 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class ReportTest {

    @Test
    public void reportWithATypeIsStored() {
        Map<String, Object> user = SignTestSupport.signedInUser("13800000201", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("targetID", "42").putExtra("reportLocation", "dynamic");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RadioGroup types = (RadioGroup) activity.findViewById(R.id.rg_tag);
        // Five report types load from the server. Submit stays disabled until one is chosen.
        assertTrue(TestBackend.idleUntil(() -> types.getChildCount() == 5));
        assertFalse(activity.findViewById(R.id.btRight).isEnabled());

        ((RadioButton) types.getChildAt(1)).setChecked(true);
        activity.findViewById(R.id.btRight).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        Map<String, Object> report = TestBackend.store().find("reports", "targetID", "42");
        assertEquals("2", report.get("reportType"));
        // The report is filed under the signed-in user's id, compared as a string.
        assertEquals(user.get("UserID"), report.get("userID"));
    }
}
