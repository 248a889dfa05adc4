/*
 * A ResponseCallback subclass with no overrides; the details activity passed in is not kept.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 详情页公开的列表回调 (页面里没有用到)
 */
public class ListCallback extends ResponseCallback {

    public ListCallback(DynamicDetailsActivity activity) {
    }
}
