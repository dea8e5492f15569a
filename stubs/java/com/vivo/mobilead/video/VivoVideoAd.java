/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

/**
 * A loaded video plays for {@link #VIDEO_MILLIS}: it starts, completes and closes after
 * completion. Back while it plays closes it early.
 */
public class VivoVideoAd implements ActivityBridge, VideoAdResponse {
    public static final long VIDEO_MILLIS = 15000;

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final VideoAdListener _listener;
    private boolean _playing = false;
    private long _startedAt;
    private final Runnable _end = new Runnable() {
        @Override
        public void run() {
            _playing = false;
            _listener.onVideoCompletion();
            _listener.onVideoCloseAfterComplete();
        }
    };

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _listener.onAdLoad(VivoVideoAd.this);
            }
        });
    }

    public ActivityBridge getActivityBridge() {
        return this;
    }

    @Override
    public void playVideoAD(Activity activity) {
        _playing = true;
        _startedAt = SystemClock.uptimeMillis();
        _listener.onVideoStart();
        _handler.postDelayed(_end, VIDEO_MILLIS);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onBackPressed() {
        if (!_playing) {
            return false;
        }
        _handler.removeCallbacks(_end);
        _playing = false;
        _listener.onVideoClose((int) (SystemClock.uptimeMillis() - _startedAt));
        return true;
    }
}
