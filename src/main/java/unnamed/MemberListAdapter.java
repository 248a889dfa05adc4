/*
 * Shows each group member in the chat-message row layout, putting the JID in the name text and the
 * nickname in the content text. The context and data list come from ListDataAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.GroupModel;

import java.util.List;

/** 群成员列表: 昵称和账号 */
public class MemberListAdapter extends ListDataAdapter<GroupModel.DataEntity.UsersEntity> {

    public MemberListAdapter(Context context, List<GroupModel.DataEntity.UsersEntity> members) {
        super(context, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; both text views are looked up again on every call,
        // since no holder is kept.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        GroupModel.DataEntity.UsersEntity member = data.get(position);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(member.getUserJID());
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(member.getNickName());
        return view;
    }
}
