/*
 * Loads a vivo splash ad and passes the SDK's splash callbacks on to the delegate. Presentation
 * counts as receipt, then come click, dismissal as completion and no-ad as failure. The SDK
 * displays the ad itself, so isAdAvailable always returns false and showAd does nothing. A pause
 * followed by a resume also ends the splash with completion.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.welvalia.spfan.SimaoAggregate;
import com.welvalia.spfan.SimaoPlatformSplashAdapter;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class ZYAGVivoSplashAdapter extends SimaoPlatformSplashAdapter implements SplashAdListener {

    protected VivoSplashAd vivoSplashAd;
    /**
     * Set by onPause and read by onResume to tell a return from the background apart from the
     * first resume.
     */
    private boolean _paused = false;

    public ZYAGVivoSplashAdapter() {}

    @Override
    public void onADPresent() {
        // Receipt is reported when the ad is presented, not when it finishes loading.
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onADClicked() {
        getDelegate().onClicked(this);
    }

    @Override
    public void onADDismissed() {
        getDelegate().onComplete(this);
    }

    @Override
    public void onNoAD(AdError adError) {
        getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.PlatformAdFailed, adError.getErrorMsg());
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public void showAd() {
    }

    @Override
    public void loadAd() {
        // Missing or empty ids fail with AdZoneIdEmpty before the SDK is initialized.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        SimaoPlatformVivo.instance().initSdk(getContainerActivity().getApplication(), getConfig().appId);

        // Any exception while building the params or starting the load is reported as
        // PlatformAdFailed with no message.
        try{
            SplashAdParams.Builder builder = new SplashAdParams.Builder(getConfig().zoneId);
            builder.setFetchTimeout(3000);
            builder.setAppTitle(getAppName(getContainerActivity()));
            builder.setAppDesc("做最好玩的游戏");
            int orientation = getContainerActivity().getResources().getConfiguration().orientation;
            // Only portrait maps to 1; landscape and an undefined orientation both map to 2.
            builder.setSplashOrientation(orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2);
            vivoSplashAd = new VivoSplashAd(getContainerActivity(), this, builder.build());
            vivoSplashAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
            getDelegate().onFailToReceiveAd(this, SimaoAggregate.ErrorType.PlatformAdFailed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从后台返回时结束开屏
        if (_paused) {
            _paused = false;
            getDelegate().onComplete(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared by the next resume, which reports the completion once.
        _paused = true;
    }

    /**
     * Resolves the application label resource to a string. Any exception, such as a missing label
     * resource, is printed and yields null as the title.
     */
    private synchronized static String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Nothing is released; the splash ad object stays referenced.
     */
    @Override
    public void unload() {}
}
