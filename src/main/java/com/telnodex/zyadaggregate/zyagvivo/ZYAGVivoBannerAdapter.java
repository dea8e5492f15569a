/*
 * Wraps a Vivo banner in a FrameLayout and exposes it through the inherited bannerView field.
 * loadAd checks appId and zoneId, initializes the SDK and builds a banner that refreshes every 30
 * seconds. If Vivo hands back an ad view right away, the container becomes bannerView and the
 * delegate gets onReceiveAd. Listener callbacks map to the delegate: a failure to
 * onFailToReceiveAd, a click to onClicked, and each show after the first to onComplete. unload
 * destroys the banner and resets the first-show flag.
 */
package com.telnodex.zyadaggregate.zyagvivo;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.telnodex.zyadaggregate.ZYAGAdPlatformBannerAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGVivoBannerAdapter extends ZYAGAdPlatformBannerAdapter implements IAdListener {
    private FrameLayout mBannerContainer;
    private VivoBannerAd mVivoBanner;
    private static final String TAG = "VivoBannerActivity";
    /**
     * The first onAdShow only clears this flag; every later one reports onComplete. If onAdShow
     * fires three times, the delegate gets onComplete twice.
     */
    private boolean _isFirstShow = true;
    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i(TAG, "reason: "+vivoAdError);
        this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed,  vivoAdError.getErrorMsg());
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        if(_isFirstShow) {
            _isFirstShow = false;
        } else {
            this.getDelegate().onComplete(this);
        }
    }

    @Override
    public void onAdClosed() {
        Log.i("vivo", "onAdClosed");
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdReady");
        this.getDelegate().onClicked(this);
    }

    @Override
    public boolean autoRefreshStoppable() {
        return true;
    }

    @Override
    public float minAutoRefreshInterval() {
        // Matches the 30-second refresh interval set on the Vivo builder in loadBannerAd.
        return 30f;
    }

    @Override
    public void loadAd() {
        // No load happens while bannerView is set; closeAD clears it so that a later loadAd builds
        // a fresh banner.
        if(bannerView == null) {
            // Any missing or empty appId or zoneId fails with AdZoneIdEmpty, including the case
            // where only appId is missing.
            if (this.getConfig() == null || this.getConfig().appId == null || this.getConfig().appId.isEmpty() || this.getConfig().zoneId == null || this.getConfig().zoneId.isEmpty()){
                this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
                return;
            }
                ZYAGPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), this.getConfig().appId);
                loadBannerAd();

        }
    }
    private void loadBannerAd(){
        mBannerContainer = new FrameLayout(this.getContainerActivity());
        BannerAdParams.Builder builder = new BannerAdParams.Builder(this.getConfig().zoneId);
        //设置刷新周期为30秒
        builder.setRefreshIntervalSeconds(30);
        mVivoBanner = new VivoBannerAd(this.getContainerActivity(), builder.build(), this);
        View adView = mVivoBanner.getAdView();//注意广告是否存在，getAdView()是一个广告对象
        // When getAdView returns null, this method leaves bannerView unset and tells the delegate
        // nothing.
        if (adView != null) {
            mBannerContainer.addView(adView);
            bannerView = mBannerContainer;
            this.getDelegate().onReceiveAd(this);
        }
    }

    private  void closeAD(){

        if (bannerView != null) {

            // Clearing bannerView lets loadAd build again; this method does not detach the
            // container from any parent view.
            bannerView = null;
        }

        if (mVivoBanner != null){
            mVivoBanner.destroy();
        }
        _isFirstShow = true;

    }

    @Override
    public void unload() {
        closeAD();
    }

}
