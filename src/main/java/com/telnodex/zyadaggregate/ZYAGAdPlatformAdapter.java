package com.telnodex.zyadaggregate;

import android.app.Activity;

/**
 * What the four kinds of adapter share: the zone's config, the activity that holds the ad and the
 * delegate that hears its events.
 */
public abstract class ZYAGAdPlatformAdapter {

    public interface Delegate {
        void onReceiveAd(ZYAGAdPlatformAdapter adapter);

        void onFailToReceiveAd(ZYAGAdPlatformAdapter adapter, ZYAdAggregate.ErrorType error);

        void onFailToReceiveAd(ZYAGAdPlatformAdapter adapter, ZYAdAggregate.ErrorType error, String message);

        void onComplete(ZYAGAdPlatformAdapter adapter);

        void onClicked(ZYAGAdPlatformAdapter adapter);

        void onSkipped(ZYAGAdPlatformAdapter adapter);
    }

    private ZYAGAdPlatformConfig _config;
    private Activity _containerActivity;
    private Delegate _delegate;

    public void init(ZYAGAdPlatformConfig config, Activity containerActivity, Delegate delegate) {
        _config = config;
        _containerActivity = containerActivity;
        _delegate = delegate;
    }

    public ZYAGAdPlatformConfig getConfig() {
        return _config;
    }

    public Activity getContainerActivity() {
        return _containerActivity;
    }

    public Delegate getDelegate() {
        return _delegate;
    }

    public abstract void loadAd();

    public abstract void unload();

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Does nothing here: Back is then the host's.
     */
    public void onBackPressed() {
    }
}
