package com.alvetia.travel;

import android.content.Intent;

import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.XmppManager;

/**
 * 测试用的 XMPP 服务器: 127.0.0.1:5222 没人监听时用仓库里的配置启动 Prosody (数据在临时目录), JVM 退出时停掉.
 * 另有测试里的 "对方": 一个注册并登录的 Smack 连接.
 */
public final class TestProsody {
    /**
     * Stays null when some other server was already listening.
     */
    private static Process process;

    private TestProsody() {
    }

    public static synchronized void start() {
        // Reuses any server already accepting connections, for example one from another JVM.
        if (listening()) return;
        try {
            // Each start gets a fresh data directory, so accounts do not survive a restart.
            Path data = Files.createTempDirectory("alvetia-prosody");
            ProcessBuilder builder = new ProcessBuilder("prosody", "--config",
                    new File("../stubs/prosody/prosody.cfg.lua").getAbsolutePath(), "-F");
            builder.environment().put("PROSODY_DATA", data.toString());
            builder.redirectErrorStream(true).redirectOutput(data.resolve("console.log").toFile());
            process = builder.start();
            // Only a server started here is stopped at JVM exit.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls up to 100 times at 100 ms intervals, about ten seconds in all. Returns even if
            // the server never came up.
            for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
        } catch (Exception e) {
            throw new IllegalStateException("Prosody 启动失败", e);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 5222)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 一个新账号名 (服务器可能是别的测试留下的, 所以每次不同) */
    public static String newAccount(String prefix) {
        // nanoTime in base 36 gives a short name that differs on each call.
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** 注册 (已有则跳过) 并登录 account, 密码是程序共用的 xmpp_password */
    public static XMPPTCPConnection connect(String account) throws Exception {
        start();
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("xmpp.example").setPort(5222).setServiceName("xmpp.example").setResource("test")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        connection.connect();
        String password = RuntimeEnvironment.getApplication().getString(R.string.xmpp_password);
        AccountManager manager = AccountManager.getInstance(connection);
        // Needed to register on a connection with security disabled.
        manager.sensitiveOperationOverInsecureConnection(true);
        try {
            // Failure, usually because the account already exists, is ignored. A wrong password
            // then shows up at login.
            manager.createAccount(account, password);
        } catch (Exception ignored) {
        }
        connection.login(account, password);
        return connection;
    }

    /** 程序的聊天服务 (XmppService) 换成 account 登录, 等到连上 */
    public static void startChat(String account) {
        start();
        // Drops the app's current connection so the service logs in as account.
        XmppManager.getInstance().close();
        Robolectric.buildService(XmppService.class, new Intent().putExtra(XmppService.EXTRA_USER_NAME, account)
                .putExtra(XmppService.EXTRA_PASSWORD, RuntimeEnvironment.getApplication().getString(R.string.xmpp_password)))
                .create().startCommand(0, 1);
        // Fails after about ten seconds without a connection.
        if (!TestBackend.idleUntil(() -> XmppManager.getInstance().isConnected())) throw new AssertionError("没连上 " + account);
    }

    /** 程序的消息格式 (XMPPBody 的 JSON) */
    public static Message chat(String to, int contentType, String content, String nickName) {
        Message message = new Message(to + "@xmpp.example", Message.Type.chat);
        // content and nickName are inserted unescaped, so they must not contain quotes or
        // backslashes.
        message.setBody("{\"ver\":1,\"os\":\"android\",\"data\":{\"contentType\":" + contentType + ",\"content\":\"" + content
                + "\",\"nickName\":\"" + nickName + "\",\"time\":\"2026-12-10 12:00:00\"}}");
        return message;
    }
}
