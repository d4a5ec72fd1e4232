// Stand-in for the nend SDK: no network; loads succeed for a non-zero spot id and a non-empty api key.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NendAdFullBoardLoader {
    private final int spotId;
    private final String apiKey;

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public static class FullBoardAdError {
    }

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    /**
     * The context goes unused here, and a failure's FullBoardAdError carries no cause, unlike the
     * real loader, whose errors name why loading failed.
     */
    public void loadAd(final Callback callback) {
        final boolean ok = spotId != 0 && !TextUtils.isEmpty(apiKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(new NendAdFullBoard());
                } else {
                    callback.onFailure(new FullBoardAdError());
                }
            }
        });
    }
}
