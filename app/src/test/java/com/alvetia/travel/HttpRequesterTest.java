package com.alvetia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.alvetia.travel.model.Base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ResponseCallback;
import unnamed.UserPrefs;

/** HttpRequester 和后台替身之间的约定: 地址, 表单, 请求头, 信封, 出错的路径. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    static class Answer extends ResponseCallback {
        String body;
        int errorCode = -1;
        boolean onMainThread;

        @Override
        public void onRequestFinish(String response) {
            body = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onRequestError(int code, String response) {
            errorCode = code;
        }
    }

    @Test
    public void formAndTokenHeaderReachServer_errorEnvelopeComesToSuccessPathWithItsCode() {
        TestBackend.start();
        Map<String, Object> user = new HashMap<>();
        user.put("Token", "t-123");
        TestBackend.store().insert("users", user);

        // 未登录: 服务器的失败信封作为回答交给回调, 由回调看 ResultCode
        HttpRequester requester = HttpRequester.getInstance(RuntimeEnvironment.getApplication());
        requester.setMethod(HttpRequester.HttpMethod.POST);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("DeviceToken", "设备-1");
        Answer refused = new Answer();
        requester.request(ApiUrls.UPLOAD_DEVICE_TOKEN, params, refused);
        assertTrue(TestBackend.idleUntil(() -> refused.body != null));
        assertTrue(refused.onMainThread);
        assertEquals(1002, new JsonParser().parse(refused.body, Base.class).getResultCode());

        // 登录后: 标准请求头带上 token, 服务器记下表单里的设备号
        UserPrefs.put("Token", "t-123");
        Answer accepted = new Answer();
        HttpRequester.getInstance(RuntimeEnvironment.getApplication()).postForm(ApiUrls.UPLOAD_DEVICE_TOKEN, params, accepted);
        assertTrue(TestBackend.idleUntil(() -> accepted.body != null));
        assertEquals(1000, new JsonParser().parse(accepted.body, Base.class).getResultCode());
        assertEquals("设备-1", user.get("DeviceToken"));
    }

    @Test
    public void unknownPathGoesToErrorPath_cancelledRequestIsNotAnswered() throws InterruptedException {
        TestBackend.start();
        Answer missing = new Answer();
        HttpRequester.getInstance(RuntimeEnvironment.getApplication()).request("/api/No/Such", missing);
        assertTrue(TestBackend.idleUntil(() -> missing.errorCode != -1));
        assertEquals(404, missing.errorCode);

        HttpRequester requester = HttpRequester.getInstance(RuntimeEnvironment.getApplication());
        Answer cancelled = new Answer();
        requester.request(ApiUrls.APP_CONFIG, cancelled);
        requester.release();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, cancelled.body);
        assertEquals(-1, cancelled.errorCode);
    }
}
