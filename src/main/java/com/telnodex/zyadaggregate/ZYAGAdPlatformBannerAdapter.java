package com.telnodex.zyadaggregate;

import android.view.View;

public abstract class ZYAGAdPlatformBannerAdapter extends ZYAGAdPlatformAdapter {
    /** The banner's view, set by the subclass once the ad is received. */
    public View bannerView;

    public abstract boolean autoRefreshStoppable();

    public abstract float minAutoRefreshInterval();
}
