package com.telnodex.zylib;

import java.util.Map;

/**
 * Receives the online parameters fetched by {@link ZYParamOnline#initParam(ZYParamCall)}, on the
 * main thread.
 */
public interface ZYParamCall {
    void paramCallBack(Map<String, String> paramDict);

    void paramErrorCallback(String errorMessage);
}
