/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.splash.SplashAdListener;

/**
 * A loaded splash presents itself at once and is dismissed {@link #SHOW_MILLIS} later.
 */
public class VivoSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final SplashAdListener _listener;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        _listener = listener;
    }

    public void loadAd() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                _listener.onADPresent();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _listener.onADDismissed();
            }
        }, SHOW_MILLIS);
    }
}
