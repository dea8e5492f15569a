/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

/**
 * A banner is a plain view marked "AD"; the listener hears onAdShow each time it is put on the
 * screen.
 */
public class VivoBannerAd {
    private final IAdListener _listener;
    private TextView _adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        _listener = listener;
        _adView = new TextView(activity);
        _adView.setText("AD " + params.posId);
        _adView.setTextColor(Color.WHITE);
        _adView.setBackgroundColor(Color.rgb(0xE6, 0x6A, 0x00));
        _adView.setGravity(Gravity.CENTER);
        _adView.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        _adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _listener.onAdClick();
            }
        });
        _adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                _listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _listener.onAdReady();
            }
        });
    }

    public View getAdView() {
        return _adView;
    }

    public void destroy() {
        _adView = null;
    }
}
