/*
 * Holds the parsed zone table and the registered platforms, and gates work on the config. init
 * raises a count of fetches in flight, each answer lowers it, and whenConfigReady queues callers
 * until the count is back to zero. A document replaces the table only when it parses in full, so a
 * malformed one behaves like a failed fetch. Zones and platforms are joined by typeId only when a
 * zone loads, so registering and fetching can happen in either order.
 */
package com.telnodex.zyadaggregate;

import android.app.Activity;
import android.util.Log;

import com.telnodex.zylib.ZYServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad aggregate: the remote config of the app's key, which maps each zone name to the configs
 * of the platforms that serve it, and the platforms registered by typeId. The config is fetched
 * from the maker's server; its answer and every ad event reach {@link #delegate} on the main
 * thread.
 */
public class ZYAdAggregate {

    public enum ZoneType {
        Banner, Interstitial, Splash, Video
    }

    public enum ErrorType {
        AdZoneIdEmpty, PlatformAdFailed
    }

    public static class Logger {
        private static final String TAG = "ZYAdAggregate";

        public void log(String message) {
            Log.d(TAG, message);
        }

        public void error(String message) {
            Log.e(TAG, message);
        }
    }

    private static final Logger _logger = new Logger();
    private static ZYAdAggregate _instance;

    public IZYAdAggregateDelegate delegate;

    private final Map<Integer, ZYAGAdPlatform> _platforms = new HashMap<>();
    private Map<String, List<ZYAGAdPlatformConfig>> _zones = new HashMap<>();
    /**
     * Number of init fetches not yet answered; two overlapping calls make it 2, and waiters run
     * only after both have ended.
     */
    private int _fetching = 0;
    private final List<Runnable> _waiting = new ArrayList<>();

    public static ZYAdAggregate instance() {
        if (_instance == null) {
            _instance = new ZYAdAggregate();
        }
        return _instance;
    }

    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Fetches the key's remote config. A failed fetch keeps the config already held.
     */
    public void init(Activity activity, String key) {
        // Raised before the request, so a whenConfigReady call made right after init waits for
        // this answer.
        _fetching++;
        ZYServer.fetch(activity, "config", key, new ZYServer.JsonCallback() {
            @Override
            public void onJson(JSONObject json) {
                try {
                    // Assigned only after parseZones returns, so an exception leaves the previous
                    // table in place.
                    _zones = parseZones(json);
                } catch (JSONException | IllegalArgumentException e) {
                    // Reuses the failure path, which lowers the count; the return keeps it from
                    // being lowered twice.
                    onError(e.toString());
                    return;
                }
                _fetching--;
                if (delegate != null) {
                    // The delegate hears of the new config before the queued runnables, such as
                    // zone loads, run.
                    delegate.onRefreshRemoteConfigSucccess();
                }
                runWaiting();
            }

            @Override
            public void onError(String errorMessage) {
                getLogger().error("remote config: " + errorMessage);
                _fetching--;
                if (delegate != null) {
                    delegate.onRefreshRemoteConfigFailed(errorMessage);
                }
                runWaiting();
            }
        });
    }

    private void runWaiting() {
        if (_fetching > 0) {
            return;
        }
        // Copied and cleared first, so a runnable that queues more work or starts a new fetch does
        // not change the list being iterated.
        List<Runnable> waiting = new ArrayList<>(_waiting);
        _waiting.clear();
        for (Runnable r : waiting) {
            r.run();
        }
    }

    /**
     * Runs now, or once the fetch under way has ended.
     */
    public void whenConfigReady(Runnable r) {
        if (_fetching > 0) {
            _waiting.add(r);
        } else {
            r.run();
        }
    }

    public void registerPlatform(ZYAGAdPlatform platform) {
        _platforms.put(platform.typeId(), platform);
    }

    public ZYAGAdPlatform getPlatform(int typeId) {
        return _platforms.get(typeId);
    }

    /**
     * The zone's platform configs, in the config's order; empty when the zone is not in it.
     */
    public List<ZYAGAdPlatformConfig> getZoneConfigs(String zoneName) {
        List<ZYAGAdPlatformConfig> configs = _zones.get(zoneName);
        // The empty list is new on each call; a found list is the one held in the table.
        return configs == null ? new ArrayList<ZYAGAdPlatformConfig>() : configs;
    }

    private static Map<String, List<ZYAGAdPlatformConfig>> parseZones(JSONObject json) throws JSONException {
        Map<String, List<ZYAGAdPlatformConfig>> zones = new HashMap<>();
        // Expected shape:
        // {"zones":{"bottom":{"type":"Banner","platforms":[{"typeId":1,"appId":"a","zoneId":"b"}]}}}
        // gives zone "bottom" with one Banner config for platform 1.
        JSONObject zonesJson = json.getJSONObject("zones");
        JSONArray names = zonesJson.names();
        // names() is null when the zones object is empty, which gives an empty table.
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.getString(i);
            JSONObject zone = zonesJson.getJSONObject(name);
            // An unknown type name throws IllegalArgumentException, which init treats as a failed
            // fetch.
            ZoneType zoneType = ZoneType.valueOf(zone.getString("type"));
            JSONArray platforms = zone.getJSONArray("platforms");
            List<ZYAGAdPlatformConfig> configs = new ArrayList<>();
            for (int j = 0; j < platforms.length(); j++) {
                JSONObject platform = platforms.getJSONObject(j);
                ZYAGAdPlatformConfig config = new ZYAGAdPlatformConfig();
                // A platform entry without typeId throws and fails the whole document, while appId
                // and zoneId are optional.
                config.platformTypeId = platform.getInt("typeId");
                config.appId = platform.optString("appId");
                config.zoneId = platform.optString("zoneId");
                config.zoneType = zoneType;
                configs.add(config);
            }
            zones.put(name, configs);
        }
        return zones;
    }
}
