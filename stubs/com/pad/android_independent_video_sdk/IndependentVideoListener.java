// Stand-in for the Domob independent video SDK: listener of the video manager.
package com.pad.android_independent_video_sdk;

public interface IndependentVideoListener {

    void videoWillPresent();

    void videoDidStartLoad();

    void videoDidFinishLoad(boolean isSuccess);

    void videoCompletePlay();

    void videoPlayError(String message);

    void videoDidClosed();

    void videoVailable(IndependentVideoAvailableState state);

    void videoDidLoadError(String message);
}
