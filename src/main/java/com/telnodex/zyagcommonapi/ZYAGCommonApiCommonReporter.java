/*
 * Sends ad tracking pings. fromParamDict copies lists of tracker URLs from an ad response's
 * "monitor" and "video" objects into fields. Each event method later sends a plain GET to every
 * URL in its matching lists. All sends go through one OkHttpClient with enqueue, so each method
 * returns at once and results are only logged, from OkHttp's background threads. fromParamDict
 * must run before the event methods: until it does, or when a list is absent, the field is null
 * and that event sends nothing. Nothing records what was sent, so calling an event method twice
 * sends its URLs twice.
 */
package com.telnodex.zyagcommonapi;

import android.graphics.Point;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ZYAGCommonApiCommonReporter implements ZYAGCommonApiReporter {

    private JSONArray clickUrls;

    /**
     * Kept as Object because "impress_urls" can arrive in two forms. It can be a JSONArray of
     * URLs, or a JSONObject whose keys are second counts written as strings, each mapping to an
     * array of URLs. onDisplay handles both forms and ignores any other type.
     */
    private Object impressUrls;
    /**
     * These three video lists are filled from the "video" object's sptrackers, mptrackers and
     * cptrackers keys, not from "monitor".
     */
    private JSONArray videoStartUrls;
    private JSONArray videoMptUrls;
    private JSONArray videoCompleteUrls;
    private JSONArray downloadStartUrls;
    private JSONArray downloadCompleteUrls;
    private JSONArray installStartUrls;
    private JSONArray installCompleteUrls;

    //win 事件回调
    private JSONArray winActiveUrls;
    private JSONArray winCompleteUrls;

    /**
     * Created with the reporter and shared by every send in it, so all trackers use one connection
     * pool and one dispatcher.
     */
    private OkHttpClient _client = new OkHttpClient();

    @Override
    public void fromParamDict(JSONObject dict) {

        // One try covers the whole parse. The first key that is present with the wrong type, such
        // as "click_urls" holding a string, throws JSONException. That field and every field read
        // after it, including the video lists, then keep their earlier values, which are null on a
        // first call.
        try
        {

            // If "monitor" is missing, the monitor fields are left untouched. If it is present,
            // each absent key sets its field to null, so a second call clears lists left over from
            // the first.
            JSONObject monitor = dict.has("monitor") ? dict.getJSONObject("monitor") : null;

            if(monitor != null)
            {
                // get is used instead of getJSONArray so the value keeps whichever type it has,
                // array or object; onDisplay sorts out the two.
                this.impressUrls = monitor.has("impress_urls") ? monitor.get("impress_urls") : null;
                this.clickUrls = monitor.has("click_urls") ? monitor.getJSONArray("click_urls") : null;
                this.downloadStartUrls = monitor.has("download_start_urls") ? monitor.getJSONArray("download_start_urls") : null;
                this.downloadCompleteUrls = monitor.has("download_complete_urls") ? monitor.getJSONArray("download_complete_urls") : null;
                this.installStartUrls = monitor.has("install_start_urls") ? monitor.getJSONArray("install_start_urls") : null;
                this.installCompleteUrls =monitor.has("install_complete_urls") ? monitor.getJSONArray("install_complete_urls") : null;
                // Unlike the other monitor keys, these two are looked up in camelCase, as
                // winActiveUrls and winCompleteUrls.
                this.winActiveUrls = monitor.has("winActiveUrls") ? monitor.getJSONArray("winActiveUrls") : null;
                this.winCompleteUrls = monitor.has("winCompleteUrls") ? monitor.getJSONArray("winCompleteUrls") : null;
            }

            // "video" is read whether or not "monitor" was present, but only if the monitor reads
            // above threw nothing.
            JSONObject dataJson = dict.has("video") ? dict.getJSONObject("video") : null;

            if (dataJson != null) {
                this.videoCompleteUrls = dataJson.has("cptrackers") ? dataJson.getJSONArray("cptrackers") : null;
                this.videoStartUrls = dataJson.has("sptrackers") ? dataJson.getJSONArray("sptrackers") : null;
                this.videoMptUrls = dataJson.has("mptrackers") ? dataJson.getJSONArray("mptrackers") :null;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one GET per click tracker URL, in list order. The calls run concurrently on OkHttp's
     * dispatcher, so they may reach the servers in any order.
     */
    @Override
    public void onClick(Point pos, ZYAGCommonApiLoaderImp loader) {

        if (this.clickUrls !=null) {
            for (int i = 0; i < this.clickUrls.length(); i++){
                // The try wraps one element, so a non-string entry or one that is not an http or
                // https URL skips only that URL and the loop continues.
                try {

                    String clickUrl = this.clickUrls.getString(i);

                    // Request.Builder.url throws IllegalArgumentException for a string that is not
                    // an http or https URL, which is why the catch below names that type.
                    // removeHeader followed by addHeader leaves exactly one User-Agent. Its value
                    // comes from getUserAgent for the loader's activity and is fetched again for
                    // every URL.
                    Request request = new Request.Builder()
                            .url(clickUrl)
                            .get()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                            .build();

                    // enqueue returns at once. The callbacks run later on an OkHttp worker thread,
                    // so they only log and do no UI work.
                    _client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("ZYAG","Common click tracker send failure " + e.getLocalizedMessage());
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("ZYAG","Common click tracker send success ");
                            // The body is never read. Closing the response releases its connection
                            // back to the client's pool; without this, each tracker would hold its
                            // connection open.
                            response.close();
                        }
                    });
                }
                catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Sends nothing unless sec is 0 and "impress_urls" was parsed; any other sec returns without a
     * request. Example: impress_urls ["a","b"] and sptrackers ["c"]. onDisplay(0, loader) queues
     * a, b, then c, while onDisplay(5, loader) queues nothing.
     */
    @Override
    public void onDisplay(int sec, ZYAGCommonApiLoaderImp loader) {

        if (sec == 0 && this.impressUrls != null) {  //曝光追踪地址

            // Array form: every URL is sent, with the same per-element error handling as onClick.
            if (this.impressUrls instanceof JSONArray) {

                for (int i = 0; i < ((JSONArray) this.impressUrls).length(); i++){
                    try {

                        String impressUrl = ((JSONArray) this.impressUrls).getString(i);

                        Request request = new Request.Builder()
                                .url(impressUrl)
                                .get()
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                                .build();

                        _client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("ZYAG","Common display tracker send failure " + e.getLocalizedMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d("ZYAG","Common display tracker send success ");
                                response.close();
                            }
                        });
                    }
                    catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }else if (this.impressUrls instanceof JSONObject) {
                // This block only runs when sec is 0, so the key looked up is always "0". For
                // {"0":["a"],"5":["b"]}, only "a" is sent.
                if (((JSONObject) this.impressUrls).has(String.valueOf(sec))) {
                    // Here one try covers the whole array, so the first non-string entry, or one
                    // that is not an http or https URL, stops the URLs after it for this key.
                    try {

                        // getJSONArray throws if "0" maps to something other than an array, and
                        // then no URL is sent for it.
                        JSONArray urls = ((JSONObject) this.impressUrls).getJSONArray(String.valueOf(sec));

                        for (int i = 0; i < urls.length();i++){
                            String impressUrl =urls.getString(i);

                            Request request = new Request.Builder()
                                    .url(impressUrl)
                                    .get()
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                                    .build();

                            _client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d("ZYAG","Common display tracker send failure " + e.getLocalizedMessage());
                                }

                                public void onResponse(Call call, Response response) throws IOException {
                                    Log.d("ZYAG","Common display tracker send success ");
                                    response.close();
                                }
                            });
                        }
                    }
                    catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }


            // The video start trackers sit inside the sec == 0 and impressUrls != null check. They
            // go out only together with impressions, so when "impress_urls" is absent they are
            // never sent, whatever "sptrackers" holds.
            if (this.videoStartUrls !=null){
                for (int i = 0; i < this.videoStartUrls.length(); i++){
                    try {

                        String videoStartUrl = this.videoStartUrls.getString(i);

                        Request request = new Request.Builder()
                                .url(videoStartUrl)
                                .get()
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                                .build();

                        _client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("ZYAG","Common start tracker send failure " + e.getLocalizedMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d("ZYAG","Common start tracker send success ");
                                response.close();
                            }
                        });
                    }
                    catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Queues one GET per download start URL, using the same request form, User-Agent and
     * per-element error handling as onClick.
     */
    @Override
    public void onDownloadBegin(ZYAGCommonApiLoaderImp loader) {

        if (this.downloadStartUrls != null) {
            for (int i = 0; i < this.downloadStartUrls.length(); i++) {
                try {

                    String downloadStartUrl = this.downloadStartUrls.getString(i);

                    Request request = new Request.Builder()
                            .url(downloadStartUrl)
                            .get()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                            .build();

                    _client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("ZYAG","Common download start tracker send failure " + e.getLocalizedMessage());
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("ZYAG","Common download start tracker send success ");
                            response.close();
                        }
                    });
                }
                catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the download complete trackers first, then the install start trackers, in that order.
     */
    @Override
    public void onDownloadSuccess(ZYAGCommonApiLoaderImp loader) {

        if (this.downloadCompleteUrls !=null){
            for (int i = 0; i < this.downloadCompleteUrls.length(); i++){
                try {

                    String downloadCompleteUrl = this.downloadCompleteUrls.getString(i);

                    Request request = new Request.Builder()
                            .url(downloadCompleteUrl)
                            .get()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                            .build();

                    _client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("ZYAG","Common download success tracker send failure " + e.getLocalizedMessage());
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("ZYAG","Common download success tracker send success ");
                            response.close();
                        }
                    });
                }
                catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // This loop is nested inside the downloadCompleteUrls null check. Install start URLs
            // therefore go out only when "download_complete_urls" was present; an empty array
            // still counts as present.
            if (this.installStartUrls != null) {
                for (int i = 0; i < this.installStartUrls.length(); i++){
                    try {

                        String installStartUrl = this.installStartUrls.getString(i);

                        Request request = new Request.Builder()
                                .url(installStartUrl)
                                .get()
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                                .build();

                        _client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("ZYAG","Common install start tracker send failure " + e.getLocalizedMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d("ZYAG","Common install start tracker send success ");
                                response.close();
                            }
                        });
                    }
                    catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Sends the install complete trackers, then the winActiveUrls trackers.
     */
    @Override
    public void onInstallSuccess(ZYAGCommonApiLoaderImp loader) {

        if (this.installCompleteUrls !=null){
            for (int i = 0; i < this.installCompleteUrls.length(); i++){
                try {

                    String installCompleteUrl = this.installCompleteUrls.getString(i);

                    Request request = new Request.Builder()
                            .url(installCompleteUrl)
                            .get()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                            .build();

                    _client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("ZYAG","Common install success tracker send failure " + e.getLocalizedMessage());
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("ZYAG","Common install success tracker send success ");
                            response.close();
                        }
                    });
                }
                catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // Nested inside the installCompleteUrls null check, so winActiveUrls is sent only when
            // "install_complete_urls" was present.
            if (this.winActiveUrls != null) {
                for (int i = 0; i < this.winActiveUrls.length(); i++){
                    try {

                        String winActiveUrl = this.winActiveUrls.getString(i);

                        Request request = new Request.Builder()
                                .url(winActiveUrl)
                                .get()
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                                .build();

                        _client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("ZYAG","winActiveUrls send failure " + e.getLocalizedMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d("ZYAG","winActiveUrls send success ");
                                response.close();
                            }
                        });
                    }
                    catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Sends the cptrackers list, then the winCompleteUrls trackers.
     */
    @Override
    public void onVideoComplete(ZYAGCommonApiLoaderImp loader) {

        if (this.videoCompleteUrls !=null) {
            for (int i = 0; i < this.videoCompleteUrls.length(); i++){
                try {

                    String videoCompleteUrl = this.videoCompleteUrls.getString(i);

                    Request request = new Request.Builder()
                            .url(videoCompleteUrl)
                            .get()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                            .build();

                    _client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("ZYAG","Common video videoCompleteUrls send failure " + e.getLocalizedMessage());
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("ZYAG","Common video videoCompleteUrls send success ");
                            response.close();
                        }
                    });
                }
                catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // Nested inside the videoCompleteUrls null check, so winCompleteUrls goes out only
            // when the video object had "cptrackers".
            if (this.winCompleteUrls !=null) {
                for (int i = 0; i < this.winCompleteUrls.length(); i++){
                    try {

                        String winCompleteUrl = this.winCompleteUrls.getString(i);

                        Request request = new Request.Builder()
                                .url(winCompleteUrl)
                                .get()
                                .removeHeader("User-Agent")
                                .addHeader("User-Agent", ZYAGCommonApiUtils.getUserAgent(loader.getActivity()))
                                .build();

                        _client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("ZYAG","Common video winCompleteUrls send failure " + e.getLocalizedMessage());
                            }

                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d("ZYAG","Common video winCompleteUrls send success ");
                                response.close();
                            }
                        });
                    }
                    catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
