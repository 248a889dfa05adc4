package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.GroupModel;

import java.util.List;

/** 群成员列表: 昵称和账号 */
public class MemberListAdapter extends BaseAdapter {
    private final Context context;
    private List<GroupModel.DataEntity.UsersEntity> members;

    public MemberListAdapter(Context context, List<GroupModel.DataEntity.UsersEntity> members) {
        this.context = context;
        this.members = members;
    }

    public void setData(List<GroupModel.DataEntity.UsersEntity> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        GroupModel.DataEntity.UsersEntity member = members.get(position);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(member.getUserJID());
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(member.getNickName());
        return view;
    }
}
