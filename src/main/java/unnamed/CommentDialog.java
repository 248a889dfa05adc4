/*
 * A simple options dialog with two modes. The comment constructor shows Reply, Delete (only when
 * the listener also implements OnDeleteListener) and Cancel. The chat constructor shows
 * burn-after-reading on, off and Cancel. Every item dismisses the dialog before calling back.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 底部选项框: 评论的菜单 (回复, 删除 (监听者能删除时), 取消); 聊天: 开启/关闭阅后即焚
 */
public class CommentDialog extends Dialog {

    /** 聊天: 选了第几项 */
    public interface Listener {
        void onItemClick(int index);
    }

    public interface OnReplyListener {
        void onReply(int index);
    }

    /** 还能删除评论 */
    public interface OnDeleteListener extends OnReplyListener {
        void onDelete(int index);
    }

    public CommentDialog(Context context, final OnReplyListener listener, final int index, String title) {
        super(context);
        setContentView(R.layout.dialog_list_menu);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_dialog_items);
        addItem(layout, context.getString(R.string.dynamic_reply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onReply(index);
            }
        });
        // The Delete item is added between Reply and Cancel only when the listener can delete, so
        // the item order depends on the listener type.
        if (listener instanceof OnDeleteListener) {
            addItem(layout, context.getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((OnDeleteListener) listener).onDelete(index);
                }
            });
        }
        addItem(layout, context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CommentDialog(Context context, final Listener listener, int roomType, String title) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The option index passed to the listener is 0 for burn on and 1 for burn off. Index 2 is
        // Cancel.
        String[] items = {context.getString(R.string.chatting_burn_on), context.getString(R.string.chatting_burn_off),
                context.getString(R.string.cancel)};
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            addItem(layout, items[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Cancel only dismisses, so the listener sees 0 or 1 and never 2.
                    if (index < 2) listener.onItemClick(index);
                }
            });
        }
        setContentView(layout);
    }

    private void addItem(LinearLayout layout, String text, View.OnClickListener click) {
        TextView item = new TextView(getContext());
        item.setText(text);
        // Padding is in raw pixels, not dp.
        item.setPadding(40, 30, 40, 30);
        item.setOnClickListener(click);
        layout.addView(item);
    }
}
