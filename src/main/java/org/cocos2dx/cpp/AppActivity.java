/*
 * Instantiates the flavour's SolriTra by reflection in onCreate, keeps it in a static field, and
 * forwards lifecycle events and the game's static calls to it. The static calls assume onCreate
 * has already run.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.solritra.SolriTra;
import com.telnodex.Popstar_HX.nearme.gamecenter.BuildConfig;

/**
 * The game's activity. It creates the flavour adapter named in BuildConfig and hands it the
 * activity's events; the static calls are the ones the game makes. The game's native side is not
 * here: getBillingGold and showVideoSuccess are where it takes over.
 */
public class AppActivity extends Activity {
    static final String TAG = "AppActivity";
    /**
     * Static so the static entry points can reach it; it holds the adapter made by the most recent
     * onCreate.
     */
    private static SolriTra _flavorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A wrong class name in the build config crashes at start-up rather than leaving a
            // null adapter.
            _flavorAdapter = (SolriTra) Class.forName(BuildConfig.FLAVOR_ADAPTER_CLASS_NAME).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The activity is handed over only after super.onCreate has run.
        _flavorAdapter.onCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        _flavorAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _flavorAdapter.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does nothing unless the adapter acts on it.
        _flavorAdapter.onBackPressed();
    }

    public static void pay(String buyId) {
        _flavorAdapter.pay(buyId);
    }

    public static void showBanner() {
        _flavorAdapter.showBanner();
    }

    public static void hideBanner() {
        _flavorAdapter.hideBanner();
    }

    public static void showInterstitialAd() {
        _flavorAdapter.showInterstitialAd();
    }

    public static void showDelayInterstitialAd() {
        _flavorAdapter.showDelayInterstitialAd();
    }

    public static void ShowVideo() {
        _flavorAdapter.ShowVideo();
    }

    public static boolean ishaveVideo() {
        return _flavorAdapter.ishaveVideo();
    }

    public static void exitgame() {
        _flavorAdapter.exitgame();
    }

    public static void getBillingGold(String buyId, String type) {
        Log.i(TAG, "getBillingGold " + buyId + " " + type);
    }

    public static void showVideoSuccess() {
        Log.i(TAG, "showVideoSuccess");
    }
}
