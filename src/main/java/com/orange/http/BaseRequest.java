/*
 * Each request builds its URL from the orange_server_url string resource plus the subclass's path,
 * posts the JSON body from a new thread and parses the answer with Gson into T. Failures while
 * posting or parsing become a T with code -1 instead of an exception. The callback, when one is
 * given, runs on the main thread through RunnableHandler.
 */
package com.orange.http;

import com.google.gson.Gson;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.game.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The request code every task shares: posts JSON to the platform server on a worker thread and
 * hands the answer, read into T, to the callback on the UI thread.
 */
public class BaseRequest<T extends BaseResBean> {
    public static final String THREAD_NAME = "orange-http";
    private final String path;
    private final Class<T> resClass;

    public BaseRequest(String path, Class<T> resClass) {
        this.path = path;
        this.resClass = resClass;
    }

    public void requestHttpRequest(final String json, final HttpCallback<T> callback) {
        // Read on the calling thread before the worker starts; needs the application context that
        // SDKApplication.onCreate sets.
        final String url = ContextUtil.getApplicationContext().getString(R.string.orange_server_url) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = post(url, json);
                // A null callback means fire-and-forget, which is how the report requests call it.
                if (callback == null) return;
                RunnableHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.requestResult(result);
                    }
                });
            }
        }, THREAD_NAME).start();
    }

    private T post(String url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds; when one expires, the exception falls into the catch
            // below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            String body = new String(CommonUtils.readAll(connection.getInputStream()), "UTF-8");
            T result = new Gson().fromJson(body, resClass);
            // Gson returns null for an empty body, so this turns that case into an exception and
            // sends it down the same failure path.
            if (result == null) throw new IllegalStateException("empty answer from " + url);
            return result;
        } catch (Exception e) {
            // Unreachable server or unreadable answer: a non-200 bean that says why.
            try {
                // Builds the failure bean through T's no-argument constructor; code -1 marks it as
                // not 200, and the message carries the exception text.
                T result = resClass.newInstance();
                result.code = -1;
                result.message = "网络请求失败: " + e.getMessage();
                return result;
            } catch (Exception impossible) {
                throw new RuntimeException(impossible);
            }
        }
    }
}
