/*
 * Dialog anchored to the bottom of the screen that shows a single-choice list of strings with the
 * current choice checked. Tapping a row closes the dialog and reports that row's index to the
 * listener. The cancel text only cancels, and the listener is not called.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvetia.travel.R;

/**
 * 底部弹出的单选列表, 选中项打勾
 */
public class ListPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final ListPickerDialogListener listener;

    public ListPickerDialog(Context context, String[] items, int selected, ListPickerDialogListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_list_picker);
        // Bottom gravity, together with full width and wrap-content height, makes the dialog sit
        // across the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) findViewById(R.id.lv_picker);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // selected is a row index. Because CHOICE_MODE_SINGLE is set, that row shows the check
        // mark; for example, 2 checks the third row.
        listView.setItemChecked(selected, true);
        listView.setOnItemClickListener(this);
        findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        listener.onSelected(position);
    }

    /**
     * Receives the index of the tapped row in the items array given to the constructor.
     */
    public interface ListPickerDialogListener {
        void onSelected(int position);
    }
}
