/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.ad.video;

/**
 * The player's share of its host activity's events.
 */
public interface ActivityBridge {
    void onPause();

    void onResume();

    /**
     * @return true when the player took Back
     */
    boolean onBackPressed();
}
