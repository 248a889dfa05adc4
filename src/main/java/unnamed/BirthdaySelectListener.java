/*
 * Writes the picked date into the account edit activity's fields and shows it with slashes instead
 * of dashes.
 */
package unnamed;

import com.alvetia.travel.activity.mine.AccountEditActivity;

/**
 * 选定的生日 (yyyy-MM-dd)
 */
public class BirthdaySelectListener implements DateTimePickerDialog.DateSelectListener {
    private AccountEditActivity activity;

    public BirthdaySelectListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        String[] parts = date.split("-");
        activity.birthday = date;
        // Month and day stay strings with their leading zeros: "1990-05-07" sets "05" and "07" and
        // displays "1990/05/07".
        activity.month = parts[1];
        activity.date = parts[2];
        activity.birthdayText.setText(date.replaceAll("-", "/"));
    }
}
