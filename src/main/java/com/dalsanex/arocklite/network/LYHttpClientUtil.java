/*
 * Sends the app's HTTP requests through the LYHttpUtil helper and keeps session values in step
 * between requests and responses. Each request method first adds headers through LYHttpUtil:
 * usually the Access-Token, Uid, Client and Expiry values read from LYHeaderSave, a gzip
 * Content-Encoding header and the shared timeout. Only then does it send the request, so those
 * settings are in place when the call goes out. Every method wraps the caller's OnRequestSuccess
 * in the handler from getJsonHttpResponseHandler, which copies any of the four session headers
 * found in a response back into LYHeaderSave before calling the caller. The next request therefore
 * reads whatever the last response stored. The Thread variants do the header work and the send on
 * a new worker thread, some after a delay.
 */
package com.dalsanex.arocklite.network;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly. The one piece of state held here is
 * the timeout field; session values live in LYHeaderSave.
 */
public class LYHttpClientUtil {

    /**
     * Tag for the debug lines in the response handler that print incoming header names.
     */
    private static final String TAG = "HttpClientUtil";


    /**
     * Public and mutable. Each request method passes the value it holds at that moment to
     * addTimeout, so a change affects only requests issued afterwards. The Thread variants read it
     * on the worker, after any sleep, so a change made during the wait still applies.
     */
    public static int timeout = 10000;

    /**
     * Request with no body or parameters that adds the four session headers and then hands off to
     * postNoHeader, which adds gzip and the timeout and sends.
     */
    public static void post(Context context, String point_url, final OnRequestSuccess responseHandler) {

        Log.e("Zhaoming", "接口 url = " + point_url);

        // These headers must be added before postNoHeader runs, because the request is sent inside
        // postNoHeader.
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

        postNoHeader(context, point_url, responseHandler);
    }

    /**
     * 不添加 Access-Token，Uid，Client，Expiry 请求头
     */
    public static void postNoHeader(Context context, String point_url, final OnRequestSuccess responseHandler) {

        // Added on every call, including when the authenticated post above delegates here.
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        // The wrapper saves any returned session headers and then calls responseHandler.
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The URL-only LYHttpUtil.post overload is used, with no entity or parameters.
        LYHttpUtil.post(point_url, jsonHttpResponseHandler);
    }


    /**
     * Same as the URL-only post, but sends jsonObject as the body through the JSON postNoHeader
     * overload.
     */
    public static void post(Context context, String point_url, JSONObject jsonObject, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

        postNoHeader(context, point_url, jsonObject, responseHandler);
    }

