/*
 * Stores the chosen sex on the edit activity, "1" for the male button and "0" for any other
 * checked id, and swaps the two buttons' selected and normal icons to match.
 */
package unnamed;

import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料: 选择性别 ("1" 男, "0" 女)
 */
public class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private UserEditActivity userEditActivity;

    public SexCheckedListener(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        UserEditActivity a = userEditActivity;
        // Any id other than rb_male, including -1 when the group is cleared, counts as female.
        boolean male = checkedId == R.id.rb_male;
        a.sex = male ? "1" : "0";
        a.maleButton.setBackgroundResource(male ? R.mipmap.ic_male_sel : R.mipmap.ic_male_nor);
        a.femaleButton.setBackgroundResource(male ? R.mipmap.ic_female_nor : R.mipmap.ic_female_sel);
    }
}
