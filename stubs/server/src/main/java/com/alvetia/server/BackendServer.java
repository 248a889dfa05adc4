package com.alvetia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 后台服务的替身: 127.0.0.1 上的 HTTP 服务, 回答 {"ResultCode":1000,"Message":"...","Data":...}.
 * 每个功能区写一个 Api 类, 在 APIS 里登记一行. /uploads/ 下是上传的文件, 其他 GET 找 classpath 的 www/ 下的文件.
 */
public class BackendServer {
    public static final int OK = 1000;

    public static final List<Api> APIS = Arrays.asList(new Api[] {
            new CoreApi(),
            new AccountApi(),
            new NearApi(), new HotelApi(),
            new DynamicApi(),
            new ActivityApi(),
            new MineApi(),
            new ChatApi(),
    });

    private final int port;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public BackendServer(int port) {
        this.port = port;
        this.store = new Store("http://127.0.0.1:" + port);
        for (Api api : APIS) {
            api.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new BackendServer(port).start();
        System.out.println("后台替身已启动: http://127.0.0.1:" + port);
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public Store store() {
        return store;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(path);
            if (h != null) {
                answer(ex, path, h);
            } else if (path.startsWith("/uploads/")) {
                send(ex, 200, store.upload(path.substring(9)), path);
            } else {
                InputStream in = path.contains("..") ? null : BackendServer.class.getResourceAsStream("/www" + path);
                send(ex, 200, in == null ? null : in.readAllBytes(), path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, "");
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String path, Handler h) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object data = h.handle(new Request(ex, store));
            envelope.put("ResultCode", OK);
            envelope.put("Message", "成功");
            envelope.put("Data", data);
        } catch (ApiException e) {
            envelope.put("ResultCode", e.code);
            envelope.put("Message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("ResultCode", 500);
            envelope.put("Message", String.valueOf(e));
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + envelope.get("ResultCode"));
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String name) throws IOException {
        if (bytes == null) {
            status = status == 200 ? 404 : status;
            bytes = new byte[0];
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
