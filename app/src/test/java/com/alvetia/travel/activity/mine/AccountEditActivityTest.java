package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 编辑昵称 (2-15 个字) 和生日, 返回给个人信息页 */
@RunWith(RobolectricTestRunner.class)
public class AccountEditActivityTest {

    @Test
    public void nicknameAndBirthdayAreReturned() {
        // Extra keys must match the ones the activity reads; Sex is passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountEditActivity.class)
                .putExtra("NickName", "旧名").putExtra("Birthday", "1990-05-20").putExtra("Sex", "1");
        AccountEditActivity activity = Robolectric.buildActivity(AccountEditActivity.class, intent).setup().get();
        activity.findViewById(R.id.rl_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("新");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_ok).performClick();
        // A one-character name is refused. The toast is built from the 2 and 15 limits placed
        // between two string resources.
        assertEquals("2" + activity.getString(R.string.yigang) + "15" + activity.getString(R.string.user_edit_toast6),
                ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("新名字");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_ok).performClick();
        assertEquals("新名字", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());

        activity.findViewById(R.id.rl_birthday).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dp_picker)).updateDate(2000, 2, 15);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_ok).performClick();
        assertEquals("2000/03/15", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());

        ((TopBarView) activity.findViewById(R.id.top_view)).getBtLeft().performClick();
        // The left top-bar button sets the result. Note that the birthday uses dashes here but
        // slashes on screen.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("新名字", result.getStringExtra("nickname"));
        assertEquals("2000-03-15", result.getStringExtra("birthday"));
        // Month and day are also returned on their own, zero-padded to two digits.
        assertEquals("03", result.getStringExtra("month"));
        assertEquals("15", result.getStringExtra("date"));
    }
}
