/*
 * Shows push entries in a ListView-style adapter using the same chat-message row as PushAdapter.
 * Title, content and push time go into the name, content and state text views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PushDataModel;

import java.util.List;

/** 通知列表: 标题, 内容, 时间 */
public class PushMsgAdapter extends ListDataAdapter<PushDataModel.BodyEntity.CustomEntity> {

    public PushMsgAdapter(Context context, List<PushDataModel.BodyEntity.CustomEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView when given, but each call looks up the three text views again
        // because no holder is cached; data and context come from ListDataAdapter.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        PushDataModel.BodyEntity.CustomEntity item = data.get(position);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(item.getMsgTitle());
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(item.getMsgContent());
        ((TextView) view.findViewById(R.id.tv_chat_state)).setText(item.getPushTime());
        return view;
    }
}
