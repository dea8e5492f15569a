/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    private static final VivoAdManager _instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return _instance;
    }

    public void init(Application application, String appId) {
    }
}
