/*
 * Binds blacklist entries into the platform's two-line list row, using the context and data list
 * held by ListDataAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.model.Black;

import java.util.List;

/**
 * 黑名单里的人: 昵称和签名
 */
public class BlackListAdapter extends ListDataAdapter<Black.DataEntity> {

    public BlackListAdapter(Context context, List<Black.DataEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; both texts are set on every bind, so a
        // reused row always shows the current user.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Black.DataEntity user = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(user.getNickName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(user.getSignature());
        return convertView;
    }
}
