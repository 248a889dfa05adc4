/*
 * Sends a follow or unfollow request for one target user and reports the outcome two ways: the
 * ResponseCallback from setCallback receives the raw response, and the Listener receives "1" or
 * "0". Both are optional and are read when the response arrives, not when the request starts.
 * request forwards its type unchanged, while requestFocus always passes "0" and so always uses the
 * add URL.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alvetia.travel.model.Base;

/**
 * 关注/取消关注一个用户. type "0" = 关注, "1" = 取消关注 (调用处按"现在是否已关注"传).
 */
public class FocusRequest {

    /** 结果: "1" = 成功, "0" = 失败. */
    public interface Listener {
        void onResult(String type);
    }

    private final Context context;
    private final String userId;
    private ResponseCallback callback;
    private Listener listener;

    public FocusRequest(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Posts focusType "User", the constructor's userId as userID and the target as targetID; type
     * "1" selects the cancel URL and any other value, null included, selects the add URL.
     */
    public void changeFocus(String targetId, String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("focusType", "User");
        params.put("userID", userId);
        params.put("targetID", targetId);
        HttpRequester requester = HttpRequester.getInstance(context);
        // The shared requester is configured on each call, with its loading display off and POST
        // as the method.
        requester.setShowLoading(false);
        requester.setMethod(HttpRequester.HttpMethod.POST);
        requester.request("1".equals(type) ? ApiUrls.CANCEL_FOCUS_URL : ApiUrls.ADD_FOCUS_URL, params, new ResponseCallback() {
            @Override
            public void onRequestFinish(String response) {
                if (callback != null) callback.onRequestFinish(response);
                if (listener != null) {
                    Base base = new JsonParser().parse(response, Base.class);
                    // Success means a parsed Base with result code 1000; anything else, unparsable
                    // JSON included, reports "0".
                    listener.onResult(base != null && base.getResultCode() == 1000 ? "1" : "0");
                }
            }

            @Override
            public void onRequestError(int code, String response) {
                if (callback != null) callback.onRequestError(code, response);
                // After forwarding to the raw callback, a transport error always reports "0" to
                // the listener.
                if (listener != null) listener.onResult("0");
            }
        });
    }

    public void request(String targetId, String type) {
        changeFocus(targetId, type);
    }

    public void requestFocus(String targetId) {
        changeFocus(targetId, "0");
    }
}
