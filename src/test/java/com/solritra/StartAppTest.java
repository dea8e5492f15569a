/*
 * Drives the whole start-up chain as one run: the launcher intent opens CheckPermissionActivity,
 * its permission request is granted, and each activity's next started intent is checked and then
 * used to build the following activity, ending in AppActivity. The helper next ties each hop
 * together, asserting the target class and that the previous activity is finishing. The waits come
 * from the ad classes: the splash is left up for VivoSplashAd.SHOW_MILLIS so that its dismissal
 * fires.
 */
package com.solritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telnodex.zyadaggregate.thirdparty.CheckPermissionActivity;
import com.telnodex.zyadaggregate.thirdparty.SplashActivity;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as its users start it: the launcher, the splash ad, then the game, each started from
 * the intent that the one before it sent.
 */
public class StartAppTest extends RobolectricHost {

    /**
     * Takes the intent the activity started and checks that it names the expected class; the
     * returned intent is what the next activity is built from, so each activity sees exactly what
     * the one before it sent.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        System.out.println(from.getClass().getSimpleName() + " -> " + expected.getSimpleName());
        return intent;
    }

    @Test
    public void launcherLeadsThroughTheSplashToTheGame() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity gate = Robolectric.buildActivity(CheckPermissionActivity.class, launch).setup().get();
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        shadowOf(gate).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The grant results array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
        // every asked permission reads as granted.
        gate.onRequestPermissionsResult(0, asked, new int[asked.length]);
        // The gate waits before starting the splash; 1500 ms covers the delay that
        // CheckPermissionActivityTest pins between 1000 and 1500 ms.
        idleFor(1500);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, next(gate, SplashActivity.class)).setup().get();
        waitForConfig();
        // Idling for the full show time lets the splash's dismissal callback run, and that is what
        // sends the splash on to AppActivity.
        idleFor(VivoSplashAd.SHOW_MILLIS);

        Robolectric.buildActivity(AppActivity.class, next(splash, AppActivity.class)).setup();
        idleFor(1500);
        System.out.println("AppActivity: " + ShadowToast.getTextOfLatestToast());
        waitUntil(AppActivity::ishaveVideo);
        System.out.println("AppActivity: ad zones loaded");
    }
}
