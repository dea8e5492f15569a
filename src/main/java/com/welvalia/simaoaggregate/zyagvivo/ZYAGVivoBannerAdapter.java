/*
 * Loads a vivo unified banner for the aggregate. loadAd checks the config, makes sure the SDK is
 * set up, creates a new RelativeLayout holder and calls loadBannerAd, which destroys any earlier
 * banner and requests a new one. When the SDK reports a ready view, the view is placed in the
 * holder, the holder becomes bannerView and the delegate is told. Failures and clicks go straight
 * to the delegate.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformBannerAdapter;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class ZYAGVivoBannerAdapter extends SimaoPlatformBannerAdapter {

    private RelativeLayout mBannerContainer;
    private UnifiedVivoBannerAd mVivoBanner;
    private static final String TAG = "VivoBannerActivity";

    @Override
    public void loadAd() {
        // While an ad view is published, further loadAd calls do nothing; only closeAD clears
        // bannerView again.
        if (this.bannerView != null) {
            return;
        }

        // Both appId and zoneId must be non-empty; otherwise the delegate gets AdZoneIdEmpty and
        // the SDK is never called.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty()
                || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), getConfig().appId);


        mBannerContainer = new RelativeLayout(getContainerActivity());
        mBannerContainer.removeAllViews();

        loadBannerAd();
    }

    private void loadBannerAd() {
        // Destroys the banner from an earlier request, so this adapter keeps at most one
        // UnifiedVivoBannerAd alive.
        closeAD();

        AdParams.Builder builder = new AdParams.Builder(getConfig().zoneId);
        // The SDK refreshes this banner every 120 seconds by itself, apart from the aggregate's
        // own refresh interval.
        builder.setRefreshIntervalSeconds(120); //设置自动刷新间隔时间

        mVivoBanner = new UnifiedVivoBannerAd(getContainerActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View v) {
                // A null view leaves bannerView unset, but the delegate below is still told the ad
                // was received.
                if (v != null) {
                    bannerView = mBannerContainer;
                    mBannerContainer.addView(v);
                }
                getDelegate().onReceiveAd(ZYAGVivoBannerAdapter.this);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                getDelegate().onFailToReceiveAd(ZYAGVivoBannerAdapter.this,SimaoAggregate.ErrorType.PlatformAdFailed,vivoAdError.getMsg());
            }

            @Override
            public void onAdClick() {
                getDelegate().onClicked(ZYAGVivoBannerAdapter.this);
            }
        });

        mVivoBanner.loadAd();
    }

    /**
     * Shared by loadBannerAd and unload: clears the published view and destroys the SDK banner
     * object.
     */
    private void closeAD(){
        if (bannerView != null){
            bannerView = null;
        }
        if(mVivoBanner != null){
            mVivoBanner.destroy();
        }
    }

    @Override
    public void unload() {
        closeAD();
    }

    @Override
    public boolean autoRefreshStoppable() {
        return true;
    }

    @Override
    public float minAutoRefreshInterval() {
        return 30.0f;
    }
}
