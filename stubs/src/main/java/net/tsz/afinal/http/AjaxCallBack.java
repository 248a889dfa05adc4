// 替身: afinal 的 http 回调
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onLoading(long count, long current) {}
    public void onSuccess(T t) {}
    public void onFailure(Throwable t, int errorNo, String strMsg) {}
}
