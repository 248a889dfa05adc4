package com.alvetia.travel.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.mine.MineUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 意见反馈: 空的不提交, 写了的存到服务器 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsActivityTest {

    @Test
    public void suggestionIsStoredOnServer() {
        Map<String, Object> user = MineUsers.login("提意见");
        SuggestionsActivity activity = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        // With the text box empty, submitting only shows a toast and the page stays open.
        activity.findViewById(R.id.bt_commit).performClick();
        assertEquals(activity.getString(R.string.suggestions_toast1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.to_suggest)).setText("希望能按价格筛选酒店");
        activity.findViewById(R.id.bt_commit).performClick();
        // Only a non-empty suggestion closes the page, once the server has stored it.
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        // The stored row is looked up by the user's id.
        assertEquals("希望能按价格筛选酒店",
                TestBackend.store().find("suggestions", "UserID", user.get("id")).get("Content"));
    }
}
