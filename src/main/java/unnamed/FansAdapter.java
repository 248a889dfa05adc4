/*
 * List adapter for contacts that shows each user's nickname in the first line and signature in the
 * second line of the platform two-line item layout; data and context come from ListDataAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.model.FriendModel;

import java.util.List;

/**
 * 联系人 (关注的人 / 粉丝): 昵称和签名
 */
public class FansAdapter extends ListDataAdapter<FriendModel.DataEntity> {

    public FansAdapter(Context context, List<FriendModel.DataEntity> users) {
        super(context, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view; reused rows get both texts
        // overwritten, so no text from an earlier position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getNickName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(data.get(position).getSignature());
        return convertView;
    }
}
