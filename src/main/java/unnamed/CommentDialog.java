package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

/** 底部选项框 (聊天: 开启/关闭阅后即焚) */
public class CommentDialog extends Dialog {

    public interface Listener {
        void onItemClick(int index);
    }

    public CommentDialog(Context context, final Listener listener, int roomType, String title) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] items = {context.getString(R.string.chatting_burn_on), context.getString(R.string.chatting_burn_off),
                context.getString(R.string.cancel)};
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (index < 2) listener.onItemClick(index);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }
}
