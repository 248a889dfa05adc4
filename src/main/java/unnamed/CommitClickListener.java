/*
 * Sends the feedback text from the suggestions screen. An empty entry shows a prompt and sends
 * nothing. On result code 1000 the screen shows a thank-you toast and closes; other replies and
 * request errors show the activity's failure toast.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.setting.SuggestionsActivity;
import com.alvetia.travel.model.Base;

/**
 * 提交意见反馈
 */
public class CommitClickListener implements View.OnClickListener {
    private SuggestionsActivity activity;

    public CommitClickListener(SuggestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty and is rejected before
        // any request is made.
        String content = activity.suggestionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(activity, activity.getString(R.string.suggestions_toast1));
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("Content", content);
        // The anonymous callback holds the activity, so it can show the result toast or close the
        // screen when the reply arrives.
        activity.httpHelper.request(ApiUrls.SUGGESTION, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Base result = new JsonParser().parse(response, Base.class);
                if (result != null && result.getResultCode() == 1000) {
                    ToastUtil.show(activity, activity.getString(R.string.suggestions_toast2));
                    activity.finish();
                } else {
                    // A reply that does not parse is reported as code 0 with empty text.
                    activity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A request error reaches the same failure toast with code 0 and no message, so
                // the user gets the generic failure text.
                activity.mFailTextToast(0, "");
            }
        });
    }
}
