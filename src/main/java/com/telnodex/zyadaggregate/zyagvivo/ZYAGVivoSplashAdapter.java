/*
 * Requests a Vivo splash ad and relays its events to the aggregator's delegate. loadAd checks the
 * config, initializes the SDK and builds params: a 3000 ms fetch timeout, the app label as title,
 * a fixed description and an orientation of 1 for portrait or 2 otherwise. Display is handled by
 * the Vivo SDK: receipt is reported only in onADPresent, showAd and unload do nothing, and
 * isAdAvailable returns false. Dismissal reports onComplete, a missing ad or any exception reports
 * failure, and a click reports onClicked. A resume that follows a pause also reports onComplete.
 */
package com.telnodex.zyadaggregate.zyagvivo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformSplashAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGVivoSplashAdapter extends ZYAGAdPlatformSplashAdapter implements SplashAdListener {
    protected VivoSplashAd vivoSplashAd;
    /**
     * Set by onPause and cleared by the next onResume.
     */
    private boolean _paused = false;
    @Override
    public void onADDismissed() {
        this.getDelegate().onComplete(this);
    }



    @Override
    public void onNoAD(AdError adError) {
        this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        this.getDelegate().onReceiveAd(this);
    }

    @Override
    public void onADClicked() {
        this.getDelegate().onClicked(this);
    }

    @Override
    public void loadAd() {
        // Any missing or empty appId or zoneId fails with AdZoneIdEmpty.
        if (this.getConfig() == null || this.getConfig().appId == null || this.getConfig().appId.isEmpty() || this.getConfig().zoneId == null || this.getConfig().zoneId.isEmpty()){
            this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
            ZYAGPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), this.getConfig().appId);
            try {
                SplashAdParams.Builder builder = new SplashAdParams.Builder(this.getConfig().zoneId);
                //拉取超时时间3000毫秒
                builder.setFetchTimeout(3000);
                //应用标题标记
                builder.setAppTitle(getAppName(getContainerActivity()));
                //应用描述标记
                builder.setAppDesc("做最好玩的游戏");
                int orientation;
                // Landscape and undefined orientation both map to 2, so only an explicit portrait
                // configuration gives 1.
                if (getContainerActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientation = 1;
                } else {
                    orientation = 2;
                }
                //设置开屏方向1 竖；2 横
                builder.setSplashOrientation(orientation);
                vivoSplashAd = new VivoSplashAd(getContainerActivity(), this, builder.build());
                vivoSplashAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
                this.getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed);
            }

    }

    @Override
    public void showAd() {

    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public void unload() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // A resume after a pause reports onComplete, once for each pause.
        if(_paused) {
            _paused = false;
            this.getDelegate().onComplete(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        _paused = true;
    }
    /**
     * 获取应用名称，作为标题标记；失败时返回null
     */
    private static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
