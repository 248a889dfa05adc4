/*
 * Keeps the comment bar's page indicator in step with the emoticon pager. onInit sets the
 * indicator count to the count the pager reports, and onPlayTo moves the indicator to the shown
 * position.
 */
package unnamed;

import com.lantavel.DynamicCommentKeyBoardBar;
import com.lantavel.view.EmoticonsPageView;

/**
 * 表情面板翻页时更新指示点
 */
public class KeyBoardBarIndicatorListener implements EmoticonsPageView.OnIndicatorListener {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarIndicatorListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void onInit(int count) {
        bar.indicatorView.setIndicatorCount(count);
    }

    @Override
    public void onPlayTo(int position) {
        bar.indicatorView.playTo(position);
    }
}
