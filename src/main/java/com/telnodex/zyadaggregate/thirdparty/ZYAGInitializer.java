/*
 * Keeps one Zone per name: initBanner, initInterstitial, initVideo and showSplash each open a
 * Zone, which replaces and unloads any earlier one of that name and loads only once the remote
 * config is ready. Loading picks a platform adapter whose base class matches the zone type. The
 * Zone, as that adapter's delegate, relays its events to the aggregate's delegate and ignores
 * events from adapters it has dropped. After an ad completes, interstitial and video zones load a
 * fresh adapter, as does a skipped video, while a splash runs its end action.
 */
package com.telnodex.zyadaggregate.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnodex.zyadaggregate.IZYAdAggregateDelegate;
import com.telnodex.zyadaggregate.ZYAGAdPlatform;
import com.telnodex.zyadaggregate.ZYAGAdPlatformAdapter;
import com.telnodex.zyadaggregate.ZYAGAdPlatformBannerAdapter;
import com.telnodex.zyadaggregate.ZYAGAdPlatformConfig;
import com.telnodex.zyadaggregate.ZYAGAdPlatformInterstitialAdapter;
import com.telnodex.zyadaggregate.ZYAGAdPlatformSplashAdapter;
import com.telnodex.zyadaggregate.ZYAGAdPlatformVideoAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zyadaggregate.zyagvivo.ZYAGPlatformVivo;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad zones, by the names that the remote config gives them. Each zone makes its adapter
 * from the config of its first registered platform, and forwards the adapter's events to
 * {@link ZYAdAggregate#delegate}.
 */
public class ZYAGInitializer {
    private static final Map<String, Zone> _zones = new HashMap<>();

    public static void registerPlatforms(Activity activity) {
        ZYAdAggregate.instance().registerPlatform(ZYAGPlatformVivo.instance());
    }

    /**
     * Loads the splash; once it completes or fails, or when the zone has no config, starts
     * {@code next} and finishes the activity, once.
     */
    public static void showSplash(String name, final Activity activity, final Class next) {
        Zone zone = new Zone(name, ZYAdAggregate.ZoneType.Splash, activity);
        zone.onEnd = new Runnable() {
            // Kept per splash, so the next activity starts only once even if the zone ends twice,
            // for example on a failure followed by a completion.
            private boolean _done = false;

            @Override
            public void run() {
                if (!_done) {
                    _done = true;
                    activity.startActivity(new Intent(activity, next));
                    activity.finish();
                }
            }
        };
        // With no config for the name, load ends at once, so the app still moves on to next.
        open(zone);
    }

    /**
     * Passed to the current adapter; ignored when no zone of that name is open.
     */
    public static void splashOnPause(String name) {
        pause(name);
    }

    public static void splashOnResume(String name) {
        resume(name);
    }

    public static void initBanner(String name, Activity activity) {
        // Only loads; nothing is shown until showBannner is called.
        open(new Zone(name, ZYAdAggregate.ZoneType.Banner, activity));
    }

    /**
     * Shows the banner at the bottom of the screen, or as soon as it arrives.
     */
    public static void showBannner(String name) {
        Zone zone = _zones.get(name);
        if (zone != null) {
            // Set before putBanner, so if the ad has not arrived yet, onReceiveAd places it later.
            zone.bannerWanted = true;
            zone.putBanner();
        }
    }

    public static void hideBanner(String name) {
        Zone zone = _zones.get(name);
        if (zone != null) {
            zone.bannerWanted = false;
            ZYAGAdPlatformAdapter adapter = zone.adapter;
            // The view stays attached and is only hidden, so the next show just makes it visible
            // again.
            if (adapter instanceof ZYAGAdPlatformBannerAdapter && ((ZYAGAdPlatformBannerAdapter) adapter).bannerView != null) {
                ((ZYAGAdPlatformBannerAdapter) adapter).bannerView.setVisibility(View.GONE);
            }
        }
    }

    public static void initInterstitial(String name, Activity activity) {
        open(new Zone(name, ZYAdAggregate.ZoneType.Interstitial, activity));
    }

    public static void showInterstitial(String name) {
        ZYAGAdPlatformAdapter adapter = adapter(name);
        // Nothing happens when the name is unknown, the zone is not interstitial, or no ad is
        // ready; no event is sent then.
        if (adapter instanceof ZYAGAdPlatformInterstitialAdapter && ((ZYAGAdPlatformInterstitialAdapter) adapter).isAdAvailable()) {
            // The delegate hears onAdDisplay before showAd is called.
            display(adapter);
            ((ZYAGAdPlatformInterstitialAdapter) adapter).showAd();
        }
    }

    public static void initVideo(String name, Activity activity) {
        open(new Zone(name, ZYAdAggregate.ZoneType.Video, activity));
    }

    public static boolean isVideoAvalible(String name) {
        ZYAGAdPlatformAdapter adapter = adapter(name);
        // False for an unknown name, a zone of another type, or an adapter that reports no ad.
        return adapter instanceof ZYAGAdPlatformVideoAdapter && ((ZYAGAdPlatformVideoAdapter) adapter).isAdAvailable();
    }

    public static void showVideo(String name) {
        if (isVideoAvalible(name)) {
            ZYAGAdPlatformAdapter adapter = adapter(name);
            display(adapter);
            ((ZYAGAdPlatformVideoAdapter) adapter).showAd();
        }
    }

    public static void videoOnPause(String name) {
        pause(name);
    }

    public static void videoOnResume(String name) {
        resume(name);
    }

    public static void videoOnBackPressed(String name) {
        // Forwarded whether or not a video is showing; the base adapter does nothing with it.
        ZYAGAdPlatformAdapter adapter = adapter(name);
        if (adapter != null) {
            adapter.onBackPressed();
        }
    }

    private static void pause(String name) {
        ZYAGAdPlatformAdapter adapter = adapter(name);
        if (adapter != null) {
            adapter.onPause();
        }
    }

    private static void resume(String name) {
        ZYAGAdPlatformAdapter adapter = adapter(name);
        if (adapter != null) {
            adapter.onResume();
        }
    }

    private static ZYAGAdPlatformAdapter adapter(String name) {
        Zone zone = _zones.get(name);
        return zone == null ? null : zone.adapter;
    }

    private static void open(final Zone zone) {
        // The old zone is unloaded and dropped before the new one loads, so each name has at most
        // one live adapter.
        Zone old = _zones.put(zone.name, zone);
        if (old != null) {
            old.close();
        }
        ZYAdAggregate.instance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                // Skips the load if another open for the same name replaced this zone while the
                // config was being fetched.
                if (_zones.get(zone.name) == zone) {
                    zone.load();
                }
            }
        });
    }

    private static IZYAdAggregateDelegate delegate() {
        return ZYAdAggregate.instance().delegate;
    }

    private static void display(ZYAGAdPlatformAdapter adapter) {
        if (delegate() != null) {
            delegate().onAdDisplay(adapter.getConfig());
        }
    }

    /**
     * Maps the zone type to the base class its adapters must extend; Video is also the default
     * branch.
     */
    private static Class baseClass(ZYAdAggregate.ZoneType zoneType) {
        switch (zoneType) {
            case Banner:
                return ZYAGAdPlatformBannerAdapter.class;
            case Interstitial:
                return ZYAGAdPlatformInterstitialAdapter.class;
            case Splash:
                return ZYAGAdPlatformSplashAdapter.class;
            default:
                return ZYAGAdPlatformVideoAdapter.class;
        }
    }

    private static class Zone implements ZYAGAdPlatformAdapter.Delegate {
        final String name;
        final ZYAdAggregate.ZoneType zoneType;
        final Activity activity;
        ZYAGAdPlatformAdapter adapter;
        boolean bannerWanted = false;
        Runnable onEnd;

        Zone(String name, ZYAdAggregate.ZoneType zoneType, Activity activity) {
            this.name = name;
            this.zoneType = zoneType;
            this.activity = activity;
        }

        /**
         * Makes a new adapter from the first config whose platform is registered, and loads it.
         */
        void load() {
            // Configs are tried in the remote config's order, and one whose typeId has no
            // registered platform is skipped.
            for (ZYAGAdPlatformConfig config : ZYAdAggregate.instance().getZoneConfigs(name)) {
                ZYAGAdPlatform platform = ZYAdAggregate.instance().getPlatform(config.platformTypeId);
                if (platform == null) {
                    continue;
                }
                for (Class adapterClass : platform.getAdapterClasses()) {
                    // The first adapter class that extends the zone type's base class is used; for
                    // a Banner zone only ZYAGAdPlatformBannerAdapter subclasses qualify.
                    if (baseClass(zoneType).isAssignableFrom(adapterClass)) {
                        try {
                            adapter = (ZYAGAdPlatformAdapter) adapterClass.newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            ZYAdAggregate.getLogger().error(name + ": " + e);
                            // A class that cannot be instantiated through its no-argument
                            // constructor is logged and the next class is tried.
                            continue;
                        }
                        // init comes before loadAd, so the adapter has its config, activity and
                        // delegate when it starts loading; onAdRequest is sent in between.
                        adapter.init(config, activity, this);
                        if (delegate() != null) {
                            delegate().onAdRequest(config);
                        }
                        adapter.loadAd();
                        return;
                    }
                }
            }
            // Reached when no config yields an adapter or the zone is absent; for a splash this
            // still ends the zone.
            ZYAdAggregate.getLogger().error(name + ": no config");
            end();
        }

        void close() {
            if (adapter != null) {
                adapter.unload();
            }
            // Cleared so that late events from the unloaded adapter fail the from != adapter
            // checks.
            adapter = null;
        }

        /** The next ad, in a new adapter. */
        void reload() {
            // Unloads first so the old adapter's later events are ignored, then builds a new
            // adapter from the current config.
            close();
            load();
        }

        void end() {
            // Only a splash sets onEnd; for other zone types this does nothing.
            if (onEnd != null) {
                onEnd.run();
            }
        }

        void putBanner() {
            // Needs both a show request and a banner adapter; otherwise it waits for the next call
            // from showBannner or onReceiveAd.
            if (!bannerWanted || !(adapter instanceof ZYAGAdPlatformBannerAdapter)) {
                return;
            }
            View bannerView = ((ZYAGAdPlatformBannerAdapter) adapter).bannerView;
            if (bannerView == null) {
                return;
            }
            // Added to the content only once; a view already attached is reused, so repeated shows
            // do not stack views.
            if (bannerView.getParent() == null) {
                // Full width, as tall as the banner, pinned to the bottom of the screen.
                activity.addContentView(bannerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            bannerView.setVisibility(View.VISIBLE);
            // onAdDisplay is sent on every show, including a re-show after hideBanner.
            display(adapter);
        }

        @Override
        public void onReceiveAd(ZYAGAdPlatformAdapter from) {
            // Events from an adapter that is no longer current, because it was closed, replaced or
            // reloaded, are dropped.
            if (from != adapter) {
                return;
            }
            if (delegate() != null) {
                delegate().onAdReceived(from.getConfig());
            }
            putBanner();
        }

        @Override
        public void onFailToReceiveAd(ZYAGAdPlatformAdapter from, ZYAdAggregate.ErrorType error) {
            onFailToReceiveAd(from, error, null);
        }

        @Override
        public void onFailToReceiveAd(ZYAGAdPlatformAdapter from, ZYAdAggregate.ErrorType error, String message) {
            if (from != adapter) {
                return;
            }
            ZYAdAggregate.getLogger().error(name + ": " + error + (message == null ? "" : " " + message));
            if (delegate() != null) {
                delegate().onFailToReceiveAd(from.getConfig(), error);
            }
            // A failed load ends the zone without reloading; for a splash this moves on to the
            // next activity.
            end();
        }

        @Override
        public void onComplete(ZYAGAdPlatformAdapter from) {
            if (from != adapter) {
                return;
            }
            if (delegate() != null) {
                delegate().onAdComplete(from.getConfig());
            }
            end();
            // After end, interstitial and video zones load a fresh ad so the next show has one; a
            // banner or splash is left as it is.
            if (zoneType == ZYAdAggregate.ZoneType.Interstitial || zoneType == ZYAdAggregate.ZoneType.Video) {
                reload();
            }
        }

        @Override
        public void onClicked(ZYAGAdPlatformAdapter from) {
            if (from == adapter && delegate() != null) {
                delegate().onAdClick(from.getConfig());
            }
        }

        @Override
        public void onSkipped(ZYAGAdPlatformAdapter from) {
            if (from != adapter) {
                return;
            }
            if (delegate() != null) {
                delegate().onAdSkipped(from.getConfig());
            }
            // Only a skipped video reloads; a skipped interstitial or splash keeps its adapter.
            if (zoneType == ZYAdAggregate.ZoneType.Video) {
                reload();
            }
        }
    }
}
