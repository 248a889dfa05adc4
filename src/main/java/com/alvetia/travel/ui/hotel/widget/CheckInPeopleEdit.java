/*
 * One input row per room when booking: a label numbering the room from a zero-based index (0 shows
 * "房间1 入住人") beside a name field.
 */
package com.alvetia.travel.ui.hotel.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 订房时一间房的入住人输入行 ("房间 n" + 姓名输入框 R.id.edt_people)
 */
public class CheckInPeopleEdit extends LinearLayout {
    public CheckInPeopleEdit(Context context, int index) {
        super(context);
        TextView label = new TextView(context);
        label.setText("房间" + (index + 1) + " 入住人");
        EditText people = new EditText(context);
        // Every row gives its field this same id, so callers must look it up within each row
        // rather than across the whole screen.
        people.setId(R.id.edt_people);
        people.setHint("每间只需填一人");
        addView(label);
        addView(people, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
