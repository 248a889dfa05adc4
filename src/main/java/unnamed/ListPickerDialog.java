package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 单选列表对话框, 当前选中的一项加粗
 */
public class ListPickerDialog extends Dialog {

    public ListPickerDialog(Context context, String[] items, int selected, final ListPickerDialogListener listener) {
        super(context);
        setContentView(R.layout.dialog_list_menu);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_dialog_items);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(40, 30, 40, 30);
            item.setTypeface(null, i == selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onItemSelected(position);
                }
            });
            layout.addView(item);
        }
    }

    public interface ListPickerDialogListener {
        void onItemSelected(int position);
    }
}
