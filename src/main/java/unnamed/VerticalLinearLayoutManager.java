/*
 * Passes its arguments straight to LinearLayoutManager and adds no behaviour, so it lays out
 * exactly like its parent.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** 聊天列表的布局 */
public class VerticalLinearLayoutManager extends LinearLayoutManager {

    public VerticalLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
