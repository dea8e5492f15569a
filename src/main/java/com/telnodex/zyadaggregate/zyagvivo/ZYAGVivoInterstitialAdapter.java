/*
 * Drives a Vivo interstitial through the aggregator's adapter interface. loadAd clears readiness,
 * checks the config, initializes the SDK, then creates and loads a new interstitial. onAdReady
 * sets _ready and reports onReceiveAd, and isAdAvailable returns that flag. showAd shows the most
 * recently created ad. A close clears the flag and reports onComplete, while a failure clears it
 * and reports the Vivo error message.
 */
package com.telnodex.zyadaggregate.zyagvivo;

import android.annotation.SuppressLint;
import android.util.Log;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.telnodex.zyadaggregate.ZYAGAdPlatformInterstitialAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGVivoInterstitialAdapter extends ZYAGAdPlatformInterstitialAdapter implements IAdListener {
    private VivoInterstitialAd mVivoInterstitialAd;
    private static final String TAG = "VivoInterstitialActivity";

    /**
     * True only from onAdReady until the next close, failure, unload or loadAd.
     */
    private boolean _ready;

    @SuppressLint("LongLogTag")
    @Override
    public void onAdReady() {

        Log.d(TAG, "onAdReady");
        _ready = true;
        this.getDelegate().onReceiveAd(this);
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onAdClosed() {

        Log.d(TAG, "onAdClose");
        _ready = false;
        this.getDelegate().onComplete(this);
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onAdShow() {

        Log.d(TAG, "onAdShow");
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i("vivo", "reason: "+vivoAdError);
        _ready = false;
        this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed,  vivoAdError.getErrorMsg());
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        this.getDelegate().onClicked(this);
    }

    @Override
    public void loadAd() {
        // Cleared before the config check, so a failed or fresh load never reports an earlier ad
        // as available.
        _ready = false;
        if (this.getConfig() == null || this.getConfig().appId == null || this.getConfig().appId.isEmpty() || this.getConfig().zoneId == null || this.getConfig().zoneId.isEmpty()){
            this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
            ZYAGPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), this.getConfig().appId);
            InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(this.getConfig().zoneId);
            mVivoInterstitialAd = new VivoInterstitialAd(getContainerActivity(), builder.build(), this);
            mVivoInterstitialAd.load();
    }

    @Override
    public void showAd() {
        Log.i("vivo", "onAdReady");
        // _ready is not checked here. Before any loadAd, or after unload, the call does nothing.
        if (mVivoInterstitialAd != null){
            mVivoInterstitialAd.showAd();
        }
    }

    @Override
    public boolean isAdAvailable() {
        return _ready;
    }

    @Override
    public void unload() {
        _ready = false;
        mVivoInterstitialAd = null;
    }



}
