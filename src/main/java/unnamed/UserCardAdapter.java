package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.CardDataItems.CardDataItem;

import java.util.List;

/**
 * 搜索到的用户列表
 */
public class UserCardAdapter extends ListDataAdapter<CardDataItem> {

    /**
     * Receives the tapped card and its list position.
     */
    public interface Callback {
        void onClick(CardDataItem data, int position);
    }

    private final Callback callback;

    public UserCardAdapter(Context context, List<CardDataItem> data, Callback callback) {
        super(context, data);
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no view is recycled; every field and the click listener
            // are set again on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_card, parent, false);
        }
        final CardDataItem item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(item.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_user_info)).setText(item.getSignature());
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
        ImageLoader.getInstance().loadImage(context, item.getAvatar(), avatar, R.mipmap.ic_default);
        // A new listener that captures this row's item replaces the listener from the view's
        // previous row.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(item, position);
            }
        });
        return convertView;
    }
}
