/*
 * Lets a toolbar tap select the matching emoticon page. This is the reverse of the page listener,
 * which moves the toolbar selection when pages are swiped.
 */
package unnamed;

import com.lantavel.DynamicCommentKeyBoardBar;
import com.lantavel.view.EmoticonsToolBarView;

/**
 * 切换表情组
 */
public class KeyBoardBarToolBarItemClickListener implements EmoticonsToolBarView.OnToolBarItemClickListener {
    private final DynamicCommentKeyBoardBar bar;

    public KeyBoardBarToolBarItemClickListener(DynamicCommentKeyBoardBar bar) {
        this.bar = bar;
    }

    @Override
    public void onToolBarItemClick(int position) {
        bar.emoticonsPageView.setPageSelect(position);
    }
}
