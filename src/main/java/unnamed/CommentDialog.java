package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 评论的底部菜单: 回复, 删除 (监听者能删除时), 取消
 */
public class CommentDialog extends Dialog {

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
        if (listener instanceof Listener) {
            addItem(layout, context.getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((Listener) listener).onDelete(index);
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

    private void addItem(LinearLayout layout, String text, View.OnClickListener click) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(40, 30, 40, 30);
        item.setOnClickListener(click);
        layout.addView(item);
    }

    public interface OnReplyListener {
        void onReply(int index);
    }

    /** 还能删除评论 */
    public interface Listener extends OnReplyListener {
        void onDelete(int index);
    }
}
