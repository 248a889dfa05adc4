/*
 * Builds and sends HTTP requests for one caller. Setters fix the method, headers, shared params
 * and dialog behaviour. Each request call goes through start, which merges params, resolves the
 * address, registers a Call and queues the work on a shared daemon thread pool. The worker opens
 * an HttpURLConnection, writes a JSON, multipart or form body for POST, reads the reply and posts
 * it to the main thread. There, finish hands it to the callback unless the Call was cancelled. The
 * calls list is the state start, finish and cancel share, and the loading dialog closes once that
 * list empties.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.alvetia.travel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: 路径前加上服务器地址 (字符串资源 server_address), 在后台线程上用 HttpURLConnection 发出,
 * 回答在主线程上交给 ResponseCallback. GET 的参数放在查询串里, POST 的参数是表单; 文件用 multipart 上传.
 * 默认带上 token/version/uid 请求头, 并在 Activity 上显示"请稍后"的对话框.
 */
public class HttpRequester {

    public enum HttpMethod {GET, POST}

    /**
     * Same two values as HttpMethod; setMethod(Method) maps this one onto HttpMethod.
     */
    public enum Method {GET, POST}

    /**
     * Shared by every requester: threads are created on demand, reused while idle, named "http"
     * and marked daemon.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    /**
     * Replies and upload progress are posted through this handler to reach the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls started and not yet finished or cancelled; every access is synchronized on the list
     * itself.
     */
    private final List<Call> calls = new ArrayList<>();
    /**
     * Defaults to GET. postForm, postJson and the upload methods set it to POST and leave it set
     * for later calls on this requester.
     */
    private HttpMethod method = HttpMethod.GET;
    private boolean showLoading = true;
    private boolean useHeaders = true;
    /**
     * Passed to setUseCaches on each connection when the request starts.
     */
    private boolean cacheEnabled = true;
    private boolean cancelable = true;
    /**
     * When false, getHeaders leaves out token and uid and sends only version.
     */
    private boolean needLogin = true;
    /**
     * Used as the request headers only when useHeaders is true and this is non-null; otherwise
     * getHeaders builds the standard set.
     */
    private Map<String, String> headers;
    /**
     * Base params added to every request; per-call params with the same key replace them, because
     * start puts them afterwards.
     */
    private Map<String, ?> params;
    private Object tag;
    private UploadProgressListener uploadListener;
    /**
     * Created on the first show and reused for every later request of this requester.
     */
    private LoadingDialog loadingDialog;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /** 每次给一个新的请求器 (各自的方法, 请求头, 请求). */
    public static HttpRequester getInstance(Context context) {
        return new HttpRequester(context);
    }

