/*
 * Wraps a vivo interstitial and acts as its own SDK listener. loadAd clears the ready flag, checks
 * the config, sets up the SDK and starts a load. The SDK callbacks then set or clear _ready and
 * pass receive, failure, click and close events to the delegate. showAd shows the loaded ad, and
 * isAdAvailable reports _ready.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.util.Log;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformInterstitialAdapter;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class ZYAGVivoInterstitialAdapter extends SimaoPlatformInterstitialAdapter implements IAdListener {
    private static final String TAG = "VivoInterstitialActivity";

    private VivoInterstitialAd mVivoInterstitialAd;

    /**
     * True from onAdReady until the ad closes, a load fails, unload runs or a new load begins.
     */
    private boolean _ready;

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        _ready = true;
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClose");
        _ready = false;
        getDelegate().onComplete(this);
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i("vivo","reason: "+vivoAdError);
        _ready = false;
        getDelegate().onFailToReceiveAd(this,SimaoAggregate.ErrorType.PlatformAdFailed, vivoAdError.getErrorMsg());
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        getDelegate().onClicked(this);
    }

    @Override
    public void loadAd() {
        // Cleared first so a new request never reports the previous ad as available, even when the
        // config check below fails.
        _ready = false;

        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty()
                || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), getConfig().appId);

        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(getConfig().zoneId);
        // Passing this sends every SDK event to the IAdListener methods above.
        mVivoInterstitialAd = new VivoInterstitialAd(getContainerActivity(),builder.build(),this);
        mVivoInterstitialAd.load();
    }


    @Override
    public void showAd() {
        Log.i("vivo","onAdReady");
        // If showAd is called before any loadAd, or after unload, nothing happens.
        if (mVivoInterstitialAd != null){
            mVivoInterstitialAd.showAd();
        }
    }

    @Override
    public boolean isAdAvailable() {
        return _ready;
    }

    public void unload() {
        // After unload, isAdAvailable is false and showAd does nothing until loadAd runs again.
        _ready = false;
        mVivoInterstitialAd = null;
    }
}
