/*
 * Loads and plays a Vivo rewarded video and reports its outcome to the aggregator's delegate.
 * loadAd checks the config, initializes the SDK, then creates and loads a VivoVideoAd. onAdLoad
 * stores the response, sets _ready and reports onReceiveAd. showAd takes the ad's ActivityBridge,
 * clears _ready and plays the stored response in the container activity. While a bridge exists,
 * the container's pause, resume and back events are forwarded to it. A close after completion
 * reports onComplete, and onVideoClose reports onSkipped.
 */
package com.telnodex.zyadaggregate.zyagvivo;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformVideoAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGVivoVideoAdapter extends ZYAGAdPlatformVideoAdapter implements VideoAdListener {

    private VivoVideoAd mVideoAD;
    /**
     * Null until the first showAd, and kept after that, so lifecycle forwarding continues after
     * the video closes.
     */
    private ActivityBridge mActivityBridge;

    private VideoAdResponse mVideoADResponse;

    /**
     * _ready is set by onAdLoad and cleared by showAd and onAdFailed.
     */
    private boolean _ready;
    /**
     * Set by onVideoCompletion and cleared by whichever of onVideoCloseAfterComplete or onResume
     * reports the completion first.
     */
    private boolean _completed = false;

    @Override
    public void loadAd() {
            if (this.getConfig() == null || this.getConfig().appId == null || this.getConfig().appId.isEmpty() || this.getConfig().zoneId == null || this.getConfig().zoneId.isEmpty()){
                this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
                return;
            }
            ZYAGPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), this.getConfig().appId);
            VideoAdParams.Builder builder = new VideoAdParams.Builder(this.getConfig().zoneId);
            mVideoAD = new VivoVideoAd(this.getContainerActivity(), builder.build(), this);
            mVideoAD.loadAd();
    }

    @Override
    public void showAd() {
        // The bridge is stored before playback starts, so a pause or resume caused by the video
        // player is already forwarded to it.
        setActivityBridge(mVideoAD.getActivityBridge());
        // Cleared before playing, so a response that has been shown is not offered again; only a
        // new onAdLoad sets the flag back.
        _ready = false;
        mVideoADResponse.playVideoAD(this.getContainerActivity());
    }

    @Override
    public boolean isAdAvailable() {
        return _ready;
    }

    @Override
    public void unload() {

    }

    private void setActivityBridge(ActivityBridge activityBridge) {
        this.mActivityBridge = activityBridge;
    }


    @Override
    public void onAdLoad(VideoAdResponse videoAdResponse) {
        mVideoADResponse = videoAdResponse;
        _ready = true;
        this.getDelegate().onReceiveAd(this);
    }

    @Override
    public void onAdFailed(String s) {
        _ready = false;
        this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed,  s);
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoCompletion() {
        // Completion is only recorded here. It is reported by onVideoCloseAfterComplete, or by the
        // next resume if the close has not reported it yet.
        _completed = true;
    }

    @Override
    public void onVideoError(String s) {


    }

    @Override
    public void onVideoCloseAfterComplete() {
        // Clearing the flag stops onResume from reporting this completion a second time.
        _completed = false;
        this.getDelegate().onComplete(this);
    }

    @Override
    public void onVideoClose(int i) {
        // Every close reports onSkipped, and the int argument is ignored.
        this.getDelegate().onSkipped(this);
    }

    @Override
    public void onFrequency() {

    }

    @Override
    public void onNetError(String s) {

    }

    @Override
    public void onRequestLimit() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume reports a pending completion only once a bridge exists, that is, after showAd has
        // run.
        if (mActivityBridge != null){
            mActivityBridge.onResume();
            // A completion that the close did not report yet is reported here, once.
            if (_completed) {
                _completed = false;
                this.getDelegate().onComplete(this);
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivityBridge != null){
            mActivityBridge.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The bridge handles Back first; the default handling runs only when there is no bridge or
        // the bridge returns false.
        if(mActivityBridge==null || !mActivityBridge.onBackPressed()){
            super.onBackPressed();
        }
    }
}
