package com.alvetia.travel.activity.mine.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtil2;

/** 消息提醒的开关: 存在本机, 总开关关掉时其他的都关 */
@RunWith(RobolectricTestRunner.class)
public class MessageRemindActivityTest {

    @Test
    public void switchesAreStoredAndMasterSwitchTurnsAllOff() {
        MessageRemindActivity activity = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        View master = activity.findViewById(R.id.iv_new_message_state);
        View sound = activity.findViewById(R.id.iv_sound_state);
        // The switches are stored on the device and keep earlier state. Both are turned on first,
        // whatever they start as.
        if (!master.isSelected()) master.performClick();
        if (!sound.isSelected()) sound.performClick();
        // Each click writes the setting immediately.
        assertTrue(PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind"));

        sound.performClick();
        assertFalse(sound.isSelected());
        assertFalse(PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind"));

        // Sound is switched back on first, so that turning it off afterwards comes from the master
        // switch alone.
        sound.performClick();
        master.performClick();
        assertFalse(master.isSelected());
        assertFalse(sound.isSelected());
        // While the master switch is off, the sound switch is off and disabled.
        assertFalse(sound.isEnabled());
        assertFalse(PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "set_sound_remind"));
    }
}
