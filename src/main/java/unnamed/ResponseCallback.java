package unnamed;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * HttpRequester 的回答, 在主线程上. 各处按自己的习惯覆盖不同的方法名: 没有覆盖的方法把回答交给下一个名字,
 * 所以覆盖其中任何一个都能收到.
 * 成功: onSuccess(int, Map, byte[]) -> onRequestFinish -> onResponse -> onSuccess(String) -> onSuccess(Object).
 * 失败 (code 为 HTTP 状态码, 0 = 网络不通): onRequestError -> onError(int, String) -> onFailed -> onError(String)
 * -> onFailure(Throwable, String) -> onFailure(Throwable, byte[]).
 * 取消: onCancel().
 */
public abstract class ResponseCallback {

    public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
        onRequestFinish(new String(responseBody, Charset.forName("UTF-8")));
    }

    public void onRequestFinish(String response) {
        onResponse(response);
    }

    public void onResponse(String response) {
        onSuccess(response);
    }

    public void onSuccess(String response) {
        onSuccess((Object) response);
    }

    public void onSuccess(Object response) {
    }

    public void onRequestError(int code, String response) {
        onError(code, response);
    }

    public void onError(int errorCode, String errorMessage) {
        onFailed(errorCode, errorMessage);
    }

    public void onFailed(int statusCode, String response) {
        onError(response);
    }

    public void onError(String error) {
        onFailure(new Exception(error), error);
    }

    public void onFailure(Throwable e, String response) {
        onFailure(e, response == null ? null : response.getBytes(Charset.forName("UTF-8")));
    }

    public void onFailure(Throwable error, byte[] errorResponse) {
    }

    public void onCancel() {
    }
}
