package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PushDataModel;

import java.util.List;

/** 通知列表: 标题, 内容, 时间 */
public class PushMsgAdapter extends BaseAdapter {
    private final Context context;
    private List<PushDataModel.BodyEntity.CustomEntity> items;

    public PushMsgAdapter(Context context, List<PushDataModel.BodyEntity.CustomEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<PushDataModel.BodyEntity.CustomEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        PushDataModel.BodyEntity.CustomEntity item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(item.getMsgTitle());
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(item.getMsgContent());
        ((TextView) view.findViewById(R.id.tv_chat_state)).setText(item.getPushTime());
        return view;
    }
}
