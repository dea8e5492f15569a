/*
 * Exercises AppActivity's static ad calls against a running game: start-up, banner, interstitial
 * and rewarded video. Platforms are registered before each test with a SplashActivity as the
 * activity, since AppActivity is built here directly. gameWithAds waits until a video is loaded,
 * and the tests treat that as the zones being ready.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.solritra.RobolectricHost;
import com.telnodex.zyadaggregate.thirdparty.SplashActivity;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;
import com.vivo.mobilead.video.VivoVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class AppActivityTest extends RobolectricHost {

    @Before
    public void registerPlatformsAsTheSplashDoes() {
        // The SplashActivity is only built, not created, so its own start-up code does not run; it
        // only supplies the activity that the registration takes.
        ZYAGInitializer.registerPlatforms(Robolectric.buildActivity(SplashActivity.class).get());
    }

    private static AppActivity gameWithAds() throws InterruptedException {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitUntil(AppActivity::ishaveVideo);
        return game;
    }

    private static ViewGroup content(AppActivity game) {
        return game.findViewById(android.R.id.content);
    }

    @Test
    public void gameStartAddsTheHiddenViewLogsInAndLoadsTheZones() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The first child that the game adds to the content frame is invisible.
        assertEquals(View.INVISIBLE, content(game).getChildAt(0).getVisibility());
        idleFor(1500);
        // By 1500 ms the login has completed and its toast is the latest one.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        waitUntil(AppActivity::ishaveVideo);
    }

    @Test
    public void bannerIsShownAtTheBottomThenHidden() throws Exception {
        AppActivity game = gameWithAds();
        AppActivity.showBanner();
        // The banner is added as a second child of the content frame; showing it again reuses that
        // view rather than adding another, so the count stays 2.
        assertEquals(2, content(game).getChildCount());
        View banner = content(game).getChildAt(1);
        assertTrue(banner.isShown());
        AppActivity.hideBanner();
        assertFalse(banner.isShown());
        AppActivity.showBanner();
        assertEquals(2, content(game).getChildCount());
        assertTrue(banner.isShown());
    }

    @Test
    public void interstitialIsShownAndTheNextOneLoaded() throws Exception {
        gameWithAds();
        AppActivity.showInterstitialAd();
        idleFor(0);
        // Shown interstitials are counted by the "game onAdComplete" lines under the Qq tag; the
        // second show only succeeds if a new ad was loaded after the first, because a shown
        // interstitial is spent.
        assertEquals(1, Collections.frequency(logs("Qq"), "game onAdComplete"));
        AppActivity.showDelayInterstitialAd();
        idleFor(0);
        assertEquals(2, Collections.frequency(logs("Qq"), "game onAdComplete"));
    }

    @Test
    public void finishedVideoRewardsAndOneClosedEarlyBySkippingDoesNot() throws Exception {
        AppActivity game = gameWithAds();
        AppActivity.ShowVideo();
        // ShowVideo spends the loaded video at once, so ishaveVideo stays false until the next one
        // loads.
        assertFalse(AppActivity.ishaveVideo());
        idleFor(VivoVideoAd.VIDEO_MILLIS);
        assertEquals(Collections.singletonList("showVideoSuccess"), logs(AppActivity.TAG));

        waitUntil(AppActivity::ishaveVideo);
        AppActivity.ShowVideo();
        idleFor(1000);
        // Back at 1000 ms closes the video early; this is reported as skipped, and no second
        // reward line appears.
        game.onBackPressed();
        idleFor(VivoVideoAd.VIDEO_MILLIS);
        assertTrue(logs("Qq").contains("game onAdSkipped"));
        assertEquals(Collections.singletonList("showVideoSuccess"), logs(AppActivity.TAG));
    }
}
