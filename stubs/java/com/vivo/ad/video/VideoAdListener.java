/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad(VideoAdResponse response);

    void onAdFailed(String message);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(String message);

    void onVideoCloseAfterComplete();

    void onVideoClose(int position);

    void onFrequency();

    void onNetError(String message);

    void onRequestLimit();
}
