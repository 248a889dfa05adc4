/*
 * Tests the occupation tag picker under Robolectric against TestBackend. Each test logs a user in,
 * opens MineRadioTagActivity with the occupation group extras, and waits for the radio group to
 * fill. It then leaves through the top bar's left button and reads the result intent. The first
 * test creates a tag through the input dialog and expects it first among four buttons and returned
 * as TagName and TagID. It then enters the same name again and waits for the
 * minecheckboxtag_toast3 toast. The second test passes an existing tag's name and id and expects
 * that button to be checked when the list loads.
 */
package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 职业 (单选): 自建一个职业标签并选中它 */
@RunWith(RobolectricTestRunner.class)
public class MineRadioTagActivityTest {

    @Test
    public void createdOccupationIsChosenAndReturned() {
        MineUsers.login("选职业");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineRadioTagActivity.class)
                .putExtra("name", "职业").putExtra("GroupCode", "occupation").putExtra("GroupName", "职业");
        MineRadioTagActivity activity = Robolectric.buildActivity(MineRadioTagActivity.class, intent).setup().get();
        RadioGroup radios = (RadioGroup) activity.findViewById(R.id.rg_tag);
        // The seeded occupation group gives three buttons. Polling the count, rather than idling
        // once, keeps the check from racing the asynchronous load.
        assertTrue(TestBackend.idleUntil(() -> radios.getChildCount() == 3));

        activity.findViewById(R.id.rl_creat_tag).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("飞行员");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_ok).performClick();
        // The created tag adds a fourth button, and the next lines show it is placed at index 0,
        // not appended.
        assertTrue(TestBackend.idleUntil(() -> radios.getChildCount() == 4));

        RadioButton pilot = (RadioButton) radios.getChildAt(0);
        assertEquals("飞行员", pilot.getText().toString());
        // Clicking checks the new button, so the back button's result carries it.
        pilot.performClick();
        ((TopBarView) activity.findViewById(R.id.top_view)).getBtLeft().performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("飞行员", result.getStringExtra("TagName"));
        // TagID must equal the id of the row the backend stored for 飞行员, which is looked up in the
        // store by its name.
        assertEquals(TestBackend.store().find("tags", "TagName", "飞行员").get("id"), result.getIntExtra("TagID", 0));

        activity.findViewById(R.id.rl_creat_tag).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("飞行员");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_ok).performClick();
        // Entering the same name a second time is expected to end in the toast3 string. The wait
        // polls the latest toast text, because the answer arrives asynchronously.
        assertTrue(TestBackend.idleUntil(() -> activity.getString(R.string.minecheckboxtag_toast3).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void storedOccupationIsCheckedWhenTheListLoads() {
        MineUsers.login("原职业");
        // The store gives id as an Object, so it is read through Number and narrowed to int for
        // the extra.
        int teacher = ((Number) TestBackend.store().find("tags", "TagName", "教师").get("id")).intValue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineRadioTagActivity.class)
                .putExtra("name", "职业").putExtra("GroupCode", "occupation").putExtra("GroupName", "职业")
                .putExtra("TagName", "教师").putExtra("TagID", teacher);
        MineRadioTagActivity activity = Robolectric.buildActivity(MineRadioTagActivity.class, intent).setup().get();
        RadioGroup radios = (RadioGroup) activity.findViewById(R.id.rg_tag);
        assertTrue(TestBackend.idleUntil(() -> radios.getChildCount() == 3));

        // The button is looked up by the group's checked id. This fails unless the activity
        // checked the 教师 button from the TagName and TagID extras once the list arrived.
        RadioButton checked = (RadioButton) activity.findViewById(radios.getCheckedRadioButtonId());
        assertEquals("教师", checked.getText().toString());
        ((TopBarView) activity.findViewById(R.id.top_view)).getBtLeft().performClick();
        // Leaving without touching any radio still returns the preselected id.
        assertEquals(teacher, shadowOf(activity).getResultIntent().getIntExtra("TagID", 0));
    }
}
