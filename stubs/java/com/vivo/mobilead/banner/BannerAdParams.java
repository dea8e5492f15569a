/* Stand-in for vivo's ad SDK, which is not served: only what the app's adapters call. It answers each load with an ad through the listener, posted to the main looper. */
package com.vivo.mobilead.banner;

public class BannerAdParams {
    final String posId;

    private BannerAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String _posId;

        public Builder(String posId) {
            _posId = posId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(_posId);
        }
    }
}
