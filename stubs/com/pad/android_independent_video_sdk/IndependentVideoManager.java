// Stand-in for the Domob independent video SDK: no network; one manager per process. init with a
// non-empty publisher id caches a video (finished-cache state), an empty one reports a load error.
// A destroyed Activity presents nothing.
package com.pad.android_independent_video_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IndependentVideoManager {

    private static IndependentVideoManager instance;

    private final List<IndependentVideoListener> listeners = new ArrayList<IndependentVideoListener>();
    private boolean cached;

    private IndependentVideoManager() {
    }

    public static synchronized IndependentVideoManager newInstance() {
        if (instance == null) {
            instance = new IndependentVideoManager();
        }
        return instance;
    }

    public void addIndependentVideoListener(IndependentVideoListener listener) {
        listeners.add(listener);
    }

    public void removeIndependentVideoListener(IndependentVideoListener listener) {
        listeners.remove(listener);
    }

    public void disableShowAlert(Activity activity, boolean showAlert) {
    }

    public void init(Activity activity, final String publisherId, boolean flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(publisherId)) {
                    cached = true;
                    for (IndependentVideoListener listener : new ArrayList<IndependentVideoListener>(listeners)) {
                        listener.videoDidStartLoad();
                        listener.videoDidFinishLoad(true);
                        listener.videoVailable(IndependentVideoAvailableState.VideoStateFinishedCache);
                    }
                } else {
                    cached = false;
                    for (IndependentVideoListener listener : new ArrayList<IndependentVideoListener>(listeners)) {
                        listener.videoDidLoadError("empty publisher id");
                        listener.videoVailable(IndependentVideoAvailableState.VideoStateNoCache);
                    }
                }
            }
        });
    }

    public void presentIndependentVideo(Activity activity) {
        if (!cached || activity.isDestroyed()) {
            return;
        }
        cached = false;
        // No video is presented in this stub. Every listener gets will-present, complete-play,
        // closed and no-cache at once. The Domob SDK reports completion and closing only as the
        // user watches and dismisses the video.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IndependentVideoListener listener : new ArrayList<IndependentVideoListener>(listeners)) {
                    listener.videoWillPresent();
                    listener.videoCompletePlay();
                    listener.videoDidClosed();
                    listener.videoVailable(IndependentVideoAvailableState.VideoStateNoCache);
                }
            }
        });
    }
}
