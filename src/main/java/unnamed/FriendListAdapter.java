package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.model.FriendModel;

import java.util.List;

/**
 * 粉丝 / 关注的人: 昵称和签名, 点昵称交给 FriendListAdapterListener
 */
public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private List<FriendModel.DataEntity> data;
    private FriendListAdapterListener listener;

    public interface FriendListAdapterListener {
        void onNameClick(int position);
    }

    public FriendListAdapter(Context context, List<FriendModel.DataEntity> data, FriendListAdapterListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<FriendModel.DataEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public FriendModel.DataEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FriendModel.DataEntity user = data.get(position);
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(user.getNickName());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNameClick(position);
            }
        });
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(user.getSignature());
        return convertView;
    }
}
