/*
 * Handles the back button on the comment list. It returns RESULT_OK with the activity's current
 * comment count and updated flag under the extras commentCount and isUpdate, then closes the page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 返回, 把评论数和是否评论过带回去 (同返回键)
 */
public class CommentListBackListener implements View.OnClickListener {
    private final CommentListActivity activity;

    public CommentListBackListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("commentCount", activity.commentCount);
        intent.putExtra("isUpdate", activity.isUpdated);
        // setResult has to run before finish, or the caller would not receive these extras.
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }
}
