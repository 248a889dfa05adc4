package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;
import com.alvetia.travel.model.Base;

/**
 * 关注/取消关注的结果: 成功时切换卡片上的关注状态
 */
public class FocusRequestCallback extends ResponseCallback {
    private NearPeopleFragment nearPeopleFragment;
    private int position;

    public FocusRequestCallback(NearPeopleFragment fragment, int position) {
        this.nearPeopleFragment = fragment;
        this.position = position;
    }

    @Override
    public void onRequestFinish(String response) {
        Base result = new JsonParser().fromJson(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            int type = nearPeopleFragment.cardItems.get(position).getRelationshipType() == 2 ? 0 : 2;
            nearPeopleFragment.updateRelationship(nearPeopleFragment.cardItems.get(position).getUserID(), type);
        } else if (nearPeopleFragment.getBaseActivity() != null) {
            nearPeopleFragment.getBaseActivity().mFailTextToast(result == null ? 0 : result.getResultCode(),
                    result == null ? "" : result.getMessage());
        }
    }
}
