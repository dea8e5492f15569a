/*
 * Loads and starts a video ad for one placement symbol. loadVideo sends a single Video-zone
 * request and turns the response into an action, a resource and a reporter through the adapter. It
 * publishes these, along with the delegate and this loader, on the CommonApiGlobalManager
 * singleton, then reports success or failure to the delegate. playVideo opens VideoViewActivity,
 * and unload clears the shared entries.
 */
package com.telnodex.zyagcommonapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

class ZYAGCommonApiVideoLoaderImp extends ZYAGCommonApiLoaderImp implements ZYAGCommonApiVideoLoader {
    private Delegate _delegate;

    ZYAGCommonApiVideoLoaderImp(String symbol) {
        super(symbol);
    }

    @Override
    public void unload() {
        super.unload();
        CommonApiGlobalManager.getInstanse().resetApiAction();
        CommonApiGlobalManager.getInstanse().resetApiDelegate();
        CommonApiGlobalManager.getInstanse().resetApiReporter();
        CommonApiGlobalManager.getInstanse().resetApiResource();
        CommonApiGlobalManager.getInstanse().resetApiVideoLoaderImp();
        _isReady = false;
    }

    @Override
    public void loadVideo(Activity activity, Delegate delegate) {
        // While _hasLoaded is set, repeat calls return at once with no delegate callback, until
        // playVideo resets the flag.
        if (_hasLoaded) return;
        _delegate = delegate;
        _hasLoaded = true;
        _activity = activity;

        ZYAGCommonApiRequest request = new ZYAGCommonApiRequest();
        ZYAGCommonApiRequestParam param = _adapter.createRequestParamWithZoneType(ZYAGCommonApiAdZoneType.Video, _symbol);
        request.request(ZYAGCommonApiVideoLoaderImp.this, param, new ZYAGCommonApiRequest.Callback() {
            @Override
            public void callback(String errMsg, ZYAGCommonApiResponseParam responseParam) {
                // A non-null errMsg means failure; responseParam is not used in that case.
                if (errMsg != null) {
                    _isReady = false;
                    if (_delegate != null) {
                        _delegate.onLoadVideoFail(ZYAGCommonApiVideoLoaderImp.this, errMsg);
                    }
                    Log.e("ZYAGCommonApiVideo", "error : " + errMsg);
                } else {
                    _action = _adapter.createActionWithResponseParam(responseParam);
                    _resource = _adapter.createResourceWithResponseParam(responseParam);
                    _reporter = _adapter.createReporterWithResponseParam(responseParam);
                    // Published before the null-resource check, so a failed parse still leaves
                    // these entries in the global manager until unload resets them.
                    CommonApiGlobalManager.getInstanse().setApiResource(_resource);
                    CommonApiGlobalManager.getInstanse().setApiAction(_action);
                    CommonApiGlobalManager.getInstanse().setApiReporter(_reporter);
                    CommonApiGlobalManager.getInstanse().setApiDelegate(_delegate);
                    CommonApiGlobalManager.getInstanse().setApiVideoLoaderImp(ZYAGCommonApiVideoLoaderImp.this);

                    // A null resource from the adapter is reported as a failure, and _isReady is
                    // not set to true.
                    if (_resource == null) {
                        // unsupported resource
                        if (_delegate != null) {
                            _delegate.onLoadVideoFail(ZYAGCommonApiVideoLoaderImp.this, "不支持此素材类型");
                        }
                    } else {
                        _isReady = true;
                        if (_delegate != null) {
                            _delegate.onLoadVideoSuccess(ZYAGCommonApiVideoLoaderImp.this);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void playVideo(Activity activity) {
        // The Intent carries no extras. Both flags are cleared right after the start call, so
        // loadVideo will run again for the next ad. playVideo does not check _isReady.
        Intent intent = new Intent(activity, VideoViewActivity.class);
        activity.startActivity(intent);

        _isReady = false;
        _hasLoaded = false;
    }
}
