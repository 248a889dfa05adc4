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
 * 联系人 (关注的人 / 粉丝): 昵称和签名
 */
public class FansAdapter extends BaseAdapter {
    private final Context context;
    private List<FriendModel.DataEntity> users;

    public FansAdapter(Context context, List<FriendModel.DataEntity> users) {
        this.context = context;
        this.users = users;
    }

    public void setData(List<FriendModel.DataEntity> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public FriendModel.DataEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(users.get(position).getNickName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(users.get(position).getSignature());
        return convertView;
    }
}
