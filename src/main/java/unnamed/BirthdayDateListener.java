/*
 * Stores the picked birthday on the edit activity, shows it, and derives the zodiac name from its
 * month and day.
 */
package unnamed;

import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料: 选定生日 (yyyy-MM-dd), 同时得出星座
 */
public class BirthdayDateListener implements DateTimePickerDialog.DateSelectListener {
    private UserEditActivity userEditActivity;

    public BirthdayDateListener(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        UserEditActivity a = userEditActivity;
        a.birthday = date;
        a.birthdayView.setText(date);
        String[] parts = date.split("-");
        // Only the first two characters of the day part are parsed, so "1990-05-07" gives month 5
        // and day 7 even when more text follows the day.
        a.constellation = a.getZodiacName(Integer.parseInt(parts[1]), Integer.parseInt(parts[2].substring(0, 2)));
    }
}
