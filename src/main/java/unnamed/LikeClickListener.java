/*
 * Likes or unlikes one activity in the activity-place list. Guests are sent to login. Other users
 * POST focusType "Activity" with their user id and the item's id. The endpoint (add or cancel)
 * depends on the item's current like state. On result 1000, the activity is asked to update that
 * item with the flipped state.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.model.NearDynamicModel;

/**
 * 活动地点列表里赞 / 取消赞一个活动 (与活动详情相同: focusType=Activity)
 */
public class LikeClickListener implements DynamicAdapter.ActionListener {
    private final ActivityPlaceActivity activity;

    public LikeClickListener(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLike(final NearDynamicModel.DataEntity item) {
        // A guest gets no request at all, only the login screen.
        if (activity.isFree()) {
            activity.toLogin();
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("focusType", "Activity");
        params.put("userID", UserPrefs.getString("user_id"));
        params.put("targetID", String.valueOf(item.getDynamicID()));
        HttpRequester request = HttpRequester.create(activity);
        request.setMethod(HttpRequester.HttpMethod.POST);
        // The endpoint is picked from the state at tap time: an item already liked goes to cancel,
        // and one not liked goes to add.
        request.request(item.isDynamicLike() ? ApiUrls.CANCEL_FOCUS_URL : ApiUrls.ADD_FOCUS_URL, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Base base = new JsonParser().parse(response, Base.class);
                if (base == null || base.getResultCode() != 1000) {
                    // If parsing fails, code 0 and an empty message are passed to the toast.
                    activity.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
                    return;
                }
                // The item itself is not changed here. The flipped flag and the adjusted count (3
                // likes becomes 4 when liking) go to updateItemState together with the item's
                // other current values.
                boolean like = !item.isDynamicLike();
                activity.updateItemState(item.getDynamicID(), like, item.getDynamicLikeCount() + (like ? 1 : -1),
                        item.getCommentCount(), item.isUserLike(), 0, false, item.getJoinCount(), item.isIsJoin());
            }
        });
    }
}
