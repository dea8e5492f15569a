/*
 * Loads a vivo rewarded video and passes its ad and media callbacks on to the delegate. loadAd
 * checks the config, initializes the SDK and builds params with a back-URL entry. It then creates
 * the ad with this object as both the ad listener and the media listener, and posts the actual
 * load for later. Either onAdReady or onVideoCached can arrive first, and the _ready guard reports
 * receipt once. The reward callback sets a flag that the close callback reads, so completion
 * depends on onRewardVerify coming before onAdClose.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.os.Handler;
import android.util.Log;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformVideoAdapter;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Rewarded video ad. Readiness comes from onAdReady or onVideoCached and ends when the ad is shown,
 * and the reward flag decides between completed and skipped.
 */
public class ZYAGVivoVideoAdapter extends SimaoPlatformVideoAdapter implements UnifiedVivoRewardVideoAdListener, MediaListener {

    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private AdParams adParams;
    private boolean _ready = false;
    private boolean _reward = false;

    public ZYAGVivoVideoAdapter() {
    }

    @Override
    public void loadAd() {
        // Missing or empty ids fail with AdZoneIdEmpty before any SDK object is made.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), getConfig().appId);

        AdParams.Builder builder = new AdParams.Builder(getConfig().zoneId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "你好"));
        adParams = builder.build();

        // The same object is registered for both ad events and media events, so the callbacks
        // below come from both sources.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(getContainerActivity(), adParams, this);
        vivoRewardVideoAd.setMediaListener(this);

        // 延迟 1 秒再加载
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created with no Looper argument, so this runs on the thread that
                // called loadAd. It reads the field when it runs, so a second loadAd within the
                // delay makes both posts load the newer ad.
                vivoRewardVideoAd.loadAd();
            }
        }, 1000);
    }

    @Override
    public void showAd() {
        // Before the first loadAd the ad is null and the call does nothing.
        if (vivoRewardVideoAd != null) {
            _ready = false;
            vivoRewardVideoAd.showAd(getContainerActivity());
        }
    }

    @Override
    public boolean isAdAvailable() {
        return _ready;
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoPlay() {
    }

    /**
     * Playback errors are not passed on to the delegate.
     */
    @Override
    public void onVideoError(VivoAdError vivoAdError) {
    }

    @Override
    public void onVideoCompletion() {
        Log.i("yyyyyy", "onVideoCompletion: ");
    }

    @Override
    public void onVideoCached() {
        // Whichever of the cache and ready callbacks comes first reports receipt; the second finds
        // _ready already set.
        if (!_ready) {
            _ready = true;
            getDelegate().onReceiveAd(this);
        }
    }

    @Override
    public void onAdReady() {
        // Like the cache callback, reports only if readiness was not already reported.
        if (!_ready) {
            _ready = true;
            getDelegate().onReceiveAd(this);
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        _ready = false;
        // The message and code are joined with no separator, for example "timeout" and 4014 become
        // "timeout4014".
        getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.PlatformAdFailed,error.getMsg() + error.getCode());
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
        getDelegate().onClicked(this);
    }

    @Override
    public void onAdClose() {
        // Closing after onRewardVerify counts as completion, and uses the reward up. Closing without
        // it counts as skipped.
        if (_reward) {
            _reward = false;
            getDelegate().onComplete(this);
        } else {
            getDelegate().onSkipped(this);
        }
    }

    @Override
    public void onRewardVerify() {
        // Only this callback sets the flag, and only onAdClose clears it.
        _reward = true;
    }

    @Override
    public void unload() {
    }
}
