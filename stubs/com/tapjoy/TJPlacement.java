// Stand-in for the Tapjoy SDK: no network; content requests succeed for a non-empty placement name,
// and content is ready from onContentReady until shown.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        // This stub never checks Tapjoy.isConnected, and only the placement name decides success.
        // The Tapjoy SDK fails a content request made before connect has succeeded.
        final boolean ok = !TextUtils.isEmpty(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onRequestSuccess(TJPlacement.this);
                    contentReady = true;
                    listener.onContentReady(TJPlacement.this);
                } else {
                    listener.onRequestFailure(TJPlacement.this, new TJError());
                }
            }
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        // No content is shown in this stub. Show and dismiss arrive together, and no purchase or
        // reward request is ever delivered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
