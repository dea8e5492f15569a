/*
 * Checks how SplashActivity ends. It can end when the ad is dismissed after
 * VivoSplashAd.SHOW_MILLIS, or when the activity comes back from a pause. In either case it starts
 * AppActivity exactly once and finishes. splashShown builds the activity and waits for the config
 * before any test step.
 */
package com.telnodex.zyadaggregate.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.solritra.RobolectricHost;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends RobolectricHost {

    private static ActivityController<SplashActivity> splashShown() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitForConfig();
        return controller;
    }

    /**
     * After the first start, a further full show time passes with no second start, so a later
     * dismissal does not launch the game twice.
     */
    private static void assertStartedAppActivityOnce(SplashActivity splash) {
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        idleFor(VivoSplashAd.SHOW_MILLIS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void dismissedSplashStartsTheGameOnceAndBackIsSwallowed() throws Exception {
        SplashActivity splash = splashShown().get();
        // Back returns true, meaning it was consumed, and it must not start the game early.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(VivoSplashAd.SHOW_MILLIS);
        assertStartedAppActivityOnce(splash);
    }

    @Test
    public void comingBackAfterAPauseEndsTheSplash() throws Exception {
        ActivityController<SplashActivity> controller = splashShown();
        // Pausing and resuming ends the splash at once, without waiting for the dismissal.
        controller.pause().resume();
        assertStartedAppActivityOnce(controller.get());
    }
}
