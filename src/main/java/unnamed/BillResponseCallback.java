/*
 * Fills the hotel service activity's bill list from the order response. A failure or an empty list
 * ends in the activity's reminder text. A success hides that reminder view and binds an adapter
 * over the order list the activity stores. A transport error shows the link-error text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.HotelServiceActivity;
import com.alvetia.travel.model.PMSOrderModel;

import java.util.List;

/**
 * 房间账单: 列出每一笔, 失败时显示可点击重试的提示
 */
public class BillResponseCallback extends ResponseCallback {
    private final HotelServiceActivity activity;

    public BillResponseCallback(HotelServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        PMSOrderModel model = new JsonParser().fromJson(response, PMSOrderModel.class);
        // A body that does not parse gives an empty reminder; any code other than 1000 shows the
        // server's message.
        if (model == null || model.getResultCode() != 1000) {
            activity.showRemindText(model == null ? "" : model.getMessage());
            return;
        }
        if (model.getData() == null || model.getData().isEmpty()) {
            activity.showRemindText(activity.getString(R.string.hotelservice_bill_none));
            return;
        }
        // The loading dialog is dismissed here, on the success path.
        LoadingDialog2.dismiss();
        HotelServiceActivity.getRemindView(activity).setVisibility(View.GONE);
        // The adapter indexes the list returned by setOrderList, so it reads whatever the activity
        // kept, not the raw response list.
        final List<PMSOrderModel.DataEntity> orders = HotelServiceActivity.setOrderList(activity, model.getData());
        HotelServiceActivity.getOrderListView(activity).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return orders.size();
            }

            @Override
            public Object getItem(int position) {
                return orders.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; every text below is rewritten, so nothing from the
                // previous order remains.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_bill, parent, false);
                }
                // Item text joins the item and sub-item names with a space; a positive credit is
                // shown with a minus sign in front, otherwise the debit is shown as it is.
                PMSOrderModel.DataEntity order = orders.get(position);
                ((TextView) convertView.findViewById(R.id.tv_bill_item)).setText(order.getItemName() + " " + order.getSubItemName());
                ((TextView) convertView.findViewById(R.id.tv_bill_count)).setText(String.valueOf(order.getCount()));
                ((TextView) convertView.findViewById(R.id.tv_bill_amount)).setText(order.getCredit() > 0
                        ? "-" + order.getCredit() : String.valueOf(order.getDebit()));
                return convertView;
            }
        });
    }

    @Override
    public void onRequestError(int code, String response) {
        activity.showRemindText(activity.getString(R.string.link_error));
    }
}