    /**
     * 不添加 Access-Token，Uid，Client，Expiry 请求头
     */
    public static void postNoHeader(Context context, String point_url, JSONObject jsonObject, final OnRequestSuccess responseHandler) {

        // Gzip and the timeout are set here, not in the authenticated overload, so both entry
        // points get them once.
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        // Stays null if the encoding throws, and a null entity is then passed on to
        // LYHttpUtil.post. Every Java platform must support UTF-8, so the catch block is not
        // reached in practice.
        ByteArrayEntity entity = null;
        try {
            // toString gives compact JSON text that is encoded as UTF-8. For example, {"a":1}
            // becomes 7 bytes, and each Chinese character takes 3 bytes.
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The content type is fixed to application/json for this overload. The put and delete
        // overloads take it from the caller instead.
        LYHttpUtil.post(context, point_url, entity, "application/json", jsonHttpResponseHandler);
    }


    /**
     * 新开一个线程，执行数据提交
     */
    public static void postThread(final Context context, final String point_url, final JSONObject jsonObject, final OnRequestSuccess responseHandler) {

        // Built on the calling thread before the worker starts, and held in a final local so the
        // anonymous Thread can use it.
        final JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        // The method returns as soon as start is called. Reading headers, encoding the body and
        // sending the request all happen later on the worker.
        new Thread() {
            @Override
            public void run() {
                // LYHeaderSave is read when run executes, not when postThread is called. A
                // response that saves new values in between is therefore reflected in this
                // request.
                LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
                LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
                LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
                LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

                LYHttpUtil.addHeader("Content-Encoding", "gzip");
                LYHttpUtil.addTimeout(timeout);

                // Same null-on-failure rule as in postNoHeader.
                ByteArrayEntity entity = null;
                try {
                    // The JSONObject is serialised on the worker, so changes the caller makes to
                    // it before run executes go into the body.
                    entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Same JSON call as postNoHeader, issued from the worker thread.
                LYHttpUtil.post(context, point_url, entity, "application/json", jsonHttpResponseHandler);
            }
        }.start();

    }

    /**
     * JSONArray version of the authenticated JSON post, delegating to the matching postNoHeader.
     */
    public static void post(Context context, String point_url, JSONArray jsonArray, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

        postNoHeader(context, point_url, jsonArray, responseHandler);
    }

    /**
     * 不添加 Access-Token，Uid，Client，Expiry 请求头
     */
    public static void postNoHeader(Context context, String point_url, JSONArray jsonArray, final OnRequestSuccess responseHandler) {

        // Headers and timeout are set first, then the body is built and sent.
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        ByteArrayEntity entity = null;
        try {
            // For example, ["x"] becomes 5 bytes of UTF-8. If encoding fails, entity stays null.
            entity = new ByteArrayEntity(jsonArray.toString().getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The array body is sent as application/json.
        LYHttpUtil.post(context, point_url, entity, "application/json", jsonHttpResponseHandler);
    }


    /**
     * 新开一个线程，执行数据提交
     */
    public static void postThread(final Context context, final String point_url, final JSONArray jsonArray, final OnRequestSuccess responseHandler) {

        // Created on the caller's thread, as in the JSONObject postThread.
        final JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        // Returns at once. The array is serialised on the worker, not at call time.
        new Thread() {
            @Override
            public void run() {
                // Session values are read at run time on the worker.
                LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
                LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
                LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
                LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

                LYHttpUtil.addHeader("Content-Encoding", "gzip");
                LYHttpUtil.addTimeout(timeout);

                ByteArrayEntity entity = null;
                try {
                    // Same UTF-8 encoding and null fallback as the other JSON paths.
                    entity = new ByteArrayEntity(jsonArray.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Sent from the worker with a fixed application/json type.
                LYHttpUtil.post(context, point_url, entity, "application/json", jsonHttpResponseHandler);
            }
        }.start();

    }


    /**
     * Form or query-parameter post. It logs the URL, and whether params were given, before adding
     * the session headers.
     */
    public static void post(Context context, String point_url, RequestParams requestParams, final OnRequestSuccess responseHandler) {
        Log.e("Zhaoming", "接口 url = " + point_url);
        // Only "<omitted>" or "null" is logged, never the parameter values.
        Log.e("Zhaoming", "params = " + (requestParams != null ? "<omitted>" : "null"));
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        // The timeout is set here and again inside postNoHeader, both times with the same field
        // value.
        LYHttpUtil.addTimeout(timeout);

        postNoHeader(context, point_url, requestParams, responseHandler);
    }

    /**
     * 不添加 Access-Token，Uid，Client，Expiry 请求头
     */
    public static void postNoHeader(Context context, String point_url, RequestParams requestParams, final OnRequestSuccess responseHandler) {

        // Gzip is added only on this path; the authenticated overload above does not add it
        // itself.
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        // Same wrapping as every other request method.
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The parameters go to the RequestParams overload of LYHttpUtil.post.
        LYHttpUtil.post(point_url, requestParams, jsonHttpResponseHandler);

    }

    /**
     * Worker-thread form post with no delay and no URL logging.
     */
    public static void postThread(final Context context, final String point_url, final RequestParams requestParams, final OnRequestSuccess responseHandler) {

        // Made on the calling thread before the worker exists.
        final JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        new Thread() {
            @Override
            public void run() {
                // All six settings are added on the worker immediately before the send.
                LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
                LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
                LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
                LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
                LYHttpUtil.addHeader("Content-Encoding", "gzip");
                LYHttpUtil.addTimeout(timeout);

                // The requestParams object is sent as it stands when run executes.
                LYHttpUtil.post(point_url, requestParams, jsonHttpResponseHandler);
            }
        }.start();

    }

    /**
     * 在新线程中等待 sleep 毫秒后提交
     */
    public static void postThread(final Context context, final String point_url, final RequestParams requestParams, final OnRequestSuccess responseHandler, final int sleep) {

        // Delayed form post: the worker waits sleep milliseconds, then adds headers and sends.
        final JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Resolves to Thread.sleep, with the int parameter widened to long. For
                    // example, sleep = 1500 waits 1.5 seconds, and 0 sends almost at once. A
                    // negative value makes Thread.sleep throw IllegalArgumentException, which is
                    // not caught here, so the worker ends without sending.
                    sleep(sleep);
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the stack trace is printed and the request is
                    // still sent, just earlier.
                    e.printStackTrace();
                }
                // Session values are read after the wait, so anything saved during the delay is
                // used.
                LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
                LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
                LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
                LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
                LYHttpUtil.addHeader("Content-Encoding", "gzip");
                LYHttpUtil.addTimeout(timeout);

                // Same RequestParams post as the non-delayed variant.
                LYHttpUtil.post(point_url, requestParams, jsonHttpResponseHandler);
            }
        }.start();

    }

    /**
     * GET through LYHttpUtil.getRoom. All session, gzip and timeout settings are applied here,
     * with no NoHeader counterpart.
     */
    public static void getRoom(Context context, String point_url, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        // LYHttpUtil.getRoom is used instead of LYHttpUtil.get.
        LYHttpUtil.getRoom(point_url, jsonHttpResponseHandler);
    }

    /**
     * Form post through LYHttpUtil.postRoom, set up the same way as getRoom.
     */
    public static void postRoom(Context context, String point_url, final RequestParams requestParams, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        // The parameters and the wrapped handler go to postRoom.
        LYHttpUtil.postRoom(point_url, requestParams, jsonHttpResponseHandler);
    }

    /**
     * Authenticated GET with no parameters. It adds the four session headers and delegates to
     * getNoHeader, which logs, adds gzip and the timeout, and sends.
     */
    public static void get(Context context, String point_url, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

        // Delegation means the URL is logged for both get and getNoHeader calls.
        getNoHeader(context, point_url, responseHandler);
    }

    /**
     * 不添加 Access-Token，Uid，Client，Expiry 请求头
     */
    public static void getNoHeader(Context context, String point_url, final OnRequestSuccess responseHandler) {

        // The URL is logged on every call to this overload, authenticated or not.
        Log.e("Zhaoming", "接口 url = " + point_url);

        // Gzip and the timeout are added before the handler is built and the GET is sent.
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        // URL-only GET overload of LYHttpUtil.
        LYHttpUtil.get(point_url, jsonHttpResponseHandler);
    }


    /**
     * 在新线程中等待 sleep 毫秒后发起请求
     */
    public static void getThread(final Context context, final String point_url, final OnRequestSuccess responseHandler, final int sleep) {

        // Built on the calling thread. It is not declared final but is never reassigned, so the
        // anonymous class can capture it.
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Thread.sleep with the sleep argument in milliseconds. An interrupt prints
                    // the trace and continues to the request.
                    sleep(sleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Headers are read after the delay, so values saved meanwhile are used.
                LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
                LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
                LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
                LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
                LYHttpUtil.addHeader("Content-Encoding", "gzip");
                LYHttpUtil.addTimeout(timeout);
                // No URL logging on this path, unlike getNoHeader.
                LYHttpUtil.get(point_url, jsonHttpResponseHandler);
            }
        }.start();

    }


    /**
     * GET with parameters. It logs the URL and whether params were given, then adds the session
     * headers and delegates.
     */
    public static void get(Context context, String point_url, RequestParams requestParams, final OnRequestSuccess responseHandler) {
        Log.e("Zhaoming", "接口 url = " + point_url);
        // Logs only "<omitted>" or "null", never the parameter contents.
        Log.e("Zhaoming", "params = " + (requestParams != null ? "<omitted>" : "null"));
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

        // The parameter getNoHeader adds gzip and the timeout and sends. It does not log the URL
        // itself.
        getNoHeader(context, point_url, requestParams, responseHandler);
    }

    /**
     * 不添加 Access-Token，Uid，Client，Expiry 请求头
     */
    public static void getNoHeader(Context context, String point_url, RequestParams requestParams, final OnRequestSuccess responseHandler) {

        // Gzip and the timeout are set before the send.
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);
        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        // Parameters are handed to the RequestParams overload of LYHttpUtil.get.
        LYHttpUtil.get(point_url, requestParams, jsonHttpResponseHandler);
    }


    /**
     * 在新线程中等待 sleep 毫秒后发起请求
     */
    public static void getThread(final Context context, final String point_url, final RequestParams requestParams, final OnRequestSuccess responseHandler, final int sleep) {

        // Delayed GET with parameters, handled the same way as the delayed form post.
        final JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);
        new Thread() {
            @Override
            public void run() {
                try {
                    // sleep is in milliseconds. An interrupt ends the wait early without
                    // cancelling the request.
                    sleep(sleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Session headers are read on the worker after the delay.
                LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
                LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
                LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
                LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
                LYHttpUtil.addHeader("Content-Encoding", "gzip");
                LYHttpUtil.addTimeout(timeout);
                // requestParams is read as it stands when the worker reaches this line.
                LYHttpUtil.get(point_url, requestParams, jsonHttpResponseHandler);
            }
        }.start();

    }

    /**
     * PUT with a JSONObject body. The caller supplies the content type, unlike the JSON posts,
     * which fix it to application/json.
     */
    public static void put(Context context, String point_url, JSONObject jsonObject, String contentType, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        ByteArrayEntity entity = null;
        try {
            // UTF-8 bytes of the compact JSON text. If encoding fails, entity stays null and is
            // sent on as null.
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The Context-taking LYHttpUtil.put overload carries the entity and the caller's content
        // type.
        LYHttpUtil.put(context, point_url, entity, contentType, jsonHttpResponseHandler);
    }

    /**
     * PUT with a JSONArray body and a caller-chosen content type. The steps match the JSONObject
     * PUT.
     */
    public static void put(Context context, String point_url, JSONArray jsonArray, String contentType, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);


        ByteArrayEntity entity = null;
        try {
            // For example, [1,2] becomes 5 bytes. If encoding fails, entity is null.
            entity = new ByteArrayEntity(jsonArray.toString().getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The array entity is sent with whatever content type the caller passed.
        LYHttpUtil.put(context, point_url, entity, contentType, jsonHttpResponseHandler);
    }


    /**
     * PUT with form or query parameters, with session headers, gzip and the timeout all added
     * directly.
     */
    public static void put(Context context, String point_url, RequestParams requestParams, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));

        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The RequestParams overload of LYHttpUtil.put is used.
        LYHttpUtil.put(point_url, requestParams, jsonHttpResponseHandler);

    }

    /**
     * 用于没有提交json、表单的PUT操作
     */
    public static void put(Context context, String point_url, final OnRequestSuccess responseHandler) {
        // Unlike the other put overloads, this one adds no Content-Encoding header; only the
        // session headers and the timeout are set.
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addTimeout(timeout);

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // URL-only PUT through LYHttpUtil.
        LYHttpUtil.put(point_url, jsonHttpResponseHandler);
    }


    /**
     * DELETE that carries a JSONArray body with a caller-chosen content type.
     */
    public static void delete(Context context, String point_url, JSONArray jsonArray, String contentType, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);


        ByteArrayEntity entity = null;
        try {
            // UTF-8 bytes of the array text, or a null entity if encoding fails.
            entity = new ByteArrayEntity(jsonArray.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The Context overload of LYHttpUtil.delete is used so that a body can be sent with the
        // DELETE.
        LYHttpUtil.delete(context, point_url, entity, contentType, jsonHttpResponseHandler);
    }


    /**
     * DELETE with a JSONObject body, otherwise built the same way as the JSONArray DELETE.
     */
    public static void delete(Context context, String point_url, JSONObject jsonObject, String contentType, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        ByteArrayEntity entity = null;
        try {
            // Serialised on the calling thread at the time of the call.
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The object entity is sent with the caller's content type.
        LYHttpUtil.delete(context, point_url, entity, contentType, jsonHttpResponseHandler);
    }


    /**
     * DELETE with parameters, using the same six settings as the other DELETE overloads.
     */
    public static void delete(Context context, String point_url, RequestParams requestParams, final OnRequestSuccess responseHandler) {
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // The RequestParams overload of LYHttpUtil.delete is used.
        LYHttpUtil.delete(point_url, requestParams, jsonHttpResponseHandler);
    }

    /**
     * 用于没有提交json、表单的DELETE操作
     */
    public static void delete(Context context, String point_url, final OnRequestSuccess responseHandler) {
        // Unlike the bodiless PUT, the bodiless DELETE does add the gzip header.
        LYHttpUtil.addHeader("Access-Token", LYHeaderSave.getToken(context));
        LYHttpUtil.addHeader("Uid", LYHeaderSave.getUid(context));
        LYHttpUtil.addHeader("Client", LYHeaderSave.getClient(context));
        LYHttpUtil.addHeader("Expiry", LYHeaderSave.getExpiry(context));
        LYHttpUtil.addHeader("Content-Encoding", "gzip");
        LYHttpUtil.addTimeout(timeout);

        JsonHttpResponseHandler jsonHttpResponseHandler = getJsonHttpResponseHandler(context, responseHandler);

        // URL-only DELETE through LYHttpUtil.
        LYHttpUtil.delete(point_url, jsonHttpResponseHandler);
    }


    /**
     * 得到保存每次返回的统一的响应头的数据
     */
    public static JsonHttpResponseHandler getJsonHttpResponseHandler(final Context context, final OnRequestSuccess responseHandler) {
        // Handles six callbacks: three success forms for JSONObject, JSONArray and String bodies,
        // and three failure forms. Each one first calls super, then scans the headers and saves
        // any session values to LYHeaderSave, then calls the matching method on responseHandler.
        // Failures are saved too, so a server that rotates the token on an error response still
        // keeps the stored session values current.
        JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Runs the library's default handling before the session values are saved.
                super.onSuccess(statusCode, headers, response);
                // A null header array skips saving, but the caller is still notified below.
                if (headers != null) {
                    String token = null;
                    String uid = null;
                    String client = null;
                    String expiry = null;
                    // Names are compared in lower case, so "Access-Token", "ACCESS-TOKEN" and
                    // "access-token" all match. If a name appears twice, the later value
                    // overwrites the earlier one before anything is saved.
                    for (int i = 0; i < headers.length; i++) {
                        // Only the header name and its index are logged, not the value.
                        Log.d(TAG, "headers " + i + " => " + headers[i].getName());
                        if (headers[i].getName().toLowerCase().equals("access-token")) {
                            token = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("uid")) {
                            uid = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("client")) {
                            client = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("expiry")) {
                            expiry = headers[i].getValue();
                        }
                    }

                    // Only headers that were present are written. A response with just Expiry
                    // updates Expiry and leaves the stored token, uid and client unchanged.
                    if (token != null) {
                        LYHeaderSave.setToken(context, token);
                    }
                    if (uid != null) {
                        LYHeaderSave.setUid(context, uid);
                    }
                    if (client != null) {
                        LYHeaderSave.setClient(context, client);
                    }
                    if (expiry != null) {
                        LYHeaderSave.setExpiry(context, expiry);
                    }
                }

                // Called after saving, so any request the caller issues from this callback reads
                // the new session values.
                responseHandler.onSuccess(statusCode, headers, response);
            }

            // Success with a JSON array body. Session values are saved the same way but without
            // the debug logging.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                if (headers != null) {
                    String token = null;
                    String uid = null;
                    String client = null;
                    String expiry = null;
                    for (int i = 0; i < headers.length; i++) {
                        // The same case-insensitive matching as in the JSONObject success
                        // callback, with the last duplicate winning.
                        if (headers[i].getName().toLowerCase().equals("access-token")) {
                            token = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("uid")) {
                            uid = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("client")) {
                            client = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("expiry")) {
                            expiry = headers[i].getValue();
                        }
                    }

                    // Non-null values only, so absent headers keep their stored values.
                    if (token != null) {
                        LYHeaderSave.setToken(context, token);
                    }
                    if (uid != null) {
                        LYHeaderSave.setUid(context, uid);
                    }
                    if (client != null) {
                        LYHeaderSave.setClient(context, client);
                    }
                    if (expiry != null) {
                        LYHeaderSave.setExpiry(context, expiry);
                    }
                }

                // Forwarded to the JSONArray onSuccess of the caller's callback.
                responseHandler.onSuccess(statusCode, headers, response);
            }

            // Success with a body that is not a JSON object or array, such as plain text. Session
            // values are saved just as for JSON bodies.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                if (headers != null) {
                    String token = null;
                    String uid = null;
                    String client = null;
                    String expiry = null;
                    for (int i = 0; i < headers.length; i++) {
                        // Header names are lowercased before comparison.
                        if (headers[i].getName().toLowerCase().equals("access-token")) {
                            token = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("uid")) {
                            uid = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("client")) {
                            client = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("expiry")) {
                            expiry = headers[i].getValue();
                        }
                    }

                    // Each stored value is replaced only when this response carried it.
                    if (token != null) {
                        LYHeaderSave.setToken(context, token);
                    }
                    if (uid != null) {
                        LYHeaderSave.setUid(context, uid);
                    }
                    if (client != null) {
                        LYHeaderSave.setClient(context, client);
                    }
                    if (expiry != null) {
                        LYHeaderSave.setExpiry(context, expiry);
                    }
                }

                // The raw body string is passed through unchanged.
                responseHandler.onSuccess(statusCode, headers, responseString);
            }

