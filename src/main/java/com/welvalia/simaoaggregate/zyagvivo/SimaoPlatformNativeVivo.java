/*
 * Describes the vivo native-ad platform to the aggregate. instance() creates one shared object on
 * its first call, getAdapterClasses returns a new list holding the native interstitial and native
 * banner adapters, and the other getters return fixed identifiers.
 */
package com.welvalia.simaoaggregate.zyagvivo;

import com.welvalia.spfan.SimaoAdPlatform;

import java.util.ArrayList;

public class SimaoPlatformNativeVivo extends SimaoAdPlatform {
    static private SimaoPlatformNativeVivo _instance = null;
    static public SimaoPlatformNativeVivo instance()
    {
        if (_instance == null) {
            _instance = new SimaoPlatformNativeVivo();
        }
        return _instance;
    }
    public ArrayList<Class> getAdapterClasses()
    {
        ArrayList<Class> a = new ArrayList<>();
        a.add(ZYAGVivoNativeInterstitialAdapter.class);
        a.add(ZYAGVivoNativeBannerAdapter.class);

        return a;
    }
    public String analyticsName() { return "vivoNative"; }
    public String sdkVersion() { return "4200"; }
    public String typeEnumName() { return "ZYAGAdPlatformTypeNativeVivo"; }
    public int typeId() {return 208;}
}
