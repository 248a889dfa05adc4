/*
 * Handles the recommended-users response for a dynamic list fragment. A successful, non-empty
 * result is stored on the fragment and laid out; anything else hides the recommendation row.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.model.RecommendUserModel;

/**
 * 推荐用户: 有数据时排列头像, 否则隐藏这一栏
 */
public class RecommendCallback extends ResponseCallback {
    private final DynamicListFragment fragment;

    public RecommendCallback(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        RecommendUserModel model = new JsonParser().parse(response, RecommendUserModel.class);
        // Only result code 1000 with at least one user shows the row; a null parse, any other
        // code, or null or empty data hide it.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null && model.getData().size() > 0) {
            fragment.recommendUsers = model.getData();
            fragment.recommendLayout.setVisibility(View.VISIBLE);
            fragment.layoutRecommendUsers();
        } else {
            fragment.recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        // A failed request hides the row just like an empty result.
        fragment.recommendLayout.setVisibility(View.GONE);
    }
}
