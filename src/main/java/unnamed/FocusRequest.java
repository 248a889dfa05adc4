package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;

/**
 * 关注 / 取消关注一个用户. type "0" = 关注, "1" = 取消关注; 成功时回调 onResult("1")
 */
public class FocusRequest {
    private final Context context;
    private final String userId;
    private Listener listener;

    public FocusRequest(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    public void request(String targetUserId, String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("focusType", "User");
        params.put("userID", userId);
        params.put("targetID", targetUserId);
        HttpRequester request = HttpRequester.getInstance(context);
        request.setMethod(HttpRequester.HttpMethod.POST);
        request.request("1".equals(type) ? ApiUrls.CANCEL_FOCUS_URL : ApiUrls.ADD_FOCUS_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                com.alvetia.travel.model.Base model = new JsonParser().parse(response, com.alvetia.travel.model.Base.class);
                boolean ok = model != null && model.getResultCode() == 1000;
                if (!ok && model != null) {
                    ToastUtil.show(context, model.getMessage());
                }
                if (listener != null) {
                    listener.onResult(ok ? "1" : "0");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (listener != null) {
                    listener.onResult("0");
                }
            }
        });
    }

    public interface Listener {
        void onResult(String type);
    }
}
