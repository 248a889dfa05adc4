package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** 列表项的进出动画 */
public class ListItemAnimator extends DefaultItemAnimator {
}
