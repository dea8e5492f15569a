/*
 * Holds the text and URLs of a video ad. fromParamDict lets the parent class parse its part of the
 * response first. It then copies string fields from the "video" object and its nested "ext"
 * object, and the getters return them unchanged. A field stays null when its key is missing. The
 * banner and interstitial builders return null, so this resource produces neither view.
 */
package com.telnodex.zyagcommonapi;

import org.json.JSONException;
import org.json.JSONObject;

class ZYAGCommonApiCommonResourceVideo extends ZYAGCommonApiCommonResource
        implements ZYAGCommonApiResourceVideo {

    private String _videoUrl;
    private String _desc;
    private String _iconUrl;
    private String _title;
    private String _duration;
    private String _endimgUrl;
    private String _endtitle;
    private String _endbuttonurl;
    private String _endbutton;
    private String _endhtmlcode;

    @Override
    public void fromParamDict(JSONObject dict) {
        // The parent parse runs first and runs even when there is no "video" object.
        super.fromParamDict(dict);

        // One try covers every read. The first failing read, such as "ext" not being an object,
        // stops the remaining fields; fields already assigned keep their values.
        try
        {
            JSONObject dataJson = dict.has("video") ? dict.getJSONObject("video") : null;

            if (dataJson != null) {

                // Android's org.json getString converts non-string values to text, so "duration":
                // 15 is stored as "15".
                this._videoUrl = dataJson.has("videourl") ? dataJson.getString("videourl") : null;
                this._desc = dataJson.has("desc") ? dataJson.getString("desc") : null;
                this._iconUrl = dataJson.has("iconurl") ? dataJson.getString("iconurl") : null;
                this._title = dataJson.has("title") ? dataJson.getString("title") : null;
                this._duration = dataJson.has("duration") ? dataJson.getString("duration") : null;

                // The end-screen fields are read only when "ext" exists; otherwise they stay as
                // they were, null on a first parse.
                if (dataJson.has("ext")){
                    this._endimgUrl =  dataJson.getJSONObject("ext").has("endimgurl") ? dataJson.getJSONObject("ext").getString("endimgurl") : null;

                    this._endtitle =  dataJson.getJSONObject("ext").has("endtitle") ? dataJson.getJSONObject("ext").getString("endtitle") : null;

                    this._endbutton =  dataJson.getJSONObject("ext").has("endbutton") ? dataJson.getJSONObject("ext").getString("endbutton") : null;

                    this._endbuttonurl =  dataJson.getJSONObject("ext").has("endbuttonurl") ? dataJson.getJSONObject("ext").getString("endbuttonurl") : null;

                    this._endhtmlcode =  dataJson.getJSONObject("ext").has("endhtmlcode") ? dataJson.getJSONObject("ext").getString("endhtmlcode") : null;
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ZYAGCommonApiView toBannerView(ZYAGCommonApiLoaderImp loader) {
        return null;
    }

    @Override
    public ZYAGCommonApiView toInterstitialView(ZYAGCommonApiLoaderImp loader) {
        return null;
    }

    @Override
    public String getDesc() {
        return this._desc;
    }

    @Override
    public String getTitle() {
        return this._title;
    }

    @Override
    public String getIconUrl() {
        return this._iconUrl;
    }

    @Override
    public String getVideoUrl() {
        return this._videoUrl;
    }

    @Override
    public String getEndimgUrl() {
        return this._endimgUrl;
    }

    @Override
    public String getEndtitle() {
        return this._endtitle;
    }

    @Override
    public String getEndbuttonUrl() {
        return this._endbuttonurl;
    }

    @Override
    public String getEndbutton() {
        return this._endbutton;
    }

    @Override
    public String getDuration() {
        return this._duration;
    }

    @Override
    public String getEndHtmlCode() {
        return this._endhtmlcode;
    }
}
