/*
 * ListView adapter for fans or followees built on ListDataAdapter: it fills the platform two-line
 * item with nickname and signature and forwards nickname taps to FriendListAdapterListener, which
 * FocusAdapterCallback implements.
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
 * 粉丝 / 关注的人: 昵称和签名, 点昵称交给 FriendListAdapterListener
 */
public class FriendListAdapter extends ListDataAdapter<FriendModel.DataEntity> {
    private FriendListAdapterListener listener;

    public interface FriendListAdapterListener {
        void onNameClick(int position);
    }

    public FriendListAdapter(Context context, List<FriendModel.DataEntity> data, FriendListAdapterListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; both texts and the click listener are set again on every call,
        // so nothing from an earlier position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FriendModel.DataEntity user = data.get(position);
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(user.getNickName());
        // The listener captures this call's position, which is why the parameter is final; each
        // getView call installs a new listener for the row it is showing.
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
