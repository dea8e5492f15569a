package com.telnodex.zyadaggregate;

/**
 * The app's listener for the aggregate: the remote config's refresh, and every ad event with the
 * config of the platform that sent it. All calls come on the main thread.
 */
public interface IZYAdAggregateDelegate {
    void onRefreshRemoteConfigSucccess();

    void onRefreshRemoteConfigFailed(String errorMessage);

    void onAdReceived(ZYAGAdPlatformConfig platformConfig);

    void onFailToReceiveAd(ZYAGAdPlatformConfig platformConfig, ZYAdAggregate.ErrorType error);

    void onAdRequest(ZYAGAdPlatformConfig platformConfig);

    void onAdDisplay(ZYAGAdPlatformConfig platformConfig);

    void onAdClick(ZYAGAdPlatformConfig platformConfig);

    void onAdComplete(ZYAGAdPlatformConfig platformConfig);

    void onAdSkipped(ZYAGAdPlatformConfig platformConfig);
}
