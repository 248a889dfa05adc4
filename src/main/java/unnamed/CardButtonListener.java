/*
 * Forwards the card buttons of the nearby-people panel to the fragment by card index.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;
import com.alvetia.travel.view.card.CardSlidePanel;

/**
 * 卡片上的按钮: 关注, 点卡片看资料
 */
public class CardButtonListener implements CardSlidePanel.OnCardButtonListener {
    private final NearPeopleFragment fragment;

    public CardButtonListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(int index) {
        fragment.followUser(index);
    }

    @Override
    public void onCardClick(int index) {
        // A detached fragment has no activity, so the tap is ignored then; otherwise the card's
        // numeric user id is looked up in cardItems and passed as a string.
        if (fragment.getActivity() != null) {
            CommonUtils.openUserDetail(fragment.getActivity(), String.valueOf(fragment.cardItems.get(index).getUserID()));
        }
    }
}
