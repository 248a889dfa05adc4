package com.alvetia.travel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvetia.server.BackendServer;
import com.alvetia.server.Store;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

/** 测试用的后台: 每个 JVM 一个 BackendServer, 端口取自字符串资源 server_address. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** 启动后台 (已启动时直接返回它). 端口被别的测试 JVM 占着时, 等它结束 (至多约 5 分钟). */
    public static synchronized BackendServer start() {
        long end = System.currentTimeMillis() + 300_000;
        while (server == null) {
            try {
                String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
                server = new BackendServer(URI.create(address).getPort()).start();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("后台替身的端口一直被占用", e);
                sleep(500);
            } catch (Exception e) {
                throw new IllegalStateException("后台替身启动失败", e);
            }
        }
        return server;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** 后台的数据 (启动它, 如果还没启动). */
    public static Store store() {
        return start().store();
    }

    /** 让主线程的 Looper 空转 (其间稍睡), 直到 condition 成立或过了约 10 秒; 返回 condition 最后的值. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(20);
        }
    }
}
