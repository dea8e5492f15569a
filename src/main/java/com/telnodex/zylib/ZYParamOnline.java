/*
 * Fetches the key's "param" document through ZYServer and flattens its top-level members into a
 * string map for the caller. The constructor registers the new instance as the shared one, so
 * getInstance returns null until one has been built.
 */
package com.telnodex.zylib;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Online parameters: the strings that the maker's server holds for a key. The last instance
 * created is the one that {@link #getInstance()} returns.
 */
public class ZYParamOnline {
    private static ZYParamOnline _instance;

    private final Context _context;
    private final String _key;

    public ZYParamOnline(Context context, String key) {
        // The application context is kept, so the instance does not hold on to an activity.
        _context = context.getApplicationContext();
        _key = key;
        _instance = this;
    }

    public static ZYParamOnline getInstance() {
        return _instance;
    }

    public void initParam(final ZYParamCall call) {
        ZYServer.fetch(_context, "param", _key, new ZYServer.JsonCallback() {
            @Override
            public void onJson(JSONObject json) {
                Map<String, String> params = new HashMap<>();
                Iterator<String> names = json.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // Values that are not strings arrive as their text form, and nested objects as
                    // their JSON text.
                    params.put(name, json.optString(name));
                }
                call.paramCallBack(params);
            }

            @Override
            public void onError(String errorMessage) {
                call.paramErrorCallback(errorMessage);
            }
        });
    }
}