            // Failure with a JSON object error body. Session headers are still saved, with the
            // same debug logging as the JSONObject success callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (headers != null) {
                    String token = null;
                    String uid = null;
                    String client = null;
                    String expiry = null;
                    for (int i = 0; i < headers.length; i++) {
                        Log.d(TAG, "headers " + i + " => " + headers[i].getName());
                        // Same four lowercase names as on success.
                        if (headers[i].getName().toLowerCase().equals("access-token")) {
                            token = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("uid")) {
                            uid = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("client")) {
                            client = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("expiry")) {
                            expiry = headers[i].getValue();
                        }
                    }

                    // Saved even though the request failed.
                    if (token != null) {
                        LYHeaderSave.setToken(context, token);
                    }
                    if (uid != null) {
                        LYHeaderSave.setUid(context, uid);
                    }
                    if (client != null) {
                        LYHeaderSave.setClient(context, client);
                    }
                    if (expiry != null) {
                        LYHeaderSave.setExpiry(context, expiry);
                    }
                }
                // Only the status, headers and throwable reach the caller; errorResponse is not
                // passed on, so the caller cannot read the error body here.
                responseHandler.onFailure(statusCode, headers, throwable);
            }

            // Failure whose body is not JSON, including cases where the library reports a
            // throwable with only a string response.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (headers != null) {
                    String token = null;
                    String uid = null;
                    String client = null;
                    String expiry = null;
                    for (int i = 0; i < headers.length; i++) {
                        // Same matching as in the other callbacks, with later duplicates winning.
                        if (headers[i].getName().toLowerCase().equals("access-token")) {
                            token = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("uid")) {
                            uid = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("client")) {
                            client = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("expiry")) {
                            expiry = headers[i].getValue();
                        }
                    }

                    // Only values actually present are written back to LYHeaderSave.
                    if (token != null) {
                        LYHeaderSave.setToken(context, token);
                    }
                    if (uid != null) {
                        LYHeaderSave.setUid(context, uid);
                    }
                    if (client != null) {
                        LYHeaderSave.setClient(context, client);
                    }
                    if (expiry != null) {
                        LYHeaderSave.setExpiry(context, expiry);
                    }
                }

                // responseString is not passed on; the caller gets the single three-argument
                // onFailure.
                responseHandler.onFailure(statusCode, headers, throwable);
            }

            // Failure with a JSON array error body, handled like the other failures.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (headers != null) {
                    String token = null;
                    String uid = null;
                    String client = null;
                    String expiry = null;
                    for (int i = 0; i < headers.length; i++) {
                        // Lowercased name comparison, identical to the other five callbacks.
                        if (headers[i].getName().toLowerCase().equals("access-token")) {
                            token = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("uid")) {
                            uid = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("client")) {
                            client = headers[i].getValue();
                        } else if (headers[i].getName().toLowerCase().equals("expiry")) {
                            expiry = headers[i].getValue();
                        }
                    }

                    // Stored values change only for the headers found.
                    if (token != null) {
                        LYHeaderSave.setToken(context, token);
                    }
                    if (uid != null) {
                        LYHeaderSave.setUid(context, uid);
                    }
                    if (client != null) {
                        LYHeaderSave.setClient(context, client);
                    }
                    if (expiry != null) {
                        LYHeaderSave.setExpiry(context, expiry);
                    }
                }

                // The array body is dropped, and all three failure forms reach the same caller
                // method.
                responseHandler.onFailure(statusCode, headers, throwable);
            }
        };
        // A new handler is created per request, so each request carries its own context and
        // callback.
        return jsonHttpResponseHandler;
    }

    /**
     * The caller's callback type. It is a concrete class whose methods do nothing, so callers
     * override only the forms they need and any other result is ignored. Despite the name, it also
     * receives failures.
     */
    public static class OnRequestSuccess {
        /**
         * Called for a JSON object body after session headers are saved.
         */
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        }

        /**
         * Called for a JSON array body.
         */
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        }

        /**
         * Called when the body was not parsed as JSON.
         */
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
        }

        /**
         * The single failure entry for all three failure forms. It carries no response body, only
         * the status, headers and throwable.
         */
        public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
        }
    }

}
