/*
 * Resolves the server address from application meta-data, sends the GET on OkHttp's dispatcher
 * threads, and hands the parsed object, or an error text, back on the main looper. One shared
 * client serves every fetch.
 */
package com.telnodex.zylib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The maker's server. Its address is the "zy_server" meta-data of the application; each key's
 * documents are fetched from it as JSON objects, and the answer is handed on on the main thread.
 */
public class ZYServer {
    public static final String SETTING = "zy_server";

    public interface JsonCallback {
        void onJson(JSONObject json);

        void onError(String errorMessage);
    }

    private static final OkHttpClient _client = new OkHttpClient();

    /**
     * Fetches {@code <server>/<folder>/<key>.json}.
     */
    public static void fetch(Context context, String folder, String key, final JsonCallback callback) {
        // Created on the calling thread but bound to the main looper, so answers land there
        // whichever thread called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        String server;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            server = info.metaData == null ? null : info.metaData.getString(SETTING);
        } catch (PackageManager.NameNotFoundException e) {
            server = null;
        }
        // A missing setting is reported at once on the calling thread, not posted.
        if (server == null) {
            callback.onError("no " + SETTING + " setting");
            return;
        }
        if (!server.endsWith("/")) {
            // Normalises the base, so a setting of S or S/ with folder config and key k both give
            // S/config/k.json.
            server += "/";
        }
        Request request = new Request.Builder().url(server + folder + "/" + key + ".json").build();
        _client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(e.toString(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an error text such as HTTP 404, without reading
                        // the body.
                        post("HTTP " + response.code(), null);
                        return;
                    }
                    // A body that is not a JSON object throws JSONException and is reported as an
                    // error.
                    post(null, new JSONObject(response.body().string()));
                } catch (IOException | JSONException e) {
                    post(e.toString(), null);
                } finally {
                    // Closed on every path, including errors, to release the connection.
                    response.close();
                }
            }

            private void post(final String errorMessage, final JSONObject json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null json means the error path, the only case where errorMessage is
                        // used.
                        if (json != null) {
                            callback.onJson(json);
                        } else {
                            callback.onError(errorMessage);
                        }
                    }
                });
            }
        });
    }
}
