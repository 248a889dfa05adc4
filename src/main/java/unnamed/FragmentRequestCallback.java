/*
 * Passes a successful page response for FocusFragment to handleResponse, and reports any failure
 * to the fragment's onError with code 0 and an empty message, without the original error details.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FocusFragment;

/**
 * 某人的粉丝 / 关注的一页
 */
public class FragmentRequestCallback extends ResponseCallback {
    private FocusFragment fragment;

    public FragmentRequestCallback(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.handleResponse(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.onError(0, "");
    }
}
