/*
 * Handles the follow or unfollow response for one of two screens, chosen by the constructor used.
 * The DynamicDetailsActivity form re-enables the focus button and flips isFocused on success; the
 * NearPeopleFragment form updates the relationship of the card at the stored position. Failures
 * show mFailTextToast on the relevant activity, with code 0 and an empty message when the reply
 * cannot be parsed.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.activity.near.NearPeopleFragment;
import com.alvetia.travel.model.Base;

/**
 * 关注/取消关注的结果: 附近的人切换卡片上的关注状态; 酒店圈详情切换关注按钮
 */
public class FocusRequestCallback extends ResponseCallback {
    private NearPeopleFragment nearPeopleFragment;
    private int position;
    private DynamicDetailsActivity details;

    public FocusRequestCallback(NearPeopleFragment fragment, int position) {
        this.nearPeopleFragment = fragment;
        this.position = position;
    }

    public FocusRequestCallback(DynamicDetailsActivity activity) {
        this.details = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        // fromJson can give null for unparsable text, and each branch below checks result before
        // reading from it.
        Base result = new JsonParser().fromJson(response, Base.class);
        if (details != null) {
            // Re-enabled on success and failure alike.
            details.focusView.setEnabled(true);
            if (result != null && result.getResultCode() == 1000) {
                // The local flag is toggled rather than read from the response, and the button is
                // then redrawn from it.
                details.isFocused = !details.isFocused;
                details.bindFocusButtonState();
            } else {
                details.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
            }
        } else if (result != null && result.getResultCode() == 1000) {
            // A card with relationship type 2 is updated to 0, and a card with any other type is
            // updated to 2.
            int type = nearPeopleFragment.cardItems.get(position).getRelationshipType() == 2 ? 0 : 2;
            nearPeopleFragment.updateRelationship(nearPeopleFragment.cardItems.get(position).getUserID(), type);
        } else if (nearPeopleFragment.getBaseActivity() != null) {
            nearPeopleFragment.getBaseActivity().mFailTextToast(result == null ? 0 : result.getResultCode(),
                    result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        // The near-people form falls back to ResponseCallback's default error handling.
        if (details == null) {
            super.onRequestError(code, response);
            return;
        }
        details.focusView.setEnabled(true);
        details.mFailTextToast(code, "");
    }
}
