/*
 * Report screen with a single-choice list of fixed reasons and a submit button. Submitting needs a
 * chosen reason. It then posts the target id and type from the intent extras "report_id" and
 * "report_type", together with that reason, to the reports endpoint. Success shows a toast and
 * closes through the app manager; failure shows a toast and leaves the screen open.
 */
package com.alvetia.travel.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.util.LYConst;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 举报 (用户, 活动, 动态): extra "report_id", "report_type"; 选一个理由后提交
 */
public class ReportActivity extends LYParentActivity {
    /**
     * Order matters here: the checked list position indexes straight into this array, so position
     * 2 sends "诈骗".
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "诈骗", "政治敏感", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ListView reasons = new ListView(this);
        reasons.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasons.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, REASONS));
        Button commit = new Button(this);
        commit.setText("提交");
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No row is checked until the user taps one, so a submit without a choice gets
                // INVALID_POSITION.
                int checked = reasons.getCheckedItemPosition();
                if (checked == ListView.INVALID_POSITION) {
                    LYToastUtil.showShortToast(ReportActivity.this, "请选择举报理由");
                    return;
                }
                report(REASONS[checked]);
            }
        });
        // A width of -1 fills the screen; zero height with weight 1 gives the list all the height
        // the button leaves.
        layout.addView(reasons, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.addView(commit);
        setContentView(layout);
    }

    private void report(String reason) {
        RequestParams params = new RequestParams();
        // Both extras are read from the starting intent at submit time, not when the screen is
        // created.
        params.put("target_id", getIntent().getStringExtra("report_id"));
        params.put("target_type", getIntent().getStringExtra("report_type"));
        params.put("content", reason);
        LYHttpClientUtil.post(this, LYConst.getBaseUrl() + "/reports.json", params, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LYToastUtil.showShortToast(ReportActivity.this, "举报成功");
                // The screen is closed through the app manager's last activity rather than by
                // calling finish() on this object.
                LYAppManager.getAppManager().finishLastActivity();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                // Nothing is retried automatically; tapping submit again sends the request again.
                LYToastUtil.showShortToast(ReportActivity.this, "举报失败");
            }
        });
    }
}
