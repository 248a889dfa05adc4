/*
 * Share dialog that sits at the bottom of the screen. Seven buttons all route to this dialog's
 * onClick, which first cancels the dialog. It then maps the pressed view to a share platform for
 * the ShareListener, or to the separate action listener. The action button is hidden when its text
 * is empty, and the cancel button only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部弹出的分享面板: 微信, 朋友圈, QQ, QQ空间, 微博; 另有一个按钮 (举报 / 删除, 文字为空时不显示), 取消
 */
public class ShareDialog2 extends Dialog implements View.OnClickListener {

    private final ShareListener shareListener;
    private final View.OnClickListener actionListener;

    public ShareDialog2(Context context, ShareListener shareListener, String actionText,
                        View.OnClickListener actionListener) {
        super(context, R.style.dialog);
        this.shareListener = shareListener;
        this.actionListener = actionListener;
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        // Bottom gravity plus a full-width, wrap-height window lays the panel along the bottom
        // edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel view is registered too; it matches no branch in onClick, so it only closes
        // the dialog.
        int[] ids = {R.id.tv_share_weixin, R.id.tv_share_circle, R.id.tv_share_qq,
                R.id.tv_share_qzone, R.id.tv_share_sina, R.id.tv_share_action, R.id.tv_share_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        TextView actionView = (TextView) findViewById(R.id.tv_share_action);
        actionView.setText(actionText);
        actionView.setVisibility(TextUtils.isEmpty(actionText) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Cancelling before dispatch means the panel is already closed when any listener runs.
        cancel();
        int id = v.getId();
        if (id == R.id.tv_share_weixin) {
            shareListener.onShare(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.tv_share_circle) {
            shareListener.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.tv_share_qq) {
            shareListener.onShare(SHARE_MEDIA.QQ);
        } else if (id == R.id.tv_share_qzone) {
            shareListener.onShare(SHARE_MEDIA.QZONE);
        } else if (id == R.id.tv_share_sina) {
            shareListener.onShare(SHARE_MEDIA.SINA);
        } else if (id == R.id.tv_share_action) {
            // Reached only when the action view is visible; the listener receives the pressed
            // view.
            actionListener.onClick(v);
        }
    }

    /** 选了一个分享平台 */
    public interface ShareListener {
        /**
         * Called at most once per click, after the dialog has been cancelled.
         */
        void onShare(SHARE_MEDIA platform);
    }

    /** 面板上的 "删除" */
    public interface DeleteListener {
        void delete();
    }
}
