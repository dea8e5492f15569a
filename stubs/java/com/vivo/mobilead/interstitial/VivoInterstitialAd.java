/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Each load is answered with an ad; a shown ad is closed right after it is shown, and is then
 * spent.
 */
public class VivoInterstitialAd {
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final IAdListener _listener;
    private boolean _loaded = false;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        _listener = listener;
    }

    public void load() {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                _listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!_loaded) {
            _listener.onAdFailed(new VivoAdError("no ad loaded"));
            return;
        }
        _loaded = false;
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _listener.onAdShow();
                _listener.onAdClosed();
            }
        });
    }
}
