package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;

/**
 * 关注/取消关注的结果: 成功 ("1") 时切换卡片上的关注状态
 */
public class FocusRequestCallback implements FocusRequest.Listener {
    private NearPeopleFragment fragment;
    private int position;

    public FocusRequestCallback(NearPeopleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(String type) {
        if (fragment != null && "1".equals(type)) {
            int userId = fragment.cardItems.get(position).getUserID();
            fragment.updateRelationship(userId, fragment.cardItems.get(position).getRelationshipType() == 2 ? 0 : 2);
        }
    }
}