    /**
     * Same as getInstance: a new requester on each call.
     */
    public static HttpRequester create(Context context) {
        return new HttpRequester(context);
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setMethod(Method method) {
        // Anything other than POST, including null, becomes GET.
        this.method = method == Method.POST ? HttpMethod.POST : HttpMethod.GET;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * setShowProgress, setShowDialog, setLoading and setLoadingEnabled all just set showLoading.
     */
    public void setShowProgress(boolean showProgress) {
        setShowLoading(showProgress);
    }

    public void setShowDialog(boolean showDialog) {
        setShowLoading(showDialog);
    }

    public void setLoading(boolean loading) {
        setShowLoading(loading);
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        setShowLoading(loadingEnabled);
    }

    /** 加载对话框能否被用户取消 (取消即取消请求). */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** true: 用 setHeaders 给的请求头; false: 用标准请求头 (登录用户的 token/uid). */
    public void setUseHeaders(boolean useHeaders) {
        this.useHeaders = useHeaders;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        setUseHeaders(headerEnabled);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /** 标准请求头: token, version, uid (需要登录时) . */
    public ArrayMap<String, String> getHeaders() {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (needLogin) {
            // Missing preferences are sent as empty strings rather than left out.
            map.put("token", nonNull(UserPrefs.getString("Token")));
            map.put("uid", nonNull(UserPrefs.getString("user_id")));
        }
        // The version header is sent whether or not login is needed.
        map.put("version", String.valueOf(new VersionHelper(context).getVersionCode()));
        return map;
    }

    /** 请求是否要带登录用户的 token/uid. */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** 每个请求都带上的参数. */
    public void setParams(Map<String, ?> params) {
        this.params = params;
    }

    public ArrayMap<String, String> createParams() {
        return new ArrayMap<>();
    }

    @SuppressWarnings("unchecked")
    public ArrayMap<String, String> getParams() {
        ArrayMap<String, String> map = createParams();
        if (params != null) {
            // Values pass through String.valueOf, so a null value is sent as the text "null".
            for (Map.Entry<String, ?> e : params.entrySet()) map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map;
    }

    public Object newTag() {
        return new Object();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setUploadListener(UploadProgressListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    // ---- 请求 ----

    public void request(String url, ResponseCallback callback) {
        start(url, null, null, null, null, callback);
    }

    /**
     * send, requestUrl, execute and sendRequest are plain aliases of request.
     */
    public void send(String url, ResponseCallback callback) {
        request(url, callback);
    }

    public void requestUrl(String url, ResponseCallback callback) {
        request(url, callback);
    }

    public void execute(String url, ResponseCallback callback) {
        request(url, callback);
    }

    public void sendRequest(String url, ResponseCallback callback) {
        request(url, callback);
    }

    public void request(String url, Map<String, ?> params, ResponseCallback callback) {
        start(url, params, null, null, null, callback);
    }

    public void requestWithParams(String url, Map<String, ?> params, ResponseCallback callback) {
        request(url, params, callback);
    }

    public void sendWithParams(String url, Map<String, ?> params, ResponseCallback callback) {
        request(url, params, callback);
    }

    public void postForm(String url, Map<String, ?> params, ResponseCallback callback) {
        // Switches this requester to POST first, so the params go in a urlencoded form body
        // instead of the query string.
        method = HttpMethod.POST;
        request(url, params, callback);
    }

    public void execute(String url, Map<String, ?> params, ResponseCallback callback) {
        request(url, params, callback);
    }

    public void sendRequest(String url, Map<String, ?> params, ResponseCallback callback) {
        request(url, params, callback);
    }

    /** POST 一个 JSON 体 (回调可为 null). */
    public void postJson(String url, String json, ResponseCallback callback) {
        method = HttpMethod.POST;
        // The JSON string is the whole body: params from setParams are not added to it, and as a
        // POST they do not reach the query string either.
        start(url, null, json, null, null, callback);
    }

    public void post(String url, String json, ResponseCallback callback) {
        postJson(url, json, callback);
    }

    public void request(String url, String json, ResponseCallback callback) {
        // Overload on String: a String third argument posts JSON, a Map sends params, and a List
        // of byte arrays uploads.
        postJson(url, json, callback);
    }

    /** 上传一个本地文件. */
    public void post(String url, Map<String, ?> params, String filePath, ResponseCallback callback) {
        // The single path is wrapped in a list and sent as part file0 under the file's own name.
        List<String> paths = new ArrayList<>();
        paths.add(filePath);
        upload(url, params, paths, callback);
    }

    /** 上传本地文件 (multipart, 文件部分名为 file0, file1, ...). */
    public void upload(String url, Map<String, ?> params, List<String> filePaths, ResponseCallback callback) {
        method = HttpMethod.POST;
        start(url, params, null, null, filePaths, callback);
    }

    /** 上传一段数据 (multipart, 部分名 file0). */
    public void upload(String url, Map<String, ?> params, byte[] data, ResponseCallback callback) {
        // The bytes are sent as part file0, named from their first bytes.
        List<byte[]> list = new ArrayList<>();
        list.add(data);
        uploadFiles(url, params, list, callback);
    }

    public void uploadFiles(String url, List<byte[]> data, ResponseCallback callback) {
        uploadFiles(url, null, data, callback);
    }

    public void request(String url, List<byte[]> data, ResponseCallback callback) {
        uploadFiles(url, null, data, callback);
    }

    private void uploadFiles(String url, Map<String, ?> params, List<byte[]> data, ResponseCallback callback) {
        method = HttpMethod.POST;
        start(url, params, null, data, null, callback);
    }

    // ---- 取消 ----

    /** 取消这个请求器发出的所有请求: 回调只收到 onCancel. */
    public void cancel() {
        // Snapshot and clear under the lock, then notify outside it, so the callbacks run without
        // holding the lock.
        List<Call> running;
        synchronized (calls) {
            running = new ArrayList<>(calls);
            calls.clear();
        }
        for (Call call : running) {
            // Marking it cancelled makes finish drop any reply already posted, and stops the
            // body-writing loop at the next chunk.
            call.cancelled = true;
            HttpURLConnection c = call.connection;
            // Disconnecting may end a read or write still running on the worker; whatever that
            // worker then posts is discarded by finish.
            if (c != null) c.disconnect();
            // Each callback gets onCancel once, because the list was cleared before the loop and a
            // second cancel finds it empty.
            if (call.callback != null) call.callback.onCancel();
        }
        dismissLoading();
    }

    public void cancelAll() {
        cancel();
    }

    public void cancelRequest() {
        cancel();
    }

    public void cancelRequests() {
        cancel();
    }

    public void release() {
        cancel();
    }

    // ---- 实现 ----

    private static final class Call {
        /**
         * callback may be null, for requests whose reply is not wanted.
         */
        final ResponseCallback callback;
        volatile boolean cancelled;
        /**
         * Set by the worker thread and read by cancel on another thread, hence volatile.
         */
        volatile HttpURLConnection connection;

        Call(ResponseCallback callback) {
            this.callback = callback;
        }
    }

    private void start(String url, Map<String, ?> requestParams, String json, List<byte[]> data, List<String> paths,
                       ResponseCallback callback) {
        // Shared params go in first, then per-call params overwrite matching keys: shared a=1 with
        // per-call a=2 sends a=2.
        final ArrayMap<String, String> all = getParams();
        if (requestParams != null) {
            for (Map.Entry<String, ?> e : requestParams.entrySet()) all.put(e.getKey(), String.valueOf(e.getValue()));
        }
        // Custom headers replace the standard set entirely rather than being merged into it.
        final Map<String, String> requestHeaders = useHeaders && headers != null ? headers : getHeaders();
        // Settings are copied now, so changing the requester afterwards does not affect the
        // request already queued.
        final HttpMethod requestMethod = method;
        final boolean useCaches = cacheEnabled;
        final UploadProgressListener progress = uploadListener;
        // A url that starts with "http" is used as is; any other is appended to server_address, so
        // "/hotel/list" becomes server_address followed by "/hotel/list".
        String address = url.startsWith("http") ? url : context.getString(R.string.server_address) + url;
        if (requestMethod == HttpMethod.GET && !all.isEmpty()) {
            // GET puts the params in the query string, joined with & when the url already has a ?:
            // "a?x=1" with b=2 becomes "a?x=1&b=2".
            address += (address.contains("?") ? "&" : "?") + form(all);
        }
        // form has already encoded the params, so escape in effect only changes characters the
        // caller wrote into url.
        final String fullUrl = escape(address);
        final Call call = new Call(callback);
        synchronized (calls) {
            calls.add(call);
        }
        // Shown after the call is registered, from the caller's thread; showLoading does nothing
        // when that is not the main thread.
        showLoading();
        EXECUTOR.execute(() -> {
            int code = 0;
            byte[] body;
            Map<String, List<String>> responseHeaders = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(fullUrl).openConnection();
                call.connection = c;
                // 15 seconds to connect and 30 seconds for each read.
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                c.setUseCaches(useCaches);
                c.setRequestMethod(requestMethod.name());
                if (requestHeaders != null) {
                    for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
                        if (h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                // Only POST writes a body; GET has already put its params into the url.
                if (requestMethod == HttpMethod.POST) {
                    writeBody(c, all, json, data, paths, call, progress);
                }
                code = c.getResponseCode();
                responseHeaders = c.getHeaderFields();
                // Statuses of 400 and above are read from the error stream, and a null stream
                // gives an empty body.
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                body = in == null ? new byte[0] : readAll(in);
            } catch (IOException e) {
                // An I/O failure is reported as status 0 with the exception text as body, which
                // finish sends to onRequestError.
                body = String.valueOf(e).getBytes();
                code = 0;
            }
            final int status = code;
            final byte[] result = body;
            final Map<String, List<String>> resultHeaders = responseHeaders;
            // Everything after the network work runs on the main thread.
            mainHandler.post(() -> finish(call, status, resultHeaders, result));
        });
    }

    private void finish(Call call, int status, Map<String, List<String>> headers, byte[] body) {
        synchronized (calls) {
            // A cancelled call, or one no longer in the list, gets no callback at all.
            if (call.cancelled || !calls.remove(call)) return;
        }
        // The dialog closes only when this was the last outstanding call of this requester.
        if (calls.isEmpty()) dismissLoading();
        ToastUtil.log("http " + status + " " + new String(body));
        if (call.callback == null) {
            return;     // 不要回答的请求
        } else if (status >= 200 && status < 300) {
            call.callback.onSuccess(status, headers, body);
        } else {
            call.callback.onRequestError(status, new String(body));
        }
    }

    private void writeBody(HttpURLConnection c, Map<String, String> all, String json, List<byte[]> data, List<String> paths,
                           Call call, final UploadProgressListener progress) throws IOException {
        c.setDoOutput(true);
        byte[] body;
        // The body is chosen in this order: a JSON string, then multipart when there are bytes or
        // file paths, otherwise a urlencoded form of all params.
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            body = json.getBytes("UTF-8");
        } else if (data != null || paths != null) {
            // A random boundary for each request, with the UUID's dashes removed.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Every param becomes a text part ahead of the file parts.
            for (Map.Entry<String, String> e : all.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // Each caller in this class passes either data or paths, so names is either empty or
            // holds one entry per file.
            List<byte[]> files = data != null ? data : new ArrayList<byte[]>();
            List<String> names = new ArrayList<>();
            if (paths != null) {
                for (String path : paths) {
                    files.add(readAll(new FileInputStream(path)));
                    names.add(new File(path).getName());
                }
            }
            for (int i = 0; i < files.size(); i++) {
                // Path uploads keep the file's own name; byte uploads are named by index plus the
                // extension from extension(), so a first part starting with 0xff 0xd8 becomes
                // "0.jpg".
                String name = i < names.size() ? names.get(i) : i + extension(files.get(i));
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file" + i + "\"; filename=\"" + name
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(files.get(i));
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            body = out.toByteArray();
        } else {
            // A Content-Type set through custom headers is kept for form bodies.
            if (c.getRequestProperty("Content-Type") == null) {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            body = form(all).getBytes("UTF-8");
        }
        // The exact length is declared up front, so the connection streams the body instead of
        // buffering it again.
        c.setFixedLengthStreamingMode(body.length);
        OutputStream os = c.getOutputStream();
        final long total = body.length;
        // Writes in 8192-byte chunks and checks cancelled between them. A 20000-byte body goes out
        // as 8192, 8192 and 3616 bytes, reporting 8192, 16384 and 20000 of 20000.
        for (int offset = 0; offset < body.length && !call.cancelled; offset += 8192) {
            os.write(body, offset, Math.min(8192, body.length - offset));
            if (progress != null) {
                final long written = Math.min(offset + 8192, body.length);
                // Progress is posted to the main thread, so it can arrive after the write loop has
                // moved on.
                mainHandler.post(() -> progress.onProgress(written, total));
            }
        }
        os.close();
    }

    /**
     * Picks an extension from the leading bytes; data too short to check, or matching neither
     * check, gets .bin.
     */
    private static String extension(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') return ".png";
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) return ".jpg";
        return ".bin";
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with &; a null value is sent as "key=".
     */
    private static String form(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    /** 调用方拼在地址里的中文和空格要编码. */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        try {
            // Each character above 127, and each space, is percent-encoded on its own with +
            // turned into %20; every other character, including ?, & and %, passes through.
            for (char ch : url.toCharArray()) {
                if (ch > 127 || ch == ' ') sb.append(URLEncoder.encode(String.valueOf(ch), "UTF-8").replace("+", "%20"));
                else sb.append(ch);
            }
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        // Closes the stream it was given once it has been read to the end.
        in.close();
        return out.toByteArray();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void showLoading() {
        // No dialog when showLoading is off, when the context is not an Activity, or when the
        // Activity is finishing.
        if (!showLoading || !(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // Requests started off the main thread simply go without a dialog.
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "请稍后...");
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels every outstanding request of this requester.
                    cancel();
                }
            });
        }
        // Applied on every show, so a setCancelable made between requests takes effect.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // 窗口已经不在
            }
        }
    }
}
