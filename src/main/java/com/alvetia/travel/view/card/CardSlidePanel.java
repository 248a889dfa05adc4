/*
 * Shows one card at a time from a list of people by filling a single inflated card view from the
 * item at index. A sideways drag that is long enough advances index. setCardData and addCardData
 * both reach showCard, which fills the card from data.get(index) or hides it once index passes the
 * end of the list. Touch handling moves the card and, on release, either snaps it back or bumps
 * index and calls showCard again. OnCardSwitchListener hears each shown and each vanished card,
 * and OnCardButtonListener hears taps on the follow button or the card body; both receive the
 * current index.
 */
package com.alvetia.travel.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.CardDataItems.CardDataItem;

import java.util.List;

import unnamed.ImageLoader;

/**
 * 附近的人卡片: 一次显示一张, 左右滑走后显示下一张
 */
public class CardSlidePanel extends FrameLayout implements View.OnClickListener {

    public interface OnCardSwitchListener {
        /** 显示第 index 张卡片 */
        void onShow(int index);

        /** 第 index 张卡片被滑走, type 0 向左, 1 向右 */
        void onCardVanish(int index, int type);
    }

    public interface OnCardButtonListener {
        void onFollowClick(int index);

        void onCardClick(int index);
    }

    /**
     * List held by reference, so addCardData's addAll also grows the list the caller passed to
     * setCardData.
     */
    private List<CardDataItem> data;
    /**
     * Position of the shown card; it equals data.size() once every card has been swiped away,
     * which is the state addCardData checks.
     */
    private int index;
    /**
     * X of the last ACTION_DOWN. Both onInterceptTouchEvent and onTouchEvent write it, so drag
     * offsets are right whether the down went to a child first or to the panel itself.
     */
    private float downX;
    private final View cardView;
    private final ImageView avatarView, followButton;
    private final TextView nameView, infoView, signatureView;
    private OnCardSwitchListener switchListener;
    private OnCardButtonListener buttonListener;

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and added by hand, so the panel holds exactly this one
        // card view; it stays GONE until showCard has an item.
        cardView = LayoutInflater.from(context).inflate(R.layout.view_card_item, this, false);
        addView(cardView);
        avatarView = (ImageView) cardView.findViewById(R.id.iv_card_avatar);
        nameView = (TextView) cardView.findViewById(R.id.tv_card_name);
        infoView = (TextView) cardView.findViewById(R.id.tv_card_info);
        signatureView = (TextView) cardView.findViewById(R.id.tv_card_signature);
        followButton = (ImageView) cardView.findViewById(R.id.iv_card_follow);
        followButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
        cardView.setVisibility(GONE);
    }

    public void setCardSwitchListener(OnCardSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setCardButtonListener(OnCardButtonListener listener) {
        this.buttonListener = listener;
    }

    public void setCardData(List<CardDataItem> data) {
        this.data = data;
        index = 0;
        showCard();
    }

    public void addCardData(List<CardDataItem> more) {
        // Checked before appending: if every card was already swiped away (index 5 of 5), the new
        // item 5 would never appear, so showCard is called to display it.
        boolean ended = index >= data.size();
        data.addAll(more);
        if (ended) showCard();
    }

    public void setFollowButtonsetBackgroundResource(int resId) {
        followButton.setBackgroundResource(resId);
    }

    private void showCard() {
        if (data == null || index >= data.size()) {
            cardView.setVisibility(GONE);
            return;
        }
        CardDataItem item = data.get(index);
        cardView.setVisibility(VISIBLE);
        nameView.setText(item.getNickName());
        infoView.setText(getContext().getString(R.string.near_people_distance, unnamed.CommonUtils.formatDistance(item.getDistance()), item.getAge()));
        signatureView.setText(item.getSignature());
        ImageLoader.getInstance().loadImage(getContext(), item.getAvatar(), avatarView, R.mipmap.ic_default);
        // The follow icon reflects the item's relationship type; callers can swap it later through
        // setFollowButtonsetBackgroundResource, for example after a follow tap.
        setFollowButtonsetBackgroundResource(item.getRelationshipType() == CardDataItem.FOLLOW
                ? R.mipmap.ic_nearby_people_has_follow : R.mipmap.ic_nearby_people_follow);
        if (switchListener != null) switchListener.onShow(index);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Recording downX here matters because a tap on the card or follow button goes to that
        // child, so this panel's onTouchEvent never sees the ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        // Takes the gesture from the children once the finger has moved more than 20 px sideways;
        // smaller moves stay taps for the click listeners.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            cardView.setTranslationX(event.getX() - downX);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float dx = event.getX() - downX;
            // The card always snaps back to its place; a long enough drag swaps its content
            // instead of moving it off screen.
            cardView.setTranslationX(0);
            // The drag must exceed a quarter of the width: on a 1080 px panel, 271 px either way
            // discards the card. The index check stops swipes after the last card.
            if (Math.abs(dx) > getWidth() / 4f && data != null && index < data.size()) {
                int vanished = index++;
                showCard();
                // Called after showCard, so listeners get onShow for the new index before
                // onCardVanish for the old one; a negative dx reports 0 (left), otherwise 1
                // (right).
                if (switchListener != null) switchListener.onCardVanish(vanished, dx < 0 ? 0 : 1);
            }
        }
        // Always consumes the event, so MOVE and UP keep arriving here after the DOWN.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (buttonListener == null) return;
        if (v == followButton) {
            // Index is the shown card, and the tapped button belongs to it because the card is
            // hidden once the list is used up.
            buttonListener.onFollowClick(index);
        } else {
            buttonListener.onCardClick(index);
        }
    }
}
