/*
 * Handles the server reply to a report submission. It dismisses the loading dialog and parses the
 * reply as Base; on result code 1000 it shows a success toast and closes the report page.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.ReportActivity;
import com.alvetia.travel.model.Base;

/**
 * 举报已提交: 提示并返回
 */
public class SubmitCallback extends ResponseCallback {
    private ReportActivity reportActivity;

    public SubmitCallback(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        LoadingDialog2.dismiss();
        Base base = new JsonParser().fromJson(response, Base.class);
        if (base != null && base.getResultCode() == 1000) {
            ToastUtil.show(reportActivity, reportActivity.getString(R.string.report_ok));
            reportActivity.finish();
        } else {
            // An unparseable reply is reported as code 0 with an empty message.
            reportActivity.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        LoadingDialog2.dismiss();
        // The dialog is dismissed on the error path as well, so it never stays open.
        reportActivity.mFailTextToast(code, "");
    }
}
