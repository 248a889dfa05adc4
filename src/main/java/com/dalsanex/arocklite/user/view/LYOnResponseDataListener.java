/*
 * Callback pair: responseData receives the parsed result as an Object, and onFailure receives a
 * status code.
 */
package com.dalsanex.arocklite.user.view;

/**
 * 网络请求的回调: 成功时给出解析好的数据, 失败时给出状态码
 */
public interface LYOnResponseDataListener {
    void responseData(Object obj);

    void onFailure(int statusCode);
}
