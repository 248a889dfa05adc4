/*
 * Confirmation alert for deleting a comment: the id given at construction is handed back to
 * delateClick on confirm, and noClick is called on cancel.
 */
package com.alvetia.travel.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 删除自己的评论: 确认后回调评论 id
 */
public class DeleteCommentDialog extends AlertDialog {
    public interface ClickListener {
        void delateClick(int id);

        void noClick();
    }

    /**
     * The id is captured once, so each dialog serves one comment; another comment needs a new
     * dialog.
     */
    public DeleteCommentDialog(Context context, final int commentId, final ClickListener clickListener) {
        super(context);
        setMessage("删除这条评论?");
        setButton(BUTTON_POSITIVE, "删除", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As a standard alert button, this closes the dialog after the callback runs.
                clickListener.delateClick(commentId);
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListener.noClick();
            }
        });
    }
}
