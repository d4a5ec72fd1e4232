package com.beldedor.ads.request;

import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.manager.settings.AdSettings;
import com.beldedor.ads.request.callback.Callback;
import com.beldedor.ads.tool.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the SDK's requests to the server set in AdSettings.
 */
public class RequestSender {
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Posts the bid to the auction on the worker thread. The reply body ("win" or "lose") or the
     * error reaches the callback on the main thread.
     */
    public static void callAuction(Context context, final String params, final Callback<String> callback) {
        Helper.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = post("/auction", params);
                    Helper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    Helper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts a JSON body to a path of the server on the calling thread and returns the reply body.
     * Throws when no server is set, the request fails, or the server answers other than 200.
     */
    public static String post(String path, String body) throws IOException {
        String server = AdSettings.getInstance().getServerUrl();
        if (TextUtils.isEmpty(server)) {
            throw new IOException("The server URL is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("The server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
