package com.dalsanex.axmpprock.manager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * XMPP 连接: 按主机, 端口, 服务名建一个 (Smack 3)
 */
public class LYXmppConnectionManager {
    private static LYXmppConnectionManager instance;
    private XMPPConnection connection;

    public static synchronized LYXmppConnectionManager getInstance() {
        if (instance == null) instance = new LYXmppConnectionManager();
        return instance;
    }

    /**
     * The connection is built once; later calls return it and ignore their host, port and service
     * name.
     */
    public XMPPConnection getXMPPConnection(String host, int port, String serviceName) {
        if (connection == null) {
            ConnectionConfiguration config = new ConnectionConfiguration(host, port, serviceName);
            // TLS is used when the server offers it, not required.
            config.setReconnectionAllowed(true);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
            config.setSendPresence(true);
            connection = new XMPPConnection(config);
        }
        return connection;
    }
}
