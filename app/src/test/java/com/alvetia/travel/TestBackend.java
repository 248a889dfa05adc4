package com.alvetia.travel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvetia.server.BackendServer;
import com.alvetia.server.Store;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** 测试用的后台: 每个 JVM 一个 BackendServer, 端口取自字符串资源 server_address. */
public final class TestBackend {
    /**
     * One server per JVM, shared by every test. Nothing here resets its store, so data inserted by
     * one test is still there for later tests.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    /** 启动后台 (已启动时直接返回它). 几个测试 JVM 同时跑时, 各自放进自己的网络命名空间:
     *  unshare -n bash -c 'ip link set lo up && mvn ...' */
    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
                // Only the port of server_address is used.
                server = new BackendServer(URI.create(address).getPort()).start();
            } catch (Exception e) {
                throw new IllegalStateException("后台替身启动失败 (端口被占用时, 用 unshare -n 在自己的网络命名空间里跑测试)", e);
            }
        }
        return server;
    }

    /** 后台的数据 (启动它, 如果还没启动). */
    public static Store store() {
        return start().store();
    }

    /** 让主线程的 Looper 空转 (其间稍睡), 直到 condition 成立或过了约 10 秒; 返回 condition 最后的值. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Wall-clock deadline. The looper is idled before every check, so a condition that is
        // already true returns on the first pass.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling. Later sleeps then return at once
                // until the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
