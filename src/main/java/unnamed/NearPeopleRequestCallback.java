/*
 * Forwards the near-people result to the fragment only while it is still added, so a reply that
 * arrives after it is detached is dropped. Errors keep their code and get an empty message.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearPeopleFragment;

/**
 * 附近的人卡片的请求回调
 */
public class NearPeopleRequestCallback extends ResponseCallback {
    private final NearPeopleFragment fragment;

    public NearPeopleRequestCallback(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinish(String response) {
        if (fragment.isAdded()) fragment.parseResponse(response);
    }

    @Override
    public void onRequestError(int code, String response) {
        if (fragment.isAdded()) fragment.showError(code, "");
    }
}
