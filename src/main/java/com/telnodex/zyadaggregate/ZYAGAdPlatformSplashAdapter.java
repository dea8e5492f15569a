/*
 * Splash adapter; its zone moves on when it completes or fails.
 */
package com.telnodex.zyadaggregate;

public abstract class ZYAGAdPlatformSplashAdapter extends ZYAGAdPlatformAdapter {
    public abstract void showAd();

    public abstract boolean isAdAvailable();
}
