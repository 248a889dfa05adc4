/*
 * Toggles the like on a nearby hotel-circle post. Guests are sent to login. Otherwise a POST goes
 * to the like or cancel-like URL, depending on the current state, and on success the item's flag
 * and count are flipped locally and the list is redrawn.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.alvetia.travel.model.NearDynamicModel;
import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态里赞 / 取消赞一条酒店圈
 */
public class DynamicAdapterListener implements DynamicAdapter.ActionListener {
    private final NearDynamicFragment fragment;

    public DynamicAdapterListener(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLike(final NearDynamicModel.DataEntity item) {
        // Guests go to the login screen and no request is sent.
        if (fragment.getBaseActivity().isFree()) {
            fragment.getBaseActivity().toLogin();
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("likeType", "HotelMoment");
        params.put("userID", UserPrefs.getString("user_id"));
        params.put("targetID", String.valueOf(item.getDynamicID()));
        HttpRequester request = HttpRequester.create(fragment.getActivity());
        request.setMethod(HttpRequester.HttpMethod.POST);
        // The endpoint is chosen from the state before the tap, so an already liked post calls
        // CANCEL_LIKE.
        request.request(item.isDynamicLike() ? ApiUrls.CANCEL_LIKE : ApiUrls.LIKE, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                item.setDynamicLike(!item.isDynamicLike());
                // This runs after the flag flip, so a new like adds one: an unliked post with 5
                // becomes liked with 6, and undoing returns it to 5.
                item.setDynamicLikeCount(item.getDynamicLikeCount() + (item.isDynamicLike() ? 1 : -1));
                // The change only shows if this adapter is the one displaying the item.
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }
}
