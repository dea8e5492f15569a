/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.model;

public class VivoAdError {
    private final String _errorMsg;

    public VivoAdError(String errorMsg) {
        _errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return _errorMsg;
    }

    @Override
    public String toString() {
        return _errorMsg;
    }
}
