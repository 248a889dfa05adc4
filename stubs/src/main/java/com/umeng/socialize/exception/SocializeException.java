// 替身: 友盟社会化组件 (旧版) 的异常
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
