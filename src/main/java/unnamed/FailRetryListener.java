/*
 * Retry handler for the dynamic list fragment: a click shows the fragment's loading view again and
 * re-issues its dynamics request, reading both from the fragment's fields.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 加载失败后重试
 */
public class FailRetryListener implements View.OnClickListener {
    private final DynamicListFragment fragment;

    public FailRetryListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setLoadingViewVisible(View.VISIBLE);
        fragment.requestDynamics();
    }
}
