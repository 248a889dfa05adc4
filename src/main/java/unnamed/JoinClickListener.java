/*
 * Signs the user up for an activity from the place list, or out of it. Guests are sent to login
 * instead. Otherwise a POST with the user and activity ids goes to the join or quit URL, chosen by
 * the item's current state. On success the list item is updated locally with the flipped state and
 * count.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.model.NearDynamicModel;

/**
 * 活动地点列表里报名 / 退出一个活动
 */
public class JoinClickListener implements DynamicAdapter.JoinListener {
    private final ActivityPlaceActivity activity;

    public JoinClickListener(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoin(final NearDynamicModel.DataEntity item) {
        if (activity.isFree()) {
            activity.toLogin();
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("UserID", UserPrefs.getString("user_id"));
        params.put("ActivityID", String.valueOf(item.getDynamicID()));
        HttpRequester request = HttpRequester.create(activity);
        request.setMethod(HttpRequester.HttpMethod.POST);
        // The item's isIsJoin flag picks the call: an item already joined sends quit.
        request.request(item.isIsJoin() ? ApiUrls.QUIT_ACTIVITY : ApiUrls.JOIN_ACTIVITY, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Base base = new JsonParser().parse(response, Base.class);
                if (base == null || base.getResultCode() != 1000) {
                    activity.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
                    return;
                }
                // The item still holds the old state here, so the new state and count are derived
                // from it. For example, joined with 5 people becomes not joined with 4.
                boolean join = !item.isIsJoin();
                // Like, comment and user-like values are passed back unchanged; only the join
                // fields change.
                activity.updateItemState(item.getDynamicID(), item.isDynamicLike(), item.getDynamicLikeCount(),
                        item.getCommentCount(), item.isUserLike(), 0, true, item.getJoinCount() + (join ? 1 : -1), join);
            }
        });
    }
}
