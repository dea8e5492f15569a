/*
 * Checks CheckPermissionActivity's gate. With everything granted it asks for nothing and shows its
 * layout at once. With some permissions missing it asks for those only, shows nothing until the
 * answer, and carries on after a denial with a toast. In both cases it starts SplashActivity after
 * a delay and finishes. The last test covers ZYParamOnline's online parameters for a served key
 * and for an unknown one.
 */
package com.telnodex.zyadaggregate.thirdparty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.solritra.RobolectricHost;
import com.telnodex.zylib.ZYParamCall;
import com.telnodex.zylib.ZYParamOnline;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CheckPermissionActivityTest extends RobolectricHost {
    /**
     * The five permissions involved; each test grants a subset of them to decide which ones the
     * gate must request.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS};

    /**
     * Counts the children of the content frame: 1 once the layout is set, and 0 while the gate is
     * still waiting on a permission answer.
     */
    private static int contentChildren(CheckPermissionActivity gate) {
        return ((ViewGroup) gate.findViewById(android.R.id.content)).getChildCount();
    }

    /**
     * Pins the delay: nothing is started at 1000 ms, SplashActivity is started by 1500 ms, and the
     * gate is finishing.
     */
    private static void assertGoesOnToSplash(CheckPermissionActivity gate) {
        assertEquals(1, contentChildren(gate));
        idleFor(1000);
        assertNull(shadowOf(gate).getNextStartedActivity());
        idleFor(500);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void allGrantedShowsTheSplashLayoutThenStartsSplashActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        CheckPermissionActivity gate = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertGoesOnToSplash(gate);
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndADenialGoesOnWithAToast() {
        // Entries 0, 1 and 4 are granted, so entries 2 and 3 (coarse location and contacts) are
        // the only ones asked, in ASKED's order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED[0], ASKED[1], ASKED[4]);
        CheckPermissionActivity gate = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        String[] missing = {ASKED[2], ASKED[3]};
        assertArrayEquals(missing, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, contentChildren(gate));
        shadowOf(gate).getNextStartedActivity(); // the system's permission dialog

        // Denying just one of the two is enough for the error toast, yet the gate still goes on to
        // the splash.
        gate.onRequestPermissionsResult(0, missing,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("申请权限错误", ShadowToast.getTextOfLatestToast());
        assertGoesOnToSplash(gate);
    }

    @Test
    public void onlineParametersOfAServedKeyArriveAndAnUnknownKeyErrs() throws Exception {
        // One-slot arrays let the anonymous callback hand its results back to the test.
        final Map<String, String>[] params = new Map[1];
        final String[] error = new String[1];
        ZYParamCall call = new ZYParamCall() {
            @Override
            public void paramCallBack(Map<String, String> paramDict) {
                params[0] = paramDict;
            }

            @Override
            public void paramErrorCallback(String errorMessage) {
                error[0] = errorMessage;
            }
        };
        // The constructed object is not kept; getInstance returns the one made here, so each
        // construction sets the key used by the next initParam.
        new ZYParamOnline(RuntimeEnvironment.getApplication(), "YOUR_ZY_KEY");
        ZYParamOnline.getInstance().initParam(call);
        waitUntil(() -> params[0] != null);
        assertEquals("1", params[0].get("banner_on"));

        new ZYParamOnline(RuntimeEnvironment.getApplication(), "NO_SUCH_KEY");
        ZYParamOnline.getInstance().initParam(call);
        waitUntil(() -> error[0] != null);
        // An unknown key reaches the error callback with the HTTP status text.
        assertEquals("HTTP 404", error[0]);
    }
}
