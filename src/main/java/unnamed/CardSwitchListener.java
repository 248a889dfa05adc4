/*
 * Tracks the shown card of the nearby-people panel and loads more cards when the list runs out.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;
import com.alvetia.travel.view.card.CardSlidePanel;

/**
 * 卡片切换: 记住当前卡片, 最后一张滑走后加载下一页
 */
public class CardSwitchListener implements CardSlidePanel.OnCardSwitchListener {
    private final NearPeopleFragment fragment;

    public CardSwitchListener(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(int index) {
        fragment.cardPosition = index;
    }

    @Override
    public void onCardVanish(int index, int type) {
        // Only the last card vanishing loads more: with 10 items, vanishing index 9 sets
        // cardPosition to 9 and requests data.
        if (index == fragment.cardItems.size() - 1) {
            fragment.cardPosition = index;
            fragment.requestData();
        }
    }
}
