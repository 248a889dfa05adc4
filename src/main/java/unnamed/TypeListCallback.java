/*
 * Fills the report page with one radio button per report type from the server reply. Each button's
 * view id is the type's ID, and the type list is kept on the activity; failures show the fail
 * toast.
 */
package unnamed;

import android.widget.RadioButton;

import com.alvetia.travel.activity.ReportActivity;
import com.alvetia.travel.model.ReportTypeModel;

/**
 * 举报页: 举报类型, 每种一个单选按钮 (id 为类型的 ID)
 */
public class TypeListCallback extends ResponseCallback {
    private ReportActivity reportActivity;

    public TypeListCallback(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        ReportTypeModel model = new JsonParser().fromJson(response, ReportTypeModel.class);
        // A missing model, a code other than 1000, or missing data aborts with the reply's code
        // and message, or with 0 and an empty message when the reply did not parse.
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            reportActivity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        reportActivity.reportTypes = model.getData();
        for (ReportTypeModel.DataEntity type : model.getData()) {
            RadioButton button = new RadioButton(reportActivity);
            button.setId(type.getID());
            button.setText(type.getReportTypeName());
            reportActivity.tagGroup.addView(button);
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        reportActivity.mFailTextToast(code, "");
    }
}
