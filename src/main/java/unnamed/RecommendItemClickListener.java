/*
 * Opens the tapped recommended user's profile by reading the clicked item from the adapter and
 * passing its numeric user id as text to CommonUtils.openUserCenter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.model.RecommendUserModel;

/**
 * 点推荐用户进入他的个人中心
 */
public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final DynamicListFragment fragment;

    public RecommendItemClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs an adapter holding RecommendUserModel.DataEntity items; any other item
        // type throws ClassCastException.
        RecommendUserModel.DataEntity user = (RecommendUserModel.DataEntity) parent.getItemAtPosition(position);
        CommonUtils.openUserCenter(fragment.getActivity(), String.valueOf(user.getUserID()));
    }
}
