/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.ad.video;

import android.app.Activity;

public interface VideoAdResponse {
    void playVideoAD(Activity activity);
}
