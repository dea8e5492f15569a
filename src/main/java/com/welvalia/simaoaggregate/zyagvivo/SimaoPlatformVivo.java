/*
 * Describes the vivo platform and owns its one-time SDK setup. Adapters get the singleton through
 * instance() and call initSdk with their application and appId before they build any request.
 * initSdk starts the vivo SDK, turns off its log output and sets up the default ImageLoader, which
 * the native banner adapter later uses to show pictures. getAdapterClasses lists the banner,
 * interstitial, splash and video adapters.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import android.app.Application;

import com.welvalia.spfan.SimaoAdPlatform;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;

public class SimaoPlatformVivo extends SimaoAdPlatform {
    static private SimaoPlatformVivo _instance = null;

    /**
     * Becomes true only in the SDK success callback; failed sets it back to false, so the next
     * initSdk call starts initialization again.
     */
    public static boolean isInitSdk = false;

    static public SimaoPlatformVivo instance()
    {
        if (_instance == null) {
            _instance = new SimaoPlatformVivo();
        }
        return _instance;
    }

    private SimaoPlatformVivo(){

    }

    public ArrayList<Class> getAdapterClasses()
    {
        ArrayList<Class> a = new ArrayList<>();
        a.add(ZYAGVivoBannerAdapter.class);
        a.add(ZYAGVivoInterstitialAdapter.class);
        a.add(ZYAGVivoSplashAdapter.class);
        a.add(ZYAGVivoVideoAdapter.class);
        return a;
    }
    public String analyticsName() { return "vivo"; }

    //初始化
    public void initSdk(Application application, String appId){
        // The check reads only this flag, so a call made before the success callback arrives runs
        // the whole block again.
        if (!isInitSdk) {
            VivoAdManager.getInstance().init(application, appId, new VInitCallback() {
                @Override
                public void suceess() {
                    isInitSdk = true;

                }

                @Override
                public void failed(VivoAdError error) {
                    isInitSdk = false;

                }
            });

            VOpenLog.setEnableLog(false);
            // ImageLoader must be set up before ZYAGVivoNativeBannerAdapter calls
            // ImageLoader.getInstance().displayImage.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
    }

    public String sdkVersion() { return "4.4.2.4"; }
    public String typeEnumName() { return "ZYAGAdPlatformTypeVivo"; }
    public int typeId() {return 203;}
}
