/*
 * Singleton that describes the Vivo ad platform to the aggregator: an SDK version string, type id
 * 203, an analytics name, an enum name and the four adapter classes for banner, interstitial,
 * splash and video. initSdk starts the Vivo ad manager with an app id once per process. Each
 * adapter's loadAd calls it before building its ad, so the first adapter to load performs the
 * initialization.
 */
package com.telnodex.zyadaggregate.zyagvivo;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.telnodex.zyadaggregate.ZYAGAdPlatform;

import java.util.ArrayList;

public class ZYAGPlatformVivo extends ZYAGAdPlatform {
    /**
     * Static and shared by every caller. After the first call, later calls with a different appId
     * are ignored: if the banner initializes with "A" and the video later passes "B", the SDK
     * keeps "A".
     */
    public static boolean isInitSdk = false;//是否初始化sdk

    private static ZYAGPlatformVivo _instance = null;
    /**
     * Created on first call; later calls return the same instance.
     */
    public static ZYAGPlatformVivo instance() {
        if (_instance == null)
        {
            _instance = new ZYAGPlatformVivo();
        }
        return _instance;
    }

    private ZYAGPlatformVivo() {
        super();
    }

    @Override
    public String sdkVersion() {
        return "3201";
    }

    @Override
    public int typeId() {
        return 203;
    }

    @Override
    public String analyticsName() {
        return "vivo";
    }

    @Override
    public String typeEnumName() {
        return "ZYAGAdPlatformTypeVivo";
    }

    @Override
    public ArrayList<Class> getAdapterClasses() {
        // A new list is built on each call, so callers may change it without affecting one
        // another.
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(ZYAGVivoBannerAdapter.class);
        classes.add(ZYAGVivoInterstitialAdapter.class);
        classes.add(ZYAGVivoSplashAdapter.class);
        classes.add(ZYAGVivoVideoAdapter.class);
        return classes;
    }

    public void initSdk(Application application,String appId){
        if (!isInitSdk){
            VivoAdManager.getInstance().init(application,appId);
            isInitSdk = true;
        }

    }

}
