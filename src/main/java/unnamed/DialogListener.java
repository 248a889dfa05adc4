package unnamed;

import android.app.Dialog;

import android.content.Context;
import com.alvetia.travel.activity.mine.MineCheckBoxTagActivity;

/**
 * 对话框的回调. 黑名单: 只有 "确定" 的提示框, 关掉; 标签: 输入的新标签名, 去创建
 */
public class DialogListener implements ConfirmDialog.Listener, InputDialog.Listener {
    private MineCheckBoxTagActivity tagActivity;

    public DialogListener(Context blackListActivity) {
    }

    public DialogListener(MineCheckBoxTagActivity activity) {
        this.tagActivity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void complete(String text, String label) {
        tagActivity.addTag(text);
    }

    @Override
    public void cancel(String text, String label) {
    }
}
