/*
 * Fills the detail screen from a single feed entry response. On success every display field is
 * copied onto the activity, the right top-bar button and the keyboard are shown, and bindView
 * draws the page. A bad result code, null data or a request failure goes to showLoadFailure
 * instead.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.DynamicInfoModel;
import com.alvetia.travel.model.NearDynamicModel;

/**
 * 动态详情: 填入页面的各项后显示
 */
public class DynamicInfoCallback extends ResponseCallback {
    private final DynamicDetailsActivity activity;

    public DynamicInfoCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        DynamicInfoModel model = new JsonParser().parse(response, DynamicInfoModel.class);
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            // A null model reports code 0.
            activity.showLoadFailure(model == null ? 0 : model.getResultCode());
            return;
        }
        NearDynamicModel.DataEntity data = model.getData();
        activity.dynamicId = data.getDynamicID();
        activity.nickName = data.getNickName();
        activity.avatar = data.getAvatar();
        activity.content = data.getContent();
        activity.createDate = data.getCreateDate();
        activity.distanceText = data.getDistanceText();
        activity.imageStr = data.getImages();
        activity.hotelName = data.getHotelName();
        activity.postsUserId = data.getUserID();
        activity.isLike = data.isDynamicLike();
        activity.likeCount = data.getDynamicLikeCount();
        activity.commentCount = data.getCommentCount();
        activity.shareUrl = data.getShareUrl();
        activity.shareCount = data.getShareCount();
        // isFocused is taken from isUserLike, which is separate from the post's own like flag,
        // isLike.
        activity.isFocused = data.isUserLike();
        activity.publishAccount = data.getPublishAccount();
        activity.authStatus = data.getAuthStatus();
        activity.isLoadDynamic = false;
        // All fields are assigned before the button, keyboard and bindView steps that finish the
        // page.
        activity.topBar.getBtRight().setVisibility(View.VISIBLE);
        activity.setKeyboardVisible(true);
        activity.bindView();
    }

    @Override
    public void onFailed(int code, String message) {
        activity.showLoadFailure(code);
    }
}
