// Stand-in for the Domob independent video SDK: availability of the cached video.
package com.pad.android_independent_video_sdk;

public enum IndependentVideoAvailableState {
    VideoStateNoCache,
    VideoStateFinishedCache
}
