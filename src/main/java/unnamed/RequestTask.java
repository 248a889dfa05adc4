/*
 * A Dialog holding a comment box. The hint names the reply target when one is given, an emote
 * button inserts its own text at the cursor, and the send button passes the trimmed text to the
 * Callback. Sending does not close the dialog; that is left to the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 评论输入框对话框: 提示回复谁, 点发送把文字交给回调
 */
public class RequestTask extends Dialog {
    private final EditText input;
    private final TextView emote;

    public RequestTask(Context context, final Callback callback, String hint, String targetName) {
        super(context);
        setContentView(R.layout.dialog_comment_input);
        input = (EditText) findViewById(R.id.et_comment_input);
        emote = (TextView) findViewById(R.id.tv_comment_emote);
        // An empty or null targetName uses the plain hint; otherwise the hint is the reply prefix
        // string followed by the name.
        input.setHint(TextUtils.isEmpty(targetName) ? hint : context.getString(R.string.dynamic_reply) + targetName);
        emote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectionStart is -1 when the field has no cursor, so max(..., 0) inserts at
                // the start instead of throwing.
                input.getText().insert(Math.max(input.getSelectionStart(), 0), emote.getText());
            }
        });
        findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim removes surrounding spaces, so a blank entry reaches onSend as "" and the
                // callback must check for it.
                callback.onSend(input.getText().toString().trim());
            }
        });
    }

    public void setEmoteVisible(boolean visible) {
        emote.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface Callback {
        void onSend(String text);
    }
}
