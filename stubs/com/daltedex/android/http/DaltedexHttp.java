/*
 * Stand-in for the host's HTTP library (com.daltedex.android.http): a GET over HttpURLConnection
 * on a background thread, its JSON answer parsed with Gson and handed to the callback on the
 * main looper unless the returned Disposable was disposed first.
 */
package com.daltedex.android.http;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class DaltedexHttp {

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static <T> Disposable get(final String url, final Class<T> type, final SimpleCallBack<T> callback) {
        final Disposable disposable = Disposables.empty();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                CooHttpException error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                        if (code != HttpURLConnection.HTTP_OK) {
                            error = new CooHttpException(code, body);
                        } else {
                            result = new Gson().fromJson(body, type);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = new CooHttpException(0, String.valueOf(e.getMessage()));
                }
                final T answer = result;
                final CooHttpException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (disposable.isDisposed()) {
                            return;
                        }
                        if (failure != null) {
                            callback.onError(failure);
                        } else {
                            callback.onSuccess(answer);
                        }
                    }
                });
            }
        }).start();
        return disposable;
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
