/*
 * Tests the ad aggregator at three levels: fetching the remote zone config by key, each platform
 * adapter's checks on its config, and the video adapter's completion reporting. The refresh helper
 * installs a delegate that records only the config outcome and then waits for it, so the
 * aggregator singleton and its delegate carry over between calls. The recorder delegate turns
 * adapter callbacks into a list of strings, which lets each test compare the exact sequence of
 * events.
 */
package com.telnodex.zyadaggregate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solritra.RobolectricHost;
import com.telnodex.zyadaggregate.zyagvivo.ZYAGPlatformVivo;
import com.telnodex.zyadaggregate.zyagvivo.ZYAGVivoVideoAdapter;
import com.vivo.mobilead.video.VivoVideoAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ZYAdAggregateTest extends RobolectricHost {

    /**
     * Returns "success" or the failure message; the one-slot array lets the anonymous delegate
     * hand the answer back, and polling stops once it is set.
     */
    private static String refresh(Activity activity, String key) throws InterruptedException {
        final String[] answer = new String[1];
        ZYAdAggregate.instance().delegate = new IZYAdAggregateDelegate() {
            public void onRefreshRemoteConfigSucccess() { answer[0] = "success"; }
            public void onRefreshRemoteConfigFailed(String errorMessage) { answer[0] = errorMessage; }
            public void onAdReceived(ZYAGAdPlatformConfig platformConfig) { }
            public void onFailToReceiveAd(ZYAGAdPlatformConfig platformConfig, ZYAdAggregate.ErrorType error) { }
            public void onAdRequest(ZYAGAdPlatformConfig platformConfig) { }
            public void onAdDisplay(ZYAGAdPlatformConfig platformConfig) { }
            public void onAdClick(ZYAGAdPlatformConfig platformConfig) { }
            public void onAdComplete(ZYAGAdPlatformConfig platformConfig) { }
            public void onAdSkipped(ZYAGAdPlatformConfig platformConfig) { }
        };
        // The delegate is set before init so that the callback caused by this init cannot be
        // missed.
        ZYAdAggregate.instance().init(activity, key);
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void servedKeyGivesEachZoneItsConfigAndAFailedFetchKeepsThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("success", refresh(activity, "YOUR_ZY_KEY"));
        ZYAGAdPlatformConfig video = ZYAdAggregate.instance().getZoneConfigs("视频").get(0);
        assertEquals(ZYAdAggregate.ZoneType.Video, video.zoneType);
        assertEquals(ZYAGPlatformVivo.instance().typeId(), video.platformTypeId);
        assertEquals("vivo-video-1", video.zoneId);
        assertEquals(ZYAdAggregate.ZoneType.Banner, ZYAdAggregate.instance().getZoneConfigs("banner").get(0).zoneType);

        // An unknown key fails with the HTTP status text, and the zones loaded by the earlier
        // success stay as they were.
        assertEquals("HTTP 404", refresh(activity, "NO_SUCH_KEY"));
        assertEquals("vivo-video-1", ZYAdAggregate.instance().getZoneConfigs("视频").get(0).zoneId);
    }

    @Test
    public void eachVivoAdapterFailsAConfigWithoutAppIdOrZoneIdBeforeTheSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three bad configs: an empty app id, an empty zone id, and a null app id; each one must
        // produce the same single AdZoneIdEmpty event.
        for (String[] ids : new String[][]{{"", "zone"}, {"app", ""}, {null, "zone"}}) {
            // Every adapter class the platform lists is built by reflection, so an adapter added
            // to that list is covered without changing the test.
            for (Class adapterClass : ZYAGPlatformVivo.instance().getAdapterClasses()) {
                ZYAGAdPlatformConfig config = new ZYAGAdPlatformConfig();
                config.appId = ids[0];
                config.zoneId = ids[1];
                List<String> events = new ArrayList<>();
                ZYAGAdPlatformAdapter adapter;
                try {
                    // A failure to construct is rethrown as an AssertionError so it fails the test
                    // instead of being swallowed.
                    adapter = (ZYAGAdPlatformAdapter) adapterClass.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                adapter.init(config, activity, recorder(events));
                adapter.loadAd();
                // Idling lets any posted callback run, so a failure reported asynchronously is
                // still caught, and an adapter that reached the SDK would also record "received",
                // since the SDK's loads answer with an ad.
                idleFor(0);
                // The class name is the assertion message, so a failure names the adapter.
                assertEquals(adapterClass.getSimpleName(), List.of("AdZoneIdEmpty"), events);
            }
        }
    }

    @Test
    public void aFinishedVideoIsReportedCompleteOnceThoughTheGameResumesAgain() {
        ZYAGAdPlatformConfig config = new ZYAGAdPlatformConfig();
        config.appId = "app";
        config.zoneId = "zone";
        List<String> events = new ArrayList<>();
        ZYAGVivoVideoAdapter video = new ZYAGVivoVideoAdapter();
        video.init(config, Robolectric.buildActivity(Activity.class).setup().get(), recorder(events));
        video.loadAd();
        idleFor(0);
        video.showAd();
        // Idling for the full video length runs the player's end callback, which reports
        // completion and then the close after it.
        idleFor(VivoVideoAd.VIDEO_MILLIS);
        // Pausing and resuming afterwards must not produce a second "complete"; the list has to
        // hold exactly one.
        video.onPause();
        video.onResume();
        assertEquals(List.of("received", "complete"), events);
    }

    /**
     * Failures record only the error type's name and ignore any message, so both failure overloads
     * look the same in the list.
     */
    private static ZYAGAdPlatformAdapter.Delegate recorder(final List<String> events) {
        return new ZYAGAdPlatformAdapter.Delegate() {
            public void onReceiveAd(ZYAGAdPlatformAdapter a) { events.add("received"); }
            public void onFailToReceiveAd(ZYAGAdPlatformAdapter a, ZYAdAggregate.ErrorType error) { events.add(error.name()); }
            public void onFailToReceiveAd(ZYAGAdPlatformAdapter a, ZYAdAggregate.ErrorType error, String message) { events.add(error.name()); }
            public void onComplete(ZYAGAdPlatformAdapter a) { events.add("complete"); }
            public void onClicked(ZYAGAdPlatformAdapter a) { events.add("clicked"); }
            public void onSkipped(ZYAGAdPlatformAdapter a) { events.add("skipped"); }
        };
    }
}
