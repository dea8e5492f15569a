/*
 * Checks the channel's payment, undelivered-order and exit paths through AppActivity's static
 * entry points, reading what reached the game from the log lines tagged AppActivity.
 * VivoUnionSDK's payment outcome is global state, so the After method turns it back off to keep
 * later tests unpaid.
 */
package com.telnodex.channeladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solritra.RobolectricHost;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

/** The channel, through the game's calls on its activity. */
public class ChannelAdapterVivoTest extends RobolectricHost {

    /**
     * Each delivery shows up as one line of the form "getBillingGold <amount> 0", for example
     * "getBillingGold 1 0" after pay("1").
     */
    private static List<String> gold() {
        return logs("AppActivity");
    }

    @After
    public void unpaid() {
        VivoUnionSDK.setPays(false);
    }

    @Test
    public void payingGivesTheGameItsGoldOnlyWhenPaid() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.pay("1");
        idleFor(0);
        // An unpaid order must deliver nothing at all, not a zero amount.
        assertEquals(Collections.emptyList(), gold());

        VivoUnionSDK.setPays(true);
        AppActivity.pay("1");
        idleFor(0);
        assertEquals(Collections.singletonList("getBillingGold 1 0"), gold());
        assertEquals(Collections.emptyList(), VivoUnionSDK.getUndeliveredOrders());
    }

    @Test
    public void anUndeliveredOrderReachesTheGameOnceAfterLogin() {
        // The last constructor argument, "2.0", is the amount the game receives, as the logged
        // line below shows.
        VivoUnionSDK.addUndeliveredOrder(new VivoPayInfo("app", "order-1", "18.0", "t", "d", "2.0"));
        Robolectric.buildActivity(AppActivity.class).setup();
        idleFor(1500);
        assertEquals(Collections.singletonList("getBillingGold 2.0 0"), gold());

        // A second start of the game must not deliver the same order again: the log still holds a
        // single line.
        Robolectric.buildActivity(AppActivity.class).setup();
        idleFor(1500);
        assertEquals(Collections.singletonList("getBillingGold 2.0 0"), gold());
    }

    @Test
    public void exitFinishesTheGame() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.exitgame();
        // Exit is posted rather than done inline, so the activity only finishes once the main
        // looper runs.
        assertFalse(game.isFinishing());
        idleFor(0);
        assertTrue(game.isFinishing());
    }
}
