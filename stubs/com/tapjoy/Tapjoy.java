// Stand-in for the Tapjoy SDK: no network; connect succeeds for a non-empty app id.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public final class Tapjoy {
    private static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    public static void connect(Context context, String appId, Hashtable<String, Object> flags,
                               final TJConnectListener listener) {
        // The context and the flags table are ignored in this stub. The Tapjoy SDK reads its
        // connect options from those flags.
        final boolean ok = !TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    connected = true;
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
    }
}
