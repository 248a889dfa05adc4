/*
 * Builds a two-button confirmation dialog from the given texts and passes the button taps to a
 * Listener. An empty title or an empty button text hides that view. Hiding the cancel button also
 * hides the divider next to it. Listeners must close the dialog on OK themselves, while cancel
 * closes it by default.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 确认对话框: 标题 (可空), 内容, 取消按钮 (文字为空时不显示), 确定按钮
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Stored so onClick can report to it; the constructor does not check it for null, so a null
     * listener fails on the first tap.
     */
    private final Listener listener;
    private final TextView cancelButton;
    private final TextView okButton;

    public ConfirmDialog(Context context, Listener listener, String title, String message,
                         String cancelText, String okText) {
        super(context, R.style.dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        TextView titleView = (TextView) findViewById(R.id.tv_confirm_title);
        titleView.setText(title);
        // The title text is set even when it is empty, and the view is then hidden so no blank row
        // remains.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        cancelButton = (TextView) findViewById(R.id.btn_confirm_cancel);
        okButton = (TextView) findViewById(R.id.btn_confirm_ok);
        cancelButton.setText(cancelText);
        okButton.setText(okText);
        // The initial visibility goes through the setters, so a hidden cancel button also removes
        // the divider from the start.
        setCancelVisible(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        setOkVisible(TextUtils.isEmpty(okText) ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public void setCancelVisible(int visibility) {
        cancelButton.setVisibility(visibility);
        // The divider sits between the two buttons, so it appears and disappears with the cancel
        // button to avoid a stray line.
        findViewById(R.id.view_confirm_divider).setVisibility(visibility);
    }

    public void setOkVisible(int visibility) {
        okButton.setVisibility(visibility);
    }

    /**
     * setCancelButtonVisibility, setConfirmVisible and setConfirmButtonVisibility are aliases for
     * the two setters above.
     */
    public void setCancelButtonVisibility(int visibility) {
        setCancelVisible(visibility);
    }

    public void setConfirmVisible(int visibility) {
        setOkVisible(visibility);
    }

    public void setConfirmButtonVisibility(int visibility) {
        setOkVisible(visibility);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is compared by identity; any other view with this listener counts as
        // cancel.
        if (v == okButton) {
            listener.okClick(this);
        } else {
            listener.cancelClick(this);
        }
    }

    /**
     * 按钮回调; 确定时由回调关闭对话框
     */
    public interface Listener {
        /**
         * Called for the OK button; the dialog stays open unless the implementation dismisses it.
         */
        void okClick(Dialog dialog);

        /**
         * Default for cancel: it only closes the dialog, so an implementation that only needs OK
         * can leave this method out.
         */
        default void cancelClick(Dialog dialog) {
            dialog.dismiss();
        }
    }
}
